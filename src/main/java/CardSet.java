import java.util.Hashtable;

/**
 * The hand under evaluation: a seat of a deal, plus a scratch table of facts the conditions
 * note while they are checked (RuleCondition keeps the hand "pattern" here).
 */
public class CardSet extends Hashtable<String, String> {
    private final Seat seat;
    private final DealState deal;

    public CardSet(Seat seat, DealState deal) {
        this.seat = seat;
        this.deal = deal;
    }

    public Seat getSeat() {
        return seat;
    }

    public DealState getDeal() {
        return deal;
    }

    private static final long serialVersionUID = 1L;
}
