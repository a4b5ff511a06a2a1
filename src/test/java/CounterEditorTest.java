/*
 * Drives the bidding-rules editor through UserHand clicks and answered dialogs. The first test
 * creates a counter and checks its rule list, the counter views map and the saved file. The second
 * test adds a counter made of two added values and uses it in an opening rule. It then rewrites
 * those values in the saved file as text, restarts the game and has the robots bid chosen hands.
 * Both tests begin with UserHand.startWithBiddingRules.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A counter added in the ruleset window gets its rules in a counter editor, and a counter
 * view in the counter views window; a rule of the rule set can test the counter.
 */
public class CounterEditorTest
{
    @Test
    public void counterRulesAndViews() throws Exception
    {
        BiddingEditor ruleset = UserHand.startWithBiddingRules();
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        JTextPane menu = UserHand.pane(ruleset);
        // Index 2 selects the tab whose menu offers "Add a new counter" and whose list then shows
        // the new counter.
        SwingUtilities.invokeAndWait(() -> UserHand.find(ruleset, JTabbedPane.class, t -> true).setSelectedIndex(2));
        UserHand.click(menu, "Add a new counter");
        UserHand.answer("Add a new counter", "OK", "Spades");
        // The counter is taken at index 0 right after it is added, so this assumes the ruleset had
        // no counters before.
        CounterItem counter = rules.getCounters().elementAt(0);
        // A double click (count 2) on the list entry opens the counter's own editor, titled
        // "Counter: Spades".
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "Spades", 2, MouseEvent.BUTTON1);
        BiddingEditor editor = (BiddingEditor) UserHand.window("Counter: Spades");
        JTextPane counterMenu = UserHand.pane(editor);

        // The entry toggles: it adds one rule and the menu then offers the opposite entry, which
        // removes it again, bringing the count back to 0.
        UserHand.click(counterMenu, "Set from assessment");
        assertEquals(1, counter.getRules().size());
        assertTrue(UserHand.text(counterMenu).contains("Do not set from assessment"));
        UserHand.click(counterMenu, "Do not set from assessment");
        assertEquals(0, counter.getRules().size());

        // Each "add this rule where it is" commits the rule being written, so the two rules end up
        // in that order: an EachCaseRule, then a SetValueNode.
        UserHand.click(counterMenu, "Count a suit's holding or length");
        UserHand.click(counterMenu, "add this rule where it is");
        UserHand.click(counterMenu, "Add some value");
        assertTrue(UserHand.text(counterMenu).contains("You are adding a new add."));
        UserHand.click(counterMenu, "add this rule where it is");
        assertEquals(2, counter.getRules().size());
        assertTrue(counter.getRules().elementAt(0) instanceof EachCaseRule);
        assertTrue(counter.getRules().elementAt(1) instanceof SetValueNode);

        UserHand.click(menu, "Configure counter views");
        BiddingEditor views = (BiddingEditor) UserHand.window("Counter views");
        UserHand.click(UserHand.pane(views), "Add a new counter view");
        java.awt.Window dialog = UserHand.window("Add a new counter view");
        // Index 0 of the dialog's list is the only counter; the view then prints as its name
        // followed by that counter.
        SwingUtilities.invokeAndWait(() -> UserHand.find(dialog, JList.class, l -> true).setSelectedIndex(0));
        UserHand.answer("Add a new counter view", "OK", "Suits");
        assertEquals("[Suits: Spades]", BiddingEditor.counterViews.get(rules).toString());
        assertTrue(UserHand.text(UserHand.find(views, JTextPane.class, p -> p.isShowing() && p.getContentType().equals("text/html"))).contains("Suits: Spades"));

        UserHand.click(menu, "Save ruleset");
        assertTrue(TestFolder.read("rbgb9.xml").contains("<counter name=\"Spades\""));
    }

    @Test
    public void counterInARule() throws Exception
    {
        UserHand.startWithBiddingRules();
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        BiddingEditor ruleset = rules.editorWindow;
        SwingUtilities.invokeAndWait(() -> UserHand.find(ruleset, JTabbedPane.class, t -> true).setSelectedIndex(2));
        UserHand.click(UserHand.pane(ruleset), "Add a new counter");
        UserHand.answer("Add a new counter", "OK", "my count");
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "my count", 2, MouseEvent.BUTTON1);
        JTextPane counterMenu = UserHand.pane((BiddingEditor) UserHand.window("Counter: my count"));
        // Two value rules are added, each with the text "0"; the file edit below replaces them one
        // at a time, the first occurrence each time.
        for (int i = 0; i < 2; i++)
        {
            UserHand.click(counterMenu, "Add some value");
            UserHand.click(counterMenu, "add this rule where it is");
        }
        // Tab 0 lists the main groups, among them Openings.
        SwingUtilities.invokeAndWait(() -> UserHand.find(ruleset, JTabbedPane.class, t -> true).setSelectedIndex(0));
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "Openings", 2, MouseEvent.BUTTON1);
        JTextPane openings = UserHand.pane((BiddingEditor) UserHand.window("Main group: Openings"));
        UserHand.click(openings, "Add a new bid to the main group");
        // The answers fill the rule dialog in order: name, call and a condition that names the
        // counter as the user wrote it.
        UserHand.answer("Write a new rule - bid", "OK", "Count opening", "4S", "my count is greater than or equal to 20");
        UserHand.click(openings, "add this rule where it is");
        UserHand.click(UserHand.pane(ruleset), "Save ruleset and quit");

        // A new line adds 0, and the counter editor cannot change it: the user writes the values in the file.
        TestFolder.write("rbgb9.xml", TestFolder.read("rbgb9.xml").replaceFirst("text=\"0\"", "text=\"high card points\"")
            .replaceFirst("text=\"0\"", "text=\"length of spades\""));
        // With no arguments the game reads the edited rbgb9.xml from the folder, so the counter
        // now adds high card points and the length of spades.
        BridgeGame.main(new String[0]);
        // 11 points and 9 spades open by the counter; 10 points do not (the other openings need 12).
        assertEquals("4S Count opening: my count is 20.", opening("AKQJ98765.J.32.2", "T.T987.JT9876.QJ"));
        // With the heart jack swapped for the ten, the count is 10 + 9 = 19, under 20, so the
        // first call must be Pass; only four characters are compared because the reason follows
        // the call.
        assertEquals("Pass", opening("AKQJ98765.T.32.2", "T.J987.JT9876.QJ").substring(0, 4));
    }

    /** The dealer's first call, bid by the robots, with its reason; the dealer and the next seat hold the hands. */
    private static String opening(String dealer, String next) throws Exception
    {
        // A deal is generated, then its hands are replaced and robot bidding starts; the loop
        // polls up to 100 times at 100 ms, about ten seconds, for the first call.
        BridgeGame.dealGenerator.generate();
        DealState deal = BridgeGame.gameWindowController.getDeal();
        RobotRulesTest.give(deal, deal.dealer.getIndex(), dealer, next, "2.AKQ.AKQ54.AKT9", "43.65432..876543");
        BridgeGame.dealGenerator.bid();
        for (int i = 0; i < 100 && deal.calls.isEmpty(); i++)
        {
            Thread.sleep(100);
        }
        // The reason is cut at the first " Not ", which drops the text about rules that did not
        // apply and keeps the chosen rule's reason.
        return deal.calls.elementAt(0) + " " + deal.calls.elementAt(0).reason.split(" Not ")[0];
    }
}
