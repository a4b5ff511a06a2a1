/**
 * A named yes/no assessment of a rule set. Its conclusions (ConclusionRule) say when it holds.
 * The not name names its negation; until the user sets one it is "not " plus the name.
 */
public class AssessmentItem extends Hand {
    public String notName;
    public boolean userSet;

    public AssessmentItem(String name) {
        super(name);
        notName = "not " + name;
        userSet = false;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        if (!userSet) {
            notName = "not " + name;
        }
    }

    public void setNotName(String notName) {
        this.notName = notName;
        userSet = true;
        markChanged();
    }

    @Override
    public boolean isSelectorFor(Bid rules) {
        return rules.getSelectionList().contains(name);
    }

    @Override
    public String describe() {
        return "Assessment: " + name + " (not name: " + notName + ")";
    }
}
