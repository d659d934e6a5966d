/*
 * Builds a modal settings dialog for the performance monitor, with a device list to pick from, a
 * polling-interval spin box bounded to 3..3600, and OK, Cancel and Help buttons. showDialog resets
 * the result fields, builds a fresh list model from the controller specifiers, reselects the rows
 * passed in, then shows the dialog. OK copies the selected rows into m_NewSelection and marks the
 * state as changed, while Cancel only closes. Both hide the window and then post WINDOW_CLOSING.
 * The three public getters expose those fields. The nested model and renderer supply the list
 * contents, and each row is drawn with a type-specific icon and its device name.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SpinBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PerfMonSettingsJDialog extends ParentModalDialog
{
    
    /**
     * Step and bounds of the polling-interval spin box; the interval label is built from the same
     * two bounds, so changing them updates its text too.
     */
    private final static int SPIN_BOX_INCREMENT = 1;
    private final static int MINIMUM_POLL_INTERVAL = 3;
    private final static int MAXIMUM_POLL_INTERVAL = 3600;

    /**
     * Values returned by getSettingsChangedState: showDialog sets UNCHANGED on every call and only
     * okButtonPressed sets CHANGED.
     */
    public final static int SETTINGS_CHANGED = 1;
    public final static int SETTINGS_UNCHANGED = 0;

    /**
     * Stays null after Cancel, and after OK with nothing selected; otherwise holds the selected
     * rows in ascending list order.
     */
    private RowData[] m_NewSelection;
    private SelectDeviceListModel m_SelectListModel;
    private SelectDeviceListRenderer m_SelectListRenderer;
    /**
     * Written only by SpinBoxChangeListener from the spin box value; showDialog passes its
     * interval to the spin box but never assigns this field directly.
     */
    private int m_PollingInterval;
    
    private Box m_TopLevelBox;
    private JList m_SelectDeviceList;
    private JScrollPane m_SelectScrollPane;
    private JButton m_SelectAllButton;
    private JLabel m_PollIntervalJLabel;
    private SpinBox m_PollIntervalSpinBox;
    private JButton m_OKButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    private JLabel m_SelectDevicesLabel;
    private JLabel m_SettingsNotSavedLabel;
    /**
     * Scratch reference reused for each horizontal row; each row is added to m_TopLevelBox before
     * the reference is pointed at a new box, so earlier rows stay in the layout.
     */
    private Box m_SettingsBox;
    /**
     * One listener instance serves all four buttons and dispatches on the event source.
     */
    private ButtonListener m_ButtonListener = new ButtonListener();
    private SpinBoxChangeListener m_SpinBoxListener = new SpinBoxChangeListener();
    /**
     * Result flag that holds SETTINGS_CHANGED or SETTINGS_UNCHANGED.
     */
    private int m_SettingsChangedState;
    
    /**
     * PerfMonSettingsJDialog - default constructor
     */
    public PerfMonSettingsJDialog( Window parentWindow, HelpBroker helpBroker )
    {
        super( parentWindow );
        
        setTitle( Resource.getString( "SETTINGS_DIALOG_TITLE" ) );
        
        // Create dialog's content
        setResizable( false );
        
        // A default GridLayout has one row and one column, so the single vertical box fills the
        // whole content pane.
        getContentPane().setLayout( new GridLayout() );
        
        m_TopLevelBox = Box.createVerticalBox();
        getContentPane().add( m_TopLevelBox );
        
        // Top margin
        m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
        
        // Add help
        if ( helpBroker != null )
        {
            // Binds the help key on the root pane to the "perfmon_settings" topic, so it works
            // whichever child has focus.
            helpBroker.enableHelpKey( this.getRootPane(), 
                "perfmon_settings", null );
        }
        
        // Add labels to select devices
        m_SettingsBox = Box.createHorizontalBox();
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );

        m_SelectDevicesLabel = new JLabel( Resource.getString(
            "SETTINGS_SELECTDEVICES_LABEL_TEXT" ) );
        m_SettingsBox.add( m_SelectDevicesLabel );
        m_SettingsBox.add( Box.createHorizontalGlue() );
        
        m_TopLevelBox.add( m_SettingsBox );
        
        // Strut for the label and scroll pane
        m_TopLevelBox.add( Box.createVerticalStrut( 2 ) );
        
        // Add list to select devices
        m_SettingsBox = Box.createHorizontalBox();
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );

        m_SelectDeviceList = new JList();
        m_SelectScrollPane = new JScrollPane( m_SelectDeviceList );
        m_SettingsBox.add( m_SelectScrollPane );
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
        
        m_TopLevelBox.add( m_SettingsBox );
        
        // Strut for the scroll pane and "Select All" button
        m_TopLevelBox.add( Box.createVerticalStrut( 10 ) );
        
        // Add "Select All" button centered below the list scroll pane
        m_SettingsBox = Box.createHorizontalBox();
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );

        m_SettingsBox.add( Box.createHorizontalGlue() );

        m_SelectAllButton = new JButton( Resource.getString( 
            "SETTINGS_SELECTALL_BUTTON_TEXT" ) );
        m_SelectAllButton.setMnemonic( Resource.getChar(
            "SETTINGS_SELECTALL_BUTTON_MNEMONIC" ) );
            
        m_SelectAllButton.addActionListener( m_ButtonListener );
            
        m_SettingsBox.add( m_SelectAllButton );            

        m_SettingsBox.add( Box.createHorizontalGlue() );
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
        
        m_TopLevelBox.add( m_SettingsBox );
        
        // Strut for the "Select All" button and the spin box
        m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
        
        // Add the polling interval spin box and its label
        m_SettingsBox = Box.createHorizontalBox();
        // A vertical strut inside a horizontal box gives this row a height of at least 25 pixels
        // for the spin box.
        m_SettingsBox.add( Box.createVerticalStrut( 25 ) ); 
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );
        
        m_PollIntervalSpinBox = new SpinBox();
        m_PollIntervalSpinBox.setIncrement( SPIN_BOX_INCREMENT );
        m_PollIntervalSpinBox.setMinimum( MINIMUM_POLL_INTERVAL );
        m_PollIntervalSpinBox.setMaximum( MAXIMUM_POLL_INTERVAL );

        m_PollIntervalSpinBox.addChangeListener( m_SpinBoxListener );
        m_SettingsBox.add( m_PollIntervalSpinBox );
        m_SettingsBox.add( Box.createHorizontalStrut( 10 ) );
        
        // Label text is TEXT1 + 3 + TEXT2 + 3600 + TEXT3, with the numbers taken from the spin box
        // bounds.
        m_PollIntervalJLabel = new JLabel( new StringBuffer( String.valueOf(
            Resource.getString( "SETTINGS_POLLINTERVAL_LABEL_TEXT1" ) ) ) 
                .append( MINIMUM_POLL_INTERVAL ).append(
            Resource.getString( "SETTINGS_POLLINTERVAL_LABEL_TEXT2" ) ) 
                .append( MAXIMUM_POLL_INTERVAL ).append(
            Resource.getString( "SETTINGS_POLLINTERVAL_LABEL_TEXT3" ) ).toString() );
        m_SettingsBox.add( m_PollIntervalJLabel );
        m_SettingsBox.add( Box.createHorizontalStrut( 75 ) );
        
        m_TopLevelBox.add( m_SettingsBox );
        
        // Strut for the spin box and the "not saved" label
        m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );

        // Add a label that tells user devices/settings aren't saved
        m_SettingsBox = Box.createHorizontalBox();
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );

        m_SettingsNotSavedLabel = new JLabel(
            Resource.getString( "SETTINGS_NOT_RETAINED_TEXT" ) );
        // Same face and size as the label's current font, with only the style changed to bold.
        m_SettingsNotSavedLabel.setFont( new Font(
            m_SettingsNotSavedLabel.getFont().getName(), Font.BOLD,
            m_SettingsNotSavedLabel.getFont().getSize() ) );
        m_SettingsNotSavedLabel.setHorizontalAlignment( 
            SwingConstants.CENTER );
        m_SettingsBox.add( m_SettingsNotSavedLabel );
        
        m_SettingsBox.add( Box.createHorizontalStrut( 30 ) );

        m_TopLevelBox.add( m_SettingsBox );

        // Strut for the "not saved" label and the buttons
        m_TopLevelBox.add( Box.createVerticalStrut( 20 ) );
        
        m_SettingsBox = Box.createHorizontalBox();
        m_SettingsBox.add( Box.createHorizontalGlue() );
        
        m_OKButton = new JButton( SamResource.getGlobalString( "OK" ) );
        m_OKButton.addActionListener( m_ButtonListener );
        m_SettingsBox.add( m_OKButton );
        m_SettingsBox.add( Box.createHorizontalStrut( 20 ) );
        
        m_CancelButton = new JButton( SamResource.getGlobalString( "CANCEL" ) );
        m_CancelButton.addActionListener( m_ButtonListener );
        m_SettingsBox.add( m_CancelButton );
        m_SettingsBox.add( Box.createHorizontalStrut( 20 ) );
        
        m_HelpButton = new JButton( SamResource.getGlobalString( "HELP" ) );
        m_HelpButton.setMnemonic( SamResource.getGlobalChar(
            "HELP_MNEMONIC" ) );
        m_HelpButton.addActionListener( m_ButtonListener );

        // Without a help broker the button gets no help action, but the CSH id below is still set
        // on it.
        if ( helpBroker != null )
        {
            helpBroker.enableHelpOnButton( m_HelpButton,
                "perfmon_settings", null );
        }
        
        CSH.setHelpIDString( m_HelpButton, "perfmon_settings" );
        
        m_SettingsBox.add( m_HelpButton );
        m_SettingsBox.add( Box.createHorizontalGlue() );
              
        m_TopLevelBox.add( m_SettingsBox );
        
        m_TopLevelBox.add( Box.createVerticalStrut( 10 ) );
        
        // Only the renderer is set here; the model arrives in showDialog through initSelectJList,
        // so the list has no rows before the first showDialog call.
        m_SelectListRenderer = new SelectDeviceListRenderer( this );
        m_SelectDeviceList.setCellRenderer( m_SelectListRenderer );
        m_SelectDeviceList.setVisibleRowCount( 10 );
        
        // Set the prototype value to the value with the maximum width of
        // the entire list
        VolumeRowData maxWidthRowData = new VolumeRowData( null, 0,
            new StringBuffer( String.valueOf( Resource.getString( "VOLUME_LABEL" ) ) )
                .append( "999" )
                .append( Resource.getString( "VOLUME_LABEL_SEPARATOR" ) )
                .append( "VeryLongVolumeNameToThirtyChar" ).toString() );
              
        m_SelectDeviceList.setPrototypeCellValue( maxWidthRowData );

        // Size the dialog to its preferred size
        setSize( getPreferredSize() );
    }
    
    /**
     * cancelButtonPressed
     */
    private void cancelButtonPressed()
    {
        // Leaves m_SettingsChangedState and m_NewSelection as showDialog reset them, so callers
        // see SETTINGS_UNCHANGED and a null selection.
        setVisible( false );
        // Hiding alone posts no closing event, so WINDOW_CLOSING is dispatched explicitly to
        // notify the window listeners.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
    }
    
    /**
     * getPollingInterval
     *
     * @return int - current polling interval
     */
    public int getPollingInterval()
    {
        return m_PollingInterval;
    }
    
    /**
     * getRowData
     *
     * @return RowData[] - new device selection made by user
     */
    public RowData[] getRowData()
    {
        // Null unless OK was pressed with at least one row selected since the last showDialog
        // call.
        return m_NewSelection;
    }

    /**
     * getSettingsChangedState
     *
     * @return int - 0 if settings were not changed, 1 if they were.
     */
    public int getSettingsChangedState()
    {
        return m_SettingsChangedState;
    }
    
    /**
     * helpButtonPressed
     */
    private void helpButtonPressed()
    {
    }
    
    /**
     * initSelectJList
     */
    private void initSelectJList( ControllerSpecifier[] controllerSpecifiers )
    {
        // Create a model based on the array of controllers/volumes
        RowData[] rowData = RowData.buildDefaultRowData( controllerSpecifiers );
        
        // A new model replaces the previous contents on every call, so any earlier selection
        // refers to the old rows; setSelectedDevices must run after this.
        m_SelectListModel = new SelectDeviceListModel( this, rowData );
        m_SelectDeviceList.setModel( m_SelectListModel );
    }
    
    /**
     * okButtonPressed
     */
    private void okButtonPressed()
    {
        // getSelectedIndices returns indices in increasing order, so m_NewSelection follows list
        // order rather than click order. With no selection it returns an empty array and
        // m_NewSelection stays null.
        int selectedIndexes[] = m_SelectDeviceList.getSelectedIndices();
        if ( ( selectedIndexes != null ) && ( selectedIndexes.length > 0 ) )
        {
            m_NewSelection = new RowData[selectedIndexes.length];
            
            // For each selected index, store the RowData object
            for ( int i = 0; i < selectedIndexes.length; i++ )
            {
                m_NewSelection[i] = m_SelectListModel.getRowDataAt(
                    selectedIndexes[i] );
            }
        }
        
        setVisible( false );
        // Set even when nothing is selected, so a caller can see SETTINGS_CHANGED together with a
        // null getRowData result.
        m_SettingsChangedState = SETTINGS_CHANGED;
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
    }
    
    /**
     * selectAllButtonPressed
     */
    private void selectAllButtonPressed()
    {
        // Selects every row, e.g. a five-row model gives the interval 0..4.
        m_SelectDeviceList.setSelectionInterval( 0, 
            m_SelectListModel.getSize() - 1 );
    }
    
    /**
     * setSelectedDevices
     */
    private void setSelectedDevices( RowData[] rowData )
    {
        // For each list row, scans the passed rows and stops at the first equal one, so each list
        // row is added at most once and the indices come out in ascending list order.
        int selectedCount = 0;
        int selectedIndexes[] = null;
        if ( rowData != null )
        {
            // Allocate enough room to select every passed-in device
            selectedIndexes = new int[rowData.length];
            for ( int i = 0; i < m_SelectListModel.getSize(); i++ )
            {
                RowData compareRowData = m_SelectListModel.getRowDataAt( i );
                for ( int j = 0; j < rowData.length; j++ )
                {
                    if ( compareRowData.equals( rowData[j] ) )
                    {
                        
                        selectedIndexes[selectedCount] = i;
                        selectedCount++;
                        break;
                    }
                }
            }

            // Drop unused slots so they don't select the first entry
            if ( selectedCount < selectedIndexes.length )
            {
                int trimmedIndexes[] = new int[selectedCount];
                System.arraycopy( selectedIndexes, 0, trimmedIndexes, 0,
                    selectedCount );
                selectedIndexes = trimmedIndexes;
            }
        }
        
        m_SelectDeviceList.setSelectedIndices( selectedIndexes );
    }
    
    /**
     * showDialog - public access to showing the dialog
     */
    public void showDialog( RowData[] rowData,
        ControllerSpecifier controllerSpecifiers[], int pollingInterval )
    {
        // Clear out the previous settings
        m_SettingsChangedState = SETTINGS_UNCHANGED;
        m_NewSelection = null;
        
        // Initialize the polling interval spinbox
        m_PollIntervalSpinBox.setPosition( pollingInterval );
        
        // Initialize the Select Device JList
        initSelectJList( controllerSpecifiers );
        
        // Select the devices which were passed in
        setSelectedDevices( rowData );
        
        // Show the dialog
        setVisible( true );
        
        // Set focus to the select device JList
        m_SelectDeviceList.requestFocus();
    }
    
    /**
     * Handles actions from the buttons.
     */
    class ButtonListener implements ActionListener
    {
        
        /**
         * ButtonListener - default constructor
         */
        ButtonListener()
        {
        }
        
        /**
         * ActionListener interface method
         */
        public void actionPerformed( ActionEvent e )
        {
            Object source = e.getSource();

            // Each button has its own branch; a source that matches none of them is ignored.
            if ( source.equals( m_SelectAllButton ) )
            {
                selectAllButtonPressed();
            }
            else if ( source.equals( m_OKButton ) )
            {
                okButtonPressed();
            }
            else if ( source.equals( m_CancelButton ) )
            {
                cancelButtonPressed();
            }
            else if ( source.equals( m_HelpButton ) )
            {
                helpButtonPressed();
            }
        }
    }
    
    /**
     * Handles actions when the polling interval spin box 
     * changes its value
     */
    class SpinBoxChangeListener implements ChangeListener
    {
        
        /**
         * SpinBoxChangeListener - default constructor
         */
        SpinBoxChangeListener()
        {
        }
        
        /**
         * ChangeListener interface method
         */
        public void stateChanged( ChangeEvent e )
        {
            // Only changes from the polling spin box are taken, although the listener is
            // registered on that one component.
            if ( e.getSource() == m_PollIntervalSpinBox )
            {
                // The only assignment to m_PollingInterval, so getPollingInterval returns the last
                // value this event reported.
                m_PollingInterval = m_PollIntervalSpinBox.getValue();
            }
        }
    }
    
    /**
     * SelectDeviceListModel
     */
    static class SelectDeviceListModel extends AbstractListModel
    {
        // Private parent object
        private PerfMonSettingsJDialog parentDialog;
        
        // Private array of all devices in the list
        private RowData[] m_RowData;
        
        /**
         * SelectDeviceListModel - default constructor
         */
        public SelectDeviceListModel( PerfMonSettingsJDialog parentDialog,
            RowData[] rowData )
        {
            this.parentDialog = parentDialog;
            // The model keeps the passed array itself and reads it directly, without copying it.
            m_RowData = rowData;
        }
        
        /**
         * AbstractListModel interface method
         */
        public Object getElementAt( int index )
        {
            Object object = null;
            
            // A null array behaves as an empty list: getElementAt returns null and getSize returns
            // 0.
            if ( m_RowData != null )
            {
                object = m_RowData[index];
            }
            
            return object;
        }
        
        /**
         * getRowDataAt
         * @param index - the list element of interest
         *
         * @return RowData - the data for the given index or null if there
         * is no data
         */
        public RowData getRowDataAt( int index )
        {
            RowData rowData = null;
    
            // Only a null array is guarded; an index outside 0..length-1 still throws
            // ArrayIndexOutOfBoundsException.
            if ( m_RowData != null )
            {
                rowData = m_RowData[index];
            }
        
            return rowData;
        }
        
        /**
         * AbstractListModel interface method
         */
        public int getSize()
        {
            int size = 0;
            
            if ( m_RowData != null )
            {
                size = m_RowData.length;
            }
            
            return size;
        }
    }
    
    /**
     * SelectDeviceListRenderer
     */
    static class SelectDeviceListRenderer extends DefaultListCellRenderer
    {
        // Private parent object
        private PerfMonSettingsJDialog parentDialog;
        
        // Private icon for volume entries in list
        private Icon m_VolumeLabelIcon;
        
        // Private icon for controller entries in list
        private Icon m_ControllerLabelIcon;
        
        // Private icon for array totals entry in list
        private Icon m_ArrayTotalsLabelIcon;
        
        /**
         * SelectDeviceListRenderer - default constructor
         */
        public SelectDeviceListRenderer( PerfMonSettingsJDialog parentDialog )
        {
            this.parentDialog = parentDialog;
            
            // Icons are loaded once per renderer and shared by every cell it draws.
            m_VolumeLabelIcon = SamResource.getGlobalIcon(
                "ICON_VOLUME_OPTIMAL" );
            m_ArrayTotalsLabelIcon = SamResource.getGlobalIcon( 
                "ICON_STORAGE_ARRAY_OPTIMAL" );
            m_ControllerLabelIcon = Resource.getIcon( getClass(), 
                "CONTROLLER_LABEL_ICON" );
        }
        
        /**
         * ListCellRenderer interface method
         */
        public Component getListCellRendererComponent( JList list,
            Object value, int index, boolean isSelected, 
            boolean cellHasFocus )
        {   
            // The superclass applies selection colours and focus and sets text and icon from the
            // value; the code below then replaces the icon by row type and the text with the
            // device name.
            Component listCellRendererComponent =
                super.getListCellRendererComponent( list, value, index,
                    isSelected, cellHasFocus );
             
            // A value of none of the three row types keeps the icon the superclass left, which is
            // none for a non-Icon value.
            if ( value instanceof VolumeRowData )
            {
                ( (JLabel) listCellRendererComponent ).setIcon( 
                    m_VolumeLabelIcon );
            }
            else if( value instanceof ControllerRowData )
            {
                ( (JLabel) listCellRendererComponent ).setIcon(
                    m_ControllerLabelIcon );
            }
            else if( value instanceof ArrayTotalsRowData )
            {
                ( (JLabel) listCellRendererComponent ).setIcon(
                    m_ArrayTotalsLabelIcon );
            }
            
            // The cast requires every list value, the prototype included, to be a RowData; the
            // text shown is getDeviceName rather than toString.
            setText( ( (RowData) value ).getDeviceName() );

            return listCellRendererComponent;
        }
    }
}
