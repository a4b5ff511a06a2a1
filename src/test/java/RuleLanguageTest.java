import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rule language the rule sets are written in: ClauseFactory parses a phrase, the clause bound
 * to a seat of a known deal gives the value a condition compares, and a playing rule's card phrase
 * resolves to the card the robot plays.
 */
public class RuleLanguageTest
{
    private static Bid rules;

    @BeforeClass
    public static void start() throws Exception
    {
        TestFolder.reset();
        BridgeGame.main(new String[0]);
        rules = BridgeGame.ruleLoader.getBiddingRules();
        assertNotNull(rules);
    }

    /** A deal whose hands are written "spades.hearts.diamonds.clubs", North first. */
    private static DealState deal(String... hands)
    {
        DealState deal = new DealState();
        for (int seat = 0; seat < 4; seat++)
        {
            String[] suits = hands[seat].split("\\.", -1);
            for (int i = 0; i < 4; i++)
            {
                for (char rank : suits[i].toCharArray())
                {
                    deal.hands[seat].addCard(new Card(3 - i, "23456789TJQKA".indexOf(rank)));
                }
            }
        }
        return deal;
    }

    private static String value(String phrase, DealState deal, int seat)
    {
        Clause clause = ClauseFactory.createClause(phrase, rules);
        assertTrue(phrase + ": " + clause.getClass(), !(clause instanceof ParseError));
        clause.bind(new CardSet(deal.seats[seat], deal));
        return clause.getText();
    }

    /** The card a playing rule's action picks for seat. */
    private static String card(String phrase, DealState deal, int seat)
    {
        Clause clause = ClauseFactory.createClause(phrase, rules);
        assertTrue(phrase + ": " + clause.getClass(), clause instanceof CardReference);
        clause.resolve(new Formatter(deal.seats[seat], deal));
        Card card = ((CardReference) clause).getCard();
        return card == null ? null : card.getCode();
    }

    private static void call(DealState deal, Auction call)
    {
        assertTrue(call.toString(), deal.isLegalBid(call));
        deal.addBid(call);
    }

    private static void play(DealState deal, int seat, String rank, String suit)
    {
        deal.addPlay(new Play(deal.seats[seat], rank, suit, false, null));
    }

    private static final int N = 0, E = 1, S = 2, W = 3;

    /** All 52 cards: North 4-3-3-3, East 2-1-5-5, South 5-4-2-2, West 2-5-3-3. */
    private static DealState bidding()
    {
        return deal("AKQJ.K32.432.432", "32.5.AKJ96.AKJ96", "98765.AQJ9.87.75", "T4.T8764.QT5.QT8");
    }

    @Test
    public void handOperandsMeasureTheSeatsOwnHand()
    {
        DealState d = bidding();
        assertEquals("13", value("high card points", d, N));
        assertEquals("16", value("High Card Points", d, E));
        assertEquals("4", value("high card points", d, W));
        assertEquals("5", value("length of hearts", d, W));
        assertEquals("2", value("length of diamond", d, S));
        assertEquals("0", value("length of clubs", deal("AKQJT98765432...", "...", "...", "..."), N));
        // 4-3-3-3 and 5-3-3-2 are balanced; 5-4-2-2 and 5-5-2-1 are not
        assertEquals("true", value("balanced", d, N));
        assertEquals("true", value("balanced", d, W));
        assertEquals("false", value("balanced", d, S));
        assertEquals("false", value("balanced", d, E));
        // of two equally long suits the higher is the longest
        assertEquals("spades", value("longest suit", d, N));
        assertEquals("diamonds", value("longest suit", d, E));
        assertEquals("hearts", value("longest suit", d, W));
    }

    @Test
    public void auctionOperandsFindTheRightCalls()
    {
        DealState d = bidding();
        d.newAuction(d.seats[N]);
        assertEquals("none", value("partner's last bid", d, N));
        assertEquals("0", value("number of bids", d, N));
        call(d, new PassBid(d.seats[N], false, false));
        assertEquals("none", value("opening bid", d, S));
        call(d, new SuitBid(d.seats[E], "1", "diamonds", false, false));
        call(d, new SuitBid(d.seats[S], "1", "hearts", false, false));
        call(d, new DoubleBid(d.seats[W], false, false));
        call(d, new SuitBid(d.seats[N], "2", "hearts", false, false));
        // no trump suit until the auction is over
        assertEquals("none", value("trump suit", d, S));
        call(d, new NoTrumpBid(d.seats[E], "2", false, false));
        // seen from South: partner North, left-hand opponent West, right-hand opponent East
        assertEquals("1H", value("my last bid", d, S));
        assertEquals("2H", value("partner's last bid", d, S));
        assertEquals("Double", value("left-hand opponent's last bid", d, S));
        assertEquals("2NT", value("right-hand opponent's last bid", d, S));
        assertEquals("1D", value("opening bid", d, S));
        assertEquals("6", value("number of bids", d, S));
        call(d, new PassBid(d.seats[S], false, false));
        assertEquals("Pass", value("partner's last bid", d, N));
    }

