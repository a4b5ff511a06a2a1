import java.util.Vector;

/**
 * The calls of each seat. Statically, per seat of the table (BridgeGame's north/east/south/west
 * AuctionBids, with the line each call came in on in the BidNotes). As an object, the log of
 * one evaluation: getCurrent() is the call the rule being checked would make.
 */
public class BidLog {
    private String current;

    public BidLog(String current) {
        this.current = current;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String call) {
        current = call;
    }

    /** Notes a call under a seat (0 North .. 3 West) with the text it came with. */
    public static void addBid(int seat, Auction bid, String line) {
        Vector<String> calls = seat == 0 ? BridgeGame.northAuctionBids : seat == 1 ? BridgeGame.eastAuctionBids
            : seat == 2 ? BridgeGame.southAuctionBids : seat == 3 ? BridgeGame.westAuctionBids : null;
        Vector<String> notes = seat == 0 ? BridgeGame.northBidNotes : seat == 1 ? BridgeGame.eastBidNotes
            : seat == 2 ? BridgeGame.southBidNotes : seat == 3 ? BridgeGame.westBidNotes : null;
        if (calls != null && bid != null) {
            synchronized (calls) {
                calls.addElement(bid.toString());
            }
        }
        if (notes != null) {
            synchronized (notes) {
                notes.addElement(line == null ? "" : line);
            }
        }
    }
}
