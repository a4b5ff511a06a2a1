/**
 * One entry of a clickable text menu: plain text, a clickable action item, or a format control
 * item (code 20480 message paragraph, 81920 menu paragraph, 40960 indented lines) that shows no
 * text. TalkMenuRenderer.render fills in offset, the position of the text in the pane.
 */
public class MenuItem2 {
    /** Answers the choices for a clause being edited. */
    public interface OptionSource {
        String[] fetchOptions(Bid bid, MenuItem2 item);
    }

    public int action = -1;
    public String text = "";
    public int style;
    /** Format control code, 0 for text and action items, with its two parameters. */
    public int code;
    public int param1;
    public int param2;
    /** The value the item stands for; popups preselect the choice equal to it. */
    public String value;
    public Object data;
    public int offset;
    public int lineNumber;
    public int position;
    public int kind;
    public String token;
    public Object parent;
    public int insertIndex;
    public OptionSource[] providers;

    public MenuItem2(String text) {
        this(text, 0);
    }

    public MenuItem2(String text, int style) {
        this.text = text == null ? "" : text;
        this.style = style;
    }

    public MenuItem2(int code, int param) {
        this(code, param, 0);
    }

    public MenuItem2(int code, int param1, int param2) {
        this.code = code;
        this.param1 = param1;
        this.param2 = param2;
    }

    public MenuItem2(int action, String label, int style) {
        this(label, style);
        this.action = action;
        this.value = label;
    }

    public int length() {
        return code != 0 ? 0 : text.length();
    }

    /** Shows another label; the value follows it. */
    public void setLabel(String label) {
        text = label == null ? "" : label;
        value = label;
    }

    /** Marks the choice a popup for this item preselects. */
    public void select(String choice) {
        value = choice;
    }

    @Override
    public String toString() {
        return text;
    }

    /** The sub-clause of owner this item edits, or null when the item edits owner itself. */
    public Clause clauseFor(Clause owner) {
        return data instanceof Clause && data != owner ? (Clause) data : null;
    }
}
