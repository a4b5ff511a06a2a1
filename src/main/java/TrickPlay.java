/**
 * One play to a trick, kept in the per-seat play lists.
 */
public class TrickPlay
{
}
