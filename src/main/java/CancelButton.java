import javax.swing.JButton;

/**
 * Closes an editor dialog without applying anything.
 */
public class CancelButton extends JButton {
    public CancelButton(EditorDialog dialog) {
        this(dialog, " Cancel ");
    }

    protected CancelButton(EditorDialog dialog, String label) {
        super(label);
        addActionListener(e -> dialog.closeDialog());
    }
}
