/**
 * A counter line that subtracts the value of its expression from the counter.
 */
public class SubtractNode extends RuleNode {
    public ValueExpression expression;

    public SubtractNode(ValueExpression expression) {
        this.expression = expression;
    }

    @Override
    public Clause getExpression() {
        return expression;
    }

    @Override
    public String getLineText() {
        return expression.getExpressionString();
    }

    @Override
    public String describe() {
        return "Sub: " + getLineText();
    }
}
