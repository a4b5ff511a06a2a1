/**
 * The last step of a build on the event thread: the main window shows the new state.
 */
public class BuildDone implements Runnable
{
    @Override
    public void run()
    {
        if (BridgeGame.mainWindow != null)
        {
            BridgeGame.mainWindow.refresh();
        }
    }
}
