import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * One field of the counter grid (CounterPanel). Code 10 is a count cell; 11, 13, 15 and 17 are
 * the North, South, East and West seat fields, which the game table fills with the card each
 * seat played to the current trick.
 */
public class CountField extends JLabel {
    private final String blankText;

    public CountField(String text, int code) {
        super(text, code == 10 ? SwingConstants.RIGHT : SwingConstants.CENTER);
        this.blankText = text;
        setOpaque(true);
        setFont(BridgeGame.monoFontMedium);
        setForeground(ColorScheme.foreground);
        setBackground(ColorScheme.background);
        setBorder(new EmptyBorder(2, 6, 2, 6));
    }

    /**
     * Blanks the text (to the width it was built with) and restores the normal text colour. The
     * background is left to the owner (see CounterPanel.clear).
     *
     * @param rotate  the owner's choice of background, not used by the field itself
     */
    public void clear(boolean rotate) {
        setText(blankText);
        setForeground(ColorScheme.foreground);
    }

    public static final long serialVersionUID = 4418092273310L;
}
