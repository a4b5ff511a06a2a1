/*
 * Runs the table-manager stub as a separate Java process on a free port, points raysbb.ini slot 0
 * at it, opens North's connection from the network window and waits for the stub and the network
 * run to end. It then gathers the menus and the deal buttons into one string, so one assertion
 * shows any that are disabled, and checks that a fresh local board is up and that Deal replaces
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuBar;
import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Once the server has closed a run of the North seat's window, the main window is back to
 * local play: every menu and the Deal, Bid and Play buttons work, the table shows a local board.
 */
public class NetworkEndTest
{
    @Test
    public void localPlayAfterTheRun() throws Exception
    {
        File root = TestFolder.reset();
        // Walks up from the test folder to the directory that holds stubs/, because the tests run
        // below the project root.
        while (!new File(root, "stubs/TableManagerStub.java").isFile())
        {
            root = root.getParentFile();
        }
        int port;
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        TestFolder.write("raysbb.ini", "destination0=localhost\nport0=" + port + "\nteamName0=Robots\n");
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            new File(root, "stubs/TableManagerStub.java").getPath(), "" + port, "1", "north", "--quiet")
            .redirectErrorStream(true).start();
        try
        {
            // Blocks until the stub prints its first output, which in the seat test is its
            // waiting-for-client line, before the window connects.
            server.getInputStream().read();
            BridgeGame.main(new String[0]);
            UserHand.menu("North seat...");
            UserHand.click(UserHand.pane((BiddingEditor) UserHand.window("Network connection for North")), "Open a connection");
            server.waitFor(60, TimeUnit.SECONDS);
            // Polls up to 100 times at 100 ms, about 10 seconds, for the network run to stop after
            // the server has closed.
            for (int i = 0; i < 100 && GameWindowController.isNetworkRunning(); i++)
            {
                Thread.sleep(100);
            }
            TestFolder.dialogTexts();

            String shown = "";
            MenuBar bar = BridgeGame.mainWindow.getMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++)
            {
                Menu menu = bar.getMenu(m);
                // A menu counts as usable only when both it and its first item are enabled;
                // otherwise it is tagged " (off)".
                shown += menu.getLabel() + (menu.isEnabled() && menu.getItem(0).isEnabled() ? "|" : " (off)|");
            }
            for (Component button : BridgeGame.dealGenerator.buttonPanel.getComponents())
            {
                shown += ((javax.swing.JButton) button).getText() + (button.isEnabled() ? "|" : " (off)|");
            }
            assertEquals("Game|Rules|Network|Options|Info Window|Player's View of Partner's Hand|Deal|Bid|Play|", shown);
            DealState local = TableUser.deal();
            assertEquals("local play", BridgeGame.gameWindowController.getModeText());
            assertEquals(13, local.hands[0].getUnplayed().size());
            TableUser.click("Deal");
            assertNotSame(local, TableUser.deal());
        }
        finally
        {
            server.destroy();
        }
    }
}
