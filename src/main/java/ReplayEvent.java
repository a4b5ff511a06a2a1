import java.io.Serializable;
import java.util.Vector;

/**
 * One deal of a session as the replay keeps it: the board, the four hands, the calls and the
 * cards played, all as text so that it can be saved in results.ser.
 */
public class ReplayEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final String boardId;
    /** Seat index of the dealer (0 North ... 3 West). */
    public final int dealer;
    public final String vulnerability;
    /** The cards dealt to each seat, as codes separated by blanks ("AS KS 2H ..."). */
    public final String[] hands = new String[4];
    /** The calls in order, as Auction.toString() gives them ("1NT", "Pass" ...). */
    public final Vector<String> calls = new Vector<String>();
    /** The cards played in order: the player's seat index and the card code ("2 AS"). */
    public final Vector<String> plays = new Vector<String>();

    /**
     * Takes down a deal. Cards already played are found in the tricks, the others in the hands.
     */
    public ReplayEvent(DealState deal)
    {
        boardId = deal.boardId;
        dealer = (deal.dealer == null) ? 0 : deal.dealer.getIndex();
        vulnerability = deal.vulnerability;
        StringBuilder[] cards = new StringBuilder[4];
        for (int i = 0; i < 4; i++)
        {
            cards[i] = new StringBuilder();
        }
        for (Auction call : deal.calls)
        {
            calls.addElement(call.toString());
        }
        for (Trick trick : deal.tricks)
        {
            for (int i = 1; i <= trick.size(); i++)
            {
                Card card = trick.getCardAt(i);
                int seat = trick.getPlayerAt(i).getIndex();
                if (card != null)
                {
                    plays.addElement(seat + " " + card.getCode());
                    cards[seat].append(card.getCode()).append(' ');
                }
            }
        }
        for (int i = 0; i < 4; i++)
        {
            for (Card card : deal.hands[i].getUnplayed())
            {
                cards[i].append(card.getCode()).append(' ');
            }
            hands[i] = cards[i].toString().trim();
        }
    }
}
