package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Changes the array password: the current one, the new one and its confirmation. An empty new
 * password or a confirmation that differs is refused before any call. The current password is
 * empty while the array has none.
 */
public class ChangePasswordDialog extends ParentModalDialog
                                  implements BackgroundTaskComplete, ActionListener {
    JPasswordField m_CurrentField;
    JPasswordField m_NewField;
    JPasswordField m_ConfirmField;
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    StorageArrayFacade m_Array;
    BusyWindow m_BusyWindow;

    public ChangePasswordDialog(Window parentWindow, StorageArrayFacade staf, HelpBroker hb) {
        super(parentWindow);
        m_Array = staf;

        setResizable(false);
        getContentPane().setLayout(new BorderLayout());
        if (hb != null)
            hb.enableHelpKey(getRootPane(), "sarray_password", null);

        JPanel mainPanel = new JPanel(new GridBagLayout());
        m_CurrentField = addField(mainPanel, "CHANGE_PASSWORD_CURRENT");
        m_NewField = addField(mainPanel, "CHANGE_PASSWORD_NEW");
        m_ConfirmField = addField(mainPanel, "CHANGE_PASSWORD_CONFIRM");
        getContentPane().add("Center", mainPanel);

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
            hb.enableHelpOnButton(m_HelpButton, "sarray_password", null);
        CSH.setHelpIDString(m_HelpButton, "sarray_password");

        m_OkButton.addActionListener(this);
        m_CancelButton.addActionListener(this);

        setTitle(Resource.getString("CHANGE_PASSWORD_TITLE"));
        setSize(getPreferredSize());
        super.setInitialFocusTo(m_CurrentField);
    }

    /**
     * A label and, below it, a password field of at most 30 characters, as in PasswordEnter.
     */
    private JPasswordField addField(JPanel panel, String labelKey) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(10, 15, 0, 15);
        panel.add(new JLabel(Resource.getString(labelKey)), c);

        JPasswordField field = new JPasswordField(new FixedLengthDocument(30), "", 30);
        field.setMargin(new Insets(2, 5, 2, 5));
        c.insets = new Insets(0, 15, 0, 15);
        panel.add(field, c);
        return field;
    }

    public void actionPerformed(ActionEvent acEvent) {
        Object source = acEvent.getSource();

        if (source == m_CancelButton) closeWindow();
        else if (source == m_OkButton) changePassword();
    }

    private void changePassword() {
        final String current = new String(m_CurrentField.getPassword());
        final String newPassword = new String(m_NewField.getPassword());
        String confirm = new String(m_ConfirmField.getPassword());

        String refusal = null;
        if (newPassword.length() == 0) {
            refusal = Resource.getString("CHANGE_PASSWORD_EMPTY");
        }
        else if (!newPassword.equals(confirm)) {
            refusal = Resource.getString("CHANGE_PASSWORD_MISMATCH");
        }
        if (refusal != null) {
            MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), refusal, 18, 4, 10);
            mb.setVisible(true);
            return;
        }

        m_BusyWindow = new BusyWindow(this);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();

        new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_Array.setSAPassword(current, newPassword);
            }
        }.start();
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

        String message;
        if (ex instanceof ManagementOperationFailedException) {
            message = SamResource.getErrorString(((ManagementOperationFailedException) ex).getJALReturnCode());
        }
        else {
            message = ex.toString();
        }
        MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), message, 18, 4, 10);
        mb.setVisible(true);
    }
}
