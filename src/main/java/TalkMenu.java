/*
 * Rebuilds the pane's styled document from a list of menu items, meant to run on the event thread.
 * The run method clears the document and walks the items in order. Control items (nonzero code)
 * choose the paragraph layout for the text items that follow them. Text items are appended with
 * character attributes built from their style bits. Any BadLocationException is printed with the
 * tag, and the caret then returns to the top.
 */
import java.awt.Color;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A snapshot of a rendered menu, painted into its pane when run on the event thread. The text is
 * the items' texts in order, so the offsets from TalkMenuRenderer.render match the document.
 * Style bits: 0x100 heading (bold), 0x50 selectable (underlined while
 * iniConfig.underlineSelectable), low four bits a colour (1 alert, 4 normal, 6 busy, 8 unavailable).
 */
public class TalkMenu implements Runnable {
    /**
     * Slots left null set no foreground, so those colour values keep the pane's default colour.
     */
    private static final Color[] COLORS = new Color[16];

    static {
        COLORS[1] = new Color(200, 0, 0);
        COLORS[4] = new Color(0, 0, 180);
        COLORS[6] = new Color(200, 110, 0);
        COLORS[8] = Color.GRAY;
    }

    final JTextPane pane;
    private final Vector<MenuItem2> items;
    private final String tag;

    public TalkMenu(JTextPane pane, Vector<MenuItem2> items, String tag) {
        this.pane = pane;
        this.items = items;
        this.tag = tag;
    }

    @Override
    public void run() {
        StyledDocument doc = pane.getStyledDocument();
        // Text before the first control item gets the plain indent of 12, since 81920 matches
        // neither special code.
        SimpleAttributeSet paragraph = paragraph(81920, 0, 0);
        try {
            doc.remove(0, doc.getLength());
            for (MenuItem2 item : items) {
                // Control items insert no text, so the document offsets stay equal to the running
                // offsets that render assigns.
                if (item.code != 0) {
                    paragraph = paragraph(item.code, item.param1, item.param2);
                    continue;
                }
                int start = doc.getLength();
                doc.insertString(start, item.text, attributes(item.style));
                doc.setParagraphAttributes(start, item.text.length(), paragraph, false);
            }
        } catch (BadLocationException e) {
            System.out.println(tag + ": " + e);
        }
        pane.setCaretPosition(0);
    }

    private static SimpleAttributeSet paragraph(int code, int indent, int hanging) {
        SimpleAttributeSet a = new SimpleAttributeSet();
        if (code == 20480) {
            StyleConstants.setLeftIndent(a, 4);
            StyleConstants.setSpaceAbove(a, 2);
        } else if (code == 40960) {
            // Hanging indent example: indent 2 and hanging 3 give a left indent of 30 and a
            // first-line indent of -18. The first line starts at 12 and the wrapped lines at 30.
            StyleConstants.setLeftIndent(a, 6 * (indent + hanging));
            StyleConstants.setFirstLineIndent(a, -6 * hanging);
        } else {
            StyleConstants.setLeftIndent(a, 12);
        }
        return a;
    }

    private static AttributeSet attributes(int style) {
        SimpleAttributeSet a = new SimpleAttributeSet();
        // Both bits 0x40 and 0x10 must be set. For example, 0x51 is selectable with colour 1, so
        // it is also bold.
        boolean selectable = (style & 0x50) == 0x50;
        Color color = COLORS[style & 15];
        if (selectable && color == null) {
            color = COLORS[4];
        }
        if (color != null) {
            StyleConstants.setForeground(a, color);
        }
        StyleConstants.setBold(a, (style & 0x100) != 0 || selectable && (style & 15) == 1);
        StyleConstants.setUnderline(a, selectable && BridgeGame.iniConfig.underlineSelectable);
        return a;
    }
}
