/**
 * A line of a counter (CounterItem). describe() gives "Add: 3", "Div: 2" and so on; the word
 * before the colon, in lower case, is the line's operation ("add", "sub", "mul", "div", "rnd",
 * "lim", "each case"), which rules files store with the line's text.
 */
public abstract class RuleNode extends BaseNode {
    /**
     * The parsed expression the line works with.
     */
    public ValueExpression expression;

    protected RuleNode(ValueExpression expression) {
        this.expression = expression;
    }

    /**
     * The expression as the clause parser reads it.
     */
    public String getLineText() {
        return expression.getExpressionString();
    }

    public String getOperation() {
        String description = describe();
        int colon = description.indexOf(':');
        return (colon < 0 ? description : description.substring(0, colon)).toLowerCase().intern();
    }

    /**
     * The running value of the counter after this line, for the hand of cards.getSeat(). An
     * expression that gives no number leaves the value as it is.
     */
    public double apply(double value, CardSet cards) {
        String operation = getOperation();
        if (operation == "rnd") {
            String how = getLineText();
            if (how.contains("down")) {
                return Math.floor(value);
            }
            return how.contains("up") ? Math.ceil(value) : Math.rint(value);
        }
        expression.bind(cards);
        double operand;
        try {
            operand = Double.parseDouble(expression.getText());
        } catch (RuntimeException notANumber) {
            return value;
        }
        if (operation == "sub") {
            return value - operand;
        } else if (operation == "mul") {
            return value * operand;
        } else if (operation == "div") {
            return operand == 0 ? value : value / operand;
        } else if (operation == "lim") {
            return Math.min(value, operand);
        }
        return value + operand;
    }

    @Override
    public String getNodeName() {
        return getOperation();
    }

    @Override
    public String resolve(String variableName) {
        return context == null ? null : context.resolve(variableName);
    }
}
