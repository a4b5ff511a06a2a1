/**
 * An operand about a suit or measure of the hand (the subject of a fact), such as the length of
 * a suit a rule tests.
 */
public class SubjectClause extends Clause {
    private final BidSuit bidSuit;

    public SubjectClause(String description, BidSuit bidSuit) {
        super(description);
        this.bidSuit = bidSuit;
    }

    public BidSuit getBidSuit() {
        return bidSuit;
    }
}
