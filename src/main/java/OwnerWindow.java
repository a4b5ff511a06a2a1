import java.awt.Point;

/**
 * The receiver of the clicks in one text pane; ClickHandler calls it on the click worker thread.
 */
public interface OwnerWindow {
    void clickAt(Point point);
}
