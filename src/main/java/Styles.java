/**
 * The four styles a rendered condition can be written in.
 */
public class Styles {
    /** A sentence: capitalised, with a full stop. */
    public static String applyFirstStyle(String text) {
        return TextFormat.capitalize(text) + (text.endsWith(".") ? "" : ".");
    }

    /** A clause inside a sentence: starting in lower case. */
    public static String applySecondStyle(String text) {
        return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }

    /** Quoted. */
    public static String applyThirdStyle(String text) {
        return "\"" + text + "\"";
    }

    /** In parentheses, as an aside. */
    public static String applyFourthStyle(String text) {
        return "(" + text + ")";
    }
}
