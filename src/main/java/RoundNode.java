/**
 * A counter line that rounds the counter (down, up or to the nearest whole number, as its expression says).
 */
public class RoundNode extends RuleNode {
    public RoundNode(RoundingExpression expression) {
        super(expression);
    }

    @Override
    public String describe() {
        return "Rnd: " + getLineText();
    }
}
