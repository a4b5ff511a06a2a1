import java.util.Vector;

/**
 * Places settings ("how to calculate steps", debug variables) among the rules of an item.
 */
public class SetRuleAction extends PendingPlacement {
    public SetRuleAction(Hand item, RuleEditorPanel panel, RuleEditorContext context, Vector<ConditionItem> conditions,
                         Vector<BaseNode> settings) {
        super(item, panel, context, conditions, settings);
    }
}
