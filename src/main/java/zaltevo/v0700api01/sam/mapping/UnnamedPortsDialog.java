/*
 * Builds a fixed-size dialog with a read-only combo of port identifiers above Close and Help
 * buttons, framed by 20-pixel side struts and 10-pixel vertical gaps. Each call to
 * setVisible(true) hands the combo to a new PortComboInitializer, which fills it. Close sends the
 * dialog a window-closing event rather than hiding it directly.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.StorageArrayFacade;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Lists the host port identifiers the array sees that have no host port defined yet. The list is
 * fetched in the background by PortComboInitializer each time the dialog is shown.
 */
class UnnamedPortsDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;

	JComboBox m_PortIDCombo;

	JButton m_CloseButton;
	JButton m_HelpButton;

	public UnnamedPortsDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		HelpBroker		HelpBroker)
	{
		// The superclass gets the array info from the facade, and the facade itself is kept for
		// the port fetch.
		super(ParentWindow, Facade.getStorageArrayInfo());

		m_Facade = Facade;

		this.setTitle(Resource.getString("UNNAMED_PORTS_DIALOG_TITLE"));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		this.getContentPane().add(Box.createHorizontalStrut(20));

		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), "spool_unnamed_ports", null);

		ContentPanel = Box.createVerticalBox();
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createVerticalBox();

			// Not editable: the list is only shown.
			m_PortIDCombo = new JComboBox();
			m_PortIDCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
			m_PortIDCombo.setMaximumRowCount(HostPortCreateDialog.COMBO_VIEWPORT_ROWS);

			JComponent Label = new JLabel(Resource.getString("UNNAMED_PORTS_LABEL"));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			// The empty border copies the combo's insets, so the label text starts at the same
			// offset as the combo's contents.
			Label.setBorder(new EmptyBorder(m_PortIDCombo.getInsets()));
			Panel.add(Label);

			Panel.add(m_PortIDCombo);

			setInitialFocus(m_PortIDCombo);

			// A horizontal row, so the left-aligned labels line up with the rows below.
			Container Row = Box.createHorizontalBox();

			Row.add(Panel);
			Row.add(Box.createHorizontalGlue());

			ContentPanel.add(Row);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			m_CloseButton = new JButton(Resource.getString("CLOSE"));
			m_CloseButton.addActionListener(this);
			Panel.add(m_CloseButton);

			Panel.add(Box.createHorizontalStrut(10));

			m_HelpButton = new JButton(Resource.getString("HELP"));
			m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
			Panel.add(m_HelpButton);

			// Without a broker the button does nothing, since actionPerformed handles only Close;
			// the help ID below is set either way.
			if(HelpBroker != null)
				HelpBroker.enableHelpOnButton(m_HelpButton, "spool_unnamed_ports", null);
			CSH.setHelpIDString(m_HelpButton, "spool_unnamed_ports");

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		this.getContentPane().add(Box.createHorizontalStrut(20));

		createEscapeListener(m_PortIDCombo);

		// Wide enough for a 16-digit identifier before the list arrives.
		m_PortIDCombo.setPrototypeDisplayValue("0000000000000000");

		// The size is taken after the prototype value is set, so the preferred width already fits
		// a 16-digit identifier; with resizing off, that width stays fixed.
		this.setSize(this.getPreferredSize());

		this.setResizable(false);
	}

	public void actionPerformed(ActionEvent Event)
	{
		// Dispatching WINDOW_CLOSING runs the same window listeners as the title-bar close button;
		// every other source is ignored.
		if(Event.getSource() == m_CloseButton)
			this.dispatchEvent(new WindowEvent(UnnamedPortsDialog.this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Each showing fetches the list anew.
	 */
	public void setVisible(boolean State)
	{
		super.setVisible(State);

		// Only showing starts a fetch, and hiding leaves the combo as it is; the initializer is
		// created after super.setVisible returns.
		if(State == true)
			new PortComboInitializer(this, m_Facade, m_PortIDCombo);
	}
}
