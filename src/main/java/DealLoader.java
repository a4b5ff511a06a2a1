import java.util.Hashtable;

/**
 * Registry of the clauses the parsers complete (StepsInClause, CardOnCardPlay), by their text;
 * the latest parse of a text replaces the earlier one.
 */
public class DealLoader {
    private final Hashtable<String, Clause> clauses = new Hashtable<String, Clause>();

    public synchronized void register(Clause clause) {
        if (clause != null && clause.describe() != null) {
            clauses.put(clause.describe(), clause);
        }
    }
}
