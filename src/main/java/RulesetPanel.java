/*
 * Shows a rule set's main groups, assessments and counters as three lists in tabs, filled by
 * update from the current Bid. A click either hands the item to the talk set (in select mode, or
 * through the Rename, Delete and Move popup) or, on a double click, opens the rule editor of the
 * owning window. Talk set work goes through ClickHandler.submit and is followed by a window
 * refresh. highlight stores search words that the cell renderer checks on every paint, with
 * mentions searching an item's nested children case-insensitively.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The items of a rule set in three tabs (main groups, assessments, counters). Double-clicking an
 * item opens its rule editor; the right mouse button offers rename, delete and move. In select
 * mode a click hands the item to the talk set instead.
 */
public class RulesetPanel extends EditorPart {
    /**
     * Indexed by tab position, so its order must match the tabs added in the constructor and the
     * order of lists; these are the values getCurrentTab returns, not the labels shown.
     */
    private static final String[] TABS = { "MainGroups", "Assessments", "Counters" };

    private final BiddingEditor window;
    private final RulesetTalkSet talkSet;
    private Bid ruleset;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel hint = new JLabel(" Double-click an item to edit its rules; right-click to rename, delete or move it.");
    /**
     * One list per tab, in tab order; update fills elements 0, 1 and 2 by position.
     */
    private final Vector<JList<Hand>> lists = new Vector<JList<Hand>>();
    /**
     * Set by enterSelectMode and exitSelectMode outside invokeLater and read in mouseClicked on
     * the event thread, so it is volatile.
     */
    private volatile boolean selectMode;
    /**
     * Starts empty, so marked finds nothing until highlight is called.
     */
    private String[] words = new String[0];

    public RulesetPanel(BiddingEditor window, RulesetTalkSet talkSet, Bid ruleset) {
        this.window = window;
        this.talkSet = talkSet;
        this.ruleset = ruleset;
        for (String tab : new String[] { "Main groups", "Assessments", "Counters" }) {
            JList<Hand> list = new JList<Hand>();
            list.setCellRenderer(new ItemRenderer());
            list.addMouseListener(new ItemMouse(list));
            lists.addElement(list);
            tabs.addTab(tab, new JScrollPane(list));
        }
        tabs.addChangeListener(e -> ClickHandler.submit(window::refresh));
        add(hint, "North");
        add(tabs);
        update();
    }

    /** The tab shown: "MainGroups", "Assessments" or "Counters" (the literals). */
    public String getCurrentTab() {
        // getSelectedIndex gives -1 when no tab is selected, and the clamp reports MainGroups
        // then; index 2 gives Counters.
        return TABS[Math.max(0, tabs.getSelectedIndex())];
    }

    public void setRuleSet(Bid ruleset) {
        this.ruleset = ruleset;
        // The field changes at once and only the list refill waits for the event thread, so a
        // repaint in between already uses the new rule set for usage and marks.
        SwingUtilities.invokeLater(this::update);
    }

    /** Marks the items whose name or rules contain one of the words (none: no marks). */
    public void highlight(String[] words) {
        this.words = words;
        SwingUtilities.invokeLater(this::repaint);
    }

    @Override
    public void update() {
        // Each call copies the item collections into new Vectors, so later changes to the rule set
        // show only after the next update.
        lists.elementAt(0).setListData(new Vector<Hand>(ruleset.getMainGroups()));
        lists.elementAt(1).setListData(new Vector<Hand>(ruleset.getAssessments()));
        lists.elementAt(2).setListData(new Vector<Hand>(ruleset.getCounters()));
    }

    @Override
    public void enterSelectMode() {
        selectMode = true;
        SwingUtilities.invokeLater(() -> hint.setText(" Click an item to choose it."));
    }

    @Override
    public void exitSelectMode() {
        selectMode = false;
        SwingUtilities.invokeLater(() -> hint.setText(" Double-click an item to edit its rules; right-click to rename, delete or move it."));
    }

    @Override
    public void clearState() {
        // Selections are cleared later on the event thread, while exitSelectMode clears the flag
        // at once.
        SwingUtilities.invokeLater(() -> {
            for (JList<Hand> list : lists) {
                list.clearSelection();
            }
        });
        exitSelectMode();
    }

