import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The ini file (raysbb.ini): plain KEY=value lines. Every public field of BridgeGame.iniConfig
 * is one key (a list repeats its key once per entry). TRACE=name and TRACEALWAYS=name lines
 * give the trace names; other keys of eight letters (SHOWHASH=y ...) are free values. IniLoader
 * reads the file; save() writes it back.
 */
public class IniSettings
{
    /** The file read at start and written by save(). */
    public String fileName = BridgeGame.iniFileName;
    /** Names of TRACE lines (they go to BridgeGame.ruleFlags). */
    public final Vector<String> traceNames = new Vector<String>();
    /** Names of TRACEALWAYS lines (they go to BridgeGame.ruleFlagsExtra). */
    public final Vector<String> alwaysTraceNames = new Vector<String>();
    /** Free keys and their values (they go to BridgeGame.iniValues). */
    public final Hashtable<String, String> freeValues = new Hashtable<String, String>();

    /**
     * Writes every setting to the ini file.
     */
    public synchronized void save()
    {
        IniConfigData data = BridgeGame.iniConfig;
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(
            new FileOutputStream(fileName), StandardCharsets.UTF_8)))
        {
            out.println("# Settings of the Bridge Game: KEY=value lines; a list repeats its key.");
            for (Field field : IniConfigData.class.getFields())
            {
                if (Modifier.isStatic(field.getModifiers()))
                {
                    continue;
                }
                Object value = field.get(data);
                if (value instanceof Vector)
                {
                    synchronized (value)
                    {
                        for (Object entry : (Vector<?>) value)
                        {
                            writeLine(out, field.getName(), entry);
                        }
                    }
                }
                else
                {
                    writeLine(out, field.getName(), value);
                }
            }
            for (String name : traceNames)
            {
                writeLine(out, "TRACE", name);
            }
            for (String name : alwaysTraceNames)
            {
                writeLine(out, "TRACEALWAYS", name);
            }
            for (String key : new TreeSet<String>(freeValues.keySet()))
            {
                writeLine(out, key, freeValues.get(key));
            }
            if (out.checkError())
            {
                System.err.println("The settings could not be written to " + fileName);
            }
        }
        catch (IOException | IllegalAccessException e)
        {
            System.err.println("The settings could not be written to " + fileName + ": " + e.getMessage());
        }
    }

    private static void writeLine(PrintWriter out, String key, Object value)
    {
        String text = (value == null) ? "" : value.toString();
        out.println(key + "=" + text.replace('\r', ' ').replace('\n', ' '));
    }
}
