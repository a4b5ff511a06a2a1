/**
 * A rule that sets the named counter (Bid.getCounters) to a value when all its conditions
 * (ConditionItem children) hold. The name is the counter's name.
 */
public class CounterSetting extends ParentNode {
    public CounterSetting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String describe() {
        return "Set counter " + name + " to " + value;
    }
}
