package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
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
 * Modal dialog that puts a host into another cluster, or into none. On OK, moveHost runs in the
 * background.
 */
class MoveHostDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;
	HostInfo m_Host;

	JComboBox m_ClusterCombo;

	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	/**
	 * Clusters in combo order; element 0 is null, no cluster.
	 */
	Vector m_Clusters = new Vector();

	/**
	 * Read on the event thread before the background task starts.
	 */
	ClusterInfo m_SelectedCluster;

	public MoveHostDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		HostInfo		Host,
		HelpBroker		HelpBroker)
	{
		super(ParentWindow, Info);

		m_Facade = Facade;
		m_Host = Host;

		this.setTitle(Resource.getString("MOVE_HOST_DIALOG_TITLE"));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		this.getContentPane().add(Box.createHorizontalStrut(20));

		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), "spool_move_host", null);

		ContentPanel = Box.createVerticalBox();
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createVerticalBox();

			Object[] Argument = new Object[1];

			Argument[0] = Host.getHostLabel();

			JComponent Label = new JLabel(MessageFormat.format(Resource.getString("MOVE_HOST_HOST_LABEL"), Argument));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Panel.add(Label);

			Panel.add(Box.createVerticalStrut(10));

			m_ClusterCombo = new JComboBox();
			m_ClusterCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

			Label = new JLabel(Resource.getString("MOVE_HOST_CLUSTER_LABEL"));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Label.setBorder(new EmptyBorder(m_ClusterCombo.getInsets()));
			Panel.add(Label);

			Panel.add(m_ClusterCombo);

			setInitialFocus(m_ClusterCombo);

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
				HelpBroker.enableHelpOnButton(m_HelpButton, "spool_move_host", null);
			CSH.setHelpIDString(m_HelpButton, "spool_move_host");

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		this.getContentPane().add(Box.createHorizontalStrut(20));

		// No cluster, offered only to a host that is in one, then every other cluster.
		ClusterInfo[] Clusters = Info.getClusterInfos();

		if(Host.getClusterInfo() != null)
		{
			m_Clusters.addElement(null);
			m_ClusterCombo.addItem(Resource.getString("MOVE_HOST_NO_CLUSTER"));
		}

		for(int Cluster = 0 ; Cluster < Clusters.length ; Cluster++)
			if(Clusters[Cluster] != Host.getClusterInfo())
			{
				m_Clusters.addElement(Clusters[Cluster]);
				m_ClusterCombo.addItem(Clusters[Cluster].getClusterLabel());
			}

		m_OkButton.setEnabled(m_ClusterCombo.getItemCount() > 0);

		createEscapeListener(m_ClusterCombo);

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

			m_SelectedCluster = (ClusterInfo) m_Clusters.elementAt(m_ClusterCombo.getSelectedIndex());

			showBusyWindow();

			(new BackgroundTask(this)
			{
				public void performOp()
					throws ManagementOperationFailedException
				{
					m_Facade.moveHost(m_Host, m_SelectedCluster);
				}
			}).start();
		}
		else if(Source == m_CancelButton)
			this.dispatchEvent(new WindowEvent(MoveHostDialog.this, WindowEvent.WINDOW_CLOSING));
	}
}
