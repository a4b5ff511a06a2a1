import java.util.Vector;

/**
 * An item of a rule set: a main group, an assessment or a counter. Its children are its rules
 * (or, for a counter, its lines).
 */
public abstract class Hand extends ParentNode {
    protected Hand(String name) {
        this.name = name;
    }

    /**
     * The item's rules, comments and settings in order (the children themselves).
     */
    public Vector<BaseNode> getRules() {
        return children;
    }

    public String getGroupName() {
        return name;
    }

    /**
     * The items of a rule set are shared by all four seats, so no item belongs to one seat.
     */
    public Seat getSeat() {
        return null;
    }

    /**
     * True when the rule set uses this item as a selector (see Bid.getSelectionList).
     */
    public boolean isSelectorFor(Bid rules) {
        return false;
    }
}
