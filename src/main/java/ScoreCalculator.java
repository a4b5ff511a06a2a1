import javax.swing.JLabel;

/**
 * Scores the deals of the game table: shows the contract, the tricks won by each side and the
 * duplicate score of a finished deal (N/S's view), and keeps a running total of the local deals.
 * A network run suspends the total (its deals are the server's). contractSourceLabel shows where the
 * contract comes from ("actual" or "inferred", iniConfig.contractSource; the owners of that setting
 * write it), as "Contract source: inferred".
 */
public class ScoreCalculator {
    public JLabel contractSourceLabel;
    final JLabel contractText;
    final JLabel tricksLabel;
    final JLabel scoreLabel;
    private boolean suspended;
    private int total;
    private int dealsScored;
    private DealState lastScored;

    public ScoreCalculator() {
        contractText = newLabel();
        contractSourceLabel = new JLabel() {
            @Override
            public void setText(String source) {
                super.setText("Contract source: " + source.trim());
            }
        };
        contractSourceLabel.setFont(BridgeGame.monoFontMedium);
        contractSourceLabel.setForeground(ColorScheme.foreground);
        contractSourceLabel.setToolTipText("Where the contract comes from");
        tricksLabel = newLabel();
        scoreLabel = newLabel();
        show(null);
    }

    private static JLabel newLabel() {
        JLabel label = new JLabel(" ");
        label.setFont(BridgeGame.monoFontMedium);
        label.setForeground(ColorScheme.foreground);
        return label;
    }

    /** Stops adding deals to the total (network run). */
    public synchronized void suspend() {
        suspended = true;
    }

    /** Adds deals to the total again. */
    public synchronized void resume() {
        suspended = false;
    }

    /** Clears the total. */
    public synchronized void reset() {
        total = 0;
        dealsScored = 0;
        lastScored = null;
    }

    public synchronized int getTotal() {
        return total;
    }

    public synchronized int getDealsScored() {
        return dealsScored;
    }

    /**
     * Adds a finished deal (played out or passed out) to the total, once, unless suspended.
     */
    public synchronized void record(DealState deal) {
        if (suspended || deal == null || deal == lastScored) {
            return;
        }
        lastScored = deal;
        dealsScored++;
        total += deal.score();
    }

    /** True when the deal's auction is over and its play is finished (or it was passed out). */
    static boolean isFinished(DealState deal) {
        return deal != null && deal.dealer != null && deal.isBiddingOver() && deal.isPlayOver();
    }

    /** Redraws the contract, tricks and score labels (on the event thread). */
    void show(DealState deal) {
        String totalText;
        synchronized (this) {
            totalText = "Total N/S " + signed(total) + " (" + dealsScored + " deals)"
                + (suspended ? " - not counting network deals" : "");
        }
        if (deal == null || deal.dealer == null) {
            contractText.setText("Contract: -");
            tricksLabel.setText(" ");
            scoreLabel.setText(totalText);
            return;
        }
        if (!deal.isBiddingOver()) {
            contractText.setText("Contract: (bidding)");
            tricksLabel.setText(" ");
            scoreLabel.setText(totalText);
            return;
        }
        contractText.setText("Contract: " + deal.getContractText());
        if (deal.isPassedOut()) {
            tricksLabel.setText(" ");
        } else {
            tricksLabel.setText("Tricks N/S " + deal.tricksWon(0) + "  E/W " + deal.tricksWon(1));
        }
        if (isFinished(deal)) {
            scoreLabel.setText("Score N/S " + signed(deal.score()) + "   " + totalText);
        } else {
            scoreLabel.setText(totalText);
        }
    }

    static String signed(int value) {
        return value > 0 ? "+" + value : Integer.toString(value);
    }
}
