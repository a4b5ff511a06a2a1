/*
 * Checks the bridge rules on a DealState that is built and driven directly, through small helpers
 * that turn short codes into calls, cards and plays. Seats are indexed North 0, East 1, South 2,
 * West 3. Calls and plays go to the seat whose turn it is, so each test gives them in turn order.
 * The score tests skip the real play and put thirteen finished tricks in place to reach an exact
 * result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules of bridge in the game model (DealState, Trick): the auction, declarer and opening
 * lead, the play of the cards and duplicate scoring. No window is needed.
 */
public class BridgeRulesTest
{
    /**
     * JUnit creates a new instance for each test method, so every test starts with a fresh deal.
     */
    private final DealState deal = new DealState();

    /** A call by the seat to call next: "P", "X", "XX", "1NT", "4S". */
    private Auction call(String text)
    {
        // Because the seat comes from currentBidder, this helper cannot make a call out of turn;
        // callOutOfTurnIsRefused builds its own.
        Seat seat = deal.currentBidder;
        switch (text)
        {
            case "P": return new PassBid(seat, false, false);
            case "X": return new DoubleBid(seat, false, false);
            case "XX": return new RedoubleBid(seat, false, false);
        }
        // The level is the first character, so "4S" gives level "4" and strain "S", while "1NT"
        // goes to NoTrumpBid.
        String level = text.substring(0, 1);
        return text.endsWith("NT") ? new NoTrumpBid(seat, level, false, false)
            : new SuitBid(seat, level, text.substring(1), false, false);
    }

    /** Starts the auction with the dealer and makes the calls, each of which must be legal. */
    private void auction(int dealer, String... calls)
    {
        deal.newAuction(deal.seats[dealer]);
        bid(calls);
    }

    private void bid(String... calls)
    {
        for (String text : calls)
        {
            Auction call = call(text);
            assertTrue(text + " after " + deal.calls, deal.isLegalBid(call));
            deal.addBid(call);
        }
    }

    /** Gives each seat (North first) the cards of its codes, "KS 2C". */
    private void hands(String... seats)
    {
        for (int i = 0; i < 4; i++)
        {
            // Clearing first means a hand holds exactly the listed cards, which keeps the
            // follow-suit and void checks exact.
            deal.hands[i].clear();
            for (String code : seats[i].split(" "))
            {
                deal.hands[i].addCard(card(code));
            }
        }
    }

    private static Card card(String code)
    {
        // The suit is the index of the second character in "CDHS" and the rank the index of the
        // first in "23456789TJQKA". For example, "KS" gives Card(3, 11); a ten is written T.
        return new Card("CDHS".indexOf(code.charAt(1)), "23456789TJQKA".indexOf(code.charAt(0)));
    }

    private void play(String code)
    {
        deal.addPlay(new Play(deal.currentPlayer, code.substring(0, 1), code.substring(1), false, null));
    }

    /** The score for N/S when the declarer's side took the tricks, North dealing. */
    private int score(String vulnerability, int tricks, String... calls)
    {
        auction(0, calls);
        deal.vulnerability = vulnerability;
        deal.startPlay();
        deal.tricks.clear();
        for (int i = 0; i < 13; i++)
        {
            // The declarer takes the first `tricks` tricks and the left-hand opponent takes the
            // rest.
            Seat winner = i < tricks ? deal.declarer : deal.declarer.getLeftHandOpponent();
            Trick trick = new Trick(winner, -1);
            // The leader plays the spade ace and the other three play the 3, 4 and 5 of clubs, so
            // in the contracts scored here the leader takes the trick.
            trick.add(winner, new Card(3, 12));
            for (int k = 1; k < 4; k++)
            {
                // (winner + k) % 4 gives the next three seats in turn; for example, West 3 gives
                // 0, 1, 2.
                trick.add(deal.seats[(winner.getIndex() + k) % 4], new Card(0, k));
            }
            deal.tricks.addElement(trick);
        }
        return deal.score();
    }

    @Test
    public void insufficientBidIsRefused()
    {
        auction(0, "1H");
        assertFalse(deal.isLegalBid(call("1D")));
        assertFalse(deal.isLegalBid(call("1H")));
        // After 1H, 1D is lower and 1H is equal, so both are refused; 1S, 1NT and 2C each rank
        // higher.
        bid("1S", "1NT", "2C");
    }

    @Test
    public void doubleOnlyOfAnOpponentsUndoubledBid()
    {
        auction(0);
        assertFalse(deal.isLegalBid(call("X")));
        bid("1H", "P");
        assertFalse("partner's bid", deal.isLegalBid(call("X")));
        // South passes, West doubles and North passes; when East is due, 1H is already doubled.
        bid("P", "X", "P");
        assertFalse("already doubled", deal.isLegalBid(call("X")));
    }

    @Test
    public void redoubleOnlyOfTheOpponentsDouble()
    {
        auction(0, "1H", "P");
        assertFalse("no double", deal.isLegalBid(call("XX")));
        bid("P", "X", "P");
        assertFalse("own side's double", deal.isLegalBid(call("XX")));
        bid("P", "XX");
        assertEquals("1H XX by North", deal.getContractText());
        // West's 2C is a new bid, so it clears the redouble, and West ends as declarer.
        bid("2C");
        assertEquals("a new bid ends the double", 0, deal.doubled);
        bid("P", "P", "P");
        deal.startPlay();
        assertEquals("2C by West", deal.getContractText());
    }

