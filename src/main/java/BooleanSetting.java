/**
 * A rule that sets the named boolean variable (Bid.booleanSettings) when all its conditions
 * (ConditionItem children) hold. The name is the boolean's name.
 */
public class BooleanSetting extends ParentNode {
    public BooleanSetting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String describe() {
        return "Set boolean variable " + name + " to " + value;
    }
}
