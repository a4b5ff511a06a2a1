/*
 * Shows a seat's network log in a read-only text pane. The constructor copies the lines into one
 * string at once, then builds the pane, sizes the dialog and shows it in a later event-thread
 * task; closing disposes the dialog and tells the owner.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Shows all the network traffic of a seat (a copy taken when it opens). It tells its owner when
 * it is closed.
 */
public class NetworkDialog extends TalkDialog implements TextPaneHost {
    public NetworkDialog(BiddingEditor window, DialogOwner owner, String title, Vector<String> lines,
                         int width, int height, int x, int y) {
        super(window, title);
        // Copying the Vector first means lines added to the log afterwards do not appear.
        String text = String.join("\n", new Vector<String>(lines));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // windowClosed fires because DISPOSE_ON_CLOSE disposes the window.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                owner.onDialogHidden(NetworkDialog.this);
            }
        });
        SwingUtilities.invokeLater(() -> {
            JTextPane pane = new JTextPane();
            pane.setEditable(false);
            // Without the monospaced font the pane keeps its default font.
            if (BridgeGame.monoFontMedium != null) {
                pane.setFont(BridgeGame.monoFontMedium);
            }
            pane.setText(text);
            pane.addMouseListener(new CopyOnReleaseListener(this, pane));
            add(new JScrollPane(pane));
            setBounds(x, y, width, height);
            setVisible(true);
        });
    }
}
