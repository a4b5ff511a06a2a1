import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/**
 * The game table's branches: a passed-out board is scored and not played; a network deal takes
 * the table over and the local board comes back unharmed after the run.
 */
public class GameTableTest
{
    @Test
    public void passOutAndNetworkDeal() throws Exception
    {
        // No rule ever holds: the robots pass every board out.
        TableUser.start("rbgb9.xml", TableUser.rules("bidding",
            "<rule name=\"Never\" action=\"1NT\"><condition left=\"high card points\" op=\"is less than\" value=\"0\"/></rule>"));
        TableUser.click("Bid");
        TableUser.waitFor(() -> TableUser.deal().isBiddingOver());
        String auction = TableUser.text(BridgeGame.bidDisplay);
        assertTrue(auction, auction.contains("Pass     Pass     Pass     Pass     \n\nContract: Passed out\n"));
        assertEquals("Contract: Passed out", TableUser.text(BridgeGame.scoreCalculator.contractText));
        assertEquals("Score N/S 0   Total N/S 0 (1 deals)", TableUser.text(BridgeGame.scoreCalculator.scoreLabel));
        assertEquals("", TableUser.text(BridgeGame.playDisplay));

        // Play on a finished board deals the next one.
        TableUser.click("Play");
        TableUser.waitFor(() -> "Board 2".equals(TableUser.deal().boardId) && TableUser.deal().isBiddingOver());
        DealState local = TableUser.deal();
        assertEquals("Score N/S 0   Total N/S 0 (2 deals)", TableUser.text(BridgeGame.scoreCalculator.scoreLabel));

        // A network seat takes the table over (as NetrunPlayer does) and shows the server's board.
        BridgeGame.networkPlayers[1] = new NetrunPlayer(1, false, false, false, false, null, null, null);
        BridgeGame.dealGenerator.stopDealing();
        BridgeGame.boardRenderer.setVulnerable(true, false);
        BridgeGame.boardRenderer.setVulnerable(false, true);
        DealState net = new DealState();
        net.dealRandom(new Random(7));
        net.boardId = "Board 9";
        net.newAuction(net.seats[2]);
        BridgeGame.gameWindowController.loadDeal(net);
        BridgeGame.gameWindowController.updateDeal(net, true);
        TableUser.click("Deal");
        TableUser.waitFor(() -> true);
        assertSame(net, TableUser.deal());
        assertEquals("E/W", net.vulnerability);
        assertEquals("Board 9   Dealer South   Vulnerable: E/W   (network play)", TableUser.text(BridgeGame.boardRenderer.label));

        // The run ends: the local board is back as it was, and the robots go on with it.
        BridgeGame.networkPlayers[1] = null;
        BridgeGame.gameWindowController.clear();
        BridgeGame.gameWindowController.reset();
        BridgeGame.gameWindowController.setActive(false);
        BridgeGame.dealGenerator.setDealingEnabled(true);
        TableUser.waitFor(() -> true);
        assertSame(local, TableUser.deal());
        assertEquals(4, local.calls.size());
        assertEquals("Board 2   Dealer East   Vulnerable: N/S", TableUser.text(BridgeGame.boardRenderer.label));
        TableUser.click("Bid");
        TableUser.waitFor(() -> "Board 3".equals(TableUser.deal().boardId) && TableUser.deal().isBiddingOver());
        assertEquals("Board 3   Dealer South   Vulnerable: E/W", TableUser.text(BridgeGame.boardRenderer.label));
        assertEquals("Score N/S 0   Total N/S 0 (3 deals)", TableUser.text(BridgeGame.scoreCalculator.scoreLabel));
    }
}
