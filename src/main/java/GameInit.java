import java.util.Vector;

/**
 * Prepares the game objects before a network seat is built: the per-seat call and card histories
 * start empty.
 */
public class GameInit
{
    public static void initialize()
    {
        Vector<?>[] histories =
        {
            BridgeGame.northAuctionBids, BridgeGame.northTrickPlays, BridgeGame.northBidNotes,
            BridgeGame.eastAuctionBids, BridgeGame.eastTrickPlays, BridgeGame.eastBidNotes,
            BridgeGame.southAuctionBids, BridgeGame.southTrickPlays, BridgeGame.southBidNotes,
            BridgeGame.westAuctionBids, BridgeGame.westTrickPlays, BridgeGame.westBidNotes
        };
        for (Vector<?> history : histories)
        {
            if (history != null)
            {
                synchronized (history)
                {
                    history.clear();
                }
            }
        }
        BridgeGame.trickNumber = 0;
    }
}
