/*
 * A bordered, centred label with a hand cursor for FontSizeDialog; a mouse click on it calls the
 * dialog's openFontChooser.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The font size shown in FontSizeDialog; a click opens the size chooser.
 */
public class ClickableField extends JLabel {
    public ClickableField(FontSizeDialog owner) {
        setBorder(BorderFactory.createEtchedBorder());
        setHorizontalAlignment(CENTER);
        setPreferredSize(new Dimension(80, 26));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Swing calls mouseClicked on the event thread, so the chooser opens there and
                // does not go through ClickHandler.
                owner.openFontChooser();
            }
        });
    }
}
