import java.util.Vector;

/**
 * One step of a network seat's deal (NetrunPlayer), done on a thread of its own while the
 * NetrunPlayer waits on BridgeGame.gameLock. Codes: 0 prepare (nothing to change), 1 register a
 * received call, 2 register a received card, 3 make this seat's call, 4 play this seat's (or
 * dummy's) card, 5 hands set or deal passed out, 6 start the play. The robots choose by the
 * loaded rule sets. The step never locks gameWindowController (the NetrunPlayer may hold it), and
 * it always ends by setting BridgeGame.networkActive.
 */
public class WorkerThread implements Runnable
{
    private String name;
    private int code;
    private DealState deal;

    public WorkerThread(String name, int code, boolean isPrimary, DealState deal)
    {
        this(name, code, true, isPrimary, deal);
    }

    /**
     * canBid and isPrimary tell whether this seat is the first local seat after a remote caller
     * and whether its deal is the one the window shows; each NetrunPlayer keeps its own
     * DealState, so the step is the same either way.
     */
    public WorkerThread(String name, int code, boolean canBid, boolean isPrimary, DealState deal)
    {
        this.name = name;
        this.code = code;
        this.deal = deal;
    }

    public void run()
    {
        try
        {
            step();
        }
        catch (RuntimeException e)
        {
            System.err.println("Network step " + name + " (" + code + ") failed: " + e);
            e.printStackTrace();
        }
        finally
        {
            synchronized (BridgeGame.gameLock)
            {
                BridgeGame.networkActive = true;
                BridgeGame.gameLock.notifyAll();
            }
        }
    }

    private void step()
    {
        switch (code)
        {
            case 1:
                deal.addBid(deal.currentBidder.getLastAction().bid);
                break;

            case 2:
                deal.addPlay(deal.currentPlayer.getLastAction().play);
                break;

            case 3:
                deal.addBid(robotCall(deal.currentBidder, deal));
                break;

            case 4:
                Seat player = deal.currentPlayer;
                Card card = chooseCard(player);
                Play play = new Play(player, card.getRank(), card.getSuit(), false, null);
                player.getLastAction().play = play;
                deal.addPlay(play);
                break;

            case 5:
                // The hands are in place; a new deal's auction starts with the dealer.
                if (deal.calls.size() == 0 && deal.dealer != null)
                {
                    deal.newAuction(deal.dealer);
                }
                break;

            case 6:
                deal.startPlay();
                break;

            default:
                // 0: each seat keeps its own DealState, so nothing has to be saved before the
                // window loads this one.
                break;
        }
    }

    /** The bidding robot's call for seat (a pass when it gives no legal call). */
    public static Auction robotCall(Seat seat, DealState deal)
    {
        Bid rules = BridgeGame.ruleLoader.getBiddingRules();
        Auction call = rules == null ? null : rules.chooseCall(seat, deal);
        if (call == null || !deal.isLegalBid(call))
        {
            call = new PassBid(seat, false, false);
        }
        return call;
    }

    private Card chooseCard(Seat seat)
    {
        Bid rules = BridgeGame.ruleLoader.getPlayingRules();
        Card card = rules == null ? null : rules.chooseCard(seat, deal);
        if (card == null || !deal.isLegalPlay(seat, card))
        {
            Vector<Card> legal = deal.legalCards(seat);
            card = legal.elementAt(0);
        }
        return card;
    }
}
