import java.util.Hashtable;
import java.util.Vector;

/**
 * What a seat's calls have shown, as its partner reads them: suit lengths (countRanges, by suit
 * name), real-valued holdings such as high card points (holdingRanges, by name) and the suits it
 * has bid. Each call starts from what the seat's earlier call showed and narrows it by the
 * conditions of the rule that made it.
 */
public class Bidding implements Observer {
    public static final String POINTS = "high card points";

    public final Hashtable<String, CountRange> countRanges = new Hashtable<String, CountRange>();
    public final Hashtable<String, HoldingRange> holdingRanges = new Hashtable<String, HoldingRange>();
    public final Vector<String> suits = new Vector<String>();

    public Bidding() {
    }

    /** A copy of what an earlier call showed. */
    public Bidding(Bidding earlier) {
        for (CountRange range : earlier.countRanges.values()) {
            countRanges.put(range.getLabel(), range.copy());
        }
        for (HoldingRange range : earlier.holdingRanges.values()) {
            holdingRanges.put(range.name, range.copy());
        }
        suits.addAll(earlier.suits);
    }

    /**
     * The name a range of the operand is kept under: "high card points", or the suit of
     * "length of SUIT"; null for other operands.
     */
    public static String keyOf(Clause left) {
        String text = left.describe().trim();
        if (text.equalsIgnoreCase(POINTS)) {
            return POINTS;
        }
        if (TextFormat.wordCount(text) == 3 && text.toLowerCase().startsWith("length of ")) {
            int suit = TextFormat.indexOfAny(TextFormat.lastWord(text), SUIT_NAMES, SUIT_ALIASES);
            return suit < 0 ? null : SUIT_NAMES[suit];
        }
        return null;
    }

    /** True when the calls have shown a range for the name. */
    public boolean shows(String key) {
        return countRanges.containsKey(key) || holdingRanges.containsKey(key);
    }

    /** Notes a suit bid. */
    void addSuit(String suit) {
        if (!suits.contains(suit)) {
            suits.addElement(suit);
        }
    }

    /**
     * Narrows the ranges by a condition that held for the call: "high card points is greater
     * than or equal to 15" gives points 15 and up, "length of spades is at least 5" spades 5 to
     * 13, "balanced is true" 2 to 5 cards in each suit. Only a literal value (a number, "true")
     * counts: a comparison with another operand of the hand tells partner nothing fixed. Gives
     * the holding range it narrowed, or null.
     */
    HoldingRange record(ConditionItem item) {
        Clause left = item.getLeft();
        String value = item.getValue();
        int relation = item.getTest().getRelation();
        if (left.describe().trim().equalsIgnoreCase("balanced")) {
            if (value.equalsIgnoreCase(relation == 0 ? "true" : relation == 1 ? "false" : "")) {
                for (String suit : SUIT_NAMES) {
                    countRange(suit).narrow(2, 5);
                }
            }
            return null;
        }
        String key = keyOf(left);
        if (key == null || !(item.getRight() instanceof WordClause) || !BidText.isInteger(value) || relation == 1) {
            return null;
        }
        int number = BidText.toInteger(value);
        int low = relation == 4 ? number + 1 : relation == 0 || relation == 5 ? number : Integer.MIN_VALUE;
        int high = relation == 2 ? number - 1 : relation == 0 || relation == 3 ? number : Integer.MAX_VALUE;
        if (key == POINTS) {
            HoldingRange range = holdingRanges.get(key);
            if (range == null) {
                range = new HoldingRange(key, 0, 37, 1);
                holdingRanges.put(key, range);
            }
            range.narrow(low, high);
            return range;
        }
        countRange(key).narrow(Math.max(low, 0), Math.min(high, 13));
        return null;
    }

    private CountRange countRange(String suit) {
        CountRange range = countRanges.get(suit);
        if (range == null) {
            range = new CountRange(suit);
            range.setCount(0, 13);
            countRanges.put(suit, range);
        }
        return range;
    }
}
