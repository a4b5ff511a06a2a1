/*
 * When the user tries to close the window this handler is attached to, it shows a modal dialog
 * telling them to use the menu option instead. showPlayerViewInfo gives the same advice for the
 * partner's-hand view.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class InfoWindowCloseHandler extends WindowAdapter implements Resolvable
{

	@Override
	public void windowClosing(WindowEvent event)
	{
		new Dialogs(BridgeGame.mainWindow, "Info", 
				"To close this window, go to \"Info Window\" in the menu bar, "
				+ "and uncheck the option \"Show Info Window\"."
		, true).run();
	}

	/**
	 * This does not override WindowAdapter, so it runs only when called directly.
	 */
	public void showPlayerViewInfo(WindowEvent event) {
		Dialogs.showMessage(BridgeGame.mainWindow, "Info",
				"To close this window, go to \"Player's View of Partner's Hand\" in the menu bar, "
						+ "and uncheck the option \"Show Player's View of Partner's Hand\"."
				, true);
	}

}
