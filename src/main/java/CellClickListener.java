import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the trick grid of the game table: a click ends the pause the robots make after a
 * card or a trick, so the play goes on at once.
 */
public class CellClickListener extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent event) {
        if (BridgeGame.trickAnimator != null) {
            BridgeGame.trickAnimator.skip();
        }
    }
}
