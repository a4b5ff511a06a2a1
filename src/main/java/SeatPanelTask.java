/**
 * Runs on the event thread once a seat's network window (BridgeGame.seatWindows[seat], which
 * builds its connection menu and view) exists: registers, places and shows the window.
 */
public class SeatPanelTask implements Runnable
{
    private int seat;

    public SeatPanelTask(int seat)
    {
        this.seat = seat;
    }

    public void run()
    {
        BiddingEditor window = BridgeGame.seatWindows[seat];
        if (window != null)
        {
            WindowRegistry.register(window);
        }
    }
}
