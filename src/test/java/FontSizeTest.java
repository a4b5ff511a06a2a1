/*
 * Opens the font size dialog from a fresh folder, clicks the ClickableField to open a popup list,
 * picks 16, and presses the set button. It then checks that the button goes from disabled to
 * enabled, that the dialog is disposed, and that raysbb.ini holds the size.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.Test;

/**
 * The base font size chosen in "Font size..." is written to raysbb.ini (BaseFontSizeTest
 * shows the next start using it).
 */
public class FontSizeTest
{
    @Test
    public void chosenSizeIsSaved() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
        UserHand.menu("Font size...");
        Window dialog = UserHand.window("Change Font Size");
        JButton set = UserHand.find(dialog, JButton.class, b -> b.getText().equals(" Set Size "));
        // The button stays disabled until a size is chosen.
        assertFalse(set.isEnabled());

        UserHand.click(UserHand.find(dialog, ClickableField.class, f -> true), new Point(10, 10), 1, MouseEvent.BUTTON1);
        JList<?> sizes = UserHand.find(UserHand.shown(PopupChooser.class), JList.class, l -> true);
        UserHand.click(sizes, "16", 1, MouseEvent.BUTTON1);
        assertTrue(set.isEnabled());
        UserHand.press(" Set Size ");
        // isDisplayable false means the dialog was disposed, not only hidden.
        assertFalse(dialog.isDisplayable());
        assertTrue(TestFolder.read("raysbb.ini"), TestFolder.read("raysbb.ini").contains("baseFontSize=16\n"));
    }
}
