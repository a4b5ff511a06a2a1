/**
 * A counter of a rule set. Its value for a hand starts at the base count (a count DealtHand.countOf
 * knows, such as "high card points"); unless the expression is "just base count", its lines
 * (RuleNode children: add, subtract, multiply, divide, round, limit, each case) then change it
 * in order; comments (RuleTemplate) among the lines are skipped. A counter whose line is "set
 * from bidding" takes the value of the bidding rules' counter of the same name (linked by
 * RuleLoader.finishLoading).
 *
 * It is an AssessmentItem so that the ruleset window can hand it to the item dialogs as one.
 */
public class CounterItem extends AssessmentItem {
    private String expression = "base count changed by the lines";
    private String baseCountName = "";
    /**
     * The bidding rules' counter of the same name, for a counter set from bidding.
     */
    public CounterItem biddingCounter;

    public CounterItem(String name) {
        super(name);
    }

    /**
     * The expression is "just base count" (compared by identity; it is interned here) or a text
     * that says the lines change the base count.
     */
    public void setCalculation(String expression, String baseCountName) {
        this.expression = expression.intern();
        this.baseCountName = baseCountName.intern();
        markChanged();
    }

    public String getExpression() {
        return expression;
    }

    public String getBaseCountName() {
        return baseCountName;
    }

    public void insertRule(RuleNode rule) {
        addChild(rule);
    }

    public boolean removeRule(BaseNode rule) {
        return removeChild(rule);
    }

    public boolean isSetFromBidding() {
        return hasLine("set from bidding");
    }

    public boolean isSetFromAssessment() {
        return hasLine("set from assessment");
    }

    /**
     * A counter is never a selector.
     */
    @Override
    public boolean isSelectorFor(Bid rules) {
        return false;
    }

    /**
     * The counter's value for the hand of cards.getSeat().
     */
    public int countMatches(CardSet cards) {
        if (isSetFromBidding() && biddingCounter != null) {
            return biddingCounter.countMatches(cards);
        }
        double value = 0;
        if (baseCountName.length() > 0) {
            value = Math.max(0, cards.getSeat().getHand().countOf(baseCountName));
        }
        if (expression != "just base count") {
            for (BaseNode line : children) {
                if (line instanceof RuleNode) {
                    value = ((RuleNode) line).apply(value, cards);
                }
            }
        }
        return (int) Math.floor(value);
    }

    @Override
    public String describe() {
        String text = "Counter: " + name + ", calculated as " + expression;
        if (baseCountName.length() > 0) {
            text += " (base count: " + baseCountName + ")";
        }
        return text;
    }

    private boolean hasLine(String text) {
        for (BaseNode line : children) {
            if (line instanceof RuleNode && ((RuleNode) line).getLineText().equals(text)) {
                return true;
            }
        }
        return false;
    }
}
