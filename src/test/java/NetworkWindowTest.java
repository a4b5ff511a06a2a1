/*
 * Opens North's network window against a ServerSocket the test holds itself, so the connection
 * attempt and the seat's first line can be checked without a real server. Each popup choice is
 * asserted on the live IniConfigData at once. The test then opens a connection, reads the hello
 * line, opens the traffic window, closes the connection and saves, to check what reached
 * raysbb.ini.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JList;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * The network window of the North seat changes the seat's settings through its popups,
 * opens and closes a connection and shows its traffic; the settings go to raysbb.ini.
 */
public class NetworkWindowTest
{
    /** Chooses the entry of the open choice popup. */
    static void choose(String entry) throws Exception
    {
        // Takes the first JList of the shown PopupMenuDialog and clicks the entry once with the
        // left button.
        UserHand.click(UserHand.find(UserHand.shown(PopupMenuDialog.class), JList.class, l -> true), entry, 1, MouseEvent.BUTTON1);
    }

    @Test
    public void settingsConnectionAndTraffic() throws Exception
    {
        try (ServerSocket server = new ServerSocket(0))
        {
            TestFolder.reset();
            // Both the list keys and the slot-0 keys hold the test socket's port, so the seat
            // connects here.
            TestFolder.write("raysbb.ini", "teamNames=Alpha\nteamName0=Alpha\nprotocolName0=Blue Chip Bridge\n"
                             + "protocolVersions=18\nprotocolVersion0=18\ndestinations=localhost\ndestination0=localhost\n"
                             + "ports=" + server.getLocalPort() + "\nport0=" + server.getLocalPort() + "\n");
            BridgeGame.main(new String[0]);
            UserHand.menu("North seat...");
            BiddingEditor window = (BiddingEditor) UserHand.window("Network connection for North");
            JTextPane menu = UserHand.pane(window);
            // The window has two text panes: menu is the one UserHand.pane returns, and view is
            // the other, which shows the settings and the connection state.
            JTextPane view = UserHand.find(window, JTextPane.class, p -> p != menu);
            IniConfigData ini = BridgeGame.iniConfig;

            UserHand.click(view, "Alpha");
            choose("add a new team name");
            UserHand.answer("Add a new team name", "OK", "Hawks");
            assertEquals("[Alpha, Hawks]", ini.teamNames.toString());
            UserHand.click(view, "Hawks");
            choose("remove this name from the list");
            assertEquals("[Alpha]", ini.teamNames.toString());
            assertEquals("Alpha", ini.teamName0);
            UserHand.click(view, "Do not send any alerts");
            choose("Only on bids marked alertable");
            assertTrue(ini.sendAlerts0 && !ini.alertOnAllBids0);
            UserHand.click(view, String.valueOf(server.getLocalPort()));
            choose("add a new port number");
            UserHand.answer("Add a new port number", "OK", "7000");
            assertEquals("7000", ini.port0);
            UserHand.click(view, "7000");
            // Switching back to the socket's port keeps the connection below pointed at this test.
            choose(String.valueOf(server.getLocalPort()));
            UserHand.click(menu, "Deals will not be saved");
            assertTrue(ini.saveDeals0);

            UserHand.click(menu, "Open a connection");
            // accept blocks until Open a connection makes the seat connect.
            try (Socket seat = server.accept())
            {
                String hello = new BufferedReader(new InputStreamReader(seat.getInputStream())).readLine();
                assertEquals("Connecting \"Alpha\" as North using protocol version 18", hello);
                // The seat's thread says hello before the opener has shown the new state.
                for (int i = 0; i < 50 && !UserHand.text(view).contains("Connected"); i++)
                {
                    Thread.sleep(100);
                }
                assertTrue(UserHand.text(menu).contains("Close connection"));
                assertTrue(UserHand.text(view).contains("Connected"));
                UserHand.click(menu, "Show all network traffic");
                // Show all network traffic opens a window titled North whose text must contain the
                // line the socket received.
                assertTrue(UserHand.find(UserHand.window("North"), JTextPane.class, p -> true).getText().contains(hello));
                UserHand.click(menu, "Close connection");
                assertTrue(UserHand.text(menu).contains("Open a connection"));
            }
            // Checked after the accepted socket has been closed at the end of the try block.
            assertTrue(UserHand.text(view).contains("Not connected"));

            // Quitting writes the settings (WindowCloseHandler saves them before it exits).
            BridgeGame.iniSettings.save();
            String saved = TestFolder.read("raysbb.ini");
            assertTrue(saved, saved.contains("teamNames=Alpha\n") && !saved.contains("Hawks"));
            // Hawks was removed, and port 7000, the saved-deals switch and the alert choice made
            // above must all be written.
            assertTrue(saved, saved.contains("ports=7000\n") && saved.contains("saveDeals0=true\n") && saved.contains("sendAlerts0=true\n"));
        }
    }
}
