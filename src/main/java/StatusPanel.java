/*
 * Builds a status for each of the four seats that has a network player or a seat window, then
 * swaps it into the main window's title on the event thread. Any earlier status is cut off first,
 * so repeated calls do not pile up.
 */
import javax.swing.SwingUtilities;

/**
 * Shows the state of the network seats in the main window's title, e.g.
 * "Bridge Game - network: North connected, South not connected".
 */
public class StatusPanel implements Observer
{
    private static final String MARK = " - network: ";

    public static void update()
    {
        MainWindow window = BridgeGame.mainWindow;
        if (window == null || BridgeGame.seatWindows == null)
        {
            return;
        }
        String status = "";
        for (int i = 0; i < 4; i++)
        {
            NetrunPlayer player = BridgeGame.networkPlayers[i];
            if (player == null && BridgeGame.seatWindows[i] == null)
            {
                continue;
            }
            status += (status.length() == 0 ? "" : ", ") + SEAT_NAMES[i]
                + (player != null && player.isConnected() ? " connected" : " not connected");
        }
        String text = status;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                String title = window.getTitle();
                // Everything from MARK on is the previous status. Dropping it leaves the base
                // title, so an empty status just removes the old one.
                int index = title.indexOf(MARK);
                if (index != -1)
                {
                    title = title.substring(0, index);
                }
                window.setTitle(text.length() == 0 ? title : title + MARK + text);
            }
        });
    }
}
