import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * A board played in one session is saved for the replay; with the replay setting of
 * raysbb.ini the next start plays it again on the game table.
 */
public class ReplayOnStartTest
{
    @Test
    public void playedBoardIsReplayedAtTheNextStart() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
        BridgeGame.dealGenerator.play();
        RuleTraceTest.waitFor(() -> new File("results.ser").isFile());
        DealState played = BridgeGame.gameWindowController.getDeal();
        assertTrue(played.isPlayOver());
        ReplayEvent board = new ReplayEvent(played);

        // The next start, with the replay switched on in the ini file.
        BridgeGame.iniConfig.replayOnStart = true;
        BridgeGame.iniSettings.save();
        assertTrue(TestFolder.read("raysbb.ini").contains("\nreplayOnStart=true\n"));
        BridgeGame.main(new String[0]);
        RuleTraceTest.waitFor(() -> BridgeGame.gameWindowController.getDeal().isPlayOver());
        DealState shown = BridgeGame.gameWindowController.getDeal();
        assertNotSame(played, shown);
        ReplayEvent replayed = new ReplayEvent(shown);
        assertEquals(board.boardId, replayed.boardId);
        assertArrayEquals(board.hands, replayed.hands);
        assertEquals(board.calls, replayed.calls);
        assertEquals(board.plays, replayed.plays);
        assertEquals(played.getContractText(), shown.getContractText());
    }
}
