/*
 * Builds a dialog that lists the volumes of one volume group and, when started, runs a parity
 * check on each volume in turn from a background task. The constructor fills a row vector from the
 * storage array's volumes, and an inner table model reads that vector and the column headings
 * straight from the dialog's fields. The check loop runs off the event thread and hands every
 * status, label and progress change to small Runnables queued with SwingUtilities.invokeLater.
 * Completion or failure then comes back through the ParityScanComplete callbacks, which relabel
 * the start button so a second press closes the dialog; closing the window stops a task that is
 * still alive.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableJTable;
import zaltevo.v0700api01.sam.SortableTableModel;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.SYMbolAPIConstants;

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
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Provides functionality to run a parity check on the volumes of a volume group.
 */
public class ParityScanJDialog extends ParentModalDialog {

    private StorageArrayFacade m_Facade;
    private StorageArrayInfo m_SArrayInfo;
    private VolumeGroupInfo m_VolumeGroup;

    /**
     * Replaced in the constructor by the result of populateTable; the table model reads this field
     * on every call, so it sees the replacement.
     */
    private Vector m_TableData = new Vector();
    private Vector m_ColumnHeadings = new Vector();

    /**
     * Stays null until Start is first pressed, which is why the close listener checks for null
     * before asking whether the task is alive.
     */
    private BackgroundTask m_ParityScanTask;

    /**
     * Built during field setup with a reference back to this dialog, before the constructor has
     * filled the headings or rows; it holds no copy of either.
     */
    private ParityTableModel m_ParityTableModel = new ParityTableModel(this);
    private SortableTableModel m_Model;
    private ParityScanJTable m_Table;
    
    private JLabel m_VolumeNameLabel;
    private JPanel m_ButtonsPanel;
    private JButton m_CancelButton;
    private JButton m_StartButton;
    private JButton m_HelpButton;
    private JPanel m_GridBagPanel;

    private JProgressBar m_ProgressBar;
    private TitledBorder m_ProgressBarBorder;

    private JScrollPane m_TableScrollPane = new JScrollPane();

    private ButtonListener m_ButtonListener = new ButtonListener();

    private Window m_Parent;

