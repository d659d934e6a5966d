package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.EtchedSeparator;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Dialog that gives an existing host port a new identifier and label. On OK, renameHostPort runs
 * in the background.
 */
class ReplaceHostPortDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	JComboBox m_PortIDCombo;
	JTextField m_PortLabelField;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	HostPortInfo m_SelectedHostPort;
	byte[] m_HostPortIdentifier;

	/*
	 | Class constructor
	*/
	public ReplaceHostPortDialog(
		Window parent,
		StorageArrayFacade facade,
		HostPortInfo hostPort,
		HelpBroker helpBroker)
	{
		super(parent, facade.getStorageArrayInfo());

		// Store reference to StorageArrayFacade
		this.m_Facade = facade;
		this.m_SelectedHostPort = hostPort;

		// Message format arguments
		Object[] args = new Object[1];

		// Set dialog title
		setTitle(Resource.getString("REPLACE_HOST_PORT_TITLE"));

		// Set up main layout
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
		getContentPane().add(Box.createHorizontalStrut(20));

		if (helpBroker != null) {
			helpBroker.enableHelpKey(getRootPane(), "spool_replace_hostport", null);
		}

		// Main area
		Container mainArea = Box.createVerticalBox();
		mainArea.add(Box.createVerticalStrut(10));

		// Current Identifier Label row
		Container currentIDRow = Box.createHorizontalBox();
		args[0] = hostPort.getHostPortIdentifier();
		JLabel curID = new JLabel(MessageFormat.format(Resource.getString("REPLACE_HOST_PORT_CUR_ID"), args));
		currentIDRow.add(curID);
		currentIDRow.add(Box.createHorizontalGlue());
		mainArea.add(currentIDRow);
		mainArea.add(Box.createVerticalStrut(10));

		// Replacement option row
		Container option = Box.createHorizontalBox();
		JLabel replacement = new JLabel(Resource.getString("REPLACE_HOST_PORT_REPLACEMENT"));
		option.add(replacement);
		EtchedSeparator sep = new EtchedSeparator();
		option.add(sep);
		mainArea.add(option);
		mainArea.add(Box.createVerticalStrut(10));

		// Replace Identifier and Label row
		Container replacePort = Box.createHorizontalBox();

		// First, Replacement Port Identifier subpanel
		Container portPanel = Box.createVerticalBox();
		JLabel portIDLabel = new JLabel(Resource.getString("REPLACE_HOST_PORT_NEW_ID"));
		portIDLabel.setAlignmentX(LEFT_ALIGNMENT);
		portPanel.add(portIDLabel);

		// Replacement Port Identifier combo box
		// Editable w/ 16 chars maximum
		m_PortIDCombo = new JComboBox();
		m_PortIDCombo.setAlignmentX(LEFT_ALIGNMENT);
		// Editable, so an identifier missing from the list can be typed in. The document allows 16
		// characters: 8 bytes at two hex digits each.
		m_PortIDCombo.setEditable(true);
		m_PortIDCombo.setMaximumRowCount(4);
		((JTextField)(m_PortIDCombo.getEditor().getEditorComponent())).setDocument(
			new FixedLengthDocument(16));
		((JTextField)(m_PortIDCombo.getEditor().getEditorComponent())).setBackground(Color.white);

		// Add one initial, empty but valid HostPort ID
		m_PortIDCombo.addItem(Convert.toHexNoSpaces(new byte[8]));
		portPanel.add(m_PortIDCombo);
		// Focus starts in the identifier editor, not on the combo's button.
		setInitialFocus((JComponent)(m_PortIDCombo.getEditor().getEditorComponent()));
		replacePort.add(portPanel);
		replacePort.add(Box.createHorizontalGlue());
		replacePort.add(Box.createHorizontalStrut(20));

		// Next, Replacement Port Label text area
		Container labelTextPanel = Box.createVerticalBox();
		Container portLabelTextArea= Box.createHorizontalBox();
		JLabel portLabelTextAreaLabel = new JLabel(Resource.getString("REPLACE_HOST_PORT_PORT_LABEL"));
		portLabelTextAreaLabel.setAlignmentX(LEFT_ALIGNMENT);
		portLabelTextArea.add(portLabelTextAreaLabel);
		portLabelTextArea.add(Box.createHorizontalGlue());
		labelTextPanel.add(portLabelTextArea);

		// Label text area
		m_PortLabelField = new JTextField();
		m_PortLabelField.setAlignmentX(LEFT_ALIGNMENT);
		m_PortLabelField.setEditable(true);
		m_PortLabelField.setBackground(Color.white);

		// To get TextField to use the given height of the ListModel,
		// add a panel to the label textfield with a GridLayout.
		m_PortLabelField.setColumns(15);
		// The label is limited to 30 characters.
		m_PortLabelField.setDocument(new FixedLengthDocument(30));
		// Pre-filled with the current label, so pressing OK without editing keeps it.
		m_PortLabelField.setText(hostPort.getHostPortLabel());

		// Force 5 pts. of spacing around label text
		m_PortLabelField.setMargin(new Insets(5, 5, 5, 5));

		Container labelTextContainer = new JPanel();
		labelTextContainer.setLayout(new GridLayout());
		labelTextContainer.add(m_PortLabelField);
		labelTextPanel.add(labelTextContainer);
		replacePort.add(labelTextPanel);

		// Add row to mainArea
		mainArea.add(replacePort);
		mainArea.add(Box.createVerticalStrut(10));

		// OK, Cancel, and Help buttons
		Container buttons = Box.createHorizontalBox();
		m_OkButton = new JButton(Resource.getString("OK"));
		m_OkButton.addActionListener(this);
		buttons.add(m_OkButton);
		buttons.add(Box.createHorizontalStrut(10));
		m_CancelButton = new JButton(Resource.getString("CANCEL"));
		m_CancelButton.addActionListener(this);
		buttons.add(m_CancelButton, null);
		buttons.add(Box.createHorizontalStrut(10));
		m_HelpButton = new JButton(Resource.getString("HELP"));
		m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
		buttons.add(m_HelpButton);
		if (helpBroker != null)
			helpBroker.enableHelpOnButton(m_HelpButton, "spool_replace_hostport", null);
		javax.help.CSH.setHelpIDString(m_HelpButton, "spool_replace_hostport");
		mainArea.add(buttons);

		// Add filler on bottom of main area
		mainArea.add(Box.createVerticalStrut(10));

		// Add main area
		getContentPane().add(mainArea);
		getContentPane().add(Box.createHorizontalStrut(20));

		// Retrofit LEFT_ALIGNMENT
		portIDLabel.setBorder(new EmptyBorder(m_PortIDCombo.getInsets()));

		createEscapeListener(m_PortIDCombo);

		// Set adequate size
		setSize(getPreferredSize());
		setResizable(false);
	}

	/*
	 | Implement ActionListener
	*/
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		// OK button
		if (src == m_OkButton)
		{
			// Set before the identifier is parsed, so it stays set even when parsing fails and no
			// task starts.
			m_CloseAfterOperation = true;
			replaceHostPort();
			return;
		}

		// Cancel button
		if (src == m_CancelButton)
		{
			// Cancel closes through a WINDOW_CLOSING event, so the usual close handling applies.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			return;
		}
	}

	/*
	 | Load combo box contents (host port id combo)
	*/
	public void loadComboBoxes()
	{
		new PortComboInitializer(this, m_Facade, m_PortIDCombo);
	}

	/*
	 | Replace Host Port
	*/
	public void replaceHostPort()
	{
		Object[] args = new Object[1];

		// If new identifier, convert to byte array if possible
		try
		{
			// With an editable combo, the selected item may be typed text. toBin must yield 8
			// bytes, and bad text raises NumberFormatException.
			m_HostPortIdentifier = Convert.toBin((String)m_PortIDCombo.getSelectedItem(), 8);
		}
		catch (NumberFormatException nfe)
		{
			// Bogus Host Port Identifier
			args[0] = String.valueOf(16);
			MessageBox msgBox = new MessageBox(
				this,
				SamResource.getGlobalString("ERROR"),
				MessageFormat.format(
					Resource.getString("CREATE_HOST_PORT_INVALID_IDENTIFIER"), args),
				MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
			msgBox.setVisible(true);
			return;
		}

		// Show busy window, and have a go at it
		showBusyWindow();
		// The rename runs off the event thread, with this dialog as the completion target. The
		// busy window is shown just before, so it covers the whole operation.
		new BackgroundTask(this)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				m_Facade.renameHostPort(
					m_SelectedHostPort,
					m_HostPortIdentifier,
					m_PortLabelField.getText());
			}
		}.start();
	}

	/*
	 | Override setVisible
	*/
	public void setVisible(boolean vis)
	{
		super.setVisible(vis);

		// The ID list is fetched anew each time the dialog is shown, after the superclass has
		// handled visibility.
		if (vis)
			loadComboBoxes();

		return;
	}
}
