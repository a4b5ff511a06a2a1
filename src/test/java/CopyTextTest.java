/*
 * Checks, in the bidding-rules editor, that a mouse release after a selection puts the selected
 * text on the system clipboard, collapses the selection and shows no dialog titled after the
 * selected menu entry. The selection and the release run together in one event-thread task, and
 * UserHand.settle runs before the clipboard is read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Text selected in an editor's pane goes to the clipboard when the mouse is released,
 * without acting as a click on the menu.
 */
public class CopyTextTest
{
    @Test
    public void selectionIsCopiedOnRelease() throws Exception
    {
        BiddingEditor window = UserHand.startWithBiddingRules();
        JTextPane menu = UserHand.pane(window);
        String text = UserHand.text(menu);
        // Selecting 20 characters from start covers exactly "Add a new main group", which is 20
        // characters long (3+1+1+1+3+1+4+1+5).
        int start = text.indexOf("Add a new main group");
        SwingUtilities.invokeAndWait(() -> {
            menu.select(start, start + 20);
            menu.dispatchEvent(new MouseEvent(menu, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        UserHand.settle();
        assertEquals("Add a new main group", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // Equal start and end mean the selection was collapsed after the copy.
        assertEquals(menu.getSelectionStart(), menu.getSelectionEnd());
        // A showing dialog with the entry's title would mean the release had also acted as a click
        // on that entry.
        for (java.awt.Window w : java.awt.Window.getWindows())
        {
            assertFalse(w.isShowing() && w instanceof javax.swing.JDialog && "Add a new main group".equals(((javax.swing.JDialog) w).getTitle()));
        }
    }
}
