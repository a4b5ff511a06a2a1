/**
 * Marks the writers of deal records in the RBG deal-file layout (DealLogWriter).
 */
public interface LogConstants
{
}
