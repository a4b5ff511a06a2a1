/**
 * Shows a popup when run on the event thread.
 */
public class ShowChooser implements Runnable {
    private final PopupChooser chooser;

    public ShowChooser(PopupChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void run() {
        chooser.setVisible(true);
        chooser.toFront();
    }
}
