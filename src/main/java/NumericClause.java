/**
 * A numeric operand of a condition: "high card points", "length of hearts", "number of bids"
 * (calls made so far) or "my position in the trick" (1 when leading .. 4).
 */
public class NumericClause extends Clause {
    private static final int POINTS = 0;
    private static final int LENGTH = 1;
    private static final int BIDS = 2;
    private static final int POSITION = 3;
    /** The highest value of each kind. */
    private static final int[] MAXIMUM = { 37, 13, 319, 4 };

    private final int kind;
    private final int suit;

    public NumericClause(String description, int kind, int suit) {
        super(description);
        this.kind = kind;
        this.suit = suit;
        valueText = "not set";
    }

    @Override
    public boolean isNumeric() {
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        valueText = "not set";
    }

    @Override
    public void bind(CardSet cards) {
        Seat seat = cards.getSeat();
        DealState deal = cards.getDeal();
        DealtHand hand = RuleHelper.handOf(seat, deal);
        int value;
        if (hand == null) {
            valueText = "not set";
            return;
        }
        switch (kind) {
            case POINTS:
                value = hand.highCardPoints();
                break;
            case LENGTH:
                value = hand.length(suit);
                break;
            case BIDS:
                value = deal.calls.size();
                break;
            default:
                Trick trick = RuleHelper.openTrick(deal);
                value = trick == null ? 1 : trick.size() + 1;
                break;
        }
        valueText = Integer.toString(value);
    }

    /**
     * True when the value of the right clause (bound already) is a number this operand can
     * take: 0 to 37 points, 0 to 13 cards, and so on.
     */
    public boolean checkRange(Clause right, int itemCode) {
        String text = right.getText();
        if (!BidText.isInteger(text)) {
            return false;
        }
        int value = BidText.toInteger(text);
        return value >= (kind == POSITION ? 1 : 0) && value <= MAXIMUM[kind];
    }

    /** Parses a whole line: "high card points", "length of SUIT", "number of bids", "my position in the trick". */
    public static void parse(BidBlockParser parser) {
        int kind = -1;
        int suit = -1;
        if (ClauseParser.acceptLine(parser, "high card points")) {
            kind = POINTS;
        } else if (ClauseParser.acceptLine(parser, "number of bids")) {
            kind = BIDS;
        } else if (ClauseParser.acceptLine(parser, "my position in the trick")) {
            kind = POSITION;
        } else if (parser.currentWord == 0 && ClauseParser.accept(parser, "length of")) {
            suit = ClauseParser.readSuit(parser);
            if (suit >= 0 && parser.remainingWords() == 0) {
                kind = LENGTH;
            }
        }
        if (kind == -1) {
            parser.currentWord = 0;
            return;
        }
        parser.parsedClause = new NumericClause(parser.description, kind, suit);
    }
}
