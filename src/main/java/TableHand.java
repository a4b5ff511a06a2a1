import java.util.Vector;

/**
 * One seat's hand on the table, the BridgeTableModel the play-side clauses read (through
 * Formatter.getHand). Cards are counted among the unplayed ones, except getHandCard. Listeners
 * are card lists: each event names cards that left this hand, and every listener drops them.
 */
public class TableHand implements BridgeTableModel, Observer
{
    private final Seat seat;
    private final DealState deal;
    private final Vector<TableListener> listeners = new Vector<TableListener>();

    public TableHand(Seat seat, DealState deal)
    {
        this.seat = seat;
        this.deal = deal;
    }

    private DealtHand hand()
    {
        return deal.hands[seat.getIndex()];
    }

    private Vector<Card> unplayed()
    {
        return hand().getUnplayed();
    }

    /** Tricks completed so far. */
    public int getTrickCount()
    {
        int count = 0;
        for (Trick trick : deal.tricks)
        {
            if (trick.isComplete())
            {
                count++;
            }
        }
        return count;
    }

    /** This seat's last call ("1NT", "Pass"), null if it has made none. */
    public String describeBid()
    {
        Auction call = seat.getLastBid();
        return call == null ? null : call.toString();
    }

    /** This seat's call number i (0 = its first), null if none. */
    public String describeBid(int i)
    {
        for (Auction call : deal.calls)
        {
            if (call.bidder != null && call.bidder.getIndex() == seat.getIndex() && i-- == 0)
            {
                return call.toString();
            }
        }
        return null;
    }

    public String getSeatName()
    {
        return seat.getName();
    }

    public String getContract()
    {
        return deal.getContractText();
    }

    public String getDeclarer()
    {
        return deal.declarer == null ? "" : deal.declarer.getName();
    }

    public String getVulnerability()
    {
        return deal.vulnerability;
    }

    /** The number of unplayed cards. */
    public int length()
    {
        return unplayed().size();
    }

    /** This side's score once the play is over ("+420", "-50"), else "". */
    public String getScoreText()
    {
        if (!deal.isPlayOver())
        {
            return "";
        }
        int score = seat.getIndex() % 2 == 0 ? deal.score() : -deal.score();
        return score > 0 ? "+" + score : Integer.toString(score);
    }

    /** "Trick n" during the play, else "". */
    public String getRoundText()
    {
        return deal.phase == 2 ? "Trick " + deal.getTrickNumber() : "";
    }

    /** Who plays this hand's cards: the declarer for the dummy's hand, else the seat itself. */
    public String getPlayerName()
    {
        return seat == deal.getDummySeat() ? deal.declarer.getName() : seat.getName();
    }

    public String getPartnerName()
    {
        return deal.seats[(seat.getIndex() + 2) % 4].getName();
    }

    public int getTricksWon()
    {
        return deal.tricksWon(seat.getIndex() % 2);
    }

    /** Tricks this side needs: to make the contract, or as defenders to beat it; 0 with no contract. */
    public int getTricksNeeded()
    {
        if (deal.contract == null || deal.declarer == null)
        {
            return 0;
        }
        int level = deal.contract.getLevel();
        return deal.declarer.getIndex() % 2 == seat.getIndex() % 2 ? level + 6 : 8 - level;
    }

    public int findCardIndex(Card card)
    {
        return unplayed().indexOf(card);
    }

    public void addToHand(Card card)
    {
        hand().addCard(card);
    }

    /** The card leaves play (it stays listed as played); the listeners are told. */
    public void removeFromHand(Card card)
    {
        hand().playCard(card);
        TableListener event = new TableListener(SEAT_LETTERS[seat.getIndex()]);
        event.addCard(card);
        fireEvent(event);
    }

    /** Unplayed card number index (by suit and rank), null if out of range. */
    public Card getCard(int index)
    {
        Vector<Card> cards = unplayed();
        return index >= 0 && index < cards.size() ? cards.elementAt(index) : null;
    }

    /** Dealt card number index (clubs to spades, high to low, played ones included), or null. */
    public Card getHandCard(int index)
    {
        for (TableListener suit : hand().getCards())
        {
            if (index < suit.size())
            {
                return index < 0 ? null : suit.getCard(index);
            }
            index -= suit.size();
        }
        return null;
    }

    public Card getCard(String label)
    {
        return getCard(label, false);
    }

    /** The unplayed card with that code or name ("AS", "10S", "ace of spades"), or null. */
    public Card getCard(String label, boolean updateStatus)
    {
        Card found = null;
        for (Card card : unplayed())
        {
            if (card.getCode().equalsIgnoreCase(label) || card.getName().equalsIgnoreCase(label)
                || (card.getRank() + SUIT_LETTERS[card.suit]).equalsIgnoreCase(label))
            {
                found = card;
            }
        }
        if (updateStatus)
        {
            refreshDisplay();
        }
        return found;
    }

    /** The highest unplayed card of the suit, null if there is none. */
    public Card getCard(int suitIndex, boolean updateStatus)
    {
        Card found = null;
        for (Card card : unplayed())
        {
            if (card.suit == suitIndex)
            {
                found = card;
            }
        }
        if (updateStatus)
        {
            refreshDisplay();
        }
        return found;
    }

    public void addListener(TableListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.addElement(listener);
        }
    }

    public void removeListener(TableListener listener)
    {
        listeners.removeElement(listener);
    }

    public void fireEvent(TableListener event)
    {
        for (TableListener listener : new Vector<TableListener>(listeners))
        {
            listener.tableChanged(event);
        }
    }

    /** The auction in rows of four, columns North, East, South, West; "" where no call is. */
    public String[][] getHistoryTable()
    {
        int first = deal.dealer == null ? 0 : deal.dealer.getIndex();
        int count = deal.calls.size();
        String[][] table = new String[(first + count + 3) / 4][4];
        for (int i = 0; i < table.length * 4; i++)
        {
            int call = i - first;
            table[i / 4][i % 4] = call >= 0 && call < count ? deal.calls.elementAt(call).toString() : "";
        }
        return table;
    }

    /** The listeners followed the last deal's cards; a new deal starts without them. */
    public void startNewDeal()
    {
        listeners.clear();
    }

    /** Tells the listeners every card of this hand played so far. */
    public void refreshDisplay()
    {
        TableListener event = new TableListener(SEAT_LETTERS[seat.getIndex()]);
        Vector<Card> unplayed = unplayed();
        for (TableListener suit : hand().getCards())
        {
            for (int i = 0; i < suit.size(); i++)
            {
                if (!unplayed.contains(suit.getCard(i)))
                {
                    event.addCard(suit.getCard(i));
                }
            }
        }
        fireEvent(event);
    }
}
