import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The message line at the top of an editor dialog; bold when asked.
 */
public class TitlePanel extends JPanel {
    public final JLabel label;

    public TitlePanel(String text, boolean bold) {
        label = new JLabel(text);
        label.setFont(label.getFont().deriveFont(bold ? Font.BOLD : Font.PLAIN));
        label.setForeground(ColorScheme.foreground);
        setBackground(ColorScheme.background);
        add(label);
    }
}
