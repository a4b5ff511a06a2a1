/**
 * A rule of a playing rule set: when all its conditions (ConditionItem children) hold, the robot
 * plays the card its action names. The action is a card phrase the clause parser reads
 * (ClauseFactory.createClause), such as "the lowest card of the suit led".
 */
public class PlayRule extends ParentNode {
    public PlayRule(String name, String action) {
        this.name = name;
        value = action;
    }

    @Override
    public String describe() {
        return "Rule " + name + ": play " + value;
    }
}
