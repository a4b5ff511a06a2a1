/*
 * Drives the bidding ruleset's editors through their text-pane links and input dialogs, checking
 * each step against the live rules of the first main group and the editors' listings. It adds a
 * bid placed one step up, a step-calculation rule and a comment. It then builds an assessment in
 * the second tab with a conclusion and a not name, adds a rule that runs it, and finally saves the
 * ruleset to check the written XML.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Rule editors opened from the ruleset window of the bidding rules write, place and save
 * each kind of rule.
 */
public class RuleEditorTest
{
    @Test
    public void writePlaceAndSaveRules() throws Exception
    {
        BiddingEditor ruleset = UserHand.startWithBiddingRules();
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        JList<?> groups = UserHand.find(ruleset, JList.class, l -> l.isShowing());
        // Two left clicks open the group's editor.
        UserHand.click(groups, "Openings", 2, MouseEvent.BUTTON1);
        BiddingEditor editor = (BiddingEditor) UserHand.window("Main group: Openings");
        // Taken as the Openings group; its rules vector is read after each change.
        Hand openings = rules.getMainGroups().elementAt(0);

        // A bid placed one place up from the end: before the last rule.
        UserHand.click(UserHand.pane(editor), "Add a new bid to the main group");
        // The answers fill the dialog's fields in order: name, call and conditions one per line;
        // the lowercase 2s is stored as 2S.
        UserHand.answer("Write a new rule - bid", "OK", "Weak two", "2s",
                        "length of spades is greater than or equal to 6\nhigh card points is less than 10");
        // The backreference makes both numbers equal, so a new rule starts at the last suitable
        // place, e.g. number 5 of 5.
        assertTrue(UserHand.text(UserHand.pane(editor)).matches("(?s).*It is currently in number (\\d+) of \\1 suitable locations.*"));
        UserHand.click(UserHand.pane(editor), "move rule up");
        UserHand.click(UserHand.pane(editor), "add this rule where it is");
        int size = openings.getRules().size();
        // Moved up once from the end, the rule sits just before the last one, at size - 2.
        BidRule weakTwo = (BidRule) openings.getRules().elementAt(size - 2);
        assertEquals("Weak two", weakTwo.getName());
        assertEquals("2S", weakTwo.getAction());
        assertEquals(2, weakTwo.getConditions().size());

        UserHand.click(UserHand.pane(editor), "Set how step bids are calculated");
        UserHand.click(UserHand.pane(editor), "add this rule where it is");
        UserHand.click(UserHand.pane(editor), "Add a comment to the main group");
        UserHand.answer("Add a comment", "OK", "Weak hands last");
        // Joins the describe text of each rule with a trailing |, so the comment added last ends
        // the string.
        String list = UserHand.joined(openings.getRules(), BaseNode::describe);
        assertTrue(list, list.contains("how to calculate steps") && list.endsWith("Weak hands last|"));

        UserHand.click(UserHand.pane(editor), "Display Ifs one test per line");
        assertTrue(BridgeGame.iniConfig.compactIfs);
        JList<?> view = UserHand.find(editor, JList.class, l -> l.isShowing());
        assertTrue(listed(view).contains("Weak two") && listed(view).contains("if length of spades is greater than or equal to 6 and high card points"));
        UserHand.click(UserHand.pane(editor), "Show main group hierarchy");
        UserHand.window("Hierarchy of Openings");

        // An assessment with a conclusion and a not name, run from the group without checking.
        SwingUtilities.invokeAndWait(() -> UserHand.find(ruleset, JTabbedPane.class, t -> true).setSelectedIndex(1));
        UserHand.click(UserHand.pane(ruleset), "Add a new assessment");
        UserHand.answer("Add a new assessment", "OK", "Strong hand");
        JList<?> assessments = UserHand.find(ruleset, JList.class, l -> l.isShowing());
        UserHand.click(assessments, "Strong hand", 2, MouseEvent.BUTTON1);
        BiddingEditor strong = (BiddingEditor) UserHand.window("Assessment: Strong hand");
        UserHand.click(UserHand.pane(strong), "Add a new conclusion to the assessment");
        // An empty name, the conclusion value true and one condition line.
        UserHand.answer("Write a new rule - conclusion", "OK", "", "true", "high card points is greater than or equal to 16");
        UserHand.click(UserHand.pane(strong), "add this rule where it is");
        UserHand.click(UserHand.pane(strong), "Change not name (default)");
        UserHand.answer("Not name of Strong hand", "OK", "Weak hand");
        assertTrue(UserHand.text(UserHand.pane(strong)).contains("Not name: Weak hand"));
        assertTrue(UserHand.text(UserHand.pane(strong)).contains("Change not name (user set)"));

        // This rule goes into Openings and names Strong hand in its listing.
        UserHand.click(UserHand.pane(editor), "Run an assessment without checking");
        UserHand.click(UserHand.pane(editor), "add this rule where it is");
        assertTrue(listed(view), listed(view).contains("Conclusion: true if Strong hand is true"));
        size = openings.getRules().size();
        UserHand.click(UserHand.pane(editor), "Run an assessment without checking");
        UserHand.click(UserHand.pane(editor), "do not add this rule");
        // Declining the same rule leaves the count taken just before unchanged.
        assertEquals(size, openings.getRules().size());

        UserHand.click(UserHand.pane(editor), "Quit");
        // Quit disposes the editor window.
        assertFalse(editor.isDisplayable());
        UserHand.click(UserHand.pane(ruleset), "Save ruleset");
        // Saving writes the bidding rules to rbgb9.xml in the test folder.
        String saved = TestFolder.read("rbgb9.xml");
        assertTrue(saved, saved.contains("<rule name=\"Weak two\" action=\"2S\">"));
        assertTrue(saved, saved.contains("notName=\"Weak hand\""));
        assertTrue(saved, saved.contains("Weak hands last"));
    }

    /**
     * Joins each model entry's string form with a newline, so tests can search the shown listing
     * as one text.
     */
    static String listed(JList<?> list)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getModel().getSize(); i++)
        {
            s.append(list.getModel().getElementAt(i)).append('\n');
        }
        return s.toString();
    }
}