    @Test
    public void callOutOfTurnIsRefused()
    {
        auction(1);
        assertFalse(deal.isLegalBid(new SuitBid(deal.seats[0], "1", "S", false, false)));
        bid("1C");
        assertFalse(deal.isLegalBid(new PassBid(deal.seats[1], false, false)));
        assertSame(deal.seats[2], deal.currentBidder);
    }

    @Test
    public void auctionEndsWithThreePassesAfterABid()
    {
        auction(3, "1H", "P", "P");
        assertFalse(deal.isBiddingOver());
        bid("P");
        assertTrue(deal.isBiddingOver());
        assertFalse(deal.isPassedOut());
        assertFalse("no call after the end", deal.isLegalBid(call("P")));
    }

    @Test
    public void fourPassesPassTheBoardOut()
    {
        auction(2, "P", "P", "P");
        assertFalse(deal.isBiddingOver());
        bid("P");
        assertTrue(deal.isPassedOut());
        deal.startPlay();
        assertNull(deal.declarer);
        assertTrue(deal.isPlayOver());
        assertEquals(0, deal.score());
        assertEquals("Passed out", deal.getContractText());
    }

    @Test
    public void declarerFirstNamedTheStrainAndHisLeftHandOpponentLeads()
    {
        // East names hearts first, South makes the final bid: North (first of N/S in hearts) declares.
        auction(0, "1C", "1H", "1S", "P", "2H", "P", "4H", "P", "P", "P");
        deal.startPlay();
        assertSame(deal.seats[0], deal.declarer);
        assertSame(deal.seats[2], deal.getDummySeat());
        assertSame(deal.seats[1], deal.currentPlayer);
        assertEquals(2, deal.getTrumpSuit());
        assertEquals("4H by North", deal.getContractText());
    }

    @Test
    public void playersMustFollowSuit()
    {
        auction(0, "1NT", "P", "P", "P");
        deal.startPlay();
        // North 5H 6C, East KS 2C, South 3S AC, West AD 4C. North declares, so East leads.
        hands("5H 6C", "KS 2C", "3S AC", "AD 4C");
        play("KS");
        assertFalse(deal.isLegalPlay(deal.seats[2], card("AC")));
        assertEquals(Arrays.asList(card("3S")), deal.legalCards(deal.seats[2]));
        play("3S");
        assertTrue("void: any card", deal.isLegalPlay(deal.seats[3], card("AD")));
        assertFalse("not held", deal.isLegalPlay(deal.seats[3], card("KS")));
        play("AD");
        play("5H");
        assertFalse("played already", deal.isLegalPlay(deal.seats[1], card("KS")));
    }

    @Test
    public void highestCardOfTheSuitLedWinsWithoutTrumps()
    {
        auction(0, "1NT", "P", "P", "P");
        deal.startPlay();
        // East leads 2C, South plays 6C and West, void in clubs, plays AD. The diamond ace cannot
        // win, so South's 6C takes the trick, credited to North's side.
        hands("5H 3C", "KS 2C", "3S 6C", "AD 4D");
        play("2C");
        play("6C");
        play("AD");
        play("3C");
        assertSame(deal.seats[2], deal.getCurrentTrick().getWinner());
        assertSame("the winner leads", deal.seats[2], deal.currentPlayer);
        assertEquals(1, deal.tricksWon(0));
    }

    @Test
    public void trumpsBeatTheSuitLedAndHigherTrumpWins()
    {
        auction(0, "1H", "P", "P", "P");
        deal.startPlay();
        hands("3H 6C", "KS 2C", "2H AC", "5H 4C");
        play("KS");
        play("2H");
        play("5H");
        play("3H");
        // South ruffs, West overruffs, North underruffs
        assertSame(deal.seats[3], deal.getCurrentTrick().getWinner());
    }

    @Test
    public void minorPartScoreWithOvertrick()
    {
        // 2D made with one overtrick: 2 × 20 = 40, part-score bonus 50 and overtrick 20, 110 in
        // all.
        assertEquals(40 + 50 + 20, score("neither", 9, "2D", "P", "P", "P"));
    }

    @Test
    public void gameByEastWestNotVulnerableWhenNorthSouthAre()
    {
        // East declares 3NT not vulnerable: 40 + 30 + 30 = 100 plus game bonus 300, negative for
        // N/S.
        assertEquals(-(100 + 300), score("N/S", 9, "P", "3NT", "P", "P", "P"));
    }

    @Test
    public void slamBonuses()
    {
        // 6S vulnerable, made exactly: 6 × 30 = 180, game bonus 500 and small slam 750.
        assertEquals(180 + 500 + 750, score("both", 12, "6S", "P", "P", "P"));
    }

    @Test
    public void doubledIntoGameWithInsultAndOvertrick()
    {
        // 2H by North, doubled by East, makes 9 tricks: 2 × 30 doubled = 120 reaches game (300 not
        // vulnerable), plus 50 for the double and 100 for the doubled overtrick.
        assertEquals(120 + 300 + 50 + 100, score("neither", 9, "2H", "X", "P", "P", "P"));
    }

    @Test
    public void undoubledUndertricks()
    {
        // 4S vulnerable goes two down with 8 tricks: 2 × 100 = 200 against N/S.
        assertEquals(-200, score("N/S", 8, "4S", "P", "P", "P"));
    }
}