    /** 
     *
     * @EFFECTS: Allocates a ParityScanJDialog Object.
     */
    public ParityScanJDialog(Window aParent, StorageArrayFacade sArrayFacade, VolumeGroupInfo volumeGroup, HelpBroker hBroker) {
	super(aParent);
        m_Parent = aParent;
	m_VolumeGroup = volumeGroup;
	m_Facade = sArrayFacade;
	m_SArrayInfo = m_Facade.getStorageArrayInfo();
	Trace.println(8, "Creating ParityScanJDialog.");

	getContentPane().setLayout(new BorderLayout());
	// Runs before the start button exists, but the override only touches the button when the
	// argument is true, so this call is harmless.
	setVisible(false);
	
	setSize(400,300);
	setResizable(false);
	if (hBroker != null) {
	    hBroker.enableHelpKey(getRootPane(), "check_redundancy", null);
	}
	
	////buttons
	m_ButtonsPanel = new JPanel();
	// Centres the buttons with 20 pixels between them and 12 pixels above and below.
	m_ButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
	getContentPane().add("South", m_ButtonsPanel);
	
	m_StartButton = new JButton();
	m_StartButton.setText(Resource.getString("REDUNDANCY_CHECK_START_BUTTON"));
	m_StartButton.setMnemonic(Resource.getChar("REDUNDANCY_CHECK_START_BUTTON_MNEUMONIC"));
	m_ButtonsPanel.add(m_StartButton);
	m_StartButton.addActionListener(m_ButtonListener);
	
	m_CancelButton = new JButton();
	m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
	m_ButtonsPanel.add(m_CancelButton);
	m_CancelButton.addActionListener(m_ButtonListener);

	m_HelpButton = new JButton();
	m_HelpButton.setText(SamResource.getGlobalString("HELP"));
	m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
	if (hBroker != null) {
	    hBroker.enableHelpOnButton(m_HelpButton, "check_redundancy", null);
	}
	CSH.setHelpIDString(m_HelpButton, "check_redundancy");
	m_ButtonsPanel.add(m_HelpButton);
	
	//a grid bag layout for the table, progress bar and label
	m_GridBagPanel = new JPanel();
	m_GridBagPanel.setLayout(new GridBagLayout());
	getContentPane().add("Center", m_GridBagPanel);
			
	//table
	m_ColumnHeadings.addElement(Resource.getString("MENU_VOLUME"));
	m_ColumnHeadings.addElement(Resource.getString("REDUNDANCY_CHECK_COL_STATUS"));
	// Rows must exist before the table is built, because the model reports its row count from this
	// vector.
	m_TableData = populateTable(m_VolumeGroup);
		
	// The sortable model wraps the plain model, while the scan loop and TableUpdater use model row
	// indices on the plain model directly, so the order the user sorts into does not change which
	// volume a row update reaches.
	m_Model = new SortableTableModel(m_ParityTableModel);
	m_Table = new ParityScanJTable(this, m_Model);
	m_Table.setColumnSelectionAllowed(false);
	m_Table.setRowSelectionAllowed(false);
        super.addEscapeListener(m_Table);
        // Sends focus from the Help button to the table next.
        m_HelpButton.setNextFocusableComponent(m_Table);
	
	//set up scroll pane for the table
	m_TableScrollPane.setPreferredSize(new Dimension(300, 160));
	m_TableScrollPane.setMinimumSize(new Dimension(300, 160));
	m_TableScrollPane.setMaximumSize(new Dimension(300, 160));
	m_TableScrollPane.getViewport().add(m_Table);
	m_GridBagPanel.add(m_TableScrollPane);
	{
	    GridBagConstraints lConstraints = new GridBagConstraints();
	    lConstraints.gridx = GridBagConstraints.RELATIVE;
	    // REMAINDER puts each component on its own row, so the table, label and progress bar stack
	    // top to bottom in the order they are added.
	    lConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    lConstraints.fill = GridBagConstraints.BOTH;
	    lConstraints.weightx = 1.0;
	    // Extra height is shared by weight 3:1:1 among table, label and bar, so the table gets
	    // three fifths of it.
	    lConstraints.weighty = 3.0;
	    lConstraints.insets = new Insets(10, 20, 5, 20);
	    ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints(m_TableScrollPane, lConstraints);
	}

	//volume name label
	m_VolumeNameLabel = new JLabel();
	m_GridBagPanel.add(m_VolumeNameLabel);
	{
	    GridBagConstraints lConstraints = new GridBagConstraints();
	    lConstraints.gridx = GridBagConstraints.RELATIVE;
	    lConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    lConstraints.fill = GridBagConstraints.BOTH;
	    lConstraints.weightx = 0.0;
	    lConstraints.weighty = 1.0;
	    lConstraints.insets = new Insets(10, 20, 0, 20);
	    ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints(m_VolumeNameLabel, lConstraints);
	}
	
	//progress bar
	m_ProgressBar = new JProgressBar();
	m_ProgressBar.setMinimum(0);
	// The 0 to 100 range matches the in-progress values the scan loop passes on; values outside it
	// are treated as result codes and never reach the bar.
	m_ProgressBar.setMaximum(100);
	m_ProgressBar.setValue(0);

	m_ProgressBar.setPreferredSize(new Dimension(100, 38));
	m_ProgressBarBorder =  new TitledBorder(Resource.getString("REDUNDANCY_CHECK_PROGRESS_BAR_LABEL"));
	m_ProgressBarBorder.setTitlePosition(TitledBorder.TOP);
	m_ProgressBarBorder.setTitleJustification(TitledBorder.LEFT);
	m_ProgressBarBorder.setTitleColor(Color.black);
	m_ProgressBar.setBorder(m_ProgressBarBorder);

	m_GridBagPanel.add(m_ProgressBar);
	{
	    GridBagConstraints lConstraints = new GridBagConstraints();
	    lConstraints.gridx = GridBagConstraints.RELATIVE;
	    lConstraints.gridwidth = GridBagConstraints.REMAINDER;
	    lConstraints.fill = GridBagConstraints.BOTH;
	    lConstraints.weightx = 0.0;
	    lConstraints.weighty = 1.0;
	    lConstraints.insets = new Insets(5, 20, 5, 20);
	    ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints(m_ProgressBar, lConstraints);
	}
	
	// Pressing Cancel or the finished OK button sends a WINDOW_CLOSING event, so this listener
	// also handles those paths.
	addWindowListener(new CancelDialogListener(this));
	setTitle(Resource.getString("REDUNDANCY_CHECK_WINDOW_TITLE"));
    }

