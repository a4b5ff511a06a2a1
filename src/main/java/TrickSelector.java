/**
 * A trick of the play: "current trick" (the trick being played, or the one just completed),
 * "last trick" (the last completed trick), "first trick", or "trick N" (N a numeral or a number
 * word). An article before it is skipped.
 */
public class TrickSelector extends Clause {
    private static final int CURRENT = -1;
    private static final int LAST = -2;

    /** CURRENT, LAST, or the trick number 1..13. */
    private final int which;
    private Trick trick;
    private int index;

    public TrickSelector(String description, int which) {
        super(description);
        this.which = which;
        index = which > 0 ? which : 0;
    }

    /** The trick number (1..13) of the trick selected; 0 when there is none. */
    public int getIndex() {
        return index;
    }

    /** The trick found by the last resolve; null when there is none. */
    public Trick getTrick() {
        return trick;
    }

    @Override
    public void resolve(Formatter formatter) {
        DealState deal = formatter.getDeal();
        int size = deal == null ? 0 : deal.tricks.size();
        int number = which;
        if (which == CURRENT) {
            number = size;
        } else if (which == LAST) {
            number = size > 0 && deal.tricks.lastElement().isComplete() ? size : size - 1;
        }
        trick = number >= 1 && number <= size ? deal.tricks.elementAt(number - 1) : null;
        index = trick == null ? 0 : number;
        valueText = trick == null ? "none" : "trick " + number;
    }

    /** Parses [the] current trick | last trick | first trick | trick N. */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        ClauseParser.accept(parser, "the");
        int which = 0;
        if (ClauseParser.accept(parser, "current trick")) {
            which = CURRENT;
        } else if (ClauseParser.accept(parser, "last trick")) {
            which = LAST;
        } else if (ClauseParser.accept(parser, "first trick")) {
            which = 1;
        } else if (ClauseParser.accept(parser, "trick")) {
            int number = ClauseParser.readNumber(parser);
            which = number >= 1 && number <= 13 ? number : 0;
        }
        if (which != 0) {
            parser.parsedClause = new TrickSelector(ClauseParser.phraseFrom(parser, start), which);
            return;
        }
        parser.currentWord = start;
    }
}
