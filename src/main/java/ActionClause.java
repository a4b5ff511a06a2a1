/**
 * A clause that does something rather than test something: the card-tracking actions of the
 * playing rules (RemoveCardsAction). The defaults are those of an action with nothing to track.
 */
public class ActionClause extends Clause {
    public ActionClause(String opcode) {
        super(opcode);
    }

    /** Whether this action may come after the clause in a rule. */
    public boolean canFollow(Clause clause) {
        return true;
    }

    @Override
    public String[] getOptions(Bid bid, MenuItem2 item) {
        return defaultOptions;
    }

    /** Hands the action to the host whose card-tracking model it works on; a plain action needs none. */
    public void attachTo(ClauseHost host) {
    }

    /** Takes cards out of cardTable; a plain action removes none. */
    public void removeCards(GameState world, Formatter formatter, int reference, int level, int engine,
                            TableListener aTable, TableListener tricktaker, TableListener serieskaker,
                            TableListener cardTable, TableListener completedTricks) {
    }

    /** Applies a menu choice to the action; true when it changed. A plain action has no choices. */
    public boolean applyChoice(Bid bid, BiddingEditor editor, MenuItem2 target) {
        return false;
    }
}
