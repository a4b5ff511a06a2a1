/**
 * One fact about a seat's hand as partner sees it: whether the seat's calls have told it.
 */
public class KnownFact {
    public final String name;
    public final boolean known;

    public KnownFact(String name, boolean known) {
        this.name = name;
        this.known = known;
    }
}
