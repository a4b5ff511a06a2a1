/**
 * A statement line of a rule ("cond ...", "set ..."): a name and the node it belongs to.
 * Subclasses describe themselves; by default the description is the name.
 */
public abstract class ClauseBase {
    public BaseNode parent;
    public String name;

    protected ClauseBase(BaseNode parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public String describeLowerCase() {
        return name;
    }

    public String describeAsSentence() {
        return TextFormat.capitalize(describeLowerCase()) + ".";
    }

    public String describe(Bid rules, int depth) {
        return describeAsSentence();
    }

    public boolean matchesName(String otherName) {
        return name.equalsIgnoreCase(otherName);
    }
}
