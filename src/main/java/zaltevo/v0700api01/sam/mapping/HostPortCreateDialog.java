/*
 * Lets the user add a port to one host. It shows an editable port-identifier combo, an editable
 * port-label combo, a port-type combo, and Apply, OK, Cancel and Help buttons. Apply and OK both
 * call createHostPort, which parses the identifier into 8 bytes on the event thread and then runs
 * the facade's create and refresh calls in a BackgroundTask behind the busy window. BackgroundTask
 * is given this dialog, which implements BackgroundTaskComplete through done and handleException.
 * The combos are rebuilt from fresh array info by done and each time the dialog is made visible.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UserAssignedLabel;

import java.awt.Component;
import java.awt.Container;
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
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class HostPortCreateDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;

	JLabel m_HostLabel;
	JComboBox m_PortIDCombo;
	JComboBox m_PortLabelCombo;
	JComboBox m_PortTypeCombo;

	JButton m_ApplyButton;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	HostInfo m_Host;

	/**
	 * Written by createHostPort before the background task starts and read inside performOp. It
	 * holds the 8 bytes returned by Convert.toBin.
	 */
	byte[] m_HostPortIdentifier;

	public static final int COMBO_VIEWPORT_ROWS = 6;

	public HostPortCreateDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		HostInfo		Host,
		HelpBroker		HelpBroker)
	{
		// The superclass derives the feature ID from Info and installs the listener that focuses
		// the widget passed to setInitialFocus when the window opens.
		super(ParentWindow, Info);
		
		m_Facade = Facade;
		m_Host = Host;
		
		this.setTitle(Resource.getString("CREATE_HOST_PORT_DIALOG_TITLE"));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		// The horizontal struts add some margin
		this.getContentPane().add(Box.createHorizontalStrut(20));

		// A null HelpBroker is tolerated: only the help key and help button hookups are skipped,
		// and the help ID string is still set.
		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), "spool_def_host_port", null);
		// The outer panel layout
		ContentPanel = Box.createVerticalBox();		
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			Object[] Argument = new Object[1];

			// The host label fills the {0} placeholder of the resource pattern.
			Argument[0] = Host.getHostLabel();
		
			m_HostLabel = new JLabel(MessageFormat.format(Resource.getString("CREATE_HOST_PORT_HOST_LABEL"), Argument));
			Panel.add(m_HostLabel);
			
			Panel.add(Box.createHorizontalGlue());

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			{
				Container LeftPanel = Box.createVerticalBox();

				{
					JComponent Label = new JLabel(Resource.getString("CREATE_HOST_PORT_PORT_ID"));

					Label.setAlignmentX(Component.LEFT_ALIGNMENT);
					LeftPanel.add(Label);
					
					m_PortIDCombo = new JComboBox();

					m_PortIDCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

					// The identifier is editable so the user can type a value that is not in the
					// list. createHostPort reads the typed text back from the combo.
					m_PortIDCombo.setEditable(true);

					// Default is eight rows; cut it down to six.
					m_PortIDCombo.setMaximumRowCount(COMBO_VIEWPORT_ROWS);

					((JTextField) m_PortIDCombo.getEditor().getEditorComponent()).setDocument(new FixedLengthDocument(16));
					
					// Seeds the list with one entry, the hex text of an 8-byte array of zeros.
					m_PortIDCombo.addItem(Convert.toHexNoSpaces(new byte[8]));

					Label.setBorder(new EmptyBorder(m_PortIDCombo.getInsets()));

					LeftPanel.add(m_PortIDCombo);

					LeftPanel.add(Box.createVerticalStrut(10));
					
					// The editor's text field, not the combo itself, receives focus when the
					// window opens.
					setInitialFocus((JComponent) m_PortIDCombo.getEditor().getEditorComponent());
				}

				{
					JComponent Label = new JLabel(Resource.getString("CREATE_HOST_PORT_PORT_TYPE"));

					Label.setAlignmentX(Component.LEFT_ALIGNMENT);
					LeftPanel.add(Label);
					
					// Port type
					m_PortTypeCombo = new JComboBox();

					m_PortTypeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

					Label.setBorder(new EmptyBorder(m_PortTypeCombo.getInsets()));

					LeftPanel.add(m_PortTypeCombo);
				}

				LeftPanel.add(Box.createVerticalGlue());

				Panel.add(LeftPanel);
			}	

			Panel.add(Box.createHorizontalGlue());
			Panel.add(Box.createHorizontalStrut(20));

			{
				Container RightPanel = Box.createVerticalBox();
				
				{
					JComponent Label = new JLabel(Resource.getString("CREATE_HOST_PORT_PORT_LABEL"));

					Label.setAlignmentX(Component.LEFT_ALIGNMENT);
					RightPanel.add(Label);
					
					m_PortLabelCombo = new JComboBox();

					m_PortLabelCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

					m_PortLabelCombo.setEditable(true);

					// Default is eight rows; cut it down to six.
					m_PortLabelCombo.setMaximumRowCount(COMBO_VIEWPORT_ROWS);

					((JTextField) m_PortLabelCombo.getEditor().getEditorComponent()).setDocument(new FixedLengthDocument(30));
					
					Label.setBorder(new EmptyBorder(m_PortLabelCombo.getInsets()));

					RightPanel.add(m_PortLabelCombo);
				}

				RightPanel.add(Box.createVerticalGlue());

				Panel.add(RightPanel);
			}

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();
			
			// Apply Button
			m_ApplyButton = new JButton(Resource.getString("APPLY"));
			m_ApplyButton.addActionListener(this);
			m_ApplyButton.setMnemonic(Resource.getChar("APPLY_MNEMONIC"));
			Panel.add(m_ApplyButton);

			Panel.add(Box.createHorizontalStrut(10));

			// Ok Button
			m_OkButton = new JButton(Resource.getString("OK"));
			m_OkButton.addActionListener(this);
			Panel.add(m_OkButton);

			Panel.add(Box.createHorizontalStrut(10));

			// Cancel button
			m_CancelButton = new JButton(Resource.getString("CANCEL"));
			m_CancelButton.addActionListener(this);
			Panel.add(m_CancelButton, null);

			Panel.add(Box.createHorizontalStrut(10));

			// Help Button
			m_HelpButton = new JButton(Resource.getString("HELP"));
			m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
			Panel.add(m_HelpButton);

			// Hook up the help button (this must occur after the button is created!)
			if(HelpBroker != null)
				HelpBroker.enableHelpOnButton(m_HelpButton, "spool_def_host_port", null);
			CSH.setHelpIDString(m_HelpButton, "spool_def_host_port");

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		// The horizontal struts add some margin
		this.getContentPane().add(Box.createHorizontalStrut(20));

		// This line-up the text in the combo box with the
		// labels
		m_HostLabel.setBorder(new EmptyBorder(m_PortTypeCombo.getInsets()));
		
		// The focus order goes from ID to label, then to type, then to Apply. This is not the
		// visual order, in which the type combo sits under the ID combo.
		m_PortIDCombo.setNextFocusableComponent(m_PortLabelCombo);
		m_PortLabelCombo.setNextFocusableComponent(m_PortTypeCombo);
		m_PortTypeCombo.setNextFocusableComponent(m_ApplyButton);

		createEscapeListener(m_PortIDCombo);
		createEscapeListener(m_PortLabelCombo);
		createEscapeListener(m_PortTypeCombo);

		// Reload is false here, so no PortComboInitializer is created during construction.
		// setVisible(true) reloads with Reload set to true.
		loadComboBoxes(false, Info);

		// The dialog is sized after the combos are filled, so the preferred size accounts for
		// their items.
		this.setSize(this.getPreferredSize());

		this.setResizable(false);

		// Preselects the type of the host's first existing port. This runs after loadComboBoxes,
		// so the index refers to items already loaded. A host with no ports keeps the index chosen
		// by loadComboBoxes.
		if(Host.getChildCount(Info) > 0)
			m_PortTypeCombo.setSelectedIndex(((HostPortInfo) Host.getChild(Info, 0)).getHostPortTypeIndex());
	}

	public void actionPerformed(ActionEvent Event)
	{
		Object Source;
		
		Source = Event.getSource();
		// Apply leaves the dialog open after a successful create, and OK closes it from done. The
		// Help button has no listener here; its action comes from the HelpBroker hookup. Cancel
		// posts WINDOW_CLOSING, so it takes the same path as the window's close box.
		if(Source == m_ApplyButton)
		{
			m_CloseAfterOperation = false;
				
			createHostPort();
		}
		else if(Source == m_OkButton)
		{
			m_CloseAfterOperation = true;
			
			createHostPort();
		}
		else if(Source == m_CancelButton)
			this.dispatchEvent(new WindowEvent(HostPortCreateDialog.this, WindowEvent.WINDOW_CLOSING));		
	}
	
	public void createHostPort()
	{
		Object[]	Arguments;
		
		Arguments = new Object[1];
		
		try
		{	
			String	Temp;
			
			Temp = (String) m_PortIDCombo.getSelectedItem();
			// If the combo reports no selected item, the text is taken straight from the editor.
			if(Temp == null)
				Temp = (String)m_PortIDCombo.getEditor().getItem();
			
			// Convert.toBin is asked for 8 bytes. A NumberFormatException from it is reported
			// below instead of starting the task.
			m_HostPortIdentifier = Convert.toBin(Temp, 8);
		}
		catch(NumberFormatException nfe)
		{
			// The same 16 given to the identifier editor's FixedLengthDocument fills the message
			// placeholder.
			Arguments[0] = String.valueOf(16);
			
			(new MessageBox(
				this,
				SamResource.getGlobalString("ERROR"),
				MessageFormat.format(Resource.getString("CREATE_HOST_PORT_INVALID_IDENTIFIER"),
				Arguments),
				MessageBox.ICON_ERROR,
				MessageBox.MB_OK,
				MessageBox.DEF_BUTTON1)).setVisible(true);
				
			// The flag is cleared so this failure cannot close the dialog. The method returns
			// before any busy window is shown.
			m_CloseAfterOperation = false;
			
			return;
		}

		// The busy window is shown before the task starts. done or handleException closes it.
		showBusyWindow();

		(new BackgroundTask(this)
		{
			public void performOp()
				throws ManagementOperationFailedException
			{
				String HostPortLabel;

				// The label is read when the task runs, not when the button is pressed.
				// Surrounding whitespace is trimmed.
				HostPortLabel = ((String) m_PortLabelCombo.getSelectedItem()).trim();

				// The port type is sent as the combo's selected index. loadComboBoxes fills that
				// combo in the order of Info.getHostPortType() and does not sort it, so the index
				// lines up with that array.
				m_Facade.createHostPort(
					m_HostPortIdentifier,
					HostPortLabel,
					m_PortTypeCombo.getSelectedIndex(),
					m_Host);

				// Refreshes the facade so that done can reload the combos from up-to-date array
				// info.
				m_Facade.refresh();
			}
		}).start();		
	}

	/**
	 * After the superclass closes the busy window and possibly the dialog, the combos are reloaded
	 * with Reload set to true. After Apply, the new port's label then appears in the list.
	 */
	public void done()
	{
		super.done();

		loadComboBoxes(true, m_Facade.getStorageArrayInfo());
	}

	/**
	 * Rebuilds both combos and keeps each previous selection index when it is still in range;
	 * otherwise the index becomes 0. For example, if index 5 was selected and only 3 ports remain,
	 * index 0 is selected. Port labels are sorted, so a restored index is a position in the sorted
	 * list and may name a different port. An empty source list gets one fallback item, so
	 * selecting index 0 is always valid.
	 */
	public void loadComboBoxes(boolean Reload, StorageArrayInfo Info)
	{
		HostPortInfo[]		HostPorts;
		UserAssignedLabel[]	AllowedHostTypes;

		int Index;

		HostPorts = Info.getHostPortInfos();
		AllowedHostTypes = Info.getHostPortType();

		// Save the current index of the host
		// port list and host port type list.
		Index = m_PortLabelCombo.getSelectedIndex();

		// Only restore the current index, if the last list is
		// at least as large as the new list.
		if(
			Index == -1 ||
			Index >= HostPorts.length)
		{
			Index = 0;
		}
		
		// Load the list of host ports
		if(m_PortLabelCombo.getItemCount() != 0)
			m_PortLabelCombo.removeAllItems();

		{
			String[] Ports;
			
			Ports = new String[HostPorts.length];
			
			for(int Port = 0 ; Port < HostPorts.length ; Port++)
				Ports[Port] = HostPorts[Port].getHostPortLabel();
			
			// Only the labels are sorted. The type list keeps array order because its index is
			// sent to the facade.
			StringSorter.sortStringArray(Ports);
			
			for(int Port = 0 ; Port < HostPorts.length ; Port++)
				m_PortLabelCombo.addItem(Ports[Port]);
		}

		// Safety nets
		if(HostPorts.length == 0)
			m_PortLabelCombo.addItem("");

		m_PortLabelCombo.setSelectedIndex(Index);

		// Save the current index of the list of
		// host port types.
		Index = m_PortTypeCombo.getSelectedIndex();
		
		// Only restore the current index, if the last list is
		// at least as large as the new list.
		if(
			Index == -1 ||
			Index >= AllowedHostTypes.length)
		{
			Index = 0;
		}

		// Load the list of host port types
		if(m_PortTypeCombo.getItemCount() != 0)
			m_PortTypeCombo.removeAllItems();

		for(int Type = 0 ; Type < AllowedHostTypes.length ; Type++)
			m_PortTypeCombo.addItem(UnicodeTranslator.getString(AllowedHostTypes[Type].getValue()));

		// Safety nets
		if(AllowedHostTypes.length == 0)
			m_PortTypeCombo.addItem(Resource.getString("CREATE_HOST_PORT_DEFAULT_HOST_TYPE"));

		// Index is 0 or below the new item count, and the list has at least one item, so the
		// selection is always valid.
		m_PortTypeCombo.setSelectedIndex(Index);

		// Try to figure out what the next sequential host port identifier
		// is.
		if(Reload == true)
			new PortComboInitializer(this, m_Facade, m_PortIDCombo);
	}

	/**
	 * The combos are reloaded from the facade's current info each time the dialog is shown.
	 */
	public void setVisible(boolean State)
	{
		super.setVisible(State);

		if(State == true)
			loadComboBoxes(true, m_Facade.getStorageArrayInfo());	
	}
}
