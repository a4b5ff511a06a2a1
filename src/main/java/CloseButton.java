/**
 * A CancelButton for an editor dialog, labelled "Close" with padding spaces.
 */
public class CloseButton extends CancelButton {
    public CloseButton(EditorDialog dialog) {
        super(dialog, " Close ");
    }
}
