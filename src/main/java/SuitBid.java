/**
 * A bid of a suit, "1S" (level and suit). Also a suit-length operand: evaluate and getRange read
 * the length of the suit in a hand.
 */
public class SuitBid extends Auction {
    private final String suitName;

    /** announced: a call made at the table or read from a record (the robots' own pass false). */
    public SuitBid(Seat bidder, String level, String suitName, boolean announced, boolean alertable) {
        this(bidder, BidText.toInteger(level), suitIndex(suitName), alertable);
    }

    /** The length of the suit as an operand (no call). */
    public SuitBid(String suitName) {
        this(null, 0, suitIndex(suitName), false);
    }

    private SuitBid(Seat bidder, int level, int suit, boolean alertable) {
        super(bidder, level, suit, text(level, suit), "bids " + text(level, suit), alertable);
        suitName = SUIT_NAMES[suit];
        if (level > 0) {
            getState().addSuit(suitName);
        }
    }

    private static int suitIndex(String name) {
        int suit = TextFormat.indexOfAny(name, SUIT_NAMES, SUIT_ALIASES);
        return suit >= 0 ? suit : Math.max(0, TextFormat.indexOf(name, SUIT_LETTERS));
    }

    private static String text(int level, int suit) {
        return level > 0 ? level + SUIT_LETTERS[suit] : SUIT_NAMES[suit];
    }

    public String getSuitName() {
        return suitName;
    }

    /** The suit's name, as the explanations say it ("I have not bid spades"). */
    @Override
    public String getLabel() {
        return suitName;
    }

    /** The hand's length in the suit, as a range of that one length; null without a hand. */
    public CountRange getRange(CardSet cards) {
        DealtHand hand = cards.getSeat() == null ? null : cards.getSeat().getHand();
        if (hand == null) {
            return null;
        }
        CountRange range = new CountRange(suitName);
        int length = hand.length(getStrain());
        range.setCount(length, length);
        return range;
    }

    /**
     * 1 when the hand has the length the seat's calls show in the suit (four or more when they
     * show nothing), else 0.
     */
    public int evaluate(CardSet cards) {
        CountRange length = getRange(cards);
        if (length == null) {
            return 0;
        }
        Auction last = cards.getSeat().getLastBid();
        CountRange shown = last == null ? null : last.getState().countRanges.get(suitName);
        int low = shown == null ? 4 : shown.min;
        int high = shown == null ? 13 : shown.max;
        return length.min >= low && length.min <= high ? 1 : 0;
    }
}
