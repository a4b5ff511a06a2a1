import java.util.Vector;

/**
 * A card that wins the trick: "the lowest winning card" or "the highest winning card" (of the
 * legal cards, the lowest or highest that beats every card played so far; none when leading),
 * and "the winning card" (as an action the lowest winning card; on a trick the card winning it).
 */
public class WinningCard extends CardSelector {
    private final boolean highest;

    public WinningCard(String description, boolean highest) {
        super(description, 0);
        this.highest = highest;
    }

    @Override
    protected Card choose(Vector<Card> legal, DealState deal, Seat seat) {
        Trick trick = RuleHelper.openTrick(deal);
        if (trick == null) {
            return null;
        }
        int trump = deal.getTrumpSuit();
        Card best = trick.getCardAt(trick.getWinningPosition());
        Vector<Card> winners = new Vector<Card>();
        for (Card card : legal) {
            if (Trick.beats(card, best, trump)) {
                winners.addElement(card);
            }
        }
        return extreme(winners, highest);
    }

    @Override
    protected Card pick(Trick trick, int trump) {
        return trick.getCardAt(trick.getWinningPosition());
    }

    /** Parses [the] [lowest|highest] winning card. */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        ClauseParser.accept(parser, "the");
        boolean highest = ClauseParser.accept(parser, "highest");
        if (!highest) {
            ClauseParser.accept(parser, "lowest");
        }
        if (ClauseParser.accept(parser, "winning card")) {
            parser.parsedClause = new WinningCard(ClauseParser.phraseFrom(parser, start), highest);
            return;
        }
        parser.currentWord = start;
    }
}
