/*
 * Builds and handles the talk menu for counter views: an explanatory paragraph, an item that opens
 * a counter editor, an underline toggle and Quit. buildMenu fills the inherited menuItems list and
 * renders it. handleClick finds the item under the click point and acts on its action code. The
 * underline setting is a field of this controller, which starts off and is pushed straight to the
 * talk component. It is not the global setting that TalkNetController uses.
 */
import java.awt.Point;

class TalkViewsController extends AbstractTalkgroup implements Listener, Selectable, Commandable, Clickable {
    /**
     * The views passed to each CounterEditorDialog that action 4 opens.
     */
    private Bid views;
    private int lastAction;
    private boolean underlineSelectable;

    public TalkViewsController(final BiddingEditor context, final Bid views) {
        super(context, false);
        this.views = views;
        this.lastAction = -1;
        this.underlineSelectable = false;
    }

    @Override
    public void showErrorMenu(final String s) {
        // Shows the current items without rebuilding them.
        editorWindow.showMenu(this.menuItems, this.talkContext);
    }

    @Override
    public void buildMenu(final String s) {
        this.menuItems.clear();
        this.addViewsMenuItems();
        // The error menu is used only when addViewsMenuItems added nothing, and its Quit item
        // reuses action 3.
        if (this.menuItems.size() == 0) {
            this.menuItems.addElement(new MenuItem2(20480, 0));
            this.menuItems.addElement(new MenuItem2("The editor encountered an internal error.", 0));
            this.menuItems.addElement(new MenuItem2("\n\n"));
            this.menuItems.addElement(new MenuItem2(81920, 0));
            this.menuItems.addElement(new MenuItem2(" "));
            this.menuItems.addElement(new MenuItem2(3, "Quit", 84));
            this.menuItems.addElement(new MenuItem2(" "));
        }
        TalkMenuRenderer.render(this.menuItems);
    }

    private void addViewsMenuItems() {
        this.menuItems.addElement(new MenuItem2(20480, 0));
        this.menuItems.addElement(new MenuItem2("\n"));
        this.menuItems.addElement(new MenuItem2("These views can be used in the \"Values Set for Player Xxxxx\" window. You can open this window by right mouse clicking on a player's seat name on the main screen.", 0));
        this.menuItems.addElement(new MenuItem2(81920, 0));
        this.menuItems.addElement(new MenuItem2("\n\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2(4, "Add a new counter view", 84));
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2("\n\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        // The label names the opposite of the current setting, so it states what a click will do.
        if (this.underlineSelectable) {
            this.menuItems.addElement(new MenuItem2(5, "Do not underline selectable items", 84));
        }
        else {
            this.menuItems.addElement(new MenuItem2(5, "Underline selectable items", 84));
        }
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2("\n\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2(3, "Quit", 84));
        this.menuItems.addElement(new MenuItem2(" "));
    }

    @Override
    public void handleClick(final Point point, final boolean firstModifier, final boolean secondModifier) {
        final MenuItem2 item = TalkMenuRenderer.findItemAt(this.talkContext.component, point, this.menuItems);
        // A click outside every item returns before the state update below.
        if (item == null) {
            return;
        }
        switch (item.action) {
            case 3: {
                editorWindow.quit();
                break;
            }
            case 4: {
                // item.value from the clicked item is forwarded to the counter editor.
                final CounterEditorDialog counterEditorDialog = new CounterEditorDialog(15, this.views, talkComponent, this, 0, item.value);
                // The dialog is queued through ActionQueue with the editor window instead of being
                // shown here.
                ActionQueue.enqueue(editorWindow, counterEditorDialog);
                break;
            }
            case 5: {
                if (this.underlineSelectable) {
                    this.underlineSelectable = false;
                }
                else {
                    this.underlineSelectable = true;
                }
                ((UnderlinableComponent)talkComponent).setUnderline(this.underlineSelectable);
                break;
            }
            case -1: {
                break;
            }
            default: {
                // Unknown actions are printed only when BridgeGame.showPartnerBids is set.
                if (BridgeGame.showPartnerBids) {
                    System.out.println("Unknown talkviews action: " + item.action);
                    break;
                }
                break;
            }
        }
        // Runs after every click on an item, including -1 and unknown actions. The state is marked
        // dirty, and a change is recorded only when helpWindow is set.
        synchronized (BridgeGame.stateLock) {
            BridgeGame.stateLock.dirty = true;
            if (BridgeGame.helpWindow != null) {
                BridgeGame.stateLock.helpWindow = BridgeGame.helpWindow;
                BridgeGame.stateLock.eventSource = this;
                BridgeGame.stateLock.eventKind = 22;
            }
        }
    }
}
