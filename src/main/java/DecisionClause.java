/**
 * The outcome of an assessment of the rule set, by the assessment's name ("true" or "false"). The
 * evaluation keeps the outcomes among the facts of the card set, under the assessment's name.
 */
public class DecisionClause extends Clause {
    public DecisionClause(String name) {
        super(name);
        valueText = "not set";
    }

    @Override
    public boolean isBoolean() {
        return true;
    }

    @Override
    public boolean matchesName(String name) {
        return description.equalsIgnoreCase(name);
    }

    @Override
    public void bind(CardSet cards) {
        String outcome = cards.get(description);
        valueText = outcome == null ? "not set" : outcome;
    }
}
