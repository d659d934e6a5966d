/*
 * Gathers volume candidates from the facade, lets the user pick one by RAID level and table row,
 * and creates a volume with the typed name, capacity, segment size, usage and owner. Every facade
 * call runs on a BackgroundTask through startTask, which records the task kind in m_Task and shows
 * a busy window. done then switches on m_Task to build the candidate table, hand calculated
 * candidates to the drive model, or close the dialog. candidateChanged keeps m_Candidate and
 * m_MaxCapacityString in step with the selection, and createVolume uses that pair to decide
 * between the exact usable size and a converted typed value.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableJTable;
import zaltevo.v0700api01.sam.SortableTableModel;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeCandidateInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.DriveType;
import zaltevo.v0700api01.symbol.RAIDLevel;
import zaltevo.v0700api01.symbol.VolumeUsage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Creates a volume. Given a free extent it offers that extent of its volume group; given null it
 * offers new volume groups on unassigned drives, either by drive count or on drives picked by hand.
 * Candidates are read and the volume is created on BackgroundTasks.
 */
public class CreateVolumeDialog extends ParentModalDialog
	implements BackgroundTaskComplete, RAIDLevelChangeListener, CapacityUnitsChangeListener
{
	/**
	 * Task kinds kept in m_Task so done knows which result to apply.
	 */
	private static final int TASK_LOAD = 0;
	private static final int TASK_CALCULATE = 1;
	private static final int TASK_CREATE = 2;

	StorageArrayFacade				m_StorageArrayFacade;
	StorageArrayInfo				m_StorageArrayInfo;
	FreeExtentInfo					m_FreeExtent;
	/**
	 * One converter serves both table models and the capacity field, so every size shows in the
	 * units chosen in the combo box.
	 */
	CapacityConverter				m_CapacityConverter = new CapacityConverter();
	RAIDLevelJComboBox				m_RAIDLevelJComboBox;
	CapacityUnitsJComboBox			m_CapacityUnitsJComboBox;
	/**
	 * m_CandidateModel and m_CandidateSorter stay null until the first load finishes; the drive
	 * model, drive sorter, drive table, both mode buttons and the calculate button exist only when
	 * no free extent is given.
	 */
	VolumeCandidateJTableModel		m_CandidateModel;
	ManualDriveSelectionJTableModel	m_DriveModel;
	SortableTableModel				m_CandidateSorter;
	SortableTableModel				m_DriveSorter;
	SortableJTable					m_CandidateTable;
	SortableJTable					m_DriveTable;
	JRadioButton					m_ByCountButton;
	JRadioButton					m_ManualButton;
	JPanel							m_CardPanel;
	JButton							m_CalculateButton;
	UserAssignedNameJTextField		m_NameField;
	JTextField						m_CapacityField;
	JLabel							m_MaxCapacityLabel;
	JComboBox						m_SegmentSizeBox;
	JComboBox						m_UsageBox;
	JComboBox						m_OwnerBox;
	JButton							m_CreateButton;
	JButton							m_CancelButton;
	BusyWindow						m_BusyWindow;
	/**
	 * Set by startTask and read by done; each new task overwrites it.
	 */
	int								m_Task;
	/**
	 * Candidate whose capacity the capacity field was last filled with, and that text; an
	 * unchanged field creates the volume with the candidate's whole usable size.
	 */
	VolumeCandidateInfo				m_Candidate;
	String							m_MaxCapacityString;
	/**
	 * Result of the last load or calculate task, filled on the background thread and consumed by
	 * done.
	 */
	VolumeCandidateInfo[]			m_Loaded;
	/**
	 * Drives read from the table on the calling thread before the calculate task starts.
	 */
	DriveInfo[]						m_SelectedDrives;
	/**
	 * Parallel to the segment size box: entry i of the box stands for m_SegmentSizes[i].
	 */
	int[]							m_SegmentSizes;
	/**
	 * Parallel to the owner box in the same way.
	 */
	ControllerInfo[]				m_Controllers;

	public CreateVolumeDialog(
					Window 					parent,
					StorageArrayFacade 		storageArrayFacade,
					FreeExtentInfo			freeExtent,
					HelpBroker 				helpBroker )
	{
		super( parent );

		JPanel			topPanel = new JPanel( new BorderLayout() );
		JPanel			raidPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		JPanel			candidatePanel = new JPanel( new BorderLayout() );
		JPanel			parameterPanel = new JPanel( new GridBagLayout() );
		JPanel			buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 20, 12 ) );
		JPanel			unitsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		JButton			helpButton;
		ActionListener	buttonListener = new ButtonListener();
		Object[]		args = new Object[1];
		DriveInfo[]		drives;

		m_StorageArrayFacade = storageArrayFacade;
		// Read once here and passed to each candidate query below.
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		m_FreeExtent = freeExtent;

		setVisible( false );
		setSize( 600, 560 );
		getContentPane().setLayout( new BorderLayout( 12, 12 ) );

		// RAID level and its description
		m_RAIDLevelJComboBox = new RAIDLevelJComboBox();
		RAIDDescriptionJEditorPane description = new RAIDDescriptionJEditorPane();
		description.setEditable( false );
		m_RAIDLevelJComboBox.addRAIDLevelChangeListener( description );
		raidPanel.add( new JLabel( Resource.getString( "CREATE_VOLUME_RAID_LEVEL_LABEL" ) ) );
		raidPanel.add( m_RAIDLevelJComboBox );
		topPanel.add( "North", raidPanel );
		JScrollPane descriptionPane = new JScrollPane( description );
		descriptionPane.setPreferredSize( new Dimension( 560, 60 ) );
		topPanel.add( "Center", descriptionPane );
		getContentPane().add( "North", topPanel );

		// Candidates: the group's free extent, or new groups by drive count or by chosen drives
		candidatePanel.setBorder( new TitledBorder( Resource.getString( "CREATE_VOLUME_CANDIDATES_BORDER" ) ) );
		m_CandidateTable = new SortableJTable();
		setRenderer( m_CandidateTable );
		m_CandidateTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		m_CandidateTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged( ListSelectionEvent e )
				{
					// Waits for the selection to settle, so candidateChanged runs once per change.
					if ( !e.getValueIsAdjusting() )
						candidateChanged();
				}
			} );
		m_CardPanel = new JPanel( new CardLayout() );
		// The candidate table is the "count" card and is shown first; the "manual" card is added
		// only when there is no free extent.
		m_CardPanel.add( new JScrollPane( m_CandidateTable ), "count" );
		candidatePanel.add( "Center", m_CardPanel );
		// Only a dialog for new groups offers the by-count or manual choice and the drive table.
		if ( m_FreeExtent == null )
		{
			ButtonGroup group = new ButtonGroup();
			JPanel choicePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
			m_ByCountButton = new JRadioButton( Resource.getString( "CREATE_VOLUME_BY_DRIVE_COUNT" ), true );
			m_ManualButton = new JRadioButton( Resource.getString( "CREATE_VOLUME_BY_SELECTED_DRIVES" ) );
			group.add( m_ByCountButton );
			group.add( m_ManualButton );
			choicePanel.add( m_ByCountButton );
			choicePanel.add( m_ManualButton );
			m_ByCountButton.addActionListener( buttonListener );
			m_ManualButton.addActionListener( buttonListener );
			candidatePanel.add( "North", choicePanel );

			// Only the first drive's interface type picks the model; an empty drive list gets the
			// plain model.
			drives = m_StorageArrayInfo.getDriveInfos();
			// SCSI drives (interface type 1) also show channel and ID
			if ( drives.length > 0 && drives[0].getInterfaceType().getDriveType().getValue() == DriveType.DRIVE_TYPE_SCSI )
				m_DriveModel = new ManualScsiDriveSelectionJTableModel( drives, m_CapacityConverter );
			else
				m_DriveModel = new ManualDriveSelectionJTableModel( drives, m_CapacityConverter );
			// The sorter reorders rows for display, so selected rows are mapped back with
			// getTrueRowIndex.
			m_DriveSorter = new SortableTableModel( m_DriveModel );
			m_DriveTable = new SortableJTable( m_DriveSorter );
			setRenderer( m_DriveTable );
			m_DriveTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{
					public void valueChanged( ListSelectionEvent e )
					{
						// A new choice of drives needs a new calculation
						m_DriveModel.setVolumeCandidateInfos( null );
						candidateChanged();
					}
				} );
			JPanel manualPanel = new JPanel( new BorderLayout() );
			manualPanel.add( "Center", new JScrollPane( m_DriveTable ) );
			m_CalculateButton = new JButton( Resource.getString( "CREATE_VOLUME_CALCULATE" ) );
			m_CalculateButton.addActionListener( buttonListener );
			JPanel calculatePanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
			calculatePanel.add( m_CalculateButton );
			manualPanel.add( "South", calculatePanel );
			m_CardPanel.add( manualPanel, "manual" );
		}
		getContentPane().add( "Center", candidatePanel );

		// Volume parameters
		JPanel southPanel = new JPanel( new BorderLayout() );
		parameterPanel.setBorder( new TitledBorder( Resource.getString( "CREATE_VOLUME_PARAMETERS_BORDER" ) ) );
		// createVolume trims this text and refuses an empty name.
		m_NameField = new UserAssignedNameJTextField( 20 );
		addParameter( parameterPanel, "CREATE_VOLUME_NAME_LABEL", m_NameField );

		m_CapacityField = new JTextField( 10 );
		m_CapacityUnitsJComboBox = new CapacityUnitsJComboBox();
		// The converter must hear of new units before this dialog converts the field
		m_CapacityUnitsJComboBox.addCapacityUnitsChangeListener( m_CapacityConverter );
		m_CapacityUnitsJComboBox.addCapacityUnitsChangeListener( this );
		unitsPanel.add( m_CapacityField );
		unitsPanel.add( m_CapacityUnitsJComboBox );
		m_MaxCapacityLabel = new JLabel( " " );
		unitsPanel.add( m_MaxCapacityLabel );
		addParameter( parameterPanel, "CREATE_VOLUME_CAPACITY_LABEL", unitsPanel );

		m_SegmentSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();
		m_SegmentSizeBox = new JComboBox();
		for ( int i = 0; i < m_SegmentSizes.length; i++ )
		{
			// Sizes are shown divided by 1024, so 65536 appears as 64.
			args[0] = Integer.toString( m_SegmentSizes[i] / 1024 );
			m_SegmentSizeBox.addItem( MessageFormat.format( Resource.getString( "CREATE_VOLUME_SEGMENT_SIZE" ), args ) );
		}
		addParameter( parameterPanel, "CREATE_VOLUME_SEGMENT_SIZE_LABEL", m_SegmentSizeBox );

		// Box entries line up with SUPPORTED_VOLUME_USAGE_TYPES, which createVolume indexes by the
		// selected position.
		m_UsageBox = new JComboBox( CreateVolumeConstants.SUPPORTED_VOLUME_USAGE_DISPLAY_STRINGS );
		addParameter( parameterPanel, "CREATE_VOLUME_USAGE_LABEL", m_UsageBox );

		m_Controllers = m_StorageArrayInfo.getControllerInfos();
		m_OwnerBox = new JComboBox();
		// The box selects the first controller as items are added, unless the group's manager
		// matches a later one.
		for ( int i = 0; i < m_Controllers.length; i++ )
		{
			args[0] = m_Controllers[i].getControllerSlotName();
			m_OwnerBox.addItem( MessageFormat.format( Resource.getString( "CREATE_VOLUME_OWNER" ), args ) );
			// A new volume on a group goes to the group's current owner by default
			if ( m_FreeExtent != null && m_FreeExtent.getVolumeGroupInfo().getCurrentManagerInfo() != null
				&& m_FreeExtent.getVolumeGroupInfo().getCurrentManagerInfo().getReference().equals( m_Controllers[i].getReference() ) )
				m_OwnerBox.setSelectedIndex( i );
		}
		addParameter( parameterPanel, "CREATE_VOLUME_OWNER_LABEL", m_OwnerBox );
		southPanel.add( "Center", parameterPanel );

		// Buttons
		m_CreateButton = new JButton( Resource.getString( "CREATE_VOLUME_CREATE" ) );
		m_CreateButton.setMnemonic( Resource.getChar( "CREATE_VOLUME_CREATE_MNEMONIC" ) );
		m_CreateButton.setEnabled( false );
		m_CreateButton.addActionListener( buttonListener );
		buttonPanel.add( m_CreateButton );
		m_CancelButton = new JButton( SamResource.getGlobalString( "CANCEL" ) );
		m_CancelButton.addActionListener( buttonListener );
		buttonPanel.add( m_CancelButton );
		helpButton = new JButton( SamResource.getGlobalString( "HELP" ) );
		helpButton.setMnemonic( SamResource.getGlobalChar( "HELP_MNEMONIC" ) );
		if ( helpBroker != null )
		{
			helpBroker.enableHelpKey( getRootPane(), "create_volume", null );
			helpBroker.enableHelpOnButton( helpButton, "create_volume", null );
		}
		CSH.setHelpIDString( helpButton, "create_volume" );
		buttonPanel.add( helpButton );
		southPanel.add( "South", buttonPanel );
		getContentPane().add( "South", southPanel );

		super.addEscapeListener( m_CandidateTable );
		setTitle( Resource.getString( m_FreeExtent == null ? "CREATE_VOLUME_GROUP_TITLE" : "CREATE_VOLUME_TITLE" ) );
		super.setInitialFocusTo( m_NameField );

		// The first load runs when the window opens; until done builds the candidate model,
		// getSelectedCandidate returns null in by-count mode.
		addWindowListener( new WindowAdapter()
			{
				public void windowOpened( WindowEvent e )
				{
					loadCandidates();
				}
			} );
	}

	/**
	 * One renderer covers object, number and boolean columns, so both tables draw their cells
	 * alike.
	 */
	private void setRenderer( SortableJTable table )
	{
		JTableCellRenderer renderer = new JTableCellRenderer();

		table.setDefaultRenderer( Object.class, renderer );
		table.setDefaultRenderer( Number.class, renderer );
		table.setDefaultRenderer( Boolean.class, renderer );
	}

	/**
	 * Each call adds one grid row: the label anchored west, then the component, whose REMAINDER
	 * width ends the row and whose weight takes the spare width.
	 */
	private void addParameter( JPanel panel, String key, JComponent component )
	{
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets( 2, 10, 2, 10 );
		panel.add( new JLabel( Resource.getString( key ) ), c );
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0D;
		panel.add( component, c );
	}

	/**
	 * Reads the candidates of every supported RAID level, or of the group's level for a free
	 * extent, and keeps those on this free extent.
	 */
	private void loadCandidates()
	{
		startTask( TASK_LOAD, new BackgroundTask( this )
			{
				public void performOp()
					throws ManagementOperationFailedException
					{
						Vector candidates = new Vector();
						VolumeCandidateInfo[] found;

						for ( int i = 0; i < CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length; i++ )
						{
							RAIDLevel level = CreateVolumeConstants.SUPPORTED_RAID_LEVELS[i];
							// With no free extent, every supported level is queried by drive
							// count; with one, only the group's own level is queried by free
							// extent and the others are skipped.
							if ( m_FreeExtent == null )
							{
								found = m_StorageArrayFacade.getVolumeCandidatesByDriveCount( level, m_StorageArrayInfo );
							}
							else if ( level.getValue() == m_FreeExtent.getVolumeGroupInfo().getRaidLevel().getValue() )
							{
								found = m_StorageArrayFacade.getFreeExtentVolumeCandidates( level, m_StorageArrayInfo );
							}
							else
							{
								continue;
							}
							for ( int j = 0; j < found.length; j++ )
							{
								// For a free extent, candidates are kept only when their extent's
								// reference equals the given one; those without an extent are
								// dropped.
								if ( m_FreeExtent == null || ( found[j].getFreeExtentInfo() != null
									&& m_FreeExtent.getReference().equals( found[j].getFreeExtentInfo().getReference() ) ) )
									candidates.addElement( found[j] );
							}
						}
						// The Vector is copied into a fresh array sized to its count, which may be
						// zero.
						m_Loaded = new VolumeCandidateInfo[candidates.size()];
						candidates.copyInto( m_Loaded );
					}
			} );
	}

	private void calculateCandidates()
	{
		// Rows are read here, on the calling thread, and mapped from view to model order before
		// the task starts.
		int[] rows = m_DriveTable.getSelectedRows();

		// An empty selection gives an empty array, which is still sent to the facade at each
		// level.
		m_SelectedDrives = new DriveInfo[rows.length];
		for ( int i = 0; i < rows.length; i++ )
			m_SelectedDrives[i] = m_DriveModel.getDriveInfoFor( m_DriveSorter.getTrueRowIndex( rows[i] ) );
		startTask( TASK_CALCULATE, new BackgroundTask( this )
			{
				public void performOp()
					throws ManagementOperationFailedException
					{
						Vector candidates = new Vector();
						VolumeCandidateInfo[] found;

						for ( int i = 0; i < CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length; i++ )
						{
							// Every supported level is asked about the same drives, and all
							// results, of any level, go into one list for the drive model.
							found = m_StorageArrayFacade.getVolumeCandidatesBySelectedDrives( m_SelectedDrives,
								CreateVolumeConstants.SUPPORTED_RAID_LEVELS[i], m_StorageArrayInfo );
							for ( int j = 0; j < found.length; j++ )
								candidates.addElement( found[j] );
						}
						m_Loaded = new VolumeCandidateInfo[candidates.size()];
						candidates.copyInto( m_Loaded );
					}
			} );
	}

	/**
	 * Checks the name and the capacity against the chosen candidate, then creates the volume.
	 */
	private void createVolume()
	{
		final VolumeCandidateInfo candidate = getSelectedCandidate();
		final String label = m_NameField.getText().trim();
		// Combo positions index straight into the parallel arrays built in the constructor.
		final ControllerInfo owner = m_Controllers[m_OwnerBox.getSelectedIndex()];
		final int segmentSize = m_SegmentSizes[m_SegmentSizeBox.getSelectedIndex()];
		final VolumeUsage usage = new VolumeUsage(
			CreateVolumeConstants.SUPPORTED_VOLUME_USAGE_TYPES[m_UsageBox.getSelectedIndex()] );
		// Stays -1 when the text does not parse, so the range check below rejects it.
		long capacity = -1L;
		Object[] args = new Object[1];

		if ( candidate == null )
		{
			showError( Resource.getString( "CREATE_VOLUME_ERROR_NO_CANDIDATE" ) );
			return;
		}
		if ( label.length() == 0 )
		{
			showError( Resource.getString( "CREATE_VOLUME_ERROR_NO_NAME" ) );
			return;
		}
		// The candidate is compared by identity, so the exact usable size is used only for the
		// same object that candidateChanged stored, together with untouched field text.
		if ( candidate == m_Candidate && m_CapacityField.getText().trim().equals( m_MaxCapacityString ) )
		{
			capacity = candidate.getUsableSize();
		}
		else
		{
			try
			{
				// The text is parsed with the default locale's NumberFormat as a number in the
				// current units, then converted for the comparison with the usable size below.
				capacity = m_CapacityConverter.convertFromCurrentCapacityUnits(
					NumberFormat.getInstance().parse( m_CapacityField.getText().trim() ).doubleValue() );
			}
			catch ( ParseException e )
			{
			}
		}
		// Zero, negative, unparsable and too-large values all land here; the message names the
		// maximum in the current units.
		if ( capacity <= 0L || capacity > candidate.getUsableSize() )
		{
			args[0] = m_MaxCapacityString + " " + m_CapacityConverter.getCapacityUnitsAsString();
			showError( MessageFormat.format( Resource.getString( "CREATE_VOLUME_ERROR_CAPACITY" ), args ) );
			return;
		}

		// Copied to a final local so the anonymous task can read it.
		final long volumeCapacity = capacity;
		startTask( TASK_CREATE, new BackgroundTask( this )
			{
				public void performOp()
					throws ManagementOperationFailedException
					{
						m_StorageArrayFacade.createVolume( owner, candidate, label, volumeCapacity,
							segmentSize, usage, false, false );
					}
			} );
	}

	private void startTask( int task, BackgroundTask backgroundTask )
	{
		// m_Task is set before the task starts, so done reads the kind of this task.
		m_Task = task;
		m_BusyWindow = new BusyWindow( this );
		m_BusyWindow.setVisible( true );
		m_BusyWindow.toFront();
		backgroundTask.start();
	}

	private void hideBusyWindow()
	{
		// Null when no task is showing one, so a second call, as from Cancel, does nothing.
		if ( m_BusyWindow != null )
		{
			// Closing it gives this dialog back its input
			m_BusyWindow.dispatchEvent( new WindowEvent( m_BusyWindow, WindowEvent.WINDOW_CLOSING ) );
			m_BusyWindow.dispose();
			m_BusyWindow = null;
		}
	}

	public void done()
	{
		hideBusyWindow();
		// A successful create closes the dialog; the other two kinds refresh the candidates.
		if ( m_Task == TASK_CREATE )
		{
			super.closeWindow();
		}
		else if ( m_Task == TASK_CALCULATE )
		{
			// The drive model takes the calculated candidates, and the capacity is refreshed from
			// the new selection.
			m_DriveModel.setVolumeCandidateInfos( m_Loaded );
			candidateChanged();
		}
		else
		{
			VolumeCandidateInfo first = null;

			// Each load replaces the model and sorter on the table.
			m_CandidateModel = new VolumeCandidateJTableModel( m_Loaded, m_CapacityConverter );
			m_CandidateSorter = new SortableTableModel( m_CandidateModel );
			m_CandidateTable.setModel( m_CandidateSorter );
			// The model takes the new level before this dialog selects a candidate of it
			m_RAIDLevelJComboBox.addRAIDLevelChangeListener( m_CandidateModel );
			m_RAIDLevelJComboBox.addRAIDLevelChangeListener( this );
			if ( m_FreeExtent != null )
			{
				m_RAIDLevelJComboBox.setStartupRAIDLevel( m_FreeExtent.getVolumeGroupInfo().getRaidLevel() );
				// A group keeps its RAID level
				m_RAIDLevelJComboBox.setEnabled( false );
			}
			else
			{
				// Without a free extent, the level starts at the model's default candidate, or at
				// the preferred level when there is none.
				first = m_CandidateModel.getDefaultVolumeCandidateInfo();
				m_RAIDLevelJComboBox.setStartupRAIDLevel(
					first != null ? first.getRaidLevel() : CreateVolumeConstants.PREFERRED_RAID_LEVEL );
			}
		}
	}

	public void handleException( Exception e )
	{
		String errString;

		// Any failed task only hides the busy window and reports; the dialog and its fields stay
		// as they were.
		hideBusyWindow();
		if ( e instanceof ManagementOperationFailedException )
		{
			errString = SamResource.getErrorString( ((ManagementOperationFailedException) e).getJALReturnCode() );
		}
		else
		{
			errString = e.toString();
		}
		showError( errString );
	}

	private void showError( String text )
	{
		MessageBox messageBox = new MessageBox( this, SamResource.getGlobalString( "ERROR" ), text, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );
		messageBox.setVisible( true );
	}

	public void raidLevelChanged( RAIDLevelChangedEvent event )
	{
		if ( m_CandidateModel != null )
		{
			// The table is redrawn from the model and its first row is selected, if any, before
			// the capacity is refreshed.
			m_CandidateModel.fireTableDataChanged();
			if ( m_CandidateTable.getRowCount() > 0 )
				m_CandidateTable.setRowSelectionInterval( 0, 0 );
		}
		candidateChanged();
	}

	/**
	 * Converts the capacity the user typed into the new units.
	 */
	public void capacityUnitsChanged( CapacityUnitsChangedEvent event )
	{
		String text = m_CapacityField.getText().trim();
		// atMax is judged against the maximum text in the old units, before that text is
		// recomputed below.
		boolean atMax = m_Candidate != null && text.equals( m_MaxCapacityString );

		if ( m_Candidate != null )
		{
			m_MaxCapacityString = m_CapacityConverter.convertToString( m_Candidate.getUsableSize() );
			setMaxCapacityLabel();
		}
		// A field left at the maximum gets the new maximum text; any other number is converted
		// from the old units, and unparsable text stays as typed.
		if ( atMax )
		{
			m_CapacityField.setText( m_MaxCapacityString );
		}
		else if ( text.length() > 0 )
		{
			try
			{
				// The conversion depends on the converter already holding the new units, which its
				// earlier-registered listener provides.
				m_CapacityField.setText( m_CapacityConverter.convertToString(
					CapacityConverter.convertFromOldCapacityUnits( NumberFormat.getInstance().parse( text ).doubleValue() ) ) );
			}
			catch ( ParseException e )
			{
			}
		}
	}

	private VolumeCandidateInfo getSelectedCandidate()
	{
		VolumeCandidateInfo candidate = null;
		int row;

		// In manual mode the drive model supplies the candidate for the combo's RAID level;
		// otherwise the selected table row is mapped through the sorter, and null results when
		// neither applies.
		if ( m_ManualButton != null && m_ManualButton.isSelected() )
		{
			candidate = m_DriveModel.getVolumeCandidateInfoFor( m_RAIDLevelJComboBox.getSelectedRAIDLevel() );
		}
		else if ( m_CandidateModel != null && ( row = m_CandidateTable.getSelectedRow() ) >= 0 )
		{
			candidate = m_CandidateModel.getVolumeCandidateInfoFor( m_CandidateSorter.getTrueRowIndex( row ) );
		}
		return candidate;
	}

	/**
	 * Fills the capacity with the whole usable size of the chosen candidate.
	 */
	private void candidateChanged()
	{
		VolumeCandidateInfo candidate = getSelectedCandidate();

		// Reselecting the same candidate object keeps what the user typed; only a different
		// candidate, or none, rewrites the field.
		if ( candidate != m_Candidate )
		{
			m_Candidate = candidate;
			m_MaxCapacityString = candidate == null ? "" : m_CapacityConverter.convertToString( candidate.getUsableSize() );
			m_CapacityField.setText( m_MaxCapacityString );
			setMaxCapacityLabel();
		}
		// Create is enabled exactly when a candidate is chosen.
		m_CreateButton.setEnabled( candidate != null );
	}

	private void setMaxCapacityLabel()
	{
		Object[] args = new Object[1];

		args[0] = m_MaxCapacityString + " " + m_CapacityConverter.getCapacityUnitsAsString();
		// A single space when there is no candidate; otherwise the maximum and the unit name fill
		// one placeholder.
		m_MaxCapacityLabel.setText( m_Candidate == null ? " "
			: MessageFormat.format( Resource.getString( "CREATE_VOLUME_MAX_CAPACITY" ), args ) );
	}

	class ButtonListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object source = e.getSource();

			if ( source == m_CancelButton )
			{
				// Cancel also removes any busy window before closing.
				hideBusyWindow();
				closeWindow();
			}
			else if ( source == m_CreateButton )
			{
				createVolume();
			}
			else if ( source == m_CalculateButton )
			{
				calculateCandidates();
			}
			else if ( source == m_ByCountButton || source == m_ManualButton )
			{
				((CardLayout) m_CardPanel.getLayout()).show( m_CardPanel, m_ManualButton.isSelected() ? "manual" : "count" );
				// The mode decides where getSelectedCandidate looks, so the capacity and the
				// create button are refreshed.
				candidateChanged();
			}
		}
	}
}
