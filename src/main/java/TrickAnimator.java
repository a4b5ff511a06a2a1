/**
 * Paces the robots of the game table, so each call, card and finished trick stays on the screen
 * for a moment. A click on the trick grid (CellClickListener) or a new deal ends the pause.
 */
public class TrickAnimator {
    public static final int CALL_PAUSE = 150;
    public static final int CARD_PAUSE = 200;
    public static final int TRICK_PAUSE = 900;

    private boolean skipping;

    /** Pause after a call of the auction. */
    public void afterCall() {
        pause(CALL_PAUSE);
    }

    /** Pause after a card; longer when the card completed the trick. */
    public void afterCard(boolean trickComplete) {
        pause(trickComplete ? TRICK_PAUSE : CARD_PAUSE);
    }

    /**
     * Waits the given time on the calling (robot) thread, or until skip() is called.
     */
    public synchronized void pause(long millis) {
        skipping = false;
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (!skipping && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                return;
            }
            left = end - System.currentTimeMillis();
        }
    }

    /** Ends the current pause. */
    public synchronized void skip() {
        skipping = true;
        notifyAll();
    }
}
