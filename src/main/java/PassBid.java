/**
 * The call "Pass".
 */
public class PassBid extends Auction {
    /** announced: a call made at the table or read from a record. */
    public PassBid(Seat bidder, boolean announced, boolean alertable) {
        super(bidder, 0, -1, "Pass", "passes", alertable);
    }

    @Override
    public boolean isPass() {
        return true;
    }
}
