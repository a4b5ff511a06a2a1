/*
 * Copies the window's position and size into BridgeGame.iniConfig as decimal strings each time the
 * component is moved or resized, so the config holds the latest geometry reported.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class WindowGeometryListener extends ComponentAdapter {
   private ResizableWindow component;

   public WindowGeometryListener(ResizableWindow component) {
      this.component = component;
   }

   @Override
   public void componentMoved(ComponentEvent event) {
      updateLocation();
   }

   @Override
   public void componentResized(ComponentEvent event) {
      updateSize();
   }

   private void updateLocation() {
      // getLocation is read twice. Each call gives a Point copy, and only x and y are taken.
      int x = component.getLocation().x;
      int y = component.getLocation().y;
      BridgeGame.iniConfig.locationX = Integer.toString(x);
      BridgeGame.iniConfig.locationY = Integer.toString(y);
   }

   /**
    * Width and height are stored separately, for example "800" and "600" for an 800 by 600 window.
    */
   private void updateSize() {
      BridgeGame.iniConfig.sizeWidth = Integer.toString(component.getSize().width);
      BridgeGame.iniConfig.sizeHeight = Integer.toString(component.getSize().height);
   }
}
