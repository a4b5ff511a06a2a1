/**
 * Step bids: the suit of the call a number of steps above the last bid of the auction.
 */
public class SuitNames implements Observer {
    /** The suit the last resolveStepBid found: a suit name, "notrump", or "" when none. */
    public static String resolvedSuit = "";

    /**
     * Finds the strain of a step bid for the seat's auction: text such as "one step bid" or
     * "2 step bid" (a text without a count means one step). One step above 1H is 1S, two steps
     * 1NT; before any bid, one step is 1C. The strain goes to resolvedSuit.
     */
    public static void resolveStepBid(Seat seat, String text) {
        int steps = BidText.findIndex(TextFormat.word(text, 1));
        if (steps < 1) {
            steps = 1;
        }
        DealState deal = seat == null ? null : seat.getDeal();
        resolvedSuit = "";
        if (deal == null) {
            return;
        }
        int step = 0;
        for (Auction call : deal.calls) {
            if (call.getLevel() > 0) {
                step = (call.getLevel() - 1) * 5 + call.getStrain() + 1;
            }
        }
        step += steps;
        if (step <= 35) {
            int strain = (step - 1) % 5;
            resolvedSuit = strain == 4 ? "notrump" : SUIT_NAMES[strain];
        }
    }
}
