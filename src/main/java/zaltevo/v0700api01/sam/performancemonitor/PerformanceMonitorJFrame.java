package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableJTable;
import zaltevo.v0700api01.sam.jal.JALReturnCode;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableColumn;

/**
 * Performance Monitor Dialog that displays a table of performance data
 * from Volumes and Controllers of a StorageArray object.
 */
public class PerformanceMonitorJFrame
  extends JFrame
{

  /**
   * One preferred width per column, in model order. The table must have no more than eight columns
   * or the width loop throws ArrayIndexOutOfBoundsException.
   */
  private static final int[] COL_WIDTHS = {170, 50, 60, 60, 60, 60, 60, 60};
  /**
   * In seconds. MonitorThread multiplies it by 1000 for its sleep.
   */
  private static final int DEFAULT_POLL_INTERVAL = 5;
  private static final int TIME_COUNTER_INTERVAL = 1;

  // Local reference to the StorageArrayFacade object.
  private StorageArrayFacade m_Facade;

  // A reference to the ControllerSpecifier array is maintained to allow
  // for quick updates when the polling interval expires.
  private ControllerSpecifier[] m_Specifiers;

  // Static table memory structures.
  private SortablePerfMonTableModel m_Sorter; // Sort mechanism.
  private PerfMonTableModel m_DataTableModel;
  private SortablePerfMonJTable m_DataTable;

  // Counts the time monitored in the Performance Monitor Dialog.
  private Counter m_TimeCounter;

  // Object to hold the thread that controls the refresh rate to the
  // view of the performance data.
  private MonitorThread m_MonitorThread;

  // A reference to an array of RowData objects is maintained in this object to
  // save the state of the current display selections for when the user hits
  // Update, or spawns the Settings Dialog from the Performance
  // Monitor Dialog. This object is also passed into the DataTableModel
  // object.
  private RowData[] m_CurrentSelection;

  // Default Polling Interval is set to 5.
  private int m_PollingInterval = DEFAULT_POLL_INTERVAL;

  //********************
  // Graphical elements
  //********************

  // Settings Dialog object used when the user hits the Settings button.
  private PerfMonSettingsJDialog m_SettingsDialog;

  // Help Broker passed in by the caller
  private HelpBroker m_MainHelpBroker;

  // Common ActionListener used by the buttons
  private ButtonListener m_ButtonListener;

  // Graphical elements. The names are self explanatory.
  private JScrollPane m_DataJScrollPane;
  private Box m_BottomBox;
  private JPanel m_ButtonJPanel;
  private JButton m_StartButton;
  private JButton m_UpdateButton;
  private JButton m_SettingsButton;
  private JButton m_SaveButton;
  private JButton m_HelpButton;
  private JButton m_CloseButton;
  private JPanel m_StatusJPanel;
  private JLabel m_StartTimeLabel;
  private JLabel m_StartTime;
  private JLabel m_StopTimeLabel;
  private JLabel m_StopTime;
  private JLabel m_TotalTimeLabel;
  // This is really a member because it is referenced in helper methods
  private DateFormat m_DateFormat;

  /**
   * Constructs a PerformanceMonitorJFrame given references to the
   * StorageArrayFacade object representing the currently selected
   * StorageArray, and a HelpBroker.
   *
   * @param facade The StorageArrayFacade object currently selected.
   * @param helpBroker The HelpBroker to use, may be null.
   */
  public PerformanceMonitorJFrame(StorageArrayFacade facade, HelpBroker helpBroker)
  {
    // Initialize member StorageArrayFacade reference.
    m_Facade = facade;
    m_MainHelpBroker = helpBroker;

    // Set up Date Format used for Start and Stop times
    m_DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    m_DateFormat.setTimeZone(Calendar.getInstance().getTimeZone());

    // Prepare listeners objects.
    EscapeListener escapeListener = new EscapeListener();
    PerfMonWindowListener myWindowListener = new PerfMonWindowListener(this);
    m_ButtonListener = new ButtonListener();


    Icon icon = SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR");
    if (icon!=null)
    {
      // The global icon must be an ImageIcon or this cast throws ClassCastException.
      setIconImage( ((ImageIcon)icon).getImage() );
    }
    setTitle( m_Facade.getStorageArrayInfo().getUserAssignedLabel() +
              Resource.getString("PERFMON_WINDOW_TITLE") );
    getRootPane().registerKeyboardAction( escapeListener,
                                          KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                          JComponent.WHEN_IN_FOCUSED_WINDOW );
    setSize(675, 400);
    getContentPane().setLayout(new BorderLayout());
    // Closing must go through PerfMonWindowListener, which may refuse to close while the monitor
    // thread runs. Any other close operation would bypass that prompt.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(myWindowListener);

    // Set up buttons at the bottom of the dialog
    m_BottomBox = Box.createVerticalBox();
    m_BottomBox.add(Box.createVerticalStrut(10));

    // Set up JPanel for Buttons
    m_ButtonJPanel = new JPanel();
    m_ButtonJPanel.setLayout(new GridBagLayout());

    // Add Help
    if (m_MainHelpBroker!=null)
      m_MainHelpBroker.enableHelpKey(getRootPane(), "perfmon_main", null);

    GridBagConstraints gc = new GridBagConstraints();
    gc.insets.right = 10;
    m_StartButton = new JButton(Resource.getString("START_BUTTON_TEXT"));
    m_StartButton.setMnemonic(Resource.getChar("START_BUTTON_MNEMONIC"));
    m_StartButton.addActionListener(m_ButtonListener);
    m_ButtonJPanel.add(m_StartButton, gc);
    m_UpdateButton = new JButton(Resource.getString("UPDATE_BUTTON_TEXT"));
    m_UpdateButton.setMnemonic(Resource.getChar("UPDATE_BUTTON_MNEMONIC"));
    m_UpdateButton.addActionListener(m_ButtonListener);
    // Update only interrupts the monitor thread, so it is enabled just while monitoring runs.
    m_UpdateButton.setEnabled(false);
    m_ButtonJPanel.add(m_UpdateButton, gc);
    m_SettingsButton = new JButton(Resource.getString("SETTINGS_BUTTON_TEXT"));
    m_SettingsButton.setMnemonic(Resource.getChar("SETTINGS_BUTTON_MNEMONIC"));
    m_SettingsButton.addActionListener(m_ButtonListener);
    m_ButtonJPanel.add(m_SettingsButton, gc);
    m_SaveButton = new JButton(SamResource.getGlobalString("SAVE_AS"));
    m_SaveButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
    m_SaveButton.addActionListener(m_ButtonListener);
    m_ButtonJPanel.add(m_SaveButton, gc);
    m_CloseButton = new JButton(SamResource.getGlobalString("CLOSE"));
    m_CloseButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
    m_CloseButton.addActionListener(m_ButtonListener);
    m_ButtonJPanel.add(m_CloseButton, gc);
    m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
    m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
    m_HelpButton.addActionListener(m_ButtonListener);
    // Added without constraints so the last button gets no right inset.
    m_ButtonJPanel.add(m_HelpButton);
    // Add Help
    if (m_MainHelpBroker!=null)
      m_MainHelpBroker.enableHelpOnButton(m_HelpButton, "perfmon_main", null);
    // The help ID is set even without a HelpBroker.
    CSH.setHelpIDString(m_HelpButton, "perfmon_main");
    m_BottomBox.add(m_ButtonJPanel);

    m_BottomBox.add(Box.createVerticalStrut(10));

    // Set up JPanel for Status
    m_StatusJPanel = new JPanel();
    m_StatusJPanel.setLayout(new BoxLayout(m_StatusJPanel, BoxLayout.X_AXIS));
    m_StartTimeLabel = new JLabel(Resource.getString("START_LABEL_TEXT"), JLabel.LEFT);
    m_StartTimeLabel.setBorder(new EmptyBorder(0, 10, 0, 5));
    m_StatusJPanel.add(m_StartTimeLabel);
    m_StartTime = new JLabel();
    m_StatusJPanel.add(m_StartTime);
    m_StatusJPanel.add(Box.createGlue());
    m_StopTimeLabel = new JLabel(Resource.getString("STOP_LABEL_TEXT"), JLabel.RIGHT);
    m_StopTimeLabel.setBorder(new EmptyBorder(0, 0, 0, 5));
    m_StatusJPanel.add(m_StopTimeLabel);
    m_StopTime = new JLabel();
    m_StatusJPanel.add(m_StopTime);
    m_StatusJPanel.add(Box.createGlue());
    m_TotalTimeLabel = new JLabel(Resource.getString("TIME_MONITORED_LABEL_TEXT"), JLabel.RIGHT);
    m_TotalTimeLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
    m_StatusJPanel.add(m_TotalTimeLabel);
    m_TimeCounter = new Counter(TIME_COUNTER_INTERVAL);
    m_StatusJPanel.add(m_TimeCounter);
    m_StatusJPanel.add(Box.createHorizontalStrut(10));
    m_BottomBox.add(m_StatusJPanel);

    getContentPane().add(m_BottomBox, BorderLayout.SOUTH);
    getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.EAST);
    getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.WEST);
    getContentPane().add(Box.createVerticalStrut(10), BorderLayout.NORTH);

    getContentPane().setBackground(m_StatusJPanel.getBackground());

    // Specifiers must exist before the default RowData is built from them.
    m_Specifiers = ControllerSpecifier.buildFullArray(m_Facade);
    displaySpecifierTraceData();

    // Initialize the Row Data Object, and create the TableModel and
    // JTable with the Row Data.
    m_CurrentSelection = RowData.buildDefaultRowData(m_Specifiers);
    displayDeviceSelectionTraceData();

    // Data model
    m_DataTableModel = new PerfMonTableModel(m_CurrentSelection);
    m_DataTable = new SortablePerfMonJTable(this);
    m_DataTable.setRowSelectionAllowed(false);
    m_DataTable.setShowGrid(false);
    // Register escape to close dialog
    m_DataTable.registerKeyboardAction(escapeListener,
                                       KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                       JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Set up sorter...pass it our table model.
    m_Sorter = new SortablePerfMonTableModel(m_DataTableModel);
    // The table shows the sorter, which wraps m_DataTableModel. Data changes are fired on
    // m_DataTableModel.
    m_DataTable.setModel(m_Sorter);
    m_DataTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    // Set the column widths and set the cell renderer and headerRenderer
    // for every column.
    Enumeration columnEnum = m_DataTable.getColumnModel().getColumns();
    int index = 0;
    TableColumn column;
    PerfTableHeaderRenderer headerRenderer = new PerfTableHeaderRenderer();
    PerfTableCellRenderer cellRenderer = new PerfTableCellRenderer();
    while(columnEnum.hasMoreElements())
    {
      column = (TableColumn)columnEnum.nextElement();
      column.setPreferredWidth(COL_WIDTHS[index]);
      column.sizeWidthToFit();
      column.setHeaderRenderer(headerRenderer);
      column.setCellRenderer(cellRenderer);
      index++;
    }

    // data display
    m_DataJScrollPane = new JScrollPane(m_DataTable);
    m_DataJScrollPane.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    getContentPane().add(m_DataJScrollPane, BorderLayout.CENTER);
  }

  /**
   * This inner class handles the window closing event. While the monitor
   * thread is running, the dialog is only closed down if the user says to
   * kill the monitor thread.
   */
  static class PerfMonWindowListener
    extends WindowAdapter
  {
    private PerformanceMonitorJFrame frame;

    PerfMonWindowListener(PerformanceMonitorJFrame frame)
    {
      this.frame = frame;
      this.frame = frame;
    }

    public void windowClosing(WindowEvent e)
    {
      boolean shouldDisposeWindow = false;

      // The prompt appears only while a monitor thread is alive. A finished or never-started
      // monitor closes without asking.
      if ((frame.m_MonitorThread!=null) && (frame.m_MonitorThread.isAlive()))
      {
        MessageBox mBox = new MessageBox(frame,
                                         Resource.getString("TITLE_PERFMON_ACTIVE"),
                                         Resource.getString("MESSAGE_PERFMON_ACTIVE"),
                                         MessageBox.ICON_QUESTION,
                                         MessageBox.MB_YESNO,
                                         MessageBox.DEF_BUTTON1,
                                         true);
        mBox.setVisible(true);
        // Only response ID_YES stops the thread and closes the window. Any other answer leaves both
        // running.
        if (mBox.getResponse()==MessageBox.ID_YES)
        {
          frame.m_MonitorThread.stop();
          shouldDisposeWindow = true;
        }
      }
      else
      {
        shouldDisposeWindow = true;
      }
      if (shouldDisposeWindow==true)
      {
        Window window = e.getWindow();
        window.setVisible(false);
        window.dispose();
      }
    }

  } // end class PerfMonWindowListener

  /**
   * Kills the Performance Monitor Dialog when user presses close.
   */
  private void closeButtonPressed()
  {
    // No prompt is needed here, since Close is disabled while the monitor runs.
    this.setVisible(false);
    this.dispose();
  }

  /**
   * Traces the Device selection made by the user in the SettingsDialog.
   */
  private void displayDeviceSelectionTraceData()
  {
    Trace.println(12, "Contents of RowData array: ");
    for(int i = 0; i < m_CurrentSelection.length; i++)
    {
      Trace.println(12, "  " + m_CurrentSelection[i].getDeviceName());
    }
  }

  /**
   * Traces the controllers and volumes held by the specifier array.
   */
  private void displaySpecifierTraceData()
  {
    int controllerIndex = 0;
    int volumeIndex = 0;

    Trace.println(12, "Specifier array built as follows:");
    for(controllerIndex = 0; controllerIndex < m_Specifiers.length;
        controllerIndex++)
    {
      Trace.println(12, "  Controller in slot " +
                      m_Specifiers[controllerIndex].getControllerInfo().getPhysicalLocation().getSlot());
      Trace.println(12, "    " +
                      Trace.bytesToString(m_Specifiers[controllerIndex].getControllerInfo().getReference().getRawRef()));

      for(volumeIndex = 0;
          volumeIndex < m_Specifiers[controllerIndex].getVolumeInfoCount();
          volumeIndex++)
      {
        Trace.println(12, "  Volume " +
                        m_Specifiers[controllerIndex].getVolumeInfoAtIndex(volumeIndex).getUserAssignedLabel());
        Trace.println(12, "    " +
                        Trace.bytesToString(m_Specifiers[controllerIndex].getVolumeInfoAtIndex(volumeIndex).getReference().getRawRef()));
      }
    }
  }

  /**
   * Does nothing; help for the Help button is provided by the HelpBroker.
   */
  private void helpButtonPressed()
  {

  }

  /**
   * Does the processing for when the user submits new settings in the
   * SettingsDialog object. Takes the new Polling interval and RowData object
   * from the SettingsDialog, and passes it to the DataTableModel for
   * displaying the data.
   */
  private void monitorSettingsChanged()
  {
    m_PollingInterval = m_SettingsDialog.getPollingInterval();
    // The frame's selection is replaced, and the monitor thread reads frame.m_CurrentSelection
    // each cycle, so it uses the new array on its next refresh. OK with no device selected gives
    // null, which falls back to every device of the rebuilt specifiers, as on opening.
    m_CurrentSelection = m_SettingsDialog.getRowData();
    if (m_CurrentSelection==null)
      m_CurrentSelection = RowData.buildDefaultRowData(m_Specifiers);
    m_DataTableModel.setNewRowData(m_CurrentSelection);
    m_SettingsDialog.dispose();

    Trace.println(12, "Monitor settings changed:");
    Trace.println(12, "New poll interval set to " + m_PollingInterval);
    displayDeviceSelectionTraceData();
  }

  /**
   * Saves the current performance statistics that are in the table to a
   * file based on what the user chose.
   */
  private void saveButtonPressed()
  {
    SavePerformanceData fileSaver = new SavePerformanceData(m_DataTableModel, this );
    // Start, stop and monitored times are taken from the status labels as shown. Save is enabled
    // only while stopped, so the stop time is filled in after a run.
    fileSaver.writeDataToFile(m_StartTime.getText(),
                              m_StopTime.getText(),
                              m_TimeCounter.getText(),
                              Integer.toString(m_PollingInterval),
                              m_Facade.getStorageArrayInfo().getUserAssignedLabel());
  }

  /**
   * Creates a PerfMonSettingsJDialog object for user interaction. PerfMon
   * can display multiple volumes and controllers that exist for a single
   * StorageArray.
   */
  private void settingsButtonPressed()
  {
    // Create dialog.
    m_SettingsDialog = new PerfMonSettingsJDialog(this, m_MainHelpBroker);
    m_SettingsDialog.addWindowListener(new SettingsWindowListener(this));

    // always rebuild the Specifiers.
    m_Specifiers = ControllerSpecifier.buildFullArray(m_Facade);
    displaySpecifierTraceData();

    m_SettingsDialog.showDialog(m_CurrentSelection, m_Specifiers, m_PollingInterval);
  }

  /**
   * Toggles the monitor. When starting, the old data is zeroed, the buttons
   * are switched and the monitor thread is started. When stopping, the stop
   * time is shown and the monitor thread is stopped.
   */
  private void startButtonPressed()
  {
    int column = 0;
    Calendar cal = null;

    // The button's own label holds the start/stop state. Any path that stops monitoring must
    // restore START_BUTTON_TEXT, or the next press will try to stop again.
    if (m_StartButton.getText().equals(Resource.getString("START_BUTTON_TEXT")))
    {
      // Zero out the old data.
      for(column = 0; column < m_CurrentSelection.length; column++)
      {
        m_CurrentSelection[column].zeroData();
      }
      m_DataTableModel.fireTableDataChanged();

      m_StartButton.setText(Resource.getString("STOP_BUTTON_TEXT"));
      // Settings, Save and Close stay disabled while polling, so the selection and polling
      // interval cannot change under the running thread, and Save and Close are unavailable until
      // it stops.
      m_SettingsButton.setEnabled(false);
      m_SaveButton.setEnabled(false);
      m_CloseButton.setEnabled(false);
      m_UpdateButton.setEnabled(true);
      m_TimeCounter.reset();
      m_TimeCounter.start();
      cal = Calendar.getInstance();
      m_StartTime.setText(m_DateFormat.format(cal.getTime()));
      m_StopTime.setText("");  // Clear Stop Time
      // A fresh thread is built on each start, since a Thread that has run cannot be started
      // again.
      m_MonitorThread = new MonitorThread(this);
      m_MonitorThread.start();
    }
    else  // stopping monitor
    {
      cal = Calendar.getInstance();
      m_StopTime.setText(m_DateFormat.format(cal.getTime()));
      m_TimeCounter.stop();
      m_StartButton.setText(Resource.getString("START_BUTTON_TEXT"));
      m_SettingsButton.setEnabled(true);
      m_SaveButton.setEnabled(true);
      m_CloseButton.setEnabled(true);
      m_UpdateButton.setEnabled(false);
      m_MonitorThread.stop();
    }
  }

  /**
   * Helper method interrupts the monitor thread
   */
  private void updateButtonPressed()
  {
    // Interrupting wakes the thread from its sleep so it refreshes immediately instead of waiting
    // out the interval. Before the first start there is no thread and the press does nothing.
    if (m_MonitorThread!=null)
    {
      m_MonitorThread.interrupt();
    }
  }

  /**
   * Grabs the state from the SettingsDialog when it closes and applies the
   * new settings if they were submitted.
   */
  static class SettingsWindowListener
    extends WindowAdapter
  {
    private int m_Response;
    private PerformanceMonitorJFrame frame;

    SettingsWindowListener(PerformanceMonitorJFrame frame)
    {
      this.frame = frame;
      this.frame = frame;
    }

    public void windowClosing(WindowEvent e)
    {
      if (frame.m_SettingsDialog!=null)
      {
        m_Response = frame.m_SettingsDialog.getSettingsChangedState();
        // Only SETTINGS_CHANGED applies the dialog's settings. Any other state leaves the interval and
        // selection unchanged.
        if (m_Response==PerfMonSettingsJDialog.SETTINGS_CHANGED)
        {
          frame.monitorSettingsChanged();
        }
      }
    }

  } // end class SettingsWindowListener

  /**
   * Dispatches the button presses of the dialog to their helper methods.
   */
  class ButtonListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source.equals(m_StartButton))
      {
        startButtonPressed();
      }
      else if (source.equals(m_UpdateButton))
      {
        updateButtonPressed();
      }
      else if (source.equals(m_SettingsButton))
      {
        settingsButtonPressed();
      }
      else if (source.equals(m_SaveButton))
      {
        saveButtonPressed();
      }
      else if (source.equals(m_HelpButton))
      {
        helpButtonPressed();
      }
      else if (source.equals(m_CloseButton))
      {
        closeButtonPressed();
      }
    }

  } // end class ButtonListener

  /**
   * The following inner classes are maintained so that an Escape key type
   * listener can work on any object in the Dialog that accepts the
   * Escape key
   */
  class EscapeListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Escape sends WINDOW_CLOSING rather than disposing directly, so it gets the same
      // running-monitor prompt as the title-bar close.
      PerformanceMonitorJFrame.this.dispatchEvent(new WindowEvent(PerformanceMonitorJFrame.this,
                        WindowEvent.WINDOW_CLOSING));
    }
  }

  // Helper inner class that has overridden isManagingFocus to return false.
  static class SortablePerfMonJTable extends SortableJTable
  {
    private PerformanceMonitorJFrame frame;

    SortablePerfMonJTable(PerformanceMonitorJFrame frame)
    {
      this.frame = frame;
      this.frame = frame;
    }

    /**
     * Returning false makes Tab and Shift-Tab move focus out of the table instead of being used
     * inside it.
     */
    public boolean isManagingFocus()
    {
      return false;
    }
  }

  /**
   * Manages the polling interval and refreshes the performance data from
   * the Storage Array facade. The job of this class is to wake up those
   * Rowdata objects in the device selection for PerfMon and have them
   * refresh their own table data.
   */
  static class MonitorThread
    extends Thread
  {
    private PerformanceMonitorJFrame frame;

    /**
     * Constructs a MonitorThread for the given frame.
     *
     * @param frame The Performance Monitor frame whose data is refreshed.
     */
    MonitorThread(PerformanceMonitorJFrame frame)
    {
      this.frame = frame;
      this.frame = frame;
    }

    private void fetchInitialValues()
    {
      int i = 0;
      JALReturnCode rc = null;

      // Cycle through all controllers.
      for(i = 0; i < frame.m_Specifiers.length; i++)
      {
        Trace.println(12, "Initializing values for controller in slot " +
                        frame.m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot());
        // Any result other than REFRESH_SUCCESSFUL is treated as a failure for that controller.
        if (frame.m_Specifiers[i].initializeStartingValues(frame.m_Facade)!=ControllerSpecifier.REFRESH_SUCCESSFUL)
        {
          rc = frame.m_Specifiers[i].getLastExceptionsReturnCode();
          MessageBox mb = new MessageBox(frame,
                                         Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                                         SamResource.getErrorString(rc),
                                         MessageBox.ICON_ERROR,
                                         MessageBox.MB_OK,
                                         MessageBox.DEF_BUTTON1);
          mb.setVisible(true);
          // The stop is routed through a click on the EDT because this is the monitor thread. The
          // click runs the stop branch of startButtonPressed, which resets the buttons, times and
          // counter.
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              frame.m_StartButton.doClick();
            }
          });
          // stop() ends this thread here, so the polling loop in run() is never reached after a
          // failed initialization.
          this.stop();
        }
      }
    }

    private void performTableUpdate()
    {
      int i = 0;
      int results = 0;
      JALReturnCode rc = null;

      // Refresh all controllers in one fell swoop.
      for(i = 0; i < frame.m_Specifiers.length; i++)
      {
        Trace.println(12, "Refreshing statistics for controller in slot " +
                     frame.m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot());
        results = frame.m_Specifiers[i].refreshStatistics(frame.m_Facade);
        // JAL_EXCEPTION_OCCURRED asks whether to continue, MISMATCHED_BOOT_TIMES always stops, and
        // any other value continues quietly.
        switch(results)
        {
          // On a JAL error, ask the user if they wish to continue.
          case ControllerSpecifier.JAL_EXCEPTION_OCCURRED:
            rc = frame.m_Specifiers[i].getLastExceptionsReturnCode();
            MessageBox mb = new MessageBox(frame,
                                     Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                                     SamResource.getErrorString(rc) + Resource.getString("ERROR_WISH_TO_CONTINUE"),
                                     MessageBox.ICON_QUESTION,
                                     MessageBox.MB_YESNO,
                                     MessageBox.DEF_BUTTON1,
                                     true);
            mb.setVisible(true);
            if (mb.getResponse()==MessageBox.ID_NO)
            {
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  frame.m_StartButton.doClick();
                }
              });
              this.stop();
            }
            break;
          // If the Controllers have mismatched boot times, stop the monitor.
          case ControllerSpecifier.MISMATCHED_BOOT_TIMES:
            ParentModalDialog errorBox = null;
            errorBox = new MessageBox(
                          frame,
                          Resource.getString("ERROR_RETRIEVING_DATA_TITLE"),
                          Resource.getString("MISMATCHED_BOOT_TIMES_TEXT"),
                          MessageBox.ICON_ERROR,
                          MessageBox.MB_OK,
                          MessageBox.DEF_BUTTON1,
                          true);
            // The counter stops before the box is shown, so time spent on the error box is not
            // counted as monitored time.
            frame.m_TimeCounter.stop();
            errorBox.setVisible(true);
            SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                frame.m_StartButton.doClick();
              }
            });
            this.stop();
            break;
          default:
            break;
        }
      }

      // Compute the data for each selected device.
      if (frame.m_CurrentSelection!=null)
      {
        // Device data is computed only after every controller has refreshed its statistics for
        // this cycle.
        for(i = 0; i < frame.m_CurrentSelection.length; i++)
        {
          Trace.println(12, "Computing data for device " + frame.m_CurrentSelection[i].getDeviceName());
          frame.m_CurrentSelection[i].computeData();
          // Yields between devices so other threads get time during a long selection.
          Thread.yield();
        }
      }
    }

    public void run()
    {
      Runnable runner = null;

      runner = new Runnable()
      {
        public void run()
        {
          frame.m_DataTableModel.fireTableDataChanged();
        }
      };

      // Initial values when thread is created.
      fetchInitialValues();

      // This loop only ends when the thread is stopped, from the Stop button, the close prompt or
      // an error case below.
      while(true)
      {
        try
        {
          // The interval is read on every cycle, in seconds. The default of 5 sleeps 5000 ms. An
          // interrupt from Update just cuts the wait short and the refresh runs at once.
          sleep(1000 * frame.m_PollingInterval);
        }
        catch(InterruptedException e)
        {
        }

        performTableUpdate();
        // The table model is notified on the EDT. The same runner is reused each cycle.
        SwingUtilities.invokeLater(runner);
      }
    }

  } // end class MonitorThread

} // end class PerformanceMonitorJFrame
