import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: the folder the program runs in (the test JVM's working directory, one JVM per
 * test class), and the message dialogs it shows.
 */
public class TestFolder
{
    /** Empties the working directory, so the program starts as in a new folder. */
    public static File reset() throws IOException
    {
        File dir = new File(".").getAbsoluteFile();
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File f : files)
            {
                delete(f);
            }
        }
        return dir;
    }

    private static void delete(File f)
    {
        File[] files = f.listFiles();
        if (files != null)
        {
            for (File c : files)
            {
                delete(c);
            }
        }
        f.delete();
    }

    public static void write(String name, String text) throws IOException
    {
        try (FileWriter w = new FileWriter(name, StandardCharsets.UTF_8))
        {
            w.write(text);
        }
    }

    public static String read(String name) throws IOException
    {
        return new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8);
    }

    /** Waits until queued Swing work has run, then returns the texts of the shown message dialogs. */
    public static List<String> dialogTexts() throws Exception
    {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 3; i++)
        {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(200);
        }
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing())
                {
                    collect(((JDialog) w).getContentPane(), texts);
                }
            }
        });
        return texts;
    }

    private static void collect(java.awt.Container c, List<String> texts)
    {
        for (java.awt.Component k : c.getComponents())
        {
            if (k instanceof JOptionPane)
            {
                texts.add(String.valueOf(((JOptionPane) k).getMessage()));
            }
            else if (k instanceof java.awt.Container)
            {
                collect((java.awt.Container) k, texts);
            }
        }
    }

    /** Runs the program in a JVM of its own in dir, for the jobs that end with System.exit. */
    public static Process start(File dir, String... args) throws IOException
    {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("BridgeGame");
        for (String a : args)
        {
            cmd.add(a);
        }
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.directory(dir);
        pb.redirectErrorStream(true);
        return pb.start();
    }
}
