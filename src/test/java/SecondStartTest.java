import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Second start: the rules a first start saved in the folder are loaded from there, with no
 * notices.
 */
public class SecondStartTest
{
    @Test
    public void savedRulesLoadFromTheFolder() throws Exception
    {
        File dir = TestFolder.reset();
        Process first = TestFolder.start(dir);
        File bidding = new File(dir, "rbgb9.xml");
        File playing = new File(dir, "rbgp9.xml");
        for (int i = 0; i < 300 && !(bidding.isFile() && playing.isFile()); i++)
        {
            Thread.sleep(100);
        }
        Thread.sleep(1000);
        first.destroy();
        first.waitFor();
        // The user changes the saved rules; the second start must read this file, not the jar.
        TestFolder.write("rbgb9.xml", TestFolder.read("rbgb9.xml").replaceFirst("description=\"[^\"]*\"", "description=\"Edited\""));

        BridgeGame.main(new String[0]);
        assertEquals("[]", TestFolder.dialogTexts().toString());
        assertEquals("Edited", BridgeGame.ruleLoader.getBiddingRules().getDescription());
        assertEquals(bidding.getCanonicalFile(), new File(BridgeGame.ruleLoader.getBiddingRules().getRulesetPath()).getCanonicalFile());
        assertEquals(playing.getCanonicalFile(), new File(BridgeGame.ruleLoader.getPlayingRules().getRulesetPath()).getCanonicalFile());
        assertTrue(BridgeGame.mainWindow.isShowing());
    }
}
