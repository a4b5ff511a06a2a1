import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * A new rule (nodes) waiting to be placed among the children of parent. The suitable locations
 * are the gaps between the children, less those skipResults skips; the rule starts at the last
 * one. When rules with the same conditions exist, the new rule can be merged with the first of
 * them instead: it goes right after it. The rule view shows the rule where it would go
 * (TalkView.pendingItem).
 */
public abstract class PendingPlacement {
    protected final ParentNode parent;
    protected final RuleEditorPanel panel;
    protected final RuleEditorContext context;
    protected final Vector<ConditionItem> conditions;
    protected final Vector<BaseNode> nodes;
    private final Vector<Integer> locations = new Vector<Integer>();
    private final Vector<ParentNode> matches = new Vector<ParentNode>();
    private int current;
    private boolean merged;

    public PendingPlacement(ParentNode parent, RuleEditorPanel panel, RuleEditorContext context,
                            Vector<ConditionItem> conditions, Vector<BaseNode> nodes) {
        this.parent = parent;
        this.panel = panel;
        this.context = context;
        this.conditions = conditions;
        this.nodes = nodes;
        Vector<BaseNode> children = parent.getChildren();
        int[] index = { 0 };
        int[] count = { 0 };
        while (true) {
            skipResults(children, index, count, children.size());
            if (index[0] > children.size()) {
                break;
            }
            locations.addElement(index[0]++);
            count[0]++;
        }
        String wanted = text(conditions);
        for (BaseNode child : children) {
            if (wanted.length() > 0 && child instanceof ParentNode && wanted.equals(text(((ParentNode) child).getConditions()))) {
                matches.addElement((ParentNode) child);
            }
        }
        current = locations.size() - 1;
        show(true);
    }

    /**
     * Moves resultIndex past the locations that are not suitable: a rule never goes between a
     * comment and the rule after it.
     */
    protected void skipResults(Vector<BaseNode> results, int[] resultIndex, int[] count, int limit) {
        while (resultIndex[0] > 0 && resultIndex[0] <= limit && results.elementAt(resultIndex[0] - 1) instanceof RuleTemplate) {
            resultIndex[0]++;
        }
    }

    /** The nodes that go into the rule set. */
    protected Vector<BaseNode> placedNodes() {
        return nodes;
    }

    public int countLocations() {
        return locations.size();
    }

    /** The current location, counted from 1. */
    public int locationIndex() {
        return current + 1;
    }

    public void moveUp() {
        current = Math.max(0, current - 1);
        show(true);
    }

    public void moveDown() {
        current = Math.min(locations.size() - 1, current + 1);
        show(true);
    }

    /** Whether the rule can go either into a matching rule or at the top level. */
    public boolean isTopLevelAllowed() {
        return matches.size() > 0;
    }

    /** True while the rule is at the top level, so merging is what can be offered. */
    public boolean isMerge() {
        return !merged;
    }

    public boolean hadNoMatches() {
        return matches.isEmpty();
    }

    public void merge() {
        merged = matches.size() > 0;
        show(true);
    }

    public void markTopLevel() {
        merged = false;
        show(true);
    }

    public void commit() {
        int position = position();
        for (BaseNode node : placedNodes()) {
            parent.insertChild(position++, node);
        }
        show(false);
    }

    public void cancel() {
        show(false);
    }

    private void show(boolean pending) {
        TalkView view = panel.talkContext;
        if (view != null) {
            Vector<BaseNode> children = parent.getChildren();
            int position = position();
            view.pendingItem = pending ? nodes : null;
            view.pendingTarget = position < children.size() ? children.elementAt(position) : null;
        }
        if (context != null) {
            SwingUtilities.invokeLater(context::update);
        }
    }

    /** Where the rule goes among the children: after the first matching rule when merged. */
    private int position() {
        if (merged) {
            return parent.getChildren().indexOf(matches.elementAt(0)) + 1;
        }
        return locations.size() == 0 ? parent.size() : locations.elementAt(current);
    }

    private static String text(Vector<ConditionItem> items) {
        StringBuilder s = new StringBuilder();
        for (ConditionItem item : items) {
            s.append(Bid.conditionText(item)).append(';');
        }
        return s.toString();
    }
}
