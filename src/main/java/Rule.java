import java.util.Hashtable;
import java.util.Vector;

/**
 * A rule of a rule set while it is evaluated: the rule node (BidRule, PlayRule or ConclusionRule)
 * with its conditions and action, and the values its conditions derive for the rule set's named
 * values (suit preference variables). Its conditions are RuleConditions whose parent is this rule; its
 * parent is its Section.
 */
public class Rule extends RuleHost {
    /** The rule set's kind: 1 bidding, 2 playing. */
    public final int kind;
    /** The alert category of the call the rule made: "natural", or its group's name. */
    public String category = "natural";
    /** Another rule for the same call also held (BidAlerter). */
    public boolean alternative;
    private final ParentNode node;
    private final boolean majorPreferred;
    /** Upper-case name to value. */
    private final Hashtable<String, String> values = new Hashtable<String, String>();

    public Rule(ParentNode node, int kind, boolean majorPreferred) {
        this.node = node;
        this.kind = kind;
        this.majorPreferred = majorPreferred;
    }

    public String getName() {
        return node.getName();
    }

    /** The rule's name, as an alert shows it. */
    public String getDescription() {
        return node.getName();
    }

    /** The call ("1NT", "pass") or card phrase of the rule; a conclusion's value. */
    public String getAction() {
        return node.getAction();
    }

    /** True for a conclusion: of an assessment, or in a main group, where it only runs assessments. */
    public boolean isConclusion() {
        return node instanceof ConclusionRule;
    }

    public Vector<ConditionItem> getConditions() {
        return node.getConditions();
    }

    /** True when the rule set opens five-card majors, so a balanced hand keeps its majors short. */
    public boolean isMajorPreferred() {
        return majorPreferred;
    }

    /** The value this rule holds for the name; "" when none. */
    public String getValueFor(String key) {
        String value = values.get(key.toUpperCase());
        return value == null ? "" : value;
    }

    public boolean matches(String key) {
        return values.containsKey(key.toUpperCase());
    }

    /**
     * Sets the name's value. While the rule set saves variable usage, the value of a suit
     * preference variable is noted in its savedVarUsage, and the editor windows are refreshed.
     */
    public void setValue(String key, String value) {
        values.put(key.toUpperCase(), value.intern());
        Bid rules = node.context;
        String name = rules != null && rules.variableUsageSaved ? rules.resolve(key) : null;
        if (name != null && !value.equals(rules.savedVarUsage.put(name, value))) {
            synchronized (BridgeGame.stateLock) {
                BridgeGame.stateLock.dirty = true;
            }
        }
    }

    /**
     * The value a name takes from a value text: the value of another name the text names, else
     * the text itself (interned); "" when there is neither.
     */
    public String resolve(String key, String value, RuleCondition condition) {
        String text = value.length() == 0 ? getValueFor(key) : value;
        String named = values.get(text.toUpperCase());
        return (named != null ? named : text).intern();
    }

    /** True when the name already holds a value here, so setting it again adds nothing. */
    public boolean isRedundant(String key, EvalContext context) {
        return matches(key);
    }

    /** The value of the name here, else in the last earlier rule of the section that held; else dflt. */
    public String lookup(String name, String dflt, RuleCondition condition) {
        if (matches(name)) {
            return getValueFor(name);
        }
        String found = dflt;
        for (Rule rule : parent instanceof Section ? ((Section) parent).rules : new Vector<Rule>()) {
            if (rule == this) {
                break;
            }
            if (rule.state == 1 && rule.matches(name)) {
                found = rule.getValueFor(name);
            }
        }
        return found;
    }
}
