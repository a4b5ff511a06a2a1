import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The last start-up step: gives the main window its normal cursor back and starts the dispatcher
 * that empties the stateLock queues.
 */
public class ApplicationStarter {
    /** The newest menu waiting to be rendered, by pane. */
    private static final Map<JTextPane, TalkMenu> newest = new HashMap<JTextPane, TalkMenu>();

    public static void launch() {
        if (BridgeGame.mainWindow != null) {
            SwingUtilities.invokeLater(() -> BridgeGame.mainWindow.setCursor(BridgeGame.defaultCursor));
        }
        Thread thread = new Thread(ApplicationStarter::dispatch, "bbdispatch");
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler(new ErrorHandler("bbdispatch"));
        thread.start();
    }

    private static void dispatch() {
        StateMonitor lock = BridgeGame.stateLock;
        while (true) {
            Vector<Runnable> actions;
            Vector<Runnable> events;
            Vector<TalkMenu> menus;
            GameFrame frame;
            Object source;
            int kind;
            boolean dirty;
            BiddingEditor active;
            synchronized (lock) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    return;
                }
                if (BridgeGame.loading) {
                    continue;
                }
                actions = drain(lock.pendingActions);
                events = drain(lock.pendingEvents);
                menus = drain(lock.pending);
                frame = lock.helpWindow;
                source = lock.eventSource;
                kind = lock.eventKind;
                lock.helpWindow = null;
                lock.eventSource = null;
                dirty = lock.dirty;
                lock.dirty = false;
                active = lock.activeWindow;
                lock.activeWindow = null;
            }
            try {
                for (Runnable action : actions) {
                    action.run();
                }
                for (Runnable event : events) {
                    ClickHandler.submit(event);
                }
                for (TalkMenu menu : menus) {
                    render(menu);
                }
                if (frame != null && source != null) {
                    frame.showState(source, kind);
                }
                if (dirty) {
                    ClickHandler.submit(WindowRegistry::refreshAll);
                }
                if (active != null) {
                    SwingUtilities.invokeLater(active::toFront);
                }
            } catch (RuntimeException e) {
                // One failed job must not stop the dispatcher.
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues the menu for its pane on the event thread. Of the menus queued for one pane only the
     * newest is rendered: a pane that has one waiting already just gets it replaced.
     */
    private static void render(TalkMenu menu) {
        synchronized (newest) {
            if (newest.put(menu.pane, menu) != null) {
                return;
            }
        }
        SwingUtilities.invokeLater(() -> {
            TalkMenu latest;
            synchronized (newest) {
                latest = newest.remove(menu.pane);
            }
            latest.run();
        });
    }

    private static <T> Vector<T> drain(Vector<T> queue) {
        Vector<T> copy = new Vector<T>(queue);
        queue.clear();
        return copy;
    }
}
