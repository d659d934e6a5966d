package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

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
 * Modal dialog that moves a host port to another host. On OK, moveHostPort runs in the
 * background.
 */
class MoveHostPortDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;
	HostPortInfo m_HostPort;

	JComboBox m_HostCombo;

	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	/**
	 * Hosts in combo order.
	 */
	Vector m_Hosts = new Vector();

	/**
	 * Read on the event thread before the background task starts.
	 */
	HostInfo m_SelectedHost;

	public MoveHostPortDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		HostPortInfo		HostPort,
		HelpBroker		HelpBroker)
	{
		super(ParentWindow, Info);

		m_Facade = Facade;
		m_HostPort = HostPort;

		this.setTitle(Resource.getString("MOVE_HOST_PORT_DIALOG_TITLE"));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		this.getContentPane().add(Box.createHorizontalStrut(20));

		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), "spool_move_host_port", null);

		ContentPanel = Box.createVerticalBox();
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createVerticalBox();

			Object[] Arguments = new Object[2];

			Arguments[0] = HostPort.getHostPortLabel();
			Arguments[1] = HostPort.getHostPortIdentifier();

			JComponent Label = new JLabel(MessageFormat.format(Resource.getString("MOVE_HOST_PORT_PORT_LABEL"), Arguments));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Panel.add(Label);

			Panel.add(Box.createVerticalStrut(10));

			m_HostCombo = new JComboBox();
			m_HostCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

			Label = new JLabel(Resource.getString("MOVE_HOST_PORT_HOST_LABEL"));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Label.setBorder(new EmptyBorder(m_HostCombo.getInsets()));
			Panel.add(Label);

			Panel.add(m_HostCombo);

			setInitialFocus(m_HostCombo);

			// A horizontal row, so the left-aligned labels line up with the rows below.
			Container Row = Box.createHorizontalBox();

			Row.add(Panel);
			Row.add(Box.createHorizontalGlue());

			ContentPanel.add(Row);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			m_OkButton = new JButton(Resource.getString("OK"));
			m_OkButton.addActionListener(this);
			Panel.add(m_OkButton);

			Panel.add(Box.createHorizontalStrut(10));

			m_CancelButton = new JButton(Resource.getString("CANCEL"));
			m_CancelButton.addActionListener(this);
			Panel.add(m_CancelButton);

			Panel.add(Box.createHorizontalStrut(10));

			m_HelpButton = new JButton(Resource.getString("HELP"));
			m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
			Panel.add(m_HelpButton);

			if(HelpBroker != null)
				HelpBroker.enableHelpOnButton(m_HelpButton, "spool_move_host_port", null);
			CSH.setHelpIDString(m_HelpButton, "spool_move_host_port");

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		this.getContentPane().add(Box.createHorizontalStrut(20));

		// Every host but the port's own.
		HostInfo[] Hosts = Info.getHostInfos();

		for(int Host = 0 ; Host < Hosts.length ; Host++)
			if(Hosts[Host] != HostPort.getHostInfo())
			{
				m_Hosts.addElement(Hosts[Host]);
				m_HostCombo.addItem(Hosts[Host].getHostLabel());
			}

		m_OkButton.setEnabled(m_HostCombo.getItemCount() > 0);

		createEscapeListener(m_HostCombo);

		this.setSize(this.getPreferredSize());

		this.setResizable(false);
	}

	public void actionPerformed(ActionEvent Event)
	{
		Object Source;

		Source = Event.getSource();
		if(Source == m_OkButton)
		{
			m_CloseAfterOperation = true;

			m_SelectedHost = (HostInfo) m_Hosts.elementAt(m_HostCombo.getSelectedIndex());

			showBusyWindow();

			(new BackgroundTask(this)
			{
				public void performOp()
					throws ManagementOperationFailedException
				{
					m_Facade.moveHostPort(m_HostPort, m_SelectedHost);
				}
			}).start();
		}
		else if(Source == m_CancelButton)
			this.dispatchEvent(new WindowEvent(MoveHostPortDialog.this, WindowEvent.WINDOW_CLOSING));
	}
}
