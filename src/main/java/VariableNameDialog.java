/*
 * Asks for a suit preference variable name and then either adds it to the bid's variable set or
 * renames an existing variable. A null variable argument means adding; otherwise the old name
 * appears in the title, prefills the field and is replaced on confirm. Called without commit,
 * confirm only validates the name and updates the message and button. Called with commit and a
 * valid name, it updates the name map and the list, refreshes the editor and closes the window.
 * Empty and duplicate names are refused with a message.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Dialog for adding or renaming a suit preference variable.
 */

public
class VariableNameDialog
	extends EditorDialog
	implements Listener, Observer, DialogListener,
	           Selectable, Localizable
{
	private JPanel panel;
	private TitlePanel messageLabel;
	private JTextField nameField;
	private DialogKeyHandler   keyHandler;
	private ConfirmButton okButton;
	private CancelButton cancelButton;
	private String originalName;  // null when adding a new variable

	public static final long VERSION_ID = 4677844401L;


	public
	VariableNameDialog(
		BiddingEditor hosting,
		Bid bid,
		EditorPart anchorPart,
		AbstractTalkgroup preferences,
		String variable)
	{
		super("", hosting, bid, null, anchorPart, preferences);
		originalName = variable;
		buildUi();
		display(0, 0);
	}

	private void
	buildUi()
	{
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(4, 4, 4, 4);
		gridBag.addLayoutComponent(panel, constraints);
		contentPanel.add(panel);
		// The title and the button text both depend on whether a name was passed in.
		if (originalName == null)
		{
			messageLabel = new TitlePanel("Add a suit preference variable", false);
		}
		else
		{
			messageLabel = new TitlePanel(
				("Rename suit preference variable \"" + originalName + "\""),
				false);
		}
		panel.add(messageLabel);
		keyHandler = new DialogKeyHandler(this);
		nameField = new JTextField(85);
		nameField.setFont(BridgeGame.monoFontMedium);
		nameField.setForeground(ColorScheme.foreground);
		nameField.setBackground(ColorScheme.background);
		nameField.addKeyListener(keyHandler);
		if (originalName != null)
		{
			nameField.setText(originalName);
		}
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 10;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.BOTH;
		gridBag.addLayoutComponent(nameField, constraints);
		contentPanel.add(nameField);
		if (originalName == null)
		{
			okButton = new ConfirmButton(this," Add variable ");
		}
		else
		{
			okButton = new ConfirmButton(this," Rename variable ");
		}
		// Starts disabled; after that, its state is set through the ButtonStateUpdater built in
		// confirm.
		okButton.setEnabled(false);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = buttonInsets;
		gridBag.addLayoutComponent(okButton, constraints);
		contentPanel.add(okButton);
		cancelButton = new CancelButton(this);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = buttonInsets;
		gridBag.addLayoutComponent(cancelButton, constraints);
		contentPanel.add(cancelButton);
	}

	/**
	 * Validates the entered name; when asked to commit a valid name,
	 * adds or renames the variable and closes the dialog, otherwise
	 * shows the reason and updates the button state.
	 */
	@Override
	public void
	confirm(boolean commit)
	{
		// The name is trimmed and interned. The name map is keyed by the upper-case form, so
		// "Trump" and "TRUMP" count as the same name.
		String localName = nameField.getText().trim().intern();
		String informAs = null;
		if ( localName.length() == 0 )
		{
			if (originalName == null)
			{
				informAs = "Add a suit preference variable";
			}
			else
			{
				informAs = "Rename suit preference variable \"" + originalName + "\"";
			}
		}
		else if ( variables.knownNames.containsKey(localName.toUpperCase()) )
		{
			informAs = "Duplicate variable name";
		}
		// A change is made only when committing and no message was set; an empty name sets the
		// dialog's normal title as its message, so it is refused too.
		if ( (commit)
			&& (informAs == null) )
		{
			if (originalName == null)
			{
				variables.knownNames.put( localName.toUpperCase(), localName );
				variables.variableList.addElement(localName);
				variables.setDirty(true);
			}
			else
			{
				variables.knownNames.remove( originalName.toUpperCase() );
				variables.knownNames.put( localName.toUpperCase(), localName );
				// The renamed entry goes back into the list at the old name's position, which
				// keeps the order; if the old name was not listed, the new name is appended.
				int index = variables.variableList.indexOf(originalName);
				variables.variableList.remove(originalName);
				if (index == -1)
				{
					variables.variableList.addElement(localName);
				}
				else
				{
					variables.variableList.insertElementAt(localName, index);
				}
				variables.moveValue(originalName, localName);
			}
			// The editor is refreshed, and the dialog is closed later rather than at once.
			editorWindow.refresh();
			WindowCloser.closeLater(this);
		}
		else
		{
			// Reached when not committing or when the name is refused. The message label is reset
			// and the button state recomputed: with a valid non-empty name, okButton goes in the
			// updater's third slot, and otherwise in its fourth.
			ButtonStateUpdater aSetter;
			if (informAs == null)
			{
				if (originalName == null)
				{
					informAs = "Add a suit preference variable";
				}
				else
				{
					informAs =
						( "Rename suit preference variable \"" + originalName + "\"" );
				}
				if ( localName.length() == 0 )
				{
					aSetter = new ButtonStateUpdater(this, nameField, null, okButton);
				}
				else
				{
					aSetter = new ButtonStateUpdater(this, nameField, okButton, null);
				}
			}
			else
			{
				aSetter = new ButtonStateUpdater(this, nameField, null, okButton);
			}
			messageLabel.label.setText(informAs);
			try
			{
				// invokeAndWait runs the updater on the Swing event thread and waits for it to
				// finish; any exception is ignored.
				SwingUtilities.invokeAndWait(aSetter);
			}
			catch (Exception ignore)
			{
			}
		}
	}

	@Override
	public void
	applyCursor(Cursor cursor)
	{
		okButton.setCursor(cursor);
		cancelButton.setCursor(cursor);
	}

	@Override
	public void
	closeDialog()
	{
		// The key listener is removed before closing. After closing, the editor window becomes the
		// active window under the shared state lock.
		nameField.removeKeyListener(keyHandler);
		super.closeDialog();
		synchronized (BridgeGame.stateLock)
		{
			BridgeGame.stateLock.activeWindow = editorWindow;
		}
	}
}
