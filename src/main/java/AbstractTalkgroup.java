import java.util.Vector;

/**
 * A clickable text menu of an editor window. buildMenu refills menuItems and renders them,
 * showErrorMenu hands them to the window, handleClick acts on a click (always on the click
 * worker thread, since handlers wait for the event thread).
 */
public abstract class AbstractTalkgroup implements Clickable {
    /** Choices for "how to calculate steps"; the first is the default. */
    protected static final String[] stepOptions = {
        "skip no suits", "skip the suits bid by us", "skip the suits bid by anyone"
    };

    protected BiddingEditor editorWindow;
    /** The window's other part (ruleset list, rule view, views list), or null. */
    protected EditorPart talkComponent;
    protected Vector<MenuItem2> menuItems = new Vector<MenuItem2>();
    protected TalkView talkContext;

    /** The flag tells whether the group was opened for editing; the window keeps that state. */
    public AbstractTalkgroup(BiddingEditor window, boolean editing) {
        editorWindow = window;
    }

    public abstract void buildMenu(String why);

    public abstract void showErrorMenu(String why);

    public void setViewPort(TalkView view) {
        talkContext = view;
    }

    /** Links a connection view to this controller. */
    public void setModel(ConnectionModel model) {
        if (model instanceof BasePanel) {
            ((BasePanel) model).controller = this;
        }
    }

    /** An item of the window's list was chosen while the list is in select mode. */
    public void handleChoice(Hand item, boolean inside) {
    }

    /** A line of the rule view was chosen. */
    public void handleRuleSelection(MenuItem2 item, boolean primary) {
    }

    public boolean hasPendingPlacement() {
        return false;
    }

    public void clearPendingPlacement() {
    }

    public void setPendingPlacement(PendingPlacement placement, boolean inLocalScope, boolean restart) {
    }

    public void resetState() {
    }

    public void refreshParent() {
    }

    public void saveRuleset() {
    }
}
