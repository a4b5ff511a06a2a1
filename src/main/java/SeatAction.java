/**
 * The latest action of a seat: its last call and its last card. NetrunPlayer stores a call or a
 * card received from the network here before it is registered; DealState.addBid and addPlay
 * record each registered one.
 */
public class SeatAction
{
    public Auction bid;
    public Play play;
}
