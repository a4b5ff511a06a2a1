/*
 * PendingPlacement subclass whose skipResults does nothing, so results, indices and counts stay
 * unchanged.
 */
import java.util.Vector;

public class EmptyMatchCollector extends PendingPlacement {
   public EmptyMatchCollector(ParentNode parent, RuleEditorPanel panel, RuleEditorContext context, Vector<ConditionItem> conditions, Vector<BaseNode> matches) {
      super(parent, panel, context, conditions, matches);
   }

   @Override
   protected void skipResults(Vector<BaseNode> results, int[] resultIndex, int[] count, int limit) {
   }
}
