/**
 * What partner knows of a seat's hand: the ranges the seat's calls so far have shown (the
 * Bidding of its last call).
 */
public class Knowledge {
    public final Seat seat;

    public Knowledge(Seat seat) {
        this.seat = seat;
    }

    /** The fact an operand is about, known when the seat's calls have shown a range for it. */
    public KnownFact findKnown(Clause clause) {
        String key = Bidding.keyOf(clause);
        Auction last = seat == null ? null : seat.getLastBid();
        boolean known = key != null && last != null && last.getState().shows(key);
        return new KnownFact(key == null ? clause.describe() : key, known);
    }
}
