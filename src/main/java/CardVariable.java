import java.util.Vector;

/**
 * A card named by a variable of the rule set. bind(CardSet) takes the variable's value from the
 * facts of the card set (a card code such as "AS", or a name such as "ace of spades"); the clause
 * then stands for that card.
 */
public class CardVariable extends CardSelector {
    private final String name;
    private String value = "";

    public CardVariable(String description, String name) {
        super(description, 0);
        this.name = name;
    }

    @Override
    public boolean matchesName(String otherName) {
        return name.equalsIgnoreCase(otherName);
    }

    @Override
    public void bind(CardSet cards) {
        String fact = cards.get(name);
        value = fact == null ? "" : fact;
    }

    @Override
    protected Card select(Vector<Card> cards, int ledSuit, int trump) {
        for (Card card : cards) {
            if (card.getCode().equalsIgnoreCase(value) || card.getName().equalsIgnoreCase(value)) {
                return card;
            }
        }
        return null;
    }

    /** Parses the longest variable name of the rule set at the cursor. */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        String name = ClauseParser.readVariable(parser);
        if (name != null) {
            parser.parsedClause = new CardVariable(ClauseParser.phraseFrom(parser, start), name);
        }
    }
}
