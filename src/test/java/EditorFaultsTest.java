/*
 * Runs six editor checks against one ruleset window opened once for the whole class. JUnit does
 * not fix the order of test methods, so each test that changes rbgb9.xml writes back the text it
 * read first. Hit testing is checked directly against TalkMenuRenderer.findItemAt, and the thread
 * check runs buildMenu and refresh at the same time for three seconds. The other tests build rules
 * through the menus and check the rules in memory, the saved file or the dialogs shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Faults the editor windows must not have: a click acting on another item than the one under the
 * pointer, a duplicate variable name taken, a bad file losing the window's rules, menu rebuilds of
 * two threads running into each other, a rule that runs an assessment not read back, and a rule
 * with the conditions of another not offered the merge.
 */
public class EditorFaultsTest
{
    /**
     * Set once in start and shared by every test, so a test that changes this window changes it
     * for the rest.
     */
    static BiddingEditor ruleset;

    @BeforeClass
    public static void start() throws Exception
    {
        ruleset = UserHand.startWithBiddingRules();
    }

    @Test
    public void clickHitsTheItemUnderThePointer() throws Exception
    {
        JTextPane pane = UserHand.pane(ruleset);
        UserHand.text(pane);
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                for (MenuItem2 item : ruleset.getTalkGroup().menuItems)
                {
                    // Items with action -1 take no clicks, so only the others are tested for hits.
                    if (item.action != -1)
                    {
                        // The first and last characters of each item are tried.
                        for (int c : new int[] { item.offset, item.offset + item.length() - 1 })
                        {
                            // The right half of the character: the nearest gap is after it.
                            Rectangle2D r = pane.modelToView2D(c);
                            // x is halfway between this character's left edge and the next one's,
                            // plus 2 pixels; edges at 100 and 108 give 104 + 2 = 106. y is the
                            // character's vertical centre.
                            Point p = new Point((int) (r.getX() + pane.modelToView2D(c + 1).getX()) / 2 + 2, (int) r.getCenterY());
                            assertSame(item.text, item, TalkMenuRenderer.findItemAt(pane, p, ruleset.getTalkGroup().menuItems));
                        }
                        // Left of the text, in the margin, is no item.
                        Rectangle2D r = pane.modelToView2D(item.offset - 1);
                        // x = 2 on the row of the character just before the item must not hit a
                        // clickable item; a hit on an action -1 item is allowed.
                        MenuItem2 left = TalkMenuRenderer.findItemAt(pane, new Point(2, (int) r.getCenterY()), ruleset.getTalkGroup().menuItems);
                        assertTrue(item.text, left == null || left.action == -1);
                    }
                }
                // A point 2 pixels above the pane's bottom edge, below the text, must hit nothing.
                assertNull(TalkMenuRenderer.findItemAt(pane, new Point(5, pane.getHeight() - 2), ruleset.getTalkGroup().menuItems));
            }
            catch (Exception e)
            {
                // invokeAndWait's task cannot throw checked exceptions such as modelToView2D's, so
                // they are wrapped and reach the test as a failure.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void duplicateVariableNameIsRefused() throws Exception
    {
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        // The variable is added straight to the rules, so the dialog's duplicate check is the only
        // thing under test.
        rules.addVariable("Trumps");
        UserHand.click(UserHand.pane(ruleset), "Configure suit variables");
        BiddingEditor variables = (BiddingEditor) UserHand.window("Suit preference variables");
        UserHand.click(UserHand.pane(variables), "Add a suit preference variable");
        VariableNameDialog dialog = UserHand.shown(VariableNameDialog.class);
        javax.swing.JTextField field = UserHand.find(dialog, javax.swing.JTextField.class, f -> true);
        // The field holds "TRUMPS" for both key releases, a letter and then Enter; differing from
        // "Trumps" only in case, it must be refused each time, with the add button disabled, and
        // Enter must not add it either.
        for (int key : new int[] { KeyEvent.VK_S, KeyEvent.VK_ENTER })
        {
            SwingUtilities.invokeAndWait(() -> {
                field.setText("TRUMPS");
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, 's'));
            });
            UserHand.settle();
            assertTrue(UserHand.find(dialog, javax.swing.JLabel.class, l -> l.getText().equals("Duplicate variable name")) != null);
            assertFalse(UserHand.find(dialog, JButton.class, b -> b.getText().equals(" Add variable ")).isEnabled());
        }
        assertTrue(dialog.isShowing());
        assertEquals("[Trumps]", rules.variableList.toString());
        UserHand.press(" Cancel ");
    }

    @Test
    public void badFileOnRefreshKeepsTheRules() throws Exception
    {
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        String good = TestFolder.read("rbgb9.xml");
        // Replacing every "</group>" with "</grup>" breaks the XML; the refresh must report the
        // line and keep the rules that were loaded.
        TestFolder.write("rbgb9.xml", good.replace("</group>", "</grup>"));
        UserHand.click(UserHand.pane(ruleset), "Refresh");
        // The good text goes back before any check, so a failing assertion does not leave the
        // folder with the broken file.
        TestFolder.write("rbgb9.xml", good);
        assertTrue(TestFolder.dialogTexts().toString(), TestFolder.dialogTexts().stream().anyMatch(t -> t.contains("rbgb9.xml: line 32: ")));
        assertSame(rules, BridgeGame.ruleLoader.getBiddingRules());
        // The window still belongs to the rules: the menu brings it back rather than open another.
        UserHand.menu("Bidding rules...");
        int shown = 0;
        for (Window w : Window.getWindows())
        {
            shown += w.isShowing() && w instanceof BiddingEditor && ((BiddingEditor) w).getTitle().startsWith("Ruleset") ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(UserHand.text(UserHand.pane(ruleset)).contains("Refresh"));
    }

    @Test
    public void networkMenuRebuildsDoNotClash() throws Exception
    {
        UserHand.menu("East seat...");
        BiddingEditor window = (BiddingEditor) UserHand.window("Network connection for East");
        // A one-element array lets the thread's lambda hand back what it threw, since a lambda can
        // only read effectively final locals.
        Throwable[] failure = new Throwable[1];
        // Both loops stop at the same end time, about three seconds from now.
        long end = System.currentTimeMillis() + 3000;
        // A playing seat rebuilds the menu after each message, holding the game window controller ...
        Thread seat = new Thread(() -> {
            try
            {
                while (System.currentTimeMillis() < end)
                {
                    synchronized (BridgeGame.gameWindowController)
                    {
                        window.getTalkGroup().buildMenu("bbnetrun parseMsg");
                    }
                }
            }
            catch (Throwable t)
            {
                // Any Throwable is kept, not only exceptions, and checked after the join.
                failure[0] = t;
            }
        });
        seat.start();
        // ... while the click worker refreshes the window after a click.
        while (System.currentTimeMillis() < end)
        {
            window.refresh();
        }
        // join makes the thread's write to failure[0] visible here before it is checked.
        seat.join();
        assertNull(failure[0]);
    }

    @Test
    public void assessmentRuleIsReadBackAndRun() throws Exception
    {
        // The file is read first so that it can be written back after Refresh.
        String good = TestFolder.read("rbgb9.xml");
        Bid before = BridgeGame.ruleLoader.getBiddingRules();
        JTabbedPane tabs = UserHand.find(ruleset, JTabbedPane.class, t -> true);
        // Tab 1 is where assessments are added.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        UserHand.click(UserHand.pane(ruleset), "Add a new assessment");
        UserHand.answer("Add a new assessment", "OK", "Strong hand");
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "Strong hand", 2, MouseEvent.BUTTON1);
        BiddingEditor strong = (BiddingEditor) UserHand.window("Assessment: Strong hand");
        UserHand.click(UserHand.pane(strong), "Add a new conclusion to the assessment");
        // The answers give an empty name, the value "true" and the condition, so the conclusion is
        // true when high card points reach 16.
        UserHand.answer("Write a new rule - conclusion", "OK", "", "true", "high card points is greater than or equal to 16");
        UserHand.click(UserHand.pane(strong), "add this rule where it is");
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "Otherwise", 2, MouseEvent.BUTTON1);
        BiddingEditor editor = (BiddingEditor) UserHand.window("Main group: Otherwise");
        UserHand.click(UserHand.pane(editor), "Run an assessment without checking");
        // Moving the new rule up puts it before the group's existing rule, which is why it is read
        // back below as rule 0 of the last main group.
        UserHand.click(UserHand.pane(editor), "move rule up");
        UserHand.click(UserHand.pane(editor), "add this rule where it is");
        // Save, then Refresh, reads the saved file back into a new Bid object, which is why the
        // rules must not be the same object as before.
        UserHand.click(UserHand.pane(ruleset), "Save ruleset");
        UserHand.click(UserHand.pane(ruleset), "Refresh");
        TestFolder.write("rbgb9.xml", good);
        // A file that is not read back leaves the rules as they were.
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        assertNotSame(before, rules);
        ConditionItem use = ((ParentNode) rules.getMainGroups().lastElement().getRules().elementAt(0)).getConditions().elementAt(0);
        assertTrue(use.getLeft() instanceof DecisionClause);
        // East, strong, after North's 1C: only the last group has a rule for it, and it runs the assessment first.
        DealState deal = new DealState();
        // East gets 17 high card points (spade A K Q 9, heart K 3, diamond A 4, club J 1), enough
        // for the 16 of the conclusion.
        RobotRulesTest.give(deal, 0, "543.AQ4.K54.7654", "AKQ2.K83.A32.J32", "JT9.JT92.JT9.Q98", "876.765.Q876.AKT");
        deal.newAuction(deal.seats[0]);
        deal.addBid(new SuitBid(deal.seats[0], "1", "clubs", false, false));
        // The pass, followed by the condition text and its value, shows that the assessment ran
        // and found "true".
        assertTrue(rules.chooseCall(deal.seats[1], deal).isPass());
        assertEquals("Strong hand is true", Bid.conditionText(use));
        assertEquals("true", use.getValueText());
    }

    @Test
    public void mergeIsOfferedForTheSameConditions() throws Exception
    {
        String good = TestFolder.read("rbgb9.xml");
        UserHand.click(UserHand.find(ruleset, JList.class, l -> l.isShowing()), "Openings", 2, MouseEvent.BUTTON1);
        BiddingEditor editor = (BiddingEditor) UserHand.window("Main group: Openings");
        for (String name : new String[] { "Merged 1NT", "Top 1NT" })
        {
            // A new rule from the rule 1NT opening keeps its conditions.
            UserHand.click(UserHand.find(editor, JList.class, l -> l.isShowing()), "  2  Rule 1NT opening", 1, MouseEvent.BUTTON1);
            UserHand.answer("Write a new rule - bid", "OK", name, "2NT");
            // "Merge this rule" must be on offer because the conditions match; the second rule is
            // also sent to the top level before it is added.
            UserHand.click(UserHand.pane(editor), "Merge this rule");
            if (name.equals("Top 1NT"))
            {
                UserHand.click(UserHand.pane(editor), "Add this rule at the top level");
            }
            UserHand.click(UserHand.pane(editor), "add this rule where it is");
        }
        UserHand.click(UserHand.pane(ruleset), "Save ruleset");
        String saved = TestFolder.read("rbgb9.xml");
        TestFolder.write("rbgb9.xml", good);
        // (?s) lets .* cross lines; the names must appear in the saved file in this order.
        assertTrue(saved, saved.matches("(?s).*\"1NT opening\".*\"Merged 1NT\".*\"1S opening\".*\"1C opening\".*\"Top 1NT\".*"));
    }
}
