import java.util.Vector;

/**
 * Opens a network seat's socket off the event thread, then hands the connection to its
 * controller (or tells it the attempt failed). The controller sets cancelled, under the
 * gameWindowController lock, when the user stops the attempt.
 */
public class NetOpener implements Runnable
{
    public boolean cancelled;

    private TalkNetController owner;
    private int index;
    private String host;
    private String port;
    private Vector<String> log;

    public NetOpener(TalkNetController owner, int index, String host, String port, Vector<String> log)
    {
        this.owner = owner;
        this.index = index;
        this.host = host;
        this.port = port;
        this.log = log;
        cancelled = false;
    }

    public void run()
    {
        SocketConnection connection = new SocketConnection(index, host, port, log);
        connection.connect();

        boolean stop;
        synchronized (BridgeGame.gameWindowController)
        {
            stop = cancelled;
        }
        if (stop)
        {
            connection.disconnect();
        }
        else if (connection.isConnected())
        {
            owner.startConnection(connection);
            EventPoster.startEventThread();
        }
        else
        {
            owner.clearConnection();
        }
        // The controller's state changed after the socket's own notice: show it.
        RundsUtilTask.post("bbsocket");
    }
}
