import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Places a new editor window (beside its parent window, or where it was last time) and shows it.
 */
public class WindowLayout {
    public static void placeWindow(BiddingEditor window) {
        BiddingEditor parent = window.parentWindow;
        if (parent != null) {
            window.setLocation(parent.getX() + 40, parent.getY() + 40);
        } else if (!window.restored) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            window.setLocation(Math.max(0, (screen.width - window.getWidth()) / 2),
                               Math.max(0, (screen.height - window.getHeight()) / 2));
        }
        SwingUtilities.invokeLater(() -> {
            window.setVisible(true);
            window.toFront();
        });
    }
}
