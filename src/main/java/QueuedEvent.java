/**
 * One piece of work for the background event loop (RundsUtilTask). The tag names what happened:
 * "bbsocket" (a network connection changed), "bbrunbldnet" (a seat's network window was built),
 * "bbrunfinesrf" (the game statistics were marked started).
 */
public class QueuedEvent
{
    public final String tag;

    public QueuedEvent(String tag)
    {
        this.tag = tag;
    }
}
