import java.util.Vector;

/**
 * A clickable view of settings (the connection view of a seat window). Its controller is the
 * window's talk group, linked by AbstractTalkgroup.setModel.
 */
public abstract class BasePanel implements ConnectionModel, Clickable, Refreshable {
    protected static final String[] protocolNames = { "Blue Chip Bridge" };

    protected BiddingEditor editorWindow;
    protected Vector<MenuItem2> items = new Vector<MenuItem2>();
    protected TalkView context;
    protected AbstractTalkgroup controller;
    /** The open popup, or null. */
    protected MenuChoiceListener dialog;

    public BasePanel(BiddingEditor window, AbstractTalkgroup controller) {
        editorWindow = window;
        this.controller = controller;
    }

    public abstract void buildNetworkView(String why);

    public abstract void updateView(String why);

    public abstract void applyMenuChoice(MenuItem2 item, String choice, boolean shift, MenuChoiceListener source);

    public void closePopup() {
        if (dialog != null) {
            dialog.closeDialog();
            dialog = null;
        }
    }
}
