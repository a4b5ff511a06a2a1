/**
 * The parsers of the whole-line forms and the word helpers the clause parsers share. The words
 * of a BidBlockParser are the KEYWORDS entries themselves, so they are compared by identity with
 * interned phrase words.
 */
public class ClauseParser {
    /**
     * Tries the forms that must start at the first word and take the whole line: "steps in ...",
     * "remove ... cards from unplayed cards", and the operands of conditions.
     */
    public static void parseLeading(BidBlockParser parser) {
        if (parser.currentWord != 0) {
            return;
        }
        StepsInClause.parseStepsIn(parser);
        if (parser.consumePending()) {
            RemoveCardsAction.parseCommand(parser);
        }
        if (parser.consumePending()) {
            NumericClause.parse(parser);
        }
        if (parser.consumePending()) {
            FlagClause.parse(parser);
        }
        if (parser.consumePending()) {
            SuitClause.parse(parser);
        }
        if (parser.consumePending()) {
            ReferenceClause.parse(parser);
        }
    }

    /**
     * True when the words at the cursor are the words of the phrase; the cursor then moves past
     * them. Otherwise the cursor stays where it was.
     */
    static boolean accept(BidBlockParser parser, String phrase) {
        String[] words = phrase.split(" ");
        if (parser.remainingWords() < words.length) {
            return false;
        }
        for (int i = 0; i < words.length; i++) {
            if (parser.words[parser.currentWord + i] != words[i].intern()) {
                return false;
            }
        }
        parser.currentWord += words.length;
        return true;
    }

    /** True when the phrase is the whole line (the cursor then is at the end). */
    static boolean acceptLine(BidBlockParser parser, String phrase) {
        return parser.currentWord == 0 && parser.wordCount == TextFormat.wordCount(phrase)
            && accept(parser, phrase);
    }

    /** Skips the article at the cursor, if there is one. */
    static void skipArticle(BidBlockParser parser) {
        if (!accept(parser, "the")) {
            accept(parser, "a");
        }
    }

    /** Reads a suit name or alias ("hearts", "heart"): its index, or -1 with the cursor kept. */
    static int readSuit(BidBlockParser parser) {
        if (parser.remainingWords() < 1) {
            return -1;
        }
        String word = parser.words[parser.currentWord];
        int suit = TextFormat.indexOfAny(word, Observer.SUIT_NAMES, Observer.SUIT_ALIASES);
        if (suit >= 0) {
            parser.currentWord++;
        }
        return suit;
    }

    /** Reads a count written as a numeral or a word ("3", "three"); -1 with the cursor kept. */
    static int readNumber(BidBlockParser parser) {
        if (parser.remainingWords() < 1) {
            return -1;
        }
        int value = BidText.findIndex(parser.words[parser.currentWord]);
        if (value >= 0) {
            parser.currentWord++;
        }
        return value;
    }

    /**
     * Reads the longest variable name of the rule set at the cursor: the canonical name, with
     * the cursor past it; null with the cursor kept when none is there.
     */
    static String readVariable(BidBlockParser parser) {
        if (parser.variables == null || parser.variables.knownNames == null) {
            return null;
        }
        for (int length = parser.remainingWords(); length > 0; length--) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < length; i++) {
                key.append(i == 0 ? "" : " ").append(parser.words[parser.currentWord + i]);
            }
            String name = parser.variables.knownNames.get(key.toString().toUpperCase());
            if (name != null) {
                parser.currentWord += length;
                return name;
            }
        }
        return null;
    }

    /** The words from start up to the cursor, joined by single spaces. */
    static String phraseFrom(BidBlockParser parser, int start) {
        StringBuilder phrase = new StringBuilder();
        for (int i = start; i < parser.currentWord; i++) {
            phrase.append(i == start ? "" : " ").append(parser.words[i]);
        }
        return phrase.toString();
    }
}
