/**
 * What a rule's conditions are checked against: the seat and its cards in a deal, and the log
 * whose current text is the call the rule would make.
 */
public class EvalContext {
    public Seat seat;
    public CardSet cards;
    /** When set, each condition's left clause must score 1 (RuleCondition: reason 303). */
    public boolean isRequired;
    public BidLog bidLog;
    private final DealState deal;

    public EvalContext(Seat seat, DealState deal, BidLog bidLog) {
        this.seat = seat;
        this.deal = deal;
        this.bidLog = bidLog;
        cards = new CardSet(seat, deal);
    }

    /** The deal being evaluated; never null. */
    public DealState getDealState() {
        return deal;
    }
}
