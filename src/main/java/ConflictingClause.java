/**
 * An action that has already settled the cards a rule tracks; a card-tracking action after it
 * would contradict it (RemoveCardsAction.canFollow).
 */
public class ConflictingClause extends ActionClause {
    public ConflictingClause(String opcode) {
        super(opcode);
    }

    @Override
    public boolean canFollow(Clause clause) {
        return !(clause instanceof ConflictingClause);
    }
}
