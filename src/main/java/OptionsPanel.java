import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The options line of the game table: the bidding, playing, scoring and deal options that are on
 * (set from the trace names of raysbb.ini at start). getSettings() gives the same list as text.
 */
public class OptionsPanel extends JPanel implements GameEvents {
    private final JLabel label;

    public OptionsPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 8, 2));
        setBackground(ColorScheme.background);
        label = new JLabel();
        label.setFont(BridgeGame.dialogFont);
        label.setForeground(ColorScheme.foreground);
        add(label);
        refresh();
    }

    /**
     * The names of the options that are on, separated by blanks, or "none".
     */
    public String getSettings() {
        StringBuilder text = new StringBuilder();
        addNames(text, BridgeGame.bidOptionFlags, bidOptionNames);
        addNames(text, BridgeGame.playOptionFlags, playOptionNames);
        addNames(text, BridgeGame.scoreOptionFlags, scoreOptionNames);
        addNames(text, BridgeGame.dealOptionFlags, dealOptionNames);
        return text.length() == 0 ? "none" : text.toString();
    }

    private static void addNames(StringBuilder text, boolean[] flags, String[] names) {
        if (flags == null) {
            return;
        }
        for (int i = 0; i < names.length && i < flags.length; i++) {
            if (flags[i]) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(names[i]);
            }
        }
    }

    /** Redraws the options line. */
    void refresh() {
        label.setText("Options: " + getSettings());
    }

    public static final long serialVersionUID = 5520183764410L;
}
