/**
 * A counter line that rounds the counter (down, up or to the nearest whole number, as its expression says).
 */
public class RoundNode extends RuleNode {
    public RoundingExpression expression;

    public RoundNode(RoundingExpression expression) {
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
        return "Rnd: " + getLineText();
    }
}
