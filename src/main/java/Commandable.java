/**
 * The words of the rule language. BidBlockParser swaps a word it finds here for the entry
 * itself, so the parsers can compare words with ==.
 */
public interface Commandable
{
    String[] KEYWORDS = new String[]
    {
        "on", "the", "steps", "in", "remove", "cards", "from", "unplayed", "my", "your", "partner's",
        // operands of the conditions
        "high", "card", "points", "length", "of", "number", "bids", "position", "trick",
        "balanced", "partner", "is", "winning", "I", "can", "follow", "suit", "longest", "trump",
        "last", "bid", "opening", "left-hand", "right-hand", "opponent's",
        // values
        "true", "false", "none",
        // cards and tricks
        "a", "highest", "lowest", "led", "trumps", "forcing", "finessing", "that", "be", "finessed",
        "second", "third", "fourth", "played", "current", "first", "each",
        "clubs", "diamonds", "hearts", "spades", "club", "diamond", "heart", "spade",
        "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
        "jack", "queen", "king", "ace",
        // counter lines
        "set", "assessment", "bidding", "suits", "to", "as", "held", "round", "nearest", "increment",
        "up", "down", "limit", "by"
    };
}
