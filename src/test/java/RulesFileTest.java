/*
 * Starts the program once per class in a folder whose default bidding rules, rbgb9.xml, cannot
 * load. It then checks that a created rule set replaced them, was reported in a dialog, and left
 * the broken file untouched. refusal writes each bad text to r.xml, loads it with the same
 * arguments each time, and returns the one error reported. The last test loads a file covering
 * every element kind, writes it with SaveDialog, and requires the output to match the input byte
 * for byte and reload to the same formatted text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules files: broken default rules are replaced by created ones (RuleLoader.createRules), a file
 * that is not a good rule set is refused with its reason, and what SaveDialog writes
 * RulesetLoader reads back as the same rule set.
 */
public class RulesFileTest
{
    /**
     * The only rule's action is 9C. The refusal checks show that 8NT is refused as not a call
     * while 7NT loads, so this file is refused at startup.
     */
    private static final String BROKEN = "<ruleset name=\"rbgb9\" kind=\"bidding\"><group name=\"G\"><rule name=\"R\" action=\"9C\"/></group></ruleset>";

    /** The program starts in a folder whose default bidding rules are broken. */
    @BeforeClass
    public static void start() throws Exception
    {
        TestFolder.reset();
        // The file must be in place before main runs, since startup reads the default rules from
        // the folder.
        TestFolder.write("rbgb9.xml", BROKEN);
        BridgeGame.main(new String[0]);
    }

    @Test
    public void brokenDefaultRulesAreReplacedByCreatedOnes() throws Exception
    {
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        String created = new File(rules.getRulesetPath()).getName();
        // The pattern needs digits straight after "rbg", so the broken rbgb9.xml can never match;
        // the rules in use come from a newly created file.
        assertTrue(created, created.matches("rbg\\d+\\.xml"));
        assertEquals("Default", RulesetLoader.load(created, true, null, null, true).getRulesetName());
        assertTrue(rules.getMainGroups().size() > 0);
        // Creating the replacement must not overwrite the broken file.
        assertEquals(BROKEN, TestFolder.read("rbgb9.xml"));
        List<String> texts = TestFolder.dialogTexts();
        // The notice gives both the created file's name and the directory it was saved in.
        assertTrue(texts.toString(), texts.contains("A set of bidding rules, " + created + ", was created.\nThese rules were saved to disk in directory " + BridgeGame.currentDirectory));
    }

    /** Loads the text as a command-line rules file would be; gives the error reported, or null. */
    private static String refusal(String text) throws Exception
    {
        TestFolder.write("r.xml", text);
        // Clearing first means only errors from this load are counted.
        BridgeGame.errorMessages.clear();
        Bid rules = RulesetLoader.load("r.xml", true, null, null, true);
        if (rules != null)
        {
            return null;
        }
        // A refused file must yield exactly one message, so one bad element gives one reason.
        assertEquals(1, BridgeGame.errorMessages.size());
        return BridgeGame.errorMessages.elementAt(0);
    }

    private static String ruleset(String kind, String rule)
    {
        // The kind is inserted without any check, which lets the tests pass an invalid kind such
        // as "poker".
        return "<ruleset name=\"r\" kind=\"" + kind + "\"><group name=\"G\">" + rule + "</group></ruleset>";
    }

