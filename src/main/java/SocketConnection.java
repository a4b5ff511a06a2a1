import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

// Handles a line-based socket connection. It does not implement any particular protocol.
//
// If something fails, such as if the server can't be found, this class takes a brute-force
// recovery approach by throwing off the entire connection.

class SocketConnection implements Listener, Observer, Localizable
{
  private int index;            // index into the seat tables
  private String host;          // host name as given; replaced by the remote host name once connected
  private String portText;      // port text as given
  private InetAddress hostAddress;  // only set if the host name is actually an IP address
  private Socket socket;        // active socket connection

  private String description;   // brief description of the connection: host/address/port
  private boolean connected;    // whether we have a live connection or not

  private InetAddress remoteAddress;  // IP address of the remote side of the connection
  private int port;             // port number of the remote side of the connection

  private InetAddress localAddress;   // IP address of the local side of the connection
  private int localPort;             // port number of the local side of the connection

  private String remoteHostAddress;  // string form of IP address of the remote side of the connection
  private String localHostAddress;    // string form of IP address of the local side of the connection
  private String localHostName;       // DNS name of the local side of the connection

  private BufferedReader reader; // buffered reader for socket input
  private PrintWriter out;      // print writer for socket output
  private Vector<String> log;   // elements of the vector are the entire log lines.

  public SocketConnection(int index, String host, String portText, Vector<String> log) {
    this.index = index;
    this.host = host;
    this.portText = portText;
    this.log = log;

    hostAddress = null;
    socket = null;
    description = "";
    connected = false;

    remoteAddress = null;
    port = 0;
    localAddress = null;
    localPort = 0;
    remoteHostAddress = "";
    localHostName = "";
    localHostAddress = "";
    reader = null;
    out = null;
  }

