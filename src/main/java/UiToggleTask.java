/**
 * Turns the main window's menus off (false) or back on (true) while a build runs; run on the
 * event thread.
 */
public class UiToggleTask implements Runnable
{
    private final boolean enable;

    public UiToggleTask(boolean enable)
    {
        this.enable = enable;
    }

    @Override
    public void run()
    {
        if (BridgeGame.mainWindow == null)
        {
            return;
        }
        if (enable)
        {
            BridgeGame.mainWindow.enableMenus();
        }
        else
        {
            BridgeGame.mainWindow.disableMenus();
        }
    }
}
