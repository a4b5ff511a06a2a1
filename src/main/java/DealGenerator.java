import java.awt.FlowLayout;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The local dealing machine of the game table and its buttons. "Deal" deals a new board (dealer
 * and vulnerability rotate with the board number as in duplicate bridge), "Bid" lets the four
 * robots bid it by the bidding rules, "Play" finishes the auction if needed and lets them play the
 * thirteen tricks by the playing rules. The robots run on a worker thread; the displays are
 * redrawn on the event thread. A network run stops the machine (stopDealing) and starts it again
 * when the table is empty (setDealingEnabled).
 */
public class DealGenerator {
    private static final String[] VULNERABILITIES = {
        "neither", "N/S", "E/W", "both", "N/S", "E/W", "both", "neither",
        "E/W", "both", "neither", "N/S", "both", "neither", "N/S", "E/W"
    };

    final JPanel buttonPanel;
    private final JButton dealButton;
    private final JButton bidButton;
    private final JButton playButton;

    private final Random random = new Random();
    private final Object lock = new Object();
    private DealState deal;
    private int boardNumber;
    private int run;
    private int robotRun;
    private boolean playRequested;
    /** The robots' thread while it works on the board of robotRun; null once it has stopped. */
    private Thread robots;
    private boolean dealingEnabled = true;

    public DealGenerator() {
        dealButton = new JButton("Deal");
        bidButton = new JButton("Bid");
        playButton = new JButton("Play");
        dealButton.setToolTipText("Deal a new board");
        bidButton.setToolTipText("The robots bid the board");
        playButton.setToolTipText("The robots play the board");
        dealButton.addActionListener(e -> generate());
        bidButton.addActionListener(e -> startRobots(false));
        playButton.addActionListener(e -> startRobots(true));
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        buttonPanel.setOpaque(false);
        buttonPanel.add(dealButton);
        buttonPanel.add(bidButton);
        buttonPanel.add(playButton);
    }

    /**
     * Deals a new board and shows it; the robots of an earlier board stop. Does nothing while
     * dealing is disabled (network run).
     */
    public void generate() {
        DealState next;
        synchronized (lock) {
            if (!dealingEnabled || BridgeGame.batchRunning) {
                return;
            }
            run++;
            boardNumber++;
            next = new DealState();
            next.dealRandom(random);
            next.boardId = "Board " + boardNumber;
            next.vulnerability = VULNERABILITIES[(boardNumber - 1) % 16];
            next.newAuction(next.seats[(boardNumber - 1) % 4]);
            deal = next;
        }
        BridgeGame.trickAnimator.skip();
        BridgeGame.gameWindowController.showLocalDeal(next);
    }

    /** The robots bid the board (play = false), or bid what is left and play it (play = true). */
    public void bid() {
        startRobots(false);
    }

    public void play() {
        startRobots(true);
    }

    /** Stops the robots and the dealing (a network run takes over the table). */
    public void stopDealing() {
        synchronized (lock) {
            run++;
            dealingEnabled = false;
        }
        BridgeGame.trickAnimator.skip();
    }

    public void setDealingEnabled(boolean enabled) {
        synchronized (lock) {
            dealingEnabled = enabled;
        }
    }

    /** Starts the machine again from board 1; the robots of the current board stop. */
    public void reset() {
        synchronized (lock) {
            run++;
            boardNumber = 0;
            deal = null;
        }
        BridgeGame.trickAnimator.skip();
    }

    public void disableButtons() {
        setButtonsEnabled(false);
    }

    public void enableButtons() {
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        SwingUtilities.invokeLater(() -> {
            dealButton.setEnabled(enabled);
            bidButton.setEnabled(enabled);
            playButton.setEnabled(enabled);
        });
    }

    private void startRobots(boolean play) {
        boolean needDeal;
        synchronized (lock) {
            if (!dealingEnabled || BridgeGame.batchRunning) {
                return;
            }
            needDeal = deal == null || ScoreCalculator.isFinished(deal);
        }
        if (needDeal) {
            generate();
        }
        synchronized (lock) {
            if (!dealingEnabled || deal == null) {
                return;
            }
            if (robots != null && robotRun == run) {
                // The robots of this board are at work: a Play click makes them go on to the play.
                playRequested |= play;
                return;
            }
            DealState board = deal;
            int myRun = run;
            robotRun = run;
            playRequested = play;
            robots = new Thread(() -> runRobots(board, myRun), "bbrobots");
            robots.setUncaughtExceptionHandler(new ErrorHandler("bbrobots"));
            robots.start();
        }
    }

    /**
     * The robots' loop (worker thread). Every change of the deal is made under the lock and only
     * while this run is current, so a new deal or a network run stops it at the next step.
     */
    private void runRobots(DealState board, int myRun) {
        GameWindowController table = BridgeGame.gameWindowController;
        try {
            if (!board.isBiddingOver()) {
                if (BridgeGame.ruleLoader.getBiddingRules() == null) {
                    Dialogs.showMessage(BridgeGame.mainWindow, "Information",
                        "No bidding rules are loaded.", false);
                    return;
                }
                while (!board.isBiddingOver()) {
                    Auction call = WorkerThread.robotCall(board.currentBidder, board);
                    synchronized (lock) {
                        if (myRun != run) {
                            return;
                        }
                        board.addBid(call);
                        if (board.isPassedOut()) {
                            BridgeGame.scoreCalculator.record(board);
                            BridgeGame.replayTool.record(board);
                        }
                        table.updateDeal(board, true);
                    }
                    BridgeGame.trickAnimator.afterCall();
                }
            }
            synchronized (lock) {
                if (!playRequested || board.isPassedOut()) {
                    // Decided under the lock, so a Play click now starts new robots.
                    robots = null;
                    return;
                }
            }
            Bid rules = BridgeGame.ruleLoader.getPlayingRules();
            if (rules == null) {
                Dialogs.showMessage(BridgeGame.mainWindow, "Information",
                    "No playing rules are loaded.", false);
                return;
            }
            synchronized (lock) {
                if (myRun != run) {
                    return;
                }
                if (board.declarer == null) {
                    board.startPlay();
                }
                table.updateDeal(board, true);
            }
            while (!board.isPlayOver()) {
                Seat seat = board.currentPlayer;
                Card card = rules.chooseCard(seat, board);
                synchronized (lock) {
                    if (myRun != run) {
                        return;
                    }
                    if (card == null || !board.isLegalPlay(seat, card)) {
                        Vector<Card> legal = board.legalCards(seat);
                        if (legal.isEmpty()) {
                            return;
                        }
                        card = legal.firstElement();
                    }
                    board.addPlay(new Play(seat, card.getRank(), card.getSuit(), false, null));
                    if (board.isPlayOver()) {
                        BridgeGame.scoreCalculator.record(board);
                        BridgeGame.replayTool.record(board);
                    }
                    table.updateDeal(board, true);
                }
                Trick trick = board.getCurrentTrick();
                BridgeGame.trickAnimator.afterCard(trick != null && trick.isComplete());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Dialogs.showMessage(BridgeGame.mainWindow, "Error",
                "The robots stopped on " + board.boardId + ": " + e, false);
        } finally {
            synchronized (lock) {
                if (robots == Thread.currentThread()) {
                    robots = null;
                }
            }
        }
    }
}
