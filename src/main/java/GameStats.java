/**
 * Timing of the session's current run, kept in BridgeGame.startTimeMillis, lastTimeMillis
 * and elapsedMillis.
 */
public class GameStats
{
    /** Records the start of a run. */
    public synchronized void markStarted()
    {
        BridgeGame.startTimeMillis = System.currentTimeMillis();
        BridgeGame.lastTimeMillis = BridgeGame.startTimeMillis;
        BridgeGame.elapsedMillis = 0;
    }

    /** Clears the figures before a new run. */
    public synchronized void resetStats()
    {
        BridgeGame.startTimeMillis = 0;
        BridgeGame.lastTimeMillis = 0;
        BridgeGame.elapsedMillis = 0;
    }

    /** Brings the figures up to now: the time of the last event and the time since the start. */
    public synchronized void refresh()
    {
        BridgeGame.lastTimeMillis = System.currentTimeMillis();
        if (BridgeGame.startTimeMillis > 0)
        {
            BridgeGame.elapsedMillis = BridgeGame.lastTimeMillis - BridgeGame.startTimeMillis;
        }
    }
}
