/**
 * Keeps the action clauses that work on a card-tracking model, such as the action that removes a
 * hand's cards from the unplayed cards. A host is its own model unless another host is set in
 * model.
 */
public class ClauseHost {
    public ClauseHost model = this;
    public ActionClause removeAction;
}