  /**
   * Opens the socket and both streams. Any failure reports an error, disconnects, notifies
   * listeners and returns with connected left false.
   */
  public void connect()
  {
    if (!NumberUtil.isNumber(portText)) {
      reportError("Invalid port number " + portText, null);
      disconnect();
      notifyConnectionChanged();
      return;
    }
    // The port is checked as a number before any network work, so a bad port never opens a socket.
    port = NumberUtil.toInt(portText);
    try {
      if (IpAddressUtil.isIpAddress(host)) {
        try {
          // getByAddress builds the address straight from the bytes, so a literal IP host needs no
          // name lookup.
          hostAddress = InetAddress.getByAddress(IpAddressUtil.toBytes(host));
        }
        catch (Exception e) {}
        socket = new Socket(hostAddress, port);
      }
      else {
        socket = new Socket(host, port);
      }
    }
    catch (UnknownHostException e) {
      reportError("Could not find server " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return;
    }
    catch (IOException e) {
      reportError("Could not contact server " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return;
    }
    catch (SecurityException e) {
      reportError("Server unavailable on " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return;
    }
    catch (Exception e) {
      reportError("Error on " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return;
    }

    try {
      reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    }
    catch (Exception e) {
      reportError("Exception getting socket input stream for " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return;
    }

    try {
      out = new PrintWriter(socket.getOutputStream());
    }
    catch (Exception e) {
      reportError("Exception getting socket output stream for " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return;
    }

    localAddress = socket.getLocalAddress();
    localPort = socket.getLocalPort();
    localHostName = localAddress.getHostName();
    localHostAddress = localAddress.getHostAddress();

    // The remote values read back from the socket replace the given ones: host becomes the remote
    // host name and port the connected port.
    remoteAddress = socket.getInetAddress();
    port = socket.getPort();
    host = remoteAddress.getHostName();
    remoteHostAddress = remoteAddress.getHostAddress();

    // The description takes the form name/numeric address/port, using the resolved values above.
    description = host + "/" + remoteHostAddress + "/" + Integer.toString(port);

    // This is set last so isConnected is true only once both streams exist.
    connected = true;
  }

  public String getDescription() { return description; }

  public String getHost() { return host; }

  public String getRemoteHostAddress() { return remoteHostAddress; }
  public String getLocalHostName() { return localHostName; }
  public String getLocalHostAddress() { return localHostAddress; }

  public int getPort() { return port; }

  public boolean isConnected() { return connected; }

  /**
   * The log vector can be shared, so additions lock on it.
   */
  public void addLog(String line)
  {
    synchronized(log) {
      log.addElement(line);
    }
  }

  /**
   * Log prefixes are "<" for a line sent, "!" for a line not sent because there is no connection,
   * and "E" for a failed send. Returns the connection state after the attempt, so a failed write
   * returns false.
   */
  public boolean send(String line)
  {
    if (connected) {
      out.println(line);
      // println does not flush this writer, but checkError flushes it first, so the line goes out
      // here and a closed socket shows up as an error.
      if (out.checkError()) {
        reportError("Socket closed", null);
        disconnect();
        addLog("E " + line);
      }
      else {
        addLog("< " + line);
      }
    }
    else {
      addLog("! " + line);
    }
    notifyConnectionChanged();
    return connected;
  }

  // Reads the next line from the socket, waiting until a line is available.
  //
  // Returns null if reading fails or the other end has closed the connection.
  public String receive()
  {
    String line;

    // When there is no reader, this returns null at once and listeners are not notified.
    if (reader == null) return null;
    try {
      // Blocks until a line or the end of the stream arrives; a local disconnect closes the
      // socket, which makes the read fail.
      line = reader.readLine();
      if (line != null) line = line.intern();
    }
    catch (Exception e) {
      reportError("Exception receiving data from " + host + ":" + portText, e);
      disconnect();
      notifyConnectionChanged();
      return null;
    }

    // readLine returning null means end of stream, which is treated as the other end closing.
    if (line == null) {
      reportError("Connection closed from other end: " + host + ":" + portText, null);
      disconnect();
    }
    else {
      addLog("> " + line);
    }
    notifyConnectionChanged();
    return line;
  }

  /**
   * Can be called more than once. Each resource is closed only if present, close errors are
   * ignored, and all three are cleared. Listeners are not notified here; callers do that.
   */
  public synchronized void disconnect()
  {
    connected = false;
    // The socket is closed first: a thread blocked in receive() holds the reader's lock until
    // its read fails, so closing the reader first would wait for that read.
    if (socket != null) {
      try {
        socket.close();
      }
      catch (Exception e) {}
    }

    if (reader != null) {
      try {
        reader.close();
      }
      catch (Exception e) {}
    }

    if (out != null) out.close();

    reader = null;
    out = null;
    socket = null;
  }

  private void reportError(String message, Exception e)
  {
    addLog("E " + message);
    if (e != null) addLog("E " + e);

    // The dialog is shown only when BridgeGame.seatWindows has no entry for this seat; the error is
    // logged either way.
    if (BridgeGame.seatWindows[index] == null) {
      String title = "Error on connection for " + SEAT_NAMES[index];
      if (e != null) {
        Dialogs.showMessage(BridgeGame.mainWindow, "Network Error ", title + "\r\n" + message + "\r\n" + e, true);
      }
      else {
        Dialogs.showMessage(BridgeGame.mainWindow, "Network Error", title + "\r\n" + message, true);
      }
    }
  }

  private void notifyConnectionChanged()
  {
    StatusPanel.update();
    BridgeGame.gameStats.refresh();

    // queue a socket event and wake the thread waiting on the queue
    QueuedEvent event = new QueuedEvent("bbsocket");
    // notify must be called while holding the queue's monitor, and the add happens under the same
    // lock so the woken thread finds the event.
    synchronized (BridgeGame.rundsUtil.queue) {
      BridgeGame.rundsUtil.queue.addElement(event);
      BridgeGame.rundsUtil.queue.notify();
    }
  }
}