    // Runs the parity check on each volume in turn, polling its progress every five seconds.
    final void performParityScan() throws ManagementOperationFailedException {

	// Runs on the background task's thread, not the event thread; Swing components are therefore
	// changed only through invokeLater.
	for (int rowIndex = 0; rowIndex < m_ParityTableModel.getRowCount(); rowIndex++) {

	    // Starting at 1 rather than 0 shows a sliver of progress as soon as a volume begins.
	    int parityScanProgress = 1;
	    TableVolumeInfo tableVolumeInfo = (TableVolumeInfo)m_ParityTableModel.getValueAt(rowIndex, 0);
	    VolumeInfo volumeInfo = tableVolumeInfo.getVolumeInfo();
	    Trace.printf(8, "Starting parity scan on volume %s.", tableVolumeInfo.toString());
	    m_Facade.startVolumeParityCheck(volumeInfo);
	    TableUpdater tableUpdater = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"), rowIndex);
	    SwingUtilities.invokeLater(tableUpdater);
	    SwingUtilities.invokeLater(new LabelUpdater(Resource.getString("REDUNDANCY_CHECK_CHECKING_LABEL") + volumeInfo.getUserAssignedLabel()));

	    ProgressBarUpdater progressBarUpdater = new ProgressBarUpdater(parityScanProgress);
	    SwingUtilities.invokeLater(progressBarUpdater);
	
	    while (true) {
		try {
		    // Sets the pace of polling: each volume costs at least one five-second wait, even if
		    // its check finishes at once.
		    Thread.sleep(5000);
		} catch (InterruptedException ie ) {
		}
		Trace.printf(8, "Checking parity scan progress on volume %s.", tableVolumeInfo.toString());
		parityScanProgress = m_Facade.getParityCheckProgress(volumeInfo);
		Trace.printf(8, "Parity scan progress - %d.", new Integer(parityScanProgress));
		// Progress values from 0 to 100 mean the check is still running; any value outside that
		// range is compared against the result codes below.
		if (parityScanProgress > 100 || parityScanProgress < 0) {
		    if (parityScanProgress == SYMbolAPIConstants.PARITY_CHK_SUCCESSFUL) {
			Trace.printf(8, "Parity scan passed on volume %s.", tableVolumeInfo.toString());
			// Only a passed check forces the bar to full; a mismatch, an I/O error or an unknown
			// code leaves the bar at its last polled value.
			SwingUtilities.invokeLater(new ProgressBarUpdater(100));
			tableUpdater = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_PASSED"), rowIndex);
			SwingUtilities.invokeLater(tableUpdater);
			break;
		    }
		    else if (parityScanProgress == SYMbolAPIConstants.PARITY_CHK_MISMATCH) {
			Trace.printf(8, "Parity mismatch detected on volume %s.", tableVolumeInfo.toString());
			tableUpdater = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_FAILED"), rowIndex);
			SwingUtilities.invokeLater(tableUpdater);
			break;
		    }
		    else if (parityScanProgress == SYMbolAPIConstants.PARITY_CHK_IOERROR) {
			Trace.printf(8, "Error checking parity on volume %s.", tableVolumeInfo.toString());
			tableUpdater = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_ERROR"), rowIndex);
			SwingUtilities.invokeLater(tableUpdater);
			break;
		    } else if (parityScanProgress == SYMbolAPIConstants.PARITY_CHK_NOTRUNNING) {
			Trace.printf(8, "Parity scan not running on volume %s.", tableVolumeInfo.toString());
			// Only the local value is reset; the bar is not updated on this pass.
			parityScanProgress = 0;
			tableUpdater = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"), rowIndex);
			Trace.printf(8, "Restarting parity scan on volume %s.", tableVolumeInfo.toString());
			m_Facade.startVolumeParityCheck(volumeInfo);
		    }
		    else {
			Trace.printf(8, "Unknown return value(%d) from getParityCheckProgress on volume %s.",
				    new Integer(parityScanProgress), tableVolumeInfo.toString());
			tableUpdater = new TableUpdater(Resource.getString("REDUNDANCY_CHECK_STATUS_UNKNOWN"), rowIndex);
			SwingUtilities.invokeLater(tableUpdater);
			break;
		    }

		} else {
		    progressBarUpdater = new ProgressBarUpdater(parityScanProgress);
		    SwingUtilities.invokeLater(progressBarUpdater);
		}
		// Reached only on a pass that did not break, so while a check runs the current row's
		// status is posted again every five seconds.
		SwingUtilities.invokeLater(tableUpdater);
	    }
	}
    }		
	
