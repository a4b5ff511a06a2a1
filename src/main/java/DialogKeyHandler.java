import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys typed in an editor dialog: Enter commits, Escape closes, any other key has the input
 * checked again (confirm(false)). confirm runs on the click worker.
 */
public class DialogKeyHandler extends KeyAdapter {
    private final EditorDialog dialog;

    public DialogKeyHandler(EditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.closeDialog();
        } else {
            boolean commit = e.getKeyCode() == KeyEvent.VK_ENTER;
            ClickHandler.submit(() -> dialog.confirm(commit));
        }
    }
}
