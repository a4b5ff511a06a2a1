import java.util.Random;
import java.util.Vector;

/**
 * The state and rules of one board: the hands, the auction, the play and the score. Seats are
 * indexed 0 North .. 3 West, suits 0 clubs .. 3 spades, strain 4 no trump.
 * phase: 0 dealt, 1 bidding, 2 playing, 3 finished (play over or passed out).
 */
public class DealState implements Observer
{
    public Seat[] seats = new Seat[4];
    /** The four seats' hands; index 4 holds the cards not dealt yet. */
    public DealtHand[] hands = HandDealer.createHands(true);
    public Seat dealer, currentBidder, currentPlayer;
    /** Holds the DECLARER, the seat that plays both hands (NetrunPlayer's reading, network.md 1.5). */
    public Seat dummy;
    public Auction lastBid;
    public Play lastPlay;
    public String boardId = "";
    /** "neither", "N/S", "E/W" or "both". */
    public String vulnerability = "neither";
    public Object biddingOptions, playOptions, scoringOptions, displayOptions;
    public HoldingTable holdings = new HoldingTable();
    public int phase;
    /** The calls in order. */
    public Vector<Auction> calls = new Vector<Auction>();
    /** The tricks played, the last one possibly still open. */
    public Vector<Trick> tricks = new Vector<Trick>();
    /** The last bid (the contract once the auction is over), null when there is none. */
    public Auction contract;
    /** 0, 1 doubled, 2 redoubled. */
    public int doubled;
    public Seat declarer;

    public DealState()
    {
        for (int i = 0; i < 4; i++)
        {
            seats[i] = new Seat(i, this);
        }
    }

    /** A new board: 13 random cards to each seat, no auction and no play yet. */
    public void dealRandom(Random random)
    {
        for (DealtHand hand : hands)
        {
            hand.clear();
        }
        HandDealer.fillDeck(hands[4]);
        HandDealer.dealRest(hands, random);
        clearAuction();
        phase = 0;
    }

    /** Starts the auction with the dealer to call first. */
    public void newAuction(Seat dealer)
    {
        this.dealer = dealer;
        clearAuction();
        currentBidder = dealer;
        phase = 1;
    }

    private void clearAuction()
    {
        calls.clear();
        tricks.clear();
        lastBid = null;
        lastPlay = null;
        contract = null;
        doubled = 0;
        declarer = null;
        dummy = null;
        currentBidder = dealer;
        currentPlayer = null;
        holdings = new HoldingTable();
        for (Seat seat : seats)
        {
            seat.getLastAction().bid = null;
            seat.getLastAction().play = null;
        }
    }

    private static boolean isBid(Auction call)
    {
        return !call.isPass() && !call.isDouble() && !call.isRedouble();
    }

    private static int order(Auction bid)
    {
        return (bid.getLevel() - 1) * 5 + bid.getStrain();
    }

    private static boolean sameSide(Seat a, Seat b)
    {
        return a != null && b != null && a.getIndex() % 2 == b.getIndex() % 2;
    }

    /**
     * Whether the call may be made next: a bid must be higher than the last bid, a double needs
     * an opponent's undoubled bid, a redouble the opponents' double of our bid.
     */
    public boolean isLegalBid(Auction call)
    {
        if (call == null || isBiddingOver())
        {
            return false;
        }
        Seat caller = call.bidder != null ? call.bidder : nextCaller();
        if (caller.getIndex() != nextCaller().getIndex())
        {
            return false;
        }
        if (call.isPass())
        {
            return true;
        }
        if (call.isDouble())
        {
            return contract != null && doubled == 0 && !sameSide(caller, contract.bidder);
        }
        if (call.isRedouble())
        {
            return contract != null && doubled == 1 && sameSide(caller, contract.bidder);
        }
        int level = call.getLevel();
        int strain = call.getStrain();
        return level >= 1 && level <= 7 && strain >= 0 && strain <= 4
            && (contract == null || order(call) > order(contract));
    }

    /** The seat to call next: currentBidder, or else counted from the dealer (North if unknown). */
    private Seat nextCaller()
    {
        if (currentBidder != null)
        {
            return currentBidder;
        }
        return seats[((dealer == null ? 0 : dealer.getIndex()) + calls.size()) % 4];
    }

