import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size of the main window in iniConfig (windowWidthText and windowHeightText, decimal
 * text), which BridgeGame reads at the next start. A maximized window is not recorded, so the
 * normal size is kept.
 */
public class ResizeHandler extends ComponentAdapter {
    private final MainWindow window;

    public ResizeHandler(MainWindow window) {
        this.window = window;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        if ((window.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) {
            return;
        }
        Dimension size = window.getSize();
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        BridgeGame.iniConfig.windowWidthText = Integer.toString(size.width);
        BridgeGame.iniConfig.windowHeightText = Integer.toString(size.height);
    }
}
