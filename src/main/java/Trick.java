/**
 * One trick: up to four cards in playing order, the first led by the leader. The trump suit
 * (-1 for no trump) decides the winner.
 */
public class Trick
{
    private final Seat leader;
    private final int trump;
    private final Card[] cards = new Card[4];
    private final Seat[] players = new Seat[4];
    private int size;

    public Trick(Seat leader, int trumpSuit)
    {
        this.leader = leader;
        this.trump = trumpSuit;
    }

    public Seat getLeader()
    {
        return leader;
    }

    /** Card i (1 = the lead .. 4), null if not played yet. */
    public Card getCardAt(int i)
    {
        return i >= 1 && i <= size ? cards[i - 1] : null;
    }

    /** Player of card i (1..4), null if not played yet. */
    public Seat getPlayerAt(int i)
    {
        return i >= 1 && i <= size ? players[i - 1] : null;
    }

    public int size()
    {
        return size;
    }

    public boolean isComplete()
    {
        return size == 4;
    }

    /** The suit led, -1 while the trick is empty. */
    public int getLedSuit()
    {
        return size == 0 ? -1 : cards[0].suit;
    }

    void add(Seat player, Card card)
    {
        players[size] = player;
        cards[size++] = card;
    }

    /**
     * The position (1..4) of the card winning the trick so far: the highest trump, else the
     * highest card of the suit led; 0 while the trick is empty.
     */
    public int getWinningPosition()
    {
        if (size == 0)
        {
            return 0;
        }
        int best = 0;
        for (int i = 1; i < size; i++)
        {
            if (beats(cards[i], cards[best], trump))
            {
                best = i;
            }
        }
        return best + 1;
    }

    /** True when card beats best, the card winning so far, with the given trump suit (-1 none). */
    static boolean beats(Card card, Card best, int trump)
    {
        return card.suit == best.suit ? card.rank > best.rank : card.suit == trump;
    }

    /** The seat that won the trick; null until the trick is complete. */
    public Seat getWinner()
    {
        return isComplete() ? players[getWinningPosition() - 1] : null;
    }
}
