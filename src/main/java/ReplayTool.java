/*
 * Keeps the deals of a session as ReplayEvents and shows them again in the game window. record
 * appends each deal to BridgeGame.replayEvents and rewrites the whole results file from that list.
 * playReplay loads the file into the same list, moves its contents to a private copy and replays
 * them on a thread of its own. Every access to the list locks on the list itself. The volatile
 * replaying flag stops record from taking down the deals a replay shows. The stream fields of
 * BridgeGame are set to null after each save or load.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * The replay of a session. The deals of a session are recorded in BridgeGame.replayEvents and
 * saved in BridgeGame.resultsFileName (results.ser); playReplay loads them and shows them
 * again in the game window, call by call and card by card.
 */
public class ReplayTool implements Observer
{
    /** Set while a replay runs, so that the deals it shows are not recorded again. */
    private volatile boolean replaying = false;

    /**
     * Records a deal of the session and saves the session's deals to the results file.
     */
    public void record(DealState deal)
    {
        // While a replay runs, nothing is recorded or saved.
        if (replaying)
        {
            return;
        }
        synchronized (BridgeGame.replayEvents)
        {
            BridgeGame.replayEvents.addElement(new ReplayEvent(deal));
            try
            {
                // A FileOutputStream truncates, so each save replaces the file with all deals
                // recorded so far, not just the new one.
                BridgeGame.resultsOutput = new FileOutputStream(BridgeGame.resultsFileName);
                BridgeGame.resultsWriter = new ObjectOutputStream(BridgeGame.resultsOutput);
                BridgeGame.resultsWriter.writeObject(new Vector<ReplayEvent>(BridgeGame.replayEvents));
                BridgeGame.resultsWriter.close();
                BridgeGame.resultsSaved = true;
            }
            catch (IOException e)
            {
                // On failure the message is printed, resultsSaved is left as it was and the deal
                // stays in memory.
                System.err.println("The replay could not be saved in " + BridgeGame.resultsFileName + ": " + e);
            }
            BridgeGame.resultsWriter = null;
            BridgeGame.resultsOutput = null;
        }
    }

