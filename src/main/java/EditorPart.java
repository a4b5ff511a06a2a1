import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The part of an editor window beside its menu. The window calls update() on the event thread
 * to redraw it from the rule set.
 */
public abstract class EditorPart extends JPanel {
    protected EditorPart() {
        super(new BorderLayout());
    }

    public abstract void update();

    /** The next click on an item chooses it for the talk group (RulesetTalkSet.handleChoice). */
    public void enterSelectMode() {
    }

    public void exitSelectMode() {
    }

    /** Forgets the selection and leaves select mode. */
    public void clearState() {
    }
}
