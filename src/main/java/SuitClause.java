/**
 * An operand valued by a suit name: "longest suit" (the higher of equally long suits) or
 * "trump suit" ("none" in no trump and before the auction is over).
 */
public class SuitClause extends ChoiceClause {
    private static final String[] CHOICES = { "clubs", "diamonds", "hearts", "spades", "none" };

    private final boolean trump;

    public SuitClause(String description, boolean trump) {
        super(description, CHOICES);
        this.trump = trump;
    }

    @Override
    public void bind(CardSet cards) {
        DealState deal = cards.getDeal();
        DealtHand hand = RuleHelper.handOf(cards.getSeat(), deal);
        int suit = -1;
        if (trump) {
            suit = deal != null && deal.phase >= 2 ? deal.getTrumpSuit() : -1;
        } else if (hand != null) {
            suit = 3;
            for (int i = 2; i >= 0; i--) {
                if (hand.length(i) > hand.length(suit)) {
                    suit = i;
                }
            }
        }
        valueText = suit < 0 ? "none" : SUIT_NAMES[suit];
    }

    /** Parses the whole line "longest suit" or "trump suit". */
    public static void parse(BidBlockParser parser) {
        if (ClauseParser.acceptLine(parser, "longest suit")) {
            parser.parsedClause = new SuitClause(parser.description, false);
        } else if (ClauseParser.acceptLine(parser, "trump suit")) {
            parser.parsedClause = new SuitClause(parser.description, true);
        }
    }
}
