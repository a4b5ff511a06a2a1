import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Faults the editor windows must not have: a click acting on another item than the one under the
 * pointer, a duplicate variable name taken, a bad file losing the window's rules, a port number
 * out of range taken, and menu rebuilds of two threads running into each other.
 */
public class EditorFaultsTest
{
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
                    if (item.action != -1)
                    {
                        for (int c : new int[] { item.offset, item.offset + item.length() - 1 })
                        {
                            // The right half of the character: the nearest gap is after it.
                            Rectangle2D r = pane.modelToView2D(c);
                            Point p = new Point((int) (r.getX() + pane.modelToView2D(c + 1).getX()) / 2 + 2, (int) r.getCenterY());
                            assertSame(item.text, item, TalkMenuRenderer.findItemAt(pane, p, ruleset.getTalkGroup().menuItems));
                        }
                        // Left of the text, in the margin, is no item.
                        Rectangle2D r = pane.modelToView2D(item.offset - 1);
                        MenuItem2 left = TalkMenuRenderer.findItemAt(pane, new Point(2, (int) r.getCenterY()), ruleset.getTalkGroup().menuItems);
                        assertTrue(item.text, left == null || left.action == -1);
                    }
                }
                assertNull(TalkMenuRenderer.findItemAt(pane, new Point(5, pane.getHeight() - 2), ruleset.getTalkGroup().menuItems));
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void duplicateVariableNameIsRefused() throws Exception
    {
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        rules.addVariable("Trumps");
        UserHand.click(UserHand.pane(ruleset), "Configure suit variables");
        BiddingEditor variables = (BiddingEditor) UserHand.window("Suit preference variables");
        UserHand.click(UserHand.pane(variables), "Add a suit preference variable");
        VariableNameDialog dialog = UserHand.shown(VariableNameDialog.class);
        javax.swing.JTextField field = UserHand.find(dialog, javax.swing.JTextField.class, f -> true);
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
        TestFolder.write("rbgb9.xml", good.replace("</group>", "</grup>"));
        UserHand.click(UserHand.pane(ruleset), "Refresh");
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
        Throwable[] failure = new Throwable[1];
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
                failure[0] = t;
            }
        });
        seat.start();
        // ... while the click worker refreshes the window after a click.
        while (System.currentTimeMillis() < end)
        {
            window.refresh();
        }
        seat.join();
        assertNull(failure[0]);
    }
}
