/*
 * Runs a build setup on a worker thread. It runs UiToggleTask(false) on the Swing event thread and
 * creates this seat's BiddingEditor and SeatPanelTask if there is none yet. It then reinitializes
 * the game and its stats, queues a "bbrunbldnet" event for whatever waits on rundsUtil.queue, and
 * runs UiToggleTask(true). If autoStart is set, it finally launches buildIndex. startBuild wraps
 * the runner in a thread named "runbldnet" that has an ErrorHandler attached.
 */
import javax.swing.SwingUtilities;

public class BackgroundBuildRunner implements Runnable, Task, Listener, Localizable {
   private int buildIndex;
   private boolean autoStart;

   public BackgroundBuildRunner(int buildIndex, boolean autoStart) {
      this.buildIndex = buildIndex;
      this.autoStart = autoStart;
   }

   @Override
   public String getTaskName() {
      return "bbrunbldnet run";
   }

   @Override
   public void run() {
      try {
         // invokeAndWait blocks this worker until the task has run on the event thread. Its
         // checked exceptions are swallowed, so the setup still goes on if the toggle fails.
         SwingUtilities.invokeAndWait(new UiToggleTask(false));
      } catch (Exception ignored) {
      }
      // The editor is created once for each buildIndex. Later runs reuse it and skip
      // SeatPanelTask.
      if (BridgeGame.seatWindows[buildIndex] == null) {
         BridgeGame.seatWindows[buildIndex] = new BiddingEditor(buildIndex);
         try {
            SwingUtilities.invokeAndWait(new SeatPanelTask(buildIndex));
         } catch (Exception ignored) {
         }
      }
      GameInit.initialize();
      BridgeGame.gameStats.resetStats();
      QueuedEvent event = new QueuedEvent("bbrunbldnet");
      // The add and the notify must both hold the queue's monitor, or notify throws
      // IllegalMonitorStateException. Only one waiting thread is woken.
      synchronized (BridgeGame.rundsUtil.queue) {
         BridgeGame.rundsUtil.queue.addElement(event);
         BridgeGame.rundsUtil.queue.notify();
      }
      try {
         SwingUtilities.invokeAndWait(new UiToggleTask(true));
      } catch (Exception ignored) {
      }
      // Launching comes after the second toggle, so it only starts once the event has been queued.
      if (autoStart) {
         IndexLauncher.launch(buildIndex);
      }
   }

   /**
    * Defaults autoStart to false, so the build is prepared but not launched.
    */
   public static void startBuild(int buildIndex) {
      startBuild(buildIndex, false);
   }

   public static void startBuild(int buildIndex, boolean autoStart) {
      BackgroundBuildRunner task = new BackgroundBuildRunner(buildIndex, autoStart);
      Thread thread = new Thread(task, "runbldnet");
      thread.setUncaughtExceptionHandler(new ErrorHandler("bbrunbldnet"));
      thread.start();
   }
}
