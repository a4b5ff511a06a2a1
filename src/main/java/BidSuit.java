/**
 * The suit or measure a holding clause is about: its name ("high card points", "length") and,
 * when it concerns one suit, the suit's name ("spades"; "" otherwise).
 */
public class BidSuit {
    private final String name;
    private final String suitName;

    public BidSuit(String name, String suitName) {
        this.name = name;
        this.suitName = suitName == null ? "" : suitName.intern();
    }

    public String getName() {
        return name;
    }

    public String getSuitName() {
        return suitName;
    }
}
