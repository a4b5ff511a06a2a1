/**
 * The "Bids" and "Play" lines of a deal record in an RBG deal file. Calls are written from the
 * dealer on, one word each: "1S P 2NT X XX P P P"; the play as each trick's leader letter and its
 * cards: "W 4S 5S 9S 6S E 9C ...".
 */
public class PlayRecord
{
    public String bidText;
    public String playText;

    /** Starts with the given bid text and no play. */
    public PlayRecord(String bidText)
    {
        this.bidText = bidText;
        playText = "";
    }

    /**
     * Takes the auction of the deal the game window holds. The dealer and the option settings
     * are part of other lines of the record, not of the Bids line.
     */
    public void setDeal(String dealer, Object settings)
    {
        bidText = bidText(BridgeGame.gameWindowController.getSeat(0).getDeal());
    }

    public void setPlay(String playText)
    {
        this.playText = playText;
    }

    /** The calls of the deal in order, as in a Bids line. */
    public static String bidText(DealState deal)
    {
        String text = "";
        for (int i = 0; i < deal.calls.size(); i++)
        {
            text += (i == 0 ? "" : " ") + callText(deal.calls.elementAt(i));
        }
        return text;
    }

    /** One call as a Bids word: "1NT", "4S", "P", "X", "XX". */
    private static String callText(Auction call)
    {
        if (call.isPass())
        {
            return "P";
        }
        if (call.isDouble())
        {
            return "X";
        }
        if (call.isRedouble())
        {
            return "XX";
        }
        return call.toString();
    }
}
