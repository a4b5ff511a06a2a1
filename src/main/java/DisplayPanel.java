/*
 * The constructor picks a layout by kind: a titled, scrolling text area for the auction and the
 * play, a grid of four hands around a centre component, or a centre component over a one-line
 * trick status. refresh() and clear() move themselves onto the event thread, read the deal from
 * BridgeGame.gameWindowController and dispatch on kind; the text views are rebuilt by static
 * builders that read the DealState fields directly. The TABLE kind writes the current trick into
 * the four shared seat status fields of BridgeGame and also drives the board renderer, the score
 * calculator and the options panel on each refresh.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * One of the four display areas of the game table, drawn from the loaded deal
 * (GameWindowController.getDeal()): the auction with the robots' reasons, the tricks played, the
 * four hands around the table, and the table itself (the current trick in the counter grid, the
 * board, contract and score lines). refresh() may be called from any thread; the drawing is done on
 * the event thread.
 */
public class DisplayPanel extends JPanel implements Observer {
    public static final int AUCTION = 0;
    public static final int PLAY = 1;
    public static final int HANDS = 2;
    public static final int TABLE = 3;

    /**
     * Grid cells of the seats in the hands layout: North (1,0) top middle, East (2,1) right, South
     * (1,2) bottom, West (0,1) left; cell (1,1) is left for the centre component.
     */
    private static final int[] COMPASS_X = { 1, 2, 1, 0 };
    private static final int[] COMPASS_Y = { 0, 1, 2, 1 };

    /**
     * The kind decides which of the fields below exist: text only for AUCTION and PLAY, seatLabels
     * and suitLines only for HANDS, trickLabel only for TABLE; the others stay null, which is why
     * clear() tests text first.
     */
    private final int kind;
    private JTextArea text;
    private JLabel[] seatLabels;
    private JLabel[][] suitLines;
    private JLabel trickLabel;

    /**
     * @param kind    AUCTION, PLAY, HANDS or TABLE
     * @param centre  the component in the middle of the hands (HANDS: the table display) or the
     *                counter grid (TABLE); null for the others
     */
    public DisplayPanel(int kind, Component centre) {
        this.kind = kind;
        setBackground(ColorScheme.background);
        setForeground(ColorScheme.foreground);
        if (kind == AUCTION || kind == PLAY) {
            setLayout(new BorderLayout());
            text = newTextArea();
            JScrollPane scroll = new JScrollPane(text);
            scroll.setBorder(BorderFactory.createTitledBorder(kind == AUCTION ? "Auction" : "Play"));
            add(scroll, BorderLayout.CENTER);
        } else if (kind == HANDS) {
            buildHands(centre);
        } else {
            setLayout(new BorderLayout());
            add(centre, BorderLayout.CENTER);
            trickLabel = new JLabel(" ", SwingConstants.CENTER);
            trickLabel.setFont(BridgeGame.dialogFont);
            trickLabel.setForeground(ColorScheme.foreground);
            add(trickLabel, BorderLayout.SOUTH);
        }
    }

    /** A read-only text area in the table's font and colours (also the info windows'). */
    static JTextArea newTextArea() {
        JTextArea area = new JTextArea();
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(BridgeGame.monoFontSmall);
        area.setBackground(ColorScheme.background);
        area.setForeground(ColorScheme.foreground);
        return area;
    }

