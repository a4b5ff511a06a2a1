/** Posts a queued event to the shared event queue from a thread of its own.
 */

public class EventPoster
  implements Runnable, Listener, Localizable {

  /**
   * Marks the start in the game statistics and adds the event to the
   * queue, notifying the waiting thread.
   */

  public void run() {
    // Marked before the event is queued, so the thread that takes the event sees the start already
    // recorded.
    BridgeGame.gameStats.markStarted();

    QueuedEvent handlerEvent = new QueuedEvent("bbrunfinesrf");

    // notify() needs the queue's monitor, or it throws IllegalMonitorStateException. Adding and
    // notifying under the same lock also means a waiting thread wakes to a non-empty queue.
    synchronized (BridgeGame.rundsUtil.queue) {
      BridgeGame.rundsUtil.queue.addElement(handlerEvent);
      BridgeGame.rundsUtil.queue.notify();
    }
  }

  /** Starts the thread that posts the event.
   */

  public static void startEventThread() {
    EventPoster poster = new EventPoster();
    Thread thread = new Thread(poster, "runfinesrf");

    // Attach an uncaught exception handler to the thread.
    Thread.UncaughtExceptionHandler handler =
      new ErrorHandler("bbrunfinesrf") ;
    // Set before start() so that an exception thrown in run() goes to the ErrorHandler.
    thread.setUncaughtExceptionHandler(handler);

    thread.start();
  }
}
