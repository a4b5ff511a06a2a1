/*
 * For each of two check box items in the main window's menus, sets the item's state and dispatches
 * an ItemEvent on the event thread, then finds the frame by title and checks whether it is
 * showing. When the frame is shown, its text must contain the expected lines. A close request must
 * then only bring the guidance dialog, which is read and closed while the frame stays up. Each
 * window is turned on before it is turned off, because the off pass returns early.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The check boxes of the main window's menus show and hide the Info window and the
 * partner's-hand window; their close boxes only give the guidance.
 */
public class InfoWindowsTest
{
    @Test
    public void checkBoxesShowAndHideTheWindows() throws Exception
    {
        TableUser.start();
        check("Info Window", "Info", true, "Board 1\nDealer: North");
        check("Player's View of Partner's Hand", "Player's View of Partner's Hand", true, "North's calls:\n  none yet");
        check("Info Window", "Info", false, null);
        check("Player's View of Partner's Hand", "Player's View of Partner's Hand", false, null);
    }

    private static void check(String menuName, String title, boolean on, String shows) throws Exception
    {
        CheckboxMenuItem item = null;
        MenuBar bar = BridgeGame.mainWindow.getMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            Menu menu = bar.getMenu(i);
            if (menu.getLabel().equals(menuName))
            {
                // The check box is the first entry of the menu whose label matches.
                item = (CheckboxMenuItem) menu.getItem(0);
            }
        }
        assertEquals("Show " + menuName, item.getLabel());
        CheckboxMenuItem box = item;
        SwingUtilities.invokeAndWait(() -> {
            box.setState(on);
            // AWT's setState alone notifies no listeners, so the event is dispatched to make the
            // menu's item listener run.
            box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(),
                on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
        JFrame window = null;
        for (Window w : Window.getWindows())
        {
            // If several frames share the title, the last one found is checked.
            if (w instanceof JFrame && ((JFrame) w).getTitle().equals(title))
            {
                window = (JFrame) w;
            }
        }
        assertEquals(on, window.isShowing());
        if (!on)
        {
            return;
        }
        String text = TableUser.text(window.getContentPane());
        assertTrue(text, text.contains(shows));

        JFrame frame = window;
        // invokeLater is used because the close handler shows a dialog; if that dialog is modal,
        // invokeAndWait would not return until it closed.
        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertEquals("[To close this window, go to \"" + menuName + "\" in the menu bar, and uncheck the option \"Show "
            + menuName + "\".]", TestFolder.dialogTexts().toString());
        assertTrue(frame.isShowing());
        // The guidance dialog is closed before the next check.
        TableUser.closeDialogs();
    }
}
