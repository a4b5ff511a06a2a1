import java.util.Vector;

/**
 * A parsed phrase of the rule language: an operand, a value, a card or an action. A clause is
 * bound to a seat with bind(CardSet) (play-side clauses with resolve(Formatter)) and then gives
 * its value with getText(). The defaults here suit a literal: its value is its description.
 */
public class Clause extends BaseNode {
    /** The operators of a condition, in the order equal, not equal, less, at most, more, at least. */
    public static final String[] keywords = { "is", "is not", "is less than", "is less than or equal to",
                                               "is greater than", "is greater than or equal to" };
    /** The operators as symbols, parallel to keywords. */
    public static final String[] comparators = { "=", "!=", "<", "<=", ">", ">=" };
    /** Number words, indexed by the count they name. */
    public static final String[] stepNames = { "zero", "one", "two", "three", "four", "five", "six", "seven",
                                               "eight", "nine", "ten", "eleven", "twelve", "thirteen" };
    /** Rank words, indexed by rank (0 two .. 12 ace): the options of an OptionItem. */
    public static final String[] optionNames = { "two", "three", "four", "five", "six", "seven", "eight",
                                                 "nine", "ten", "jack", "queen", "king", "ace" };
    /** The values a clause offers when it has none of its own. */
    public static final String[] defaultValues = { "not set" };
    public static final String[] noValues = new String[0];
    public static final String[] noCompletions = new String[0];
    /** The owners a card set may follow "steps in" with. */
    public static final String[] expectedTokens = { "my", "your", "partner's", "unplayed" };
    /** The suit names every suit reference offers first. */
    public static final String[] baseOptions = { "clubs", "diamonds", "hearts", "spades", "each suit" };
    /** The choices of an action word that has no list of its own. */
    public static final String[] defaultOptions = new String[0];

    /** The phrase as parsed (normalised words). */
    public String description;
    /** The value found by the last bind or resolve. */
    public String valueText;
    public String statusText = "not set";
    public String countText = "0";
    public boolean resolved = false;
    public boolean changed = false;
    public boolean refreshed = false;

    public Clause(String description) {
        this.description = description == null ? "" : description;
        valueText = this.description;
    }

    // ---- BaseNode -------------------------------------------------------------------------

    @Override
    public String getNodeName() {
        return description;
    }

    @Override
    public String describe() {
        return description;
    }

    /** The clause's value when it carries the given name, else "". */
    @Override
    public String resolve(String variableName) {
        return matchesName(variableName) ? getText() : "";
    }

    @Override
    public String toString() {
        return description;
    }

    // ---- text -----------------------------------------------------------------------------

    public String getPhrase() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return "not set";
    }

    public String getPrefix() {
        return "";
    }

    public void setPrefix(String newPrefix) {
    }

    public String getSuffix() {
        return "";
    }

    public String getConnector() {
        return "";
    }

    public String getValueName() {
        return getText();
    }

    public String getPlayerText() {
        return "";
    }

    /** The value of the last bind (the description for a literal). */
    public String getText() {
        return valueText;
    }

    /** The rule-value name this clause stands for; the literal "" when none. */
    public String getWord() {
        return "";
    }

    /** The keyword of a word operand; the literal "" when none. */
    public String getKeyword() {
        return "";
    }

    /** The value for a seat of its deal. */
    public String getTextFor(Seat seat) {
        bind(new CardSet(seat, seat.getDeal()));
        return getText();
    }

    public String countFor(Seat seat) {
        return getTextFor(seat);
    }

    // ---- operand kind ---------------------------------------------------------------------

    public boolean isNumeric() {
        return false;
    }

    public boolean isBoolean() {
        return false;
    }

    public boolean isCard() {
        return false;
    }

    public boolean isSimpleOperand() {
        return true;
    }

    public boolean isNumericOperand() {
        return isNumeric();
    }

    public boolean isBooleanOperand() {
        return isBoolean();
    }

    public boolean isEnumeratedOperand() {
        return false;
    }

    public boolean isFlagged() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isAlwaysTrue() {
        return false;
    }

    /** 1 when the clause's value is "true", else 0. */
    public int score() {
        return "true".equals(getText()) ? 1 : 0;
    }

    // ---- binding --------------------------------------------------------------------------

    /** Computes the value for cards.getSeat() in cards.getDeal(). A literal has nothing to do. */
    public void bind(CardSet cards) {
    }

    /** Binds a play-side clause to the seat and deal of the formatter. A literal has nothing to do. */
    public void resolve(Formatter formatter) {
    }

    public void resolveTricks(Formatter formatter, int oppStrain, int maxAttempts) {
    }

    /**
     * The clause as prose for a seat. Without a title this is the phrase (a right-hand value);
     * with one it is "phrase title value", as in "high card points is at least 12".
     */
    public String resolve(Seat seat, String title, String rightText, ConditionItem item) {
        if (title == null) {
            return getPhrase();
        }
        return getPhrase() + " " + title + (rightText == null ? "" : " " + rightText);
    }

    // ---- editor menus ---------------------------------------------------------------------

    public String[] getMenuValues(Bid bid, MenuItem2 item) {
        return defaultValues;
    }

    public String[] getCompletions(Bid bid, MenuItem2 item) {
        return noCompletions;
    }

    public boolean expand(Bid bid, BiddingEditor editor, MenuItem2 item) {
        return false;
    }

    public boolean matchTokens(Bid bid, BiddingEditor editor, MenuItem2 item) {
        return false;
    }

    public Vector<String> getChoiceLabels(Bid bid) {
        return new Vector<String>();
    }

    public String[] getCompareValues(Bid bid, ConditionItem item, Formatter formatter, int type) {
        return noValues;
    }

    public String getExampleValue(Bid bid, ConditionItem item, Formatter formatter) {
        return getDefaultValue();
    }

    public String[] getRelationsFor(int kind) {
        return keywords;
    }

    public String[] getRelations() {
        return keywords;
    }

    // ---- parsing --------------------------------------------------------------------------

    /**
     * The general parser chain: each parser gets the line in turn until one reads all of it.
     * The card phrases are CardOnCardPlay.parseClause's; a line none of them reads comes back here
     * (in that CardOnCardPlay) and goes on to the card sets, then to the names of the rule set's
     * counters. The clause found is registered with the deal loader; a ParseError when none fits.
     */
    public Clause parseClause(BidBlockParser parser) {
        ClauseParser.parseLeading(parser);
        if (parser.consumePending()) {
            OptionItem.parseFrom(parser);
        }
        if (parser.consumePending()) {
            WordClause.parse(parser);
        }
        if (parser.consumePending()) {
            SuitReferenceClause.parseSuitName(parser);
        }
        if (parser.consumePending() && !(this instanceof CardOnCardPlay)) {
            return new CardOnCardPlay(description, null, null).parseClause(parser);
        }
        if (parser.consumePending()) {
            CardClause.parseCardClause(parser);
        }
        if (parser.consumePending()) {
            CounterClause.parse(parser);
        }
        if (parser.consumePending()) {
            return new ParseError(parser);
        }
        if (BridgeGame.dealLoader != null) {
            BridgeGame.dealLoader.register(parser.parsedClause);
        }
        return parser.parsedClause;
    }
}
