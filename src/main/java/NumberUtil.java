/**
 * Whole numbers written as text, such as port numbers.
 */
public class NumberUtil
{
    /** True if the text (blanks around it ignored) is a whole number that fits an int. */
    public static boolean isNumber(String text)
    {
        return BidText.isInteger(text);
    }

    /** The value of a whole number written as text; 0 if it is not one. */
    public static int toInt(String text)
    {
        return BidText.toInteger(text);
    }
}
