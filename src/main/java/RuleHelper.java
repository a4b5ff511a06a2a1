/**
 * Helpers of rule evaluation: the alert form of a value, and the state of the hand and the trick
 * the operand and card clauses read.
 */
public class RuleHelper {
    /** True for a value worth alerting: a real value, not "", "none", "not set" or "undecided". */
    public static boolean isAlert(String text) {
        return text != null && text.trim().length() > 0
            && !TextFormat.matchesAny(text.trim(), new String[] { "none", "not set", "undecided" });
    }

    /** The alert form of a value: the trimmed, interned text ("" for none). */
    public static String alertFor(String text) {
        return text == null ? "" : text.trim().intern();
    }

    /** The seat's hand in the deal, null when either is missing. */
    static DealtHand handOf(Seat seat, DealState deal) {
        if (seat == null || deal == null || deal.hands == null) {
            return null;
        }
        return deal.hands[seat.getIndex()];
    }

    /** The trick being played: started and not complete; null when a card is to be led. */
    static Trick openTrick(DealState deal) {
        Trick trick = deal == null ? null : deal.getCurrentTrick();
        if (trick == null || trick.size() == 0 || trick.isComplete()) {
            return null;
        }
        return trick;
    }
}
