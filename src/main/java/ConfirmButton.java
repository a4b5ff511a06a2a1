import java.awt.Cursor;

import javax.swing.JButton;

/**
 * Commits an editor dialog: confirm(true) runs on the click worker, under the wait cursor.
 */
public class ConfirmButton extends JButton {
    public ConfirmButton(EditorDialog dialog, String label) {
        super(label);
        addActionListener(e -> ClickHandler.submit(() -> {
            dialog.applyCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                dialog.confirm(true);
            } finally {
                dialog.applyCursor(null);
            }
        }));
    }
}
