/**
 * One entry of a ScoreTable: a count.
 */
public class Slot
{
    public int count = 0;

    public void reset()
    {
        count = 0;
    }

    public void copyFrom(Slot other)
    {
        count = other.count;
    }
}
