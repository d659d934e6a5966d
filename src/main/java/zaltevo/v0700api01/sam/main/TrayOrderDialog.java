/*
 * Shows a modal dialog where the user reorders the trays of a storage array and then submits the
 * new order through the facade. The constructor copies the array's tray positions and adds one
 * label per position whose tray id matches a tray info, so list rows line up with m_TrayPositions
 * by index. The Up and Down buttons swap neighbouring entries in both the list model and that
 * array and set m_ListChanged, while the selection listener disables whichever button would move
 * past an end. OK with a change shows a busy window and starts a BackgroundTask that calls
 * setSATrayPositions. This dialog is passed as the task's completion target, and its done() and
 * handleException() close the busy window; OK without a change, or Cancel, closes the dialog
 * directly.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.TrayOrientation;
import zaltevo.v0700api01.symbol.TrayPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own action listener for OK, Cancel, Up and Down, and as the completion callback of
 * the submit task.
 */
public class TrayOrderDialog
        extends ParentModalDialog
        implements ActionListener, BackgroundTaskComplete
{

    JButton        m_OkButton;
    JButton        m_CancelButton;
    JButton        m_HelpButton;
    /**
     * Up and Down are built at field initialisation so the constructor can lay them out before
     * their text and icons are chosen by tray orientation.
     */
    JButton        m_UpButton                  = new JButton ();
    JButton        m_DownButton                = new JButton ();
    JLabel         m_RaidLevel;
    StorageArrayFacade m_StorageArrayFacade;
    /**
     * Holds one display label per tray, index-aligned with m_TrayPositions; every move must change
     * both in the same way.
     */
    DefaultListModel   m_TrayListModel            = new DefaultListModel ();
    JList          m_TrayJList;
    /**
     * Set by any successful Up or Down move and never cleared, so moving a tray away and back
     * still counts as changed and OK still submits.
     */
    boolean        m_ListChanged               = false;
    /**
     * Tray positions in on-screen order; the whole array is sent to setSATrayPositions on OK.
     */
    TrayPosition[] m_TrayPositions;
    /**
     * Created only when OK submits a change, which is why done() checks it for null.
     */
    BusyWindow     m_BusyWindow;

    public TrayOrderDialog (Window p, StorageArrayFacade saf, HelpBroker hb)
    {
        super (p);

        JPanel   cp = new JPanel ();
        JPanel   bottomPanel = new JPanel ();
        TrayInfo trayInfo[];

        m_StorageArrayFacade = saf;

        StorageArrayInfo saInfo = m_StorageArrayFacade.getStorageArrayInfo ();

        getContentPane ().setLayout (new BorderLayout ());

        setVisible (false);

        // Provisional size only; the last constructor step replaces it with the preferred size.
        setSize (350, 200);
        setResizable (false);

        cp.setLayout (new BorderLayout ());
        cp.setBorder (new EmptyBorder (20, 20, 0, 12));
        getContentPane ().add ("Center", cp);

        //add help key
        if (hb != null)
        {
            hb.enableHelpKey (getRootPane (), "change_tray_order", null);
        }

        // Get tray list
        TrayPosition[] tp = saInfo.getTrayPositionList ().getTrayPosition ();
        // Copies the elements into a new array, so swaps reorder only this dialog's array and not
        // the one returned by the array info.
        m_TrayPositions = new TrayPosition[tp.length];

        for (int i = 0; i < tp.length; i++)
        {
            m_TrayPositions[i] = tp[i];
        }

        trayInfo = saInfo.getTrayInfos ();

        // For each position in order, searches the tray infos for the same id and adds its label,
        // stopping at the first match; for example, position ids 2, 0, 1 give rows for trays 2, 0
        // and 1 in that order. A position with no matching tray adds no row.
        for (int i = 0; i < m_TrayPositions.length; i++)
        {
            for (int l = 0; l < trayInfo.length; l++)
            {
                if (m_TrayPositions[i].getTrayId () == trayInfo[l].getTrayId ())
                {
                    addTray (trayInfo[l]);
                    break;
                }
            }
        }

       /** Create the list box and set the rest of the stuff in motion
        */

        m_TrayJList = new JList (m_TrayListModel);
        // Single selection lets Up and Down act on exactly the row that getSelectedIndex returns.
        m_TrayJList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        m_TrayJList.addListSelectionListener (new TrayListListener ());
        m_TrayJList.setBackground (Color.white);

        JComponent comp = new JScrollPane (m_TrayJList);
        comp.setPreferredSize (new Dimension (200, 100));

        cp.add ("Center", comp);

        bottomPanel.setLayout (new GridBagLayout ());
        getContentPane ().add ("East", bottomPanel);

        // Up button
        GridBagConstraints upButtonGridBagConstraints = new GridBagConstraints ();
        // RELATIVE gridx with REMAINDER gridwidth puts each button on a row of its own, stacking
        // Up above Down in the east panel.
        upButtonGridBagConstraints.gridx       = GridBagConstraints.RELATIVE;
        upButtonGridBagConstraints.weightx     = 0.0;
        upButtonGridBagConstraints.weighty     = 0.0;
        upButtonGridBagConstraints.fill        = GridBagConstraints.HORIZONTAL;
        upButtonGridBagConstraints.anchor      = GridBagConstraints.WEST;
        upButtonGridBagConstraints.gridwidth   = GridBagConstraints.REMAINDER;
        upButtonGridBagConstraints.insets      = new Insets(10, 0, 10, 10);

        ((GridBagLayout) bottomPanel.getLayout ()).setConstraints (m_UpButton, upButtonGridBagConstraints);
        bottomPanel.add (m_UpButton);

        // Down button
        GridBagConstraints downButtonGridBagConstraints = new GridBagConstraints ();
        downButtonGridBagConstraints.gridx     = GridBagConstraints.RELATIVE;
        downButtonGridBagConstraints.weightx   = 0.0;
        downButtonGridBagConstraints.weighty   = 0.0;
        downButtonGridBagConstraints.fill      = GridBagConstraints.HORIZONTAL;
        downButtonGridBagConstraints.anchor    = GridBagConstraints.WEST;
        downButtonGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        downButtonGridBagConstraints.insets    = new Insets (10, 0, 50, 10);

        ((GridBagLayout)bottomPanel.getLayout ()).setConstraints (m_DownButton, downButtonGridBagConstraints);
        bottomPanel.add (m_DownButton);

        // vertical orientation gets left/right buttons instead of up/down
        if ((trayInfo.length > 0 &&
                trayInfo[0].getOrientation ().getValue () == TrayOrientation.TRAY_ORIENTATION_VERTICAL))
        {
            m_UpButton.setText (Resource.getString ("TRAY_ORDER_LEFT"));
            m_UpButton.setMnemonic (Resource.getChar ("TRAY_ORDER_LEFT_MNEMONIC"));
            m_UpButton.setIcon (Resource.getIcon (getClass (), "ICON_TRAY_ORDER_LEFT"));

            m_DownButton.setText (Resource.getString ("TRAY_ORDER_RIGHT"));
            m_DownButton.setMnemonic (Resource.getChar ("TRAY_ORDER_RIGHT_MNEMONIC"));
            m_DownButton.setIcon (Resource.getIcon (getClass (), "ICON_TRAY_ORDER_RIGHT"));
        }

        else
        {
            m_UpButton.setText (Resource.getString ("TRAY_ORDER_UP"));
            m_UpButton.setMnemonic (Resource.getChar ("TRAY_ORDER_UP_MNEMONIC"));
            m_UpButton.setIcon (Resource.getIcon (getClass (), "ICON_TRAY_ORDER_UP"));

            m_DownButton.setText (Resource.getString ("TRAY_ORDER_DOWN"));
            m_DownButton.setMnemonic (Resource.getChar ("TRAY_ORDER_DOWN_MNEMONIC"));
            m_DownButton.setIcon (Resource.getIcon (getClass (), "ICON_TRAY_ORDER_DOWN"));
        }



        JPanel buttonPanel = new JPanel ();
        buttonPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 20, 12));
        cp.add ("South", buttonPanel);

        m_OkButton = new JButton ();
        m_OkButton.setText (Resource.getString ("OK"));
        buttonPanel.add (m_OkButton);

        m_CancelButton = new JButton ();
        m_CancelButton.setText (Resource.getString ("CANCEL"));
        buttonPanel.add (m_CancelButton);

        m_HelpButton = new JButton ();
        m_HelpButton.setText (Resource.getString ("HELP"));
        m_HelpButton.setMnemonic (Resource.getChar ("HELP_MNEMONIC"));
        buttonPanel.add (m_HelpButton);

        //add help button
        if ( hb != null )
        {
            hb.enableHelpOnButton (m_HelpButton, "change_tray_order", null);
        }

        CSH.setHelpIDString(m_HelpButton, "change_tray_order");

        // init tab sequence
        m_TrayJList.setNextFocusableComponent (m_OkButton);
        m_HelpButton.setNextFocusableComponent (m_DownButton);
        m_DownButton.setNextFocusableComponent (m_UpButton);
        m_UpButton.setNextFocusableComponent (m_TrayJList);

        m_OkButton.addActionListener (this);
        m_CancelButton.addActionListener (this);
        m_UpButton.addActionListener (this);
        m_DownButton.addActionListener (this);

        setTitle (Resource.getString ("TRAY_ORDER_TITLE"));


        // Selecting the first row fires the selection listener, so Up starts disabled.
        m_TrayJList.setSelectedIndex (0);
        setSize (getPreferredSize ());
    }

    public void actionPerformed (ActionEvent e)
    {
        Object source = e.getSource ();

        if (source == m_UpButton)
        {
            int selectedIndex = m_TrayJList.getSelectedIndex ();

            // Index 0 has nothing above it and -1 means no selection, so both are ignored.
            if (selectedIndex < 1)
            {
                return;
            }

            // Selection is cleared before the model is edited so the remove and insert do not
            // carry the selection onto the wrong row; it is set explicitly afterwards.
            m_TrayJList.clearSelection ();

            // Swaps by moving the row above down one slot: with 2 selected, the row at 1 is
            // removed and reinserted at 2, leaving the selected tray at 1.
            Object tempLabel = m_TrayListModel.remove (selectedIndex - 1);
            m_TrayListModel.insertElementAt (tempLabel, selectedIndex);

            // Applies the same swap to the positions array to keep it aligned with the list.
            TrayPosition tempTP_1 = m_TrayPositions[selectedIndex - 1];
            TrayPosition tempTP = m_TrayPositions[selectedIndex];
            m_TrayPositions[selectedIndex] = tempTP_1;
            m_TrayPositions[selectedIndex - 1] = tempTP;

            m_TrayJList.setSelectedIndex (selectedIndex - 1);

            m_ListChanged = true;
        }
        else if (source == m_DownButton)
        {
            int selectedIndex = m_TrayJList.getSelectedIndex ();

            // Requires a row below the selection: with three rows, index 1 passes (1 + 2 = 3) but
            // index 2 returns.
            if (selectedIndex < 0 || (selectedIndex + 2) > m_TrayListModel.getSize ())
            {
                return;
            }

            m_TrayJList.clearSelection ();

            // Removes the selected row and reinserts it one slot later; for example, index 1 of
            // three moves to 2.
            Object tempLabel = m_TrayListModel.remove (selectedIndex);
            m_TrayListModel.insertElementAt (tempLabel, selectedIndex + 1);

            m_TrayJList.setSelectedIndex (selectedIndex + 1);

            TrayPosition tempTP = m_TrayPositions[selectedIndex];
            TrayPosition tempTP_1 = m_TrayPositions[selectedIndex + 1];
            m_TrayPositions[selectedIndex + 1] = tempTP;
            m_TrayPositions[selectedIndex] = tempTP_1;

            m_ListChanged = true;
        }
        else if (source == m_CancelButton)
        {
            closeWindow ();
        }
        else if (source == m_OkButton)
        {
            // An unchanged order closes without contacting the array.
            if (m_ListChanged == true)
            {
                // The busy window is shown before the task starts, so it covers the whole
                // operation.
                m_BusyWindow = new BusyWindow (this);

                m_BusyWindow.setVisible (true);
                m_BusyWindow.toFront ();

                // performOp sends the full reordered array; the OK branch does not close the
                // dialog, leaving that to done() or handleException().
                BackgroundTask task = new BackgroundTask (this)
                {
                    public void performOp () throws
                            ManagementOperationFailedException
                    {
                        // Set tray order
                        m_StorageArrayFacade.setSATrayPositions (m_TrayPositions);
                    }
                };
                task.start ();
            }
            else
            {
                closeWindow ();
            }
        }
    }

    /**
     * Builds the row label for one tray and appends it to the model; its position in the model is
     * therefore set by call order.
     */
    void addTray (TrayInfo ti)
    {
        String trayIdString = "";

        // A tray id of -1 leaves the id text empty in the formatted label.
        if (ti.getTrayId () != -1)
        {
            trayIdString = Integer.toString (ti.getTrayId ());
        }

        String label;

        // Drive-only trays and controller-only trays get their own formats; a tray with both kinds
        // of slot, or neither, gets the generic one. For example, 0 drive slots and 2 controller
        // slots uses the controller format.
        if ((ti.getNumDriveSlots () == 0) && (ti.getNumControllerSlots () > 0))
        {
            Object arguments[] =
            {trayIdString};
            label = MessageFormat.format (Resource.getString ("TRAY_ORDER_CONTROLLER_TRAY"), arguments);
        }
        else if ((ti.getNumDriveSlots () > 0) && (ti.getNumControllerSlots () == 0))
        {
            Object arguments[] =
            {trayIdString};
            label = MessageFormat.format (Resource.getString ("TRAY_ORDER_DRIVE_TRAY"), arguments);
        }
        else
        {
            Object arguments[] =
            {trayIdString};
            label = MessageFormat.format (Resource.getString ("TRAY_ORDER_GENERIC_TRAY"), arguments);
        }

        m_TrayListModel.addElement (label);
    }

    /**
     * Delegates to the parent dialog's close handling.
     */
    protected void closeWindow ()
    {
        super.closeWindow ();
    }

    /**
     * Closes the busy window by sending it a WINDOW_CLOSING event, then closes this dialog because
     * the new order was applied.
     */
    public void done ()
    {
        if(m_BusyWindow != null)
            m_BusyWindow. dispatchEvent (new WindowEvent (m_BusyWindow, WindowEvent.WINDOW_CLOSING));

        closeWindow ();
    }

    /**
     * Closes the busy window and shows an error box, but leaves this dialog open so the user can
     * retry with OK or cancel.
     */
    public void handleException(Exception e)
    {
        m_BusyWindow.dispatchEvent (new WindowEvent (m_BusyWindow, WindowEvent.WINDOW_CLOSING));

        // Management failures are mapped from their return code to an error string; any other
        // exception shows its toString text.
        if (e instanceof ManagementOperationFailedException)
        {
            ManagementOperationFailedException mofEx = (ManagementOperationFailedException)e;
            MessageBox errorMsg = new MessageBox (this, SamResource.getGlobalString ("ERROR"), SamResource.getErrorString (mofEx.getJALReturnCode ()), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            errorMsg.setVisible (true);

        }
        else
        {
            MessageBox errorMsg = new MessageBox (this, SamResource.getGlobalString ("ERROR"), e.toString (), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
            errorMsg.setVisible (true);

        }

    }

    /**
     * Moves keyboard focus to the tray list each time the dialog is shown.
     */
    public void setVisible (boolean b)
    {
        super.setVisible (b);

        if (b == true)
        {
            m_TrayJList.requestFocus ();
        }
    }


    /**
     * Enables Up and Down according to where the selection sits in the list.
     */
    class TrayListListener
            implements ListSelectionListener
    {
        public void valueChanged (ListSelectionEvent e)
        {
            // Row 0 disables Up and the last row disables Down; with one row, index 0 matches
            // first, so Down stays enabled and the guard in actionPerformed rejects the click.
            if (m_TrayJList.getSelectedIndex () == 0)
            {
                m_UpButton.setEnabled (false);
                m_DownButton.setEnabled (true);
            }
            else if (m_TrayJList.getSelectedIndex () == (m_TrayListModel.getSize () - 1))
            {
                m_UpButton.setEnabled (true);
                m_DownButton.setEnabled (false);
            }
            else
            {
                m_UpButton.setEnabled (true);
                m_DownButton.setEnabled (true);
            }
        }
    }
}
