import java.io.File;
import java.io.RandomAccessFile;
import java.util.GregorianCalendar;
import java.util.Vector;


/**
 * Plays one seat of a networked bridge table over a text protocol. Each received message is
 * answered with the next handshake or "ready for" line. The deal is mirrored in the game window
 * through worker threads, and a netrun file is written when writeNetrun is set.
 */
public class NetrunPlayer implements Runnable, Listener, Observer, Localizable
{

    /**
     * The order matters. parseBoard reads position 0 as both sides vulnerable, 1 as neither, 2 as
     * N/S only and 3 as E/W only.
     */
    public static final String[] VULNERABILITIES =
    {
        "both",
        "neither",
        "N/S",
        "E/W"
    };
    /**
     * Any message whose second word is one of these (ignoring case) is routed to parseBid.
     */
    public static final String[] BID_TYPES =
    {
        "bids",
        "passes",
        "doubles",
        "redoubles"
    };
    
    public SocketConnection connection;
    public int seat;
    public int partnerSeat;
    public boolean showAlerts;
    public boolean alertOpeningPasses;
    public boolean alertOnAllBids;
    public boolean writeNetrun;

    private NetworkConnectionPanel log;
    private TalkNetController monitor;
    private DealState dealState;
    private DealtHand[] hands;
    private String cardsPlayed;
    private String dummyPlayed;
    private String vulnerability;
    private Card pendingPlay;
    private boolean bidOver;
    private boolean playOver;
    private boolean firstPlay;
    private boolean leadPending;
    private boolean dealFinished;
    private String netrunFileName;
    private File netrunFile;
    private RandomAccessFile netrunStream;
    private int boardCount;



// ********************************************************************



    public NetrunPlayer (int seat, boolean showAlerts, boolean alertOpeningPasses, boolean alertOnAllBids, boolean writeNetrun, SocketConnection connection, NetworkConnectionPanel log, TalkNetController monitor)
    {
        this.seat = seat;
        this.showAlerts = showAlerts;
        this.alertOpeningPasses = alertOpeningPasses;
        this.alertOnAllBids = alertOnAllBids;
        this.writeNetrun = writeNetrun;
        this.connection = connection;
        this.log = log;
        this.monitor = monitor;
        
        // The partner is two seats round, so seat 1 gets partner 3. Any seat outside 0 to 3 gets
        // -1, and SEAT_NAMES[seat] is used throughout, so seat must be 0 to 3.
        switch (seat)
        {
            case 0:
                partnerSeat = 2;
                break;
            case 1:
                partnerSeat = 3;
                break;
            case 2:
                partnerSeat = 0;
                break;
            case 3:
                partnerSeat = 1;
                break;
            default:
                partnerSeat = -1;
                break;
        }

        // This default is kept until a board message carries a vulnerability after its ".".
        vulnerability = "neither";
        dealState = null;
        netrunFileName = null;
        boardCount = 0;
    }



// ********************************************************************



    // Returns true if link to remote computer exists.
    //
    public boolean isConnected()
    {
        if (connection == null)
        {
            return false;
        }
        else
        {
            return connection.isConnected();
        }
    }



// ********************************************************************



