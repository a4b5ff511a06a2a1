/**
 * Something whose counts can be set back to zero.
 */
public interface Resettable
{
    void resetCounts();
}