    /** Registers the next call; the turn passes to the next seat. */
    public void addBid(Auction call)
    {
        if (call.bidder == null)
        {
            call.bidder = nextCaller();
        }
        Seat caller = seats[call.bidder.getIndex()];
        calls.addElement(call);
        lastBid = call;
        caller.getLastAction().bid = call;
        applyCall(call);
        currentBidder = caller.getLeftHandOpponent();
        if (phase == 0)
        {
            phase = 1;
        }
    }

    /** Applies a call to the contract: a bid becomes it, undoubled; a double or redouble sets doubled. */
    private void applyCall(Auction call)
    {
        if (call.isDouble())
        {
            doubled = 1;
        }
        else if (call.isRedouble())
        {
            doubled = 2;
        }
        else if (!call.isPass())
        {
            contract = call;
            doubled = 0;
        }
    }

    /** Four passes, or three passes after a bid or double. */
    public boolean isBiddingOver()
    {
        int count = calls.size();
        if (count < 4)
        {
            return false;
        }
        for (int i = count - 3; i < count; i++)
        {
            if (!calls.elementAt(i).isPass())
            {
                return false;
            }
        }
        return true;
    }

    public boolean isPassedOut()
    {
        if (!isBiddingOver())
        {
            return false;
        }
        for (Auction call : calls)
        {
            if (!call.isPass())
            {
                return false;
            }
        }
        return true;
    }

    /** The first seat of the side that named the strain of the last bid, null if none. */
    private Seat findDeclarer()
    {
        if (contract == null || contract.bidder == null)
        {
            return null;
        }
        for (Auction call : calls)
        {
            if (isBid(call) && call.getStrain() == contract.getStrain() && sameSide(call.bidder, contract.bidder))
            {
                return seats[call.bidder.getIndex()];
            }
        }
        return seats[contract.bidder.getIndex()];
    }

    /**
     * Ends the auction: sets contract, doubled and declarer; dummy holds the declarer (sic);
     * declarer's left-hand opponent leads to the first trick. A passed-out board is finished.
     */
    public void startPlay()
    {
        contract = null;
        doubled = 0;
        for (Auction call : calls)
        {
            applyCall(call);
        }
        tricks.clear();
        lastPlay = null;
        declarer = findDeclarer();
        dummy = declarer;
        if (declarer == null)
        {
            currentPlayer = null;
            phase = 3;
            return;
        }
        currentPlayer = declarer.getLeftHandOpponent();
        tricks.addElement(new Trick(currentPlayer, getTrumpSuit()));
        phase = 2;
    }

    /** The trump suit 0..3, -1 for no trump or no contract. */
    public int getTrumpSuit()
    {
        return contract == null || contract.getStrain() == 4 ? -1 : contract.getStrain();
    }

    /** The real dummy: declarer's partner. */
    public Seat getDummySeat()
    {
        return declarer == null ? null : declarer.getPartner();
    }

    /** The seat holds the card unplayed and follows suit when it can. */
    public boolean isLegalPlay(Seat seat, Card card)
    {
        DealtHand hand = seat == null ? null : seat.getHand();
        Card held = hand == null || card == null ? null : hand.findCard(card.suit, card.rank);
        if (held == null || hand.isPlayed(held))
        {
            return false;
        }
        Trick trick = getCurrentTrick();
        int led = trick == null || trick.isComplete() ? -1 : trick.getLedSuit();
        if (led == -1 || card.suit == led)
        {
            return true;
        }
        for (Card other : hand.getUnplayed())
        {
            if (other.suit == led)
            {
                return false;
            }
        }
        return true;
    }

    /** The cards the seat may play now, by suit and rank. */
    public Vector<Card> legalCards(Seat seat)
    {
        Vector<Card> legal = new Vector<Card>();
        DealtHand hand = seat.getHand();
        for (Card card : hand == null ? new Vector<Card>() : hand.getUnplayed())
        {
            if (isLegalPlay(seat, card))
            {
                legal.addElement(card);
            }
        }
        return legal;
    }

