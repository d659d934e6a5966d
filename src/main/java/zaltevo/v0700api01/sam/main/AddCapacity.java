/*
 * Dialog in which the user picks one or two drives from a sortable table to add to an existing
 * volume group. Labels at the top show the group's RAID level and the capacities of its drives.
 * Pressing Add calls unusedCapacity, which compares the sizes of the selected drives with the
 * drives already in the group and picks the warning text for a Yes/No confirmation box. On Yes,
 * ConfirmAddMBListener calls addDrivesToVolumeGroup, which shows a BusyWindow and runs the
 * expansion through StorageArrayFacade on a BackgroundTask. done then closes the dialog, or
 * handleException reports the failure. m_Drives and m_DriveSizes are state shared between these
 * steps.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableJTable;
import zaltevo.v0700api01.sam.SortableTableModel;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.DriveType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class AddCapacity extends ParentModalDialog
	implements BackgroundTaskComplete
{


	/**
	 * A capacity counts as the same size as a reference when it lies strictly between 0.9 and 1.1
	 * times the other value. For example, a reference of 100 matches 91 through 109 but not 90 or
	 * 110.
	 */
	public static final float DRIVE_SIZE_DELTA =  0.1F;			//	10%

	JTable							m_DriveTable;
	JButton							m_AddButton;
	JButton							m_CancelButton;
	JLabel							m_RaidLevel;
	JLabel							m_DriveCapacities;
	SortableTableModel			m_SorterModel;
	AddCapacityTableModel		m_TableModel;
	StorageArrayFacade 			m_StorageArrayFacade;
	VolumeGroupInfo				m_VolumeGroupInfo;
	/**
	 * Distinct drive sizes seen by getDriveCapacities while building the capacity label;
	 * isNewDriveSize both reads this list and appends to it.
	 */
	Vector							m_DriveSizes = new Vector(0);
	MessageBox						m_ConfirmChoiceMB;
	StorageArrayInfo				m_StorageArrayInfo;
	BusyWindow						m_BusyWindow;
	/**
	 * Drives chosen in the table. unusedCapacity fills this when Add is pressed, and
	 * addDrivesToVolumeGroup refills it from the same selection before its background task reads
	 * it.
	 */
	DriveInfo[]						m_Drives;


	/**
	 * Result codes of unusedCapacity; each one selects the wording of the confirmation box.
	 */
	private static final int USE_ALL_CAPACITY 			= 0;
	private static final int DECREASE_VOLUME_CAPACITY 	= 1;
	private static final int UNUSED_DRIVE_CAPACITY		= 2;


	public AddCapacity(
					Window 					parent,
					StorageArrayFacade 	storageArrayFacade,
					VolumeGroupInfo 		volumeGroupInfo,
					HelpBroker 				helpBroker )
	{
		super( parent );

		JPanel			topPanel = new JPanel();
		JPanel			topInnerPanel = new JPanel();
		JPanel		   centerPanel = new JPanel();
		JPanel 			buttonPanel;
		JButton			helpButton;
		ButtonListener 	buttonListener;
		Object[]		 	args = new Object[1];

		m_StorageArrayFacade = storageArrayFacade;
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		m_VolumeGroupInfo = volumeGroupInfo;

		setVisible( false );
		setSize( 550, 380 );
		setResizable( false );

		// set up some spacing for the dialog frame
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( "East", Box.createHorizontalStrut( 12 ) );
		getContentPane().add( "West", Box.createHorizontalStrut( 12 ) );

		// top container has volume group info
		getContentPane().add( "North", topPanel );
		topPanel.setLayout( new BorderLayout() );
		topPanel.add( "North", Box.createVerticalStrut( 12 ) );
		topPanel.add( "East", Box.createHorizontalStrut( 12 ) );
		topPanel.add( "South", Box.createVerticalStrut( 12 ) );
		topPanel.add( "West", Box.createHorizontalStrut( 12 ) );

		// inner container has the RAID level and drive capacity labels
		topInnerPanel.setLayout( new GridBagLayout() );
		topPanel.add( "Center", topInnerPanel);
			

		if ( helpBroker != null )
		{
			helpBroker.enableHelpKey( getRootPane(), "add_free_capacity", null );
		}
		Border border;
		TitledBorder titledBorder;
		border = new TitledBorder( Resource.getString( "ADD_CAPACITY_GROUP_INFO" ) );
		titledBorder = (TitledBorder)border;
		titledBorder.setTitlePosition( TitledBorder.TOP  );
		titledBorder.setTitleJustification( TitledBorder.LEFT );
		titledBorder.setTitleColor( Color.black );
		topInnerPanel.setBorder( border );
			
		int myRaidLevel = m_VolumeGroupInfo.getRaidLevel().getValue();
		String myRaidLevelStringKey = null;
		boolean isExtreme = false;
		// The label wording depends only on the first volume of the group: when that volume
		// reports extreme protection, the extreme variant of the RAID label key is used.
		VolumeInfo vols[] = m_StorageArrayInfo.getVolumeInfosInVolGroup( m_VolumeGroupInfo.getVolumeGroupRef() );
		if( vols[0].getExtremeProtection() )
			isExtreme = true;

		args[0] = new String( Integer.toString( myRaidLevel ) );
		if( isExtreme )
		{
			myRaidLevelStringKey = "ADD_CAPACITY_RAID_LEVEL_EXTREME";
		}
		else
		{
			myRaidLevelStringKey = "ADD_CAPACITY_RAID_LEVEL";
		}
		m_RaidLevel = new JLabel( 
			MessageFormat.format(Resource.getString( myRaidLevelStringKey ), args ) );
		// REMAINDER width puts each label on its own row, anchored left and stretched
		// horizontally; the same constraints are reused for the capacity label.
		GridBagConstraints gBagConstraints = new GridBagConstraints();
		gBagConstraints.gridx = GridBagConstraints.RELATIVE;	
		gBagConstraints.weightx = 1.0D;
		gBagConstraints.weighty = 1.0D;
		gBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gBagConstraints.anchor = GridBagConstraints.WEST;
		gBagConstraints.gridwidth = GridBagConstraints.REMAINDER;	
		gBagConstraints.insets = new Insets( 0, 10, 10, 20 );
		((GridBagLayout)topInnerPanel.getLayout()).setConstraints(m_RaidLevel, gBagConstraints );
		topInnerPanel.add( m_RaidLevel );

		// Besides returning the text, getDriveCapacities fills m_DriveSizes.
		args[0] = getDriveCapacities(m_VolumeGroupInfo );
		m_DriveCapacities = new JLabel( 
			MessageFormat.format(Resource.getString("ADD_CAPACITY_DRIVE_CAPACITIES"), args ) );
		((GridBagLayout)topInnerPanel.getLayout()).setConstraints(m_DriveCapacities, gBagConstraints );
		topInnerPanel.add( m_DriveCapacities );


		// mid container has Drive list
		centerPanel.setLayout( new BorderLayout() );
		getContentPane().add("Center", centerPanel );
   	 	border = new TitledBorder( Resource.getString( "ADD_CAPACITY_AVAILABLE_DRIVES" ) );
   	 	titledBorder = (TitledBorder)border;
   	 	titledBorder.setTitlePosition( TitledBorder.TOP				);
   	 	titledBorder.setTitleJustification( TitledBorder.LEFT 	);
   	 	titledBorder.setTitleColor( Color.black 					);
   	 	centerPanel.setBorder( border );
		DriveInfo[] drives = m_StorageArrayInfo.getDriveInfos();

		/*
		 *	The drive type of the first drive decides which flavour of
		 *	table model is built for the drives in the StorageArray.
		 */
		if( drives.length > 1 && 
			 drives[0].getInterfaceType().getDriveType().getValue() == DriveType.DRIVE_TYPE_FIBRE )
		{
			m_TableModel = new AddCapacityTableModel( drives, true );
		}
		else
			m_TableModel = new AddCapacityTableModel( drives, false );

		m_SorterModel = new SortableTableModel( m_TableModel );
		// The table shows rows through the sorter, so selected view rows must be mapped with
		// getTrueRowIndex before reading AddCapacityTableModel, as addDrivesToVolumeGroup and
		// unusedCapacity both do.
		m_DriveTable = new AddCapacityTable( this, m_SorterModel );
		//	selection model watches the DriveTable
		m_DriveTable.getSelectionModel().addListSelectionListener( new DriveSelectionListener() );
		JScrollPane scrollPane = new JScrollPane(  m_DriveTable  );
		scrollPane.setBackground( Color.white );
		scrollPane.setMaximumSize( new Dimension( 1000, 1000 ) );
		centerPanel.add("Center", scrollPane );

		// bottom container has buttons
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout( FlowLayout.CENTER, 20, 12 ));
		getContentPane().add( "South", buttonPanel );

		m_AddButton = new JButton();
		m_AddButton.setText( Resource.getString( "ADD" ) );
		m_AddButton.setMnemonic( Resource.getChar( "ADD_MNEMONIC" ) );
		// Stays disabled until DriveSelectionListener sees one or two selected rows.
		m_AddButton.setEnabled( false );
		buttonPanel.add( m_AddButton );

		m_CancelButton = new JButton();
		m_CancelButton.setText( Resource.getString( "CANCEL" ) );
		buttonPanel.add( m_CancelButton );

		helpButton = new JButton();
		helpButton.setText( Resource.getString( "HELP" ) );
		helpButton.setMnemonic( Resource.getChar( "HELP_MNEMONIC" ) );
		if ( helpBroker != null )
		{
			helpBroker.enableHelpOnButton( helpButton, "add_free_capacity", null );
		}
		CSH.setHelpIDString( helpButton, "add_free_capacity" );
		buttonPanel.add( helpButton );

		buttonListener = new ButtonListener();
		m_AddButton.addActionListener( buttonListener );
		m_CancelButton.addActionListener( buttonListener );
		helpButton.addActionListener( buttonListener );

		super.addEscapeListener( m_DriveTable );
		helpButton.setNextFocusableComponent( m_DriveTable );	// wrap focus traversal back to the table

		setTitle( Resource.getString( "ADD_CAPACITY_TITLE" ) );
		super.setInitialFocusTo( m_DriveTable );
		
	}

	/**
	 * Runs once the user answers Yes in the confirmation box. The selected rows are resolved to
	 * DriveInfo objects and the busy window is shown. Then a BackgroundTask, given this dialog,
	 * calls startVolumeGroupExpansion with the group and m_Drives. The busy window stays up until
	 * done closes the dialog or handleException closes it.
	 */
	private void addDrivesToVolumeGroup()
	{
		int[] selectedRows = m_DriveTable.getSelectedRows();
		m_Drives = new DriveInfo[selectedRows.length];
		for(int i = 0; i < m_Drives.length; i++  )
			m_Drives[i] =
				m_TableModel.getDriveInfoAt( m_SorterModel.getTrueRowIndex( selectedRows[i]) );
		m_BusyWindow = new BusyWindow( this );
		m_BusyWindow.setVisible( true );
		m_BusyWindow.toFront();
		// performOp reads m_VolumeGroupInfo and m_Drives from the dialog, so both must be set
		// before start is called.
		BackgroundTask task = new BackgroundTask( this )
			{
				public void performOp()
					throws ManagementOperationFailedException
					{
						//the actual long running operation happens here
						m_StorageArrayFacade.startVolumeGroupExpansion( 
							m_VolumeGroupInfo, m_Drives ); 
					}
			};
		task.start();
	}
	/**
	 * m_BusyWindow is null when Cancel is pressed before any expansion, and after handleException
	 * has cleared it.
	 */
	private void closeDialog()
	{
		if ( m_BusyWindow != null )
		{
			m_BusyWindow.setVisible( false );
		}
		super.closeWindow();
	}
	public void done()
	{
		closeDialog();
	}

	/**
	 * Scans every drive in the array and skips drives with no group or whose group reference
	 * differs from vgi. The first matching drive sets the text and records its size. Each later
	 * drive whose size is not within DRIVE_SIZE_DELTA of a recorded size is appended and clears
	 * sameSize. For example, sizes 100 and 200 give "100, 200". Sizes 100 and 105 leave sameSize
	 * true, and the text is replaced by the same-size message formatted with the last matched
	 * capacity, 105.
	 */
	private String getDriveCapacities(VolumeGroupInfo vgi )
	{
		boolean 				sameSize = true;
		boolean 				first = true;
		long 					capacity = 0L;
		String 				result = new String( "" );
		DriveInfo[]			drives = m_StorageArrayInfo.getDriveInfos();
		Object[] 			args = new Object[1];

		for(int iIndex = 0; iIndex < drives.length; iIndex++  )
		{
			DriveInfo di = drives[iIndex];

			if( null == di.getVolumeGroupInfo() ) continue;

			VolumeGroupInfo driveGroup = di.getVolumeGroupInfo();

			if( !vgi.getReference().equals( driveGroup.getReference() ) ) continue;
			
			capacity = di.getUsableCapacity();
		
			if( first )
			{
				first = false;
				result = Resource.createCapacityString( capacity );
				m_DriveSizes.addElement( new Long( capacity ) );
			} 
			else
			{
				// The first matching drive's size is recorded above. Later drives are passed in
				// and recorded when their size is new.
				if( !isNewDriveSize( capacity ) )
				{
					sameSize = false;
					result += ", "+Resource.createCapacityString( capacity );
				}
			}
		}  // for(iIndex...
		if( sameSize )
		{
			args[0] = Resource.createCapacityString( capacity );
			result = MessageFormat.format(Resource.getString("ADD_CAPACITY_SAME_SIZE"), args );
		}
		return result;
	}
	/**
	 * The busy window is closed by sending it WINDOW_CLOSING, and the reference is dropped so
	 * closeDialog does not touch it again. A management failure is shown through the error string
	 * for its JAL return code; any other exception shows its toString. The dialog itself stays
	 * open.
	 */
	public void handleException( Exception e )
	{
		String errString;
		m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
		m_BusyWindow = null;
		// handle Management Errors
		if ( e instanceof ManagementOperationFailedException )
		{
			ManagementOperationFailedException opFailedException = (ManagementOperationFailedException)e;
			errString =
				SamResource.getErrorString( opFailedException.getJALReturnCode() );
		}
		else
		{
			errString = e.toString();
		}
		// popup the error message
		MessageBox messageBox;
		messageBox = new MessageBox( this, 
			Resource.getString( "ERROR" ), 
			errString, 
			MessageBox.ICON_ERROR,
			MessageBox.MB_OK, 
			MessageBox.DEF_BUTTON1 );
		messageBox.setVisible( true );
	}

	/**
	 * Returns true when capacity falls within DRIVE_SIZE_DELTA of any recorded size. Otherwise it
	 * records capacity and returns false, so false means the size was not seen before and has now
	 * been added. With recorded sizes [100], 105 returns true and leaves the list unchanged, while
	 * 120 returns false and the list becomes [100, 120].
	 */
	private boolean isNewDriveSize( long capacity )
	{
		boolean result = false;
		long size;

		for(int iIndex = 0; iIndex < m_DriveSizes.size(); iIndex++  )
		{
			size = ((Long)m_DriveSizes.elementAt(iIndex)).longValue();
			if( ((float)size * ( 1.0F - DRIVE_SIZE_DELTA)) < capacity &&
					((float)size * ( 1.0F + DRIVE_SIZE_DELTA)) > capacity )
			{
				result = true;
				break;
			}
		}
		if( result == false )
		{
			m_DriveSizes.addElement( new Long( capacity ) );
		}
		return result;
	}


	/**
	 * First finds the smallest and largest usable capacity among drives already in the group. Then
	 * each selected drive is classified against those bounds. It counts as the same size when
	 * either bound lies within DRIVE_SIZE_DELTA of the drive's capacity. Otherwise, a drive
	 * smaller than minSize yields DECREASE_VOLUME_CAPACITY, and one larger than maxSize yields
	 * UNUSED_DRIVE_CAPACITY. For example, with a group of 100-sized drives, a drive of 95 passes
	 * (85.5 < 100 < 104.5), 80 gives DECREASE, and 130 gives UNUSED. This method also fills
	 * m_Drives.
	 */
	private int unusedCapacity()
	{
		int[]				selectedRows = m_DriveTable.getSelectedRows();
		int				result = USE_ALL_CAPACITY;
		DriveInfo[]		drives = m_StorageArrayInfo.getDriveInfos();
		// Seeded so that the first drive of the group sets both bounds.
		long 				minSize = Long.MAX_VALUE;
		long 				maxSize = Long.MIN_VALUE;

		for(int j = 0; j < drives.length; j++  )
		{
			if ( drives[j].getVolumeGroupInfo() == null )
			{
				continue;
			}
			if ( m_VolumeGroupInfo.getReference().equals( drives[j].getVolumeGroupInfo().getReference() ) )
			{
				if ( drives[j].getUsableCapacity() < minSize )
					minSize = drives[j].getUsableCapacity();
				if ( drives[j].getUsableCapacity() > maxSize )
					maxSize = drives[j].getUsableCapacity();
			}
		}
		
		/*
		 *	Now we have the min and max sizes of the drives already in the
		 *	volume group, now we need to check each selected drive against them
		 */
		m_Drives = new DriveInfo[selectedRows.length];
		for(int i = 0; i < m_Drives.length; i++  )
		{
			m_Drives[i] =
				m_TableModel.getDriveInfoAt( m_SorterModel.getTrueRowIndex( selectedRows[i]) );
			
			long newDriveCapacity = m_Drives[i].getUsableCapacity();
			
			// The window is centred on the new drive's capacity, not on the bound, so 0.9 and 1.1
			// times newDriveCapacity must bracket minSize or maxSize.
			if ( ( ((float)newDriveCapacity * ( 1.0F - DRIVE_SIZE_DELTA)) < minSize &&
  					     ((float)newDriveCapacity * ( 1.0F + DRIVE_SIZE_DELTA)) > minSize)
					|| 
				( ((float)newDriveCapacity * ( 1.0F - DRIVE_SIZE_DELTA)) < maxSize &&
						 ((float)newDriveCapacity * ( 1.0F + DRIVE_SIZE_DELTA)) > maxSize) )
			{
				// don't do anything - drive is of the same capacity
			}
			else if ( m_Drives[i].getUsableCapacity() < minSize )
			{
				result = DECREASE_VOLUME_CAPACITY;						
			}
			else if ( m_Drives[i].getUsableCapacity() > maxSize )
			{
				// DECREASE_VOLUME_CAPACITY takes precedence: once any selected drive is smaller
				// than the group, a later larger drive does not change the result.
				if(result != DECREASE_VOLUME_CAPACITY)
				{
					result = UNUSED_DRIVE_CAPACITY;						
				}
			}
		}		

		return result;
	}


	/**
	 * Add is enabled for exactly one or two selected rows; zero rows, or three or more, disable
	 * it.
	 */
	class DriveSelectionListener implements ListSelectionListener
	{
		public void valueChanged( ListSelectionEvent e )
		{
			if( m_DriveTable.getSelectedRowCount() > 2 ||
				m_DriveTable.getSelectedRowCount() == 0 )
				m_AddButton.setEnabled( false );
			else
				m_AddButton.setEnabled( true );
		}
	}

	class ButtonListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object source = e.getSource();
			int				action = 0;
			String 			text = null;
			
			if ( source == m_CancelButton )
			{
				closeDialog();
				return;
			}
			else if ( source == m_AddButton )
			{
				// The action code picks the warning text that is prefixed to the shared
				// confirmation text; any code other than the first two falls to the
				// unused-capacity warning.
				action = unusedCapacity();
				// gather text for confirm message box
				if(action == USE_ALL_CAPACITY)
					text = Resource.getString("ADD_CAPACITY_CONFIRM_MB_TEXT");
				else if(action == DECREASE_VOLUME_CAPACITY)
				{
					text = Resource.getString( "ADD_CAPACITY_DECREASE_GROUP_WARNING_MB_TEXT"); 
					text += Resource.getString( "ADD_CAPACITY_CONFIRM_MB_TEXT" );
				}
				else		//	UNUSED_DRIVE_CAPACITY
				{
					text = Resource.getString( "ADD_CAPACITY_UNUSED_CAPACITY_WARNING_MB_TEXT"); 
					text += Resource.getString( "ADD_CAPACITY_CONFIRM_MB_TEXT" );
				}
				// DEF_BUTTON2 makes No the default answer; nothing happens until
				// ConfirmAddMBListener sees the box close.
				m_ConfirmChoiceMB = new MessageBox( AddCapacity.this,
					Resource.getString("ADD_CAPACITY_CONFIRM_MB_TITLE"),
					text,
					Resource.getIcon( getClass(), "ADD_CAPACITY_CONFIRM_MB_ICON" ),
					MessageBox.MB_YESNO,
					MessageBox.DEF_BUTTON2 );
				m_ConfirmChoiceMB.addWindowListener( new ConfirmAddMBListener( AddCapacity.this ) );
				m_ConfirmChoiceMB.setVisible( true );
			}
		}
	}

	/**
	 * White, gridless table with centred renderers for Class and Integer cells. Each column's
	 * preferred width is its header text width plus 5 pixels, and AUTO_RESIZE_LAST_COLUMN lets the
	 * last column absorb any leftover width.
	 */
	static class AddCapacityTable extends SortableJTable
	{
		private AddCapacity dialog;

		public AddCapacityTable( AddCapacity dialog, SortableTableModel tableModel )
		{
			super( tableModel );
			int					i;
			this.dialog = dialog;

			JLabel label = new JLabel();

			setBackground( Color.white );
			setShowGrid( false );

			//center Class cell values
			DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer)getDefaultRenderer(Class.class);
			//center Integer cell values
			DefaultTableCellRenderer dtcr2 = (DefaultTableCellRenderer)getDefaultRenderer(Integer.class);
			dtcr.setHorizontalAlignment(JLabel.CENTER);
			dtcr2.setHorizontalAlignment(JLabel.CENTER);

			setAutoResizeMode( AUTO_RESIZE_LAST_COLUMN );

			// size each column to the width of its header text
			for ( i = 0; i < getColumnModel().getColumnCount(); i++ )
			{
				label.setText( tableModel.getColumnName(i) );
				getColumnModel().getColumn(i).setPreferredWidth( label.getPreferredSize().width+5 );
			}
		}

		/**
		 * Returning false keeps Tab and Shift-Tab as focus traversal keys, so focus can leave the
		 * table for the buttons.
		 */
		public boolean isManagingFocus()
		{
			return false;
		}
	}

	/**
	 * Waits for windowClosed, so the response is read only after the box has gone. Only ID_YES
	 * starts the expansion; any other answer leaves the dialog open with its current selection.
	 */
	static class ConfirmAddMBListener extends WindowAdapter
	{
		private AddCapacity dialog;
		ConfirmAddMBListener( AddCapacity dialog )
		{
			this.dialog = dialog;
			this.dialog = dialog;
		}
	
		public void windowClosed( WindowEvent e )
		{
			if( dialog.m_ConfirmChoiceMB.getResponse() == MessageBox.ID_YES )
				dialog.addDrivesToVolumeGroup();
		}
	}
}
