import java.util.Vector;

/**
 * A call of the auction (SuitBid, NoTrumpBid, PassBid, DoubleBid, RedoubleBid), made by bidder.
 * It is also the seat's auction record up to this call: getState() is what the seat's calls have
 * shown so far (it starts as what the seat's earlier call showed). As a clause its value is the
 * call's text, "1NT", "4S", "Pass", "Double", "Redouble".
 */
public abstract class Auction extends Clause {
    public Seat bidder;
    /** Why the robot made the call: the rule and what its conditions found ("" if not a robot's call). */
    public String reason = "";
    /** The alert data of a robot call; null when there is none. */
    BidAlerter alerter;
    private final int level;
    private final int strain;
    private final String bidText;
    private final boolean alertable;
    private final Bidding bidding;

    /**
     * level 1..7 and strain 0..4 for a bid, 0 and -1 for the other calls; text as toString gives
     * it; bidText as getBidText gives it; alertable: the call was marked for an alert.
     */
    protected Auction(Seat bidder, int level, int strain, String text, String bidText, boolean alertable) {
        super(text.intern());
        this.bidder = bidder;
        this.level = level;
        this.strain = strain;
        this.bidText = bidText.intern();
        this.alertable = alertable;
        Auction earlier = bidder == null ? null : bidder.getLastBid();
        bidding = earlier == null ? new Bidding() : new Bidding(earlier.getState());
    }

    public int getLevel() {
        return level;
    }

    /** 0..3 a suit, 4 no trump, -1 for pass, double and redouble. */
    public int getStrain() {
        return strain;
    }

    public boolean isPass() {
        return false;
    }

    public boolean isDouble() {
        return false;
    }

    public boolean isRedouble() {
        return false;
    }

    /** The call as the seat's line says it: "bids 1NT", "passes", "doubles", "redoubles". */
    public String getBidText() {
        return bidText;
    }

    @Override
    public String toString() {
        return description;
    }

    public BidAlerter getAlerter() {
        return alerter;
    }

    /** True when the call was marked for an alert, or a rule that is not natural made it. */
    public boolean needsAlert() {
        if (alertable) {
            return true;
        }
        if (alerter != null) {
            for (Rule rule : alerter.matchedRules) {
                if (AlertChecker.shouldAlert(rule.category)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the seat's calls up to this one have shown. */
    public Bidding getState() {
        return bidding;
    }

    /** The suits the seat has bid. */
    public Vector<String> getSuits() {
        return bidding.suits;
    }

    /** True when the partnership has shown eight cards in a major, or both have bid it. */
    public boolean hasMajorFit() {
        return hasFit(2) || hasFit(3);
    }

    public boolean hasMinorFit() {
        return hasFit(0) || hasFit(1);
    }

    private boolean hasFit(int suit) {
        Seat partner = bidder == null ? null : bidder.getPartner();
        Auction partners = partner == null ? null : partner.getLastBid();
        if (partners == null) {
            return false;
        }
        String name = SUIT_NAMES[suit];
        if (getSuits().contains(name) && partners.getSuits().contains(name)) {
            return true;
        }
        CountRange mine = bidding.countRanges.get(name);
        CountRange theirs = partners.getState().countRanges.get(name);
        return mine != null && theirs != null && mine.min + theirs.min >= 8;
    }
}
