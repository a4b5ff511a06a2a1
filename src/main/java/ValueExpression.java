/**
 * The value of a counter line: a number ("0"), a numeric operand ("high card points",
 * "length of spades"), or the value of the counter of the same name in an assessment or in the
 * bidding rules ("set from assessment", "set from bidding"), which only the counter can supply.
 */
public class ValueExpression extends Clause {
    /** The operator a line of each output kind (1 add, 2 subtract, 3 multiply, 4 divide) writes. */
    private static final String[] OPERATORS = { "", "+ ", "- ", "* ", "/ " };

    /** The operand that gives the value; null for the two "set from" sources. */
    private final Clause operand;

    public ValueExpression(String description, Clause operand) {
        super(description);
        this.operand = operand;
        valueText = "not set";
    }

    public String getExpressionString() {
        return description;
    }

    /** Appends the expression, after the operator of the output's kind, to the output. */
    public void emit(RenderContext.Output output) {
        if (output.text.length() > 0) {
            output.text.append(' ');
        }
        output.text.append(output.kind >= 1 && output.kind <= 4 ? OPERATORS[output.kind] : "");
        output.text.append(getExpressionString());
    }

    @Override
    public boolean isNumeric() {
        return true;
    }

    @Override
    public void bind(CardSet cards) {
        if (operand != null) {
            operand.bind(cards);
            valueText = operand.getText();
        }
    }

    /** Parses a whole line: a number, a numeric operand, "set from assessment" or "set from bidding". */
    public static void parse(BidBlockParser parser) {
        if (ClauseParser.acceptLine(parser, "set from assessment") || ClauseParser.acceptLine(parser, "set from bidding")) {
            parser.parsedClause = new ValueExpression(parser.description, null);
            return;
        }
        if (parser.currentWord == 0 && parser.wordCount == 1 && BidText.isInteger(parser.words[0])) {
            parser.currentWord = 1;
            parser.parsedClause = new ValueExpression(parser.description, new WordClause(parser.words[0]));
            return;
        }
        NumericClause.parse(parser);
        if (parser.parsedClause != null) {
            parser.parsedClause = new ValueExpression(parser.description, parser.parsedClause);
        }
    }
}
