import java.util.Vector;

/**
 * The open editor windows. A registered window is placed and shown; when the shared state is
 * marked dirty, every registered window is refreshed.
 */
public class WindowRegistry {
    static final Vector<BiddingEditor> windows = new Vector<BiddingEditor>();

    public static void register(BiddingEditor window) {
        if (!windows.contains(window)) {
            windows.addElement(window);
        }
        WindowLayout.placeWindow(window);
    }

    /** Runs on the click worker (see ApplicationStarter). */
    static void refreshAll() {
        for (BiddingEditor window : new Vector<BiddingEditor>(windows)) {
            window.refresh();
        }
    }
}
