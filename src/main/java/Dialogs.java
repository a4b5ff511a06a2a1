import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A message box, shown on the event thread. With wait false the box is queued and the caller
 * goes on; with wait true the caller waits until the box is closed.
 */
public class Dialogs implements Runnable
{
    private final Component owner;
    private final String title;
    private final String text;
    private final boolean wait;

    public Dialogs(Component owner, String title, String text, boolean wait)
    {
        this.owner = owner;
        this.title = title;
        this.text = text;
        this.wait = wait;
    }

    public static void showMessage(Component owner, String title, String text, boolean wait)
    {
        new Dialogs(owner, title, text, wait).run();
    }

    @Override
    public void run()
    {
        if (GraphicsEnvironment.isHeadless())
        {
            // No screen: the message goes to the error output instead.
            System.err.println(title + ": " + text);
            return;
        }
        if (!wait)
        {
            SwingUtilities.invokeLater(this::showBox);
        }
        else if (SwingUtilities.isEventDispatchThread())
        {
            showBox();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(this::showBox);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            catch (java.lang.reflect.InvocationTargetException e)
            {
                System.err.println(title + ": " + text + " (" + e.getCause() + ")");
            }
        }
    }

    private void showBox()
    {
        int type = (title != null && title.contains("Error"))
            ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        JOptionPane.showMessageDialog(owner, text, title, type);
    }
}
