/**
 * One card played by a seat. The card is the object in the player's hand ("A", "spades" name
 * it), so the hand, the Play and the trick all refer to the same card.
 */
public class Play
{
    private final Seat player;
    private final Card card;

    /** announced (a card from the table or a record) and reason (a robot's rule) are not kept. */
    public Play(Seat player, String rankName, String suitName, boolean announced, Object reason)
    {
        int suit = DealtHand.suitIndex(suitName);
        int rank = TextFormat.indexOfAny(rankName, Observer.RANK_NAMES, Observer.RANK_LETTERS);
        DealtHand hand = player.getHand();
        Card held = hand == null ? null : hand.findCard(suit, rank);
        this.player = player;
        this.card = held != null ? held : new Card(suit, rank);
    }

    public Card getCard()
    {
        return card;
    }

    public Seat getPlayer()
    {
        return player;
    }

    /** The card code, "AS", "TD". */
    public String getPlayText()
    {
        return card.getCode();
    }
}
