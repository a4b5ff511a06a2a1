import java.util.Vector;

/**
 * One deal of a deal file: the DEAL line, the dealer line ("North neither Board 7": dealer or
 * NEXT, then optionally the vulnerability, then a title), the four hands given as suit lines
 * ("S A K 7 3", "HEARTS QJ4", "C -"), and optionally the recorded Bids and Play lines.
 */
public class Deal implements Observer
{
    /** Vulnerability words as DealState keeps them, and the other spellings a file may use. */
    private static final String[] VULNERABLE = { "neither", "N/S", "E/W", "both" };
    private static final String[] VULNERABLE_ALIASES = { "none", "NS", "EW", "all" };

    public DealSet dealSet;
    public String title;
    public String dealLine;
    public String dealerLine;
    public Vector<String> comments = new Vector<String>();
    public String bids = "";
    public String play = "";
    public int dealer = -1;
    public String vulnerability = "neither";
    public String boardTitle = "";

    /** The hand (0-3) each card (suit * 13 + rank) was dealt to, -1 if none. */
    private int[] owner = new int[52];

    public Deal(DealSet dealSet, String title, String dealLine)
    {
        this.dealSet = dealSet;
        this.title = title;
        this.dealLine = dealLine;
        dealerLine = null;
        java.util.Arrays.fill(owner, -1);
    }

    /** The board number of a "Deal 7" line, else the deal's place in its file. */
    public String getBoardId()
    {
        String id = TextFormat.word(dealLine, 2);
        return id.length() > 0 ? id : Integer.toString(dealSet.deals.indexOf(this) + 1);
    }

    /** A suit line for hand 0-3 (North .. West). Returns "" or an error. */
    public String addSuit(int hand, String line)
    {
        String suitWord = TextFormat.word(line, 1).toUpperCase();
        int suit = "CDHS".indexOf(suitWord.charAt(0));
        String cards = TextFormat.wordsFrom(line, 2).toUpperCase().replace("10", "T");
        for (int i = 0; i < cards.length(); i++)
        {
            char c = cards.charAt(i);
            if (c == ' ' || c == '\t' || c == '-' || c == '.' || c == ',')
            {
                continue;
            }
            int rank = "23456789TJQKA".indexOf(c);
            if (rank == -1)
            {
                return "Invalid card \"" + c + "\" in line \"" + line + "\" of " + title + ".";
            }
            int card = suit * 13 + rank;
            if (owner[card] != -1 && owner[card] != hand)
            {
                return "The " + RANK_LETTERS[rank] + SUIT_LETTERS[suit] + " is dealt twice in " + title + ".";
            }
            owner[card] = hand;
        }
        return "";
    }

    public void setBids(String text)
    {
        bids = text.trim();
    }

    public void setPlay(String text)
    {
        play = text.trim();
    }

    /**
     * Reads the dealer line and checks the hands: each holds 13 cards, except that one empty
     * hand is given the 13 cards the others lack. Returns "" or an error. (matchCount, the
     * MATCH/BATCH lines read so far, does not change the deal.)
     */
    public String complete(int matchCount)
    {
        if (dealerLine == null)
        {
            return "No dealer line in " + title + ".";
        }
        String word = TextFormat.word(dealerLine, 1);
        dealer = indexOf(word, SEAT_NAMES);
        if (word.equalsIgnoreCase("NEXT"))
        {
            int index = dealSet.deals.indexOf(this);
            dealer = index > 0 ? (dealSet.deals.elementAt(index - 1).dealer + 1) % 4 : 0;
        }
        if (dealer == -1)
        {
            return "Invalid dealer \"" + word + "\" in " + title + ".";
        }
        int vul = indexOf(TextFormat.word(dealerLine, 2), VULNERABLE);
        if (vul == -1)
        {
            vul = indexOf(TextFormat.word(dealerLine, 2), VULNERABLE_ALIASES);
        }
        if (vul == -1)
        {
            vulnerability = "neither";
            boardTitle = TextFormat.wordsFrom(dealerLine, 2).trim();
        }
        else
        {
            vulnerability = VULNERABLE[vul];
            boardTitle = TextFormat.wordsFrom(dealerLine, 3).trim();
        }

        int[] count = new int[5];
        for (int card = 0; card < 52; card++)
        {
            count[owner[card] + 1]++;
        }
        int empty = -1;
        for (int hand = 0; hand < 4; hand++)
        {
            if (count[hand + 1] == 0 && count[0] == 13 && empty == -1)
            {
                empty = hand;
            }
            else if (count[hand + 1] != 13)
            {
                return SEAT_NAMES[hand] + " has " + count[hand + 1] + " cards in " + title + ".";
            }
        }
        if (empty != -1)
        {
            for (int card = 0; card < 52; card++)
            {
                if (owner[card] == -1)
                {
                    owner[card] = empty;
                }
            }
        }
        return "";
    }

    /** The cards of hand 0-3, in suit order clubs .. spades, each suit from two to ace. */
    public Vector<Card> getCards(int hand)
    {
        Vector<Card> cards = new Vector<Card>();
        for (int card = 0; card < 52; card++)
        {
            if (owner[card] == hand)
            {
                cards.addElement(new Card(card / 13, card % 13));
            }
        }
        return cards;
    }

    private static int indexOf(String word, String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equalsIgnoreCase(word))
            {
                return i;
            }
        }
        return -1;
    }
}
