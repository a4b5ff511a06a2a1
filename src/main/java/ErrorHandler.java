/**
 * Reports an exception that no code caught: the thread's tag and the stack trace go to the
 * error output, and BridgeGame.uncaughtCount counts it.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler
{
    private final String tag;

    public ErrorHandler(String tag)
    {
        this.tag = tag;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception)
    {
        synchronized (ErrorHandler.class)
        {
            BridgeGame.uncaughtCount++;
        }
        System.err.println("Uncaught exception in " + tag + " (thread \"" + thread.getName() + "\"):");
        exception.printStackTrace();
    }
}
