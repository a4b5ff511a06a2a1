import java.util.Vector;

/**
 * A labelled list of cards: a suit holding of a hand (DealtHand.getCards: label = suit letter, the
 * cards from high to low) or a card list the play-side rules keep, such as the unplayed cards
 * (RemoveCardsAction). A list can also listen to a BridgeTableModel: every event the table
 * fires is a list of cards that left the table's hand, and the listener drops them.
 */
public class TableListener
{
    private final String label;
    private final Vector<Card> cards = new Vector<Card>();

    public TableListener(String label)
    {
        this.label = label;
    }

    /** The label written first: a suit letter for a suit holding. */
    public String getRank()
    {
        return label;
    }

    /** The cards as rank letters, "A K 7 3" ("" when there are none). */
    public String getName()
    {
        StringBuilder text = new StringBuilder();
        for (Card card : cards)
        {
            if (text.length() > 0)
            {
                text.append(' ');
            }
            text.append(Observer.RANK_LETTERS[card.rank]);
        }
        return text.toString();
    }

    public int size()
    {
        return cards.size();
    }

    public Card getCard(int index)
    {
        return cards.elementAt(index);
    }

    public void addCard(Card card)
    {
        cards.addElement(card);
    }

    /** Index of the card (same suit and rank), -1 if it is not in the list. */
    public int findCardIndex(Card card)
    {
        return card == null ? -1 : cards.indexOf(card);
    }

    public void removeCard(int index)
    {
        cards.removeElementAt(index);
    }

    /** Listener side: the cards of event left the table's hand, so they leave this list too. */
    public void tableChanged(TableListener event)
    {
        for (int i = 0; i < event.size(); i++)
        {
            int index = findCardIndex(event.getCard(i));
            if (index != -1)
            {
                removeCard(index);
            }
        }
    }
}
