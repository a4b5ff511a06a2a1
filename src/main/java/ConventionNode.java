import java.util.Vector;

/**
 * An entry of a bidding rule set's conventions list (Bid.getConventionList), shown in the
 * conventions window as menu lines.
 */
public abstract class ConventionNode extends BaseNode {
    public abstract void addMenuItems(DisplaySettings settings, Vector<MenuItem2> items, String indent);

    @Override
    public String getNodeName() {
        return "convention";
    }

    @Override
    public String describe() {
        return "convention";
    }

    @Override
    public String resolve(String variableName) {
        return context == null ? null : context.resolve(variableName);
    }
}
