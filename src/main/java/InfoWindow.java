/*
 * Shows a read-only text summary in a scrolling text area: the program version, the loaded rule
 * sets, the table mode, the running N/S total and the state of the shown deal. refresh takes the
 * deal from BridgeGame.gameWindowController and hands it to buildText, which reads everything else
 * from BridgeGame's shared fields. showWindow refreshes before it shows the window, so the window
 * never opens with old text. The close box does nothing by itself; only the close handler given to
 * the constructor reacts to it.
 */
import java.awt.BorderLayout;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * The Info window: the program, the loaded rules and the state of the shown deal (board, contract,
 * tricks, score, the strength of each hand). It is shown and hidden by the check box "Show Info
 * Window"; its close box only answers with the guidance of InfoWindowCloseHandler.
 */
public class InfoWindow extends JFrame implements Observer {
    /**
     * Replaced whole on every refresh; the user can't edit it.
     */
    private final JTextArea text;

    public InfoWindow() {
        this("Info", new InfoWindowCloseHandler());
    }

    /**
     * Lets a subclass give its own title and close handler while keeping the same text area and
     * layout.
     */
    protected InfoWindow(String title, WindowListener closeHandler) {
        super(title);
        // Without this a JFrame hides itself on the close box, and the window would go away while
        // the menu's check box still says it is shown.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(closeHandler);
        text = DisplayPanel.newTextArea();
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        setSize(460, 380);
    }

    /** Shows or hides the window (event thread). */
    void showWindow(boolean visible) {
        if (visible) {
            refresh();
            // Only a window that is not already open is centred on the main window, so calling
            // this again while it is open leaves a window the user has moved where it is.
            if (!isVisible()) {
                setLocationRelativeTo(BridgeGame.mainWindow);
            }
        }
        setVisible(visible);
    }

    /** Redraws the text from the loaded deal (event thread). */
    void refresh() {
        GameWindowController table = BridgeGame.gameWindowController;
        // No controller means no deal; buildText then writes the header lines and "No deal is
        // shown."
        DealState deal = table == null ? null : table.getDeal();
        try {
            text.setText(buildText(deal));
            // setText leaves the caret, and so the scroll position, at the end; moving it to 0
            // shows the top of the text.
            text.setCaretPosition(0);
        } catch (RuntimeException e) {
            // The deal changed while it was read; the next refresh draws it again.
        }
    }

    protected String buildText(DealState deal) {
        StringBuilder b = new StringBuilder();
        b.append("Bridge Game ").append(BridgeGame.version.trim())
            .append("  (").append(BridgeGame.buildDate).append(")\n\n");
        if (BridgeGame.ruleLoader != null) {
            Bid bidding = BridgeGame.ruleLoader.getBiddingRules();
            Bid playing = BridgeGame.ruleLoader.getPlayingRules();
            // The "" + turns the ruleset name into text, so a null name prints as "null" rather
            // than failing.
            b.append("Bidding rules: ").append(bidding == null ? "none" : "" + bidding.getRulesetName())
                .append('\n');
            b.append("Playing rules: ").append(playing == null ? "none" : "" + playing.getRulesetName())
                .append("\n\n");
        }
        GameWindowController table = BridgeGame.gameWindowController;
        if (table != null) {
            b.append("Table: ").append(table.getModeText()).append('\n');
        }
        if (BridgeGame.scoreCalculator != null) {
            b.append("Total N/S: ").append(ScoreCalculator.signed(BridgeGame.scoreCalculator.getTotal()))
                .append(" in ").append(BridgeGame.scoreCalculator.getDealsScored()).append(" deals\n");
        }
        b.append('\n');
        // A deal that has no dealer yet counts as no deal, but the program, rules and total lines
        // above are still shown.
        if (deal == null || deal.dealer == null) {
            b.append("No deal is shown.\n");
            return b.toString();
        }
        b.append(BridgeGame.boardRenderer.getBoardTitle()).append('\n');
        b.append("Dealer: ").append(deal.dealer.getName()).append('\n');
        b.append("Vulnerable: ").append(table.getVulnerability()).append('\n');
        b.append("Calls made: ").append(deal.calls.size()).append('\n');
        if (deal.isBiddingOver()) {
            b.append("Contract: ").append(deal.getContractText()).append('\n');
            if (!deal.isPassedOut()) {
                // Index 0 is the N/S side and index 1 the E/W side; a passed-out deal has no play,
                // so it gets no tricks line.
                b.append("Tricks: N/S ").append(deal.tricksWon(0))
                    .append("  E/W ").append(deal.tricksWon(1)).append('\n');
            }
            if (ScoreCalculator.isFinished(deal)) {
                b.append("Score (N/S): ").append(ScoreCalculator.signed(deal.score())).append('\n');
            }
        } else {
            // Until the bidding ends, the line names the seat whose turn it is, and no contract is
            // shown.
            b.append("Bidding: ").append(DisplayPanel.seatName(deal.currentBidder)).append(" to bid\n");
        }
        b.append("\nHigh card points and suit lengths (S-H-D-C):\n");
        for (int seat = 0; seat < 4; seat++) {
            DealtHand hand = deal.hands[seat];
            // A seat without a hand is left out, so fewer than four lines may follow the heading.
            if (hand == null) {
                continue;
            }
            // The lengths are written from index 3 down to 0 to match the S-H-D-C heading, so
            // index 3 is spades and 0 is clubs; a 12-point hand with 5 spades, 3 hearts, 3
            // diamonds and 2 clubs prints "12  5-3-3-2" after its seat name.
            b.append("  ").append(SEAT_NAMES[seat]).append(": ").append(hand.highCardPoints())
                .append("  ").append(hand.length(3)).append('-').append(hand.length(2)).append('-')
                .append(hand.length(1)).append('-').append(hand.length(0)).append('\n');
        }
        return b.toString();
    }

    public static final long serialVersionUID = 6630028815574L;
}
