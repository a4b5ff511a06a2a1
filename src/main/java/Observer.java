/**
 * Card and seat tables, shared by the classes that handle seats and cards. Seats are indexed
 * North 0, East 1, South 2, West 3; suits clubs 0, diamonds 1, hearts 2, spades 3; ranks two 0
 * to ace 12.
 */
public interface Observer
{
    String[] SEAT_NAMES = new String[] { "North", "East", "South", "West" };
    String[] SEAT_LETTERS = new String[] { "N", "E", "S", "W" };
    String[] SUIT_NAMES = new String[] { "clubs", "diamonds", "hearts", "spades" };
    String[] SUIT_ALIASES = new String[] { "club", "diamond", "heart", "spade" };
    String[] SUIT_LETTERS = new String[] { "C", "D", "H", "S" };
    String[] SUIT_SYMBOLS = new String[] { "\u2663", "\u2666", "\u2665", "\u2660" };
    String[] RANK_NAMES = new String[] { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };
    String[] RANK_LETTERS = new String[] { "2", "3", "4", "5", "6", "7", "8", "9", "T", "J", "Q", "K", "A" };
    String[] BID_SUITS = new String[] { "C", "D", "H", "S", "NT" };
}