    // Populates the table with volume information.
    private Vector populateTable(VolumeGroupInfo volumeGroupInfo) {

	VolumeInfo volumeInfo = null;
	TableVolumeInfo tableVolumeInfo = null;
	// Reads the whole array's volume list, and the loop below keeps only those whose group
	// reference equals this group's reference.
	VolumeInfo[] volumeInfos = m_SArrayInfo.getVolumeInfos();
	Vector columns = new Vector();
	Vector data = new Vector();

	ManagementObjectReference volumeGroupRef = volumeGroupInfo.getReference();
	VolumeGroupInfo info;
	for (int i = 0; i < volumeInfos.length; i++) {
	    // Do not add the rows that are not part of the volume group
	    info = volumeInfos[i].getVolumeGroupInfo();
	    if (volumeGroupRef.equals(info.getReference())) {
		Trace.printf(8, "Adding volume %s to table.",volumeInfos[i].getUserAssignedLabel());
		Vector rowData = new Vector();
		// Column 0 holds a wrapper, not a string; the table shows it through toString, which gives
		// the volume's user label, and the scan loop casts it back to get the VolumeInfo.
		rowData.addElement(new TableVolumeInfo(volumeInfos[i]));
		// Every row starts as pending; TableUpdater later replaces this value in column 1.
		rowData.addElement(Resource.getString("REDUNDANCY_CHECK_STATUS_PENDING"));
		data.addElement(rowData);
	    }
	}
	// An empty vector is returned when no volume belongs to the group, and the scan loop then does
	// nothing.
	return data;
    }					
    
    public void setVisible(boolean parityScanDialogVisible) {
	super.setVisible(parityScanDialogVisible);
	if (parityScanDialogVisible) {
	    // Focus goes to Start only when the dialog is shown, never when it is hidden.
	    m_StartButton.requestFocus();
	}
    }
    
    //
    // Inner classes
    //
    
    // This class stores information for a Volume.
    class TableVolumeInfo {

	/**
	 * Wraps a volume so that a table cell showing it prints the user label while still holding the
	 * full VolumeInfo for the scan.
	 */
	public TableVolumeInfo(VolumeInfo volumeInfo) {
	    m_VolumeInfo = volumeInfo;
	}

	public VolumeInfo getVolumeInfo() {
	    return m_VolumeInfo;
	}

	public String toString() {
	    return m_VolumeInfo.getUserAssignedLabel();
	}

	VolumeInfo m_VolumeInfo = null;
    }
	
    // Table model backed by the dialog's column headings and row data.
    static class ParityTableModel extends AbstractTableModel {
	
	ParityTableModel(ParityScanJDialog dialog) {
	    this.dialog = dialog;
	}
	
	public int getColumnCount() {
	    return dialog.m_ColumnHeadings.size();
	}
	
	public String getColumnName(int columnIndex) {
	    return (String) dialog.m_ColumnHeadings.elementAt(columnIndex);
	}

	public int getRowCount() {
	    return dialog.m_TableData.size();
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
	    return ((Vector) dialog.m_TableData.elementAt(rowIndex)).elementAt(columnIndex);
	}
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	    ((Vector) dialog.m_TableData.elementAt(rowIndex)).setElementAt(aValue, columnIndex);
	    // Tells listeners, such as the sortable wrapper and table, that the row changed, so the
	    // new status is painted.
	    fireTableRowsUpdated(rowIndex, rowIndex);
	}
	
