/**
 * Keeps the action clauses that work on a card-tracking model, such as the action that removes a
 * hand's cards from the unplayed cards. A host is its own model and card list unless other hosts
 * are set in model and cards.
 */
public class ClauseHost {
    public ClauseHost model = this;
    public ClauseHost cards = this;
    public ActionClause removeAction;
}
