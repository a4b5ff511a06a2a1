/**
 * The play context of one seat in a deal, as the play-side rule clauses see it: the hands on the
 * table (BridgeTableModel, one per seat, shared with the partner's Formatter) and the seats.
 */
public class Formatter
{
    private final Seat seat;
    private final DealState deal;
    private final TableHand[] tableHands;

    public Formatter(Seat seat, DealState deal)
    {
        this(seat, deal, new TableHand[4]);
    }

    private Formatter(Seat seat, DealState deal, TableHand[] tableHands)
    {
        this.seat = seat;
        this.deal = deal;
        this.tableHands = tableHands;
    }

    /** The hand of seat seatIndex (0 North .. 3 West) on the table. */
    public BridgeTableModel getHand(int seatIndex)
    {
        if (tableHands[seatIndex] == null)
        {
            tableHands[seatIndex] = new TableHand(deal.seats[seatIndex], deal);
        }
        return tableHands[seatIndex];
    }

    /** The same deal seen from the partner's seat. */
    public Formatter getPartner()
    {
        return new Formatter(deal.seats[(seat.getIndex() + 2) % 4], deal, tableHands);
    }

    /** The hand of a card's player (a Seat, Card.getPlayer()); null for anything else. */
    public BridgeTableModel findPlayer(Object cardPlayer)
    {
        return cardPlayer instanceof Seat ? getHand(((Seat) cardPlayer).getIndex()) : null;
    }

    public Seat getSeat()
    {
        return seat;
    }

    public DealState getDeal()
    {
        return deal;
    }
}
