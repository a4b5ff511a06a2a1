import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Suit preference variables are added and renamed in the window of the ruleset window's
 * "Configure suit variables", and saved with the rules; while variable usage is being saved, the
 * robots note the variables their rules set or test.
 */
public class SuitVariableTest
{
    /** Types the name into the open variable dialog and presses the key. */
    static void type(String name, int key) throws Exception
    {
        VariableNameDialog dialog = UserHand.shown(VariableNameDialog.class);
        JTextField field = UserHand.find(dialog, JTextField.class, f -> true);
        SwingUtilities.invokeAndWait(() -> {
            field.setText(name);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
        });
        UserHand.settle();
    }

    @Test
    public void addAndRenameVariable() throws Exception
    {
        BiddingEditor ruleset = UserHand.startWithBiddingRules();
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        UserHand.click(UserHand.pane(ruleset), "Configure suit variables");
        BiddingEditor variables = (BiddingEditor) UserHand.window("Suit preference variables");
        JTextPane menu = UserHand.pane(variables);

        UserHand.click(menu, "Add a suit preference variable");
        type("Trumps", KeyEvent.VK_ENTER);
        assertEquals("[Trumps]", rules.variableList.toString());
        assertTrue(UserHand.text(menu).contains("Trumps"));

        UserHand.click(menu, "Trumps");
        type("Best fit", KeyEvent.VK_ENTER);
        assertEquals("[Best fit]", rules.variableList.toString());
        assertEquals("Best fit", rules.resolve("BEST FIT"));

        UserHand.click(UserHand.pane(ruleset), "Save ruleset");
        assertTrue(TestFolder.read("rbgb9.xml").contains("<variable name=\"Best fit\"/>"));
    }

    @Test
    public void variableUsageIsSaved() throws Exception
    {
        TableUser.start("rbgb9.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ruleset name=\"test\" kind=\"bidding\">"
            + "<variable name=\"best suit\"/><group name=\"Test\"><rule name=\"Spades\" action=\"1S\">"
            + "<condition left=\"best suit\" op=\"is\" value=\"spades\"/></rule></group></ruleset>\n");
        UserHand.menu("Bidding rules...");
        JTextPane menu = UserHand.pane((BiddingEditor) UserHand.window("Ruleset - test"));
        UserHand.click(menu, "Variable usage not being saved");
        TableUser.click("Bid");
        TableUser.waitFor(() -> TableUser.deal().isBiddingOver());
        UserHand.click(menu, "Edit saved variable usage");
        // the rule sets the variable to its call
        assertTrue(UserHand.text(UserHand.pane((BiddingEditor) UserHand.window("Saved variable usage"))).contains("best suit = 1S"));
    }
}
