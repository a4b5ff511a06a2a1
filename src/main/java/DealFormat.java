/**
 * Marks the readers of the RBG deal-file format (DealFileParser).
 */
public interface DealFormat
{
}
