import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The trace file. It starts with a header line (program version and environment); once opened,
 * everything the program prints on the standard output (the trace lines among it) is written to
 * the console and to the trace file.
 */
public class TraceLog extends OutputStream
{
    private final OutputStream console;
    private final OutputStream file;

    /**
     * Opens the trace file (appending, or starting it afresh), writes the header and makes the file
     * a copy of the standard output. If the file can not be opened, the output stays as it was.
     */
    public TraceLog(String fileName, boolean append)
    {
        console = System.out;
        OutputStream opened = null;
        try
        {
            opened = new FileOutputStream(fileName, append);
        }
        catch (IOException e)
        {
            System.err.println("The trace file " + fileName + " could not be opened: " + e.getMessage());
        }
        file = opened;
        if (file != null)
        {
            System.setOut(new PrintStream(this, true));
            Configuration c = BridgeGame.configuration;
            String header = "Bridge Game " + BridgeGame.version.trim() + " (" + BridgeGame.buildDate + ")"
                + (c == null ? "" : ", Java " + c.javaVersion + " on " + c.osName + ", in " + c.workingDirectory);
            // The console shows the header only when the ini file asked for traces.
            IniSettings ini = BridgeGame.iniSettings;
            if (ini != null && (ini.traceNames.size() > 0 || ini.alwaysTraceNames.size() > 0))
            {
                System.out.println(header);
            }
            else
            {
                byte[] line = (header + System.lineSeparator()).getBytes();
                writeFile(line, 0, line.length);
            }
        }
    }

    @Override
    public synchronized void write(int b) throws IOException
    {
        console.write(b);
        writeFile(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public synchronized void write(byte[] bytes, int offset, int length) throws IOException
    {
        console.write(bytes, offset, length);
        writeFile(bytes, offset, length);
    }

    /** A failing trace file must not stop the console output. */
    private void writeFile(byte[] bytes, int offset, int length)
    {
        try
        {
            file.write(bytes, offset, length);
        }
        catch (IOException e)
        {
            // the console has the text
        }
    }
}
