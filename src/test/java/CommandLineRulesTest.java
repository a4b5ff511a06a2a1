import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/**
 * Rules files named on the command line load as bidding or playing rules by their content; a
 * missing name and a bad file are reported, and the bad file is not loaded.
 */
public class CommandLineRulesTest
{
    @Test
    public void namedRulesFilesLoadByTheirContent() throws Exception
    {
        TestFolder.reset();
        // The file names say nothing of the kind; the content does.
        TestFolder.write("my.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<ruleset name=\"mine\" kind=\"bidding\">\n"
            + "  <group name=\"Everything\">\n"
            + "    <rule name=\"Grand slam\" action=\"7NT\">\n"
            + "      <condition left=\"high card points\" op=\"is greater than or equal to\" value=\"0\"/>\n"
            + "    </rule>\n"
            + "  </group>\n"
            + "</ruleset>\n");
        TestFolder.write("bad.xml", "<ruleset name=\"bad\" kind=\"playing\">\n"
            + "  <group name=\"G\"><rule name=\"R\" action=\"the best card there is\"/></group>\n"
            + "</ruleset>\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try
        {
            BridgeGame.main(new String[] { "my.xml", "bad.xml", "nothere.xml" });
        }
        finally
        {
            System.setOut(console);
        }
        String printed = out.toString("UTF-8");
        List<String> texts = TestFolder.dialogTexts();

        assertTrue(texts.toString(), texts.contains("Input file nothere.xml not found"));
        assertTrue(printed, printed.contains("Input file nothere.xml not found\n"));
        assertTrue(printed, printed.contains("errMsgs File bad.xml: group \"G\", rule \"R\": the action \"the best card there is\" is not understood"));

        Bid bidding = BridgeGame.ruleLoader.getBiddingRules();
        assertEquals("mine", bidding.getRulesetName());
        DealState deal = new DealState();
        deal.dealRandom(new Random(1));
        deal.newAuction(deal.seats[0]);
        assertEquals("7NT", bidding.chooseCall(deal.seats[0], deal).toString());
        // bad.xml is not loaded: the playing rules are the default ones, taken out of the jar.
        assertNull(BridgeGame.ruleLoader.getRules("bad.xml"));
        assertEquals("rbgp9", BridgeGame.ruleLoader.getPlayingRules().getRulesetName());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("A set of playing rules, rbgp9.xml, was extracted")));
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.startsWith("A set of bidding rules")));
        assertTrue(BridgeGame.mainWindow.isShowing());
    }
}
