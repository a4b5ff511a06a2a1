/*
 * Starts the table-manager stub for two boards with North as its one client, then launches the
 * program as a separate North process that connects through raysbb.ini slot 0 with deal saving on.
 * After North exits, netrun1.rbg is checked for its header and team lines and parsed back into a
 * DealSet. Each board's auction and play are then compared with the result line the stub printed
 * for it, read in order from the stub's output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * "north CLOSE" connects North by its raysbb.ini slot to the table-manager stand-in, plays
 * every board the server deals, writes netrun1.rbg and exits once the server has closed.
 */
public class NetworkSeatTest
{
    @Test
    public void northPlaysEveryBoardAndExits() throws Exception
    {
        File dir = TestFolder.reset();
        // The project root holds stubs/ (surefire runs the tests in target/test-run).
        File root = dir;
        // Stops at null, so a missing stubs/ fails the assertion below with a message instead of
        // looping.
        while (root != null && !new File(root, "stubs/TableManagerStub.java").isFile())
        {
            root = root.getParentFile();
        }
        assertNotNull("stubs/TableManagerStub.java not found above " + dir, root);
        int port;
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        TestFolder.write("raysbb.ini", "destination0=localhost\nport0=" + port
            + "\nteamName0=Robots\nsaveDeals0=true\n");

        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            new File(root, "stubs/TableManagerStub.java").getPath(), "" + port, "2", "north", "--seed=3", "--quiet")
            .redirectErrorStream(true).start();
        try
        {
            BufferedReader said = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            // This first line also shows that the stub is listening before North is started.
            String line = said.readLine();
            assertTrue(line, line != null && line.contains("waiting for 1 client"));

            Process seat = TestFolder.start(dir, "north", "CLOSE");
            boolean ended = seat.waitFor(120, TimeUnit.SECONDS);
            InputStream in = seat.getInputStream();
            // readAllBytes would block on a process still running, so only the bytes already
            // available are taken for the failure message.
            String printed = new String(ended ? in.readAllBytes() : in.readNBytes(in.available()), StandardCharsets.UTF_8);
            seat.destroyForcibly();
            assertTrue("North did not exit: " + printed, ended);
            assertEquals(printed, 0, seat.exitValue());

            String netrun = TestFolder.read("netrun1.rbg");
            assertTrue(netrun, netrun.startsWith("RBG deal file\r\n\r\nMatch Network Run "));
            assertTrue(netrun, netrun.contains("\r\nN/S Robots\r\nE/W Stand-in E/W\r\n"));
            DealSet deals = new DealSet("netrun1.rbg");
            assertEquals("", DealFileParser.parseDealFile(new TextFile("netrun1.rbg"), deals));
            assertEquals(2, deals.deals.size());
            for (Deal deal : deals.deals)
            {
                // The server's result, e.g. "Board 1: 3NT by South, ...", is the recorded auction's.
                String result = said.readLine();
                String contract = TextFormat.word(result, 3);
                // The auction must end with the contract followed only by passes, doubles or
                // redoubles, e.g. "1S P 3NT P P P" for 3NT; a passed-out board gives "out" and
                // four passes.
                assertTrue(result + " / " + deal.bids, deal.bids.matches(".*\\b" + contract + "( P| XX?)*")
                    || contract.equals("out") && deal.bids.equals("P P P P"));
                assertEquals(deal.play, contract.equals("out") ? 0 : 65, TextFormat.wordCount(deal.play));
            }
        }
        finally
        {
            server.destroy();
        }
    }
}
