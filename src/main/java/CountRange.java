/**
 * A range of a whole-number holding, usually a suit's length: min to max, where
 * Integer.MIN_VALUE and Integer.MAX_VALUE mark an end that is not known. marked: a condition
 * tested it; locked: fixed by a hand pattern and not to be widened.
 */
public class CountRange {
    public int min = Integer.MIN_VALUE;
    public int max = Integer.MAX_VALUE;
    public boolean marked;
    public boolean locked;
    private final String label;

    public CountRange(String label) {
        this.label = label;
    }

    /** The suit or name the range is about. */
    public String getLabel() {
        return label;
    }

    /** The number of lengths the range allows (14 when nothing is known). */
    public int getCount() {
        int low = min == Integer.MIN_VALUE ? 0 : min;
        int high = max == Integer.MAX_VALUE ? 13 : max;
        return Math.max(0, high - low + 1);
    }

    public boolean isFixed() {
        return locked;
    }

    public void setCount(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Narrows the range to low..high; when that leaves nothing, the new bounds replace the old
     * (the later call is believed).
     */
    void narrow(int low, int high) {
        int newMin = Math.max(min, low);
        int newMax = Math.min(max, high);
        if (newMin > newMax) {
            newMin = low;
            newMax = high;
        }
        setCount(newMin, newMax);
    }

    CountRange copy() {
        CountRange range = new CountRange(label);
        range.setCount(min, max);
        range.marked = marked;
        range.locked = locked;
        return range;
    }
}
