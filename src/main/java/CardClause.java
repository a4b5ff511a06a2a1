import java.util.Vector;

/**
 * A set of cards: "my hearts", "partner's cards", "my unplayed spades", "my trumps", and
 * "unplayed cards" / "unplayed hearts" (the cards not played yet outside this seat's hand).
 * "your" means the seat itself, as "my" does. Without "unplayed" the played cards of the hand
 * count too. Bound to a seat, its value is the number of cards.
 */
public class CardClause extends Clause {
    private static final String[] OWNERS = { "my", "your", "partner's" };
    private static final int OUTSTANDING = 3;
    private static final int TRUMPS = 4;

    /** 0 my, 1 your, 2 partner's, 3 the unplayed cards of the other hands. */
    private final int owner;
    /** -1 all suits, 0..3 a suit, 4 the trump suit. */
    private final int suit;
    /** Whether only unplayed cards count. */
    private boolean unplayedOnly;
    private Vector<Card> pile = new Vector<Card>();
    private Seat player;

    public CardClause(int owner, int suit, boolean unplayedOnly) {
        super("");
        this.owner = owner;
        this.suit = suit;
        this.unplayedOnly = unplayedOnly || owner == OUTSTANDING;
        description = phrase();
        valueText = "0";
    }

    private String phrase() {
        String cards = suit == -1 ? "cards" : suit == TRUMPS ? "trumps" : SUIT_NAMES[suit];
        if (owner == OUTSTANDING) {
            return "unplayed " + cards;
        }
        return OWNERS[owner] + (unplayedOnly ? " unplayed " : " ") + cards;
    }

    @Override
    public boolean isNumeric() {
        return true;
    }

    /** Sets whether only unplayed cards count (always so for "unplayed cards"). */
    @Override
    public void setFlag(boolean flag) {
        unplayedOnly = flag || owner == OUTSTANDING;
        description = phrase();
    }

    @Override
    public boolean isFlagged() {
        return unplayedOnly;
    }

    /** Collects the cards for seat in deal, sets the value and returns it. */
    private String count(Seat seat, DealState deal) {
        pile = new Vector<Card>();
        player = null;
        if (seat != null && deal != null) {
            int wanted = suit == TRUMPS ? deal.getTrumpSuit() : suit;
            player = owner == OUTSTANDING ? null : owner == 2 ? deal.seats[(seat.getIndex() + 2) % 4] : deal.seats[seat.getIndex()];
            for (int i = 0; i < 4; i++) {
                boolean counted = owner == OUTSTANDING ? i != seat.getIndex() : i == player.getIndex();
                for (Card card : counted && deal.hands[i] != null ? deal.hands[i].getUnplayed() : new Vector<Card>()) {
                    add(card, wanted);
                }
            }
            if (!unplayedOnly) {
                for (Trick trick : deal.tricks) {
                    for (int i = 1; i <= trick.size(); i++) {
                        if (trick.getPlayerAt(i).getIndex() == player.getIndex()) {
                            add(trick.getCardAt(i), wanted);
                        }
                    }
                }
            }
        }
        valueText = Integer.toString(pile.size());
        return valueText;
    }

    private void add(Card card, int wanted) {
        if (suit == -1 || card.suit == wanted) {
            pile.addElement(card);
        }
    }

    @Override
    public void bind(CardSet cards) {
        count(cards.getSeat(), cards.getDeal());
    }

    public void refreshCount(Formatter formatter) {
        count(formatter.getSeat(), formatter.getDeal());
    }

    /** The number of cards of the set for seat. */
    public String getValueFor(Seat seat) {
        return count(seat, seat.getDeal());
    }

    /** The seat whose cards the set holds (after a bind); null for "unplayed cards". */
    public Seat getPlayer() {
        return player;
    }

    /** The cards of the last bind as a pile: labelled by the set's phrase, counting its cards. */
    public Auction getCardPile() {
        int count = pile.size();
        return new Auction(null, 0, -1, description, description, false) {
            public String getLabel() {
                return description;
            }

            public int getCount() {
                return count;
            }
        };
    }

    /** Parses [my|your|partner's] [unplayed] cards|trumps|SUIT, stopping after it. */
    public static void parseCardClause(BidBlockParser parser) {
        int start = parser.currentWord;
        int owner = OUTSTANDING;
        for (int i = 0; i < OWNERS.length && owner == OUTSTANDING; i++) {
            if (ClauseParser.accept(parser, OWNERS[i])) {
                owner = i;
            }
        }
        boolean unplayed = ClauseParser.accept(parser, "unplayed");
        int suit = -2;
        if (owner != OUTSTANDING || unplayed) {
            if (ClauseParser.accept(parser, "cards")) {
                suit = -1;
            } else if (ClauseParser.accept(parser, "trumps")) {
                suit = TRUMPS;
            } else {
                int read = ClauseParser.readSuit(parser);
                suit = read >= 0 ? read : -2;
            }
        }
        if (suit == -2) {
            parser.currentWord = start;
            return;
        }
        parser.parsedClause = new CardClause(owner, suit, unplayed);
    }
}
