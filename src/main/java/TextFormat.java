import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/**
 * Static text helpers: words of a blank-separated text (counted from 1), look-ups of a name in
 * a table (ignoring case), padding and trace prefixes.
 *
 * Words come back interned, so callers may compare them with literals by identity. A word
 * past the end of the text is the literal "", never null.
 */
public class TextFormat
{
    /** Time stamp of trace lines; set by initFormats. */
    private static DateTimeFormatter traceTimeFormat = null;

    /**
     * Sets up the formats used by the trace prefix.
     */
    public static void initFormats()
    {
        traceTimeFormat = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
    }

    /**
     * The start of a trace line: the time (once initFormats has run) and two blanks for each
     * level of BridgeGame.traceDepth.
     */
    public static String tracePrefix()
    {
        StringBuilder prefix = new StringBuilder();
        if (traceTimeFormat != null)
        {
            prefix.append(LocalTime.now().format(traceTimeFormat)).append(' ');
        }
        for (int i = 0; i < BridgeGame.traceDepth; i++)
        {
            prefix.append("  ");
        }
        return prefix.toString();
    }

    /**
     * Splits a text into its blank-separated words; no words for null or blank text.
     */
    private static String[] words(String text)
    {
        if (text == null)
        {
            return new String[0];
        }
        String trimmed = text.trim();
        if (trimmed.length() == 0)
        {
            return new String[0];
        }
        return trimmed.split("\\s+");
    }

    /**
     * The offset in text where word n (1-based) starts, or -1 if there is no such word.
     */
    private static int wordStart(String text, int n)
    {
        if (text == null || n < 1)
        {
            return -1;
        }
        int count = 0;
        int i = 0;
        int length = text.length();
        while (i < length)
        {
            while (i < length && Character.isWhitespace(text.charAt(i)))
            {
                i++;
            }
            if (i == length)
            {
                break;
            }
            count++;
            if (count == n)
            {
                return i;
            }
            while (i < length && !Character.isWhitespace(text.charAt(i)))
            {
                i++;
            }
        }
        return -1;
    }

    /** The number of blank-separated words in text (0 for null). */
    public static int wordCount(String text)
    {
        return words(text).length;
    }

    /** Word n of text, counted from 1; "" when there is no such word. */
    public static String word(String text, int n)
    {
        String[] w = words(text);
        if (n < 1 || n > w.length)
        {
            return "";
        }
        return w[n - 1].intern();
    }

    /** The text from word n (1-based) to the end, trimmed; "" past the end. */
    public static String wordsFrom(String text, int n)
    {
        int start = wordStart(text, Math.max(n, 1));
        if (start < 0)
        {
            return "";
        }
        return text.substring(start).trim().intern();
    }

    /** The text without its first n words. */
    public static String stripWords(String text, int n)
    {
        return wordsFrom(text, n + 1);
    }

    /** The last word of text, or "". */
    public static String lastWord(String text)
    {
        return word(text, wordCount(text));
    }

    /** The last n words of text (all of it when it has fewer), or "". */
    public static String lastWords(String text, int n)
    {
        int count = wordCount(text);
        if (n <= 0 || count == 0)
        {
            return "";
        }
        return wordsFrom(text, Math.max(1, count - n + 1));
    }

    /** The text without its last word; the literal "" when no words remain. */
    public static String dropLastWord(String text)
    {
        int count = wordCount(text);
        if (count <= 1)
        {
            return "";
        }
        int start = wordStart(text, count);
        return text.substring(0, start).trim().intern();
    }

    /**
     * The position (1-based) of a word in a blank-separated list, ignoring case; 0 if absent.
     */
    public static int wordPosition(String word, String list)
    {
        if (word == null)
        {
            return 0;
        }
        String[] w = words(list);
        for (int i = 0; i < w.length; i++)
        {
            if (w[i].equalsIgnoreCase(word))
            {
                return i + 1;
            }
        }
        return 0;
    }

    /** The index of key in names, ignoring case; -1 if absent or key is null. */
    public static int indexOf(String key, String[] names)
    {
        if (key == null || names == null)
        {
            return -1;
        }
        for (int i = 0; i < names.length; i++)
        {
            if (key.equalsIgnoreCase(names[i]))
            {
                return i;
            }
        }
        return -1;
    }

    /** The index of key in first, else in second (ignoring case); -1 if in neither. */
    public static int indexOfAny(String key, String[] first, String[] second)
    {
        int index = indexOf(key, first);
        if (index == -1)
        {
            index = indexOf(key, second);
        }
        return index;
    }

    /**
     * The index of an operator, given as a symbol ("=", "<=" ...) or in words ("is less
     * than" ...), in two parallel tables; -1 if it is in neither.
     */
    public static int indexOfOperator(String operator, String[] symbols, String[] words)
    {
        if (operator == null)
        {
            return -1;
        }
        String op = String.join(" ", words(operator));
        return indexOfAny(op, symbols, words);
    }

    /** True if key is in any of the tables, ignoring case; false for a null key. */
    public static boolean matchesAny(String key, String[]... tables)
    {
        for (String[] table : tables)
        {
            if (indexOf(key, table) > -1)
            {
                return true;
            }
        }
        return false;
    }

    /** Replaces every occurrence of target in text by replacement (literally). */
    public static String replace(String text, String target, String replacement)
    {
        if (text == null)
        {
            return "";
        }
        if (target == null || target.length() == 0)
        {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }

    /** The text with its first letter in upper case. */
    public static String capitalize(String text)
    {
        if (text == null || text.length() == 0)
        {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The text right-justified in a field of the given width (longer text is kept whole). */
    public static String pad(String text, int width)
    {
        String s = (text == null) ? "" : text;
        StringBuilder padded = new StringBuilder();
        for (int i = s.length(); i < width; i++)
        {
            padded.append(' ');
        }
        return padded.append(s).toString();
    }

    /** The identity hash code of an object, to tell objects apart in traces (0 for null). */
    public static int hashCode(Object object)
    {
        return (object == null) ? 0 : System.identityHashCode(object);
    }

    /** Sorts the names in place. */
    public static void sortArray(String[] names)
    {
        if (names != null)
        {
            Arrays.sort(names);
        }
    }
}
