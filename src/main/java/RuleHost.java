/**
 * A runtime holder of conditions or rules while a rule set is evaluated: a Rule (its conditions'
 * parent) or a Section (its rules' parent). state: 0 not evaluated, 1 holds, 2 failed.
 */
public abstract class RuleHost {
    public int state;
    public RuleHost parent;
}
