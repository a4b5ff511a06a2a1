/**
 * Opens the window of a rule set's suit variables (19), suit attributes (20), boolean
 * variables (21) or saved variable usage (23), run on the event thread. editorWindow is the
 * window opened; an open one is only brought to the front (restored first with shift).
 */
public class DialogTask implements Runnable {
    public BiddingEditor editorWindow;
    private final BiddingEditor parent;
    private final int kind;
    private final Bid ruleset;
    private final boolean shift;

    public DialogTask(BiddingEditor parent, int kind, Bid ruleset, boolean shift) {
        this.parent = parent;
        this.kind = kind;
        this.ruleset = ruleset;
        this.shift = shift;
    }

    @Override
    public void run() {
        for (BiddingEditor window : new java.util.Vector<BiddingEditor>(WindowRegistry.windows)) {
            if (window.kind == kind && window.parentWindow == parent) {
                if (shift) {
                    window.setExtendedState(BiddingEditor.NORMAL);
                }
                window.toFront();
                return;
            }
        }
        editorWindow = new BiddingEditor(parent, ruleset, kind);
        WindowRegistry.register(editorWindow);
    }
}
