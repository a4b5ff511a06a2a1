/**
 * A counter of the rule set as an operand, by the counter's name: its value for the hand is the
 * counter's (CounterItem.countMatches).
 */
public class CounterClause extends Clause {
    private final CounterItem counter;

    public CounterClause(CounterItem counter) {
        super(counter.getName());
        this.counter = counter;
        valueText = "not set";
    }

    @Override
    public void bind(CardSet cards) {
        valueText = Integer.toString(counter.countMatches(cards));
    }

    /** Parses a line that is the name of a counter of the rule set. */
    public static void parse(BidBlockParser parser) {
        CounterItem counter = parser.variables == null ? null : parser.variables.findCounter(parser.description);
        if (counter != null) {
            parser.currentWord = parser.wordCount;
            parser.parsedClause = new CounterClause(counter);
        }
    }
}
