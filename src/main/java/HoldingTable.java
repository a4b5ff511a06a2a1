import java.util.Hashtable;

/**
 * The count ranges of one deal that the rules' variables and hand patterns use, by name
 * ("length of hearts" ...).
 */
public class HoldingTable {
    private final Hashtable<String, CountRange> ranges = new Hashtable<String, CountRange>();

    /** The range of group and suit ("length", "hearts"), made when it is not there yet. */
    public synchronized CountRange getRange(String group, String suit) {
        String name = group + " of " + suit;
        CountRange range = ranges.get(name);
        if (range == null) {
            range = new CountRange(name);
            ranges.put(name, range);
        }
        return range;
    }

    /** The range of that name, or null. */
    public synchronized CountRange findRange(String name) {
        return name == null ? null : ranges.get(name);
    }
}
