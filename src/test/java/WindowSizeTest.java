import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Main window: the size in raysbb.ini is used at start; a resize is written back to it.
 */
public class WindowSizeTest
{
    @Test
    public void mainWindowSizeIsKeptInTheIniFile() throws Exception
    {
        TableUser.start("raysbb.ini", "windowWidthText=900\nwindowHeightText=500\n");
        assertEquals(new Dimension(900, 500), BridgeGame.mainWindow.getSize());

        SwingUtilities.invokeAndWait(() -> BridgeGame.mainWindow.setSize(1000, 640));
        TestFolder.dialogTexts();
        BridgeGame.iniSettings.save(); // what quitting does before the exit
        String ini = TestFolder.read("raysbb.ini");
        assertTrue(ini, ini.contains("\nwindowWidthText=1000\n"));
        assertTrue(ini, ini.contains("\nwindowHeightText=640\n"));
    }
}
