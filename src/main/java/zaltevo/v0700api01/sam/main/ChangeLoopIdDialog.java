package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SpinBox;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Lets the user pick a controller's preferred loop ID. It is either a number from 0 to 125 or one
 * of two mode values. getValue reports the ID the controller accepted, or the starting value if
 * nothing was applied.
 */
public class ChangeLoopIdDialog extends ParentModalDialog {

    // sentinal values used to indicate special loop ID modes
    private final int N_PORT_ONLY               = 126;    // controller must be N-port
    /**
     * Both mode values sit just above the spin box maximum of 125, so a typed number can never be
     * mistaken for a mode.
     */
    private final int SET_DURING_INITIALIZATION = 127;    // controller sets its ID during loop initialization

    StorageArrayFacade m_Facade;
    ControllerInfo m_Controller;
    private JPanel m_ButtonsPanel;
    private JPanel m_RadioButtonPanel;
    private JButton m_OkButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    private JRadioButton m_NormalButton;
    private JRadioButton m_NPortButton;
    private JRadioButton m_SetDuringLoopButton;
    private ButtonGroup m_ButtonGroup;
    private SpinBox     m_SpinBox;
    int m_SelectedValue;
    private ButtonListener m_ButtonListener = new ButtonListener();

    // initial value of loop ID
    private int m_CurrentValue;
    private int m_ValueChangedTo;
    private BusyWindow m_BusyWindow;

