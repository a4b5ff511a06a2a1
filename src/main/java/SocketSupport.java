import java.security.Security;

/**
 * Socket set-up done before a network seat opens a connection.
 */
public class SocketSupport
{
    private static boolean initialized = false;

    /**
     * Done once: failed host-name look-ups are not cached, so a destination that could not be
     * found is looked up again on the next attempt to open the connection.
     */
    public static synchronized void init()
    {
        if (initialized)
        {
            return;
        }
        try
        {
            Security.setProperty("networkaddress.cache.negative.ttl", "0");
        }
        catch (SecurityException e)
        {
        }
        initialized = true;
    }
}
