import javax.swing.JLabel;

/**
 * Shows the board line of the game table (board, dealer, vulnerability) and keeps the
 * vulnerability of the current board. Local boards set it when they are dealt; a network run sets
 * it from the server's board line (NetrunPlayer).
 */
public class BoardRenderer {
    public final JLabel label;
    private volatile boolean nsVulnerable;
    private volatile boolean ewVulnerable;

    public BoardRenderer() {
        label = new JLabel(" ");
        label.setFont(BridgeGame.monoBoldFontMedium);
        label.setForeground(ColorScheme.foreground);
    }

    /**
     * Sets the vulnerability of one side.
     *
     * @param nsSide      true for North/South, false for East/West
     * @param vulnerable  whether that side is vulnerable
     */
    public void setVulnerable(boolean nsSide, boolean vulnerable) {
        if (nsSide) {
            nsVulnerable = vulnerable;
        } else {
            ewVulnerable = vulnerable;
        }
    }

    /** Sets both sides from a vulnerability text ("neither", "N/S", "E/W" or "both"). */
    public void setVulnerability(String text) {
        setVulnerable(true, "N/S".equals(text) || "both".equals(text));
        setVulnerable(false, "E/W".equals(text) || "both".equals(text));
    }

    /** The vulnerability as DealState writes it: "neither", "N/S", "E/W" or "both". */
    public String getVulnerability() {
        if (nsVulnerable && ewVulnerable) {
            return "both";
        }
        if (nsVulnerable) {
            return "N/S";
        }
        if (ewVulnerable) {
            return "E/W";
        }
        return "neither";
    }

    /** The title of the shown board, e.g. "Board 7" ("" when no board is shown). */
    public String getBoardTitle() {
        DealState deal = BridgeGame.gameWindowController == null ? null
            : BridgeGame.gameWindowController.getDeal();
        if (deal == null || deal.boardId == null) {
            return "";
        }
        return deal.boardId;
    }

    /** Redraws the board line for the deal (on the event thread). */
    void render(DealState deal, String mode) {
        String suffix = mode == "local play" || mode.length() == 0 ? "" : "   (" + mode + ")";
        if (deal == null || deal.dealer == null) {
            label.setText("No board shown" + suffix);
            return;
        }
        label.setText(getBoardTitle() + "   Dealer " + deal.dealer.getName()
            + "   Vulnerable: " + getVulnerability() + suffix);
    }
}
