import java.util.Vector;

/**
 * A node of a rule set that holds other nodes, in order: a rule-set item holds its rules, a rule
 * holds its conditions, a counter holds its lines. Adding, inserting or removing a child renumbers
 * the children's index fields, hands the child the rule set (context) and marks the rule set as
 * changed.
 */
public abstract class ParentNode extends BaseNode {
    protected String name = "";
    /** A rule's action, or the value a setting or conclusion gives; null for other nodes. */
    protected String value;
    protected final Vector<BaseNode> children = new Vector<BaseNode>();

    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    /** The action of a BidRule or PlayRule. */
    public String getAction() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
        markChanged();
    }

    public int size() {
        return children.size();
    }

    public BaseNode elementAt(int position) {
        return children.elementAt(position);
    }

    /**
     * The children themselves (not a copy), in order.
     */
    public Vector<BaseNode> getChildren() {
        return children;
    }

    public void addChild(BaseNode child) {
        insertChild(children.size(), child);
    }

    public void insertChild(int position, BaseNode child) {
        children.insertElementAt(child, position);
        child.setParent(this);
        if (context != null) {
            child.context = context;
            child.attach(context);
        }
        renumber();
        markChanged();
    }

    public boolean removeChild(BaseNode child) {
        if (!children.remove(child)) {
            return false;
        }
        child.setParent(null);
        renumber();
        markChanged();
        return true;
    }

    /**
     * The children that are conditions (ConditionItem), in order.
     */
    public Vector<ConditionItem> getConditions() {
        Vector<ConditionItem> conditions = new Vector<ConditionItem>();
        for (BaseNode child : children) {
            if (child instanceof ConditionItem) {
                conditions.addElement((ConditionItem) child);
            }
        }
        return conditions;
    }

    public boolean canMoveNext(BaseNode child) {
        int position = children.indexOf(child);
        return position >= 0 && position < children.size() - 1;
    }

    public boolean canMovePrevious(BaseNode child) {
        return children.indexOf(child) > 0;
    }

    /**
     * Gives this node and every node below it the rule set.
     */
    @Override
    public void attach(Bid bid) {
        context = bid;
        for (BaseNode child : children) {
            child.context = bid;
            child.attach(bid);
        }
    }

    /**
     * Passes a variable's new name to every node below this one.
     */
    @Override
    public void renameTo(String oldName, String newName) {
        for (BaseNode child : children) {
            child.renameTo(oldName, newName);
        }
    }

    @Override
    public String getNodeName() {
        return name;
    }

    @Override
    public String describe() {
        return name;
    }

    /**
     * A variable name is looked up in the rule set: its spelling there, or null if the rule set
     * has no such variable.
     */
    @Override
    public String resolve(String variableName) {
        return context == null ? null : context.resolve(variableName);
    }

    protected void markChanged() {
        if (context != null) {
            context.setDirty(true);
        }
    }

    private void renumber() {
        for (int i = 0; i < children.size(); i++) {
            children.elementAt(i).index = i;
        }
    }
}
