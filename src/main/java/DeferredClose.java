/**
 * Closes an editor window when run on the event thread; with all, also the windows opened from it.
 */
public class DeferredClose implements Runnable {
    private final BiddingEditor window;
    private final boolean all;

    public DeferredClose(BiddingEditor window, boolean all) {
        this.window = window;
        this.all = all;
    }

    @Override
    public void run() {
        window.close(all);
    }
}
