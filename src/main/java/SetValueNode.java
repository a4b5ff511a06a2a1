/**
 * A counter line that adds the value of its expression ("Add: 3"); on an empty counter, "set
 * from bidding" and "set from assessment" make it the counter's source. DivTag divides instead.
 */
public class SetValueNode extends RuleNode {
    public String prefix = "";

    public SetValueNode(ValueExpression expression) {
        super(expression);
    }

    @Override
    public String toString() {
        return prefix + describe();
    }

    @Override
    public String describe() {
        return "Add: " + expression.getExpressionString();
    }

    /**
     * Emits the expression with output kind 1.
     */
    public void render(Seat seat, RenderContext context) {
        context.output.kind = 1;
        expression.emit(context.output);
        context.handled = true;
    }

    public String wrapContent(String content) {
        return "<div>" + content + "</div>";
    }

    @Override
    protected Object clone() {
        return copyObject();
    }

    public String toSafeString() {
        return HtmlUtils.toSafeHtml(describe());
    }
}
