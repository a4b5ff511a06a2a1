/**
 * An action that replaces the card-tracking list as a whole, so no action that edits the list may
 * follow it in a rule (RemoveCardsAction.canFollow).
 */
public class IncompatibleClause extends ActionClause {
    public IncompatibleClause(String opcode) {
        super(opcode);
    }

    @Override
    public boolean canFollow(Clause clause) {
        return !(clause instanceof ActionClause);
    }
}
