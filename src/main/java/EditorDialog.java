import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base of the small editor dialogs: a content panel laid out by gridBag, the window it belongs
 * to and the rule set whose variables it edits. ConfirmButton and DialogKeyHandler call confirm
 * on the click worker thread.
 */
public abstract class EditorDialog extends JDialog implements DialogListener {
    protected GridBagConstraints constraints = new GridBagConstraints();
    protected GridBagLayout gridBag = new GridBagLayout();
    protected JPanel contentPanel = new JPanel(gridBag);
    protected Insets buttonInsets = new Insets(8, 8, 8, 8);
    protected Bid variables;
    protected BiddingEditor editorWindow;
    private final EditorPart anchorPart;

    /** item and talkGroup are the edited item and the menu that opened the dialog (may be null). */
    public EditorDialog(String title, BiddingEditor window, Bid variables, Object item, EditorPart anchorPart,
                        AbstractTalkgroup talkGroup) {
        super(window, title);
        this.editorWindow = window;
        this.variables = variables;
        this.anchorPart = anchorPart;
        contentPanel.setForeground(ColorScheme.foreground);
        contentPanel.setBackground(ColorScheme.background);
        setContentPane(contentPanel);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
    }

    /** Sizes the dialog (0, 0: to its content), places it over its window and shows it. */
    protected void display(int width, int height) {
        if (width > 0 && height > 0) {
            setSize(width, height);
        } else {
            pack();
        }
        setLocationRelativeTo(anchorPart != null ? anchorPart : editorWindow);
        if (SwingUtilities.isEventDispatchThread()) {
            setVisible(true);
        } else {
            SwingUtilities.invokeLater(() -> setVisible(true));
        }
    }

    public void closeDialog() {
        dispose();
    }

    @Override
    public void applyCursor(Cursor cursor) {
        setCursor(cursor);
    }
}
