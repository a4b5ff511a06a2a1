/**
 * A holding measured in real numbers (points and the like, not the call "double"), of a suit or
 * measure with an optional suffix: the holding ranges of the auction are kept under
 * getSuitName(), "NAME" or "NAME of SUFFIX".
 */
public class DoubleCall extends Clause {
    private final BidSuit bidSuit;
    private final String suffix;

    public DoubleCall(String description, BidSuit bidSuit, String suffix) {
        super(description);
        this.bidSuit = bidSuit;
        this.suffix = suffix == null ? "" : suffix.intern();
    }

    public BidSuit getBidSuit() {
        return bidSuit;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    /** The key of the holding: the measure's name, with " of " and the suffix when there is one. */
    public String getSuitName() {
        return suffix == "" ? bidSuit.getName() : bidSuit.getName() + " of " + suffix;
    }
}
