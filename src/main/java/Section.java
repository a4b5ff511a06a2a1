import java.util.Vector;

/**
 * A main group of a rule set while it is evaluated: its rules (Rule) in the order they are tried.
 */
public class Section extends RuleHost {
    public final Vector<Rule> rules = new Vector<Rule>();
    public final String name;

    public Section(String name) {
        this.name = name;
    }

    public void addRule(Rule rule) {
        rule.parent = this;
        rules.addElement(rule);
    }
}
