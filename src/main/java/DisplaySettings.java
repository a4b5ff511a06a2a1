/**
 * How a window lists the entries of a rule set.
 */
public class DisplaySettings {
    /**
     * Whether entries that are not set get a "(not set)" line.
     */
    public boolean showUnset;
}
