import java.util.Vector;

/**
 * The lock and mailbox between the worker threads and the dispatcher that ApplicationStarter
 * starts. Every field is read and written under synchronized (this).
 */
public class StateMonitor {
    /** Runnables to run once loading is over (PendingAction starts command-line network seats). */
    public Vector<Runnable> pendingActions = new Vector<Runnable>();
    /** Menus to paint on the event thread. */
    public Vector<TalkMenu> pending = new Vector<TalkMenu>();
    /** Editor events (PendingEditorEvent) and deferred jobs (RefreshTask), run on the click worker. */
    public Vector<Runnable> pendingEvents = new Vector<Runnable>();
    /** Something was edited: the open editor windows are refreshed. */
    public boolean dirty;
    /** The help frame to update, with the talk group whose state it shows and the event kind. */
    public GameFrame helpWindow;
    public Object eventSource;
    public int eventKind;
    /** The window to bring to the front. */
    public BiddingEditor activeWindow;
}
