import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * A first start in an empty folder takes the default rules out of the jar, saves them in the
 * folder, tells the user so and opens the game window.
 */
public class FirstStartTest
{
    @Test
    public void defaultRulesComeOutOfTheJar() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
        assertTrue(new File("rbgb9.xml").isFile());
        assertTrue(new File("rbgp9.xml").isFile());
        List<String> texts = TestFolder.dialogTexts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("A set of bidding rules, rbgb9.xml, was extracted from the jar file.")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("A set of playing rules, rbgp9.xml, was extracted from the jar file.")));
        assertNotNull(BridgeGame.gameWindowController);
        assertTrue(BridgeGame.mainWindow.isShowing());
        assertEquals("Bridge Game", BridgeGame.mainWindow.getTitle());
    }
}
