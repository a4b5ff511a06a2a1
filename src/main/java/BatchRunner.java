/*
 * Runs a list of deal files through the robots, one file after another on the thread that calls
 * run. run calls runFile for each name; runFile parses the file, writes a fresh header to its
 * ".out" file and passes each deal to bidDeal, which bids it through the shared game window and
 * appends that deal's record to the same file. Every failure goes through report, which prints it
 * and also collects it for the closing message. The batch flags of BridgeGame are reset in a
 * finally block, so they change even when a file throws.
 */
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Bids every deal of the deal files given on the command line with the loaded bidding rules.
 * Each deal is reported on standard output (board, dealer, auction, contract), and the results
 * are written next to each input file, as "<name>.out" in the RBG deal-file layout (the hands and
 * a Bids line per deal), so that they can be read again as a deal file.
 */
public class BatchRunner implements Runnable, Observer
{
    private MainWindow window;
    private Vector<String> files;
    /**
     * Deals bid in this run; a deal counts only once bidDeal has returned without an exception.
     */
    private int dealCount;
    /**
     * Error lines gathered by report, each preceded by a newline, so they list below the summary
     * in the closing message.
     */
    private String errors;

    public BatchRunner(MainWindow window, Vector<String> files)
    {
        this.window = window;
        this.files = files;
    }

    public void run()
    {
        // Both totals are reset here, so a runner started again reports only its own run.
        dealCount = 0;
        errors = "";
        try
        {
            for (int i = 0; i < files.size(); i++)
            {
                runFile(files.elementAt(i));
            }
        }
        finally
        {
            // In finally, so a RuntimeException from any deal still ends the batch state; it then
            // propagates, and the summary below is skipped.
            BridgeGame.batchRunning = false;
            BridgeGame.batchDone = true;
        }
        // Example: one deal from two files gives "Batch bidding done: 1 deal bid from 2 files.";
        // the plural s is dropped only for a count of exactly one.
        String text = "Batch bidding done: " + dealCount + " deal" + (dealCount == 1 ? "" : "s")
            + " bid from " + files.size() + " file" + (files.size() == 1 ? "" : "s") + ".";
        System.out.println(text);
        Dialogs.showMessage(window, "Information", text + errors, false);
    }

    private void report(String error)
    {
        System.out.println(error);
        errors += "\n" + error;
    }

    private void runFile(String name)
    {
        DealSet dealSet = new DealSet(name);
        String error;
        try
        {
            error = DealFileParser.parseDealFile(new TextFile(name), dealSet);
        }
        catch (IOException e)
        {
            error = "Could not read " + name + ": " + e.getMessage();
        }
        // An empty error string means the file parsed; any other text is the reason it did not.
        if (error.length() > 0)
        {
            report(name + ": " + error);
            return;
        }
        // Checked after parsing, so an unreadable file is reported for that reason; without rules
        // no ".out" file is written.
        if (BridgeGame.ruleLoader.getBiddingRules() == null)
        {
            report(name + ": no bidding rules are loaded");
            return;
        }

        String outName = name + ".out";
        try
        {
            // The records are appended by DealLogWriter, each followed by its Bids line.
            Writer out = new FileWriter(outName);
            String header = "RBG deal file\r\n\r\nBatch Robot bidding of " + dealSet.title + "\r\n";
            for (int i = 0; i < dealSet.pairs.size(); i++)
            {
                header += dealSet.pairs.elementAt(i) + "\r\n";
            }
            out.write(header);
            out.close();
            // A write failure in any deal jumps to the catch below, so the rest of this file's
            // deals are skipped and not counted.
            for (int i = 0; i < dealSet.deals.size(); i++)
            {
                bidDeal(dealSet.deals.elementAt(i), outName);
                dealCount++;
            }
        }
        catch (IOException e)
        {
            report("Could not write " + outName + ": " + e.getMessage());
        }
    }

    private void bidDeal(Deal deal, String outName) throws IOException
    {
        DealState state = new DealState();
        for (int hand = 0; hand < 4; hand++)
        {
            Vector<Card> cards = deal.getCards(hand);
            for (int i = 0; i < cards.size(); i++)
            {
                state.hands[hand].addCard(cards.elementAt(i));
            }
        }
        state.boardId = deal.getBoardId();
        state.vulnerability = deal.vulnerability;
        state.biddingOptions = BridgeGame.gameWindowController.getBiddingOptions();
        state.playOptions = BridgeGame.gameWindowController.getPlayOptions();
        state.scoringOptions = BridgeGame.gameWindowController.getScoringOptions();
        state.displayOptions = BridgeGame.gameWindowController.getDisplayOptions();
        state.dealer = state.seats[deal.dealer];
        state.newAuction(state.dealer);

        // The robots read the auction through the game window, which shows the deal meanwhile
        // (it takes the vulnerability from the board line).
        synchronized (BridgeGame.gameWindowController)
        {
            BridgeGame.boardRenderer.setVulnerable(true, state.isVulnerable(0));
            BridgeGame.boardRenderer.setVulnerable(false, state.isVulnerable(1));
            BridgeGame.gameWindowController.loadDeal(state);
        }
        // The bound of 320 calls ends the loop even if isBiddingOver never becomes true.
        for (int calls = 0; !state.isBiddingOver() && calls < 320; calls++)
        {
            state.addBid(WorkerThread.robotCall(state.currentBidder, state));
        }
        // A passed-out auction has no contract, so play is started only for a contract.
        if (!state.isPassedOut())
        {
            state.startPlay();
        }
        // Synchronized on the same controller as the load above, so no other block locked on it
        // runs during the update.
        synchronized (BridgeGame.gameWindowController)
        {
            BridgeGame.gameWindowController.updateDeal(state, true);
        }

        String bids = PlayRecord.bidText(state);
        System.out.println("Board " + state.boardId + " (" + deal.title + "), dealer "
            + SEAT_NAMES[deal.dealer] + ", " + deal.vulnerability + " vulnerable");
        System.out.println("  Auction: " + bids);
        if (deal.bids.length() > 0)
        {
            System.out.println("  Recorded auction: " + deal.bids);
        }
        System.out.println("  Contract: " + state.getContractText());

        // The record is written before the Bids line is appended with a new append-mode writer,
        // keeping the hands-then-Bids order of each deal.
        DealLogWriter.writeDealLog(null, outName, state.boardId, SEAT_NAMES[deal.dealer],
            deal.vulnerability, deal.boardTitle, state.hands);
        Writer out = new FileWriter(outName, true);
        out.write("Bids " + bids + "\r\n");
        out.close();
    }
}
