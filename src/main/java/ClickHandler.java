import java.awt.Point;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs clicks, and jobs that may wait for the event thread, one after the other on the click
 * worker thread. After a click the one-shot click flag is armed again.
 */
public class ClickHandler {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "bbclick");
        t.setDaemon(true);
        return t;
    });

    public static void handleClick(OwnerWindow owner, Point point) {
        submit(() -> {
            try {
                owner.clickAt(point);
            } finally {
                new MouseOnEnabler().run();
            }
        });
    }

    public static void submit(Runnable job) {
        worker.execute(() -> {
            try {
                job.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }
}
