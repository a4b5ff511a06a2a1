/**
 * An operand that refers to a call of the auction: "partner's last bid", "my last bid",
 * "left-hand opponent's last bid", "right-hand opponent's last bid" (that seat's last call) or
 * "opening bid" (the first call that is not a pass). Its value is the call as Auction.toString()
 * gives it ("1NT", "4S", "Pass", "Double"), or "none".
 */
public class ReferenceClause extends Clause {
    private static final String[] PHRASES = { "my last bid", "left-hand opponent's last bid",
        "partner's last bid", "right-hand opponent's last bid", "opening bid" };
    private static final int OPENING = 4;

    /** Seat offset from the bound seat (0 me .. 3 right-hand opponent), or OPENING. */
    private final int kind;
    private Seat referenced;

    public ReferenceClause(String description, int kind) {
        super(description);
        this.kind = kind;
        valueText = "none";
    }

    @Override
    public boolean isEnumeratedOperand() {
        return true;
    }

    @Override
    public void bind(CardSet cards) {
        Auction call = findCall(cards.getSeat(), cards.getDeal());
        referenced = call == null ? null : call.bidder;
        valueText = call == null ? "none" : call.toString();
    }

    /** The table model of the seat that made the referenced call; null when there is none. */
    public BridgeTableModel getModelFor(CardSet cards) {
        bind(cards);
        if (referenced == null) {
            return null;
        }
        return new Formatter(cards.getSeat(), cards.getDeal()).getHand(referenced.getIndex());
    }

    private Auction findCall(Seat seat, DealState deal) {
        if (seat == null || deal == null) {
            return null;
        }
        if (kind != OPENING) {
            return deal.seats[(seat.getIndex() + kind) % 4].getLastBid();
        }
        for (Auction call : deal.calls) {
            if (call.getLevel() > 0) {
                return call;
            }
        }
        return null;
    }

    /** Parses a whole line that is one of the call references. */
    public static void parse(BidBlockParser parser) {
        for (int i = 0; i < PHRASES.length; i++) {
            if (ClauseParser.acceptLine(parser, PHRASES[i])) {
                parser.parsedClause = new ReferenceClause(parser.description, i);
                return;
            }
        }
    }
}
