import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * A text file read into lines: without their line ends and trailing blanks (so a blank line is
 * empty), interned as text from files is.
 */
public class TextFile
{
    public String fileName;
    public Vector<String> lines = new Vector<String>();

    public TextFile(String fileName) throws IOException
    {
        this.fileName = fileName;
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                lines.addElement(line.replaceFirst("\\s+$", "").intern());
            }
        }
        finally
        {
            reader.close();
        }
    }
}
