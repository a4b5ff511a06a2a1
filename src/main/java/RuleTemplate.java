/**
 * A comment line among the rules of a rule-set item. The robots skip it.
 */
public class RuleTemplate extends BaseNode {
    public RuleTemplate(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void setText(String value) {
        super.setText(value);
        if (context != null) {
            context.setDirty(true);
        }
    }

    @Override
    public String getNodeName() {
        return "comment";
    }

    @Override
    public String describe() {
        return "Comment: " + text;
    }

    @Override
    public String resolve(String variableName) {
        return context == null ? null : context.resolve(variableName);
    }
}
