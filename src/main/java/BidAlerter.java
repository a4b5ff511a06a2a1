import java.util.Vector;

/**
 * The alert data of a robot's call: the rules of the rule set that make this call (rules), those
 * whose conditions held (matchedRules; a second one is marked alternative), the point ranges the
 * seat's calls have shown up to this call (pointRules) and those this call narrowed
 * (matchedPointRules).
 */
public class BidAlerter {
    public final Vector<Rule> rules = new Vector<Rule>();
    public final Vector<Rule> matchedRules = new Vector<Rule>();
    public final Vector<HoldingRange> pointRules = new Vector<HoldingRange>();
    public final Vector<HoldingRange> matchedPointRules = new Vector<HoldingRange>();

    public BidAlerter(Bidding shown) {
        pointRules.addAll(shown.holdingRanges.values());
    }
}
