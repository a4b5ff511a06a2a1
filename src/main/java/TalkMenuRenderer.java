import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * Lays out menu items as one running text and finds the item under a point of the pane that
 * shows that text (TalkMenu paints it).
 */
public class TalkMenuRenderer {
    /** Gives every item the offset of its text; control items take no room. */
    public static void render(Vector<MenuItem2> items) {
        int offset = 0;
        for (MenuItem2 item : items) {
            item.offset = offset;
            offset += item.length();
        }
    }

    /**
     * The item whose text is under the point, or null. The pane is read on the event thread, so a
     * click handled on the click worker sees the menu whole, after any repaint queued before it.
     */
    public static MenuItem2 findItemAt(JTextPane pane, Point point, Vector<MenuItem2> items) {
        if (!SwingUtilities.isEventDispatchThread()) {
            MenuItem2[] found = new MenuItem2[1];
            try {
                SwingUtilities.invokeAndWait(() -> found[0] = findItemAt(pane, point, items));
            } catch (InterruptedException | InvocationTargetException e) {
                return null;
            }
            return found[0];
        }
        int pos = pane.viewToModel2D(point);
        // viewToModel2D gives the nearest gap between characters; test the characters on both sides.
        for (int c = pos - 1; c <= pos; c++) {
            if (c >= 0 && covers(pane, c, point)) {
                synchronized (items) {
                    for (MenuItem2 item : items) {
                        if (c >= item.offset && c < item.offset + item.length()) {
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean covers(JTextPane pane, int c, Point p) {
        try {
            Rectangle2D a = pane.modelToView2D(c);
            Rectangle2D b = pane.modelToView2D(c + 1);
            if (a == null || b == null || p.y < a.getY() || p.y >= a.getY() + a.getHeight() || p.x < a.getX()) {
                return false;
            }
            // The last character of a line reaches to the right edge.
            return b.getY() != a.getY() || p.x < b.getX();
        } catch (BadLocationException e) {
            return false;
        }
    }
}
