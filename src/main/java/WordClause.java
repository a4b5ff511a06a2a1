/**
 * A literal value: a number ("15"), "true", "false", "none", or a call ("1NT", "4S", "Pass",
 * "Double", "Redouble", written as Auction.toString() writes it). Its keyword and its text are
 * the value itself.
 */
public class WordClause extends Clause {
    private static final String[] CALL_WORDS = { "pass", "double", "redouble", "p", "x", "xx" };
    private static final String[] CALL_NAMES = { "Pass", "Double", "Redouble", "Pass", "Double", "Redouble" };

    private final String keyword;

    public WordClause(String word) {
        super(word);
        keyword = word.intern();
        valueText = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    /** The value a single word stands for, interned; null when the word is not a value. */
    private static String valueOf(String word) {
        int call = TextFormat.indexOf(word, CALL_WORDS);
        if (call >= 0) {
            return CALL_NAMES[call];
        }
        if (BidText.isBidWord(word)) {
            String strain = word.substring(1).toUpperCase();
            return (word.charAt(0) + (strain.equals("N") ? "NT" : strain)).intern();
        }
        if (word == "true" || word == "false" || word == "none" || BidText.isInteger(word)) {
            return word.intern();
        }
        return null;
    }

    /** Parses a line that is one value word. */
    public static void parse(BidBlockParser parser) {
        if (parser.currentWord != 0 || parser.wordCount != 1) {
            return;
        }
        String value = valueOf(parser.words[0]);
        if (value != null) {
            parser.currentWord = 1;
            parser.parsedClause = new WordClause(value);
        }
    }
}
