/**
 * The phrases the menu labels of the rule editors stand for.
 */
public class Aliases {
    private static final String[] LABELS = { "a named card", "a ranked card", "a winning card", "a forcing card",
        "a card on a trick" };
    private static final String[] PHRASES = { "the ace of the suit led", "the highest card of the suit led",
        "the lowest winning card", "the forcing card", "the card led on the current trick" };

    /** The phrase a menu label stands for; the literal "" when the token is no alias. */
    public static String resolveAlias(String token) {
        int index = TextFormat.indexOf(token == null ? null : token.trim(), LABELS);
        return index < 0 ? "" : PHRASES[index];
    }
}