    /** The names of the items whose conditions mention the item, or "" if none does. */
    static String usedIn(Bid rules, Hand item) {
        // For an assessment named balanced whose name appears in conditions under Openings and
        // Responses, this gives "Openings, Responses"; the item itself is skipped.
        StringBuilder users = new StringBuilder();
        for (Hand other : rules.getRules()) {
            if (other != item && mentions(other, item.getName())) {
                users.append(users.length() == 0 ? "" : ", ").append(other.getName());
            }
        }
        return users.toString();
    }

    /**
     * Checks every child, condition items through Bid.conditionText and others through describe,
     * descends into children that are ParentNode, and stops at the first case-insensitive
     * substring hit.
     */
    static boolean mentions(ParentNode node, String word) {
        String lower = word.toLowerCase();
        for (BaseNode child : node.getChildren()) {
            String text = child instanceof ConditionItem ? Bid.conditionText((ConditionItem) child) : child.describe();
            if (text.toLowerCase().contains(lower) || child instanceof ParentNode && mentions((ParentNode) child, word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no words it is false; otherwise any word found in the name or in any descendant's text
     * marks the item.
     */
    private boolean marked(Hand item) {
        for (String word : words) {
            if (item.getName().toLowerCase().contains(word.toLowerCase()) || mentions(item, word)) {
                return true;
            }
        }
        return false;
    }

    private class ItemRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
            Hand item = (Hand) value;
            String text = item.getName();
            // Usage is added only for counters and assessments whose iniConfig switch is on; each
            // such paint scans the whole rule set through usedIn.
            boolean usage = item instanceof CounterItem ? BridgeGame.iniConfig.showCounterUsage
                : item instanceof AssessmentItem && BridgeGame.iniConfig.showAssessmentUsage;
            if (usage) {
                String users = usedIn(ruleset, item);
                text += users.length() == 0 ? "   (not used)" : "   (used in " + users + ")";
            }
            // The superclass call sets font and colours from the list again, so the bold red of a
            // marked cell does not carry over to the next cell this shared component paints.
            super.getListCellRendererComponent(list, text, index, selected, focus);
            if (marked(item)) {
                setFont(getFont().deriveFont(Font.BOLD));
                setForeground(new Color(180, 0, 0));
            }
            return this;
        }
    }

    private class ItemMouse extends MouseAdapter {
        private final JList<Hand> list;

        ItemMouse(JList<Hand> list) {
            this.list = list;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            int index = list.locationToIndex(e.getPoint());
            // locationToIndex gives the nearest item even for a click below the last one, so the
            // bounds check drops clicks on empty space.
            if (index < 0 || !list.getCellBounds(index, index).contains(e.getPoint())) {
                return;
            }
            Hand item = list.getModel().getElementAt(index);
            if (selectMode) {
                // In select mode a click with any button is a choice, and the Shift state goes to
                // the talk set as the second argument.
                boolean inside = e.isShiftDown();
                act(() -> talkSet.handleChoice(item, inside));
            } else if (SwingUtilities.isRightMouseButton(e)) {
                JPopupMenu menu = new JPopupMenu();
                // Rename and Delete first put the talk set into that operation and only then hand
                // it the item, both inside one job.
                add(menu, "Rename", () -> {
                    talkSet.startRename();
                    talkSet.handleChoice(item, false);
                });
                add(menu, "Delete", () -> {
                    talkSet.startDelete();
                    talkSet.handleChoice(item, false);
                });
                add(menu, "Move", () -> talkSet.beginMove(item));
                menu.show(list, e.getX(), e.getY());
            } else if (e.getClickCount() == 2) {
                // Runs directly on the event thread, unlike the talk set jobs.
                window.openRuleEditor(item);
            }
        }

        private void add(JPopupMenu menu, String label, Runnable job) {
            JMenuItem entry = new JMenuItem(label);
            entry.addActionListener(e -> act(job));
            menu.add(entry);
        }

        /** Talk set jobs may wait for the event thread, so they run on the click worker. */
        private void act(Runnable job) {
            ClickHandler.submit(() -> {
                job.run();
                // The refresh comes after each job, so the window shows what the job changed.
                window.refresh();
            });
        }
    }
}
