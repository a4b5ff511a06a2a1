/**
 * A counter line that subtracts the value of its expression from the counter.
 */
public class SubtractNode extends RuleNode {
    public SubtractNode(ValueExpression expression) {
        super(expression);
    }

    @Override
    public String describe() {
        return "Sub: " + getLineText();
    }
}
