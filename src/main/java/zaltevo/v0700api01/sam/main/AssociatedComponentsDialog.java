package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** 
 * The dialog that displays controller/drive components.
 */
public class AssociatedComponentsDialog extends ParentModalDialog implements ActionListener
{
	// Dialog components.
	JLabel m_TopIconLabel;

	JLabel m_VolumeGroupIconLabel;

	JTextArea m_VolumeGroupTextArea;

	JLabel m_VolumesIconLabel;

	JTextArea m_VolumesTextArea;

	JLabel m_BottomIconLabel;

	JTextArea m_BottomTextArea;

	JButton m_CloseButton;

	/**
	 * These argument arrays are shared by every MessageFormat call in the constructors and are
	 * overwritten before each use, so each format must consume its slots before the next
	 * assignment.
	 */
	Object[] m_OneArgument = new Object[1];

	Object[] m_TwoArguments = new Object[2];

	/**
	 * Create the common layout of the dialog.
	 * @param parent the parent window for this dialog.
	 */
	private AssociatedComponentsDialog(Window parent)
	{
		// Builds the layout shared by both public constructors; the icons and text for the top and
		// bottom rows are set by whichever constructor chains here.
		super(parent);
		JPanel buttonPanel = new JPanel();
		JPanel dataPanel = new JPanel(new GridBagLayout());

		//Create the dialog
		getContentPane().setLayout(new BorderLayout());

		//Make the dialog initially invisible
		setVisible(false);

		//Make the dialog not resizable
		setResizable(false);

		getContentPane().add("Center", dataPanel);

		GridBagConstraints labelConstraints;
		GridBagConstraints textConstraints;
		GridBagConstraints iconConstraints;

		labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = GridBagConstraints.RELATIVE;
		labelConstraints.weightx = 1d;
		labelConstraints.weighty = 1d;
		labelConstraints.fill = GridBagConstraints.BOTH;
		labelConstraints.insets = new Insets(15, 15, 0, 12);
		labelConstraints.anchor = GridBagConstraints.WEST;
		// REMAINDER puts the top label on a row of its own.
		labelConstraints.gridwidth = GridBagConstraints.REMAINDER;

		textConstraints = new GridBagConstraints();
		textConstraints.gridx = GridBagConstraints.RELATIVE;
		textConstraints.weightx = 1d;
		textConstraints.weighty = 1d;
		textConstraints.fill = GridBagConstraints.BOTH;
		textConstraints.insets = new Insets(15, 0, 0, 12);
		textConstraints.anchor = GridBagConstraints.WEST;
		textConstraints.gridwidth = GridBagConstraints.REMAINDER;

		iconConstraints = new GridBagConstraints();
		iconConstraints.gridx = GridBagConstraints.RELATIVE;
		iconConstraints.weightx = 1d;
		iconConstraints.weighty = 1d;
		iconConstraints.fill = GridBagConstraints.BOTH;
		// Icon labels are indented further than the top label. With no gridwidth set, each icon
		// shares a row with the text area added after it, which ends the row.
		iconConstraints.insets = new Insets(15, 35, 0, 12);
		iconConstraints.anchor = GridBagConstraints.WEST;

		// Create and show top icon.
		m_TopIconLabel = new JLabel();
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_TopIconLabel, labelConstraints);
		dataPanel.add(m_TopIconLabel);

