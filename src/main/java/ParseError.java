/**
 * The result of a parse that found no clause for the whole text. Parsers never return null: the
 * callers test for this class.
 */
public class ParseError extends Clause {
    private final String message;

    public ParseError(BidBlockParser parser) {
        super(parser.text);
        if (parser.wordCount == 0) {
            message = "there is no text";
        } else if (parser.unknownWordIndex >= 0 && !BidText.isInteger(parser.words[parser.unknownWordIndex])) {
            message = "the word \"" + parser.words[parser.unknownWordIndex] + "\" is not known";
        } else {
            message = "the words do not make a known phrase";
        }
        valueText = "not set";
    }

    /** Why the text was not understood. */
    public String getMessage() {
        return message;
    }
}
