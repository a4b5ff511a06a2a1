/**
 * Something that happened at the table, passed to rule nodes (BaseNode.handleEvent): a call or a
 * card played by a seat. The other of call and play is null.
 */
public class GameEvent {
    public final Seat seat;
    public final Auction call;
    public final Play play;

    public GameEvent(Seat seat, Auction call, Play play) {
        this.seat = seat;
        this.call = call;
        this.play = play;
    }
}