    public ChangeLoopIdDialog(Window parent,
                              StorageArrayFacade facade,
                              ControllerInfo controllerInfo,
                              int currentValue, HelpBroker hb) {
        super(parent);
        m_Facade                        = facade;
        m_Controller                    = controllerInfo;
        m_CurrentValue                  = currentValue;
        // Starting equal to the current value means OK with nothing changed closes without
        // contacting the controller.
        m_SelectedValue                 = m_CurrentValue;

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setSize(300, 210);
        setResizable(false);
        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout( new FlowLayout(FlowLayout.CENTER, 20, 12) );
        getContentPane().add("South", m_ButtonsPanel);

        // Help id for the entire dialog
        if (hb != null) hb.enableHelpKey(getRootPane(),
                                         "change_preferred_ID",
                                         null);

        // Creat Buttons
        m_OkButton = new JButton();
        m_OkButton.setText( Resource.getString("OK") );
        m_ButtonsPanel.add(m_OkButton);
        m_OkButton.addActionListener(m_ButtonListener);
        m_CancelButton = new JButton();
        m_CancelButton.setText( Resource.getString("CANCEL") );
        m_ButtonsPanel.add(m_CancelButton);
        m_CancelButton.addActionListener(m_ButtonListener);
        m_HelpButton = new JButton();
        m_HelpButton.setText( Resource.getString("HELP") );
        m_HelpButton.setMnemonic( Resource.getChar("HELP_MNEMONIC") );
        m_ButtonsPanel.add(m_HelpButton);

        // Help id for the Help button
        if (hb != null) hb.enableHelpOnButton(m_HelpButton,
                                              "change_preferred_ID",
                                              null);
        CSH.setHelpIDString(m_HelpButton, "change_preferred_ID");

        // Radio button panel
        m_RadioButtonPanel = new JPanel( new GridBagLayout() );
        getContentPane().add("Center", m_RadioButtonPanel);

        // Dialog contents. Normal loop ID specification
        m_NormalButton = new JRadioButton( Resource.getString("RADIO_BUTTON_NORMAL_LABEL") );
        GridBagConstraints cons = new GridBagConstraints();
        cons.gridx   = GridBagConstraints.RELATIVE;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.fill    = GridBagConstraints.BOTH;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.insets  = new Insets(15,15,5,15);
        ((GridBagLayout)(m_RadioButtonPanel.getLayout())).setConstraints(m_NormalButton, cons);
        m_RadioButtonPanel.add(m_NormalButton);
        m_NormalButton.addActionListener(m_ButtonListener);

        // Spin button
        m_SpinBox = new SpinBox();
        m_SpinBox.setMinimum(0);
        // Keep this below N_PORT_ONLY (126) so normal IDs and mode values stay disjoint.
        m_SpinBox.setMaximum(125);
        m_SpinBox.setPosition(0);
        // Three characters are enough for the largest allowed ID, 125.
        m_SpinBox.setMaximumLength(3);
        m_SpinBox.setMinimumSize(new Dimension(45, 23));
        m_SpinBox.setMaximumSize(new Dimension(45, 23));
        m_SpinBox.setPreferredSize(new Dimension(45, 23));
        cons = new GridBagConstraints();
        cons.gridx   = GridBagConstraints.RELATIVE;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.fill    = GridBagConstraints.NONE;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.insets  = new Insets(0,35,10,15);
        cons.anchor  = GridBagConstraints.NORTHWEST;
        ((GridBagLayout)(m_RadioButtonPanel.getLayout())).setConstraints(m_SpinBox, cons);
        m_RadioButtonPanel.add(m_SpinBox);

        // N-port only loop ID specification
        m_NPortButton = new JRadioButton( Resource.getString("RADIO_BUTTON_NPORT_LABEL") );
        cons = new GridBagConstraints();
        cons.gridx   = GridBagConstraints.RELATIVE;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.fill    = GridBagConstraints.BOTH;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.insets  = new Insets(10,15,10,15);
        ((GridBagLayout)(m_RadioButtonPanel.getLayout())).setConstraints(m_NPortButton, cons);
        m_RadioButtonPanel.add(m_NPortButton);
        m_NPortButton.addActionListener(m_ButtonListener);

        // Loop ID set by the controller during lip initialization
        m_SetDuringLoopButton = new JRadioButton( Resource.getString("RADIO_BUTTON_SET_DURING_LIP_LABEL") );
        cons = new GridBagConstraints();
        cons.gridx   = 0;
        cons.weightx = 1;
        cons.weighty = 1;
        cons.fill    = GridBagConstraints.BOTH;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.insets  = new Insets(10,15,15,15);
        ((GridBagLayout)(m_RadioButtonPanel.getLayout())).setConstraints(m_SetDuringLoopButton, cons);
        m_RadioButtonPanel.add(m_SetDuringLoopButton);
        m_SetDuringLoopButton.addActionListener(m_ButtonListener);

        m_ButtonGroup = new ButtonGroup();
        m_ButtonGroup.add(m_NormalButton);
        m_ButtonGroup.add(m_NPortButton);
        m_ButtonGroup.add(m_SetDuringLoopButton);

        // handle cases where lip setting selected
        if(currentValue == N_PORT_ONLY) {
            m_NPortButton.setSelected(true);
            m_SpinBox.setEnabled(false);
        } else if(currentValue == SET_DURING_INITIALIZATION) {
            m_SetDuringLoopButton.setSelected(true);
            m_SpinBox.setEnabled(false);
        } else {
            // normal loop id number specified
            m_SpinBox.setPosition(currentValue);
            m_NormalButton.setSelected(true);
            m_SpinBox.setEnabled(true);
        } // end else

        setTitle( Resource.getString("CHANGE_LOOP_ID_TITLE") );
        super.setInitialFocusTo(m_CancelButton);

    } // end of the contructor

    /**
     * m_CurrentValue changes only in UpdateLoopIDComplete.done, so after a cancel or failed update
     * this still returns the value passed in.
     */
    public int getValue() {
        return m_CurrentValue;
    }

    /**
     * Only the two mode values need confirmation; a plain number is applied straight away.
     * Declining the warning leaves the dialog open so another choice can be made.
     */
    private void updatePreferredLoopID(){
        boolean bUpdate = true;
        String sMessage = null;

        if(m_SelectedValue == N_PORT_ONLY) {
            sMessage = Resource.getString("NPORT_ONLY_WARNING");
        } else if(m_SelectedValue == SET_DURING_INITIALIZATION){
            sMessage = Resource.getString("SOFT_ADDRESSING_WARNING");
        }

        if(sMessage != null) {
            MessageBox confirmLoopChange =
                new MessageBox(this,
                               Resource.getString("CHANGE_LOOP_ID_CONFIRM_TITLE"),
                               sMessage,
                               MessageBox.ICON_WARNING,
                               MessageBox.MB_YESNO,
                               MessageBox.DEF_BUTTON2,
                               true);
            confirmLoopChange.setVisible(true);
            // Any response other than ID_YES skips the update without closing the dialog.
            if(confirmLoopChange.getResponse() != MessageBox.ID_YES) {
                bUpdate = false;
            }
        }
        if(bUpdate) {
            // The busy window stays up until one of the UpdateLoopIDComplete callbacks closes it.
            m_BusyWindow = new BusyWindow(this);
            m_BusyWindow.setVisible(true);
            m_BusyWindow.toFront();

            BackgroundTask bt = new BackgroundTask(new UpdateLoopIDComplete()) {
                public void performOp() throws ManagementOperationFailedException {
                    // m_SelectedValue is read when performOp runs, not when the task is built.
                    // done() later copies the same field into m_CurrentValue, so it must not
                    // change while the task is pending.
                    m_Facade.setHostInterfaceParams(m_Controller,
                                                    m_SelectedValue);
                } // end performOp
            }; // end background task
            bt.start();
        }
    }

