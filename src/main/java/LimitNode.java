/**
 * A counter line that limits the counter to at most the value of its expression.
 */
public class LimitNode extends RuleNode {
    public LimitNode(LimitExpression expression) {
        super(expression);
    }

    @Override
    public String describe() {
        return "Lim: " + getLineText();
    }
}
