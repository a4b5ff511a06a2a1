/**
 * A counter line that limits the counter to at most the value of its expression.
 */
public class LimitNode extends RuleNode {
    public LimitExpression expression;

    public LimitNode(LimitExpression expression) {
        this.expression = expression;
    }

    @Override
    public Clause getExpression() {
        return expression;
    }

    @Override
    public String getLineText() {
        return expression.describe();
    }

    @Override
    public String describe() {
        return "Lim: " + getLineText();
    }
}
