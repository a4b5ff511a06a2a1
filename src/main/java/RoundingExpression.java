/**
 * How a counter line rounds the result of a division: "round to nearest increment",
 * "round up to increment" or "round down to increment".
 */
public class RoundingExpression extends ValueExpression {
    private static final String[] PHRASES = { "round to nearest increment", "round up to increment",
                                              "round down to increment" };

    public RoundingExpression(String description) {
        super(description, null);
    }

    /** Parses a whole line that is one of the rounding phrases. */
    public static void parse(BidBlockParser parser) {
        for (String phrase : PHRASES) {
            if (ClauseParser.acceptLine(parser, phrase)) {
                parser.parsedClause = new RoundingExpression(parser.description);
                return;
            }
        }
    }
}
