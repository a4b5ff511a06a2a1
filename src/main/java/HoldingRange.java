/**
 * A range of a holding measured in real numbers, such as high card points: min to max in steps
 * of step, within limits (the lowest and highest the holding can be).
 */
public class HoldingRange {
    public final String name;
    public double min;
    public double max;
    public double step;
    /** The bounds of the holding: limits.getLow() to limits.getHigh(). */
    public final HoldingRange limits;

    public HoldingRange(String name, double low, double high, double step) {
        this.name = name;
        this.min = low;
        this.max = high;
        this.step = step;
        limits = new HoldingRange(name, low, high);
    }

    private HoldingRange(String name, double low, double high) {
        this.name = name;
        min = low;
        max = high;
        step = 1;
        limits = null;
    }

    public double getLow() {
        return min;
    }

    public double getHigh() {
        return max;
    }

    /** True when the bidding has narrowed the range below its limits. */
    public boolean isDeclared() {
        return limits != null && (min > limits.min || max < limits.max);
    }

    /**
     * The range as an alert gives it, "15-17 point count", "12+ point count": pointName for high
     * card points, totalName for total points; "" for other holdings or an open range.
     */
    public String formatPoints(String pointName, String totalName) {
        String label = name.equals("high card points") ? pointName : name.equals("total points") ? totalName : "";
        if (label.length() == 0 || !isDeclared()) {
            return "";
        }
        String low = BidText.formatNumber(min);
        String high = BidText.formatNumber(max);
        if (max >= limits.max) {
            return low + "+ " + label;
        }
        return (min <= limits.min ? "up to " + high : low + "-" + high) + " " + label;
    }

    /** Narrows to low..high; when that leaves nothing the new bounds replace the old. */
    void narrow(double low, double high) {
        double newMin = Math.max(min, low);
        double newMax = Math.min(max, high);
        if (newMin > newMax) {
            newMin = low;
            newMax = high;
        }
        min = Math.max(newMin, limits.min);
        max = Math.min(newMax, limits.max);
    }

    HoldingRange copy() {
        HoldingRange range = new HoldingRange(name, limits.min, limits.max, step);
        range.min = min;
        range.max = max;
        return range;
    }
}