    @Override
    public void run()
    {
        String textIn;
        boolean alive;

        // Without a connection, the thread goes straight to releasing its seat.
        if (connection.isConnected() == true)
        {
            String desc = "Connecting \"" + log.getTeamName() + "\" as " +
                SEAT_NAMES[seat] + " using protocol version " +
                log.getProtocolVersion();
            alive = connection.send(desc);

            // Local dealing, menus and scoring stay suspended while this seat is active. They are
            // restored only once the whole table is empty.
            synchronized (BridgeGame.gameWindowController)
            {
                BridgeGame.dealGenerator.stopDealing();
                BridgeGame.dealGenerator.disableButtons();
                BridgeGame.mainWindow.disableMenus();
                BridgeGame.mainWindow.refresh();
                BridgeGame.scoreCalculator.suspend();
            }

            // The loop ends on a failed send or when receive returns null.
            for ( ; ; ) {
                if (alive == false)
                {
                    break;
                }

                textIn = connection.receive();
                if (textIn == null)
                {
                    break;
                }

                // Local seats share the game window and the worker handshake, so they handle
                // their messages one at a time.
                synchronized (BridgeGame.gameWindowController)
                {
                    alive = parseMessage(textIn);
                }
            }

        // Close connection before finishing thread
            connection.disconnect();

            // The final deal is saved here, because parseStart saves a deal only when the next one
            // starts.
            if (writeNetrun == true && dealState != null &&
                dealState.dealer != null && netrunFileName != null)
            {
                saveNetrun();
            }

            if (dealState != null)
            {
                dealState.dispose();
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {
        // Notify all other threads that this device is closed
            if (BridgeGame.networkPlayers[seat] == this && monitor.connecting == false)
            {
                // The seat's window shows the connection as closed.
                monitor.clearConnection();
                RundsUtilTask.post("bbsocket");
            }
            BridgeGame.networkPlayers[seat] = null;
            BridgeGame.workerThreads[seat] = null;
            // The shared networkPlayer is cleared only while it still refers to this object.
            if (BridgeGame.networkPlayer == this)
            {
                BridgeGame.networkPlayer = null;
            }

        // Game table should now be empty, so reset it.
            // The seats' network windows (seatWindows) stay open after a run and do not hold it.
            if ((BridgeGame.networkPlayers[0] == null) &&
                (BridgeGame.networkPlayers[1] == null) &&
                (BridgeGame.networkPlayers[2] == null) &&
                (BridgeGame.networkPlayers[3] == null))
            {
                BridgeGame.gameWindowController.clear();
                BridgeGame.gameWindowController.reset();
                BridgeGame.gameWindowController.setActive(false);
                BridgeGame.scoreCalculator.resume();
                BridgeGame.mainWindow.enableMenus();
                BridgeGame.dealGenerator.enableButtons();
                BridgeGame.dealGenerator.setDealingEnabled(true);
            }
        }

        BridgeGame.mainWindow.refresh();

        // The program exits only when closeAfterRun is set, network seats were configured, and
        // this was the last network player to finish.
        if (BridgeGame.closeAfterRun == true && BridgeGame.networkSeats.size() > 0)
        {
            if ((BridgeGame.networkPlayers[0] == null) &&
                (BridgeGame.networkPlayers[1] == null) &&
                (BridgeGame.networkPlayers[2] == null) &&
                (BridgeGame.networkPlayers[3] == null))
            {
                System.exit(0);
            }
        }
    }



// ********************************************************************



    // Examines text sent from the remote computer and acts accordingly.
    // Returns true to continue processing or false to disconnect.
    //
    private boolean parseMessage (String textIn)
    {
        String token;
        String command;
        boolean alive = true;

    // Read last word to check for the "seated" message
        token = TextFormat.lastWord(textIn);

        // The "seated" test runs before all others. Any message whose last word is "seated" is
        // answered as a seating message, whatever its first word.
        if (token.equalsIgnoreCase("seated") == true)
        {
            alive = parseTeamsReady(textIn);
        }

    // See first word to determine message command
        else
        {
            command = TextFormat.word(textIn, 1);

            if (command.equalsIgnoreCase("teams") == true)
            {
                alive = parseTeams(textIn);
            }
            else if (command.equalsIgnoreCase("start") == true)
            {
                alive = parseStart(textIn);
            }
            else if (command.equalsIgnoreCase("board") == true)
            {
                alive = parseBoard(textIn);
            }
            else if (command.equalsIgnoreCase("dummy's") == true)
            {
                // This first-word test runs before the second-word tests. So a message starting
                // "dummy's" comes here even when its second word is "cards".
                alive = parseDummy(textIn);
            }

        // See second word to determine message command
            else
            {
                command = TextFormat.word(textIn, 2);

                if (command.equalsIgnoreCase("cards") == true)
                {
                    alive = parseCards(textIn);
                }
                else if (TextFormat.matchesAny(command, BID_TYPES) == true)
                {
                    alive = parseBid(textIn);
                }
                else if (command.equalsIgnoreCase("plays") == true)
                {
                    alive = parsePlay(textIn);
                }
                else
                {
                    // This is reached only when no first- or second-word command matched. A
                    // message that matches nothing gets no reply and leaves alive true.
                    command = TextFormat.word(textIn, 3);
                    if (command.equalsIgnoreCase("lead") == true)
                    {
                        alive = parseLead(textIn);
                    }
                }
            }
        }

        // Views and menus are rebuilt after every message, including ignored ones.
        log.buildNetworkView("bbnetrun parseMsg");
        log.updateView("bbnetrun parseMsg");
        monitor.buildMenu("bbnetrun parseMsg");
        monitor.showErrorMenu("bbnetrun parseMsg");

        return alive;
    }



// ********************************************************************



    // Answers the "seated" message.
    //
    private boolean parseTeamsReady (String textIn)
    {
        String desc;
        boolean alive;

    // Send back a "ready for teams" message to continue handshake
        desc = SEAT_NAMES[seat] + " ready for teams";
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    // Receives teams information from remote computer.
    //
    private boolean parseTeams (String textIn)
    {
        String desc;
        boolean alive;

        if (writeNetrun == true)
        {
            // The netrun file is created only on the teams message. Until then netrunFileName is
            // null and no deal is saved.
            createNetrunFile(textIn);
        }

    // Send back a "ready to start" message to continue handshake
        desc = SEAT_NAMES[seat] + " ready to start";
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    // Receives the start message from remote computer.
    // Creates deal and associated data structures.
    //
    private boolean parseStart (String textIn)
    {
        String desc;
        boolean alive;

    // Save previous deal, if any
		if (writeNetrun == true && dealState != null &&
            dealState.dealer != null && netrunFileName != null)
		{
			// The previous deal is saved before it is disposed, because saving reads dealState and
			// the hands.
			saveNetrun();
		}

    // Dispose of the previous DealState and create a new one
        if (dealState != null)
        {
            dealState.dispose();
        }
        dealState = new DealState();
		dealState.biddingOptions = BridgeGame.gameWindowController.getBiddingOptions();
        dealState.playOptions = BridgeGame.gameWindowController.getPlayOptions();
        dealState.scoringOptions = BridgeGame.gameWindowController.getScoringOptions();
        dealState.displayOptions = BridgeGame.gameWindowController.getDisplayOptions();
        // An empty dummyPlayed makes setHands create fresh hands for the new deal.
        cardsPlayed = "";
        dummyPlayed = "";
		pendingPlay = null;
        bidOver = false;
        playOver = false;
        // firstPlay makes the next card played become pendingPlay.
        firstPlay = true;
        leadPending = false;
        dealFinished = false;

    // Clear previous deal from game window
        synchronized (BridgeGame.gameWindowController)
        {
            BridgeGame.gameWindowController.clear();
        }

    // Send back a "ready for deal" message to continue handshake
        desc = SEAT_NAMES[seat] + " ready for deal";
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    // Receives board information from remote computer.
    //
    private boolean parseBoard (String textIn)
    {
        String boardId;
        String dealerName;
        String desc;
        int seatNumber;
        boolean northVul;
        boolean southVul;
        boolean alive;
        int index;

    // Increment the board counter before processing field
        boardCount++;

    // Fill in the board number and dealer's name
        index = textIn.indexOf(".");
        // boardCount has already been increased even if the rest of the message is missing.
        // boardId is everything before the first ".", or the whole message when there is none.
        if (index == -1)
        {
            boardId = textIn;
        }
        else
        {
            boardId = textIn.substring(0, index);
        }
        dealState.boardId = boardId;
        // Dealer and vulnerability are read only after the first ".". Without one, the dealer
        // stays as it was and vulnerability keeps the value from the previous board.
        if (index != -1)
        {
            dealerName = textIn.substring(index + 1);
            // For a tail "X Y. Z", word 2 "Y." loses its dot before it is looked up in SEAT_NAMES,
            // and word 3 "Z" is taken as the vulnerability. A dealer name that is not found leaves
            // the dealer unchanged.
            seatNumber = TextFormat.indexOf(TextFormat.replace(TextFormat.word(dealerName, 2), ".", " ").trim(), SEAT_NAMES);
            if (seatNumber != -1)
            {
                dealState.dealer = dealState.seats[seatNumber];
            }

        // Parse vulnerability into north/south and east/west
            vulnerability = TextFormat.word(dealerName, 3);
            // An unrecognized vulnerability shows as neither side vulnerable. It is still stored
            // raw in the field and written to the netrun file as received.
            switch (TextFormat.indexOf(vulnerability, VULNERABILITIES))
            {
                case 0:
                    northVul = true;
                    southVul = true;
                    break;
                case 1:
                    northVul = false;
                    southVul = false;
                    break;
                case 2:
                    northVul = true;
                    southVul = false;
                    break;
                case 3:
                    northVul = false;
                    southVul = true;
                    break;
                default:
                    northVul = false;
                    southVul = false;
                    break;
            }
            // southVul carries the E/W side here: index 3, "E/W", is the only case that sets it
            // alone.
            if (northVul == true)
            {
                BridgeGame.boardRenderer.setVulnerable(true, true);
            }
            else
            {
                BridgeGame.boardRenderer.setVulnerable(true, false);
            }
            if (southVul == true)
            {
                BridgeGame.boardRenderer.setVulnerable(false, true);
            }
            else
            {
                BridgeGame.boardRenderer.setVulnerable(false, false);
            }
        }

    // Send back a "ready for cards" message to continue handshake
        desc = SEAT_NAMES[seat] + " ready for cards";
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    private boolean parseCards (String textIn)
    {
        boolean alive;

    // Save this seat's bridge hand
        cardsPlayed = TextFormat.wordsFrom(textIn, 4).toUpperCase();
        // Dots become spaces, so that suit markers and ranks become separate words for setHands.
        cardsPlayed = TextFormat.replace(cardsPlayed, ".", " ");

    // Build the hands from the received cards
        setHands();

    // Determine next message to remote computer is a bid
        if (dealState.seats[seat] == dealState.dealer)
        {
            // The dealer opens the bidding. Every other seat asks for the current bidder's bid
            // instead.
            alive = makeBid();
        }
        else
        {
            alive = waitForBid();
        }

        return alive;
    }



// ********************************************************************



    private boolean parseDummy (String textIn)
    {
        Seat savePlayer;
        int leaderSeat;
        boolean alive;

    // Save this seat's dummy hand
        dummyPlayed = TextFormat.wordsFrom(textIn, 4).toUpperCase();
        dummyPlayed = TextFormat.replace(dummyPlayed, ".", " ");

    // Build the hands again, now including dummy's cards
        setHands();

    // If first play is pending, now take it out of the leader's hand
        if (pendingPlay != null)
        {
            // The opening lead was applied before dummy's cards were known. setHands has just
            // rebuilt every hand, so that card is back in a hand and must be taken out again. The
            // leader is dummy's left-hand opponent.
            if (dealState.seats[seat] != dealState.dummy.getLeftHandOpponent())
            {
            // Find the seat that made the opening lead
                leaderSeat = -1;
                // leaderSeat ends up as the index of dummy's left-hand opponent,
                // the leader. It stays -1 when no seat matches, and the card is then left where it
                // is.
                for (int i = 0; i < 4; i++)
                {
                    if (dealState.seats[i] == dealState.dummy.getLeftHandOpponent())
                    {
                        leaderSeat = i;
                        break;
                    }
                }

                if (leaderSeat > -1)
                {
                // Temporarily make the leader the current player
                    savePlayer = dealState.currentPlayer;
                    // applyPlayedCard moves the card into currentPlayer's hand. So the leader is
                    // made current player for the move, and the saved player is put back
                    // afterwards.
                    dealState.currentPlayer = dealState.seats[leaderSeat];
                // Move the card into the leader's hand first
					applyPlayedCard(pendingPlay.getRank(),
                        pendingPlay.getSuit());
                    // The card is removed only after applyPlayedCard has put it in the leader's
                    // hand, so the removal finds it there.
                    dealState.currentPlayer.getHand().removeCard(pendingPlay.getSuit(),
                        pendingPlay.getRank());
                    dealState.currentPlayer = savePlayer;
                }

            }
            else
            {
            // Remove the opening lead from this seat's hand
                dealState.seats[seat].getHand().removeCard(pendingPlay.getSuit(),
                    pendingPlay.getRank());
            }

        // Clear the pending play now
            pendingPlay = null;
        }

        if (dealState.seats[seat] == dealState.dummy)
        {
        // If this seat is dummy, special logic must play card
            if (playForDummy() == false)
            {
                return false;
            }
        }

    // Determine next message to remote computer will be a card
        alive = waitForCard();

        return alive;
    }



// ********************************************************************



    private boolean parseBid (String textIn)
    {
        String bidWord;
        String bidString;
        String levelString;
        String desc;
        Auction bid;
        int bidType;
        boolean canBid;
        boolean alive;

    // Start worker thread and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            // Every worker handshake in this class works the same way. networkActive is cleared, a
            // WorkerThread is started, and this thread waits on gameLock until the flag is true
            // again. This class only ever sets the flag false, so the worker must be what ends the
            // wait. The lock is held from the reset until wait() releases it. So a worker that
            // takes gameLock to set the flag cannot do so before this thread is waiting. Clearing
            // the flag first keeps a true left over from an earlier handshake from ending the wait
            // at once.
            BridgeGame.networkActive = false;
            WorkerThread worker = new WorkerThread("parseBid 1", 0, (BridgeGame.networkPlayer == this), dealState);
            (new Thread (worker, "netrunswng parsebid 1")).start();

            // The wait sits in a loop so that a wakeup while the flag is still false just waits
            // again. Any exception from wait(), including an interrupt, is swallowed and the loop
            // goes on waiting.
            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

    // Next find out what kind of bid just occured
        synchronized (BridgeGame.gameWindowController)
        {
        // Load the deal into the game window
            BridgeGame.gameWindowController.loadDeal(dealState);

        // Find out which type of bid occured.
            bid = null;
            bidString = TextFormat.word(textIn, 2);

            if (bidString.equalsIgnoreCase("bids") == true)
            {
                bidWord = TextFormat.word(textIn, 3);
                
            // Split the bid into level and suit
                levelString = bidWord.substring(0, 1);
                // The first character is the level and the rest is the strain. For example, "1Nt"
                // gives levelString "1" and bidString "Nt".
                bidString = bidWord.substring(1);

            // If valid, create and process bid object
                bidType = TextFormat.indexOf(bidString, BID_SUITS);
                // A strain not in BID_SUITS leaves bid null. Nothing is registered or logged, and
                // the flow still goes on to the bidding-over check.
                if (bidType != -1)
                {
                // Check for no trump bid
                    if (bidString.equalsIgnoreCase("Nt") == true)
                    {
                        bid = new NoTrumpBid(dealState.currentBidder, levelString, true, false);
                    }
                    else
                    {
                        bid = new SuitBid(dealState.currentBidder, levelString, SUIT_NAMES[bidType], true, false);
                    }
                }
            }
            else
            {
                if (bidString.equalsIgnoreCase("passes") == true)
                {
                    bid = new PassBid(dealState.currentBidder, true, false);
                }
                if (bidString.equalsIgnoreCase("doubles") == true)
                {
                    bid = new DoubleBid(dealState.currentBidder, true, false);
                }
                if (bidString.equalsIgnoreCase("redoubles") == true)
                {
                    bid = new RedoubleBid(dealState.currentBidder, true, false);
                }
            }

        //  Check for valid bid
            if (bid != null)
            {
                // An illegal bid is only logged with an "E " prefix. It is not registered, and
                // processing continues as if no bid were made.
                if (BridgeGame.gameWindowController.isLegalBid(bid) == true)
                {
                // Legal bid, so register it with current player.
                    dealState.currentBidder.getLastAction().bid = bid;

                // Start worker thread and wait until it has finished
                    canBid = canMakeBid(bid);
                    // canBid is worked out before the worker starts and is handed to it.
                    synchronized (BridgeGame.gameLock)
                    {
                        BridgeGame.networkActive = false;
                        WorkerThread worker = new WorkerThread("parseBid 2", 1, canBid, (BridgeGame.networkPlayer == this), dealState);
                        (new Thread (worker, "netrunswng parseBid 2")).start();

                        while (BridgeGame.networkActive == false)
                        {
                            try
                            {
                                BridgeGame.gameLock.wait();
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }

                // Add bid to player history
                    BidLog.addBid(seat, bid, textIn);
                }
                else
                {
                    desc = "E Invalid bid: " + textIn;
                    connection.addLog(desc);
                }

            }

        // Next look if bid process is now over
            bidOver = BridgeGame.gameWindowController.isBiddingOver();
            playOver = BridgeGame.gameWindowController.isPlayOver();
            // When bidding has just ended with play still to come, one more worker runs before the
            // display is updated.
            if ((bidOver == true) && (playOver == false))
            {
                synchronized (BridgeGame.gameLock)
                {
                    BridgeGame.networkActive = false;

                // Start worker thread and wait until it has finished
                    WorkerThread worker = new WorkerThread("parseBid 3", 6, (BridgeGame.networkPlayer == this), dealState);
                    (new Thread (worker, "netrunswng parseBid 3")).start();

                    while (BridgeGame.networkActive == false)
                    {
                        try
                        {
                            BridgeGame.gameLock.wait();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }

        // Update display
            BridgeGame.gameWindowController.updateDeal(dealState, true);

        // Determine nature of next appropriate send message
            if (bidOver == false)
            {
            // Determine next message to remote computer is a bid
                if (dealState.seats[seat] == dealState.currentBidder)
                {
                    alive = makeBid();
                }
                else
                {
                    alive = waitForBid();
                }
            }
            else if (playOver == true)
            {
                // When bidding and play are both over, a final worker runs and no further message
                // is sent for this deal.
                synchronized (BridgeGame.gameLock)
                {
                    BridgeGame.networkActive = false;

                // Start worker thread and wait until it has finished
                    WorkerThread worker = new WorkerThread("parseBid 4", 5, (BridgeGame.networkPlayer == this), dealState);
                    (new Thread (worker, "netrunswng parseBid 4")).start();

                    while (BridgeGame.networkActive == false)
                    {
                        try
                        {
                            BridgeGame.gameLock.wait();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }

            // Update display
                BridgeGame.gameWindowController.updateDeal(dealState, true);

            // Deal is finished, so end of messages
                alive = true;
            }
            else
            {
                // When this seat is on lead, nothing is sent now. The lead is made once a "lead"
                // message arrives.
                if (dealState.seats[seat] == dealState.currentPlayer)
                {
                // If this seat is current player, special logic makes lead
                    alive = true;
                }
                else
                {
                // Determine next message to remote computer is a card play
                    alive = waitForCard();
                }

            }

            return alive;
        }
    }



// ********************************************************************



    // Returns true if bid can be made from current active seat.
    //
    private boolean canMakeBid (Auction bid)
    {
        boolean canBid;

        canBid = false;
        // A bid can only be made from this seat when this seat is 0 to 3. Any other value returns
        // false. A bid made by this seat itself is also always false, because each helper has no
        // case for its own index.
        switch (seat)
        {
            case 0:
                canBid = canBidFromNorth(bid);
                break;
            case 1:
                canBid = canBidFromEast(bid);
                break;
            case 2:
                canBid = canBidFromSouth(bid);
                break;
            case 3:
                canBid = canBidFromWest(bid);
                break;
        }

        return canBid;
    }



// ********************************************************************



    // Returns true if bid can be made from North.
    //
    private boolean canBidFromNorth (Auction bid)
    {
        boolean canBid;
        int position;

        canBid = false;

        // The rule: every seat from the bidder round to the seat just before this one must have no
        // network player. For North, a bid by East (index 1) needs seats 3, 2 and 1 free. A bid by
        // West (3) needs only seat 3 free.
        position = bid.bidder.getIndex();
        switch (position)
        {
            case 1:
                if ((BridgeGame.networkPlayers[3] == null) &&
                    (BridgeGame.networkPlayers[2] == null) &&
                    (BridgeGame.networkPlayers[1] == null))
                {
                    canBid = true;
                }
                break;
            case 2:
                if ((BridgeGame.networkPlayers[3] == null) &&
                    (BridgeGame.networkPlayers[2] == null))
                {
                    canBid = true;
                }
                break;
            case 3:
                if (BridgeGame.networkPlayers[3] == null)
                {
                    canBid = true;
                }
                break;
        }

        return canBid;
    }



// ********************************************************************



    // Returns true if bid can be made from East.
    //
    private boolean canBidFromEast (Auction bid)
    {
        boolean canBid;
        int position;

        canBid = false;

        // Same rule seen from East. A bid by North (0) needs seat 0 free. A bid by South (2) needs
        // seats 0, 3 and 2 free.
        position = bid.bidder.getIndex();
        switch (position)
        {
            case 0:
                if (BridgeGame.networkPlayers[0] == null)
                {
                    canBid = true;
                }
                break;
            case 2:
                if ((BridgeGame.networkPlayers[0] == null) &&
                    (BridgeGame.networkPlayers[3] == null) &&
                    (BridgeGame.networkPlayers[2] == null))
                {
                    canBid = true;
                }
                break;
            case 3:
                if ((BridgeGame.networkPlayers[0] == null) &&
                    (BridgeGame.networkPlayers[3] == null))
                {
                    canBid = true;
                }
                break;
        }

        return canBid;
    }



// ********************************************************************



    // Returns true if bid can be made from South.
    //
    private boolean canBidFromSouth (Auction bid)
    {
        boolean canBid;
        int position;

        canBid = false;

        // Same rule seen from South. A bid by West (3) needs seats 1, 0 and 3 free. A bid by East
        // (1) needs only seat 1 free.
        position = bid.bidder.getIndex();
        switch (position)
        {
            case 0:
                if ((BridgeGame.networkPlayers[1] == null) &&
                    (BridgeGame.networkPlayers[0] == null))
                {
                    canBid = true;
                }
                break;
            case 1:
                if (BridgeGame.networkPlayers[1] == null)
                {
                    canBid = true;
                }
                break;
            case 3:
                if ((BridgeGame.networkPlayers[1] == null) &&
                    (BridgeGame.networkPlayers[0] == null) &&
                    (BridgeGame.networkPlayers[3] == null))
                {
                    canBid = true;
                }
                break;
        }

        return canBid;
    }



// ********************************************************************



    // Returns true if bid can be made from West.
    //
    private boolean canBidFromWest (Auction bid)
    {
        boolean canBid;
        int position;

        canBid = false;

        // Same rule seen from West. A bid by North (0) needs seats 2, 1 and 0 free. A bid by South
        // (2) needs only seat 2 free.
        position = bid.bidder.getIndex();
        switch (position)
        {
            case 0:
                if ((BridgeGame.networkPlayers[2] == null) &&
                    (BridgeGame.networkPlayers[1] == null) &&
                    (BridgeGame.networkPlayers[0] == null))
                {
                    canBid = true;
                }
                break;
            case 1:
                if ((BridgeGame.networkPlayers[2] == null) &&
                    (BridgeGame.networkPlayers[1] == null))
                {
                    canBid = true;
                }
                break;
            case 2:
                if (BridgeGame.networkPlayers[2] == null)
                {
                    canBid = true;
                }
                break;
        }

        return canBid;
    }



// ********************************************************************



    private boolean parsePlay (String textIn)
    {
        String suitString;
        int suitNumber;
        String rankString;
        int rankNumber;

    // Start thread to play next card on GameWindow
        if ((dealState.seats[seat] != dealState.dummy) ||
            (dealState.currentPlayer != dealState.seats[seat].getPartner()))
        {
            // This block runs unless this seat is dummy and its partner is on play. In that case
            // the message does not change the deal, and leadPending and dealFinished keep their
            // values from the last play.
            synchronized (BridgeGame.gameLock)
            {
                BridgeGame.networkActive = false;
                WorkerThread worker = new WorkerThread("parsePlay 1", 0, (BridgeGame.networkPlayer == this), dealState);
                (new Thread (worker, "netrunswng parsePlay 1")).start();

            // Wait until the worker thread has finished
                while (BridgeGame.networkActive == false)
                {
                    try
                    {
                        BridgeGame.gameLock.wait();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }

            synchronized (BridgeGame.gameWindowController)
            {
            // Load the deal into the game window
                BridgeGame.gameWindowController.loadDeal(dealState);

            // Apply play to bridge hands
                suitString = TextFormat.word(textIn, 3);
                rankString = suitString.substring(0, 1);

                // wordPosition counts from 1 and gives 0 for no match. For example, "T" is word 9,
                // which becomes RANK_NAMES[8]. An unknown rank letter is passed on unchanged.
                rankNumber = TextFormat.wordPosition(rankString, "2 3 4 5 6 7 8 9 T J Q K A");
                if (rankNumber != 0)
                {
                    rankString = RANK_NAMES[rankNumber - 1];
                }
                suitString = suitString.substring(1);
                suitNumber = TextFormat.indexOf(suitString, SUIT_LETTERS);
                // A suit not found in SUIT_LETTERS is likewise passed on as received.
                if (suitNumber != -1)
                {
                    suitString = SUIT_NAMES[suitNumber];
                }
                // The card is moved into the current player's hand before the Play is built. The
                // Play, and later the trick, then refer to a card that player holds.
                applyPlayedCard(rankString, suitString);

            // Record the play for the current player
                Play play = new Play(dealState.currentPlayer, rankString, suitString,
                    true, null);
                dealState.currentPlayer.getLastAction().play = play;

            // Divert first card play into pending state
                if (firstPlay == true)
                {
                    // The opening lead is kept as pendingPlay. parseDummy can then remove it again
                    // after setHands has rebuilt the hands from the dealt cards.
                    pendingPlay = play.getCard();
                    firstPlay = false;
                }
            }

            synchronized (BridgeGame.gameLock)
            {
                BridgeGame.networkActive = false;
                WorkerThread worker = new WorkerThread("parsePlay 2", 2, (BridgeGame.networkPlayer == this), dealState);

                (new Thread (worker, "netrunswng parsePlay 2")).start();

            // Wait until the worker thread has finished
                while (BridgeGame.networkActive == false)
                {
                    try
                    {
                        BridgeGame.gameLock.wait();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }

            synchronized (BridgeGame.gameWindowController)
            {
            // Determine if this play finishes the trick
                leadPending = BridgeGame.gameWindowController.getCurrentTrick().isComplete();

            // Determine if this play finishes the deal
                dealFinished = BridgeGame.gameWindowController.isDealFinished();

            // Update display
                BridgeGame.gameWindowController.updateDeal(dealState, true);
            }
        }

    // Determine next appropriate send message
        if (dealFinished == true)
        {
            return true;
        }

        // Tests run in order. A finished deal stops everything. Declarer always goes to
        // waitForCard. A defender first asks for dummy until dummy's cards have arrived. Only
        // after that does this seat play itself or play for dummy.
        if (dealState.seats[seat] == dealState.dummy.getPartner())
        {
        // Determine next message to remote computer will be a card
            return waitForCard();
        }

        if ((dummyPlayed == "") &&
            (dealState.seats[seat] != dealState.dummy.getPartner()))
        {
        // Determine next message to remote computer will be dummy
            return waitForDummy();
        }

        if (dealState.seats[seat] == dealState.currentPlayer)
        {
        // If this seat is current player, special logic makes lead
            if (leadPending == true)
            {
                // A complete trick means the next card is a lead. That lead is made only when a
                // message whose third word is "lead" reaches parseLead, so nothing is sent now.
                return true;
            }
            if (makePlay() == false)
            {
                return false;
            }
        }

        // This covers only the case where this seat is dummy, declarer is on play, the trick is
        // still open and the deal is not over.
        if ((dealState.seats[seat] == dealState.dummy) &&
            (dealState.currentPlayer == dealState.seats[seat].getPartner()) &&
            (leadPending == false) && (dealFinished == false))
    // If this seat is dummy, special logic must play card
        {
            if (playForDummy() == false)
            {
                return false;
            }
        }

        if (dealFinished == true)
        {
            return true;
        }

    // Determine next message to remote computer will be a card
        return waitForCard();
    }



// ********************************************************************



    private boolean parseLead (String textIn)
    {
        boolean alive;

    // Play for dummy or for this seat, as named in the message
        if (TextFormat.word(textIn, 1).equalsIgnoreCase("dummy") == true)
        {
            // A first word of "dummy" means the lead is played from dummy's hand. Any other first
            // word means this seat leads.
            alive = playForDummy();
        }
        else
        {
            alive = makePlay();

        // Divert first card play into pending state
            if (firstPlay == true)
            {
                // This mirrors parsePlay: if this seat makes the opening lead, it is also kept for
                // parseDummy to remove again.
                pendingPlay = dealState.lastPlay.getCard();
                firstPlay = false;
            }
        }
        if (alive == false)
        {
            return false;
        }

    // Determine next appropriate send message
        if (dummyPlayed == "")
        {
        // Determine next message to remote computer will be dummy
            alive = waitForDummy();
        }
        else
        {
        // Determine next message to remote computer will be a card
            alive = waitForCard();
        }

        return alive;
    }



// ********************************************************************



    // Presumes current player makes a bid.
    // Lets this seat make its bid and sends it to the remote computer.
    //
    // Returns false if error occurs
    //
    private boolean makeBid ()
    {
        String desc;
        boolean alive;
     
    // Start worker thread and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            BridgeGame.networkActive = false;

            WorkerThread worker = new WorkerThread("makeBid 1", 0, (BridgeGame.networkPlayer == this), dealState);

            (new Thread (worker, "netrunswng makeBid 1")).start();

            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {

        // Load the deal into the game window
            BridgeGame.gameWindowController.loadDeal(dealState);
        }

        // Start worker thread that makes the bid and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            BridgeGame.networkActive = false;
            WorkerThread worker = new WorkerThread("makeBid 2", 3, (BridgeGame.networkPlayer == this), dealState);

            (new Thread (worker, "netrunswng makeBid 1")).start();

            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {
        // Find out if bidding for this deal is finished
            bidOver = BridgeGame.gameWindowController.isBiddingOver();
            playOver = BridgeGame.gameWindowController.isPlayOver();
            if ((bidOver == true) && (playOver == false))
            {
                synchronized (BridgeGame.gameLock)
                {
                    BridgeGame.networkActive = false;
                    WorkerThread worker = new WorkerThread("makeBid 3", 6, (BridgeGame.networkPlayer == this), dealState);
                    (new Thread (worker, "netrunswng makeBid 3")).start();

                // Wait until the worker thread has finished
                    while (BridgeGame.networkActive == false)
                    {
                        try
                        {
                            BridgeGame.gameLock.wait();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }

        // Update display
            BridgeGame.gameWindowController.updateDeal(dealState, true);

        // Now send this bid to remote computer
            desc = SEAT_NAMES[seat] + " " + dealState.lastBid.getBidText();

        // Add alert text if needed
            if (showAlerts == true)
            {
                // Alert text is appended only when showAlerts is set and the text is not empty.
                String alertText = buildAlertText();
                if (alertText != "")
                {
                    desc = desc + " " + alertText;
                }
            }

            // A failed send ends the session at once and skips choosing the next message.
            alive = connection.send(desc);
            if (alive == false)
            {
                return false;
            }

        // Determine nature of next appropriate send message
            if (bidOver == false)
            {
            // Determine next message to remote computer is a bid
                alive = waitForBid();
            }
            else if (playOver == true)
            {
                synchronized (BridgeGame.gameLock)
                {
                    BridgeGame.networkActive = false;

                // Start worker thread and wait until it has finished
                    WorkerThread worker = new WorkerThread("makeBid 4", 5, (BridgeGame.networkPlayer == this), dealState);
                    (new Thread (worker, "netrunswng makePlay 1")).start();

                    while (BridgeGame.networkActive == false)
                    {
                        try
                        {
                            BridgeGame.gameLock.wait();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }

            // Update display
                BridgeGame.gameWindowController.updateDeal(dealState, true);

            // Deal is finished, so end of messages
                alive = true;
            }
            else
            {
                if (dealState.seats[seat] == dealState.currentPlayer)
                {
                // If this seat is current player, special logic makes lead
                    alive = true;
                }
                else
                {
                // Determine next message to remote computer is a card play
                    alive = waitForCard();
                }

            }

            return alive;
        }
    }



// ********************************************************************



    // Presumes current player makes a play.
    // Lets this seat play a card and sends it to the remote computer.
    //
    // Returns false if error occurs
    //
    private boolean makePlay ()
    {
        String desc;
        boolean alive;

    // Start worker thread and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            BridgeGame.networkActive = false;

            WorkerThread worker = new WorkerThread("makePlay 1", 0, (BridgeGame.networkPlayer == this), dealState);

            (new Thread (worker, "netrunswng makePlay 1")).start();

            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {

        // Load the deal into the game window
            BridgeGame.gameWindowController.loadDeal(dealState);
        }

        // Start worker thread that plays the card and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            BridgeGame.networkActive = false;
            WorkerThread worker = new WorkerThread("makePlay 2", 4, (BridgeGame.networkPlayer == this), dealState);

            (new Thread (worker, "netrunswng makePlay 2")).start();

            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {
        // Determine if this play finishes the trick
            leadPending = BridgeGame.gameWindowController.getCurrentTrick().isComplete();

        // Determine if this play finishes the deal
            dealFinished = BridgeGame.gameWindowController.isDealFinished();

        // Update display
            BridgeGame.gameWindowController.updateDeal(dealState, true);
        }

    // Now send the play to remote computer
        desc = SEAT_NAMES[seat] + " plays " + dealState.lastPlay.getPlayText();
        alive = connection.send(desc);

        return alive;
    }



// ********************************************************************



    // Presumes current player is dummy.
    // Lets this seat play dummy's card and sends it to the remote computer.
    //
    // Returns false if error occurs
    //
    private boolean playForDummy ()
    {
        String desc;
        boolean alive;

    // Start worker thread and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            BridgeGame.networkActive = false;

            WorkerThread worker = new WorkerThread("playForDummy 1", 0, (BridgeGame.networkPlayer == this), dealState);

            (new Thread (worker, "netrunswng playForDummy 1")).start();

            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {

            // Load the deal into the game window
            BridgeGame.gameWindowController.loadDeal(dealState);
        }

        // Start worker thread that plays the card and wait until it has finished
        synchronized (BridgeGame.gameLock)
        {
            BridgeGame.networkActive = false;
            WorkerThread worker = new WorkerThread("playForDummy 2", 4, (BridgeGame.networkPlayer == this), dealState);

            (new Thread (worker, "netrunswng playForDummy 2")).start();

            while (BridgeGame.networkActive == false)
            {
                try
                {
                    BridgeGame.gameLock.wait();
                }
                catch (Exception e)
                {
                }
            }
        }

        synchronized (BridgeGame.gameWindowController)
        {
        // Determine if this play finishes the trick
            leadPending = BridgeGame.gameWindowController.getCurrentTrick().isComplete();

        // Determine if this play finishes the deal
            dealFinished = BridgeGame.gameWindowController.isDealFinished();

        // Update display
            BridgeGame.gameWindowController.updateDeal(dealState, true);
        }

    // Send the card played from the partner's seat to remote computer
        desc = SEAT_NAMES[partnerSeat] + " plays " + dealState.lastPlay.getPlayText();
        // The card is announced under partnerSeat's name, not this seat's.
        alive = connection.send(desc);

        return alive;
    }



// ********************************************************************



    // Sends a message requesting the next bid from the remote computer.
    //
    private boolean waitForBid ()
    {
        String desc;
        boolean alive;
     
    // Send message to remote computer waiting for bid
        desc = SEAT_NAMES[seat] + " ready for " + dealState.currentBidder + "'s bid";
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    // Sends a message requesting the next card play from the remote
    // computer, unless this seat plays next itself.
    //
    private boolean waitForCard ()
    {
        String desc;
        boolean alive;

    // When this seat is dummy and it or its partner plays next there is no need to wait
        if ((dealState.seats[seat] == dealState.dummy)
            && ((dealState.seats[seat] == dealState.currentPlayer) ||
                (dealState.seats[seat] == dealState.currentPlayer.getPartner())))
        {
            return true;
        }

        //  When this seat plays next and is not declarer there is no need to wait
        if ((dealState.seats[seat] == dealState.currentPlayer) &&
            (dealState.seats[seat] != dealState.dummy.getPartner()))
        {
            return true;
        }

    // Send message to remote computer waiting for card
        desc = SEAT_NAMES[seat] + " ready for " + dealState.currentPlayer +
            "'s card to trick " +
            dealState.seats[seat].getValue("trick number");
        // Declarer on play falls through both checks above and still sends this ready message.
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    // Sends a message requesting dummy's cards from the remote computer.
    //
    private boolean waitForDummy ()
    {
        String desc;
        boolean alive;

    // Send message to remote computer waiting for dummy
        desc = SEAT_NAMES[seat] + " ready for dummy";
        alive = connection.send(desc);
        return alive;
    }



// ********************************************************************



    // Fills in this seat's hand and, once known, dummy's hand. The fifth
    // hand holds the cards not yet given to any hand.
    //
    private void setHands()
    {
        Card card;
        int currentSuit;
        int seatNumber;
        int suitNumber;
        int cardNumber;
        int rankNumber;
        String token;

    // Create new hands or clear the existing ones
        if (dummyPlayed == "")
        {
            // A fresh set of hands is made only while dummy's cards are still unknown. That means
            // the first call of each deal, because parseStart resets dummyPlayed.
            hands = HandDealer.createHands(true);
        }
        else
        {
            // Hands are cleared in place here rather than created anew. That way dealState.hands,
            // which holds this same array from the first call, sees the rebuilt cards without the
            // deal being reloaded.
            for (seatNumber = 0; seatNumber < hands.length; seatNumber++)
            {
                hands[seatNumber].clear();
            }
        }

    //  Initialize person 5 deck to all 52 cards
        HandDealer.fillDeck(hands[4]);

    //  Iterate over this seat's hand card objects, one suit at a time
        currentSuit = 3;
        // Tokens are read in order. A suit token sets currentSuit for the rank tokens that follow
        // it. Ranks before any suit token count as suit 3. A token that is neither a suit nor a
        // rank is skipped, and so is a card that takeCard returns as null.
        for (cardNumber = 1; cardNumber <= TextFormat.wordCount(cardsPlayed); cardNumber++)
        {
            token = TextFormat.word(cardsPlayed, cardNumber);
            suitNumber = TextFormat.indexOf(token, SUIT_LETTERS);

        //  Token is a rank when it is no suit
            if (suitNumber == -1)
            {
            //  Locate matching card in person 5 deck
                rankNumber = TextFormat.indexOf(token, RANK_LETTERS);
                if (rankNumber == -1)
                {
                    card = null;
                }
                else
                {
                    // Each placed card is taken out of hands[4]. Afterwards that hand holds only
                    // the cards not given to any seat.
                    card = hands[4].takeCard(currentSuit, rankNumber);
                }

            //  If valid card, transfer from person 5 hand to this seat's hand
                if (card != null)
                {
                    hands[seat].addCard(card);
                }
            }

        //  Keep track of next suit being worked on
            else
            {
                currentSuit = suitNumber;
            }
        }

    //  Repeat deck deletion for dummy's hand
        if (dummyPlayed != "")
        {
            seatNumber = -1;
            if (dealState.dummy == dealState.seats[0])
            {
                seatNumber = 2;
            }
            else if (dealState.dummy == dealState.seats[2])
            {
                seatNumber = 0;
            }
            else if (dealState.dummy == dealState.seats[1])
            {
                seatNumber = 3;
            }
            else if (dealState.dummy == dealState.seats[3])
            {
                seatNumber = 1;
            }

            // When dummy matches none of the four seats, dummy's cards are read nowhere and stay
            // in hands[4].
            if (seatNumber != -1)
            {
                currentSuit = 3;
                for (cardNumber = 1; cardNumber <= TextFormat.wordCount(dummyPlayed); cardNumber++)
                {
                    token = TextFormat.word(dummyPlayed, cardNumber);
                    suitNumber = TextFormat.indexOf(token, SUIT_LETTERS);

                //  Token is a rank when it is no suit
                    if (suitNumber == -1)
                    {
                    //  Locate matching card in person 5 deck
                        rankNumber = TextFormat.indexOf(token, RANK_LETTERS);
                        if (rankNumber == -1)
                        {
                            card = null;
                        }
                        else
                        {
                            card = hands[4].takeCard(currentSuit, rankNumber);
                        }

                    //  If valid card, transfer from person 5 hand to given hand
                        if (card != null)
                        {
                            hands[seatNumber].addCard(card);
                        }
                    }

                //  Keep track of next suit being worked on
                    else
                    {
                        currentSuit = suitNumber;
                    }
				}
            }
        }

    //  Person 5 hand now has cards deleted, so save this information for later
        HandDealer.saveHands(hands);

    // When dummy is not yet known, put the new hands into the deal
        if (dummyPlayed == "")
        {
         // Start worker thread and wait until it has finished
            synchronized (BridgeGame.gameLock)
            {
                BridgeGame.networkActive = false;
                WorkerThread worker = new WorkerThread("setHands 1", 0, (BridgeGame.networkPlayer == this), dealState);

                (new Thread (worker, "netrunswng setHands 1")).start();

                while (BridgeGame.networkActive == false)
                {
                    try
                    {
                        BridgeGame.gameLock.wait();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }

        // Load the deal into the game window
            synchronized (BridgeGame.gameWindowController)
            {
                // The deal is loaded and the hands stored under the same lock. A thread holding
                // the game window then never sees the new deal without its hands.
                BridgeGame.gameWindowController.loadDeal(dealState);

            // Store the hands in the deal
                dealState.hands = hands;
            }

            synchronized (BridgeGame.gameLock)
            {
                BridgeGame.networkActive = false;

            // Start worker thread and wait until it has finished
                WorkerThread worker = new WorkerThread("setHands 2", 5, (BridgeGame.networkPlayer == this), dealState);
                (new Thread (worker, "netrunswng makePlay 1")).start();

                while (BridgeGame.networkActive == false)
                {
                    try
                    {
                        BridgeGame.gameLock.wait();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }

        // Update display
            synchronized (BridgeGame.gameWindowController)
            {
                BridgeGame.gameWindowController.updateDeal(dealState, true);
            }
        }
    }



// ********************************************************************



    // Makes sure the played card is in the current player's hand by
    // swapping it with a card of the hand that holds it.
    //
    private void applyPlayedCard (String rank, String suit)
    {
        Card handCard;
        Card boxCard;
        int handNumber;
        int suitNumber;
        int rankNumber;
        int cardNumber;

    //  Locate correct hand to be affected
        handNumber = -1;
        for (cardNumber = 0; cardNumber <= 3; cardNumber++) {
            if (dealState.seats[cardNumber].holdsCard(rank, suit) == true)
            {
                handNumber = cardNumber;
                break;
            }
        }
        // This requires that one of the four seats holds the card. An early return leaves the
        // hands alone when the current player already has it.
        if (dealState.seats[handNumber] == dealState.currentPlayer)
        {
            return;
        }
        suitNumber = TextFormat.indexOfAny(suit, SUIT_NAMES, SUIT_ALIASES);
        rankNumber = TextFormat.indexOf(rank, RANK_NAMES);
        handCard = dealState.seats[handNumber].getHand().takeCard(suitNumber, rankNumber);
        // The played card and an arbitrary card change places. Both hands keep their size, since
        // each gives one card and gets one back.
        boxCard = dealState.currentPlayer.getHand().takeAnyCard();

    //  Swap the played card and another card between the two hands
        dealState.currentPlayer.getHand().addCard(handCard);
        dealState.seats[handNumber].getHand().addCard(boxCard);
        return;
    }



// ********************************************************************



    // Returns the alert text associated with the current seat's bid.
    // An empty string is returned if the bid does not need to be alerted.
    //
    private String buildAlertText()
    {
        String alertText = "";
        String pointsText;
        String sentence;
        String ruleString;
        Auction bid;
        Auction previousBid;
        BidAlerter bidAlerter;
        BidAlerter previousAlerter;
        Vector oldPoints = new Vector();
        Vector newPoints = new Vector();
        Vector oldRules = new Vector();
        Vector newRules = new Vector();
        boolean altAlert;
        int i, j;

    // Get the current bid
        bid = dealState.seats[seat].getLastBid();
        if (bid == null)
        {
            return "";
        }

    // Get the alert for this bid
        bidAlerter = bid.getAlerter();
        if (bidAlerter == null)
        {
            return "";
        }

    // Get the previous bid, if any
        previousBid = dealState.seats[seat].getPreviousBid();
        if (previousBid == null)
        {
            previousAlerter = null;
        }
        else
        {
            previousAlerter = previousBid.getAlerter();
        }

    // Determine if current bid requires alert
        if (alertOnAllBids == false)
        {
            // In the normal mode, only a bid that reports needing an alert gets text.
            if (bid.needsAlert() == false)
            {
                return "";
            }
        }
        else
        {
            // When every bid is alerted, a pass with no earlier alerted bid gets no text unless
            // alertOpeningPasses is set.
            if ((previousAlerter == null) && (bid instanceof PassBid) &&
                (alertOpeningPasses == false))
            {
                return "";
            }
        }

    // Look for point count alerts first
        if (previousAlerter != null)
        {
            // Old point texts come from every point rule of the previous bid. New ones come only
            // from the rules this bid matched. A text equal to one already given for the previous
            // bid is not repeated.
            for (i = 0 ; i < previousAlerter.pointRules.size() ; i++)
            {
                ruleString = previousAlerter.pointRules.elementAt(i).formatPoints("point count", "total points");
                if (ruleString != "")
                {
                    oldPoints.addElement(ruleString);
                }
            }
        }
        for (i = 0 ; i < bidAlerter.matchedPointRules.size() ; i++)
        {
            ruleString = bidAlerter.matchedPointRules.elementAt(i).formatPoints("point count", "total points");
            if (ruleString != "")
            {
            // Check if this alert is in previous bid
                if (oldPoints.contains(ruleString) == false)
                {
                    newPoints.addElement(ruleString);
                }
            }
        }

    // Now look for any non-point count alerts
        if (previousAlerter != null)
        {
            for (i = 0 ; i < previousAlerter.rules.size() ; i++)
            {
                ruleString = previousAlerter.rules.elementAt(i).getDescription();
                if (ruleString != "")
                {
                    oldRules.addElement(ruleString);
                }
            }
        }
        altAlert = false;
        for (i = 0 ; i < bidAlerter.matchedRules.size() ; i++)
        {
            // Only non-point rules are filtered through AlertChecker.shouldAlert. Matched point
            // rules are always eligible.
            if (AlertChecker.shouldAlert(bidAlerter.matchedRules.elementAt(i).category) == true)
            {
                ruleString = bidAlerter.matchedRules.elementAt(i).getDescription();
                if (ruleString != "")
                {
                // Check if this alert is in previous bid
                    if (oldRules.contains(ruleString) == false)
                    {
                        newRules.addElement(ruleString);
                        if (bidAlerter.matchedRules.elementAt(i).alternative == true)
                        {
                            // A single new alternative rule switches the whole text to one
                            // sentence per rule.
                            altAlert = true;
                        }
                    }
                }
            }
        }

    // Where there are no alert rules there is also no text
        if (newPoints.size() == 0 && newRules.size() == 0)
        {
            return "";
        }


        alertText = "";

    // With alternative rules, write each rule as its own sentence
        if (altAlert == true)
        {

        // Write each rule with all point counts as an independent sentence
            for (j = 0 ; j < newRules.size() ; j++)
            {
                // Each rule sentence repeats every point text in front of it. With points p1, p2
                // and rules r1, r2 this gives "Alert. P1, p2, r1. Alternatively, P1, p2, r2.",
                // with each sentence capitalized.
                pointsText = "";
                for (i = 0 ; i < newPoints.size() ; i++)
                {
                    if (i == 0)
                    {
                        pointsText = (String) newPoints.elementAt(i);
                    }
                    else
                    {
                        pointsText = pointsText + ", " + (String) newPoints.elementAt(i);
                    }
                }
                if (pointsText == "")
                {
                    sentence = (String) newRules.elementAt(j);
                }
                else
                {
                    sentence = pointsText + ", " + (String) newRules.elementAt(j);
                }

                if (j == 0)
                {
                    alertText = "Alert. " + TextFormat.capitalize(sentence) + ".";
                }
                else
                {
                    alertText = alertText + " Alternatively, " +
                        TextFormat.capitalize(sentence) + ".";
                }
            }
        }

    // Write all alerts together as a single sentence
        else
        {

            // Points come first, then rules, all in one sentence. Only the first phrase is
            // capitalized. With p1 and r1 this gives "Alert. P1, r1.".
            for (i = 0 ; i < newPoints.size() ; i++)
            {
                if (i == 0)
                {
                    alertText = "Alert. " +
                        TextFormat.capitalize((String) newPoints.elementAt(i));
                }
                else
                {
                    alertText = alertText + ", " + (String)newPoints.elementAt(i);
                }
            }

            for (j = 0 ; j < newRules.size() ; j++)
            {
                if (alertText == "")
                {
                    alertText = "Alert. " +
                        TextFormat.capitalize((String) newRules.elementAt(j));
                }
                else
                {
                    alertText = alertText + ", " + (String)newRules.elementAt(j);
                }
            }
        // Put period after last phrase
            alertText = alertText + ".";
        }

        return alertText;
    }



// ********************************************************************



    // Creates a new netrun file and writes its header with the team names.
    //
    private void createNetrunFile (String textIn)
    {
        String errorMessage;
        boolean alive;
        String northName;
        String southName;
        int index;

    // Set the current file as "nothing"
        alive = true;
        errorMessage = "Unknown";
        index = 0;

    // Open a unique file name with the correct extension
        do
        {
            // Names are tried in order: netrun1.rbg, netrun2.rbg, and so on. The first name that
            // does not exist yet is used.
            index++;
            netrunFileName = "netrun" + Integer.toString(index) + ".rbg";
            netrunFile = new File(netrunFileName);

            try
            {
                // createNewFile returns false for an existing file, which moves on to the next
                // index. An exception stops the search with alive false.
                alive = netrunFile.createNewFile();
            }
            catch (Exception e)
            {
                alive = false;
                errorMessage = "Could not create new netrun file " +
                    netrunFileName + "\n" + e.getMessage();
                break;
            }
        }
        while (alive == false);

        if (alive == true)
        {
        // Open the deal file for both reading and writing.
            try
            {
                netrunStream = new RandomAccessFile(netrunFile, "rw");
            }
            catch (Exception e)
            {
                alive = false;
                netrunStream = null;
                errorMessage = "Could not open netrun file " +
                    netrunFileName + "\n" + e.getMessage();
            }
        }

        if (alive == true)
        {
        // Write the file label at the begining of the file
            try
            {
                netrunStream.writeBytes("RBG deal file\r\n");
            }
            catch (Exception e)
            {
                alive = false;
                errorMessage = "Could not write to netrun file " +
                    netrunFileName + "\n" + e.getMessage();
            }
        }

        if (alive == true)
        {
        // Fill in the team names from the teams message
            northName = "Unknown";
            southName = "Unknown";
            // For text such as "N/S : "A" E/W : "B"", northName becomes "A" and southName becomes
            // "B" once trimmed and unquoted. Without "E/W : ", northName is the rest of the
            // message untrimmed and southName stays "Unknown".
            index = textIn.indexOf("N/S : ");
            if (index != -1)
            {
                northName = textIn.substring(index + 6);
                index = northName.indexOf("E/W : ");
                if (index != -1)
                {
                    southName = northName.substring(index + 6).trim();
                    northName = northName.substring(0, index).trim();
                }
            }
            if (northName != "Unknown")
            {
                // Only one leading and one trailing quote are stripped, and each independently of
                // the other.
                if (northName.startsWith("\"") == true)
                {
                    northName = northName.substring(1);
                }
                if (northName.endsWith("\"") == true)
                {
                    northName = northName.substring(0, northName.length() - 1);
                }
            }
            if (southName != "Unknown")
            {
                if (southName.startsWith("\"") == true)
                {
                    southName = southName.substring(1);
                }
                if (southName.endsWith("\"") == true)
                {
                    southName = southName.substring(0, southName.length() - 1);
                }
            }

        // Add a Match descriptor with current date & time
            errorMessage = "\r\nMatch Network Run " +
                DateFormatter.format(new GregorianCalendar()) + "\r\n" +
                "N/S " + northName + "\r\n" + "E/W " + southName + "\r\n";

            try
            {
                // errorMessage holds the header text here until a failure replaces it with an
                // error.
                netrunStream.writeBytes(errorMessage);
            }
            catch (Exception e)
            {
                alive = false;
                errorMessage = "Could not write to netrun file " +
                    netrunFileName + "\n" + e.getMessage();
            }
        }

        if (alive == true)
        {
        // Close the netrun file
            try
            {
                // The file is closed after the header. Each saved deal reopens it in
                // appendDealRecord.
                netrunStream.close();
            }
            catch (Exception e)
            {
                alive = false;
                errorMessage = "Could not close netrun file " +
                    netrunFileName + "\n" + e.getMessage();
            }
        }

    // Show the error message if unsuccessful
        if (alive == false)
        {
            Dialogs.showMessage(BridgeGame.mainWindow, "Error", errorMessage, false);
        }
        return;
    }



// ********************************************************************



    // Saves the current deal to the netrun file.
    //
    private void saveNetrun()
    {
        // The auction and the tricks are read from the game window, so it must show this deal.
        synchronized (BridgeGame.gameWindowController)
        {
            BridgeGame.gameWindowController.loadDeal(dealState);

	// Write the hands of the deal
            DealLogWriter.writeDealLog(null, netrunFileName, Integer.toString(boardCount),
                dealState.dealer.getName(),
                vulnerability, dealState.boardId, hands);

    // Append the bids and play
            appendDealRecord();
        }
    }



// ********************************************************************



    // Appends the bids and play of the current deal to the netrun file.
    //
    private void appendDealRecord()
    {
        String errorMessage;
        boolean alive;
        PlayRecord playRecord;

    // Set file is open
        alive = true;
        errorMessage = "Unknown";

    // Open the deal file for both reading and writing.
        try
        {
            // Opening with "rw" keeps the existing contents, so the file is not truncated.
            netrunStream = new RandomAccessFile(netrunFile, "rw");
        }
        catch (Exception e)
        {
            alive = false;
            errorMessage = "Could not open netrun file " + netrunFileName +
                "\n" + e.getMessage();
        }

    // Seek to end of file so that data is appended
        try
        {
            // Seeking to the end places the bids and play after everything already in the file.
            // That includes the hands saveNetrun has just written.
            netrunStream.seek(netrunStream.length());
        }
        catch (Exception e)
        {
            alive = false;
            errorMessage = "Error seeking file " + netrunFileName + "\n" +
                e.getMessage();
        }

        if (alive == true)
        {
            playRecord = new PlayRecord("");

        // Fill in details of the play record
            playRecord.setDeal(dealState.dealer.getName(),
                BridgeGame.optionsPanel.getSettings());
            fillPlayRecord(playRecord);

        // Write the bids and play
            try
            {
                // Each deal adds one "Bids" line and one "Play" line, both ending in CRLF.
                netrunStream.writeBytes("Bids " + playRecord.bidText +
                    "\r\nPlay " + playRecord.playText + "\r\n");
            }
            catch (Exception e)
            {
                alive = false;
                errorMessage = "Could not write to netrun file " +
                    netrunFileName + "\n" + e.getMessage();
            }
        }

    // Close the file
        if (alive == true)
        {
            try
            {
                netrunStream.close();
            }
            catch (Exception e)
            {
                errorMessage = "Could not close netrun file " +
                    netrunFileName + "\n" + e.getMessage();
                alive = false;
            }
        }

    // Show the error message if unsuccessful
        if (alive == false)
        {
            Dialogs.showMessage(BridgeGame.mainWindow, "Error", errorMessage, false);
        }
    }



// ********************************************************************



    // Copies the played tricks from the game window into the play record
    // object.
    //
    private void fillPlayRecord(PlayRecord playRecord)
    {
        Vector tricks;
        int trickNumber;
        int cardNumber;
        Trick trick;
        String cardString;

    // Fill in the play record with each trick's leader and cards
        tricks = BridgeGame.gameWindowController.getTricks();
        cardString = "";
        // With no tricks the play text is empty.
        if (tricks != null)
        {
            for (trickNumber = 0; trickNumber < tricks.size(); trickNumber++)
            {
                trick = (Trick) tricks.elementAt(trickNumber);
                // Each trick adds a space, the leader's letter, then its card codes. For a trick
                // led by seat 1 this is " " + SEAT_LETTERS[1] + " " + code1 and so on.
                cardString = cardString + " ";
                cardString += SEAT_LETTERS[trick.getLeader().getIndex()];
				for (cardNumber = 1; cardNumber <= 4; cardNumber++)
				{
					Card card = trick.getCardAt(cardNumber);
					// Card slots run from 1 to 4 and stop at the first empty one, so an unfinished
					// trick is written short.
					if (card == null)
					{
						break;
					}
					cardString += " " + card.getCode();
				}
            }
        }
        // trim drops the space that comes before the first trick.
        playRecord.setPlay(cardString.trim());
        return;
    }



// ********************************************************************



    // Disconnects from host computer.
    //
    public void disconnect()
    {

    // Close the connection
        connection.disconnect();
    }



// ********************************************************************


}
