import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts the program with rule files of the test, clicks the game table's buttons as
 * the user does and reads what the table shows.
 */
public class TableUser
{
    /** A bidding rule set whose only rule opens 1NT: every auction is 1NT by the dealer. */
    public static final String ONE_NT = rules("bidding",
        "<rule name=\"Any hand\" action=\"1NT\"><condition left=\"high card points\" op=\"is greater than or equal to\" value=\"0\"/></rule>");

    public static String rules(String kind, String body)
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ruleset name=\"test\" kind=\"" + kind
            + "\" description=\"test\"><group name=\"Test\">" + body + "</group></ruleset>\n";
    }

    /** Starts the program in the emptied folder holding the files (name, text, name, text ...). */
    public static void start(String... files) throws Exception
    {
        TestFolder.reset();
        for (int i = 0; i + 1 < files.length; i += 2)
        {
            TestFolder.write(files[i], files[i + 1]);
        }
        BridgeGame.main(new String[0]);
        closeDialogs();
    }

    /** Closes the shown message dialogs, as the user's OK does. */
    public static void closeDialogs() throws Exception
    {
        TestFolder.dialogTexts();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog)
                {
                    w.dispose();
                }
            }
        });
    }

    /** Clicks the table's button Deal, Bid or Play. */
    public static void click(String label) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : BridgeGame.dealGenerator.buttonPanel.getComponents())
            {
                if (((JButton) c).getText().equals(label))
                {
                    ((JButton) c).doClick();
                }
            }
        });
    }

    /** Waits until the shown deal is so far, clicking the trick grid to end the robots' pauses. */
    public static void waitFor(BooleanSupplier done) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean())
        {
            assertTrue("the robots did not finish", System.currentTimeMillis() < end);
            BridgeGame.trickAnimator.skip();
            Thread.sleep(5);
        }
        TestFolder.dialogTexts();
    }

    public static DealState deal()
    {
        return BridgeGame.gameWindowController.getDeal();
    }

    /** The texts of the labels and text areas in the component, in order. */
    public static List<String> texts(Component c) throws Exception
    {
        List<String> texts = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> collect(c, texts));
        return texts;
    }

    private static void collect(Component c, List<String> texts)
    {
        if (c instanceof JLabel)
        {
            texts.add(((JLabel) c).getText());
        }
        else if (c instanceof JTextComponent)
        {
            texts.add(((JTextComponent) c).getText());
        }
        else if (c instanceof Container)
        {
            for (Component k : ((Container) c).getComponents())
            {
                collect(k, texts);
            }
        }
    }

    /** All the text of the component as one string. */
    public static String text(Component c) throws Exception
    {
        return String.join("\n", texts(c));
    }
}
