import java.awt.Window;

import javax.swing.JFrame;

/**
 * A frame whose size and position are kept in raysbb.ini: windows with descriptor ids 0 to 3
 * (the seats' network windows) each have their own set (WindowBoundsListener), the other editor
 * windows share one (WindowGeometryListener). The saved geometry is used when the window opens.
 */
public class ResizableWindow extends JFrame {
    private final int id;
    /** True when the saved geometry was applied (WindowLayout then leaves the position alone). */
    boolean restored;

    public ResizableWindow(String title, int id) {
        super(title);
        this.id = id;
        IniConfigData ini = BridgeGame.iniConfig;
        setSize(760, 520);
        switch (id) {
        case 0:
            restored = restore(this, ini.firstWindowX, ini.firstWindowY, ini.firstWindowWidth, ini.firstWindowHeight);
            break;
        case 1:
            restored = restore(this, ini.secondWindowX, ini.secondWindowY, ini.secondWindowWidth, ini.secondWindowHeight);
            break;
        case 2:
            restored = restore(this, ini.thirdWindowX, ini.thirdWindowY, ini.thirdWindowWidth, ini.thirdWindowHeight);
            break;
        case 3:
            restored = restore(this, ini.fourthWindowX, ini.fourthWindowY, ini.fourthWindowWidth, ini.fourthWindowHeight);
            break;
        default:
            restored = restore(this, ini.locationX, ini.locationY, ini.sizeWidth, ini.sizeHeight);
            break;
        }
        addComponentListener(id >= 0 && id <= 3 ? new WindowBoundsListener(this) : new WindowGeometryListener(this));
    }

    public ResizableWindow getDescriptor() {
        return this;
    }

    public int getId() {
        return id;
    }

    /** Applies saved geometry given as decimal strings; false when there is none. */
    static boolean restore(Window window, String x, String y, String width, String height) {
        try {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            if (w <= 0 || h <= 0) {
                return false;
            }
            window.setBounds(Integer.parseInt(x), Integer.parseInt(y), w, h);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
