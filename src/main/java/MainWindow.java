/*
 * Main frame: holds the AWT menu bar and the area where the game table is placed, and routes every
 * menu choice through handleMenuItem. initLayout must run first. It builds the menus, which sets
 * the item fields that handleMenuItem compares and setMenusEnabled changes, and it shows a loading
 * label until showTable replaces it with the table. The two window check boxes create their
 * InfoWindow and PartnerHandWindow on first use and keep them from then on. refresh and
 * clearDisplay queue work on the event thread that redraws or blanks the table displays and any
 * open side windows.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The main window "Bridge Game": an AWT menu bar (Game, Rules, Network, Options and the two
 * window switches) over the game table, which GameWindowController.show puts in it. The window
 * exists before any rules are loaded, as the owner of the start-up dialogs.
 */
public class MainWindow extends JFrame implements MenuHandler, Observer {
    /**
     * Set by buildMenus; handleMenuItem tells the items apart by identity, not by label.
     */
    private MenuItem dealItem;
    private MenuItem bidItem;
    private MenuItem playItem;
    private MenuItem quitItem;
    private Menu rulesMenu;
    private MenuItem biddingRulesItem;
    private MenuItem playingRulesItem;
    /**
     * One item per seat, in seat order 0 to 3; the index of the chosen item is the seat passed to
     * BackgroundBuildRunner.
     */
    private MenuItem[] seatItems;
    private MenuItem fontSizeItem;
    private CheckboxMenuItem infoItem;
    private CheckboxMenuItem partnerItem;
    /**
     * Created when first asked for and kept while hidden, so each opens again with its last size
     * and position.
     */
    private InfoWindow infoWindow;
    private PartnerHandWindow partnerWindow;

    public MainWindow(String title) {
        super(title);
    }