		// Create and show volume group icon.
		m_VolumeGroupIconLabel = new JLabel();
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_VolumeGroupIconLabel, iconConstraints);
		dataPanel.add(m_VolumeGroupIconLabel);

		// Create and show volume group text area.
		m_VolumeGroupTextArea = new JTextArea();
		// Text areas are read-only, wrap at word boundaries and take the panel's font and
		// background so they read like labels.
		m_VolumeGroupTextArea.setSize(200, 20);
		m_VolumeGroupTextArea.setLineWrap(true);
		m_VolumeGroupTextArea.setWrapStyleWord(true);
		m_VolumeGroupTextArea.setEditable(false);
		m_VolumeGroupTextArea.setFont(dataPanel.getFont());
		m_VolumeGroupTextArea.setBackground(dataPanel.getBackground());
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_VolumeGroupTextArea, textConstraints);
		dataPanel.add(m_VolumeGroupTextArea);

		// Create and show volumes icon.
		m_VolumesIconLabel = new JLabel();
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_VolumesIconLabel, iconConstraints);
		dataPanel.add(m_VolumesIconLabel);

		// Create and show volumes text area.
		m_VolumesTextArea = new JTextArea();
		m_VolumesTextArea.setSize(200, 20);
		m_VolumesTextArea.setLineWrap(true);
		m_VolumesTextArea.setWrapStyleWord(true);
		m_VolumesTextArea.setEditable(false);
		m_VolumesTextArea.setFont(dataPanel.getFont());
		m_VolumesTextArea.setBackground(dataPanel.getBackground());
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_VolumesTextArea, textConstraints);
		dataPanel.add(m_VolumesTextArea);

		// Create and show bottom icon.
		m_BottomIconLabel = new JLabel();
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_BottomIconLabel, iconConstraints);
		dataPanel.add(m_BottomIconLabel);

		// Create and show bottom text area.
		m_BottomTextArea = new JTextArea();
		m_BottomTextArea.setSize(200, 20);
		m_BottomTextArea.setLineWrap(true);
		m_BottomTextArea.setWrapStyleWord(true);
		m_BottomTextArea.setEditable(false);
		m_BottomTextArea.setFont(dataPanel.getFont());
		m_BottomTextArea.setBackground(dataPanel.getBackground());
		((GridBagLayout) dataPanel.getLayout()).setConstraints(m_BottomTextArea, textConstraints);
		dataPanel.add(m_BottomTextArea);

		// Create and show the close button.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
		getContentPane().add("South", buttonPanel);
		m_CloseButton = new JButton();
		m_CloseButton.setText(SamResource.getGlobalString("CLOSE"));
		m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
		buttonPanel.add(m_CloseButton);

		// Make icons for the components.
		m_VolumeGroupIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_VOLUME_GROUP_OPTIMAL_COMP"));
		m_VolumesIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_VOLUME_OPTIMAL_COMP"));

		// Set up action listeners.
		m_CloseButton.addActionListener(this);

		// Set up the next focusable component.
		m_CloseButton.setNextFocusableComponent(m_CloseButton);

		// Put the close button as the default component.
		super.setInitialFocusTo(m_CloseButton);
	}

	/**
	 * Constructor
	 * @param parent the parent frame for this dialog.
	 * @param storageArray the storage array that contains the controller.
	 * @param controller the controller to display the components for.
	 */
	public AssociatedComponentsDialog(Window parent, StorageArrayInfo storageArray, ControllerInfo controller)
	{
		this(parent);

		Vector volumeGroups = new Vector();

		// Set the icon for the top label.
		m_TopIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_CONTROLLER"));

		// Set the icon for the bottom label.
		m_BottomIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_DRIVE"));

		// Set the text for the top text area.
		m_OneArgument[0] = controller.getControllerSlotName();
		String topLabel;
		topLabel = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_CONTROLLER_SLOT"), m_OneArgument);

		// Set the text for the controller slot.
		m_TopIconLabel.setText(topLabel);

		// Determine what volume groups this controller refers to.
		VolumeGroupInfo[] driveVolumeGroups = storageArray.getVolumeGroupInfos();
		for (int vgCount = 0; vgCount < driveVolumeGroups.length; vgCount++)
		{
			// A group belongs to this controller when its current manager's reference equals the
			// controller's reference.
			ManagementObjectReference vgOwningControllerRef = driveVolumeGroups[vgCount].getCurrentManagerInfo().getReference();
			if ((controller.getReference()).equals(vgOwningControllerRef))
			{
				// Add the volume group to the list associated with this controller.
				volumeGroups.addElement(driveVolumeGroups[vgCount]);
			}
		}

		// Sort the list of volume groups by volume group number (sequence number).
		boolean swap = true;
		// Adjacent-swap sort into ascending sequence numbers, repeated until a pass makes no swap.
		// Because the test is a strict greater-than, equal numbers keep the order they were found
		// in. For 3, 1, 2, the first pass gives 1, 3, 2 and then 1, 2, 3, and the second pass
		// swaps nothing.
		while (swap)
		{
			swap = false;
			for (int vgCount = 0; vgCount < volumeGroups.size(); vgCount++)
			{
				// Check if we're not comparing to the last volume group.
				if ((vgCount + 1) < volumeGroups.size())
				{
					// Compare this volume group's sequence number with the next volume
					// group's sequence number.
					if (((VolumeGroupInfo) volumeGroups.elementAt(vgCount)).getSequenceNum() > ((VolumeGroupInfo) volumeGroups.elementAt(vgCount + 1)).getSequenceNum())
					{
						// Put the next volume group in this volume group's slot.
						swap = true;
						VolumeGroupInfo nextVg = (VolumeGroupInfo) volumeGroups.elementAt(vgCount + 1);
						// The swap removes the later element and reinserts it one slot earlier.
						volumeGroups.removeElementAt(vgCount + 1);
						volumeGroups.insertElementAt(nextVg, vgCount);
					}
				}
			}
		}

		// Set up the text for the associated volume groups.
		String volumeGroupsText = "";
		boolean first = true;
		// A separator goes before every entry but the first, so the list has no leading or
		// trailing comma.
		for (int groupNum = 0; groupNum < volumeGroups.size(); groupNum++)
		{
			// Make sure we put commas in front of the rest of the volume
			// group numbers.
			if (!first)
			{
				volumeGroupsText += ",  ";
			}
			VolumeGroupInfo volumeGroup = (VolumeGroupInfo) volumeGroups.elementAt(groupNum);
			volumeGroupsText += Integer.toString(volumeGroup.getSequenceNum());
			first = false;
		}
		// An empty string means no group matched, and the "none" text is shown instead.
		if (volumeGroupsText.length() == 0)
		{
			// Display 'NONE' for no related volume groups.
			volumeGroupsText = Resource.getString("ASSOC_COMPONENTS_NONE");
		}
		m_OneArgument[0] = volumeGroupsText;
		String text;
		text = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_GROUPS"), m_OneArgument);
		m_VolumeGroupTextArea.setText(text);

		// Now set up the text for the associated volumes.
		String volumesStr = "";
		first = true;
		// This drains volumeGroups in sorted order, so volumes are listed group by group in
		// sequence order. The vector is empty afterwards, so anything that needs the groups must
		// run before this loop.
		while (!volumeGroups.isEmpty())
		{
			VolumeGroupInfo volumeGroup = (VolumeGroupInfo) volumeGroups.elementAt(0);
			volumeGroups.removeElementAt(0);
			VolumeInfo[] volumes = storageArray.getVolumeInfosInVolGroup(volumeGroup.getVolumeGroupRef());
			for (int vCount = 0; vCount < volumes.length; vCount++)
			{
				// Make sure we put commas in front of the rest of the volume
				// names.
				if (!first)
				{
					volumesStr += ", ";
				}
				String volumeName = volumes[vCount].getUserAssignedLabel();
				// Volumes with an empty label are listed under the "unnamed" text.
				if (volumeName.length() == 0)
				{
					volumeName = Resource.getString("UNNAMED");
				}
				volumesStr += volumeName;
				first = false;
			}
		}
		if (volumesStr.length() == 0)
		{
			// Display 'None' for no related volumes.
			volumesStr = Resource.getString("ASSOC_COMPONENTS_NONE");
		}
		m_OneArgument[0] = volumesStr;
		text = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_VOLUMES"), m_OneArgument);
		m_VolumesTextArea.setText(text);

		// Now set up the text for the associated drives.
		String drivesStr = "";
		first = true;
		DriveInfo[] allDriveInfos = storageArray.getDriveInfos();
		ManagementObjectReference controllerRef = controller.getReference();
		for (int tCount = 0; tCount < allDriveInfos.length; tCount++)
		{
			VolumeGroupInfo volumeGroup = allDriveInfos[tCount].getVolumeGroupInfo();
			// Drives not in any volume group are skipped before the owner check, which reads the
			// group's manager.
			if (volumeGroup == null)
				continue;
			// Only show drives that are assigned to a volume group owned by
			// this controller.
			if (!volumeGroup.getCurrentManagerInfo().getReference().equals(controllerRef))
				continue;
			// Build a string with the associated drives in it.
			if (!first)
			{
				drivesStr += ",  ";
			}
			m_TwoArguments[0] = Integer.toString(allDriveInfos[tCount].getLocationInfo().getTrayInfo().getTrayId());
			m_TwoArguments[1] = Integer.toString(allDriveInfos[tCount].getLocationInfo().getSlot());
			// Each drive is formatted from its tray as argument 0 and its slot as argument 1.
			drivesStr += MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_BRACKETS"), m_TwoArguments);
			first = false;
		}
		if (drivesStr.length() == 0)
		{
			// Display 'None' for no related drives.
			drivesStr = Resource.getString("ASSOC_COMPONENTS_NONE");
		}
		m_OneArgument[0] = drivesStr;
		text = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_DRIVES"), m_OneArgument);
		m_BottomTextArea.setText(text);

		// Adjust the title and size.
		setTitle(Resource.getString("ASSOC_CONTROLLER_COMPONENTS_TITLE"));

		// The dialog is at least 300 wide and 20 taller than its preferred height; a preferred 250
		// by 180 gives 300 by 200.
		if (this.getPreferredSize().width < 300)
		{
			setSize(300, this.getPreferredSize().height + 20);
		}
		else
		{
			setSize(this.getPreferredSize().width, this.getPreferredSize().height + 20);
		}
	}

	/**
	 * Constructor
	 * @param parent The parent frame for this dialog.
	 * @param storageArray The storage array that has the drive with associated components.
	 * @param drive The drive to display the components for.
	 */
	public AssociatedComponentsDialog(Window parent, StorageArrayInfo storageArray, DriveInfo drive)
	{
		this(parent);

		VolumeGroupInfo driveVolumeGroup = drive.getVolumeGroupInfo();

		// Set the image for the top label.
		m_TopIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_DRIVE"));

		// Set the icon for the bottom label.
		m_BottomIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_CONTROLLER"));

		// Set the text for the top text area.
		m_TwoArguments[0] = Integer.toString(drive.getLocationInfo().getTrayInfo().getTrayId());
		m_TwoArguments[1] = Integer.toString(drive.getLocationInfo().getSlot());
		String topLabel;
		topLabel = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_DRIVE"), m_TwoArguments);

		// Set the text for the drive location.
		m_TopIconLabel.setText(topLabel);

		// Set the text for the group number.
		String groupNumStr = "";
		// A drive outside any volume group shows the "none" text for its group, its volumes and
		// its controller.
		if (driveVolumeGroup == null)
		{
			groupNumStr = Resource.getString("ASSOC_COMPONENTS_NONE");
		}
		else
		{
			groupNumStr = Integer.toString(driveVolumeGroup.getSequenceNum());
		}
		m_OneArgument[0] = groupNumStr;
		String groupNumberStr;
		groupNumberStr = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_GROUP"), m_OneArgument);
		m_VolumeGroupTextArea.setText(groupNumberStr);

		// Set the text for the volumes that are on the drive.
		String volumesStr = "";
		if (driveVolumeGroup != null)
		{
			// Set up the text for the associated volumes.
			boolean first = true;
			VolumeInfo[] volumes = storageArray.getVolumeInfosInVolGroup(driveVolumeGroup.getVolumeGroupRef());
			for (int vCount = 0; vCount < volumes.length; vCount++)
			{
				// Make sure we put commas in front of the rest of the volume
				// names.
				if (!first)
				{
					volumesStr += ", ";
				}
				String volumeName = volumes[vCount].getUserAssignedLabel();
				if (volumeName.length() == 0)
				{
					volumeName = Resource.getString("UNNAMED");
				}
				volumesStr += volumeName;
				first = false;
			}
		}
		else
		{
			// Display 'None' for no related volumes.
			volumesStr = Resource.getString("ASSOC_COMPONENTS_NONE");
		}
		m_OneArgument[0] = volumesStr;
		String text;
		text = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_VOLUMES"), m_OneArgument);
		m_VolumesTextArea.setText(text);

		// Set up the text for the controller.
		if (driveVolumeGroup == null)
		{
			// Display 'None' for no related controller.
			m_OneArgument[0] = Resource.getString("ASSOC_COMPONENTS_NONE");
		}
		else
		{
			// The controller-slot text is formatted first and replaces argument 0, so it is nested
			// inside the controller text on the next format; the format reads argument 0 before
			// the assignment overwrites it.
			m_OneArgument[0] = driveVolumeGroup.getCurrentManagerInfo().getControllerSlotName();
			m_OneArgument[0] = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_CONTROLLER_SLOT"), m_OneArgument);
		}
		text = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_CONTROLLER"), m_OneArgument);
		m_BottomTextArea.setText(text);

		// Adjust the title and size.
		setTitle(Resource.getString("ASSOC_DRIVE_COMPONENTS_TITLE"));
		// Same sizing rule as the controller view: at least 300 wide, 20 taller than preferred.
		if (this.getPreferredSize().width < 300)
		{
			setSize(300, this.getPreferredSize().height + 20);
		}
		else
		{
			setSize(this.getPreferredSize().width, this.getPreferredSize().height + 20);
		}
	}

	/**
	 * Perform an action if necessary.
	 *@param e The event that needs to be handled.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Close the dialog.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

}
