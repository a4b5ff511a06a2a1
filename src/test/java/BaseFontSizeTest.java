import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.UIManager;

import org.junit.Test;

/**
 * The base font size kept in raysbb.ini sizes the fonts at start, the Swing
 * defaults among them; the start-up header stays off the console.
 */
public class BaseFontSizeTest
{
    @Test
    public void iniFontSizeIsUsedAtStart() throws Exception
    {
        TestFolder.reset();
        TestFolder.write("raysbb.ini", "baseFontSize=13\n");
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try
        {
            BridgeGame.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        // Level 4 ("13"): tiny 13, medium 16 points.
        assertEquals(13, BridgeGame.monoFontTiny.getSize());
        assertEquals(16, UIManager.getFont("Label.font").getSize());
        // The start-up header goes to the trace file only, as no trace was asked for.
        assertFalse(console.toString(), console.toString().contains("Bridge Game 14.11"));
        assertTrue(TestFolder.read("rbgtrace.txt").startsWith("Bridge Game 14.11"));

        BridgeGame.iniConfig.baseFontSize = "15";
        BridgeGame.iniSettings.save();
        assertTrue(TestFolder.read("raysbb.ini").contains("\nbaseFontSize=15\n"));
    }
}
