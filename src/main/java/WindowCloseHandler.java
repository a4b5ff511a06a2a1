import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the program when the main window is closed: the ini settings (window sizes, font size,
 * network slots, switches) are written back to raysbb.ini first.
 */
public class WindowCloseHandler extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent event) {
        quit();
    }

    /**
     * Saves the ini settings and exits. Also used by the Quit item of the Game menu.
     */
    public static void quit() {
        try {
            BridgeGame.iniSettings.save();
        } catch (Exception e) {
            System.err.println("Could not save " + "raysbb.ini" + ": " + e);
        }
        System.exit(0);
    }
}
