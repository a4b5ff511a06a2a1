/*
 * STAND-IN FOR THE TABLE-MANAGER SERVER. This is not part of the program and not a real table
 * manager: it is a small test server that speaks the table-manager text protocol the program's
 * network seats (NetrunPlayer) use, on the loopback interface only.
 *
 * Run:  java stubs/TableManagerStub.java <port> <boards> <seat> [<seat> ...] [--seed=N] [--quiet]
 *   e.g. java stubs/TableManagerStub.java 5050 4 north
 * It waits until a client has connected for every seat named, deals <boards> random boards,
 * bids and plays the seats that have no client with simple legal choices (and dummy's cards
 * when the declarer has no client), relays every call and card to the other clients, and closes
 * the connections after the last board. The program's seats take the destination (127.0.0.1 or
 * localhost) and the port from raysbb.ini (destinationN / portN).
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Runs a server on the loopback address that seats the clients named on the command line and
 * exchanges the team and start lines with each of them. For each board it deals shuffled hands
 * into the shared hands list and runs the auction. Unless the board is passed out, it then plays
 * thirteen tricks. After the last board it shuts each socket's output and reads until the clients
 * close. The auction fields bidLevel, bidStrain, bidder and doubled are set by auction and read by
 * serverCall during the bidding, then by playBoard for its summary and by play, which takes trump
 * from bidStrain. Seats without a client are bid by serverCall and played by serverCard, and every
 * call and card is relayed to the other clients.
 */
public class TableManagerStub
{
    static final String[] SEATS = { "North", "East", "South", "West" };
    static final String SUITS = "CDHS";
    static final String RANKS = "23456789TJQKA";
    static final String[] VULNERABILITY = { "neither", "N/S", "E/W", "both" };
    /** The usual vulnerability of boards 1 to 16 (index into VULNERABILITY). */
    static final int[] BOARD_VULNERABILITY = { 0, 1, 2, 3, 1, 2, 3, 0, 2, 3, 0, 1, 3, 0, 1, 2 };

    static class Client
    {
        int seat;
        String team = "";
        Socket socket;
        BufferedReader in;
        PrintWriter out;
    }

    Client[] clients = new Client[4];
    List<List<Integer>> hands = new ArrayList<List<Integer>>();
    Random random;
    boolean quiet;