    private void buildHands(Component centre) {
        setLayout(new GridBagLayout());
        seatLabels = new JLabel[4];
        suitLines = new JLabel[4][4];
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(4, 4, 4, 4);
        for (int seat = 0; seat < 4; seat++) {
            // Five rows: the seat title, then one row per suit, spades at the top because the
            // inner loop runs from suit 3 down to 0.
            JPanel hand = new JPanel(new GridLayout(5, 1));
            hand.setOpaque(false);
            seatLabels[seat] = new JLabel(SEAT_NAMES[seat]);
            seatLabels[seat].setFont(BridgeGame.monoBoldFontMedium);
            seatLabels[seat].setForeground(ColorScheme.foreground);
            hand.add(seatLabels[seat]);
            for (int suit = 3; suit >= 0; suit--) {
                JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
                line.setOpaque(false);
                line.add(new CardSlotLabel(suit));
                // Indexed by suit number rather than by row, so drawHands can fill the lines by
                // suit without knowing the display order.
                suitLines[seat][suit] = new JLabel(" ");
                suitLines[seat][suit].setFont(BridgeGame.monoFontMedium);
                suitLines[seat][suit].setForeground(ColorScheme.defaultForeground);
                line.add(suitLines[seat][suit]);
                hand.add(line);
            }
            c.gridx = COMPASS_X[seat];
            c.gridy = COMPASS_Y[seat];
            c.anchor = GridBagConstraints.WEST;
            add(hand, c);
        }
        // The centre component takes the middle cell that the compass positions leave empty.
        c.gridx = 1;
        c.gridy = 1;
        c.anchor = GridBagConstraints.CENTER;
        add(centre, c);
    }

