import java.util.Vector;

/**
 * A card by its rank among others: "the highest card", "the lowest card of the suit led",
 * "the highest trump", "the lowest heart". As an action it picks among the legal cards; the
 * lowest of several suits is taken from a side suit rather than from trumps.
 */
public class RankedCard extends CardSelector {
    private final boolean highest;
    private final int suitMode;

    public RankedCard(String description, boolean highest, int suitMode) {
        super(description, 0);
        this.highest = highest;
        this.suitMode = suitMode;
    }

    @Override
    protected Card select(Vector<Card> cards, int ledSuit, int trump) {
        Vector<Card> candidates = new Vector<Card>();
        int suit = suitOf(suitMode, ledSuit, trump);
        for (Card card : cards) {
            if (suitMode == ANY_SUIT || card.suit == suit) {
                candidates.addElement(card);
            }
        }
        if (!highest && suitMode == ANY_SUIT) {
            Vector<Card> sideCards = new Vector<Card>();
            for (Card card : candidates) {
                if (card.suit != trump) {
                    sideCards.addElement(card);
                }
            }
            if (!sideCards.isEmpty()) {
                candidates = sideCards;
            }
        }
        return extreme(candidates, highest);
    }

    /** Parses [the] highest|lowest followed by "card [of SUIT]", "trump" or a suit ("heart"). */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        ClauseParser.accept(parser, "the");
        boolean highest = ClauseParser.accept(parser, "highest");
        if (highest || ClauseParser.accept(parser, "lowest")) {
            int suit = ANY_SUIT;
            if (ClauseParser.accept(parser, "card")) {
                int cardEnd = parser.currentWord;
                if (ClauseParser.accept(parser, "of")) {
                    suit = readSuitPart(parser);
                    if (!isSuit(suit)) {
                        suit = ANY_SUIT;
                        parser.currentWord = cardEnd;
                    }
                }
            } else if (ClauseParser.accept(parser, "trump")) {
                suit = TRUMP_SUIT;
            } else {
                suit = ClauseParser.readSuit(parser);
            }
            if (suit != -1 || parser.words[parser.currentWord - 1] == "card") {
                parser.parsedClause = new RankedCard(ClauseParser.phraseFrom(parser, start), highest, suit);
                return;
            }
        }
        parser.currentWord = start;
    }
}
