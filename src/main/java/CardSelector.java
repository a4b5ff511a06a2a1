import java.util.Vector;

/**
 * Picks one card. As the action of a playing rule, resolve(Formatter) picks among the cards the
 * formatter's seat may play now; inside "CARD on TRICK", resolveFor(Formatter, Trick) picks among
 * the cards of that trick. The subclasses pick by name, rank, winning power and so on; this class
 * picks by position in a trick: "card led", "second card played", "third card played",
 * "fourth card played" (as an action: that card of the trick being played).
 */
public class CardSelector extends Clause implements CardReference {
    /** Suit modes: any suit, the suit led, the trump suit; 0..3 name a suit. */
    protected static final int ANY_SUIT = -1;
    protected static final int LED_SUIT = -2;
    protected static final int TRUMP_SUIT = -3;
    private static final int NO_SUIT = -4;
    private static final String[] POSITIONS = { "card led", "second card played", "third card played",
                                                "fourth card played" };

    private final int position;
    private Card card;
    private BridgeTableModel holder;
    private int trickIndex;
    private String trickName = "";

    public CardSelector(String description, int position) {
        super(description);
        this.position = position;
    }

    /** The card to play, from the legal cards of seat; null when this selector finds none. */
    protected Card choose(Vector<Card> legal, DealState deal, Seat seat) {
        if (position == 0) {
            Trick trick = RuleHelper.openTrick(deal);
            return select(legal, trick == null ? -1 : trick.getLedSuit(), deal.getTrumpSuit());
        }
        Trick trick = deal.getCurrentTrick();
        return trick == null ? null : trick.getCardAt(position);
    }

    /** The card of the trick this selector stands for; null when none. */
    protected Card pick(Trick trick, int trump) {
        return position == 0 ? select(cardsOf(trick), trick.getLedSuit(), trump) : trick.getCardAt(position);
    }

    /**
     * For a subclass that picks by a test of its own (no position): the card among cards (the
     * legal cards, or the cards of a trick), given the suit led (-1 when leading) and the trump
     * suit; null when none passes.
     */
    protected Card select(Vector<Card> cards, int ledSuit, int trump) {
        return null;
    }

    @Override
    public boolean isCard() {
        return true;
    }

    @Override
    public void resolve(Formatter formatter) {
        Seat seat = formatter.getSeat();
        DealState deal = formatter.getDeal();
        card = null;
        trickIndex = 0;
        if (seat != null && deal != null) {
            card = choose(deal.legalCards(seat), deal, seat);
            Trick current = deal.getCurrentTrick();
            trickIndex = current == null ? 1 : deal.tricks.size() + (current.isComplete() ? 1 : 0);
        }
        trickName = "current trick";
        finish(formatter);
    }

    /** Picks the card from trick (null: no card). */
    public void resolveFor(Formatter formatter, Trick trick) {
        DealState deal = formatter.getDeal();
        card = trick == null ? null : pick(trick, deal == null ? -1 : deal.getTrumpSuit());
        trickIndex = trick == null || deal == null ? 0 : deal.tricks.indexOf(trick) + 1;
        trickName = "";
        finish(formatter);
    }

    private void finish(Formatter formatter) {
        if (card == null) {
            holder = null;
            valueText = "";
        } else {
            holder = card.getPlayer() != null ? formatter.findPlayer(card.getPlayer())
                                              : formatter.getHand(formatter.getSeat().getIndex());
            valueText = card.getFullName();
        }
    }

    @Override
    public Card getCard() {
        return card;
    }

    @Override
    public int getTrickIndex() {
        return trickIndex;
    }

    @Override
    public String getCardName() {
        return description;
    }

    @Override
    public String getFullName() {
        return card == null ? getCardName() : "the " + card.getFullName();
    }

    @Override
    public String getTrickName() {
        return trickName;
    }

    @Override
    public BridgeTableModel getPlayer() {
        return holder;
    }

    @Override
    public BridgeTableModel getHolder() {
        return holder;
    }

    @Override
    public int getRank() {
        return card == null ? 0 : card.rank;
    }

    @Override
    public String getShortName() {
        return card == null ? "not set" : card.getShortName();
    }

    /** The suit index a suit mode stands for: -1 when that suit does not exist now. */
    protected static int suitOf(int mode, int ledSuit, int trump) {
        if (mode == LED_SUIT) {
            return ledSuit;
        }
        return mode == TRUMP_SUIT ? trump : mode;
    }

    /** The lowest (or highest) ranked card of cards; null when there is none. */
    protected static Card extreme(Vector<Card> cards, boolean highest) {
        Card best = null;
        for (Card card : cards) {
            if (best == null || (highest ? card.rank > best.rank : card.rank < best.rank)) {
                best = card;
            }
        }
        return best;
    }

    /** The cards played to the trick, in order. */
    protected static Vector<Card> cardsOf(Trick trick) {
        Vector<Card> cards = new Vector<Card>();
        for (int i = 1; i <= trick.size(); i++) {
            cards.addElement(trick.getCardAt(i));
        }
        return cards;
    }

    /**
     * Reads a suit: a suit name, "the suit led", "trumps" or "the trump suit". Gives the suit
     * index or mode; with nothing found it gives -4 (NO_SUIT) and keeps the cursor.
     */
    protected static int readSuitPart(BidBlockParser parser) {
        int start = parser.currentWord;
        int suit = ClauseParser.readSuit(parser);
        if (suit >= 0) {
            return suit;
        }
        if (ClauseParser.accept(parser, "trumps")) {
            return TRUMP_SUIT;
        }
        ClauseParser.accept(parser, "the");
        if (ClauseParser.accept(parser, "suit led")) {
            return LED_SUIT;
        }
        if (ClauseParser.accept(parser, "trump suit")) {
            return TRUMP_SUIT;
        }
        parser.currentWord = start;
        return NO_SUIT;
    }

    /** True when readSuitPart found a suit. */
    protected static boolean isSuit(int mode) {
        return mode != NO_SUIT;
    }

    /**
     * Parses the card part of "CARD on TRICK": a named, ranked, winning, forcing or finessing
     * card, or a card by its position in the trick. Stops after the card's words.
     */
    public static void parse(BidBlockParser parser) {
        int start = parser.currentWord;
        NamedCard.parse(parser);
        if (parser.parsedClause == null) {
            RankedCard.parse(parser);
        }
        if (parser.parsedClause == null) {
            WinningCard.parse(parser);
        }
        if (parser.parsedClause == null) {
            ForcingCard.parse(parser);
        }
        if (parser.parsedClause == null) {
            FinessableCard.parse(parser);
        }
        if (parser.parsedClause != null) {
            return;
        }
        ClauseParser.accept(parser, "the");
        for (int i = 0; i < POSITIONS.length; i++) {
            if (ClauseParser.accept(parser, POSITIONS[i])) {
                parser.parsedClause = new CardSelector(ClauseParser.phraseFrom(parser, start), i + 1);
                return;
            }
        }
        parser.currentWord = start;
    }
}