    /** Redraws this part from the loaded deal. */
    public void refresh() {
        // Off the event thread the call is queued to run again there, and the caller returns at
        // once without waiting for the drawing.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::refresh);
            return;
        }
        GameWindowController table = BridgeGame.gameWindowController;
        DealState deal = table == null ? null : table.getDeal();
        try {
            // Without a dealer there is nothing to lay out; auctionText needs the dealer's index
            // to place the first call.
            if (deal == null || deal.dealer == null) {
                clear();
            } else if (kind == AUCTION) {
                text.setText(auctionText(deal));
                // The grid and the contract stay in view; the reasons below them scroll.
                text.setCaretPosition(0);
            } else if (kind == PLAY) {
                text.setText(playText(deal));
            } else if (kind == HANDS) {
                drawHands(deal);
            } else {
                drawTable(deal);
            }
            // Only the TABLE panel updates these shared displays, so they are redrawn once per
            // refresh rather than once per panel.
            if (kind == TABLE) {
                BridgeGame.boardRenderer.render(deal, table == null ? "" : table.getModeText());
                BridgeGame.scoreCalculator.show(deal);
                BridgeGame.optionsPanel.refresh();
            }
        } catch (RuntimeException e) {
            // The robots or a network seat changed the deal while it was drawn; the refresh that
            // follows each change draws it again.
        }
    }

    /** Blanks this part (on the event thread). */
    public void clear() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::clear);
            return;
        }
        if (text != null) {
            text.setText("");
        } else if (kind == HANDS) {
            for (int seat = 0; seat < 4; seat++) {
                seatLabels[seat].setText(SEAT_NAMES[seat]);
                for (int suit = 0; suit < 4; suit++) {
                    suitLines[seat][suit].setText(" ");
                }
            }
        } else {
            // TABLE blanks the counter grid and the status field highlights, then the status line.
            clearTrick();
            trickLabel.setText(" ");
        }
    }

    static String seatName(Seat seat) {
        return seat == null ? "?" : seat.getName();
    }

    /**
     * Pads on the right only and never cuts, so a string longer than the width pushes the
     * following columns right.
     */
    private static String pad(String s, int width) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < width) {
            b.append(' ');
        }
        return b.toString();
    }

    /** The auction as a grid from North to West, the contract, and each call with its reason. */
    static String auctionText(DealState deal) {
        // Works on a copy of the calls, so that a robot adding a call during the drawing does not
        // disturb the two loops.
        Vector<Auction> calls = new Vector<Auction>(deal.calls);
        StringBuilder b = new StringBuilder();
        for (int seat = 0; seat < 4; seat++) {
            b.append(pad(SEAT_NAMES[seat], 9));
        }
        b.append('\n');
        // The first row starts in the dealer's column. With East dealing (index 1), one blank
        // 9-wide cell comes first and the first call lands under East.
        int column = deal.dealer.getIndex();
        for (int i = 0; i < column; i++) {
            b.append(pad("", 9));
        }
        for (Auction call : calls) {
            b.append(pad(call.toString(), 9));
            column++;
            // After the West column the grid wraps to a new row.
            if (column == 4) {
                b.append('\n');
                column = 0;
            }
        }
        boolean over = deal.isBiddingOver();
        if (!over) {
            b.append("?");
        }
        // The "?" marks the seat to call. The line is ended only when a row is unfinished or a "?"
        // was added; a row that just closed at West already ended with a newline.
        if (column != 0 || !over) {
            b.append('\n');
        }
        b.append('\n');
        if (over) {
            b.append("Contract: ").append(deal.getContractText()).append("\n\n");
        }
        // The counted seat, starting at the dealer and moving one seat per call, names a call only
        // when the call has no bidder of its own.
        int bidder = deal.dealer.getIndex();
        for (Auction call : calls) {
            String name = call.bidder != null ? call.bidder.getName() : SEAT_NAMES[bidder];
            b.append(name).append(' ').append(call.toString());
            if (call.reason != null && call.reason.length() > 0) {
                b.append(": ").append(call.reason);
            }
            b.append('\n');
            bidder = (bidder + 1) % 4;
        }
        return b.toString();
    }

    /** The tricks played: leader, the four cards, the winner. */
    static String playText(DealState deal) {
        // The play view stays empty during the bidding and after a pass-out.
        if (!deal.isBiddingOver() || deal.isPassedOut() || deal.tricks == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append("Tricks N/S ").append(deal.tricksWon(0))
            .append("  E/W ").append(deal.tricksWon(1)).append("\n\n");
        // Only non-empty tricks are numbered, so the empty trick opened at the start of the play
        // gets no line.
        int number = 0;
        for (Trick trick : new Vector<Trick>(deal.tricks)) {
            if (trick == null || trick.size() == 0) {
                continue;
            }
            number++;
            // Single-digit numbers get a leading space, so " 9." and "10." line up.
            b.append(number < 10 ? " " : "").append(number).append(". ");
            // Trick positions run from 1 to size(); the loop stops at the first position without a
            // card.
            for (int i = 1; i <= trick.size(); i++) {
                Card card = trick.getCardAt(i);
                Seat player = trick.getPlayerAt(i);
                if (card == null) {
                    break;
                }
                b.append(player == null ? "?" : SEAT_LETTERS[player.getIndex()]).append(' ')
                    .append(card.getCode()).append("  ");
            }
            if (trick.isComplete() && trick.getWinner() != null) {
                b.append("- ").append(trick.getWinner().getName());
            }
            b.append('\n');
        }
        return b.toString();
    }

    /** The ranks of one suit of a hand, highest first ("A K 10 7"), or "-" for none. */
    static String suitText(Vector<Card> cards, int suit) {
        StringBuilder b = new StringBuilder();
        // Walks backwards because getUnplayed lists by suit and then rank ascending, so the ranks
        // of a suit come out highest first.
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card card = cards.elementAt(i);
            if (card.suit == suit) {
                if (b.length() > 0) {
                    b.append(' ');
                }
                b.append(card.getRank());
            }
        }
        return b.length() == 0 ? "-" : b.toString();
    }

    /** The seat whose turn it is (to bid or to play), or null. */
    static Seat seatToAct(DealState deal) {
        // During the auction the seat to call; afterwards null once the board is passed out, has
        // no declarer or has finished its play, else the seat to play.
        if (!deal.isBiddingOver()) {
            return deal.currentBidder;
        }
        if (deal.isPassedOut() || deal.declarer == null || deal.isPlayOver()) {
            return null;
        }
        return deal.currentPlayer;
    }

    private void drawHands(DealState deal) {
        Seat toAct = seatToAct(deal);
        Seat declarer = deal.declarer;
        // Uses getDummySeat, the declarer's partner, rather than deal.dummy, which holds the
        // declarer.
        Seat dummy = declarer == null ? null : deal.getDummySeat();
        for (int seat = 0; seat < 4; seat++) {
            DealtHand hand = deal.hands[seat];
            StringBuilder title = new StringBuilder(SEAT_NAMES[seat]);
            if (hand != null) {
                title.append("  ").append(hand.highCardPoints()).append(" HCP");
            }
            // Compared by identity with deal.seats, the same Seat objects that DealState stores as
            // dealer, declarer and turn.
            if (deal.dealer == deal.seats[seat]) {
                title.append("  dealer");
            }
            if (declarer == deal.seats[seat]) {
                title.append("  declarer");
            }
            if (dummy == deal.seats[seat]) {
                title.append("  dummy");
            }
            if (toAct == deal.seats[seat]) {
                title.append(deal.isBiddingOver() ? "  - to play" : "  - to bid");
            }
            seatLabels[seat].setText(title.toString());
            // Only the unplayed cards are shown, so a hand shrinks as its cards are played.
            Vector<Card> cards = hand == null ? new Vector<Card>() : hand.getUnplayed();
            for (int suit = 0; suit < 4; suit++) {
                suitLines[seat][suit].setText(suitText(cards, suit));
            }
        }
    }

    /**
     * Maps a seat index to its status field in the counter grid; every index other than 0, 1 and 2
     * gives West's field.
     */
    private CountField statusField(int seat) {
        switch (seat) {
            case 0:
                return BridgeGame.northStatus;
            case 1:
                return BridgeGame.eastStatus;
            case 2:
                return BridgeGame.southStatus;
            default:
                return BridgeGame.westStatus;
        }
    }

    private void clearTrick() {
        // Resetting every background removes the highlight of the previous trick's winner.
        BridgeGame.counterPanel.clear(true);
        for (int seat = 0; seat < 4; seat++) {
            statusField(seat).setBackground(ColorScheme.background);
        }
    }

    /** The current trick in the counter grid, each card at its player's side. */
    private void drawTable(DealState deal) {
        // Cleared first so that cards of the previous trick never remain beside the new one.
        clearTrick();
        if (!deal.isBiddingOver()) {
            trickLabel.setText("Bidding");
            return;
        }
        if (deal.isPassedOut()) {
            trickLabel.setText("Passed out");
            return;
        }
        Trick trick = deal.getCurrentTrick();
        if (deal.declarer == null || trick == null) {
            trickLabel.setText(" ");
            return;
        }
        for (int i = 1; i <= trick.size(); i++) {
            Card card = trick.getCardAt(i);
            Seat player = trick.getPlayerAt(i);
            if (card == null || player == null) {
                break;
            }
            CountField field = statusField(player.getIndex());
            // Each card shows as rank letter and suit symbol in its player's field, coloured by
            // suit.
            field.setText(RANK_LETTERS[card.rank] + SUIT_SYMBOLS[card.suit]);
            field.setForeground(ColorScheme.getColor(card.suit));
        }
        // The trick's position in the list, counted from 1.
        int number = deal.tricks.indexOf(trick) + 1;
        // A complete trick stays on view, with its winner highlighted, until the next card opens a
        // new trick in DealState.
        Seat winner = trick.isComplete() ? trick.getWinner() : null;
        if (winner != null) {
            statusField(winner.getIndex()).setBackground(ColorScheme.highlight);
            trickLabel.setText("Trick " + number + " won by " + winner.getName());
        } else if (deal.isPlayOver()) {
            trickLabel.setText("Play finished");
        } else {
            // An unfinished trick names the seat whose card is awaited.
            trickLabel.setText("Trick " + number + " - " + seatName(deal.currentPlayer) + " to play");
        }
    }

    /**
     * Serialization version number for this panel, as the serializable Swing component it extends.
     */
    public static final long serialVersionUID = 7341190288456L;
}
