/**
 * Sets BridgeGame.mouseOn under stateLock, arming the flag that a single text-pane click then
 * consumes.
 */
public class MouseOnEnabler implements Runnable, Task, Localizable {
   @Override
   public String getTaskName() {
      return "bbrunmouseon run";
   }

   @Override
   public void run() {
      synchronized (BridgeGame.stateLock) {
         BridgeGame.mouseOn = true;
      }
   }
}
