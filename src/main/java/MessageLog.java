/**
 * The program's message log.
 */
public class MessageLog
{
}
