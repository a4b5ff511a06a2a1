import java.util.Vector;

/**
 * The background event loop (thread "rundsputil"). Producers add a QueuedEvent to queue and
 * notify it while holding its monitor; the loop takes the waiting events and brings the views
 * up to date: "bbsocket" and "bbrunbldnet" refresh the network windows and the connection
 * status, "bbrunfinesrf" the game statistics.
 */
public class RundsUtilTask implements Runnable
{
    public final Vector<QueuedEvent> queue = new Vector<QueuedEvent>();

    /** Queues an event for the loop, if the loop exists. */
    public static void post(String tag)
    {
        RundsUtilTask task = BridgeGame.rundsUtil;
        if (task != null)
        {
            synchronized (task.queue)
            {
                task.queue.addElement(new QueuedEvent(tag));
                task.queue.notify();
            }
        }
    }

    public void run()
    {
        for (;;)
        {
            boolean network = false;
            boolean stats = false;
            synchronized (queue)
            {
                while (queue.isEmpty())
                {
                    try
                    {
                        queue.wait();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
                // Several events waiting are answered with one refresh.
                while (!queue.isEmpty())
                {
                    String tag = queue.remove(0).tag;
                    if (tag.equals("bbrunfinesrf"))
                    {
                        stats = true;
                    }
                    else
                    {
                        network = true;
                    }
                }
            }
            if (stats && BridgeGame.gameStats != null)
            {
                BridgeGame.gameStats.refresh();
            }
            if (network)
            {
                StatusPanel.update();
                refreshNetworkWindows();
            }
        }
    }

    /**
     * Rebuilds the menu and settings view of the open network windows. The playing seats
     * (NetrunPlayer) rebuild them while they hold the game window, so this does too.
     */
    private void refreshNetworkWindows()
    {
        for (int i = 0; i < 4; i++)
        {
            BiddingEditor window = BridgeGame.seatWindows[i];
            if (window != null && BridgeGame.gameWindowController != null)
            {
                try
                {
                    synchronized (BridgeGame.gameWindowController)
                    {
                        window.refresh();
                    }
                }
                catch (RuntimeException e)
                {
                    System.err.println("Network window refresh failed: " + e);
                }
            }
        }
    }
}