    /**
     * One listener serves all buttons. The checks are separate ifs, each matching a single source.
     */
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();

            // Cancel the change loop ID operation without any change to the device
            if (source == m_CancelButton) {
                // Closes through the same WINDOW_CLOSING event as the window's close box, so every
                // exit takes one path.
                dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
                                              WindowEvent.WINDOW_CLOSING));
            }

            if (source == m_OkButton) {
                // if the user hit the ok button with the nomal button selected,
                // we update the loop id with the value currently on the spin box
                if(m_NormalButton.isSelected()) {
                    // Spin box changes raise no event here, so its value is read only at OK time.
                    // The value stored when Normal was clicked may be stale.
                    m_SelectedValue = m_SpinBox.getValue();
                }

                // if the currently selected value is the same as the current value,
                // simply close the window without updating the controller
                if (m_SelectedValue == m_CurrentValue) {
                    dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
                                                  WindowEvent.WINDOW_CLOSING));
                } else {
                    updatePreferredLoopID();
                }
            } // end of okbutton processing

            // handles the event cause by the loop id numeric spinbox being
            // enabled - happens when normal mode selected
            if(source == m_NormalButton) {
                m_SpinBox.setEnabled(true);
                // set the current selection to be the current value of
                // the spin box
                m_SelectedValue = m_SpinBox.getValue();
            } // end if Normal selected

            // The spin box keeps its number, so switching back to Normal picks it up again.
            if(source == m_NPortButton) {
                m_SpinBox.setEnabled(false);
                m_SelectedValue = N_PORT_ONLY;
            } // end nport only
            if(source == m_SetDuringLoopButton) {
                m_SpinBox.setEnabled(false);
                m_SelectedValue = SET_DURING_INITIALIZATION;
            } // end set during loop
        } // end actionPerformed
    }  // end class button listener


    /**
     * Both callbacks close the busy window first and then the dialog.
     */
    class UpdateLoopIDComplete implements BackgroundTaskComplete {

        /**
         * This function is called after the successful completion of the
         * BackgroundTask
         */
        public void done() {
            // m_CurrentValue is updated before the closing event so a caller reading getValue
            // afterwards sees the new ID.
            if (m_BusyWindow != null) {
                m_BusyWindow.dispatchEvent(
                    new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            }
            // modify the current value to reflect the new value that the
            // loop id has changed to
            m_CurrentValue = m_SelectedValue;
            dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
                                          WindowEvent.WINDOW_CLOSING));
        } //end done

        /**
         * This method is invoked if an exception is thrown while performing the
         * BackgroundTask. If we catch a ManagementOperationFailedException,
         * we translate the JAL return code into an understandable error message
         * and display it to the user. In every case the dialog is then closed.
         */
        public void handleException(Exception e) {
            if (m_BusyWindow != null) {
                m_BusyWindow.dispatchEvent(
                    new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            }
            // Only this exception type produces a message. Any other exception closes the dialog
            // with m_CurrentValue unchanged.
            if (e instanceof ManagementOperationFailedException) {
                ManagementOperationFailedException x =
                    (ManagementOperationFailedException)e;

                MessageBox err = new MessageBox(ChangeLoopIdDialog.this,
                    Resource.getString("CONTROLLER_PROPERTIES_TITLE"),
                    SamResource.getErrorString(x.getJALReturnCode()),
                    MessageBox.ICON_ERROR,
                    MessageBox.MB_OK,
                    MessageBox.DEF_BUTTON1,
                    true);
                err.setVisible(true);
            }

            dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
                          WindowEvent.WINDOW_CLOSING
                          ));
        }

    }  // end class if updateLoopIDComplete
} // end class
