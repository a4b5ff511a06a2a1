import java.util.function.Consumer;

/**
 * Builds clauses from rule text: a BidBlockParser reads the words, and the parser chain finds the
 * clause that takes all of them. The result is never null; a ParseError tells what failed.
 */
public class ClauseFactory {
    /** The clause for a condition operand, a value or a playing rule's action. */
    public static Clause createClause(String text, Bid rs) {
        BidBlockParser parser = new BidBlockParser(text == null ? "" : text, rs);
        if (parser.wordCount == 0) {
            return new PlaceholderClause();
        }
        return new Clause(parser.description).parseClause(parser);
    }

    /**
     * The clause that runs an assessment of the rule set, by the assessment's name: its value is
     * the assessment's outcome.
     */
    public static Clause create(String source, Bid rs) {
        if (source == null || source.trim().length() == 0) {
            return new ParseError(new BidBlockParser("", rs));
        }
        return new DecisionClause(source.trim());
    }

    /** The clause for a menu token: its alias when it has one, else the token itself. */
    public static Clause createFromToken(String token, Bid rs) {
        String text = Aliases.resolveAlias(token);
        return createClause(text == "" ? token : text, rs);
    }

    /** A ValueExpression for a counter line's value, or a ParseError. */
    public static Clause parseValue(String text, Bid rs) {
        return parseWith(text, rs, ValueExpression::parse);
    }

    /** An ExpressionNode for an "each case" counter line, or a ParseError. */
    public static Clause parseHolding(String text, Bid rs) {
        return parseWith(text, rs, ExpressionNode::parse);
    }

    /** A RoundingExpression for a rounding counter line, or a ParseError. */
    public static Clause parseRounding(String text, Bid rs) {
        return parseWith(text, rs, RoundingExpression::parse);
    }

    /** A LimitExpression for a limit counter line, or a ParseError. */
    public static Clause parseLimit(String text, Bid rs) {
        return parseWith(text, rs, LimitExpression::parse);
    }

    /** The clause the parser reads from the whole text, or a ParseError. */
    private static Clause parseWith(String text, Bid rs, Consumer<BidBlockParser> parse) {
        BidBlockParser parser = new BidBlockParser(text == null ? "" : text, rs);
        parse.accept(parser);
        if (parser.parsedClause == null || parser.currentWord != parser.wordCount) {
            return new ParseError(parser);
        }
        return parser.parsedClause;
    }
}
