/**
 * Closes a dialog when run on the event thread.
 */
public class DialogCloser implements Runnable {
    private final TalkDialog dialog;

    public DialogCloser(TalkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.closeDialog();
    }
}
