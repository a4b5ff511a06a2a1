/**
 * A variable of the rule set as an operand. Its value is the fact the card set keeps under the
 * variable's name. A test that relates it to another variable only links the two, so it holds.
 */
public class VariableClause extends Clause {
    public VariableClause(String name) {
        super(name);
        valueText = "not set";
    }

    public String getName() {
        return description;
    }

    @Override
    public boolean matchesName(String name) {
        return description.equalsIgnoreCase(name);
    }

    @Override
    public boolean isAlwaysTrue() {
        return true;
    }

    @Override
    public void bind(CardSet cards) {
        String value = cards.get(description);
        valueText = value == null ? "not set" : value;
    }
}
