/**
 * The limit of a counter line: "limit by N", or "limit by my suits" / "limit by partner's
 * suits" (the number of suits held, one card or more). Bound to a seat, its value is the limit.
 */
public class LimitExpression extends ValueExpression {
    public LimitExpression(String description, Clause operand) {
        super(description, operand);
    }

    /** Parses the whole line "limit by N", "limit by my suits" or "limit by partner's suits". */
    public static void parse(BidBlockParser parser) {
        if (parser.currentWord != 0 || !ClauseParser.accept(parser, "limit by")) {
            return;
        }
        int start = parser.currentWord;
        Clause operand = null;
        int number = ClauseParser.readNumber(parser);
        if (number >= 0) {
            operand = new WordClause(Integer.toString(number));
        } else {
            boolean partners = ClauseParser.accept(parser, "partner's");
            if ((partners || ClauseParser.accept(parser, "my")) && ClauseParser.accept(parser, "suits")) {
                operand = new ExpressionNode(ClauseParser.phraseFrom(parser, start), partners, 1, 13);
            }
        }
        if (operand != null && parser.remainingWords() == 0) {
            parser.parsedClause = new LimitExpression(parser.description, operand);
            return;
        }
        parser.currentWord = 0;
    }
}
