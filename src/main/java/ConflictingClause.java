/**
 * An action that has already settled the cards a rule tracks; a card-tracking action after it
 * would contradict it (RemoveCardsAction.canFollow tests for the type).
 */
public class ConflictingClause extends ActionClause {
    public ConflictingClause(String opcode) {
        super(opcode);
    }
}
