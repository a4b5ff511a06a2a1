/**
 * A clause that stands for a name (a suit or a variable of the rule set); its value is the name.
 */
public class NamedClause extends Clause {
    public NamedClause(String name) {
        super(name);
    }

    public String getName() {
        return description;
    }

    /** The name under which the clause's value is kept by a rule. */
    public String getKeywordName() {
        return getName();
    }

    @Override
    public String getText() {
        return getName();
    }
}
