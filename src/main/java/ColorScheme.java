import java.awt.Color;

/**
 * The program's colours. Clubs and spades are black, diamonds and hearts red.
 */
public class ColorScheme
{
    public static Color background;
    public static Color foreground;
    public static Color defaultForeground;
    public static Color highlight;
    public static Color accent;
    public static Color muted;
    public static Color alert;
    public static Color doubleMark;
    private static Color[] suitColors;

    static
    {
        init();
    }

    /**
     * Sets every colour of the scheme.
     */
    public static void init()
    {
        background = Color.white;
        foreground = Color.black;
        defaultForeground = Color.black;
        highlight = new Color(230, 160, 0);
        accent = new Color(0, 0, 192);
        muted = Color.gray;
        alert = new Color(204, 0, 153);
        doubleMark = new Color(160, 0, 0);
        Color red = new Color(204, 0, 0);
        suitColors = new Color[] { Color.black, red, red, Color.black };
    }

    /**
     * The colour of a suit (0 clubs, 1 diamonds, 2 hearts, 3 spades); the default foreground
     * for anything else, such as no trump.
     */
    public static Color getColor(int suitIndex)
    {
        if (suitIndex >= 0 && suitIndex < suitColors.length)
        {
            return suitColors[suitIndex];
        }
        return defaultForeground;
    }
}
