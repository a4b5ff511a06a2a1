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
    static Hand2 handOf(Seat seat, DealState deal) {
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

    /** True when card beats best, the card winning so far. */
    static boolean beats(Card card, Card best, int trump) {
        if (card.suit == best.suit) {
            return card.rank > best.rank;
        }
        return card.suit == trump;
    }

    /** The position (1..4) of the card winning the trick so far; 0 for an empty trick. */
    static int winningPosition(Trick trick, int trump) {
        if (trick == null || trick.size() == 0) {
            return 0;
        }
        int best = 1;
        for (int i = 2; i <= trick.size(); i++) {
            if (beats(trick.getCardAt(i), trick.getCardAt(best), trump)) {
                best = i;
            }
        }
        return best;
    }
}
