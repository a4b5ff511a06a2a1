import java.awt.Font;

import javax.swing.JTextPane;

/**
 * The text pane a menu is shown in, with the state a talk group keeps about that view.
 */
public class TalkView {
    public final JTextPane component;
    /** Font of the popups opened from this view. */
    public Font style;
    public String mode = "";
    /** The nodes waiting to be placed, and the rule they would go before (null: at the end). */
    public Object pendingItem;
    public Object pendingTarget;

    public TalkView(JTextPane component) {
        this.component = component;
        style = component.getFont();
    }
}