    /**
     * Runs the task on the event thread and waits for it (directly when already there).
     */
    static void runOnEventThread(Runnable task) {
        // invokeAndWait throws when called from the event thread itself, so a task already on that
        // thread is run at once.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the task's failure so the caller gets the original RuntimeException; any
            // other cause is wrapped in a new RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller; the method then returns without knowing
            // whether the task finished.
            Thread.currentThread().interrupt();
        }
    }

    /** Builds the menus and a start-up panel, sizes the window and shows it. */
    public void initLayout() {
        runOnEventThread(() -> {
            // The frame neither closes nor hides by itself on the close box; quitting goes through
            // the Quit item and WindowCloseHandler.quit.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            setMenuBar(buildMenus());
            getContentPane().setBackground(ColorScheme.background);
            JLabel start = new JLabel("Bridge Game " + BridgeGame.version.trim() + "  ("
                + BridgeGame.buildDate + ")  -  loading the rules ...", SwingConstants.CENTER);
            start.setFont(BridgeGame.dialogFont);
            start.setForeground(ColorScheme.foreground);
            getContentPane().add(start, BorderLayout.CENTER);
            // Uses the size kept in BridgeGame; setLocationRelativeTo(null) then centres the
            // window on the screen.
            setSize(BridgeGame.windowWidth, BridgeGame.windowHeight);
            setLocationRelativeTo(null);
            setVisible(true);
        });
    }

    private MenuBar buildMenus() {
        MenuBar bar = new MenuBar();

        Menu game = new Menu("Game");
        dealItem = addItem(game, "Deal a new hand");
        bidItem = addItem(game, "Bid");
        playItem = addItem(game, "Play");
        game.addSeparator();
        quitItem = addItem(game, "Quit");
        bar.add(game);

        rulesMenu = new Menu("Rules");
        biddingRulesItem = addItem(rulesMenu, "Bidding rules...");
        playingRulesItem = addItem(rulesMenu, "Playing rules...");
        bar.add(rulesMenu);

        Menu network = new Menu("Network");
        seatItems = new MenuItem[4];
        for (int seat = 0; seat < 4; seat++) {
            seatItems[seat] = addItem(network, SEAT_NAMES[seat] + " seat...");
        }
        bar.add(network);

        Menu options = new Menu("Options");
        fontSizeItem = addItem(options, "Font size...");
        bar.add(options);

        // The guidance shown by InfoWindowCloseHandler names these two menus and their items.
        Menu info = new Menu("Info Window");
        infoItem = new CheckboxMenuItem("Show Info Window", false);
        // A check box reports its changes as item events, not action events, so it gets a
        // MenuItemListener instead of the action listener from addItem.
        infoItem.addItemListener(new MenuItemListener(this));
        info.add(infoItem);
        bar.add(info);

        Menu partner = new Menu("Player's View of Partner's Hand");
        partnerItem = new CheckboxMenuItem("Show Player's View of Partner's Hand", false);
        partnerItem.addItemListener(new MenuItemListener(this));
        partner.add(partnerItem);
        bar.add(partner);
        return bar;
    }

    private MenuItem addItem(Menu menu, String label) {
        MenuItem item = new MenuItem(label);
        // Every plain item reports back to handleMenuItem with itself as the source.
        item.addActionListener(e -> handleMenuItem((MenuItem) e.getSource()));
        menu.add(item);
        return item;
    }

    @Override
    public void handleMenuItem(MenuItem item) {
        DealGenerator dealer = BridgeGame.dealGenerator;
        if (item == quitItem) {
            WindowCloseHandler.quit();
        } else if (item == dealItem || item == bidItem || item == playItem) {
            // Without a DealGenerator the three game commands only show a notice, and nothing is
            // dealt, bid or played.
            if (dealer == null) {
                notice("The game can not be played: no rules are loaded.");
            } else if (item == dealItem) {
                dealer.generate();
            } else if (item == bidItem) {
                dealer.bid();
            } else {
                dealer.play();
            }
        } else if (item == biddingRulesItem || item == playingRulesItem) {
            openRules(item == biddingRulesItem);
        } else if (item == fontSizeItem) {
            FontSizeDialog.openDialog();
        } else if (item == infoItem) {
            if (infoWindow == null) {
                infoWindow = new InfoWindow();
            }
            // By the time the item event arrives the check box already has its new state, so
            // ticking it shows the window and clearing it hides it.
            infoWindow.showWindow(infoItem.getState());
        } else if (item == partnerItem) {
            if (partnerWindow == null) {
                partnerWindow = new PartnerHandWindow();
            }
            partnerWindow.showWindow(partnerItem.getState());
        } else {
            // Any item not matched above is checked against the four seat items; an item that
            // matches none of them does nothing.
            for (int seat = 0; seat < 4; seat++) {
                if (item == seatItems[seat]) {
                    if (BridgeGame.gameWindowController == null) {
                        notice("The game can not be played: no rules are loaded.");
                    } else {
                        BackgroundBuildRunner.startBuild(seat);
                    }
                }
            }
        }
    }

    private void openRules(boolean bidding) {
        // No rule loader gives null here, and so the "not loaded" notice below.
        Bid rules = BridgeGame.ruleLoader == null ? null : bidding
            ? BridgeGame.ruleLoader.getBiddingRules() : BridgeGame.ruleLoader.getPlayingRules();
        if (rules == null) {
            notice(bidding ? "No bidding rules are loaded." : "No playing rules are loaded.");
            return;
        }
        BiddingEditor.openRulesetWindow(rules);
    }

    private void notice(String text) {
        Dialogs.showMessage(this, "Information", text, false);
    }

    /** Puts the game table in the window (on the event thread). */
    void showTable(JComponent table) {
        // Removes the start-up label or the earlier table; validate lays out the new child, and
        // repaint clears what the removed component had drawn.
        getContentPane().removeAll();
        getContentPane().add(table, BorderLayout.CENTER);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /** Redraws the game table and the open info windows from the loaded deal. */
    public void refresh() {
        // Queued on the event thread, so any thread may call this; it returns before the redraw
        // happens. The four table displays are tested through bidDisplay alone.
        SwingUtilities.invokeLater(() -> {
            if (BridgeGame.bidDisplay != null) {
                BridgeGame.bidDisplay.refresh();
                BridgeGame.playDisplay.refresh();
                BridgeGame.handDisplay.refresh();
                BridgeGame.tableDisplay.refresh();
            }
            // Hidden windows are skipped; showWindow refreshes them when they are shown again.
            if (infoWindow != null && infoWindow.isVisible()) {
                infoWindow.refresh();
            }
            if (partnerWindow != null && partnerWindow.isVisible()) {
                partnerWindow.refresh();
            }
        });
    }

    /** Blanks the displays of the game table. */
    public void clearDisplay() {
        SwingUtilities.invokeLater(() -> {
            if (BridgeGame.bidDisplay != null) {
                BridgeGame.bidDisplay.clear();
                BridgeGame.playDisplay.clear();
                BridgeGame.handDisplay.clear();
                BridgeGame.tableDisplay.clear();
            }
        });
    }

    /** Lets the user deal and edit the rules again (end of a network run). */
    public void enableMenus() {
        setMenusEnabled(true);
    }

    /** Keeps the user from dealing or editing the rules while a network seat plays. */
    public void disableMenus() {
        setMenusEnabled(false);
    }

    /**
     * Only the three game items and the Rules menu change; Quit, Network, Options and the two
     * window switches stay usable. The change is queued on the event thread like refresh.
     */
    private void setMenusEnabled(boolean enabled) {
        SwingUtilities.invokeLater(() -> {
            dealItem.setEnabled(enabled);
            bidItem.setEnabled(enabled);
            playItem.setEnabled(enabled);
            rulesMenu.setEnabled(enabled);
        });
    }

    public static final long serialVersionUID = 2207431965522L;
}
