/*
 * Checks the round trip of window bounds through raysbb.ini for the ruleset editor window and
 * North's seat window. It first writes both sets of keys, starts the program, opens the ruleset
 * window on the event thread, calls startBuild(0) and waits for the seat window to show. It then
 * compares both windows' bounds, moves both windows and saves the settings. Finally it checks the
 * saved text for the new values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The other windows: the positions and sizes kept in raysbb.ini place the ruleset window
 * and a seat's network window; moving them changes the settings that are written back.
 */
public class WindowGeometryTest
{
    @Test
    public void geometryFromIniAndBackToIni() throws Exception
    {
        TestFolder.reset();
        TestFolder.write("raysbb.ini", "locationX=30\nlocationY=40\nsizeWidth=600\nsizeHeight=400\n"
            + "firstWindowX=70\nfirstWindowY=80\nfirstWindowWidth=500\nfirstWindowHeight=300\n");
        BridgeGame.main(new String[0]);
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        SwingUtilities.invokeAndWait(() -> BiddingEditor.openRulesetWindow(rules));
        JFrame editor = rules.editorWindow;
        assertEquals(new Rectangle(30, 40, 600, 400), editor.getBounds());
        BackgroundBuildRunner.startBuild(0);
        // The seat window shows up after startBuild returns, so the test polls until seatWindow()
        // finds it rather than looking once.
        RuleTraceTest.waitFor(() -> seatWindow() != null);
        JFrame north = seatWindow();
        assertEquals(new Rectangle(70, 80, 500, 300), north.getBounds());

        // Both moves run through invokeAndWait, so they are finished on the event thread before
        // save() reads the bounds.
        SwingUtilities.invokeAndWait(() -> {
            editor.setBounds(50, 60, 610, 410);
            north.setBounds(90, 100, 520, 320);
        });
        TestFolder.dialogTexts();
        BridgeGame.iniSettings.save();
        String ini = TestFolder.read("raysbb.ini");
        for (String line : new String[] { "locationX=50", "locationY=60", "sizeWidth=610", "sizeHeight=410",
            "firstWindowX=90", "firstWindowY=100", "firstWindowWidth=520", "firstWindowHeight=320" })
        {
            // The newline on each side makes the match exact: a value of "locationX=500" would not
            // pass for the expected "locationX=50".
            assertTrue(ini, ini.contains("\n" + line + "\n"));
        }
    }

    /** North's network window (descriptor id 0) once it shows. */
    private static JFrame seatWindow()
    {
        // Returns null until a showing ResizableWindow with id 0 exists, which is the condition
        // the wait above polls.
        return (JFrame) Arrays.stream(Window.getWindows()).filter(w -> w instanceof ResizableWindow
            && ((ResizableWindow) w).getId() == 0 && w.isShowing()).findFirst().orElse(null);
    }
}
