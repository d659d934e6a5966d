package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the dialogs that send a change to the array: OK, Cancel and Help at the bottom, and the
 * change run on a background task behind a busy window. The dialog closes once the change is done;
 * on an error it stays open with what was entered, so OK can be pressed again.
 */
abstract class ArrayChangeDialog extends ParentModalDialog
                                 implements BackgroundTaskComplete, ActionListener {
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    StorageArrayFacade m_Array;
    BusyWindow m_BusyWindow;

    ArrayChangeDialog(Window parentWindow, StorageArrayFacade staf) {
        super(parentWindow);
        m_Array = staf;

        setResizable(false);
        getContentPane().setLayout(new BorderLayout());
    }

    /**
     * Adds the OK, Cancel and Help row and the help ID of the dialog; OK and Cancel report to
     * actionPerformed.
     */
    void addButtons(HelpBroker hb, String helpId) {
        if (hb != null)
            hb.enableHelpKey(getRootPane(), helpId, null);

        JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 12));
        m_OkButton = new JButton(SamResource.getGlobalString("OK"));
        m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
        m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
        m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
        flowPanel.add(m_OkButton);
        flowPanel.add(m_CancelButton);
        flowPanel.add(m_HelpButton);
        getContentPane().add("South", flowPanel);
        if (hb != null)
            hb.enableHelpOnButton(m_HelpButton, helpId, null);
        CSH.setHelpIDString(m_HelpButton, helpId);

        m_OkButton.addActionListener(this);
        m_CancelButton.addActionListener(this);
    }

    /**
     * Shows the busy window and starts the task, which reports to done or handleException.
     */
    void start(BackgroundTask task) {
        m_BusyWindow = new BusyWindow(this);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();

        task.start();
    }

    void showError(String message) {
        MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), message, MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1);
        mb.setVisible(true);
    }

    private void closeBusyWindow() {
        if (m_BusyWindow != null) {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }

    public void done() {
        closeBusyWindow();
        super.closeWindow();
    }

    public void handleException(Exception ex) {
        closeBusyWindow();

        if (ex instanceof ManagementOperationFailedException) {
            showError(SamResource.getErrorString(((ManagementOperationFailedException) ex).getJALReturnCode()));
        }
        else {
            showError(ex.toString());
        }
    }
}
