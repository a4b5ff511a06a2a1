/*
 * Shows a borderless list window just below an anchor rectangle and turns the first click, Enter,
 * Escape or focus loss into one outcome. The constructor builds the list, picks the row to
 * preselect, and sizes and places the window. The mouse, key and focus listeners all funnel into
 * choose or dismiss, which share the answered flag, close the dialog and then call the answer or
 * dismissed hook. Subclasses change where the outcome goes by overriding those two hooks.
 */
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A popup list of choices under an anchor rectangle (x, y, width, height in the coordinates of
 * the anchor's parent, or on the screen without an anchor). The entry equal to item.value is
 * preselected unless preselect names one. A click or Enter answers the owner with the very
 * String of choices; Escape or leaving the popup closes it without an answer.
 */
public class PopupChooser extends TalkDialog implements Chooser {
    protected final MenuItem2 item;
    protected final JList<String> list;
    private final ChooserOwner owner;
    /**
     * The values handed back; labels, when given, only change what the rows show, so they must
     * line up index for index with choices.
     */
    private final String[] choices;
    /**
     * Set by the first outcome, so a later click, key or focus loss after closing gives no second
     * answer or dismissal.
     */
    private boolean answered;

    public PopupChooser(ChooserOwner owner, Window parent, MenuItem2 item, String[] choices, String[] labels,
                        Component anchor, int x, int y, int width, int height, int preselect, boolean mono) {
        super(parent, "");
        this.owner = owner;
        this.item = item;
        this.choices = choices;
        setUndecorated(true);
        list = new JList<String>(labels != null ? labels : choices);
        if (mono && BridgeGame.monoFontMedium != null) {
            list.setFont(BridgeGame.monoFontMedium);
        }
        // A preselect of 0 or more wins; otherwise the first choice equal to item.value is taken,
        // e.g. choices A, B, C with value B select row 1; with -1 and no match nothing is
        // selected.
        int selected = preselect;
        for (int i = 0; selected < 0 && i < choices.length; i++) {
            if (choices[i].equals(item.value)) {
                selected = i;
            }
        }
        list.setSelectedIndex(selected);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The clicked row indexes choices, not labels, so the answer is the choice string
                // even when a label is shown.
                int index = list.locationToIndex(e.getPoint());
                if (index >= 0) {
                    choose(choices[index], e.isShiftDown());
                }
            }
        });
        list.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && list.getSelectedIndex() >= 0) {
                    choose(choices[list.getSelectedIndex()], e.isShiftDown());
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dismiss();
                }
            }
        });
        addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                dismiss();
            }
        });
        add(new JScrollPane(list));
        pack();
        // Width at least the anchor's, height capped at 320: a packed 150 by 500 list under a
        // 200-wide anchor becomes 200 by 320.
        setSize(Math.max(width, getWidth()), Math.min(getHeight(), 320));
        // The top-left corner sits on the anchor's bottom edge, converted from the anchor parent's
        // coordinates, or the anchor's own when it has no parent.
        Point at = new Point(x, y + height);
        if (anchor != null) {
            SwingUtilities.convertPointToScreen(at, anchor.getParent() != null ? anchor.getParent() : anchor);
        }
        setLocation(at);
    }

    private void choose(String choice, boolean shift) {
        if (!answered) {
            answered = true;
            closeDialog();
            answer(choice, shift);
        }
    }

    private void dismiss() {
        if (!answered) {
            answered = true;
            closeDialog();
            dismissed();
        }
    }

    protected void answer(String choice, boolean shift) {
        owner.handleFontResult(item, choice, shift, this);
    }

    protected void dismissed() {
        owner.onRequestFinished(this);
    }
}