    // The auction: the last bid (level 1-7, strain 0-4), who made it, and 0/1/2 for X/XX.
    int bidLevel, bidStrain, bidder, doubled;

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.err.println("Usage: java stubs/TableManagerStub.java <port> <boards> <seat> [<seat> ...] [--seed=N] [--quiet]");
            System.exit(2);
        }
        TableManagerStub stub = new TableManagerStub();
        stub.random = new Random();
        List<Integer> seats = new ArrayList<Integer>();
        for (int i = 2; i < args.length; i++)
        {
            if (args[i].startsWith("--seed="))
            {
                stub.random = new Random(Long.parseLong(args[i].substring(7)));
            }
            else if (args[i].equals("--quiet"))
            {
                stub.quiet = true;
            }
            else
            {
                int seat = seatIndex(args[i]);
                if (seat == -1)
                {
                    throw new IllegalArgumentException("Not a seat: " + args[i]);
                }
                seats.add(seat);
            }
        }
        stub.run(Integer.parseInt(args[0]), Integer.parseInt(args[1]), seats);
    }

    static int seatIndex(String name)
    {
        for (int i = 0; i < 4; i++)
        {
            if (SEATS[i].equalsIgnoreCase(name))
            {
                return i;
            }
        }
        return -1;
    }

    static String word(String line, int n)
    {
        String[] words = line.trim().split("\\s+");
        return n <= words.length ? words[n - 1] : "";
    }

    void log(String text)
    {
        if (!quiet)
        {
            System.out.println(text);
        }
    }

    void send(Client client, String line)
    {
        log("< " + SEATS[client.seat] + ": " + line);
        client.out.print(line + "\r\n");
        client.out.flush();
    }

    /** Sends the line to every client except the one given. */
    void sendOthers(Client except, String line)
    {
        for (Client client : clients)
        {
            if (client != null && client != except)
            {
                send(client, line);
            }
        }
    }

    /**
     * Reads lines from the client until the one wanted: with a first word, a line starting with
     * it whose second word is one of words; without, a line that contains one of words. Other
     * lines ("ready for ..." pacing lines) are skipped.
     */
    String expect(Client client, String first, String... words) throws Exception
    {
        for (;;)
        {
            String line = client.in.readLine();
            if (line == null)
            {
                throw new Exception(SEATS[client.seat] + "'s client closed the connection");
            }
            log("> " + SEATS[client.seat] + ": " + line);
            for (String w : words)
            {
                if (first == null ? line.toLowerCase().contains(w)
                    : word(line, 1).equalsIgnoreCase(first) && word(line, 2).equalsIgnoreCase(w))
                {
                    return line;
                }
            }
        }
    }

    void run(int port, int boards, List<Integer> seats) throws Exception
    {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("Table-manager stand-in on " + server.getInetAddress().getHostAddress() + ":" + port
            + ", waiting for " + seats.size() + " client(s)");
        int waiting = seats.size();
        while (waiting > 0)
        {
            Client client = new Client();
            client.socket = server.accept();
            client.socket.setSoTimeout(300000);
            client.in = new BufferedReader(new InputStreamReader(client.socket.getInputStream()));
            client.out = new PrintWriter(client.socket.getOutputStream());
            String line = client.in.readLine();
            log("> " + line);
            int seat = line == null ? -1 : seatIndex(line.replaceAll(".* as (\\S+).*", "$1"));
            if (seat == -1 || !seats.contains(seat) || clients[seat] != null)
            {
                client.socket.close();
                continue;
            }
            client.seat = seat;
            int quote = line.indexOf('"');
            if (quote != -1 && line.indexOf('"', quote + 1) != -1)
            {
                client.team = line.substring(quote + 1, line.indexOf('"', quote + 1));
            }
            clients[seat] = client;
            send(client, SEATS[seat] + " (\"" + client.team + "\") seated");
            waiting--;
        }
        String teams = "Teams : N/S : \"" + team(0) + "\" E/W : \"" + team(1) + "\"";
        for (Client client : clients)
        {
            if (client != null)
            {
                expect(client, null, "teams");
                send(client, teams);
                expect(client, null, "start");
            }
        }

        for (int board = 1; board <= boards; board++)
        {
            playBoard(board);
        }

        // Close gracefully: end the output, read what the clients still send until they close.
        System.out.println("All " + boards + " boards played; closing the connections");
        for (Client client : clients)
        {
            if (client != null)
            {
                client.socket.shutdownOutput();
            }
        }
        for (Client client : clients)
        {
            if (client != null)
            {
                try
                {
                    client.socket.setSoTimeout(10000);
                    while (client.in.readLine() != null)
                    {
                    }
                }
                catch (Exception e)
                {
                }
                client.socket.close();
            }
        }
        server.close();
    }

    String team(int side)
    {
        for (int seat = side; seat < 4; seat += 2)
        {
            if (clients[seat] != null && clients[seat].team.length() > 0)
            {
                return clients[seat].team;
            }
        }
        return side == 0 ? "Stand-in N/S" : "Stand-in E/W";
    }

    static String code(int card)
    {
        return "" + RANKS.charAt(card % 13) + SUITS.charAt(card / 13);
    }

    String handText(List<Integer> hand)
    {
        String text = "";
        for (int suit = 3; suit >= 0; suit--)
        {
            String cards = "";
            for (int card : hand)
            {
                if (card / 13 == suit)
                {
                    cards = " " + RANKS.charAt(card % 13) + cards;
                }
            }
            text += (suit == 3 ? "" : " ") + SUITS.charAt(suit) + (cards.length() == 0 ? " -" : cards) + ".";
        }
        return text;
    }

    void playBoard(int board) throws Exception
    {
        List<Integer> deck = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++)
        {
            deck.add(card);
        }
        Collections.shuffle(deck, random);
        hands.clear();
        for (int seat = 0; seat < 4; seat++)
        {
            List<Integer> hand = new ArrayList<Integer>(deck.subList(seat * 13, seat * 13 + 13));
            Collections.sort(hand);
            hands.add(hand);
        }
        int dealer = (board - 1) % 4;
        String vulnerable = VULNERABILITY[BOARD_VULNERABILITY[(board - 1) % 16]];

        sendOthers(null, "Start of board");
        for (Client client : clients)
        {
            if (client != null)
            {
                expect(client, null, "deal");
            }
        }
        sendOthers(null, "Board number " + board + ". Dealer " + SEATS[dealer] + ". " + vulnerable + " vulnerable.");
        for (Client client : clients)
        {
            if (client != null)
            {
                expect(client, null, "cards");
            }
        }
        for (Client client : clients)
        {
            if (client != null)
            {
                send(client, SEATS[client.seat] + "'s cards : " + handText(hands.get(client.seat)));
            }
        }

        int declarer = auction(dealer);
        if (declarer == -1)
        {
            System.out.println("Board " + board + ": passed out");
            return;
        }
        System.out.println("Board " + board + ": " + bidLevel + (bidStrain == 4 ? "NT" : "" + SUITS.charAt(bidStrain))
            + (doubled == 1 ? " X" : doubled == 2 ? " XX" : "") + " by " + SEATS[declarer]
            + ", declarer's side took " + play(declarer) + " tricks");
    }

    /** Runs the auction; returns the declarer, or -1 when the board is passed out. */
    int auction(int dealer) throws Exception
    {
        bidLevel = 0;
        bidStrain = -1;
        bidder = -1;
        doubled = 0;
        List<int[]> bids = new ArrayList<int[]>();
        int passes = 0;
        for (int turn = dealer; ; turn = (turn + 1) % 4)
        {
            Client client = clients[turn];
            String call;
            if (client != null)
            {
                call = expect(client, SEATS[turn], "bids", "passes", "doubles", "redoubles");
                String kind = word(call, 2).toLowerCase();
                call = kind.equals("bids") ? "bids " + word(call, 3).toUpperCase() : kind;
            }
            else
            {
                call = serverCall(turn);
            }
            if (call.startsWith("bids "))
            {
                String bid = call.substring(5);
                int level = bid.charAt(0) - '0';
                int strain = bid.substring(1).equals("NT") ? 4 : SUITS.indexOf(bid.substring(1));
                if (level < 1 || level > 7 || strain == -1 || bid.substring(1).length() != (strain == 4 ? 2 : 1)
                    || level * 5 + strain <= bidLevel * 5 + bidStrain)
                {
                    throw new Exception("Illegal call from " + SEATS[turn] + ": " + call);
                }
                bidLevel = level;
                bidStrain = strain;
                bidder = turn;
                doubled = 0;
                bids.add(new int[] { turn, strain });
                passes = 0;
            }
            else if (call.equals("doubles") || call.equals("redoubles"))
            {
                boolean redouble = call.equals("redoubles");
                if (bidder == -1 || doubled != (redouble ? 1 : 0) || (bidder % 2 == turn % 2) != redouble)
                {
                    throw new Exception("Illegal call from " + SEATS[turn] + ": " + call);
                }
                doubled = redouble ? 2 : 1;
                passes = 0;
            }
            else
            {
                passes++;
            }
            sendOthers(client, SEATS[turn] + " " + call);
            if (bidder == -1 && passes == 4)
            {
                return -1;
            }
            if (bidder != -1 && passes == 3)
            {
                for (int[] bid : bids)
                {
                    if (bid[0] % 2 == bidder % 2 && bid[1] == bidStrain)
                    {
                        return bid[0];
                    }
                }
            }
        }
    }

    int points(int seat)
    {
        int points = 0;
        for (int card : hands.get(seat))
        {
            points += Math.max(0, card % 13 - 8);
        }
        return points;
    }

    int length(int seat, int suit)
    {
        int count = 0;
        for (int card : hands.get(seat))
        {
            if (card / 13 == suit)
            {
                count++;
            }
        }
        return count;
    }

    /** Opens with 12+ points (1NT with 15-17 balanced), raises partner's suit bid once with 6+ and support. */
    String serverCall(int seat)
    {
        int points = points(seat);
        int longest = 3;
        boolean balanced = true;
        for (int suit = 3; suit >= 0; suit--)
        {
            if (length(seat, suit) > length(seat, longest))
            {
                longest = suit;
            }
            balanced &= length(seat, suit) >= 2;
        }
        if (bidder == -1)
        {
            if (points >= 15 && points <= 17 && balanced && length(seat, longest) <= 5)
            {
                return "bids 1NT";
            }
            return points >= 12 ? "bids 1" + SUITS.charAt(longest) : "passes";
        }
        if (bidder == (seat + 2) % 4 && bidStrain < 4 && bidLevel <= 2 && doubled == 0
            && points >= 6 && length(seat, bidStrain) >= 3)
        {
            return "bids " + (bidLevel + 1) + SUITS.charAt(bidStrain);
        }
        return "passes";
    }

    /** Plays the 13 tricks; returns the declarer's side's tricks. */
    int play(int declarer) throws Exception
    {
        int dummy = (declarer + 2) % 4;
        int trump = bidStrain == 4 ? -1 : bidStrain;
        int leader = (declarer + 1) % 4;
        int won = 0;
        for (int trick = 1; trick <= 13; trick++)
        {
            int winner = -1;
            int best = -1;
            int led = -1;
            for (int k = 0; k < 4; k++)
            {
                int seat = (leader + k) % 4;
                Client controller = clients[seat == dummy ? declarer : seat];
                int card;
                if (controller != null)
                {
                    if (k == 0)
                    {
                        send(controller, seat == dummy ? "Dummy to lead" : SEATS[seat] + " to lead");
                    }
                    String line = expect(controller, SEATS[seat], "plays");
                    String text = word(line, 3).toUpperCase();
                    card = text.length() == 2 && RANKS.indexOf(text.charAt(0)) != -1 && SUITS.indexOf(text.charAt(1)) != -1
                        ? SUITS.indexOf(text.charAt(1)) * 13 + RANKS.indexOf(text.charAt(0)) : -1;
                    if (!legal(seat, card, led))
                    {
                        throw new Exception("Illegal card from " + SEATS[seat] + ": " + line);
                    }
                }
                else
                {
                    card = serverCard(seat, led);
                }
                hands.get(seat).remove(Integer.valueOf(card));
                sendOthers(controller, SEATS[seat] + " plays " + code(card));
                if (trick == 1 && k == 0)
                {
                    sendOthers(clients[dummy], "Dummy's cards : " + handText(hands.get(dummy)));
                }
                if (k == 0)
                {
                    led = card / 13;
                }
                int rank = (card / 13 == trump ? 100 : card / 13 == led ? 0 : -100) + card % 13;
                if (winner == -1 || rank > best)
                {
                    winner = seat;
                    best = rank;
                }
            }
            if (winner % 2 == declarer % 2)
            {
                won++;
            }
            leader = winner;
        }
        return won;
    }

    boolean legal(int seat, int card, int led)
    {
        List<Integer> hand = hands.get(seat);
        return hand.contains(card) && (led == -1 || card / 13 == led || length(seat, led) == 0);
    }

    /** Leads the highest card of the longest suit; follows with the lowest card of the suit led, else the lowest card. */
    int serverCard(int seat, int led)
    {
        List<Integer> hand = hands.get(seat);
        if (led == -1)
        {
            int longest = hand.get(0) / 13;
            for (int card : hand)
            {
                if (length(seat, card / 13) > length(seat, longest))
                {
                    longest = card / 13;
                }
            }
            int best = -1;
            for (int card : hand)
            {
                if (card / 13 == longest)
                {
                    best = card;
                }
            }
            return best;
        }
        for (int card : hand)
        {
            if (card / 13 == led)
            {
                return card;
            }
        }
        int lowest = hand.get(0);
        for (int card : hand)
        {
            if (card % 13 < lowest % 13)
            {
                lowest = card;
            }
        }
        return lowest;
    }
}
