/*
 * Changes an existing LUN mapping: a new LUN, a new destination (the default cluster, a cluster or
 * a host), or both. The constructor lays out labels for the volume and the current mapping, a
 * destination combo and a LUN combo, and fills m_Destinations index for index with the combo's
 * items. Choosing a destination rebuilds the free-LUN list through
 * DefineMappingDialog.getUsedLuns. OK copies both choices into fields on the event thread, shows
 * the busy window and runs moveLUNMapping on a BackgroundTask that reports to this dialog.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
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
 * Modal dialog that gives a mapping a new LUN and/or moves it to another host or cluster, or to
 * the default cluster. On OK, moveLUNMapping runs in the background.
 */
class ChangeMappingDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;
	StorageArrayInfo m_Info;
	LunMappingInfo m_Mapping;

	JComboBox m_DestinationCombo;
	JComboBox m_LunCombo;

	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	/**
	 * Destinations in combo order; element 0 is null, the default cluster.
	 */
	Vector m_Destinations = new Vector();

	/**
	 * Read on the event thread before the background task starts.
	 */
	TopologyElement m_SelectedDestination;
	/**
	 * Copied from the LUN combo together with the destination, before the task starts.
	 */
	int m_SelectedLun;

	public ChangeMappingDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		LunMappingInfo		Mapping,
		HelpBroker		HelpBroker)
	{
		super(ParentWindow, Info);

		m_Facade = Facade;
		m_Info = Info;
		m_Mapping = Mapping;

		this.setTitle(Resource.getString("CHANGE_MAPPING_DIALOG_TITLE"));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		this.getContentPane().add(Box.createHorizontalStrut(20));

		// The help key is enabled only when there is a broker, but the help button always gets its
		// help id.
		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), "spool_change_mapping", null);

		ContentPanel = Box.createVerticalBox();
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createVerticalBox();

			Object[] Arguments = new Object[2];

			Arguments[0] = Mapping.getVolumeInfo().getUserAssignedLabel();
			// The volume is shown by label and by world wide name written as hex with no spaces.
			Arguments[1] = Convert.toHexNoSpaces(Mapping.getVolumeInfo().getWorldWideName());

			JComponent Label = new JLabel(MessageFormat.format(Resource.getString("CHANGE_MAPPING_VOLUME_LABEL"), Arguments));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Panel.add(Label);

			// The argument array is reused for the second label: scope text and current LUN.
			Arguments[0] = DefineMappingDialog.getScopeText(Mapping.getTopologyElement());
			Arguments[1] = String.valueOf(Mapping.getLun());

			Label = new JLabel(MessageFormat.format(Resource.getString("CHANGE_MAPPING_CURRENT_LABEL"), Arguments));
			Label.setAlignmentX(Component.LEFT_ALIGNMENT);
			Panel.add(Label);

			// A horizontal row, so the left-aligned labels line up with the rows below.
			Container Row = Box.createHorizontalBox();

			Row.add(Panel);
			Row.add(Box.createHorizontalGlue());

			ContentPanel.add(Row);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			{
				Container LeftPanel = Box.createVerticalBox();

				JComponent Label = new JLabel(Resource.getString("CHANGE_MAPPING_DESTINATION_LABEL"));

				Label.setAlignmentX(Component.LEFT_ALIGNMENT);
				LeftPanel.add(Label);

				m_DestinationCombo = new JComboBox();
				m_DestinationCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
				m_DestinationCombo.setMaximumRowCount(HostPortCreateDialog.COMBO_VIEWPORT_ROWS);

				// Gives the label the combo's insets, so the label text lines up with the combo's
				// text.
				Label.setBorder(new EmptyBorder(m_DestinationCombo.getInsets()));

				LeftPanel.add(m_DestinationCombo);
				LeftPanel.add(Box.createVerticalGlue());

				setInitialFocus(m_DestinationCombo);

				Panel.add(LeftPanel);
			}

			Panel.add(Box.createHorizontalGlue());
			Panel.add(Box.createHorizontalStrut(20));

			{
				Container RightPanel = Box.createVerticalBox();

				JComponent Label = new JLabel(Resource.getString("CHANGE_MAPPING_LUN_LABEL"));

				Label.setAlignmentX(Component.LEFT_ALIGNMENT);
				RightPanel.add(Label);

				m_LunCombo = new JComboBox();
				m_LunCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
				m_LunCombo.setMaximumRowCount(HostPortCreateDialog.COMBO_VIEWPORT_ROWS);

				Label.setBorder(new EmptyBorder(m_LunCombo.getInsets()));

				RightPanel.add(m_LunCombo);
				RightPanel.add(Box.createVerticalGlue());

				Panel.add(RightPanel);
			}

			ContentPanel.add(Panel);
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
				HelpBroker.enableHelpOnButton(m_HelpButton, "spool_change_mapping", null);
			CSH.setHelpIDString(m_HelpButton, "spool_change_mapping");

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		this.getContentPane().add(Box.createHorizontalStrut(20));

		// The default cluster, then the clusters, then the hosts.
		ClusterInfo[] Clusters = Info.getClusterInfos();
		HostInfo[] Hosts = Info.getHostInfos();

		// The null entry and the default-cluster item are added together, which keeps index 0
		// aligned in both lists.
		m_Destinations.addElement(null);
		m_DestinationCombo.addItem(DefineMappingDialog.getScopeText(null));

		for(int Cluster = 0 ; Cluster < Clusters.length ; Cluster++)
		{
			m_Destinations.addElement(Clusters[Cluster]);
			m_DestinationCombo.addItem(DefineMappingDialog.getScopeText(Clusters[Cluster]));
		}

		for(int Host = 0 ; Host < Hosts.length ; Host++)
		{
			m_Destinations.addElement(Hosts[Host]);
			m_DestinationCombo.addItem(DefineMappingDialog.getScopeText(Hosts[Host]));
		}

		// Uses equals; a mapping with no topology element finds the null entry at index 0.
		int Current = m_Destinations.indexOf(Mapping.getTopologyElement());

		// A scope not listed above (such as a host port) is offered as well, so it stays selected.
		if(Current == -1 && Mapping.getTopologyElement() != null)
		{
			// The new index is the size before adding: with 1 cluster and 2 hosts the size is 4,
			// so the extra entry lands at index 3.
			Current = m_Destinations.size();
			m_Destinations.addElement(Mapping.getTopologyElement());
			m_DestinationCombo.addItem(DefineMappingDialog.getScopeText(Mapping.getTopologyElement()));
		}

		m_DestinationCombo.setSelectedIndex(Current == -1 ? 0 : Current);
		// Called directly because the combo's listener is not yet attached.
		loadLunCombo();

		// Added after the first selection, so the LUN list is built once here.
		m_DestinationCombo.addActionListener(this);

		createEscapeListener(m_DestinationCombo);
		createEscapeListener(m_LunCombo);

		this.setSize(this.getPreferredSize());

		this.setResizable(false);
	}

	public void actionPerformed(ActionEvent Event)
	{
		Object Source;

		Source = Event.getSource();
		if(Source == m_DestinationCombo)
			loadLunCombo();
		else if(Source == m_OkButton)
		{
			// Set before the task starts, so the dialog closes once the move has finished.
			m_CloseAfterOperation = true;

			changeMapping();
		}
		else if(Source == m_CancelButton)
			this.dispatchEvent(new WindowEvent(ChangeMappingDialog.this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Reads the choices on the event thread, then moves the mapping in the background.
	 */
	public void changeMapping()
	{
		// With no free LUN there is nothing to choose, and OK is already disabled.
		if(m_LunCombo.getSelectedIndex() == -1)
			return;

		// The combo index is mapped through m_Destinations; null means the default cluster.
		m_SelectedDestination = (TopologyElement) m_Destinations.elementAt(m_DestinationCombo.getSelectedIndex());
		m_SelectedLun = ((Integer) m_LunCombo.getSelectedItem()).intValue();

		showBusyWindow();

		(new BackgroundTask(this)
		{
			public void performOp()
				throws ManagementOperationFailedException
			{
				m_Facade.moveLUNMapping(m_Mapping, m_SelectedLun, m_SelectedDestination);
			}
		}).start();
	}

	/**
	 * The LUNs free at the chosen destination. The mapping's own LUN stays free for it, except
	 * where another mapping of the new view holds it too.
	 */
	void loadLunCombo()
	{
		// Clears only when there are items to remove.
		if(m_LunCombo.getItemCount() != 0)
			m_LunCombo.removeAllItems();

		TopologyElement Destination = (TopologyElement) m_Destinations.elementAt(m_DestinationCombo.getSelectedIndex());
		// Index is the LUN number; the array's length bounds the LUNs offered.
		boolean[] Used = DefineMappingDialog.getUsedLuns(m_Info, Destination, m_Mapping);

		int Selected = -1;

		for(int Lun = 0 ; Lun < Used.length ; Lun++)
			if(!Used[Lun])
			{
				// Example: mapping at LUN 3 with used [true, false, true, false, false] gives
				// items 1, 3, 4; LUN 3 is reached when one item exists, so index 1 is selected.
				if(Lun == m_Mapping.getLun())
					Selected = m_LunCombo.getItemCount();
				m_LunCombo.addItem(Integer.valueOf(Lun));
			}

		// When the mapping's own LUN is not free, the combo keeps the first item it selected when
		// it was filled.
		if(Selected != -1)
			m_LunCombo.setSelectedIndex(Selected);

		// OK is disabled when the destination has no free LUN.
		m_OkButton.setEnabled(m_LunCombo.getItemCount() > 0);
	}
}
