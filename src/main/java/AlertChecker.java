/**
 * Word tests of the rule language and the alert filter of the network seats.
 */
public class AlertChecker implements Observer {
    private static final String[] UNALERTED = { "", "natural", "none" };

    /** A suit name, alias or letter ("hearts", "heart", "H"), any case. */
    public static boolean isSuitWord(String word) {
        return TextFormat.matchesAny(word, SUIT_NAMES, SUIT_ALIASES, SUIT_LETTERS);
    }

    /** A rank as a word, a name or a letter ("ace", "A", "10", "T"), any case. */
    public static boolean isRankWord(String word) {
        return TextFormat.matchesAny(word, Clause.optionNames, RANK_NAMES, RANK_LETTERS);
    }

    /** The singular of a plural word: "hearts" gives "heart"; other words are returned as they are. */
    public static String singular(String word) {
        if (word != null && word.length() > 1 && word.endsWith("s") && !word.endsWith("ss")) {
            return word.substring(0, word.length() - 1);
        }
        return word;
    }

    /** Whether a matched rule of this category is alerted: any category except none, "" and "natural". */
    public static boolean shouldAlert(Object category) {
        return category != null && TextFormat.indexOf(category.toString().trim(), UNALERTED) < 0;
    }
}
