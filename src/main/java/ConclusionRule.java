/**
 * A conclusion of an assessment: when all its conditions (ConditionItem children) hold, the
 * assessment is "true" or "false" (the value).
 */
public class ConclusionRule extends ParentNode {
    private final String value;

    public ConclusionRule(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String describe() {
        return "Conclusion: " + value;
    }
}