    /**
     * Registers a card: it is marked played and goes to the current trick (a new one when that
     * is complete). The winner of a complete trick leads next, else the next seat plays.
     */
    public void addPlay(Play play)
    {
        Seat player = seats[play.getPlayer().getIndex()];
        Card card = play.getCard();
        if (player.getHand() != null)
        {
            player.getHand().playCard(card);
        }
        card.player = player;
        Trick trick = getCurrentTrick();
        if (trick == null || trick.isComplete())
        {
            trick = new Trick(player, getTrumpSuit());
            tricks.addElement(trick);
        }
        trick.add(player, card);
        lastPlay = play;
        player.getLastAction().play = play;
        if (trick.isComplete())
        {
            currentPlayer = seats[trick.getWinner().getIndex()];
            if (tricks.size() == 13)
            {
                phase = 3;
            }
        }
        else
        {
            currentPlayer = player.getLeftHandOpponent();
        }
    }

    /** The trick the last card went to (complete until the next card), or the new empty one. */
    public Trick getCurrentTrick()
    {
        return tricks.isEmpty() ? null : tricks.lastElement();
    }

    /** The number of the trick the next card goes to, 1 .. 13. */
    int getTrickNumber()
    {
        Trick trick = getCurrentTrick();
        return trick == null ? 1 : trick.isComplete() ? tricks.size() + 1 : tricks.size();
    }

    /** Thirteen tricks played, or passed out. */
    public boolean isPlayOver()
    {
        if (isPassedOut())
        {
            return true;
        }
        Trick trick = getCurrentTrick();
        return tricks.size() == 13 && trick.isComplete();
    }

    /** Tricks won by a side: 0 North/South, 1 East/West. */
    public int tricksWon(int side)
    {
        int won = 0;
        for (Trick trick : tricks)
        {
            if (trick.isComplete() && trick.getWinner().getIndex() % 2 == side)
            {
                won++;
            }
        }
        return won;
    }

    /** Whether a side (0 N/S, 1 E/W) is vulnerable. */
    public boolean isVulnerable(int side)
    {
        String vul = vulnerability == null ? "" : vulnerability;
        return vul.equalsIgnoreCase("both") || vul.equalsIgnoreCase(side == 0 ? "N/S" : "E/W");
    }

    /** The duplicate score of the deal for North/South (negative: East/West score); 0 if passed out. */
    public int score()
    {
        if (contract == null || declarer == null)
        {
            return 0;
        }
        int side = declarer.getIndex() % 2;
        boolean vul = isVulnerable(side);
        int level = contract.getLevel();
        int strain = contract.getStrain();
        int taken = tricksWon(side) - 6;
        int result;
        if (taken >= level)
        {
            int trickValue = strain < 2 ? 20 : 30;
            int points = (level * trickValue + (strain == 4 ? 10 : 0)) << doubled;
            result = points + (points >= 100 ? (vul ? 500 : 300) : 50);
            if (level == 6)
            {
                result += vul ? 750 : 500;
            }
            else if (level == 7)
            {
                result += vul ? 1500 : 1000;
            }
            result += 50 * doubled;
            result += (taken - level) * (doubled == 0 ? trickValue : (vul ? 200 : 100) * doubled);
        }
        else
        {
            int down = level - taken;
            result = 0;
            for (int i = 1; i <= down; i++)
            {
                if (doubled == 0)
                {
                    result -= vul ? 100 : 50;
                }
                else
                {
                    // doubled: first 100 (vul 200), second and third 200 (vul 300), then 300
                    result -= (i == 1 ? (vul ? 200 : 100) : i <= 3 && !vul ? 200 : 300) * doubled;
                }
            }
        }
        return side == 0 ? result : -result;
    }

    /** "4S X by South", "3NT by West", "Passed out"; "" while there is no bid yet. */
    public String getContractText()
    {
        if (contract == null)
        {
            return isPassedOut() ? "Passed out" : "";
        }
        Seat by = declarer != null ? declarer : findDeclarer();
        return contract.getLevel() + BID_SUITS[contract.getStrain()]
            + (doubled == 1 ? " X" : doubled == 2 ? " XX" : "") + (by == null ? "" : " by " + by.getName());
    }

    /** Drops the auction and the play of a finished board. */
    public void dispose()
    {
        clearAuction();
    }
}
