import java.util.Vector;

/**
 * "the forcing card": the lowest legal card of a side suit in which an opponent has shown out
 * (failed to follow it in an earlier trick), so that the opponent must ruff or discard. None in
 * no trump. On a trick it is the card led when a trump was played to it on a side suit.
 */
public class ForcingCard extends CardSelector {
    public ForcingCard(String description) {
        super(description, 0);
    }

    @Override
    protected Card choose(Vector<Card> legal, DealState deal, Seat seat) {
        int trump = deal.getTrumpSuit();
        if (trump < 0) {
            return null;
        }
        boolean[] forcing = new boolean[4];
        for (Trick trick : deal.tricks) {
            for (int i = 2; i <= trick.size(); i++) {
                boolean opponent = trick.getPlayerAt(i).getIndex() % 2 != seat.getIndex() % 2;
                if (opponent && trick.getCardAt(i).suit != trick.getLedSuit()) {
                    forcing[trick.getLedSuit()] = true;
                }
            }
        }
        Vector<Card> candidates = new Vector<Card>();
        for (Card card : legal) {
            if (card.suit != trump && forcing[card.suit]) {
                candidates.addElement(card);
            }
        }
        return extreme(candidates, false);
    }

    @Override
    protected Card pick(Trick trick, int trump) {
        if (trick.getLedSuit() == trump) {
            return null;
        }
        for (int i = 2; i <= trick.size(); i++) {
            if (trick.getCardAt(i).suit == trump) {
                return trick.getCardAt(1);
            }
        }
        return null;
    }

    /** Parses [the|a] forcing card. */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        ClauseParser.skipArticle(parser);
        if (ClauseParser.accept(parser, "forcing card")) {
            parser.parsedClause = new ForcingCard(ClauseParser.phraseFrom(parser, start));
            return;
        }
        parser.currentWord = start;
    }
}
