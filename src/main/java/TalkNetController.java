/*
 * Drives the menu and connection life cycle for one networked seat. Construction resets the shared
 * deal, display and score state, and it adopts any player and worker thread already stored for the
 * seat. setModel must supply the connection panel before buildMenu or handleClick run, since both
 * read it. Opening starts a NetOpener on its own thread and queues a "bbsocket" event.
 * startConnection turns an opened SocketConnection into a NetrunPlayer on a "bbtalknet netrun"
 * thread and publishes both in the BridgeGame arrays, while holding the gameWindowController
 * monitor.
 */
import java.awt.Point;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Controls one network seat, selected by connIndex; that index must be valid for
 * BridgeGame.networkPlayers and workerThreads. The per-seat save-deals setting is only mirrored
 * for 0 to 3.
 */
class TalkNetController extends AbstractTalkgroup implements Listener, Selectable, Commandable, DialogOwner {
    /**
     * Index into BridgeGame.networkPlayers, workerThreads and Observer.SEAT_NAMES, fixed for the
     * life of the controller.
     */
    private int connIndex;
    /**
     * Null until setModel is called, and buildMenu, handleClick and openConnection dereference it.
     */
    private NetworkConnectionPanel dealModel;
    /**
     * Non-null only from openConnection until cancelOpen, which uses it to tell whether an attempt
     * is running.
     */
    private NetOpener netOpener;
    private Thread openThread;
    private NetrunPlayer connection;
    private Thread runThread;
    private NetworkDialog dialog;
    /**
     * True from openConnection until cancelOpen. While it is true, the menu offers only "Stop
     * connection attempt" as its connection item.
     */
    public boolean connecting;

    public TalkNetController(final BiddingEditor context, final int connIndex) {
        super(context, false);
        this.connIndex = connIndex;
        // Under the gameWindowController monitor, a fresh deal is generated, the display is
        // cleared, scores are reset, and the contract source label returns to "inferred", padded
        // to 15.
        synchronized (BridgeGame.gameWindowController) {
            BridgeGame.dealGenerator.reset();
            BridgeGame.dealGenerator.generate();
            BridgeGame.mainWindow.clearDisplay();
            BridgeGame.mainWindow.refresh();
            BridgeGame.scoreCalculator.reset();
            BridgeGame.iniConfig.contractSource = "inferred";
            BridgeGame.scoreCalculator.contractSourceLabel.setText(TextFormat.pad(BridgeGame.iniConfig.contractSource, 15));
        }
        this.dealModel = null;
        // Adopts the player and thread left in this seat's shared slots, so a new controller for a
        // still-connected seat offers "Close connection".
        this.connection = BridgeGame.networkPlayers[connIndex];
        this.runThread = BridgeGame.workerThreads[connIndex];
        this.openThread = null;
        this.dialog = null;
        this.connecting = false;
    }

    public boolean isConnected() {
        if (this.connection == null) {
            return false;
        }
        return this.connection.isConnected();
    }

    public void cancelOpen() {
        if (this.netOpener != null) {
            synchronized (BridgeGame.gameWindowController) {
                // The flag is set under the same monitor that the constructor and startConnection
                // hold. openThread is assigned together with netOpener in openConnection, so it is
                // non-null here.
                this.netOpener.cancelled = true;
            }
            this.openThread.interrupt();
            this.netOpener = null;
        }
        // Cleared even when no attempt was running, so the next buildMenu drops the stop item.
        this.connecting = false;
    }

    @Override
    public void setModel(final ConnectionModel model) {
        super.setModel(model);
        this.dealModel = (NetworkConnectionPanel) model;
    }

    @Override
    public void showErrorMenu(final String why) {
        // Error items are added only when the list is empty; otherwise the current items are shown
        // as they stand.
        if (this.menuItems.size() == 0) {
            this.menuItems.addElement(new MenuItem2(20480, 0));
            this.menuItems.addElement(new MenuItem2("The editor encountered an internal error.", 0));
            this.menuItems.addElement(new MenuItem2("\n\n"));
            this.menuItems.addElement(new MenuItem2(81920, 0));
            this.menuItems.addElement(new MenuItem2(" "));
            this.menuItems.addElement(new MenuItem2(13, "Quit", 84));
            this.menuItems.addElement(new MenuItem2(" "));
        }
        editorWindow.showMenu(this.menuItems, this.talkContext);
    }

