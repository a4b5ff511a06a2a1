/**
 * One playing card. Suit 0 clubs .. 3 spades, rank 0 two .. 12 ace (the Observer tables). Two
 * cards are equal when suit and rank are, so a card can be looked up in any hand or card list.
 * OptionItem also uses a Card as a plain (selection, option) pair; the names then fall back to
 * the numbers.
 */
public class Card implements Observer
{
    private static final String[] RANK_WORDS = { "two", "three", "four", "five", "six", "seven",
        "eight", "nine", "ten", "jack", "queen", "king", "ace" };

    public final int suit, rank;
    /** The seat that played this card, null while it is unplayed (set by DealState.addPlay). */
    public Seat player;

    public Card(int suit, int rank)
    {
        this.suit = suit;
        this.rank = rank;
    }

    private boolean isPlayingCard()
    {
        return suit >= 0 && suit < 4 && rank >= 0 && rank < 13;
    }

    /** The rank as in RANK_NAMES: "2" .. "10", "J", "Q", "K", "A". */
    public String getRank()
    {
        return isPlayingCard() ? RANK_NAMES[rank] : Integer.toString(rank);
    }

    /** The suit as in SUIT_NAMES: "clubs" .. "spades". */
    public String getSuit()
    {
        return isPlayingCard() ? SUIT_NAMES[suit] : Integer.toString(suit);
    }

    /** The card code: rank letter and suit letter, "AS", "TD". */
    public String getCode()
    {
        return isPlayingCard() ? RANK_LETTERS[rank] + SUIT_LETTERS[suit] : suit + "/" + rank;
    }

    /** The card in words, "ace of spades". */
    public String getName()
    {
        return isPlayingCard() ? RANK_WORDS[rank] + " of " + SUIT_NAMES[suit] : "option " + rank + " choice " + suit;
    }

    public String getShortName()
    {
        return getCode();
    }

    /** The name used in explanations ("the " is put before it by the callers). */
    public String getFullName()
    {
        return getName();
    }

    public Seat getPlayer()
    {
        return player;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Card && ((Card) other).suit == suit && ((Card) other).rank == rank;
    }

    @Override
    public int hashCode()
    {
        return suit * 13 + rank;
    }

    @Override
    public String toString()
    {
        return getShortName();
    }
}
