/**
 * A range that follows another one: a flag variable linked to the range it was set from
 * (RuleCondition.linkVariables).
 */
public class LinkedRange extends CountRange {
    public String sourceName = "";
    public CountRange source;

    public LinkedRange(String label) {
        super(label);
    }
}
