import java.util.Vector;

/**
 * The contents of one deal file: its deals, its session comments, its MATCH/BATCH lines and the
 * pair names (N/S and E/W lines).
 */
public class DealSet
{
    public String name;
    public String title;
    public Vector<Deal> deals = new Vector<Deal>();
    public Vector<String> comments = new Vector<String>();
    public Vector<String> matches = new Vector<String>();
    public Vector<String> pairs = new Vector<String>();

    public DealSet(String name)
    {
        this.name = name;
        title = name;
    }

    /**
     * A MATCH line (kind 0, the words after MATCH) or a BATCH line (kind 1, the whole line). The
     * deals that follow belong to it. The numbers are the file format's match settings, which
     * this program does not use.
     */
    public void addMatch(int kind, String text, int first, int second, int third)
    {
        matches.addElement(text.trim());
    }

    /** An "N/S ..." or "E/W ..." line. */
    public void addPair(String line)
    {
        pairs.addElement(line.trim());
    }

    /** Called after the last line: the set is named by its first match, if it has one. */
    public void finish()
    {
        if (matches.size() > 0 && matches.elementAt(0).length() > 0)
        {
            title = name + " (" + matches.elementAt(0) + ")";
        }
    }
}
