/**
 * A bid of no trump, "1NT".
 */
public class NoTrumpBid extends Auction {
    /** announced: a call made at the table or read from a record. */
    public NoTrumpBid(Seat bidder, String level, boolean announced, boolean alertable) {
        super(bidder, BidText.toInteger(level), 4, BidText.toInteger(level) + "NT",
            "bids " + BidText.toInteger(level) + "NT", alertable);
    }
}
