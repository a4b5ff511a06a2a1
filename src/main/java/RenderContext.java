/**
 * Where a counter line renders itself (SetValueNode.render): an output that collects text with
 * a kind (1 add, 4 divide, ...), and whether a line has handled the rendering.
 */
public class RenderContext {
    /**
     * The text a ValueExpression emits (ValueExpression.emit(RenderContext.Output)), and the kind
     * of line it is emitted for.
     */
    public static class Output {
        public int kind = 1;
        public final StringBuilder text = new StringBuilder();
    }

    public final Output output = new Output();
    public boolean handled;
}
