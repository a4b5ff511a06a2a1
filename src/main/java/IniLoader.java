/*
 * Reads a settings file line by line into BridgeGame.iniConfig and the given IniSettings. The
 * constructor first records the file name in settings, then passes each trimmed line to readLine.
 * readLine sends TRACE and TRACEALWAYS values to the two trace-name lists. Any other key goes to
 * setField, which finds a public IniConfigData field of that exact name by reflection. A key that
 * matches no field and has eight letters is kept as a free value. A missing file leaves every
 * default, and a read error is reported while the lines read before it keep their effect.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reads the ini file (format in IniSettings) into BridgeGame.iniConfig and the given
 * IniSettings. A missing file leaves the defaults. Values are interned.
 */
public class IniLoader
{
    private final IniSettings settings;

    public IniLoader(String fileName, IniSettings settings)
    {
        this.settings = settings;
        // Set before the file test, so a later save writes to this name even when the file did not
        // exist yet.
        settings.fileName = fileName;
        File file = new File(fileName);
        if (!file.isFile())
        {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
            new FileInputStream(file), StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = in.readLine()) != null)
            {
                readLine(line.trim());
            }
        }
        catch (IOException e)
        {
            System.err.println("The settings could not be read from " + fileName + ": " + e.getMessage());
        }
    }

    private void readLine(String line)
    {
        // Blank lines and lines starting with # or ; are comments.
        if (line.length() == 0 || line.startsWith("#") || line.startsWith(";"))
        {
            return;
        }
        int equals = line.indexOf('=');
        // indexOf gives -1 for a line without '=' and 0 for a line that starts with '=' (an empty
        // key); both are reported and skipped.
        if (equals < 1)
        {
            System.err.println("Ignored in " + settings.fileName + ": " + line);
            return;
        }
        String key = line.substring(0, equals).trim();
        // Interned so IniConfigData text fields can be compared with literals by identity;
        // "contractSource = actual" gives key "contractSource" and value "actual".
        String value = line.substring(equals + 1).trim().intern();
        // The two trace keys match in any case, but field keys must match the field name exactly,
        // since getField is case-sensitive.
        if (key.equalsIgnoreCase("TRACE"))
        {
            addNames(value, settings.traceNames);
        }
        else if (key.equalsIgnoreCase("TRACEALWAYS"))
        {
            addNames(value, settings.alwaysTraceNames);
        }
        else if (!setField(key, value))
        {
            // Exactly eight ASCII letters, stored upper-case, so "showHash=y" and "SHOWHASH=y"
            // fill the same entry; a later line with the same key replaces the value.
            if (key.matches("[A-Za-z]{8}"))
            {
                settings.freeValues.put(key.toUpperCase(), value);
            }
            else
            {
                System.err.println("Unknown key in " + settings.fileName + ": " + key);
            }
        }
    }

    /** Trace names: one or more on a line, separated by blanks or commas. */
    private static void addNames(String value, Vector<String> names)
    {
        // Splits on runs of blanks and commas, so "a, b  c" gives a, b and c; a leading separator
        // makes an empty first piece, which the length test drops.
        for (String name : value.split("[\\s,]+"))
        {
            if (name.length() > 0 && !names.contains(name))
            {
                names.addElement(name.intern());
            }
        }
    }

    /** Sets the iniConfig field named key; false if there is none. */
    @SuppressWarnings("unchecked")
    private static boolean setField(String key, String value)
    {
        Field field;
        try
        {
            // getField finds only public fields, inherited ones included.
            field = IniConfigData.class.getField(key);
        }
        catch (NoSuchFieldException e)
        {
            return false;
        }
        // A static field is no setting, so its key is handled like an unknown key.
        if (Modifier.isStatic(field.getModifiers()))
        {
            return false;
        }
        IniConfigData data = BridgeGame.iniConfig;
        try
        {
            Class<?> type = field.getType();
            if (type == String.class)
            {
                field.set(data, value);
            }
            else if (type == boolean.class)
            {
                // true, yes, y and on in any case, or exactly "1", give true; any other value,
                // "0", "no" or an empty one included, gives false.
                field.setBoolean(data, value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")
                    || value.equalsIgnoreCase("y") || value.equalsIgnoreCase("on") || value.equals("1"));
            }
            else if (type == Vector.class)
            {
                // Each line of a list key adds one entry in file order; empty values and entries
                // already present are skipped, so reading a saved file twice gives no doubles.
                Vector<String> list = (Vector<String>) field.get(data);
                if (value.length() > 0 && !list.contains(value))
                {
                    list.addElement(value);
                }
            }
            else
            {
                // Only String, boolean and Vector fields can be set; for any other type the key
                // goes on to the free-value or unknown-key path in readLine.
                return false;
            }
        }
        catch (IllegalAccessException e)
        {
            return false;
        }
        return true;
    }
}
