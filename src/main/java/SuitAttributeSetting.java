/**
 * A rule that sets the named suit attribute (Bid.suitAttributes) of the best suit when all its
 * conditions (ConditionItem children) hold. The name is the attribute's name.
 */
public class SuitAttributeSetting extends ParentNode {
    public SuitAttributeSetting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String describe() {
        return "Set suit attribute " + name + " to " + value;
    }
}
