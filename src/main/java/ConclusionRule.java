/**
 * A conclusion of an assessment: when all its conditions (ConditionItem children) hold, the
 * assessment is "true" or "false" (the value).
 */
public class ConclusionRule extends ParentNode {
    public ConclusionRule(String value) {
        this.value = value;
    }

    @Override
    public String describe() {
        return "Conclusion: " + value;
    }
}
