import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * A dialog opened from a talk group (traffic viewer, choice popups).
 */
public class TalkDialog extends JDialog {
    public TalkDialog(Window owner, String title) {
        super(owner, title);
    }

    /** Closes the dialog, from any thread. */
    public void closeDialog() {
        if (SwingUtilities.isEventDispatchThread()) {
            dispose();
        } else {
            SwingUtilities.invokeLater(this::dispose);
        }
    }
}
