import java.awt.Font;
import java.awt.Point;

import javax.swing.SwingUtilities;

/**
 * The choice popup of a BasePanel value; x, y, width, height give the value's place in the
 * panel's text pane. The answer goes to applyMenuChoice, then the window is refreshed.
 */
public class PopupMenuDialog extends PopupChooser implements MenuChoiceListener {
    private final BasePanel panel;

    public PopupMenuDialog(BiddingEditor window, BasePanel owner, MenuItem2 item, String[] choices, String[] labels,
                           Font style, int x, int y, int width, int height, int preselect, boolean mono) {
        super(null, window, item, choices, labels, null, onScreen(owner, x, y).x, onScreen(owner, x, y).y,
              width, height, preselect, mono);
        panel = owner;
        if (style != null) {
            list.setFont(style);
        }
    }

    private static Point onScreen(BasePanel owner, int x, int y) {
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, owner.context.component);
        return point;
    }

    @Override
    protected void answer(String choice, boolean shift) {
        panel.applyMenuChoice(item, choice, shift, this);
        ClickHandler.submit(panel.editorWindow::refresh);
    }

    @Override
    protected void dismissed() {
        if (panel.dialog == this) {
            panel.dialog = null;
        }
    }
}