    /**
     * Loads the saved replay into BridgeGame.replayEvents and plays it in the game window, on a
     * thread of its own. The session then records its own deals afresh.
     */
    public void playReplay()
    {
        // A missing or unreadable file leaves the list unchanged, so the deals recorded in memory
        // are then replayed instead.
        loadReplay();
        if (BridgeGame.replayEvents.size() == 0)
        {
            System.out.println("There is no saved replay in " + BridgeGame.resultsFileName);
            return;
        }
        if (BridgeGame.gameWindowController == null)
        {
            System.out.println("The replay needs the game window, which is not open.");
            return;
        }
        Vector<ReplayEvent> events;
        synchronized (BridgeGame.replayEvents)
        {
            events = new Vector<ReplayEvent>(BridgeGame.replayEvents);
            // After clearing, the next record saves only deals made after the replay and
            // overwrites the file with them.
            BridgeGame.replayEvents.clear();
        }
        // Set before the thread starts, so no deal can be recorded between start and the first
        // shown step.
        replaying = true;
        Thread thread = new Thread(() -> replayAll(events), "replay");
        thread.setUncaughtExceptionHandler(new ErrorHandler("bbreplay"));
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private void loadReplay()
    {
        if (!new File(BridgeGame.resultsFileName).isFile())
        {
            return;
        }
        try
        {
            BridgeGame.resultsInput = new FileInputStream(BridgeGame.resultsFileName);
            BridgeGame.resultsReader = new ObjectInputStream(BridgeGame.resultsInput);
            // The cast checks only that the object is a Vector; its element types are not checked
            // here.
            Vector<ReplayEvent> saved = (Vector<ReplayEvent>) BridgeGame.resultsReader.readObject();
            synchronized (BridgeGame.replayEvents)
            {
                BridgeGame.replayEvents.clear();
                BridgeGame.replayEvents.addAll(saved);
            }
            BridgeGame.resultsReader.close();
            BridgeGame.resultsLoaded = true;
        }
        catch (IOException | ClassNotFoundException | ClassCastException e)
        {
            System.err.println("The replay could not be read from " + BridgeGame.resultsFileName + ": " + e);
        }
        BridgeGame.resultsReader = null;
        BridgeGame.resultsInput = null;
    }

    private void replayAll(Vector<ReplayEvent> events)
    {
        try
        {
            for (ReplayEvent event : events)
            {
                replay(event);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the remaining deals and restores the interrupt flag.
            Thread.currentThread().interrupt();
        }
        finally
        {
            // Cleared even when a deal throws, so recording resumes.
            replaying = false;
        }
    }

    /** Deals the recorded cards again and repeats the calls and the plays, with a pause each. */
    private void replay(ReplayEvent event) throws InterruptedException
    {
        DealState deal = new DealState();
        for (int seat = 0; seat < 4; seat++)
        {
            // The stored hands hold played and unplayed cards alike, so the full deal is rebuilt;
            // unreadable codes are skipped.
            for (int i = 1; i <= TextFormat.wordCount(event.hands[seat]); i++)
            {
                int[] card = cardOf(TextFormat.word(event.hands[seat], i));
                if (card != null)
                {
                    deal.hands[seat].addCard(new Card(card[0], card[1]));
                }
            }
        }
        deal.boardId = event.boardId;
        deal.vulnerability = event.vulnerability;
        deal.dealer = deal.seats[event.dealer];
        deal.newAuction(deal.dealer);
        show(deal, true);
        for (String call : event.calls)
        {
            // The first unreadable or illegal call ends the auction replay.
            Auction bid = auctionOf(call, deal.currentBidder);
            if (bid == null || !deal.isLegalBid(bid))
            {
                break;
            }
            deal.addBid(bid);
            show(deal, false);
        }
        // The play is shown only after a finished auction that is not passed out.
        if (deal.isBiddingOver() && !deal.isPassedOut())
        {
            deal.startPlay();
            show(deal, false);
            for (String play : event.plays)
            {
                int[] card = cardOf(TextFormat.word(play, 2));
                // A play "2 AS" gives seat 2 and card AS; "& 3" keeps the seat index within 0 to
                // 3.
                Seat player = deal.seats[BidText.toInteger(TextFormat.word(play, 1)) & 3];
                if (card == null)
                {
                    break;
                }
                // RANK_NAMES and SUIT_NAMES come from Observer; Play finds the card in the rebuilt
                // hand by these names.
                deal.addPlay(new Play(player, RANK_NAMES[card[1]], SUIT_NAMES[card[0]], true, null));
                show(deal, false);
            }
        }
        // Pause between deals is ten steps: with pauseMillis 50 each step waits 100 ms, so 1000 ms
        // here.
        Thread.sleep(10L * Math.max(BridgeGame.pauseMillis, 100));
    }

    private static void show(DealState deal, boolean load) throws InterruptedException
    {
        // Locking on the controller keeps a load and its update together against other code
        // locking it.
        synchronized (BridgeGame.gameWindowController)
        {
            if (load)
            {
                BridgeGame.gameWindowController.loadDeal(deal);
            }
            BridgeGame.gameWindowController.updateDeal(deal, true);
        }
        Thread.sleep(Math.max(BridgeGame.pauseMillis, 100));
    }

    /** The suit and rank index of a card code such as "AS" or "TD", or null. */
    private static int[] cardOf(String code)
    {
        if (code.length() < 2)
        {
            return null;
        }
        // All but the last letter is the rank, the last the suit: "TD" gives rank "T", suit "D".
        int rank = TextFormat.indexOf(code.substring(0, code.length() - 1), RANK_LETTERS);
        int suit = TextFormat.indexOf(code.substring(code.length() - 1), SUIT_LETTERS);
        return (rank < 0 || suit < 0) ? null : new int[] { suit, rank };
    }

    /** The call that Auction.toString() wrote ("1NT", "4S", "Pass", "Double", "Redouble"). */
    private static Auction auctionOf(String call, Seat bidder)
    {
        if (call.equalsIgnoreCase("Pass"))
        {
            return new PassBid(bidder, true, false);
        }
        if (call.equalsIgnoreCase("Double"))
        {
            return new DoubleBid(bidder, true, false);
        }
        if (call.equalsIgnoreCase("Redouble"))
        {
            return new RedoubleBid(bidder, true, false);
        }
        // Words that BidText.isBidWord rejects give null, which ends the auction replay.
        if (!BidText.isBidWord(call))
        {
            return null;
        }
        // The first character is the level and the rest the strain: "1NT" gives level "1" and a
        // NoTrumpBid; "4S" gives a SuitBid in the suit whose letter is "S".
        String level = call.substring(0, 1).intern();
        String strain = call.substring(1);
        if (strain.equalsIgnoreCase("NT") || strain.equalsIgnoreCase("N"))
        {
            return new NoTrumpBid(bidder, level, true, false);
        }
        return new SuitBid(bidder, level, SUIT_NAMES[TextFormat.indexOf(strain, SUIT_LETTERS)], true, false);
    }
}
