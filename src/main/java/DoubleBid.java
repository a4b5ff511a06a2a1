/**
 * The call "Double".
 */
public class DoubleBid extends Auction {
    /** announced: a call made at the table or read from a record. */
    public DoubleBid(Seat bidder, boolean announced, boolean alertable) {
        super(bidder, 0, -1, "Double", "doubles", alertable);
    }

    @Override
    public boolean isDouble() {
        return true;
    }
}
