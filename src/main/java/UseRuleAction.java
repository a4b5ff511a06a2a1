import java.util.Vector;

/**
 * Places a rule that uses an assessment without checking it: a conclusion "true" whose
 * conditions are the given tests.
 */
public class UseRuleAction extends PendingPlacement {
    public UseRuleAction(Hand item, RuleEditorPanel panel, RuleEditorContext context, Vector<ConditionItem> conditions,
                         Vector<BaseNode> tests) {
        super(item, panel, context, conditions, tests);
    }

    @Override
    protected Vector<BaseNode> placedNodes() {
        ConclusionRule rule = new ConclusionRule("true");
        for (BaseNode test : nodes) {
            rule.addChild(test);
        }
        Vector<BaseNode> placed = new Vector<BaseNode>();
        placed.addElement(rule);
        return placed;
    }
}
