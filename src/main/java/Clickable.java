import java.awt.Point;

/**
 * Something that reacts to a click in its text pane. The click reaches it on the click worker
 * thread (ClickHandler), never on the event thread.
 */
public interface Clickable {
    void handleClick(Point point, boolean shift, boolean rightButton);
}
