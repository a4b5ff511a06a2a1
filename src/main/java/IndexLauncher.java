/**
 * Connects a seat's network window at once (a seat named on the command line). The window's
 * connection view holds the slot's raysbb.ini settings (team name, protocol version,
 * destination, port); without a destination and a port nothing is opened and the user is told.
 */
public class IndexLauncher implements Observer
{
    public static void launch(int seat)
    {
        BiddingEditor window = BridgeGame.seatWindows[seat];
        if (window == null)
        {
            return;
        }
        IniConfigData ini = BridgeGame.iniConfig;
        String[] destinations = { ini.destination0, ini.destination1, ini.destination2, ini.destination3 };
        String[] ports = { ini.port0, ini.port1, ini.port2, ini.port3 };
        if (destinations[seat].length() == 0 || ports[seat].length() == 0)
        {
            String text = "No network destination and port are set for " + SEAT_NAMES[seat]
                + " in " + BridgeGame.iniFileName + " (destination" + seat + "=, port" + seat + "=).";
            System.out.println(text);
            Dialogs.showMessage(window, "Network Error", text, false);
            return;
        }
        ((TalkNetController) window.getTalkGroup()).openConnection();
    }
}
