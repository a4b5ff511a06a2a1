import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: acts as the user's mouse on the program's windows (menus, clickable text menus,
 * dialogs) and waits until the program has finished what the act started.
 */
public class UserHand
{
    /**
     * Waits until the program has done what the last act started: three rounds of the dispatcher
     * (two turns: the batch it holds may hold jobs queued before the marker), the click worker
     * and the event thread, as each may queue work for the others.
     */
    public static void settle() throws Exception
    {
        for (int i = 0; i < 3; i++)
        {
            dispatched();
            dispatched();
            CountDownLatch done = new CountDownLatch(1);
            ClickHandler.submit(done::countDown);
            done.await(20, TimeUnit.SECONDS);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /** Waits until the dispatcher has run a marker job: it has handed on what it held before. */
    private static void dispatched() throws Exception
    {
        CountDownLatch run = new CountDownLatch(1);
        synchronized (BridgeGame.stateLock)
        {
            BridgeGame.stateLock.pendingActions.addElement(run::countDown);
            BridgeGame.stateLock.notifyAll();
        }
        run.await(20, TimeUnit.SECONDS);
    }

    /** Starts the program in an empty folder and opens the ruleset window of the bidding rules. */
    public static BiddingEditor startWithBiddingRules() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
        menu("Bidding rules...");
        return (BiddingEditor) window("Ruleset - rbgb9");
    }

    /** The texts of the elements, each followed by "|". */
    public static <T> String joined(Iterable<T> items, java.util.function.Function<T, String> text)
    {
        StringBuilder s = new StringBuilder();
        for (T item : items)
        {
            s.append(text.apply(item)).append('|');
        }
        return s.toString();
    }

    /** The pane that shows the window's clickable menu. */
    public static JTextPane pane(BiddingEditor window)
    {
        return window.getTalkGroup().talkContext.component;
    }

    /** Chooses an item of the main window's menu bar by its label. */
    public static void menu(String label) throws Exception
    {
        MenuBar bar = BridgeGame.mainWindow.getMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++)
        {
            Menu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++)
            {
                MenuItem item = menu.getItem(i);
                if (item.getLabel().equals(label))
                {
                    SwingUtilities.invokeLater(() -> item.dispatchEvent(
                        new java.awt.event.ActionEvent(item, java.awt.event.ActionEvent.ACTION_PERFORMED, label)));
                    Thread.sleep(500);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The showing window whose title starts with the text. */
    public static Window window(String title) throws Exception
    {
        for (int i = 0; i < 40; i++)
        {
            for (Window w : Window.getWindows())
            {
                String t = w instanceof JDialog ? ((JDialog) w).getTitle()
                    : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : "";
                if (w.isShowing() && t != null && t.startsWith(title))
                {
                    return w;
                }
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no window " + title);
    }

    /** The showing window of the class (the last one opened). */
    public static <T extends Window> T shown(Class<T> type) throws Exception
    {
        T found = null;
        for (int i = 0; found == null && i < 40; i++)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                found = type.isInstance(w) && w.isShowing() ? type.cast(w) : found;
            }
        }
        return found;
    }

    /** The text shown in the pane. */
    public static String text(JTextPane pane) throws Exception
    {
        settle();
        String[] s = new String[1];
        SwingUtilities.invokeAndWait(() -> s[0] = pane.getText());
        return s[0];
    }

    /** Clicks the middle of the text (the whole text of an item) in the pane as the mouse would. */
    public static void click(JTextPane pane, String text) throws Exception
    {
        settle();
        // The click counts only once the one-shot click flag is armed again
        // (MouseOnEnabler, after the previous click's work).
        for (int i = 0; !armed(); i++)
        {
            if (i == 200)
            {
                throw new AssertionError("the click flag was not armed again");
            }
            Thread.sleep(50);
        }
        Point[] at = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                // The whole text of an item: a line, or the words before a blank and the line end.
                // "Port: |none" clicks the "none" after "Port: ".
                String item = text.substring(text.indexOf('|') + 1);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(text.replace("|", "")) + "(?= ?(\n|$))")
                    .matcher(pane.getDocument().getText(0, pane.getDocument().getLength()));
                if (m.find())
                {
                    Rectangle2D r = pane.modelToView2D(m.end() - item.length() + item.length() / 2);
                    at[0] = new Point((int) r.getX() + 1, (int) r.getCenterY());
                }
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        if (at[0] == null)
        {
            throw new AssertionError("\"" + text + "\" is not shown: " + text(pane));
        }
        click(pane, at[0], 1, MouseEvent.BUTTON1);
    }

    private static boolean armed()
    {
        synchronized (BridgeGame.stateLock)
        {
            return BridgeGame.mouseOn;
        }
    }

    /** Clicks the entry of the list whose text starts with the text (count 2: a double click). */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void click(JList list, String text, int count, int button) throws Exception
    {
        settle();
        Point[] at = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++)
            {
                Component shown = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
                if (((javax.swing.JLabel) shown).getText().startsWith(text))
                {
                    java.awt.Rectangle r = list.getCellBounds(i, i);
                    at[0] = new Point(r.x + 5, r.y + r.height / 2);
                }
            }
        });
        if (at[0] == null)
        {
            throw new AssertionError(text + " is not listed");
        }
        click(list, at[0], count, button);
    }

    public static void click(Component c, Point p, int count, int button) throws Exception
    {
        int mask = button == MouseEvent.BUTTON3 ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK : java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
        SwingUtilities.invokeAndWait(() -> {
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
            {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0,
                                               p.x, p.y, count, false, button));
            }
        });
        Thread.sleep(300);
        settle();
    }

    /** The first component of the class under c that passes the test, or null. */
    public static <T> T find(Container c, Class<T> type, Predicate<T> test)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k) && test.test(type.cast(k)))
            {
                return type.cast(k);
            }
            if (k instanceof Container)
            {
                T t = find((Container) k, type, test);
                if (t != null)
                {
                    return t;
                }
            }
        }
        return null;
    }

    /** Presses the button or menu entry with the label in any showing window. */
    public static void press(String label) throws Exception
    {
        settle();
        AbstractButton[] b = new AbstractButton[1];
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
            {
                if (b[0] == null && w.isShowing())
                {
                    b[0] = find(w, AbstractButton.class, k -> k.isShowing() && label.equals(k.getText()));
                }
            }
        });
        if (b[0] == null)
        {
            throw new AssertionError("no button " + label);
        }
        SwingUtilities.invokeLater(b[0]::doClick);
        Thread.sleep(300);
        settle();
    }

    /** Types the texts into the text fields of the dialog, in order, then presses the button. */
    public static void answer(String title, String button, String... texts) throws Exception
    {
        Window w = window(title);
        SwingUtilities.invokeLater(() -> {
            int[] n = { 0 };
            find(w, JTextComponent.class, f -> {
                if (n[0] < texts.length && f.isEditable())
                {
                    f.setText(texts[n[0]++]);
                }
                return false;
            });
            find(w, AbstractButton.class, b -> b.getText().trim().equals(button)).doClick();
        });
        Thread.sleep(300);
        settle();
    }
}
