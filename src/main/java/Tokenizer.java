/**
 * Reads names from the words of a BidBlockParser.
 */
public class Tokenizer {
    /** Names of more than one word, the canonical spelling first in each row. */
    private static final String[][] PHRASES = { { "each suit" }, { "suit led", "the suit led" },
                                                { "trump suit", "the trump suit" } };

    /**
     * Reads a suit or rank name at the cursor: "each suit", "suit led", "trump suit", "trumps",
     * a suit name or alias, or a rank word. Returns it (an interned literal) with the cursor past
     * it; the literal "" with the cursor kept when there is none.
     */
    public static String readName(BidBlockParser parser) {
        for (String[] names : PHRASES) {
            for (String name : names) {
                if (ClauseParser.accept(parser, name)) {
                    return names[0];
                }
            }
        }
        if (parser.remainingWords() < 1) {
            return "";
        }
        String word = parser.words[parser.currentWord];
        if (word == "trumps" || AlertChecker.isSuitWord(word) || TextFormat.indexOf(word, Clause.optionNames) >= 0) {
            parser.currentWord++;
            return word.intern();
        }
        return "";
    }
}
