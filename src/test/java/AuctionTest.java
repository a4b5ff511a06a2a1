/*
 * Drives the whole table through the TableUser helper and checks what the window shows, not only
 * the model. It starts the table with a rules file and TableUser.ONE_NT, clicks Deal and then Bid,
 * and waits for the deal state after each click before it reads the rendered texts. The header,
 * hand and auction checks compare exact display strings, so a change to any of those layouts
 * breaks this test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * The table deals and shows a board; Bid lets the four robots bid it by the bidding rules;
 * the auction and the contract show.
 */
public class AuctionTest
{
    @Test
    public void robotsBidTheDealtBoardByTheRules() throws Exception
    {
        TableUser.start("rbgb9.xml", TableUser.ONE_NT);
        TableUser.click("Deal");
        TableUser.waitFor(() -> "Board 2".equals(TableUser.deal().boardId));
        assertEquals("Board 2   Dealer East   Vulnerable: N/S", TableUser.text(BridgeGame.boardRenderer.label));
        List<String> hands = TableUser.texts(BridgeGame.handDisplay);
        assertTrue(hands.toString(), hands.contains("East  " + TableUser.deal().hands[1].highCardPoints() + " HCP  dealer  - to bid"));
        int cards = 0;
        for (String line : hands)
        {
            // Only a line made of ranks with single spaces matches, for example "A K 10 3", which
            // counts 4. Names, labels and point lines are skipped, and the ranks over all matching
            // lines must add up to a full deck of 52.
            if (line.matches("(10|[2-9JQKA])( (10|[2-9JQKA]))*"))
            {
                cards += line.split(" ").length;
            }
        }
        assertEquals(52, cards);

        TableUser.click("Bid");
        TableUser.waitFor(() -> TableUser.deal().isBiddingOver());
        String auction = TableUser.text(BridgeGame.bidDisplay);
        // The columns are 9 characters wide. East deals, so North's first cell is blank; East bids
        // 1NT, South and West pass, and North's pass wraps to the second row.
        assertTrue(auction, auction.startsWith("North    East     South    West     \n         1NT      Pass     Pass     \nPass"));
        assertTrue(auction, auction.contains("Contract: 1NT by East\n"));
        assertTrue(auction, auction.contains("East 1NT: Any hand: high card points is "));
        assertEquals("Contract: 1NT by East", TableUser.text(BridgeGame.scoreCalculator.contractText));
        assertEquals("Contract source: inferred", TableUser.text(BridgeGame.scoreCalculator.contractSourceLabel));
        assertEquals("Tricks N/S 0  E/W 0\n\n", TableUser.text(BridgeGame.playDisplay)); // Bid does not play
    }
}
