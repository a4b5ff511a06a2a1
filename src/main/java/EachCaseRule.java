/**
 * A counter line that adds the count its holding expression gives (for example each suit of the
 * hand that matches "my suits of 0 to 13 cards as held"). The name is shown before the
 * expression ("each case").
 */
public class EachCaseRule extends RuleNode {
    public String name;

    public EachCaseRule(String name, ExpressionNode expression) {
        super(expression);
        this.name = name;
    }

    @Override
    public String describe() {
        return TextFormat.capitalize(name) + ": " + getLineText();
    }
}
