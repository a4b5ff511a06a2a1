/**
 * Option and name tables of the main program class.
 */
public interface GameEvents
{
    /**
     * Trace option names, matched against the ini trace names. Each list is no longer than its
     * flag array in BridgeGame (30, 37, 16 and 1).
     */
    String[] bidOptionNames = new String[] { "traceBids", "traceAlerts" };
    String[] playOptionNames = new String[] { "tracePlays", "traceLeads" };
    String[] scoreOptionNames = new String[] { "traceScores" };
    /**
     * The master switch of the proxy trace that BidDescriber prints.
     */
    String[] dealOptionNames = new String[] { "traceProxy" };
    /**
     * Canonical spellings of the names of the rule language.
     */
    String[] knownNames = new String[]
    {
        "North", "East", "South", "West"
    };
}
