/**
 * A seat at the table of one deal: index 0 North, 1 East, 2 South, 3 West. In the rule editors a
 * Seat also stands for the rule section an editor works in (RuleEditorPanel.ruleGroup,
 * RulesetTalkSet.parentSection); such a seat may have no deal.
 */
public class Seat implements Observer
{
    private final int index;
    private final DealState deal;
    private final SeatAction lastAction = new SeatAction();

    public Seat(int index, DealState deal)
    {
        this.index = index;
        this.deal = deal;
    }

    public int getIndex()
    {
        return index;
    }

    public String getName()
    {
        return index >= 0 && index < 4 ? SEAT_NAMES[index] : "";
    }

    public DealState getDeal()
    {
        return deal;
    }

    private Seat seatAt(int offset)
    {
        return deal == null ? null : deal.seats[(index + offset) % 4];
    }

    public Seat getPartner()
    {
        return seatAt(2);
    }

    /** The next seat clockwise, who plays after this one. */
    public Seat getLeftHandOpponent()
    {
        return seatAt(1);
    }

    /** This seat's cards: the deal's hands[index]. */
    public DealtHand getHand()
    {
        return deal == null || deal.hands == null ? null : deal.hands[index];
    }

    public SeatAction getLastAction()
    {
        return lastAction;
    }

    /** This seat's last call in the auction, null if it has made none. */
    public Auction getLastBid()
    {
        return ownCall(1);
    }

    /** This seat's call before its last one, null if none. */
    public Auction getPreviousBid()
    {
        return ownCall(2);
    }

    private Auction ownCall(int fromEnd)
    {
        for (int i = deal == null ? -1 : deal.calls.size() - 1; i >= 0; i--)
        {
            Auction call = deal.calls.elementAt(i);
            if (call.bidder != null && call.bidder.getIndex() == index && --fromEnd == 0)
            {
                return call;
            }
        }
        return null;
    }

    /** True when the seat holds that card ("A", "spades") unplayed. */
    public boolean holdsCard(String rankName, String suitName)
    {
        DealtHand hand = getHand();
        Card card = hand == null ? null
            : hand.findCard(DealtHand.suitIndex(suitName), TextFormat.indexOfAny(rankName, RANK_NAMES, RANK_LETTERS));
        return card != null && !hand.isPlayed(card);
    }

    /** "trick number": the trick the next card goes to (Integer); null for other names. */
    public Object getValue(String name)
    {
        if ("trick number".equalsIgnoreCase(name) && deal != null)
        {
            return Integer.valueOf(deal.getTrickNumber());
        }
        return null;
    }

    /**
     * Rule-section role (RulesetTalkSet.refreshParent): a section keeps no view of its own, the
     * editors rebuild theirs, so there is nothing to mark.
     */
    public void setNeedsRefresh(boolean needsRefresh)
    {
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