    @Override
    public void buildMenu(final String why) {
        this.menuItems.clear();
        this.menuItems.addElement(new MenuItem2(81920, 0));
        this.menuItems.addElement(new MenuItem2("\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        // Exactly one connection item is added: action 7 when idle, 8 while connecting (checked
        // before the connection field), and 9 when a player exists and no attempt is running.
        if (this.connection == null && !this.connecting) {
            this.menuItems.addElement(new MenuItem2(7, "Open a connection", 84));
        }
        else if (this.connecting) {
            this.menuItems.addElement(new MenuItem2(8, "Stop connection attempt", 84));
        }
        else {
            this.menuItems.addElement(new MenuItem2(9, "Close connection", 84));
        }
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2("\n\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        // Both branches give action 10 and differ only in the last argument. The 84 form requires
        // a player whose connection field is set and at least one stored network data entry.
        if (this.connection != null && this.connection.connection != null && this.dealModel.getNetworkData().size() > 0) {
            this.menuItems.addElement(new MenuItem2(10, "Show all network traffic", 84));
        }
        else {
            this.menuItems.addElement(new MenuItem2(10, "Show all network traffic", 88));
        }
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2("\n\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        if (this.dealModel.saveDeals) {
            this.menuItems.addElement(new MenuItem2(11, "Deals will be saved", 84));
        }
        else {
            this.menuItems.addElement(new MenuItem2(11, "Deals will not be saved", 84));
        }
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2("\n\n", 0));
        this.menuItems.addElement(new MenuItem2(" "));
        if (BridgeGame.iniConfig.underlineSelectable) {
            this.menuItems.addElement(new MenuItem2(12, "Do not underline selectable items", 84));
        }
        else {
            this.menuItems.addElement(new MenuItem2(12, "Underline selectable items", 84));
        }
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2("\n\n"));
        this.menuItems.addElement(new MenuItem2(" "));
        this.menuItems.addElement(new MenuItem2(13, "Quit", 84));
        this.menuItems.addElement(new MenuItem2(" "));
        TalkMenuRenderer.render(this.menuItems);
        // The queued TalkMenu gets its own Vector of the item references, so the next buildMenu
        // clearing menuItems does not empty the menu already handed to stateLock.pending.
        final Vector<MenuItem2> vector = new Vector<MenuItem2>();
        for (int i = 0; i < this.menuItems.size(); ++i) {
            vector.addElement(this.menuItems.elementAt(i));
        }
        final TalkMenu talkMenu = new TalkMenu(this.talkContext.component, vector, "bbtalknet");
        synchronized (BridgeGame.stateLock) {
            BridgeGame.stateLock.pending.addElement(talkMenu);
        }
    }

    @Override
    public void handleClick(final Point point, final boolean firstModifier, final boolean secondModifier) {
        // A click that hits no item does nothing. Any hit item, even one with action -1, first
        // turns an "actual" contract source back to "inferred".
        final MenuItem2 itemAt = TalkMenuRenderer.findItemAt(this.talkContext.component, point, this.menuItems);
        if (itemAt == null) {
            return;
        }
        if (BridgeGame.iniConfig.contractSource == "actual") {
            BridgeGame.iniConfig.contractSource = "inferred";
            BridgeGame.scoreCalculator.contractSourceLabel.setText(TextFormat.pad(BridgeGame.iniConfig.contractSource, 15));
        }
        switch (itemAt.action) {
            case 7: {
                this.openConnection();
                break;
            }
            case 8: {
                this.stopConnectAttempt();
                break;
            }
            case 9: {
                this.closeConnection();
                break;
            }
            case 10: {
                this.showTrafficDialog();
                break;
            }
            case 11: {
                // Toggles the panel's saveDeals, which buildMenu reads for its label and
                // startConnection passes to each new NetrunPlayer.
                if (this.dealModel.saveDeals) {
                    this.dealModel.saveDeals = false;
                    switch (this.connIndex) {
                        case 0: {
                            BridgeGame.iniConfig.saveDeals0 = false;
                            break;
                        }
                        case 1: {
                            BridgeGame.iniConfig.saveDeals1 = false;
                            break;
                        }
                        case 2: {
                            BridgeGame.iniConfig.saveDeals2 = false;
                            break;
                        }
                        case 3: {
                            BridgeGame.iniConfig.saveDeals3 = false;
                            break;
                        }
                    }
                    break;
                }
                this.dealModel.saveDeals = true;
                switch (this.connIndex) {
                    case 0: {
                        BridgeGame.iniConfig.saveDeals0 = true;
                        break;
                    }
                    case 1: {
                        BridgeGame.iniConfig.saveDeals1 = true;
                        break;
                    }
                    case 2: {
                        BridgeGame.iniConfig.saveDeals2 = true;
                        break;
                    }
                    case 3: {
                        BridgeGame.iniConfig.saveDeals3 = true;
                        break;
                    }
                }
                break;
            }
            case 12: {
                // Flips the global underline setting, and the menu label follows on the next
                // buildMenu.
                if (BridgeGame.iniConfig.underlineSelectable) {
                    BridgeGame.iniConfig.underlineSelectable = false;
                    break;
                }
                BridgeGame.iniConfig.underlineSelectable = true;
                break;
            }
            case 13: {
                editorWindow.quit();
                break;
            }
            case -1: {
                break;
            }
            default: {
                // Unknown actions are printed only when BridgeGame.showPartnerBids is set.
                if (BridgeGame.showPartnerBids) {
                    System.out.println("Unknown talknet action: " + itemAt.action);
                    break;
                }
                break;
            }
        }
    }

    public void openConnection() {
        // Returns at once when the current player's socket already reports that it is connected.
        if (this.connection != null && this.connection.connection != null && this.connection.connection.isConnected()) {
            return;
        }
        // A stale player is dropped and its worker interrupted, without a disconnect call, before
        // the new attempt starts.
        if (this.connection != null) {
            if (this.runThread != null) {
                this.runThread.interrupt();
            }
            this.connection = null;
            this.runThread = null;
        }
        this.connecting = true;
        // The panel's network data is cleared first, then passed to NetOpener along with the
        // panel's destination and port.
        this.dealModel.clearNetworkData();
        this.dealModel.setConnection(null);
        this.netOpener = new NetOpener(this, this.connIndex, this.dealModel.getDestination(), this.dealModel.getPort(), this.dealModel.getNetworkData());
        (this.openThread = new Thread(this.netOpener, "bbtalknet netopen")).setUncaughtExceptionHandler(new ErrorHandler("bbtalknet(open)"));
        this.openThread.start();
        // The socket event is queued only after the opener thread has started.
        this.queueSocketOpen();
    }

    public void closeConnection() {
        // The worker is interrupted before disconnect. clearConnection is the method that empties
        // the shared networkPlayers slot.
        if (this.runThread != null) {
            this.runThread.interrupt();
        }
        if (this.connection != null) {
            this.connection.disconnect();
        }
        this.connection = null;
        this.runThread = null;
        this.dealModel.setConnection(null);
    }

    public void stopConnectAttempt() {
        // Relies on openThread being set, which holds while the menu offers action 8. cancelOpen
        // then marks the opener as cancelled and clears connecting.
        this.openThread.interrupt();
        this.cancelOpen();
    }

    public void startConnection(final SocketConnection socketConnection) {
        // cancelOpen runs first so connecting is false, and the menu shows "Close connection" once
        // the player is set.
        this.cancelOpen();
        // Alert and save-deal settings are read from the panel at this moment and passed to the
        // new player.
        this.connection = new NetrunPlayer(this.connIndex, this.dealModel.sendAlerts, this.dealModel.alertOpeningPasses, this.dealModel.alertOnAllBids, this.dealModel.saveDeals, socketConnection, this.dealModel, this);
        synchronized (BridgeGame.gameWindowController) {
            // A player created while BridgeGame.networkPlayer is null becomes that player; later
            // ones leave it as it is.
            if (BridgeGame.networkPlayer == null) {
                BridgeGame.networkPlayer = this.connection;
            }
            BridgeGame.networkPlayers[this.connIndex] = this.connection;
            this.dealModel.setConnection(this.connection);
            (this.runThread = new Thread(this.connection, "bbtalknet netrun")).setUncaughtExceptionHandler(new ErrorHandler("bbtalknet(run)"));
            BridgeGame.workerThreads[this.connIndex] = this.runThread;
        }
        // Started outside the monitor, after the shared slots already refer to the thread.
        this.runThread.start();
    }

    public void clearConnection() {
        // Ends any pending open attempt, then drops this seat's player from the controller, the
        // shared slot and the panel.
        this.cancelOpen();
        this.connection = null;
        BridgeGame.networkPlayers[this.connIndex] = null;
        this.dealModel.setConnection(null);
    }

    public void showTrafficDialog() {
        final int width = editorWindow.getWidth();
        final int height = editorWindow.getHeight();
        final int x = editorWindow.getLocationOnScreen().x;
        final int y = editorWindow.getLocationOnScreen().y;
        final int dialogWidth = 500;
        final int dialogHeight = 600;
        // Center the dialog over the editor window
        final int dialogX = x + width / 2 - dialogWidth / 2;
        // For a window at (100, 50) sized 800 by 700, dialogX = 100 + 400 - 250 = 250 and dialogY
        // = 50 + 350 - 300 = 100.
        final int dialogY = y + height / 2 - dialogHeight / 2;
        // Any dialog already held is closed first, so the field then refers only to the new one.
        this.closeDialog();
        this.dialog = new NetworkDialog(this.editorWindow, this, Observer.SEAT_NAMES[this.connIndex], this.dealModel.getNetworkData(), dialogWidth, dialogHeight, dialogX, dialogY);
    }

    @Override
    public void onDialogClosed(final MenuItem2 item, final String choice, final boolean shift, final TalkDialog talkDialog) {
        // Only the dialog this controller holds is forgotten, and events from other dialogs are
        // ignored.
        if (talkDialog == this.dialog) {
            this.dialog = null;
        }
    }

    @Override
    public void onDialogHidden(final TalkDialog talkDialog) {
        if (talkDialog == this.dialog) {
            this.dialog = null;
        }
    }

    @Override
    public void closeDialog() {
        if (this.dialog != null) {
            try {
                // invokeAndWait runs the closer on the event dispatch thread and blocks until it
                // ends, so this must be called off that thread. Exceptions are ignored, and the
                // field is cleared anyway.
                SwingUtilities.invokeAndWait(new DialogCloser(this.dialog));
            }
            catch (Exception e) {}
            this.dialog = null;
        }
    }

    @Override
    public void setDialog(final TalkDialog dialog) {
        // The cast requires a NetworkDialog, and any other TalkDialog throws ClassCastException.
        this.dialog = (NetworkDialog) dialog;
    }

    @Override
    public TalkDialog getDialog() {
        return this.dialog;
    }

    private void queueSocketOpen() {
        // Socket support is initialized and game stats are reset before the event is queued.
        SocketSupport.init();
        BridgeGame.gameStats.resetStats();
        final QueuedEvent queuedEvent = new QueuedEvent("bbsocket");
        // Hand the event to the waiting worker thread
        synchronized (BridgeGame.rundsUtil.queue) {
            BridgeGame.rundsUtil.queue.addElement(queuedEvent);
            // notify is legal only while holding the queue's monitor, and it wakes one thread
            // waiting on it.
            BridgeGame.rundsUtil.queue.notify();
        }
    }
}
