/**
 * A node holding one value expression: rendering emits that expression under output kind 4, and
 * its text forms show the expression string labelled "Div", either plain, with the inherited
 * prefix, wrapped in an escaped div, or as safe HTML.
 */
public class DivTag extends SetValueNode {
    public DivTag(ValueExpression expression) {
        super(expression);
    }

    @Override
    public String toString() {
        return prefix+"Div: "+expression.getExpressionString();
    }

    @Override
    public String describe() {
        return "Div: "+expression.getExpressionString();
    }

    @Override
    public void render(Seat seat, RenderContext context) {
        // emit the expression with output kind 4, then switch back to kind 1
        context.output.kind = 4;
        expression.emit(context.output);
        context.handled = true;
        // Kind is reset to 1 whatever it was before this call, so a caller's earlier kind is not
        // kept.
        context.output.kind = 1;
    }

    @Override
    public String wrapContent(String content) {
        // The escaped div goes after the given content, not around it.
        return content + "<div>" + HtmlUtils.escapeHtml(expression.getExpressionString()) + "</div>";
    }

    @Override
    protected Object clone()  {
        return (DivTag) super.clone();
    }

    @Override
    public String toSafeString() {
        return HtmlUtils.toSafeHtml("Div: "+expression.getExpressionString());
    }
}
