/*
 * Builds the text of a read-only window that lists an item and then, indented four spaces per
 * level, every non-group item its rules mention by name, and so on recursively. For an assessment
 * it then lists each other item that mentions it. The text is built on the calling thread, and the
 * pane is filled and shown later on the event thread.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Shows an item with the assessments and counters its rules use, and theirs in turn; for an
 * assessment also the items that use it.
 */
public class HierarchyWindow extends JFrame implements TextPaneHost {
    public HierarchyWindow(Hand item, Vector<Hand> items, boolean isAssessment) {
        super("Hierarchy of " + item.getName());
        StringBuilder text = new StringBuilder();
        walk(item, items, 0, new Vector<Hand>(), text);
        if (isAssessment) {
            text.append("\nUsed in:\n");
            for (Hand other : items) {
                if (other != item && RulesetPanel.mentions(other, item.getName())) {
                    text.append("    ").append(other.describe()).append('\n');
                }
            }
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        SwingUtilities.invokeLater(() -> {
            JTextPane pane = new JTextPane();
            pane.setEditable(false);
            pane.setText(text.toString());
            pane.addMouseListener(new CopyOnReleaseListener(this, pane));
            add(new JScrollPane(pane));
            setSize(520, 420);
            setLocationByPlatform(true);
            setVisible(true);
        });
    }

    private static void walk(Hand item, Vector<Hand> items, int depth, Vector<Hand> path, StringBuilder text) {
        for (int i = 0; i < depth; i++) {
            text.append("    ");
        }
        text.append(item.describe()).append('\n');
        // An item already on the current chain is printed but not expanded. So a cycle such as A
        // mentions B, B mentions A stops after printing A a second time, instead of recursing
        // forever.
        if (path.contains(item)) {
            return;
        }
        path.addElement(item);
        for (Hand other : items) {
            if (other != item && !(other instanceof GroupItem) && RulesetPanel.mentions(item, other.getName())) {
                walk(other, items, depth + 1, path, text);
            }
        }
        // Removing the item on the way back leaves only the current chain in path. An item reached
        // through two separate branches is therefore expanded under each of them.
        path.removeElement(item);
    }
}
