/**
 * A counter line that multiplies the counter by the value of its expression.
 */
public class MultiplyNode extends RuleNode {
    public MultiplyNode(ValueExpression expression) {
        super(expression);
    }

    @Override
    public String describe() {
        return "Mul: " + getLineText();
    }
}
