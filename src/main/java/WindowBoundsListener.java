/*
 * Copies a window's current width, height and screen position into the in-memory configuration
 * whenever the window is moved or resized. The window's descriptor id picks which of four sets of
 * fields is written: ids 0 to 3 map to the first through fourth window, and any other id writes
 * nothing. Values are stored as decimal strings, so a width of 800 becomes "800". Nothing here
 * saves the settings to disk.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Stores a window's size and location in the settings whenever
 * the window is moved or resized.
 */

public
class WindowBoundsListener
	extends ComponentAdapter
	implements Listener
{
	private ResizableWindow window;

	public
	WindowBoundsListener(ResizableWindow theWindow)
	{
		window = theWindow;
	}

	private void
	saveWindowBounds()
	{
		// Size and location are read at the time of each event, so every move or resize overwrites
		// all four values of that window's set.
		switch (window.getDescriptor().getId())
		{
		case 0:
			BridgeGame.iniConfig.firstWindowWidth =
				( Integer.toString(window.getSize().width) );
			BridgeGame.iniConfig.firstWindowHeight =
				( Integer.toString(window.getSize().height) );
			BridgeGame.iniConfig.firstWindowX =
				( Integer.toString(window.getLocation().x) );
			BridgeGame.iniConfig.firstWindowY =
				( Integer.toString(window.getLocation().y) );
			break;
		case 1:
			BridgeGame.iniConfig.secondWindowWidth =
				( Integer.toString(window.getSize().width) );
			BridgeGame.iniConfig.secondWindowHeight =
				( Integer.toString(window.getSize().height) );
			BridgeGame.iniConfig.secondWindowX =
				( Integer.toString(window.getLocation().x) );
			BridgeGame.iniConfig.secondWindowY =
				( Integer.toString(window.getLocation().y) );
			break;
		case 2:
			BridgeGame.iniConfig.thirdWindowWidth =
				( Integer.toString(window.getSize().width) );
			BridgeGame.iniConfig.thirdWindowHeight =
				( Integer.toString(window.getSize().height) );
			BridgeGame.iniConfig.thirdWindowX =
				( Integer.toString(window.getLocation().x) );
			BridgeGame.iniConfig.thirdWindowY =
				( Integer.toString(window.getLocation().y) );
			break;
		case 3:
			BridgeGame.iniConfig.fourthWindowWidth =
				( Integer.toString(window.getSize().width) );
			BridgeGame.iniConfig.fourthWindowHeight =
				( Integer.toString(window.getSize().height) );
			BridgeGame.iniConfig.fourthWindowX =
				( Integer.toString(window.getLocation().x) );
			BridgeGame.iniConfig.fourthWindowY =
				( Integer.toString(window.getLocation().y) );
			break;
		}
	}

	@Override
	public void
	componentMoved(ComponentEvent e)
	{
		saveWindowBounds();
	}

	@Override
	public void
	componentResized(ComponentEvent e)
	{
		saveWindowBounds();
	}
}
