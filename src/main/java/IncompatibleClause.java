/**
 * An action that replaces the card-tracking list as a whole, so no action that edits the list may
 * follow it in a rule (RemoveCardsAction.canFollow tests for the type).
 */
public class IncompatibleClause extends ActionClause {
    public IncompatibleClause(String opcode) {
        super(opcode);
    }
}
