import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A deal file named on the command line is bid by the robots; the results go to standard
 * output, to "<file>.out" (a deal file again) and to a closing notice.
 */
public class BatchBiddingTest
{
    @Test
    public void dealFileIsBidAndWrittenOut() throws Exception
    {
        TestFolder.reset();
        // West is left empty: it gets the 13 cards the others lack.
        TestFolder.write("deals.rbg", "RBG deal file\n\nDeal 7\nNorth neither Club night\n"
            + "North\nS K J 5 4\nH J 8\nD A Q 7 5\nC A 7 4\n"
            + "East\nS A 9 6 2\nH K Q 4 2\nD 9 4 3\nC Q 9\n"
            + "South\nS Q 10\nH A 10 9 7 3\nD K T 8 6\nC J T\nWest\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try
        {
            BridgeGame.main(new String[] { "deals.rbg" });
            for (int i = 0; i < 600 && !BridgeGame.batchDone; i++)
            {
                Thread.sleep(100);
            }
        }
        finally
        {
            System.setOut(console);
        }
        assertTrue(BridgeGame.batchDone);
        String printed = out.toString("UTF-8");
        assertTrue(printed, printed.contains("Board 7 (Deal #1 from deals.rbg), dealer North, neither vulnerable\n"
            + "  Auction: 1NT P 3NT P P P\n  Contract: 3NT by North\n"));
        assertTrue(TestFolder.dialogTexts().contains("Batch bidding done: 1 deal bid from 1 file."));

        String written = TestFolder.read("deals.rbg.out");
        assertTrue(written, written.contains("Deal 7\r\nNorth neither Club night\r\n"));
        assertTrue(written, written.contains("West\r\nS 8 7 3\r\nH 6 5\r\nD J 2\r\nC K 8 6 5 3 2\r\nBids 1NT P 3NT P P P\r\n"));
        DealSet again = new DealSet("deals.rbg.out");
        assertEquals("", DealFileParser.parseDealFile(new TextFile("deals.rbg.out"), again));
        assertEquals("1NT P 3NT P P P", again.deals.elementAt(0).bids);
    }
}
