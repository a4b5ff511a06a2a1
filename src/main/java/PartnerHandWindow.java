import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * "Player's View of Partner's Hand": what South, the player, knows of North's hand - North's calls
 * and the reasons the rules give for them, the cards North has played, and North's remaining cards
 * once North is the dummy and the opening lead is made. Shown and hidden by the check box "Show
 * Player's View of Partner's Hand"; its close box gives the matching guidance
 * (InfoWindowCloseHandler.showPlayerViewInfo).
 */
public class PartnerHandWindow extends InfoWindow {
    private static final int PLAYER = 2;
    private static final int PARTNER = 0;

    public PartnerHandWindow() {
        super("Player's View of Partner's Hand", new InfoWindowCloseHandler() {
            @Override
            public void windowClosing(WindowEvent event) {
                showPlayerViewInfo(event);
            }
        });
    }

    @Override
    protected String buildText(DealState deal) {
        StringBuilder b = new StringBuilder();
        b.append(SEAT_NAMES[PLAYER]).append("'s view of ").append(SEAT_NAMES[PARTNER])
            .append("'s hand\n\n");
        if (deal == null || deal.dealer == null) {
            b.append("No deal is shown.\n");
            return b.toString();
        }
        Seat partner = deal.seats[PARTNER];
        b.append(SEAT_NAMES[PARTNER]).append("'s calls:\n");
        int calls = 0;
        for (Auction call : new Vector<Auction>(deal.calls)) {
            if (call.bidder != partner) {
                continue;
            }
            calls++;
            b.append("  ").append(call.toString());
            if (call.reason != null && call.reason.length() > 0) {
                b.append(": ").append(call.reason);
            }
            b.append('\n');
        }
        if (calls == 0) {
            b.append("  none yet\n");
        }
        if (!deal.isBiddingOver() || deal.isPassedOut() || deal.declarer == null) {
            return b.toString();
        }
        b.append("\nCards ").append(SEAT_NAMES[PARTNER]).append(" has played:");
        int played = 0;
        for (Trick trick : new Vector<Trick>(deal.tricks)) {
            for (int i = 1; i <= trick.size(); i++) {
                if (trick.getPlayerAt(i) == partner && trick.getCardAt(i) != null) {
                    b.append(' ').append(trick.getCardAt(i).getCode());
                    played++;
                }
            }
        }
        b.append(played == 0 ? " none\n" : "\n");
        Trick first = deal.tricks.isEmpty() ? null : deal.tricks.firstElement();
        boolean leadMade = first != null && first.size() > 0;
        if (deal.getDummySeat() == partner && leadMade) {
            Vector<Card> cards = partner.getHand().getUnplayed();
            b.append("\n").append(SEAT_NAMES[PARTNER]).append(" is the dummy; the cards on the table:\n");
            for (int suit = 3; suit >= 0; suit--) {
                b.append("  ").append(SUIT_SYMBOLS[suit]).append(' ')
                    .append(DisplayPanel.suitText(cards, suit)).append('\n');
            }
        } else {
            b.append("\nThe rest of ").append(SEAT_NAMES[PARTNER]).append("'s hand is hidden from ")
                .append(SEAT_NAMES[PLAYER]).append(".\n");
        }
        return b.toString();
    }

    public static final long serialVersionUID = 3318870410725L;
}
