import javax.swing.SwingUtilities;

/**
 * Shows the dialogs that talk groups ask for, on the event thread, one after the other.
 */
public class ActionQueue {
    public static void enqueue(BiddingEditor window, CounterEditorDialog dialog) {
        SwingUtilities.invokeLater(() -> dialog.show(window));
    }
}