    @Test
    public void badFilesAreRefusedWithTheirReason() throws Exception
    {
        // The missing closing group tag is a parse error. The whole text is on one line, so the
        // line number is 1.
        String error = refusal("<ruleset name=\"r\" kind=\"bidding\"><group name=\"G\"></ruleset>");
        assertTrue(error, error.startsWith("File r.xml: line 1: "));
        assertEquals("File r.xml: the ruleset kind must be \"bidding\" or \"playing\", not \"poker\"",
                refusal(ruleset("poker", "")));
        error = refusal(ruleset("bidding", "<rule name=\"R\" action=\"1S\"><condition left=\"length of trumps in my pocket\" op=\"is\" value=\"3\"/></rule>"));
        // Only the prefix is fixed; the parser's detail after the last colon may vary.
        assertTrue(error, error.startsWith("File r.xml: group \"G\", rule \"R\": the condition \"length of trumps in my pocket\" is not understood: "));
        assertEquals("File r.xml: group \"G\", rule \"R\": the action \"8NT\" is not a call",
                refusal(ruleset("bidding", "<rule name=\"R\" action=\"8NT\"/>")));
        error = refusal(ruleset("playing", "<rule name=\"R\" action=\"the queen of hearts and a smile\"/>"));
        assertTrue(error, error.startsWith("File r.xml: group \"G\", rule \"R\": the action \"the queen of hearts and a smile\" is not understood: "));
        // A valid rule set loads, so refusal returns null.
        assertNull(refusal(ruleset("bidding", "<rule name=\"R\" action=\"7NT\"><condition left=\"high card points\" op=\"is greater than\" value=\"30\"/></rule>")));
    }

    @Test
    public void saveThenLoadGivesTheSameRuleSet() throws Exception
    {
        // The text uses every element kind, plus escaped quotes and an ampersand in the
        // description. It is laid out exactly as SaveDialog writes it, because the saved file is
        // compared to it character for character.
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<ruleset name=\"mine\" kind=\"bidding\" description=\"A &quot;test&quot; &amp; more\">\n"
            + "  <variable name=\"best suit\"/>\n"
            + "  <convention name=\"Stayman\" set=\"true\"/>\n"
            + "  <selection name=\"strong\"/>\n"
            + "  <group name=\"1 Openings\">\n"
            + "    <comment text=\"Nobody has bid yet.\"/>\n"
            + "    <rule name=\"1NT\" action=\"1NT\">\n"
            + "      <condition left=\"high card points\" op=\"is greater than or equal to\" value=\"15\"/>\n"
            + "      <condition left=\"balanced\" op=\"is\" value=\"true\"/>\n"
            + "    </rule>\n"
            + "    <rule name=\"Pass\" action=\"pass\"/>\n"
            + "    <setpreference name=\"best suit\" option=\"not set\" value=\"spades\">\n"
            + "      <condition left=\"length of spades\" op=\"is greater than\" value=\"4\"/>\n"
            + "    </setpreference>\n"
            + "    <setcounter name=\"points\" value=\"3\"/>\n"
            + "  </group>\n"
            + "  <assessment name=\"strong\" notName=\"weak\">\n"
            + "    <conclusion value=\"true\">\n"
            + "      <condition left=\"high card points\" op=\"is greater than\" value=\"17\"/>\n"
            + "    </conclusion>\n"
            + "  </assessment>\n"
            + "  <counter name=\"points\" expression=\"base count changed by the lines\" base=\"high card points\">\n"
            + "    <line kind=\"add\" text=\"3\"/>\n"
            + "    <comment text=\"Long suits count too.\"/>\n"
            + "    <line kind=\"each case\" text=\"my suits of 5 to 13 cards as held\"/>\n"
            + "    <line kind=\"lim\" text=\"limit by 30\"/>\n"
            + "    <line kind=\"rnd\" text=\"round down to increment\"/>\n"
            + "  </counter>\n"
            + "</ruleset>\n";
        TestFolder.write("mine.xml", text);
        BridgeGame.errorMessages.clear();
        Bid rules = RulesetLoader.load("mine.xml", true, null, null, true);
        // The message shows any load errors if the count is not zero.
        assertEquals(BridgeGame.errorMessages.toString(), 0, BridgeGame.errorMessages.size());
        // write returns null when it succeeds.
        assertEquals(null, SaveDialog.write(rules, "saved.xml"));
        assertEquals(text, TestFolder.read("saved.xml"));
        Bid again = RulesetLoader.load("saved.xml", true, null, null, true);
        // Reloading the saved file must give the same rule set, compared through its text form.
        assertEquals(rules.formatAsText(), again.formatAsText());
        // The counter element at index 1 must still be a RuleTemplate after saving and rereading.
        assertTrue(again.findCounter("points").elementAt(1) instanceof RuleTemplate);
    }
}
