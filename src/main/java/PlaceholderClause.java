/**
 * The empty clause of a condition not filled in yet (an empty text). A condition on it holds
 * always, and the editors show it apart (match codes + 160).
 */
public class PlaceholderClause extends Clause {
    public PlaceholderClause() {
        super("");
        valueText = "not set";
    }

    @Override
    public boolean isSimpleOperand() {
        return false;
    }

    @Override
    public boolean isAlwaysTrue() {
        return true;
    }
}
