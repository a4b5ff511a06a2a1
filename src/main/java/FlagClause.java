/*
 * Turns a condition line that is exactly one of three fixed phrases into a flag clause; each bind
 * then recomputes "true" or "false" from the seat's hand and the open trick, and isSet reads that
 * last result.
 */
import java.util.Arrays;

/**
 * A yes/no operand of a condition, valued "true" or "false": "balanced" (4-3-3-3, 4-4-3-2 or
 * 5-3-3-2), "partner is winning the trick", "I can follow suit".
 */
public class FlagClause extends Clause {
    /**
     * A clause's kind is an index into this array; kind 2, following suit, is handled by the final
     * branch of bind.
     */
    private static final String[] PHRASES = { "balanced", "partner is winning the trick", "I can follow suit" };
    private static final int BALANCED = 0;
    private static final int PARTNER_WINNING = 1;

    private final int kind;

    public FlagClause(String description, int kind) {
        super(description);
        this.kind = kind;
        valueText = "false";
    }

    @Override
    public boolean isBoolean() {
        return true;
    }

    @Override
    public String getKeyword() {
        return PHRASES[kind];
    }

    /** True when the last bind found the flag set. */
    public boolean isSet() {
        // This compares by identity, which matches because bind stores only the literals "true"
        // and "false".
        return valueText == "true";
    }

    @Override
    public void bind(CardSet cards) {
        Seat seat = cards.getSeat();
        DealState deal = cards.getDeal();
        DealtHand hand = RuleHelper.handOf(seat, deal);
        boolean set = false;
        if (hand != null) {
            if (kind == BALANCED) {
                int[] lengths = new int[4];
                for (int suit = 0; suit < 4; suit++) {
                    lengths[suit] = hand.length(suit);
                }
                Arrays.sort(lengths);
                // The lengths are sorted ascending, so 4-4-3-2 gives [2,3,4,4], which passes;
                // 5-4-2-2 gives [2,2,4,5], which fails the second test.
                set = lengths[0] >= 2 && lengths[1] >= 3 && lengths[3] <= 5;
            } else {
                Trick trick = RuleHelper.openTrick(deal);
                if (trick != null && kind == PARTNER_WINNING) {
                    Seat winner = trick.getPlayerAt(trick.getWinningPosition());
                    // Partner sits two seats on, so seat 1's partner is (1+2)%4 = 3.
                    set = winner.getIndex() == (seat.getIndex() + 2) % 4;
                } else if (trick != null) {
                    for (Card card : hand.getUnplayed()) {
                        set = set || card.suit == trick.getLedSuit();
                    }
                }
            }
        }
        valueText = set ? "true" : "false";
    }

    /** Parses a whole line that is one of the flag phrases. */
    public static void parse(BidBlockParser parser) {
        for (int i = 0; i < PHRASES.length; i++) {
            // The first phrase that matches the whole line wins; if none matches, parsedClause is
            // left unchanged.
            if (ClauseParser.acceptLine(parser, PHRASES[i])) {
                parser.parsedClause = new FlagClause(parser.description, i);
                return;
            }
        }
    }
}
