import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The game table. show(true) builds the table view in the main window and creates its parts
 * (the four display panels, the dealing machine, the score, the board line, the options line, the
 * trick grid and the robots' pacer). The table works on one loaded DealState at a time: a local
 * board of the DealGenerator, or the deal of a network seat (NetrunPlayer loads its deal before
 * each step and asks about it through the methods below, which delegate to the loaded deal).
 *
 * NetrunPlayer synchronizes on this object while worker threads call these methods, so no method
 * here synchronizes on it.
 */
public class GameWindowController {
    private final DealState emptyDeal;
    private volatile DealState deal;
    private volatile DealState localDeal;
    private volatile boolean active;
    private JPanel view;

    public GameWindowController() {
        emptyDeal = new DealState();
        deal = emptyDeal;
    }

    /**
     * Shows (or hides) the table view in the main window. The first call builds it and fills the
     * BridgeGame fields of its parts; the main window's normal cursor comes back.
     */
    public void show(boolean visible) {
        MainWindow.runOnEventThread(() -> {
            if (view == null) {
                buildView();
                BridgeGame.mainWindow.showTable(view);
            }
            view.setVisible(visible);
            BridgeGame.mainWindow.setCursor(BridgeGame.defaultCursor != null
                ? BridgeGame.defaultCursor : Cursor.getDefaultCursor());
        });
        // The contract source and the menus of the new table are set up off the event thread.
        UiBuildRunner.startBuild();
        // A first board for the user, unless the table is wanted by a batch or network run.
        if (visible && localDeal == null && BridgeGame.batchFiles.isEmpty()
            && BridgeGame.networkSeats.isEmpty()) {
            BridgeGame.dealGenerator.generate();
        }
    }

    private void buildView() {
        BridgeGame.trickAnimator = new TrickAnimator();
        BridgeGame.boardRenderer = new BoardRenderer();
        BridgeGame.scoreCalculator = new ScoreCalculator();
        BridgeGame.optionsPanel = new OptionsPanel();
        BridgeGame.dealGenerator = new DealGenerator();
        BridgeGame.counterPanel = new CounterPanel();
        BridgeGame.bidDisplay = new DisplayPanel(DisplayPanel.AUCTION, null);
        BridgeGame.playDisplay = new DisplayPanel(DisplayPanel.PLAY, null);
        BridgeGame.tableDisplay = new DisplayPanel(DisplayPanel.TABLE, BridgeGame.counterPanel);
        BridgeGame.handDisplay = new DisplayPanel(DisplayPanel.HANDS, BridgeGame.tableDisplay);

        JPanel top = new JPanel(new GridLayout(2, 1));
        top.setBackground(ColorScheme.background);
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 4));
        controls.setOpaque(false);
        controls.add(BridgeGame.dealGenerator.buttonPanel);
        controls.add(BridgeGame.boardRenderer.label);
        JPanel results = new JPanel(new FlowLayout(FlowLayout.LEFT, 16, 2));
        results.setOpaque(false);
        results.add(BridgeGame.scoreCalculator.contractText);
        results.add(BridgeGame.scoreCalculator.contractSourceLabel);
        results.add(BridgeGame.scoreCalculator.tricksLabel);
        results.add(BridgeGame.scoreCalculator.scoreLabel);
        top.add(controls);
        top.add(results);

        JPanel side = new JPanel(new GridLayout(2, 1, 0, 4));
        side.setBackground(ColorScheme.background);
        side.add(BridgeGame.bidDisplay);
        side.add(BridgeGame.playDisplay);
        side.setPreferredSize(new Dimension(Math.max(320, BridgeGame.windowWidth * 2 / 5), 200));

        view = new JPanel(new BorderLayout(4, 4));
        view.setBackground(ColorScheme.background);
        view.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        view.add(top, BorderLayout.NORTH);
        view.add(BridgeGame.handDisplay, BorderLayout.CENTER);
        view.add(side, BorderLayout.EAST);
        view.add(BridgeGame.optionsPanel, BorderLayout.SOUTH);
    }

    /** The loaded deal (never null; an empty DealState when nothing is shown). */
    public DealState getDeal() {
        return deal;
    }

    /** What the table shows: "network play", "batch run", "loaded deal" or "local play". */
    public String getModeText() {
        if (isNetworkRunning()) {
            return "network play";
        }
        if (BridgeGame.batchRunning) {
            return "batch run";
        }
        return active ? "loaded deal" : "local play";
    }

    public void setActive(boolean active) {
        this.active = active;
        redisplay();
    }

    /** True while a network seat is connected. */
    static boolean isNetworkRunning() {
        NetrunPlayer[] players = BridgeGame.networkPlayers;
        if (players != null) {
            for (NetrunPlayer player : players) {
                if (player != null) {
                    return true;
                }
            }
        }
        return BridgeGame.networkPlayer != null;
    }

    /**
     * Makes a deal from outside the local dealing machine (a network seat, the batch run, the
     * replay) the one the table shows and acts on. A network seat gives the board's
     * vulnerability to the board line (BoardRenderer), the others keep it in the deal.
     */
    public void loadDeal(DealState dealState) {
        if (dealState == null) {
            return;
        }
        BoardRenderer board = BridgeGame.boardRenderer;
        if (board != null) {
            if (isNetworkRunning()) {
                dealState.vulnerability = board.getVulnerability();
            } else {
                board.setVulnerability(dealState.vulnerability);
            }
        }
        deal = dealState;
        active = true;
    }

    /** Shows a board of the local dealing machine (DealGenerator). */
    void showLocalDeal(DealState dealState) {
        if (BridgeGame.boardRenderer != null) {
            BridgeGame.boardRenderer.setVulnerability(dealState.vulnerability);
        }
        localDeal = dealState;
        deal = dealState;
        active = false;
        redisplay();
    }

    /** The deal has changed: load it and, if asked, redraw the table. */
    public void updateDeal(DealState dealState, boolean redraw) {
        if (dealState != null) {
            deal = dealState;
        }
        if (redraw) {
            redisplay();
        }
    }

    /** Clears the shown deal (the table is blank until a deal is loaded). */
    public void clear() {
        deal = emptyDeal;
        redisplay();
    }

    /** Back to local play: the last local board is shown again. */
    public void reset() {
        DealState local = localDeal;
        if (local != null && BridgeGame.boardRenderer != null) {
            BridgeGame.boardRenderer.setVulnerability(local.vulnerability);
        }
        deal = local != null ? local : emptyDeal;
        redisplay();
    }

    private void redisplay() {
        if (BridgeGame.mainWindow != null) {
            BridgeGame.mainWindow.refresh();
        }
    }

    public boolean isLegalBid(Auction bid) {
        return deal.isLegalBid(bid);
    }

    public boolean isBiddingOver() {
        return deal.isBiddingOver();
    }

    public boolean isPlayOver() {
        return deal.isPlayOver();
    }

    public Trick getCurrentTrick() {
        return deal.getCurrentTrick();
    }

    /** True when the thirteen tricks have been played. */
    public boolean isDealFinished() {
        int complete = 0;
        for (Trick trick : getTricks()) {
            if (trick.isComplete()) {
                complete++;
            }
        }
        return complete >= 13;
    }

    /** The tricks that have cards, in order (a copy). */
    public Vector<Trick> getTricks() {
        Vector<Trick> played = new Vector<Trick>();
        DealState shown = deal;
        if (shown.tricks == null) {
            return played;
        }
        for (Trick trick : new Vector<Trick>(shown.tricks)) {
            if (trick != null && trick.size() > 0) {
                played.addElement(trick);
            }
        }
        return played;
    }

    /** The dealer (North while no board is loaded). */
    public Seat getDealer() {
        DealState shown = deal;
        return shown.dealer != null ? shown.dealer : shown.seats[0];
    }

    /** The vulnerability text of the current board: "neither", "N/S", "E/W" or "both". */
    public Object getVulnerability() {
        if (BridgeGame.boardRenderer != null) {
            return BridgeGame.boardRenderer.getVulnerability();
        }
        return deal.vulnerability != null ? deal.vulnerability : "neither";
    }

    public Seat getSeat(int index) {
        return deal.seats[index];
    }

    /**
     * The auction record of a seat for the rule conditions: the seat's last call in its deal, or
     * null when it has not bid.
     */
    public Auction getAuction(Seat seat, Object bidLog) {
        return auctionFor(seat);
    }

    public Auction auctionFor(Seat seat) {
        if (seat == null) {
            return null;
        }
        return seat.getLastBid();
    }

    public Object getBiddingOptions() {
        return copy(BridgeGame.bidOptionFlags);
    }

    public Object getPlayOptions() {
        return copy(BridgeGame.playOptionFlags);
    }

    public Object getScoringOptions() {
        return copy(BridgeGame.scoreOptionFlags);
    }

    public Object getDisplayOptions() {
        return new boolean[] { BridgeGame.showHash, BridgeGame.showClassification,
            BridgeGame.showSystemCodes };
    }

    private static boolean[] copy(boolean[] flags) {
        return flags == null ? new boolean[0] : flags.clone();
    }
}
