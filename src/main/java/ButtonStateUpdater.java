import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Run on the event thread: enables one button and disables another (either may be null) of a
 * dialog still open, and keeps the focus in the text field.
 */
public class ButtonStateUpdater implements Runnable {
    private final EditorDialog dialog;
    private final JTextField field;
    private final JButton enable;
    private final JButton disable;

    public ButtonStateUpdater(EditorDialog dialog, JTextField field, JButton enable, JButton disable) {
        this.dialog = dialog;
        this.field = field;
        this.enable = enable;
        this.disable = disable;
    }

    @Override
    public void run() {
        if (!dialog.isDisplayable()) {
            return;
        }
        if (enable != null) {
            enable.setEnabled(true);
        }
        if (disable != null) {
            disable.setEnabled(false);
        }
        field.requestFocusInWindow();
    }
}
