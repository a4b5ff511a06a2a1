/**
 * Gives a component a single switch that turns underlining of its text on or off.
 */
public interface UnderlinableComponent {
    void setUnderline(boolean underline);
}
