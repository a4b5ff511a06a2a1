/*
 * Writes trace settings into raysbb.ini, starts the program, checks the flags, rule-matrix entries
 * and options text they set, then runs one bidding and reads rbgtrace.txt. Last, it saves the ini
 * and checks that the trace lines are written back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/**
 * Trace names in raysbb.ini switch on the option flags and the proxy trace, which prints
 * for the traced seat during bidding.
 */
public class RuleTraceTest
{
    /** Waits up to a minute for a condition; the robots' pauses are cut short meanwhile. */
    static void waitFor(BooleanSupplier done) throws Exception
    {
        // 1200 rounds of 50 ms give the one-minute limit; the loop ends early once the condition
        // holds.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++)
        {
            // The animator is checked each round because it may not exist yet when waiting starts.
            if (BridgeGame.trickAnimator != null)
            {
                BridgeGame.trickAnimator.skip();
            }
            Thread.sleep(50);
        }
        // Rechecking here makes a timeout fail the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void traceNamesFromTheIniFileTraceTheBidding() throws Exception
    {
        TestFolder.reset();
        TestFolder.write("raysbb.ini", "TRACE=traceProxy\nTRACE=North, traceBids\n"
            + "TRACE=dpxProxy_executeSelectors\nTRACEALWAYS=dpxProxy_getSuit\n");
        BridgeGame.main(new String[0]);
        assertTrue(BridgeGame.dealOptionFlags[0]);
        assertTrue(BridgeGame.bidOptionFlags[0]);
        assertTrue(BridgeGame.ruleMatrix[0][0]);
        // Entry [1][0] must stay false, so the other entries are set by the ini's names and not
        // all at once.
        assertFalse(BridgeGame.ruleMatrix[1][0]);
        assertTrue(BridgeGame.ruleMatrix[17][0]);
        assertTrue(BridgeGame.ruleMatrix[22][2]);
        // Only the two option names appear, space-separated, with traceBids first although the ini
        // lists traceProxy first.
        assertEquals("traceBids traceProxy", BridgeGame.optionsPanel.getSettings());

        BridgeGame.dealGenerator.bid();
        waitFor(() -> BridgeGame.gameWindowController.getDeal().isBiddingOver());
        DealState deal = BridgeGame.gameWindowController.getDeal();
        // Calls by the seat whose index is 0, the North seat traced by the ini.
        long northCalls = deal.calls.stream().filter(c -> c.bidder.getIndex() == 0).count();
        String trace = TestFolder.read("rbgtrace.txt");
        assertTrue(trace, trace.startsWith("Bridge Game 14.11"));
        // Each North call prints one proxy trace, so the count of "showProxyTrace" markers must
        // equal North's calls.
        assertEquals(trace, northCalls, trace.split("showProxyTrace").length - 1);
        assertTrue(trace, trace.matches("(?s).*players\\s+\\S+ +North\\s.*"));
        assertTrue(trace, trace.contains(" dpxProxy_executeSelectors dpxProxy_getSuit"));

        BridgeGame.iniSettings.save();
        String ini = TestFolder.read("raysbb.ini");
        // The seat's TRACE line keeps only "North", and the TRACEALWAYS line is written back
        // unchanged.
        assertTrue(ini, ini.contains("TRACE=North\n") && ini.contains("TRACEALWAYS=dpxProxy_getSuit\n"));
    }
}
