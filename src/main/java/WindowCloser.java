import javax.swing.SwingUtilities;

public class WindowCloser {
    /** Closes the dialog on the event thread, after the events queued before. */
    public static void closeLater(EditorDialog dialog) {
        SwingUtilities.invokeLater(dialog::closeDialog);
    }
}
