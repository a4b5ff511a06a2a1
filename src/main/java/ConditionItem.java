/**
 * One condition of a rule: a left operand, an operator (the title) and a value. handleEvent binds
 * both operands to a hand and compares them; getOutcome() then gives "true" or "false".
 */
public class ConditionItem extends ParentNode {
    private final ConditionTest test;
    private String outcome = "false";
    private boolean resolved;
    private boolean consumed;

    public ConditionItem(ConditionTest test) {
        this.test = test;
        name = describe();
    }

    public Clause getLeft() {
        return test.getLeft();
    }

    /** The value as an operand; never null. */
    public Clause getRight() {
        return test.getRight();
    }

    @Override
    public String getTitle() {
        return test.getTitle();
    }

    @Override
    public String getValue() {
        return test.getValue().toString();
    }

    /** The left operand's value found by the last evaluation ("not set" before). */
    public String getValueText() {
        return test.getLeft().getText();
    }

    /** The name of the operand the condition tests. */
    public String getOperandName() {
        return test.getLeft().describe();
    }

    public ConditionTest getTest() {
        return test;
    }

    public int getItemCode() {
        return test.getItemCode();
    }

    /** "true" when the last evaluation found the condition holding, else "false". */
    public String getOutcome() {
        return outcome;
    }

    public SubReason makeSubReason() {
        return new SubReason(this);
    }

    public boolean isResolved() {
        return resolved;
    }

    /** Marks the condition as used by an explanation (BidDescriber). */
    public void consume() {
        consumed = true;
    }

    public boolean isPointCount() {
        return Bidding.keyOf(getLeft()) == Bidding.POINTS;
    }

    public boolean isSuitFact() {
        String key = Bidding.keyOf(getLeft());
        return (key != null && key != Bidding.POINTS) || getLeft() instanceof SuitClause || getLeft() instanceof SubjectClause;
    }

    public boolean isShapeFact() {
        return getLeft() instanceof PatternClause || getOperandName().equalsIgnoreCase("balanced");
    }

    public boolean isControlFact() {
        return getOperandName().matches("(?i).*\\b(aces|kings|controls)\\b.*");
    }

    /** True when the operand is a suit preference variable of the rule set. */
    public boolean isPreferenceFact() {
        Bid rules = test.getRuleset();
        return getLeft() instanceof VariableClause
            || (rules != null && rules.knownNames.containsKey(getOperandName().toUpperCase()));
    }

    /** True for facts of the auction, which every player sees. */
    public boolean isFixed() {
        return getLeft() instanceof ReferenceClause || getOperandName().equalsIgnoreCase("number of bids");
    }

    /**
     * The operand in its holding role, as BidDescriber reads it: high card points as a DoubleCall
     * (kept under "high card points"), the length of a suit as a SuitBid of the suit; any other
     * operand as it is.
     */
    public Clause getBid() {
        Clause left = getLeft();
        String key = Bidding.keyOf(left);
        if (left instanceof DoubleCall || left instanceof SuitBid || key == null) {
            return left;
        }
        if (key == Bidding.POINTS) {
            return new DoubleCall(left.describe(), new BidSuit(key, ""), "");
        }
        return new SuitBid(key);
    }

    /** Binds both operands to the hand and compares their values by the operator. */
    @Override
    public void handleEvent(CardSet cards) {
        Clause left = getLeft();
        Clause right = getRight();
        left.bind(cards);
        right.bind(cards);
        outcome = compare(left.getText(), right.getText(), test.getRelation()) ? "true" : "false";
        resolved = true;
    }

    /** Numbers compare by value; other texts are equal when they match ignoring case. */
    private static boolean compare(String a, String b, int relation) {
        if (a == null || b == null) {
            return false;
        }
        if (BidText.isNumber(a) && BidText.isNumber(b)) {
            double x = BidText.toNumber(a);
            double y = BidText.toNumber(b);
            switch (relation) {
                case 0:
                    return x == y;
                case 1:
                    return x != y;
                case 2:
                    return x < y;
                case 3:
                    return x <= y;
                case 4:
                    return x > y;
                default:
                    return x >= y;
            }
        }
        boolean same = a.trim().equalsIgnoreCase(b.trim());
        return relation == 0 ? same : relation == 1 && !same;
    }

    @Override
    public String describe() {
        return test.getLeft().describe() + " " + test.getTitle() + " " + test.getValue();
    }
}
