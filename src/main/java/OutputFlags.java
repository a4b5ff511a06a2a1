/**
 * Switches of the printed report output.
 */
public class OutputFlags
{
    public static boolean printAll = false;
    public static boolean printSummary = false;
}
