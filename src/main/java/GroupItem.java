/**
 * A main group of a rule set. The robots try its rules in order (BidRule in bidding rules,
 * PlayRule in playing rules); comments (RuleTemplate) and settings are skipped by them.
 */
public class GroupItem extends Hand {
    public GroupItem(String name) {
        super(name);
    }

    @Override
    public String describe() {
        return "Main group: " + name;
    }
}
