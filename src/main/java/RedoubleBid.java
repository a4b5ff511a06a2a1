/**
 * The call "Redouble".
 */
public class RedoubleBid extends Auction {
    /** announced: a call made at the table or read from a record. */
    public RedoubleBid(Seat bidder, boolean announced, boolean alertable) {
        super(bidder, 0, -1, "Redouble", "redoubles", alertable);
    }

    @Override
    public boolean isRedouble() {
        return true;
    }
}
