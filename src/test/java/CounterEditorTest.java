import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * J13: a counter added in the ruleset window gets its rules in a counter editor, and a counter
 * view in the counter views window.
 */
public class CounterEditorTest
{
    @Test
    public void counterRulesAndViews() throws Exception
    {
        BiddingEditor ruleset = UserHand.startWithBiddingRules();
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        JTextPane menu = UserHand.pane(ruleset);
        SwingUtilities.invokeAndWait(() -> UserHand.find(ruleset, JTabbedPane.class, t -> true).setSelectedIndex(2));
        UserHand.click(menu, "Add a new counter");
        UserHand.answer("Add a new counter", "OK", "Spades");
        CounterItem counter = rules.getCounters().elementAt(0);
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "Spades", 2, MouseEvent.BUTTON1);
        BiddingEditor editor = (BiddingEditor) UserHand.window("Counter: Spades");
        JTextPane counterMenu = UserHand.pane(editor);

        UserHand.click(counterMenu, "Set from assessment");
        assertEquals(1, counter.getRules().size());
        assertTrue(UserHand.text(counterMenu).contains("Do not set from assessment"));
        UserHand.click(counterMenu, "Do not set from assessment");
        assertEquals(0, counter.getRules().size());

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
        SwingUtilities.invokeAndWait(() -> UserHand.find(dialog, JList.class, l -> true).setSelectedIndex(0));
        UserHand.answer("Add a new counter view", "OK", "Suits");
        assertEquals("[Suits: Spades]", BiddingEditor.counterViews.get(rules).toString());
        assertTrue(UserHand.text(UserHand.find(views, JTextPane.class, p -> p.isShowing() && p.getContentType().equals("text/html"))).contains("Suits: Spades"));

        UserHand.click(menu, "Save ruleset");
        assertTrue(TestFolder.read("rbgb9.xml").contains("<counter name=\"Spades\""));
    }
}
