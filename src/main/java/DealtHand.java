import java.util.Comparator;
import java.util.Vector;

/**
 * The cards of one seat (or, in the hands array, index 4: the cards not yet dealt). All the cards
 * dealt to the hand stay listed; a card played to a trick is only marked as played, so the deal
 * can be written out whole after the play.
 */
public class DealtHand implements Observer
{
    private final Vector<Card> cards = new Vector<Card>();
    private final boolean[] played = new boolean[52];

    public void clear()
    {
        cards.clear();
        java.util.Arrays.fill(played, false);
    }

    /** Adds a dealt card; it is unplayed. */
    public void addCard(Card card)
    {
        if (card != null && !cards.contains(card))
        {
            cards.addElement(card);
            played[card.hashCode()] = false;
        }
    }

    /** The listed card of that suit and rank (played or not), or null. */
    public Card findCard(int suit, int rank)
    {
        int index = cards.indexOf(new Card(suit, rank));
        return index == -1 ? null : cards.elementAt(index);
    }

    /** Removes the card from the hand and returns it, null if the hand does not list it. */
    public Card takeCard(int suit, int rank)
    {
        Card card = findCard(suit, rank);
        if (card != null)
        {
            cards.removeElement(card);
            played[card.hashCode()] = false;
        }
        return card;
    }

    /**
     * Takes the named card ("spades", "A") out of play: it has gone to the table, so it counts as
     * played; like every dealt card it stays listed.
     */
    public void removeCard(String suitName, String rankName)
    {
        Card card = findCard(suitIndex(suitName), TextFormat.indexOfAny(rankName, RANK_NAMES, RANK_LETTERS));
        if (card != null)
        {
            playCard(card);
        }
    }

    /** Removes and returns an unplayed card, null if there is none. */
    public Card takeAnyCard()
    {
        for (Card card : cards)
        {
            if (!isPlayed(card))
            {
                cards.removeElement(card);
                return card;
            }
        }
        return null;
    }

    /** The four suit holdings, clubs .. spades, each listing every dealt card from high to low. */
    public TableListener[] getCards()
    {
        TableListener[] suits = new TableListener[4];
        for (int suit = 0; suit < 4; suit++)
        {
            suits[suit] = new TableListener(SUIT_LETTERS[suit]);
            for (int rank = 12; rank >= 0; rank--)
            {
                Card card = findCard(suit, rank);
                if (card != null)
                {
                    suits[suit].addCard(card);
                }
            }
        }
        return suits;
    }

    public void playCard(Card card)
    {
        if (cards.contains(card))
        {
            played[card.hashCode()] = true;
        }
    }

    public boolean isPlayed(Card card)
    {
        return cards.contains(card) && played[card.hashCode()];
    }

    /** The unplayed cards, by suit and then rank, ascending. */
    public Vector<Card> getUnplayed()
    {
        Vector<Card> unplayed = new Vector<Card>();
        for (Card card : cards)
        {
            if (!played[card.hashCode()])
            {
                unplayed.addElement(card);
            }
        }
        unplayed.sort(Comparator.comparingInt(Card::hashCode));
        return unplayed;
    }

    /** The number of listed (dealt) cards. */
    public int size()
    {
        return cards.size();
    }

    /** The number of dealt cards of the suit. */
    public int length(int suit)
    {
        int count = 0;
        for (Card card : cards)
        {
            if (card.suit == suit)
            {
                count++;
            }
        }
        return count;
    }

    /** Ace 4, king 3, queen 2, jack 1, over the dealt cards. */
    public int highCardPoints()
    {
        int points = 0;
        for (Card card : cards)
        {
            if (card.rank >= 9)
            {
                points += card.rank - 8;
            }
        }
        return points;
    }

    /**
     * A count by name: a suit name, alias or letter gives its length, "points" or
     * "high card points" the high-card points; any other name -1.
     */
    public int countOf(String name)
    {
        if (name == null)
        {
            return -1;
        }
        name = name.trim();
        if (name.equalsIgnoreCase("points") || name.equalsIgnoreCase("high card points"))
        {
            return highCardPoints();
        }
        int suit = suitIndex(name);
        return suit == -1 ? -1 : length(suit);
    }

    /** Suit index of a suit name, alias or letter (any case), -1 if none. */
    static int suitIndex(String name)
    {
        int index = TextFormat.indexOfAny(name, SUIT_NAMES, SUIT_ALIASES);
        return index != -1 ? index : TextFormat.indexOf(name, SUIT_LETTERS);
    }
}
