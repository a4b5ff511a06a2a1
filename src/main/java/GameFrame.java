import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The editor help window (BridgeGame.helpWindow, action 61 of the editors). The dispatcher hands
 * it the talk group of the editor last used, and it lists what that editor's menu offers. As the
 * observer BridgeGame.observerWindow it logs the editor events it is given. Its geometry is the
 * "primary" set of raysbb.ini.
 */
public class GameFrame extends JFrame implements TextPaneHost {
    private final JTextPane text = new JTextPane();
    private final StringBuilder log = new StringBuilder();
    private Object shown;

    public GameFrame(int topic) {
        super("Editor help");
        text.setEditable(false);
        text.addMouseListener(new CopyOnReleaseListener(this, text));
        add(new JScrollPane(text));
        setSize(440, 480);
        IniConfigData ini = BridgeGame.iniConfig;
        ResizableWindow.restore(this, ini.primaryX, ini.primaryY, ini.primaryWidth, ini.primaryHeight);
        addComponentListener(new FrameGeometryListener(this, true, false));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                if (BridgeGame.helpWindow == GameFrame.this) {
                    BridgeGame.helpWindow = null;
                }
            }
        });
        show("Click an editor's menu to see what it offers.");
        SwingUtilities.invokeLater(() -> setVisible(true));
    }

    /**
     * Shows what the menu of a talk group offers, or adds an editor event to the log.
     * kind: 20 an item was chosen, 21 the menu was shown again (only followed for the talk group
     * shown already), 22 (or any other) a menu click.
     */
    public void showState(Object source, int kind) {
        if (!(source instanceof AbstractTalkgroup)) {
            log.append(source).append('\n');
            show(log.toString());
            return;
        }
        if (kind == 21 && shown != null && source != shown) {
            return;
        }
        shown = source;
        AbstractTalkgroup group = (AbstractTalkgroup) source;
        StringBuilder s = new StringBuilder();
        s.append(group.editorWindow.getTitle()).append("\n\n");
        s.append(kind == 20 ? "An item was chosen from the list.\n\n" : "");
        s.append("The menu offers:\n");
        synchronized (group.menuItems) {
            for (MenuItem2 item : group.menuItems) {
                if (item.action != -1) {
                    s.append(item.style == 88 ? "  (not available now, click to see why) " : "  ").append(item.text).append('\n');
                }
            }
        }
        show(s.toString());
    }

    private void show(String s) {
        SwingUtilities.invokeLater(() -> {
            text.setText(s);
            text.setCaretPosition(0);
        });
    }
}
