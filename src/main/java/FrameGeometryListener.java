import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Every move or resize overwrites one set of size and position strings in BridgeGame.iniConfig.
 * Which set is chosen by the flags given at construction.
 */
public class FrameGeometryListener extends ComponentAdapter {
  /** Responds to GameFrame movement or resizing by updating the associated
   *  values in the BridgeGame.iniConfig object.
   */

  private GameFrame window;

  /** A boolean value indicating whether the associated window is the primary.
   */

  private boolean isPrimary;

  /** A boolean value indicating whether the associated window is the secondary.
   */

  private boolean isSecondary;

  /** Constructs a listener.
   * @param window the GameFrame with which the listener is associated
   * @param isPrimary a boolean value indicating whether the associated
   *  window is the primary
   * @param isSecondary a boolean value indicating whether the associated
   *  window is the secondary
   */

  public FrameGeometryListener(GameFrame window, boolean isPrimary,
        boolean isSecondary) {
    super();
    this.window = window;
    this.isPrimary = isPrimary;
    this.isSecondary = isSecondary;
  }

  /** Responds to movement of the associated GameFrame by updating the
   *  initialization data.
   */

  public void componentMoved(ComponentEvent event) {
    // This can fire many times during a drag, and each event overwrites the values stored before.
    saveGeometry();
  }

  /** Responds to resizing of the associated GameFrame by updating the
   *  initialization data.
   */

  public void componentResized(ComponentEvent event) {
    saveGeometry();
  }

  /** Updates the initialization data to record the current position
   *  and size of the associated GameFrame.
   */

  private void saveGeometry() {
    // If both flags are true, primary wins. If neither is true, the default set is written.
    if (isPrimary) {
      // Width, height, x and y are stored as decimal strings, for example "800", not as numbers.
      BridgeGame.iniConfig.primaryWidth =
        Integer.toString(window.getSize().width);
      BridgeGame.iniConfig.primaryHeight =
        Integer.toString(window.getSize().height);
      BridgeGame.iniConfig.primaryX =
        Integer.toString(window.getLocation().x);
      BridgeGame.iniConfig.primaryY =
        Integer.toString(window.getLocation().y);
    } else if (isSecondary) {
      BridgeGame.iniConfig.secondaryWidth =
        Integer.toString(window.getSize().width);
      BridgeGame.iniConfig.secondaryHeight =
        Integer.toString(window.getSize().height);
      BridgeGame.iniConfig.secondaryX =
        Integer.toString(window.getLocation().x);
      BridgeGame.iniConfig.secondaryY =
        Integer.toString(window.getLocation().y);
    } else {
      BridgeGame.iniConfig.defaultWidth =
        Integer.toString(window.getSize().width);
      BridgeGame.iniConfig.defaultHeight =
        Integer.toString(window.getSize().height);
      BridgeGame.iniConfig.defaultX =
        Integer.toString(window.getLocation().x);
      BridgeGame.iniConfig.defaultY =
        Integer.toString(window.getLocation().y);
    }
  }
}
