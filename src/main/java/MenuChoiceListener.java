/**
 * A popup that answers a BasePanel through applyMenuChoice.
 */
public interface MenuChoiceListener extends Chooser {
}
