import java.util.Vector;

/**
 * "a card that can be finessed" (also "the finessing card"): with a hand still to play after
 * this seat, the lowest legal card of the suit led that beats the cards played so far while
 * exactly one higher card of the suit is out of sight (not played, not in this hand): it wins
 * when that card is placed before it. On a trick it is a card beaten by a later card of its suit.
 */
public class FinessableCard extends CardSelector {
    public FinessableCard(String description) {
        super(description, 0);
    }

    @Override
    protected Card choose(Vector<Card> legal, DealState deal, Seat seat) {
        Trick trick = RuleHelper.openTrick(deal);
        if (trick == null || trick.size() == 3) {
            return null;
        }
        int trump = deal.getTrumpSuit();
        Card best = trick.getCardAt(trick.getWinningPosition());
        Vector<Card> candidates = new Vector<Card>();
        for (Card card : legal) {
            if (card.suit == trick.getLedSuit() && Trick.beats(card, best, trump)
                && unseenHigher(card, deal, seat) == 1) {
                candidates.addElement(card);
            }
        }
        return extreme(candidates, false);
    }

    /** The unplayed cards of card's suit above it in the other three hands. */
    private static int unseenHigher(Card card, DealState deal, Seat seat) {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            DealtHand hand = deal.hands[i];
            for (Card other : i == seat.getIndex() || hand == null ? new Vector<Card>() : hand.getUnplayed()) {
                if (other.suit == card.suit && other.rank > card.rank) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected Card pick(Trick trick, int trump) {
        for (int i = 1; i <= trick.size(); i++) {
            for (int j = i + 1; j <= trick.size(); j++) {
                Card card = trick.getCardAt(i);
                Card later = trick.getCardAt(j);
                if (later.suit == card.suit && later.rank > card.rank) {
                    return card;
                }
            }
        }
        return null;
    }

    /** Parses [a|the] card that can be finessed, or [the|a] finessing card. */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        ClauseParser.skipArticle(parser);
        if (ClauseParser.accept(parser, "card that can be finessed") || ClauseParser.accept(parser, "finessing card")) {
            parser.parsedClause = new FinessableCard(ClauseParser.phraseFrom(parser, start));
            return;
        }
        parser.currentWord = start;
    }
}
