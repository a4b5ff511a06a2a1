/**
 * The words of the rule language. BidBlockParser swaps a word it finds here for the entry
 * itself, so the parsers can compare words with ==.
 */
public interface Commandable
{
    String[] KEYWORDS = new String[]
    {
        "on", "the", "steps", "in", "remove", "cards", "from", "unplayed", "my", "your", "partner's"
    };
}
