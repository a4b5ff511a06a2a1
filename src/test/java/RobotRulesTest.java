/*
 * Builds one fixed deal, writes a small ruleset file for each test and asks the loaded rules for a
 * call or a card for one seat at a time. Each test rebuilds the deal through deal(), so calls
 * added in one test do not carry into another, while the game started once in start() stays up for
 * all of them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The robot engine: the first rule whose conditions hold and whose call or card is legal decides;
 * Pass, or the lowest legal card, when none does; a failed condition is explained.
 */
public class RobotRulesTest
{
    /**
     * Written spades.hearts.diamonds.clubs; high card points are North 9, East 5, South 17, West
     * 9, so no seat reaches the Strong rule's 30.
     */
    private static final String NORTH = "543.AQ4.K54.7654", EAST = "JT9.JT92.JT9.Q98",
        SOUTH = "AKQ2.K83.A32.J32", WEST = "876.765.Q876.AKT";

    @BeforeClass
    public static void start() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
    }

    @Test
    public void bidding() throws Exception
    {
        Bid rules = load("bidding", "<rule name=\"Strong\" action=\"2NT\">"
            + "<condition left=\"high card points\" op=\"is greater than or equal to\" value=\"30\"/></rule>"
            + "<rule name=\"Clubs\" action=\"1C\"/><rule name=\"Hearts\" action=\"1H\"/><rule name=\"Spades\" action=\"1S\"/>");
        DealState deal = deal();
        // North's 9 points fail Strong, and Clubs is the first rule that holds with a legal call.
        Auction call = rules.chooseCall(deal.seats[0], deal);
        assertEquals("1C", call.toString());
        assertEquals("Clubs. Not Strong: High card points is 9, not greater than or equal to 30.", call.reason);
        // Only 1H enters the auction; the 1C chosen above is not added, so the next seat must bid
        // over 1H.
        deal.addBid(new SuitBid(deal.seats[0], "1", "hearts", false, false));
        // 1C and 1H are no longer legal
        call = rules.chooseCall(deal.seats[1], deal);
        assertEquals("1S", call.toString());
        deal.addBid(call);
        // After 1S, every rule either fails its condition or names an illegal call, so South gets
        // Pass with the failed Strong condition as the reason.
        call = rules.chooseCall(deal.seats[2], deal);
        assertTrue(call.isPass());
        assertEquals("No rule gave a legal call. Not Strong: High card points is 17, not greater than or equal to 30.",
            call.reason);
    }

    @Test
    public void beliefWithNoFigure() throws Exception
    {
        // the rebid asks for no more spades than the opening showed, so partner's share is no figure
        Bid rules = load("bidding", "<rule name=\"Rebid\" action=\"2S\"><condition left=\"my last bid\" op=\"is\" value=\"1S\"/>"
            + "<condition left=\"length of spades\" op=\"is greater than or equal to\" value=\"3\"/></rule>"
            + "<rule name=\"Spades\" action=\"1S\"><condition left=\"length of spades\" op=\"is greater than or equal to\" value=\"3\"/></rule>");
        DealState deal = deal();
        // Rebid fails here because North has no last bid yet, so Spades gives 1S on its three
        // spades.
        deal.addBid(rules.chooseCall(deal.seats[0], deal));
        deal.addBid(new PassBid(deal.seats[1], false, false));
        deal.addBid(new SuitBid(deal.seats[2], "2", "clubs", false, false));
        deal.addBid(new PassBid(deal.seats[3], false, false));
        assertEquals("Rebid: my last bid is 1S, length of spades is 3. My partner believes I have 3 or more spades."
            + " I could not determine partner's spades.", rules.chooseCall(deal.seats[0], deal).reason);
    }

    @Test
    public void playing() throws Exception
    {
        Bid rules = load("playing", "<rule name=\"Ace\" action=\"the ace of spades\"/>"
            + "<rule name=\"Second hand high\" action=\"the highest card\">"
            + "<condition left=\"my position in the trick\" op=\"is\" value=\"2\"/></rule>");
        DealState deal = deal();
        deal.addBid(new NoTrumpBid(deal.seats[0], "1", false, false));
        for (int i = 1; i < 4; i++)
        {
            deal.addBid(new PassBid(deal.seats[i], false, false));
        }
        // With North declaring 1NT, East is first to play.
        deal.startPlay();
        // East holds no ace of spades and is not second: its lowest legal card
        Card card = rules.chooseCard(deal.seats[1], deal);
        assertEquals("2H", card.getCode());
        deal.addPlay(new Play(deal.seats[1], card.getRank(), card.getSuit(), false, null));
        // South holds the ace of spades but must follow hearts
        assertEquals("KH", rules.chooseCard(deal.seats[2], deal).getCode());
    }

    private static DealState deal()
    {
        DealState deal = new DealState();
        give(deal, 0, NORTH, EAST, SOUTH, WEST);
        deal.newAuction(deal.seats[0]);
        return deal;
    }

    /** Gives the seats from first on the hands "spades.hearts.diamonds.clubs". */
    static void give(DealState deal, int first, String... hands)
    {
        for (int i = 0; i < 4; i++)
        {
            // Seat (first + i) % 4 gets hands[i]; with first 2, hands[0] goes to seat 2 and
            // hands[2] to seat 0.
            DealtHand hand = deal.hands[(first + i) % 4];
            hand.clear();
            // split drops trailing empty strings, so a hand here must not end with a void suit.
            String[] suits = hands[i].split("\\.");
            for (int s = 0; s < 4; s++)
            {
                for (char c : suits[s].toCharArray())
                {
                    // Suit index 3 - s makes spades 3 and clubs 0; the rank is the character's
                    // place in the string, 0 for 2 up to 12 for A.
                    hand.addCard(new Card(3 - s, "23456789TJQKA".indexOf(c)));
                }
            }
        }
    }

    private static Bid load(String kind, String rules) throws Exception
    {
        // Each call overwrites kind.xml with one group named Test holding the given rules.
        TestFolder.write(kind + ".xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ruleset name=\"test\" kind=\""
            + kind + "\"><group name=\"Test\">" + rules + "</group></ruleset>\n");
        return RulesetLoader.load(kind + ".xml", false, null, null, true);
    }
}
