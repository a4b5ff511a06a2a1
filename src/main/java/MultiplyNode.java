/**
 * A counter line that multiplies the counter by the value of its expression.
 */
public class MultiplyNode extends RuleNode {
    public ValueExpression expression;

    public MultiplyNode(ValueExpression expression) {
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
        return "Mul: " + getLineText();
    }
}
