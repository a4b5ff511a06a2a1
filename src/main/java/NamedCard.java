import java.util.Vector;

/**
 * A card by name: "the ace of spades", "the king of the suit led", "the queen of trumps".
 */
public class NamedCard extends CardSelector {
    private final int rank;
    private final int suitMode;

    public NamedCard(String description, int rank, int suitMode) {
        super(description, 0);
        this.rank = rank;
        this.suitMode = suitMode;
    }

    @Override
    protected Card select(Vector<Card> cards, int ledSuit, int trump) {
        int suit = suitOf(suitMode, ledSuit, trump);
        for (Card card : cards) {
            if (card.suit == suit && card.rank == rank) {
                return card;
            }
        }
        return null;
    }

    /** Parses [the] RANK of SUIT, where RANK is a rank word ("ace" .. "two"). */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        ClauseParser.accept(parser, "the");
        int rank = parser.remainingWords() < 3 ? -1 : TextFormat.indexOf(parser.words[parser.currentWord], optionNames);
        if (rank >= 0) {
            parser.currentWord++;
            if (ClauseParser.accept(parser, "of")) {
                int suit = readSuitPart(parser);
                if (isSuit(suit)) {
                    parser.parsedClause = new NamedCard(ClauseParser.phraseFrom(parser, start), rank, suit);
                    return;
                }
            }
        }
        parser.currentWord = start;
    }
}
