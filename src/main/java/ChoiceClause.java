/**
 * An operand that takes one of a fixed list of values; the list is its menu of values.
 */
public class ChoiceClause extends Clause {
    private final String[] choices;

    public ChoiceClause(String description, String[] choices) {
        super(description);
        this.choices = choices;
        valueText = "none";
    }

    @Override
    public boolean isEnumeratedOperand() {
        return true;
    }

    @Override
    public String[] getMenuValues(Bid bid, MenuItem2 item) {
        return choices;
    }
}
