/**
 * Starts the network seats named on the command line (BridgeGame.networkSeats, e.g. "NORTH"):
 * each gets its network window and connects with its slot's raysbb.ini settings.
 */
public class PendingAction implements Runnable, Observer
{
    public void run()
    {
        for (int i = 0; i < BridgeGame.networkSeats.size(); i++)
        {
            String name = BridgeGame.networkSeats.elementAt(i);
            for (int seat = 0; seat < SEAT_NAMES.length; seat++)
            {
                if (SEAT_NAMES[seat].equalsIgnoreCase(name))
                {
                    BackgroundBuildRunner.startBuild(seat, true);
                }
            }
        }
    }
}