    /**
     * 1S by North. East leads the nine of hearts, South plays the queen; West is third to play
     * and holds two cards that win, North (void in hearts) fourth.
     */
    private static DealState trick()
    {
        DealState d = deal("K2..A.5", "4.9.K.", "3.Q.2.", "7.AK3.7.");
        d.newAuction(d.seats[N]);
        call(d, new SuitBid(d.seats[N], "1", "spades", false, false));
        for (int seat : new int[] { E, S, W })
        {
            call(d, new PassBid(d.seats[seat], false, false));
        }
        d.startPlay();
        play(d, E, "9", "hearts");
        play(d, S, "Q", "hearts");
        return d;
    }

    @Test
    public void playingOperandsReadTheTrick()
    {
        DealState d = trick();
        assertEquals("spades", value("trump suit", d, W));
        assertEquals("3", value("my position in the trick", d, W));
        assertEquals("true", value("I can follow suit", d, W));
        assertEquals("false", value("partner is winning the trick", d, W));
        assertEquals("true", value("partner is winning the trick", d, N));
        play(d, W, "K", "hearts");
        assertEquals("4", value("my position in the trick", d, N));
        assertEquals("false", value("i can follow suit", d, N));
        assertEquals("false", value("partner is winning the trick", d, N));
        assertEquals("true", value("partner is winning the trick", d, E));
        play(d, N, "2", "spades");
        // the trick is complete: the winner leads the next one
        assertEquals("1", value("my position in the trick", d, N));
        assertEquals("false", value("I can follow suit", d, N));
    }

    @Test
    public void cardActionsPickTheRightCard()
    {
        DealState d = trick();
        assertEquals("AH", card("the highest card of the suit led", d, W));
        assertEquals("3H", card("the lowest card of the suit led", d, W));
        assertEquals("KH", card("the lowest winning card", d, W));
        assertEquals("AH", card("the highest card", d, W));
        assertEquals("AH", card("the highest heart", d, W));
        play(d, W, "K", "hearts");
        // North has no heart: a trump wins, and the lowest card is a side card, not a trump
        assertNull(card("the highest card of the suit led", d, N));
        assertEquals("2S", card("the lowest winning card", d, N));
        assertEquals("KS", card("the highest trump", d, N));
        assertEquals("2S", card("the lowest trump", d, N));
        assertEquals("5C", card("the lowest card", d, N));
        assertEquals("AD", card("the highest card", d, N));
        assertEquals("KH", card("the winning card on the current trick", d, N));
        play(d, N, "2", "spades");
        // North leads: there is nothing to beat
        assertNull(card("the lowest winning card", d, N));
    }

    @Test
    public void badTextGivesAParseErrorThatSaysWhy()
    {
        Clause unknown = ClauseFactory.createClause("high card pointz", rules);
        assertTrue(unknown instanceof ParseError);
        assertTrue(((ParseError) unknown).getMessage(), ((ParseError) unknown).getMessage().contains("\"pointz\""));
        // known words that make no phrase, and a phrase with words left over
        for (String text : new String[] { "points card high", "high card points of hearts", "length of" })
        {
            Clause clause = ClauseFactory.createClause(text, rules);
            assertTrue(text, clause instanceof ParseError);
            assertEquals(text, "the words do not make a known phrase", ((ParseError) clause).getMessage());
        }
        // an empty condition is a placeholder that always holds; an empty counter line is an error
        assertTrue(ClauseFactory.createClause("  ", rules).isAlwaysTrue());
        Clause empty = ClauseFactory.parseValue("", rules);
        assertEquals("there is no text", ((ParseError) empty).getMessage());
        assertTrue(ClauseFactory.parseLimit("limit by my hearts", rules) instanceof ParseError);
    }

    @Test
    public void counterLinesParseToTheirExpressions()
    {
        DealState d = bidding();
        Clause value = ClauseFactory.parseValue("length of spades", rules);
        value.bind(new CardSet(d.seats[S], d));
        assertEquals("5", value.getText());
        Clause cases = ClauseFactory.parseHolding("partner's suits of 3 to 13 cards as held", rules);
        cases.bind(new CardSet(d.seats[S], d));
        assertEquals("4", cases.getText());
        Clause limit = ClauseFactory.parseLimit("limit by my suits", rules);
        limit.bind(new CardSet(d.seats[N], deal("AKQJT98765432...", "...", "...", "...")));
        assertEquals("1", limit.getText());
        assertTrue(ClauseFactory.parseRounding("round up to increment", rules) instanceof RoundingExpression);
    }

    @Test
    public void parsedWordsAreTheKeywordLiterals()
    {
        BidBlockParser parser = new BidBlockParser(new String("THE Lowest Card of the suit led"), rules);
        assertEquals(-1, parser.unknownWordIndex);
        assertSame("the", parser.words[0]);
        assertSame("lowest", parser.words[1]);
        assertSame("led", parser.words[6]);
        assertEquals("the lowest card of the suit led", parser.description);
        // every word of a phrase the language knows is a keyword, so typed text still matches
        for (String phrase : new String[] { "left-hand opponent's last bid", "I can follow suit",
            "a card that can be finessed", "the forcing card", "the second card played on the last trick",
            "my unplayed trumps", "steps in partner's hearts", "remove my cards from unplayed cards" })
        {
            Clause clause = ClauseFactory.createClause(new String(phrase.toUpperCase()), rules);
            assertTrue(phrase, !(clause instanceof ParseError));
        }
    }
}
