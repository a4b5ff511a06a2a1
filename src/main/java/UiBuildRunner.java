/*
 * Runs a fixed sequence of event-dispatch-thread tasks from a background thread:
 * UiToggleTask(false), ContractState creation and initialization when none exists, BuildDone, then
 * UiToggleTask(true). Each invokeAndWait waits for its task, and exceptions are ignored so that
 * later steps, including the final toggle, still run.
 */
import javax.swing.SwingUtilities;

public class UiBuildRunner implements Runnable, NamedTask, Localizable {
    @Override
    public String getTaskName() {
        return "bbrunbldcmnt run";
    }

    @Override
    public void run() {
        try {
            SwingUtilities.invokeAndWait(new UiToggleTask(false));
        }
        catch (Exception e) {}
        if (BridgeGame.contractState == null) {
            BridgeGame.contractState = new ContractState();
            try {
                SwingUtilities.invokeAndWait(new ContractStateInit());
            }
            catch (Exception e) {}
        }
        try {
            SwingUtilities.invokeAndWait(new BuildDone());
        }
        catch (Exception e) {}
        try {
            SwingUtilities.invokeAndWait(new UiToggleTask(true));
        }
        catch (Exception e) {}
    }

    /**
     * Entry point, which runs run on its own thread because invokeAndWait cannot be used on the
     * dispatch thread.
     */
    public static void startBuild() {
        final UiBuildRunner uiBuildRunner = new UiBuildRunner();
        final Thread thread = new Thread(uiBuildRunner, "runbldcmnt");
        thread.setUncaughtExceptionHandler(new ErrorHandler("bbrunbldcmnt"));
        thread.start();
    }
}
