/*
 * Lets the user pick a new base font size from a popup chooser and store it in the game settings.
 * Clicking the size field opens one chooser at a time, tracked in fontRequest, and its result
 * arrives in handleFontResult, which updates the field, the hint text and the Set Size button.
 * Confirming writes the size into the settings, saves them and closes the dialog. Closing also
 * clears the global dialog reference that openDialog sets.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog for changing the base font size.
 */

public
class FontSizeDialog
	extends EditorDialog
	implements Listener, Observer, DialogListener,
	           ChooserOwner,
	           Selectable, Localizable
{
	private JPanel panel;
	private TitlePanel messageLabel;
	private JLabel hintLabel;
	private JPanel buttonPanel;
	private ClickableField sizeField;
	private DialogKeyHandler keyHandler;
	private ConfirmButton setSizeButton;
	private CloseButton closeButton;
	private Chooser fontRequest;  // in process
	private String originalFont;

	public static final long VERSION_ID = 87643875425400L;

	public
	FontSizeDialog()
	{
		super("", null, null, null, null, null);
		super.setTitle("Change Font Size");
		fontRequest = null;
		// Captured before buildUi, which copies it into the size field; later chooser results are
		// compared against it to decide whether Set Size is enabled.
		originalFont = BridgeGame.iniConfig.baseFontSize;
		buildUi();
		display(500, 200);
	}

	private void
	buildUi()
	{
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// Row 0 holds the title panel, and rows 1 to 3 below it hold the size field, the hint and
		// the buttons, all in a single column.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(4, 4, 4, 4);
		gridBag.addLayoutComponent(panel, constraints);
		contentPanel.add(panel);
		messageLabel = new TitlePanel("Base Font Size", false);
		panel.add(messageLabel);
		keyHandler = new DialogKeyHandler(this);
		sizeField = new ClickableField(this);
		sizeField.setText(originalFont);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		// A vertical weight of 10, against 1 for the hint row and 0 for the other rows, gives the
		// size field row most of any spare height.
		constraints.weighty = 10;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		gridBag.addLayoutComponent(sizeField, constraints);
		contentPanel.add(sizeField);
		hintLabel = new JLabel("Click on current value to change");
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		gridBag.addLayoutComponent(hintLabel, constraints);
		contentPanel.add(hintLabel);
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(4, 4, 4, 4);
		gridBag.addLayoutComponent(buttonPanel, constraints);
		contentPanel.add(buttonPanel);
		buttonPanel.setForeground(ColorScheme.foreground);
		buttonPanel.setBackground(ColorScheme.background);
		setSizeButton = new ConfirmButton(this, " Set Size ");
		buttonPanel.add(setSizeButton);
		// Stays disabled until the chooser returns a size different from the original one.
		setSizeButton.setEnabled(false);
		closeButton = new CloseButton(this);
		buttonPanel.add(closeButton);
	}

	/**
	 * Opens a chooser over the size field, closing any chooser
	 * that is still open.
	 */
	public void
	openFontChooser()
	{
		// Closes any chooser still open, so that fontRequest only ever tracks one chooser.
		if (fontRequest != null)
		{
			cancelRequest();
		}
		MenuItem2 current = new MenuItem2("Font");
		current.select( sizeField.getText() );
		int xPos;
		int yPos;
		int hWidth;
		int vHeight;
		// If the field's bounds cannot be read, the chooser is placed with a 1 by 1 box at
		// position 1,1 instead of failing.
		try
		{
			xPos = sizeField.getX();
			yPos = sizeField.getY();
			hWidth = sizeField.getWidth();
			vHeight = sizeField.getHeight();
		}
		catch (Exception ignore)
		{
			xPos = 1;
			yPos = 1;
			hWidth = 1;
			vHeight = 1;
		}
		fontRequest = new PopupChooser(
			this,
			this,
			current,
			fontSizeNames,
			null,
			sizeField,
			xPos,
			yPos,
			hWidth,
			vHeight,
			-1,
			false);
		try
		{
			// The chooser is shown later on the Swing event thread; any exception raised while
			// queueing it is ignored.
			SwingUtilities.invokeLater(
				new ShowChooser( ( (PopupChooser) fontRequest ) ) );
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void
	closeDialog()
	{
		// Clearing the global reference lets openDialog build a fresh dialog the next time it is
		// called.
		BridgeGame.fontSizeDialog = null;
		super.dispose();
	}

	public static void
	openDialog()
	{
		BridgeGame.fontSizeDialog = new FontSizeDialog();
	}

	@Override
	public void
	handleFontResult(
		MenuItem2 item,
		String font,
		boolean isMono,
		Chooser session)
	{
		if (font == originalFont)
		{
			sizeField.setText(font);
			setSizeButton.setEnabled(false);
			hintLabel.setText("Click on current value to change");
		}
		else
		{
			sizeField.setText(font);
			setSizeButton.setEnabled(true);
			hintLabel.setText("Click on \"Set Size\" button and then restart the game");
		}
		// Only clears the tracked chooser when the result comes from that chooser, so a late
		// result from a cancelled one leaves a newer chooser in place.
		if (session == fontRequest)
		{
			fontRequest = null;
		}
	}

	@Override
	public void
	onRequestFinished(Chooser session)
	{
		if (session == fontRequest)
		{
			fontRequest = null;
		}
	}

	@Override
	public void
	cancelRequest()
	{
		// Returns at once when no chooser is open.
		if (fontRequest == null)
		{
			return;
		}
		fontRequest.closeDialog();
		fontRequest = null;
	}

	@Override
	public void
	setRequest(Chooser session)
	{
		fontRequest = session;
	}

	@Override
	public Chooser
	getRequest()
	{
		return fontRequest;
	}

	@Override
	public void
	confirm(boolean success)
	{
		// The trimmed field text becomes the stored base size, and the settings are written out
		// before the dialog closes.
		String newSize = sizeField.getText().trim();
		if (newSize != originalFont)
		{
			BridgeGame.iniConfig.baseFontSize = newSize;
			BridgeGame.iniSettings.save();
			closeDialog();
		}
	}
}
