/**
 * A rule of a bidding rule set: when all its conditions (ConditionItem children) hold, the robot
 * makes its call. The action is a call text: "1NT", "4S", "pass", "double" or "redouble".
 */
public class BidRule extends ParentNode {
    public BidRule(String name, String action) {
        this.name = name;
        value = action;
    }

    @Override
    public String describe() {
        return "Rule " + name + ": bid " + value;
    }
}
