import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * What batch bidding rests on: deal files refused with the first fault and where it is, and
 * command-line files told apart as rules, deals or neither.
 */
public class DealFileTest
{
    private static final String HANDS = "North\nS A K Q 2\nH A K 3\nD K Q J\nC A 4 3\n"
        + "East\nS J 10 9\nH Q J 10\nD 10 9 8\nC K Q J 2\n"
        + "South\nS 8 7 6\nH 9 8 7\nD 7 6 5\nC 10 9 8 7\n";

    private static String parse(String text) throws Exception
    {
        TestFolder.write("d.rbg", text);
        return DealFileParser.parseDealFile(new TextFile("d.rbg"), new DealSet("d.rbg"));
    }

    @Test
    public void faultsAreReportedWithTheirPlace() throws Exception
    {
        TestFolder.reset();
        // The second deal lacks its dealer line: "North" is taken as one, so its suit lines
        // have no hand (they must not go to the previous deal's last hand, West).
        assertEquals("Symbol \"S\" out of place on line 21.",
            parse("Deal 1\nNorth\n" + HANDS + "West\nDeal 2\n" + HANDS));
        assertEquals("North has 12 cards in Deal #1 from d.rbg.",
            parse("Deal 1\nNorth\n" + HANDS.replace("C A 4 3", "C A 4")));
        assertEquals("Unknown symbol \"Board\" on line 2 of file d.rbg.", parse("Deal 1\nBoard 1\n"));
    }

    @Test
    public void inputFilesAreToldApart() throws Exception
    {
        TestFolder.reset();
        BridgeGame.errorMessages = new Vector<String>();
        BridgeGame.batchFiles = new Vector<String>();
        TestFolder.write("r.xml", "<?xml version=\"1.0\"?>\n<ruleset name=\"r\" kind=\"bidding\">\n</ruleset>\n");
        TestFolder.write("d.rbg", "RBG deal file\nDeal 1\nNorth\n" + HANDS);
        TestFolder.write("notes.txt", "Shopping list\n");

        BridgeGame.fileLoadOk = false;
        InputProcessor.processFile("r.xml");
        assertTrue(BridgeGame.fileLoadOk);
        BridgeGame.fileLoadOk = false;
        InputProcessor.processFile("d.rbg");
        InputProcessor.processFile("notes.txt");
        assertFalse(BridgeGame.fileLoadOk);
        assertEquals("[d.rbg]", BridgeGame.batchFiles.toString());
        assertEquals("[Input file notes.txt is neither a rules file nor a deal file: "
            + "Unknown symbol \"Shopping\" on line 1 of file notes.txt.]", BridgeGame.errorMessages.toString());
    }
}
