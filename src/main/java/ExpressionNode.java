/**
 * The case list of an "each case" counter line: "my suits of 0 to 13 cards as held" (or
 * partner's suits): bound to a seat, its value is the number of those suits with a length in the
 * range.
 */
public class ExpressionNode extends ValueExpression {
    private final boolean partners;
    private final int minimum;
    private final int maximum;

    public ExpressionNode(String description, boolean partners, int minimum, int maximum) {
        super(description, null);
        this.partners = partners;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public void bind(CardSet cards) {
        Seat seat = cards.getSeat();
        DealState deal = cards.getDeal();
        DealtHand hand = seat == null || deal == null ? null : RuleHelper.handOf(partners ? deal.seats[(seat.getIndex() + 2) % 4] : seat, deal);
        if (hand == null) {
            valueText = "not set";
            return;
        }
        int count = 0;
        for (int suit = 0; suit < 4; suit++) {
            if (hand.length(suit) >= minimum && hand.length(suit) <= maximum) {
                count++;
            }
        }
        valueText = Integer.toString(count);
    }

    /** Parses the whole line "my|partner's suits of N to M cards as held". */
    public static void parse(BidBlockParser parser) {
        if (parser.currentWord != 0) {
            return;
        }
        boolean partners = ClauseParser.accept(parser, "partner's");
        if ((partners || ClauseParser.accept(parser, "my")) && ClauseParser.accept(parser, "suits of")) {
            int minimum = ClauseParser.readNumber(parser);
            if (minimum >= 0 && ClauseParser.accept(parser, "to")) {
                int maximum = ClauseParser.readNumber(parser);
                if (maximum >= minimum && ClauseParser.accept(parser, "cards as held") && parser.remainingWords() == 0) {
                    parser.parsedClause = new ExpressionNode(parser.description, partners, minimum, maximum);
                    return;
                }
            }
        }
        parser.currentWord = 0;
    }
}
