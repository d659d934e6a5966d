package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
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
 * Modal dialog that maps a volume to a LUN for a host, a cluster or (client null) the default
 * cluster. Apply keeps it open and reloads the lists; OK closes it once the operation succeeds.
 */
class DefineMappingDialog extends MappingModalDialog
	implements ActionListener
{
	StorageArrayFacade m_Facade;

	/**
	 * Null for the default cluster. After an Apply it is looked up again in the new array info.
	 */
	TopologyElement m_Client;

	JComboBox m_VolumeCombo;
	JComboBox m_LunCombo;

	JButton m_ApplyButton;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	/**
	 * Volumes in combo order; the combo holds their labels.
	 */
	Vector m_Volumes = new Vector();

	/**
	 * Read on the event thread before the background task starts.
	 */
	VolumeInfo m_SelectedVolume;
	int m_SelectedLun;

	public DefineMappingDialog(
		Window			ParentWindow,
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		TopologyElement		Client,
		HelpBroker		HelpBroker)
	{
		super(ParentWindow, Info);

		m_Facade = Facade;
		m_Client = Client;

		this.setTitle(Resource.getString("DEFINE_MAPPING_DIALOG_TITLE"));

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

		Container ContentPanel;

		// The horizontal struts add some margin
		this.getContentPane().add(Box.createHorizontalStrut(20));

		if(HelpBroker != null)
			HelpBroker.enableHelpKey(this.getRootPane(), "spool_def_mapping", null);

		ContentPanel = Box.createVerticalBox();
		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			Object[] Argument = new Object[1];

			Argument[0] = getScopeText(m_Client);

			Panel.add(new JLabel(MessageFormat.format(Resource.getString("DEFINE_MAPPING_CLIENT_LABEL"), Argument)));
			Panel.add(Box.createHorizontalGlue());

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		{
			Container Panel = Box.createHorizontalBox();

			{
				Container LeftPanel = Box.createVerticalBox();

				JComponent Label = new JLabel(Resource.getString("DEFINE_MAPPING_VOLUME_LABEL"));

				Label.setAlignmentX(Component.LEFT_ALIGNMENT);
				LeftPanel.add(Label);

				m_VolumeCombo = new JComboBox();
				m_VolumeCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
				m_VolumeCombo.setMaximumRowCount(HostPortCreateDialog.COMBO_VIEWPORT_ROWS);

				Label.setBorder(new EmptyBorder(m_VolumeCombo.getInsets()));

				LeftPanel.add(m_VolumeCombo);
				LeftPanel.add(Box.createVerticalGlue());

				setInitialFocus(m_VolumeCombo);

				Panel.add(LeftPanel);
			}

			Panel.add(Box.createHorizontalGlue());
			Panel.add(Box.createHorizontalStrut(20));

			{
				Container RightPanel = Box.createVerticalBox();

				JComponent Label = new JLabel(Resource.getString("DEFINE_MAPPING_LUN_LABEL"));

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

			m_ApplyButton = new JButton(Resource.getString("APPLY"));
			m_ApplyButton.addActionListener(this);
			m_ApplyButton.setMnemonic(Resource.getChar("APPLY_MNEMONIC"));
			Panel.add(m_ApplyButton);

			Panel.add(Box.createHorizontalStrut(10));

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
				HelpBroker.enableHelpOnButton(m_HelpButton, "spool_def_mapping", null);
			CSH.setHelpIDString(m_HelpButton, "spool_def_mapping");

			ContentPanel.add(Panel);
		}

		ContentPanel.add(Box.createVerticalStrut(10));

		this.getContentPane().add(ContentPanel);

		this.getContentPane().add(Box.createHorizontalStrut(20));

		createEscapeListener(m_VolumeCombo);
		createEscapeListener(m_LunCombo);

		loadComboBoxes(Info);

		this.setSize(this.getPreferredSize());

		this.setResizable(false);
	}

	public void actionPerformed(ActionEvent Event)
	{
		Object Source;

		Source = Event.getSource();
		if(Source == m_ApplyButton)
		{
			// The dialog stays open, and done() then reloads the lists for the next mapping.
			m_CloseAfterOperation = false;

			createMapping();
		}
		else if(Source == m_OkButton)
		{
			m_CloseAfterOperation = true;

			createMapping();
		}
		else if(Source == m_CancelButton)
			this.dispatchEvent(new WindowEvent(DefineMappingDialog.this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Reads the choices on the event thread; with an empty list there is nothing to map.
	 */
	public void createMapping()
	{
		if(m_VolumeCombo.getSelectedIndex() == -1 || m_LunCombo.getSelectedIndex() == -1)
			return;

		m_SelectedVolume = (VolumeInfo) m_Volumes.elementAt(m_VolumeCombo.getSelectedIndex());
		m_SelectedLun = ((Integer) m_LunCombo.getSelectedItem()).intValue();

		showBusyWindow();

		(new BackgroundTask(this)
		{
			public void performOp()
				throws ManagementOperationFailedException
			{
				// No permission constant exists; the array takes 0.
				m_Facade.createLUNMapping(m_SelectedVolume, m_SelectedLun, 0, m_Client);

				// Refreshes so the reload in done() sees the new mapping.
				m_Facade.refresh();
			}
		}).start();
	}

	/**
	 * The superclass closes the busy window and possibly the dialog; the lists are then reloaded
	 * from the new array info.
	 */
	public void done()
	{
		super.done();

		StorageArrayInfo Info = m_Facade.getStorageArrayInfo();

		m_Client = findClient(Info, m_Client);
		loadComboBoxes(Info);
	}

	/**
	 * Fills the volume combo with the volumes not yet seen by the client, and the LUN combo with
	 * the LUNs it does not see yet.
	 */
	void loadComboBoxes(StorageArrayInfo Info)
	{
		if(m_VolumeCombo.getItemCount() != 0)
			m_VolumeCombo.removeAllItems();
		m_Volumes.removeAllElements();

		VolumeInfo[] Volumes = getFreeVolumes(Info, m_Client);

		for(int Volume = 0 ; Volume < Volumes.length ; Volume++)
		{
			m_Volumes.addElement(Volumes[Volume]);
			m_VolumeCombo.addItem(Volumes[Volume].getUserAssignedLabel());
		}

		if(m_LunCombo.getItemCount() != 0)
			m_LunCombo.removeAllItems();

		boolean[] Used = getUsedLuns(Info, m_Client, null);

		for(int Lun = 0 ; Lun < Used.length ; Lun++)
			if(!Used[Lun])
				m_LunCombo.addItem(Integer.valueOf(Lun));

		m_ApplyButton.setEnabled(m_VolumeCombo.getItemCount() > 0 && m_LunCombo.getItemCount() > 0);
		m_OkButton.setEnabled(m_ApplyButton.isEnabled());
	}

	/**
	 * Tells whether a mapping can be defined for a tree node. Runs on every tree selection, so it
	 * only reads the array info it is given.
	 */
	static boolean checkForRestrictions(
		StorageArrayFacade	Facade,
		StorageArrayInfo	Info,
		TopologyElement		Client)
	{
		// The root and host ports offer no Define Mapping, as their popups do.
		if(Client == null || Client instanceof RootNode || Client instanceof HostPortInfo)
			return false;

		if(Client instanceof DefaultMappingsCluster)
			Client = null;

		if(getFreeVolumes(Info, Client).length == 0)
			return false;

		boolean[] Used = getUsedLuns(Info, Client, null);
		boolean FreeLun = false;

		for(int Lun = 0 ; Lun < Used.length ; Lun++)
			if(!Used[Lun])
				FreeLun = true;

		if(!FreeLun)
			return false;

		if(Client == null)
			return true;

		// A first mapping of its own makes the client a new partition.
		LunMappingInfo[] Mappings = Info.getLunMappingInfos();

		for(int Mapping = 0 ; Mapping < Mappings.length ; Mapping++)
			if(Mappings[Mapping].getTopologyElement() == Client)
				return true;

		return
			(Info.isCapabilityEnabled(2) || Info.isCapabilityEnabled(7)) &&
			Info.getDefinedPartitionCount() < Info.getFeatureParameters().getMaxPartitionCount();
	}

	/**
	 * A LUN is used for a client when a mapping of the same view has it: the client itself, a
	 * host, cluster or port above or below it, or the default cluster (null), which every
	 * initiator sees. Index = LUN, up to the mappable LUN count. The Except mapping (or null) is
	 * passed over.
	 */
	static boolean[] getUsedLuns(StorageArrayInfo Info, TopologyElement Client, LunMappingInfo Except)
	{
		boolean[] Used = new boolean[Info.getFeatureParameters().getMappableLUNCount()];
		LunMappingInfo[] Mappings = Info.getLunMappingInfos();

		for(int Mapping = 0 ; Mapping < Mappings.length ; Mapping++)
		{
			int Lun = Mappings[Mapping].getLun();

			if(
				Mappings[Mapping] != Except &&
				Lun >= 0 && Lun < Used.length &&
				isSameView(Mappings[Mapping].getTopologyElement(), Client))
			{
				Used[Lun] = true;
			}
		}

		return Used;
	}

	/**
	 * Volumes that no mapping of the client's view reaches yet.
	 */
	static VolumeInfo[] getFreeVolumes(StorageArrayInfo Info, TopologyElement Client)
	{
		VolumeInfo[] Volumes = Info.getVolumeInfos();
		LunMappingInfo[] Mappings = Info.getLunMappingInfos();
		Vector Free = new Vector();

		for(int Volume = 0 ; Volume < Volumes.length ; Volume++)
		{
			boolean Mapped = false;

			for(int Mapping = 0 ; Mapping < Mappings.length ; Mapping++)
				if(
					Mappings[Mapping].getVolumeInfo() == Volumes[Volume] &&
					isSameView(Mappings[Mapping].getTopologyElement(), Client))
				{
					Mapped = true;
				}

			if(!Mapped)
				Free.addElement(Volumes[Volume]);
		}

		VolumeInfo[] Result = new VolumeInfo[Free.size()];

		Free.copyInto(Result);

		return Result;
	}

	/**
	 * True when one initiator can see mappings of both elements; null is the default cluster.
	 */
	static boolean isSameView(TopologyElement First, TopologyElement Second)
	{
		if(First == null || Second == null)
			return true;

		return First == Second || isAbove(First, Second) || isAbove(Second, First);
	}

	/**
	 * True when Upper is the host or cluster that holds Lower.
	 */
	static boolean isAbove(TopologyElement Upper, TopologyElement Lower)
	{
		if(Lower instanceof HostPortInfo)
		{
			HostInfo Host = ((HostPortInfo) Lower).getHostInfo();

			return Host != null && (Host == Upper || isAbove(Upper, Host));
		}

		if(Lower instanceof HostInfo)
			return ((HostInfo) Lower).getClusterInfo() != null && ((HostInfo) Lower).getClusterInfo() == Upper;

		return false;
	}

	/**
	 * The same cluster, host or port in another array info, found by its reference; null stays
	 * null.
	 */
	static TopologyElement findClient(StorageArrayInfo Info, TopologyElement Client)
	{
		if(Client == null)
			return null;

		TopologyElement[] Elements;

		if(Client instanceof ClusterInfo)
			Elements = Info.getClusterInfos();
		else if(Client instanceof HostInfo)
			Elements = Info.getHostInfos();
		else
			Elements = Info.getHostPortInfos();

		for(int Element = 0 ; Element < Elements.length ; Element++)
			if(Elements[Element].getReference().equals(Client.getReference()))
				return Elements[Element];

		return Client;
	}

	/**
	 * The text the mapping table shows in its scope column.
	 */
	static String getScopeText(TopologyElement Client)
	{
		Object[] Argument = new Object[1];

		if(Client instanceof ClusterInfo)
		{
			Argument[0] = ((ClusterInfo) Client).getClusterLabel();

			return MessageFormat.format(Resource.getString("MAPPING_SCOPE_CLUSTER"), Argument);
		}
		else if(Client instanceof HostInfo)
		{
			Argument[0] = ((HostInfo) Client).getHostLabel();

			return MessageFormat.format(Resource.getString("MAPPING_SCOPE_HOST"), Argument);
		}
		else if(Client instanceof HostPortInfo)
		{
			Argument[0] = ((HostPortInfo) Client).getHostPortLabel();

			return MessageFormat.format(Resource.getString("PORT_NODE_LABEL"), Argument);
		}

		return Resource.getString("MAPPING_SCOPE_DEFAULT_CLUSTER");
	}
}
