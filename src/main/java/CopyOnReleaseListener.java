/*
 * Copies a text pane's selection to the clipboard when the mouse button is released, then
 * collapses the selection to its end, so a drag-select copies at once while a plain click does
 * nothing.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;

public
class CopyOnReleaseListener
	extends MouseAdapter
{
	private TextPaneHost owner;
	private JTextPane textPane;

	public
	CopyOnReleaseListener(TextPaneHost attachTo, JTextPane source)
	{
		owner = attachTo;
		textPane = source;
	}

	@Override
	public void
	mouseClicked(MouseEvent e)
	{
	}

	/**
	 * Copies any selected text to the clipboard and then
	 * collapses the selection.
	 */
	@Override
	public void
	mouseReleased(MouseEvent e)
	{
		// Equal start and end means nothing is selected, so a plain click leaves the clipboard
		// unchanged.
		if (textPane.getSelectionStart() != textPane.getSelectionEnd())
		{
			textPane.copy();
			textPane.setSelectionStart(textPane.getSelectionEnd());
		}
	}
}
