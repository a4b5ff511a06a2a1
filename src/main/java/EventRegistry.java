/**
 * The editor event last delivered to the observer window (BridgeGame.observerWindow).
 */
public class EventRegistry {
    static volatile ActionEvent current;

    /** The current event, or null when no observer has been given one. */
    public static ActionEvent current() {
        return current;
    }
}
