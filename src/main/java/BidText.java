import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers for numbers and bids written as text.
 */
public class BidText
{
    /** Number words, indexed by the count they name. */
    private static final String[] NUMBER_WORDS = new String[]
    {
        "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
        "eleven", "twelve", "thirteen"
    };

    private static int markerId = 0;

    /**
     * A size in pixels written as text ("800"); 0 for null, empty or non-numeric text.
     */
    public static int parseSize(String text)
    {
        if (!isInteger(text))
        {
            return 0;
        }
        return toInteger(text);
    }

    /**
     * True for a bid of a level and a strain, like "1NT", "4s" or "2C" (any case).
     */
    public static boolean isBidWord(String word)
    {
        if (word == null || word.length() < 2)
        {
            return false;
        }
        char level = word.charAt(0);
        if (level < '1' || level > '7')
        {
            return false;
        }
        String strain = word.substring(1).toUpperCase();
        return strain.equals("C") || strain.equals("D") || strain.equals("H")
            || strain.equals("S") || strain.equals("N") || strain.equals("NT");
    }

    /**
     * The count a word stands for: a numeral ("3") or a number word ("three"); -1 otherwise.
     */
    public static int findIndex(String word)
    {
        if (isInteger(word))
        {
            int value = toInteger(word);
            return (value < 0) ? -1 : value;
        }
        return TextFormat.indexOf(word == null ? null : word.trim(), NUMBER_WORDS);
    }

    /** True if the text is a decimal number ("12", "3.5", "-1"). */
    public static boolean isNumber(String text)
    {
        return text != null && text.trim().matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /** The value of a decimal number written as text; 0 if it is not one. */
    public static double toNumber(String text)
    {
        return isNumber(text) ? Double.parseDouble(text.trim()) : 0.0;
    }

    /** True if the text is a whole number that fits an int. */
    public static boolean isInteger(String text)
    {
        if (text == null)
        {
            return false;
        }
        try
        {
            Integer.parseInt(text.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /** The value of a whole number written as text; 0 if it is not one. */
    public static int toInteger(String text)
    {
        return isInteger(text) ? Integer.parseInt(text.trim()) : 0;
    }

    /**
     * The weight of a value: its number when it is numeric, else the given default.
     */
    public static double weight(String value, double defaultWeight)
    {
        return isNumber(value) ? toNumber(value) : defaultWeight;
    }

    /** A number without needless decimals: 4.0 gives "4", 3.5 gives "3.5". */
    public static String formatNumber(double value)
    {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /** The next number of the markers printed in traces (1, 2, 3 ...). */
    public static synchronized int getMarkerId()
    {
        return ++markerId;
    }
}
