/*
 * Shows the rules of one rule-set item as numbered rows in a list under a heading, and rebuilds
 * both in update from the item's rules and any pending rows the view holds. A click on a row that
 * carries a rule records it in lastRule. It then passes the rule, and whether the right button was
 * not used, to the rule editor through ClickHandler, and refreshes the window.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The rules of one rule-set item, a line each (conditions on their own lines unless
 * iniConfig.compactIfs). Clicking a rule hands it to the rule editor, which writes a new rule
 * from it. A rule waiting to be placed is shown where it would go.
 */
public class RuleEditorContext extends EditorPart {
    /** The line last chosen, or null. */
    public MenuItem2 lastRule;
    private final BiddingEditor window;
    private final RuleEditorPanel editor;
    private final Hand item;
    private final TalkView view;
    private final JLabel heading = new JLabel();
    private final JList<MenuItem2> lines = new JList<MenuItem2>();

    public RuleEditorContext(BiddingEditor window, RuleEditorPanel editor, Hand item, TalkView view) {
        this.window = window;
        this.editor = editor;
        this.item = item;
        this.view = view;
        if (BridgeGame.monoFontMedium != null) {
            lines.setFont(BridgeGame.monoFontMedium);
        }
        lines.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int index = lines.locationToIndex(e.getPoint());
                // locationToIndex gives -1 for an empty list, so a click there does nothing.
                if (index < 0) {
                    return;
                }
                MenuItem2 line = lines.getModel().getElementAt(index);
                // Pending rows carry no data, so a click on them is ignored.
                if (line.data == null) {
                    return;
                }
                lastRule = line;
                // Any button but the right one counts as primary.
                boolean primary = !SwingUtilities.isRightMouseButton(e);
                ClickHandler.submit(() -> {
                    editor.handleRuleSelection(line, primary);
                    window.refresh();
                });
            }
        });
        add(heading, "North");
        add(new JScrollPane(lines));
    }

    @Override
    public void update() {
        // Usage is listed only for counters (showCounterUsage) and assessments (showUsage); other
        // items never show it.
        boolean usage = item instanceof CounterItem ? BridgeGame.iniConfig.showCounterUsage
            : item instanceof AssessmentItem && BridgeGame.iniConfig.showUsage;
        String users = usage ? RulesetPanel.usedIn(editor.getRuleSet(), item) : "";
        heading.setText(" " + item.describe() + (users.length() > 0 ? "   (used in " + users + ")" : ""));
        Vector<MenuItem2> rows = new Vector<MenuItem2>();
        Vector<BaseNode> rules = new Vector<BaseNode>(item.getRules());
        Object pending = view.pendingItem;
        // The loop runs one step past the last rule, so pending rows with a null target land after
        // every rule; other pending rows go just before the rule they target.
        for (int i = 0; i <= rules.size(); i++) {
            if (pending != null && (i < rules.size() ? view.pendingTarget == rules.elementAt(i) : view.pendingTarget == null)) {
                // Each pending element is a ConditionItem or a BaseNode, and its row carries null
                // data.
                for (Object node : (Vector<?>) pending) {
                    addRow(rows, ">> new: " + describe(node), null);
                }
            }
            if (i < rules.size()) {
                addRule(rows, rules.elementAt(i));
            }
        }
        lines.setListData(rows);
    }

    private void addRule(Vector<MenuItem2> rows, BaseNode rule) {
        String text = rule.describe();
        if (rule instanceof ParentNode) {
            // In compact form the conditions join the rule's own row, the first after " if " and
            // the rest after " and ".
            String word = BridgeGame.iniConfig.compactIfs ? " if " : "";
            for (ConditionItem condition : ((ParentNode) rule).getConditions()) {
                if (BridgeGame.iniConfig.compactIfs) {
                    text += word + Bid.conditionText(condition);
                    word = " and ";
                } else {
                    // Each row is added before text moves on, so a rule with two conditions gives
                    // three rows: the rule, then one indented "if" row per condition. All of them
                    // carry the rule, so a click on any row selects it.
                    addRow(rows, text, rule);
                    text = "      if " + Bid.conditionText(condition);
                }
            }
        }
        addRow(rows, text, rule);
    }

    private static String describe(Object node) {
        return node instanceof ConditionItem ? "if " + Bid.conditionText((ConditionItem) node) : ((BaseNode) node).describe();
    }

    private static void addRow(Vector<MenuItem2> rows, String text, Object data) {
        // The number is the row's one-based position, padded to three columns: the fifth row reads
        // "  5  " before its text.
        MenuItem2 row = new MenuItem2(String.format("%3d  %s", rows.size() + 1, text));
        row.data = data;
        row.lineNumber = rows.size() + 1;
        rows.addElement(row);
    }
}
