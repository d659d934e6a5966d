package zaltevo.v0700api01.sam.eventviewer;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableJTable;
import zaltevo.v0700api01.sam.SortableTableModel;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.sam.util.EventResource;
import zaltevo.v0700api01.symbol.MelEntry;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Event log window: the newest entries of the array's major event log, newest first, in a
 * table, and the selected entry's details below it. The entries are read through an
 * EventCache when the window opens and on Update.
 */
public class EventViewerJFrame
  extends JFrame
{
  /**
   * Number of the newest entries the cache keeps and the table shows.
   */
  private static final int MAX_ENTRIES = 500;
  private static final String[] COLUMN_KEYS = {"EV_COLUMN_DATE_TIME", "EV_COLUMN_PRIORITY",
                                               "EV_COLUMN_CATEGORY", "EV_COLUMN_DESCRIPTION"};

  private StorageArrayFacade m_Facade;
  private HelpBroker m_MainHelpBroker;
  private EventCache m_Cache;
  private EventDecoder m_Decoder;
  private EventTableModel m_DataTableModel;
  private SortableTableModel m_Sorter;
  private SortableJTable m_DataTable;
  private JTextPane m_DetailPane;
  private BusyWindow m_BusyWindow;
  private JButton m_UpdateButton;
  private JButton m_CloseButton;
  private JButton m_HelpButton;

  /**
   * Builds the window; the entries are loaded when it opens.
   *
   * @param facade The StorageArrayFacade of the array whose log is shown.
   * @param helpBroker The HelpBroker to use, may be null.
   */
  public EventViewerJFrame(StorageArrayFacade facade, HelpBroker helpBroker)
  {
    m_Facade = facade;
    m_MainHelpBroker = helpBroker;
    m_Cache = new EventCache(m_Facade);
    ButtonListener buttonListener = new ButtonListener();

    Icon icon = SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG");
    if (icon!=null)
    {
      setIconImage( ((ImageIcon)icon).getImage() );
    }
    setTitle( m_Facade.getStorageArrayInfo().getUserAssignedLabel() +
              EventResource.getString("EV_WINDOW_TITLE") );
    setSize(700, 500);
    getContentPane().setLayout(new BorderLayout());
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        updateEntries();
      }
    });

    // Table of entries, newest first, and the details of the selected one below it.
    m_DataTableModel = new EventTableModel();
    m_Sorter = new SortableTableModel(m_DataTableModel);
    m_DataTable = new SortableJTable(m_Sorter);
    m_DataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Dates sort as dates but show EventDate's own date and time text.
    m_DataTable.setDefaultRenderer(Date.class, new DefaultTableCellRenderer());
    m_DataTable.getSelectionModel().addListSelectionListener(new SelectionListener());
    m_DetailPane = new JTextPane();
    m_DetailPane.setEditable(false);
    m_Decoder = new EventDecoder(m_DetailPane);
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                          new JScrollPane(m_DataTable),
                                          new JScrollPane(m_DetailPane));
    splitPane.setDividerLocation(250);
    getContentPane().add(splitPane, BorderLayout.CENTER);

    JPanel buttonJPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
    m_UpdateButton = new JButton(EventResource.getString("EV_UPDATE_BUTTON_TEXT"));
    m_UpdateButton.setMnemonic(EventResource.getChar("EV_UPDATE_BUTTON_MNEMONIC"));
    m_UpdateButton.addActionListener(buttonListener);
    buttonJPanel.add(m_UpdateButton);
    m_CloseButton = new JButton(SamResource.getGlobalString("CLOSE"));
    m_CloseButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
    m_CloseButton.addActionListener(buttonListener);
    buttonJPanel.add(m_CloseButton);
    m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
    m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
    buttonJPanel.add(m_HelpButton);
    if (m_MainHelpBroker!=null)
    {
      m_MainHelpBroker.enableHelpKey(getRootPane(), "event_log", null);
      m_MainHelpBroker.enableHelpOnButton(m_HelpButton, "event_log", null);
    }
    CSH.setHelpIDString(m_HelpButton, "event_log");
    getContentPane().add(buttonJPanel, BorderLayout.SOUTH);

    // Escape closes the window like Close.
    getRootPane().registerKeyboardAction( buttonListener,
                                          KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                          JComponent.WHEN_IN_FOCUSED_WINDOW );
  }

  /**
   * Reads the newest entries into the cache in the background; the table takes a copy of the
   * cache when the read is done.
   */
  private void updateEntries()
  {
    m_BusyWindow = new BusyWindow(this);
    m_BusyWindow.setVisible(true);
    new BackgroundTask(new UpdateComplete())
    {
      public void performOp() throws Exception
      {
        m_Cache.update(MAX_ENTRIES);
      }
    }.start();
  }

  /**
   * Dispatches the button presses and Escape.
   */
  class ButtonListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == m_UpdateButton)
      {
        updateEntries();
      }
      else if (e.getSource() != m_HelpButton)
      {
        EventViewerJFrame.this.dispatchEvent(new WindowEvent(EventViewerJFrame.this,
                                                             WindowEvent.WINDOW_CLOSING));
      }
    }
  }

  /**
   * Shows the details of the selected entry, or the select-one text when none is selected.
   */
  class SelectionListener
    implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent e)
    {
      if (!e.getValueIsAdjusting())
      {
        int row = m_Sorter.getTrueRowIndex(m_DataTable.getSelectedRow());
        m_Decoder.displayDetails(row < 0 ? null : m_DataTableModel.m_Entries[row]);
      }
    }
  }

  /**
   * Closes the busy window and shows the copied entries with the newest one selected, or the
   * error of the read.
   */
  class UpdateComplete
    implements BackgroundTaskComplete
  {
    public void done()
    {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
      m_DataTableModel.m_Entries = (MelEntry[]) m_Cache.toArray(new MelEntry[0]);
      m_DataTableModel.fireTableDataChanged();
      if (m_DataTable.getRowCount() > 0)
      {
        m_DataTable.setRowSelectionInterval(0, 0);
      }
      else
      {
        m_Decoder.displayDetails(null);
      }
    }

    public void handleException(Exception exception)
    {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
      String text = exception.toString();
      if (exception instanceof ManagementOperationFailedException)
      {
        text = SamResource.getErrorString(((ManagementOperationFailedException) exception).getJALReturnCode());
      }
      new MessageBox(EventViewerJFrame.this, SamResource.getGlobalString("ERROR"), text, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1).setVisible(true);
    }
  }

  /**
   * Four columns (date and time, priority, category, description) over a copy of the cache.
   */
  class EventTableModel
    extends AbstractTableModel
  {
    MelEntry[] m_Entries = new MelEntry[0];

    public int getRowCount()
    {
      return m_Entries.length;
    }

    public int getColumnCount()
    {
      return COLUMN_KEYS.length;
    }

    public String getColumnName(int column)
    {
      return EventResource.getString(COLUMN_KEYS[column]);
    }

    public Class getColumnClass(int column)
    {
      return (column == 0) ? Date.class : String.class;
    }

    public Object getValueAt(int row, int column)
    {
      return m_Decoder.getColumnObject(m_Entries[row], column);
    }
  }

} // end class EventViewerJFrame
