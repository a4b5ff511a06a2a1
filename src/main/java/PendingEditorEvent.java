/**
 * An editor event waiting in stateLock.pendingEvents for the observer window
 * BridgeGame.observerWindow; with makeCurrent it becomes EventRegistry's current event when delivered.
 */
public class PendingEditorEvent implements Runnable {
    private final Object event;
    private final boolean makeCurrent;

    public PendingEditorEvent(Object event, boolean makeCurrent) {
        this.event = event;
        this.makeCurrent = makeCurrent;
    }

    @Override
    public void run() {
        GameFrame observer = BridgeGame.observerWindow;
        if (observer == null) {
            return;
        }
        if (makeCurrent && event instanceof ActionEvent) {
            EventRegistry.current = (ActionEvent) event;
        }
        observer.showState(event, 0);
    }
}