	private ParityScanJDialog dialog;
    }

    class ButtonListener implements ActionListener {

	public void actionPerformed(ActionEvent theEvent) {
	    Object source = theEvent.getSource();
	    
	    if (source == m_CancelButton) {
		ParityScanJDialog.this.dispatchEvent(new WindowEvent(ParityScanJDialog.this, WindowEvent.WINDOW_CLOSING));
		
	    } else if (source == m_StartButton) {
		// The button text tells its phase: while it still reads Start, a press launches the scan;
		// after done() has renamed it, a press closes the dialog.
		if (m_StartButton.getText().equals(Resource.getString("REDUNDANCY_CHECK_START_BUTTON"))) {
		    // Disabled for the run so that only one scan task runs at a time; either completion
		    // callback enables it again.
		    m_StartButton.setEnabled(false);

		   m_ParityScanTask = new BackgroundTask(new ParityScanComplete()) {
		       // Any ManagementOperationFailedException thrown by the scan ends the task and is
		       // passed to handleException.
		       public void performOp() throws ManagementOperationFailedException {
			   performParityScan();
		       }
		   };
		   m_ParityScanTask.start();
		} else {
		    ParityScanJDialog.this.dispatchEvent(new WindowEvent(ParityScanJDialog.this, WindowEvent.WINDOW_CLOSING));
		}
	    }
	}
    }

    class ParityScanComplete implements BackgroundTaskComplete {

	public void done() {
	    m_ProgressBarBorder.setTitle(Resource.getString("REDUNDANCY_CHECK_PROGRESS_BAR_LABEL2"));
	    m_VolumeNameLabel.setText("");
	    // Renames the button so the next press follows the close branch of the listener.
	    m_StartButton.setText(Resource.getString("REDUNDANCY_CHECK_OK_BUTTON"));
	    m_StartButton.setEnabled(true);
	    m_StartButton.requestFocus();
        }

        public void handleException( Exception e ) {
	    String strError;

	    if( e instanceof ManagementOperationFailedException ) {
		// Turns the operation's return code into a message string for the error box.
		strError = SamResource.getErrorString( ((ManagementOperationFailedException )e).getJALReturnCode() );
		MessageBox msgBox =
		    new MessageBox( ParityScanJDialog.this, Resource.getString("REDUNDANCY_CHECK_WINDOW_TITLE"), strError, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true );
		msgBox.setVisible( true );
	    } else {
		Trace.println(8, "Non-mof excpetion: " + e );
	    }
	    
	    // The button text still reads Start here, so pressing it again begins a new pass over
	    // every row, starting with the first one.
	    m_StartButton.setEnabled(true);
	    m_StartButton.requestFocus();
        }
    }

    class TableUpdater implements Runnable {
	
	public TableUpdater(String status, int rowIndex) {
	    m_Status = status;
	    m_Row = rowIndex;
	}
	public void run() {
	    // Always writes column 1, the status column, through the plain model, which fires the row
	    // update.
	    m_ParityTableModel.setValueAt(m_Status, m_Row, 1);
	}
	String m_Status;
	int m_Row;
    }
    
    class LabelUpdater implements Runnable {
	public LabelUpdater(String label) {
	    m_Label = label;
	}
	public void run() {
	    m_VolumeNameLabel.setText(m_Label);
	}
	String m_Label;
    }

    /**
     * Carries one progress value to the bar on the event thread; the value is taken when the
     * Runnable is built, not when it runs.
     */
    class ProgressBarUpdater implements Runnable {
	public ProgressBarUpdater(int progress) {
	    m_Progress = progress;
	}
	public void run() {
	    m_ProgressBar.setValue(m_Progress);
	}
	int m_Progress;

    }

    static class ParityScanJTable extends SortableJTable {
	
	public ParityScanJTable(ParityScanJDialog dialog, SortableTableModel model) {
	    super(model);
	    this.dialog = dialog;
	}
	
	// The table does not manage focus itself.
	public boolean isManagingFocus() {
	    // Returning false makes Tab and Shift-Tab move focus out of the table instead of being
	    // taken by the table.
	    return false;
	}

	private ParityScanJDialog dialog;
    }

    static class CancelDialogListener extends WindowAdapter {

	CancelDialogListener(ParityScanJDialog dialog) {
	    this.dialog = dialog;
	}
	
	public void windowClosing(WindowEvent e) {
	    // Stops the scan only if one was started and is still running; a finished task is left
	    // alone.
	    if ( dialog.m_ParityScanTask != null ) {
		if( dialog.m_ParityScanTask.isAlive() ) {
		    dialog.m_ParityScanTask.stop();
		}
	    }
	}

        private ParityScanJDialog dialog;
    }
}
