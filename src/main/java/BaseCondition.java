/**
 * A condition of a rule while a rule set is evaluated (RuleCondition): its rule (parent), its
 * condition node, and the result of apply. state: 0 not evaluated, 1 holds, 2 failed; reasonCode
 * tells why (see RuleCondition.explainWith).
 */
public abstract class BaseCondition {
    /** Names whose values are counts (RuleCondition: a rule value that is a count is recorded). */
    public static final String[] countedNames = { "points", "high card points", "total points", "length", "count" };
    /** Names whose values link to another range. */
    public static final String[] linkedNames = { "same suit", "partner's suit", "linked" };
    /** Names whose values a rule copies from the earlier rules of its section. */
    public static final String[] indexedNames = { "first suit", "second suit", "third suit", "fourth suit" };
    /** Condition names that always count as not set when they have a sub-operand. */
    public static final String[] distinctRules = { "distinct", "other suit", "new suit" };
    /** Values that leave a name undecided. */
    public static final String[] undecidedNames = { "undecided", "not set", "unknown" };
    /** Values that fix a name without deciding it. */
    public static final String[] fixedNames = { "none", "any" };
    /**
     * Hand patterns: [0] every suit 3 or 4 cards (4-3-3-3), [1] 2 to 4 cards (4-3-3-3, 4-4-3-2),
     * [2] 2 to 5 cards (balanced, also 5-3-3-2).
     */
    public static final String[] patternNames = { "flat", "semi-flat", "balanced" };
    /** The ranges a hand pattern sets (HoldingTable.getRange), clubs to spades. */
    public static final String[] rangeGroups = { "length", "length", "length", "length" };
    public static final String[] rangeSuits = { "clubs", "diamonds", "hearts", "spades" };
    /** The labels of the letters of a pattern, by position. */
    public static final String[] letterLabels = { "first", "second", "third", "fourth", "fifth", "sixth",
        "seventh", "eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth" };

    public RuleHost parent;
    public ConditionItem node;
    public int state;
    public int reasonCode;

    public BaseCondition(RuleHost host, ConditionItem item) {
        parent = host;
        node = item;
    }

    /** True when the left operand has a part of its own (a suffix, as in "points of hearts"). */
    public boolean hasSubOperand() {
        Clause clause = node.getLeft();
        return clause != null && clause.getSuffix().length() > 0;
    }

    /** The condition's place in its rule. */
    public int getPosition() {
        return node.index;
    }

    public String getReasonText() {
        return "code " + reasonCode;
    }

    public String getHoldingCode() {
        return "state " + state;
    }

    public abstract String describe();

    public abstract boolean contains(Clause clause);

    public abstract boolean involves(Clause clause);

    public abstract boolean isNamed(String name);

    public abstract String render(Seat seat, int style);

    public abstract boolean isTestable();

    public abstract boolean isFactCondition();

    public abstract boolean isDecisionCondition();

    public abstract boolean evaluate(CardSet cards);

    public abstract boolean isUndecidedFact();

    public abstract boolean isUndecidedNotIs();

    public abstract boolean isUndecidedIs();

    public abstract boolean isSimpleOperand();

    public abstract boolean isNumeric();

    public abstract boolean isBoolean();

    public abstract boolean isEnumerated();

    public abstract int getMatchCode(BaseNode node, boolean flip);

    public abstract void apply(EvalContext context, int mode);

    public abstract void printDebug();
}
