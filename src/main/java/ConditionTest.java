import java.util.Vector;

/**
 * The test of a condition: the left operand, the operator (title) and the value it is compared
 * with. The value text becomes the right operand: the clause the rule language reads in it
 * ("15", "1NT", "length of hearts"), or the text as a literal.
 */
public class ConditionTest {
    /**
     * The operators by kind (0..14). Kinds 0, 2, 9 test equality; 1, 3, 4, 10 inequality; 5, 11
     * less; 6, 12 at most; 7, 13 more; 8, 14 at least. Other titles count as "is".
     */
    private static final String[] KINDS = { "is", "is not", "is equal to", "is not equal to", "is other than",
        "is less than", "is less than or equal to", "is greater than", "is greater than or equal to",
        "=", "!=", "<", "<=", ">", ">=" };
    /** The relation of each kind, in the order of Clause.keywords. */
    private static final int[] RELATIONS = { 0, 1, 0, 1, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5 };

    /** Clauses the editor attached to the test (the card sets of a "steps in" operand). */
    public final Vector<Clause> clauses = new Vector<Clause>();
    private final Clause left;
    private final Clause right;
    private final String title;
    private final String value;
    private final Bid ruleset;
    private final int kind;
    private CounterItem counter;

    public ConditionTest(Clause left, String title, String value, Bid ruleset) {
        this.left = left;
        this.title = title.intern();
        this.value = value == null ? "" : value.intern();
        this.ruleset = ruleset;
        kind = Math.max(0, TextFormat.indexOf(this.title, KINDS));
        Clause parsed = this.value.length() == 0 ? null : ClauseFactory.createClause(this.value, ruleset);
        right = parsed == null || parsed instanceof ParseError ? new WordClause(this.value) : parsed;
    }

    public Clause getLeft() {
        return left;
    }

    public Clause getRight() {
        return right;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }

    public Bid getRuleset() {
        return ruleset;
    }

    /** The operator's kind, 0..14 (see KINDS). */
    public int getKind() {
        return kind;
    }

    /** 0 equal, 1 not equal, 2 less, 3 at most, 4 more, 5 at least. */
    public int getRelation() {
        return RELATIONS[kind];
    }

    /** The editor's code for the kind of item the condition was made for; 0 for a read rule. */
    public int getItemCode() {
        return 0;
    }

    /**
     * The counter that counts the left operand: the rule set's counter of that name, else one
     * whose base count is the operand ("high card points", "hearts").
     */
    public CounterItem getCounter() {
        if (counter == null) {
            String name = left.describe();
            counter = ruleset == null ? null : ruleset.findCounter(name);
            if (counter == null) {
                counter = new CounterItem(name);
                counter.setCalculation("just base count", name);
            }
        }
        return counter;
    }

    public void addClause(Clause clause) {
        clauses.addElement(clause);
    }
}
