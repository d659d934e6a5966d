/*
 * Collects the current password, the new password and its confirmation in three stacked fields. On
 * OK, changePassword checks the new and confirmation values, then hands the current and new values
 * to the facade on a background task. The task reports back to this dialog through the inherited
 * done and handleException. A successful change closes the dialog; a failed one shows the error
 * and leaves the entries in place.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Changes the array password: the current one, the new one and its confirmation. An empty new
 * password or a confirmation that differs is refused before any call. The current password is
 * empty while the array has none.
 */
public class ChangePasswordDialog extends ArrayChangeDialog {
    JPasswordField m_CurrentField;
    JPasswordField m_NewField;
    JPasswordField m_ConfirmField;

    /**
     * The fields go into the Center panel before addButtons adds the South row, and the size is
     * taken only after both exist, so the preferred size covers everything.
     */
    public ChangePasswordDialog(Window parentWindow, StorageArrayFacade staf, HelpBroker hb) {
        super(parentWindow, staf);

        JPanel mainPanel = new JPanel(new GridBagLayout());
        m_CurrentField = addField(mainPanel, "CHANGE_PASSWORD_CURRENT");
        m_NewField = addField(mainPanel, "CHANGE_PASSWORD_NEW");
        m_ConfirmField = addField(mainPanel, "CHANGE_PASSWORD_CONFIRM");
        getContentPane().add("Center", mainPanel);

        addButtons(hb, "sarray_password");

        setTitle(Resource.getString("CHANGE_PASSWORD_TITLE"));
        setSize(getPreferredSize());
        super.setInitialFocusTo(m_CurrentField);
    }

    /**
     * A label and, below it, a password field of at most 30 characters, as in PasswordEnter.
     */
    private JPasswordField addField(JPanel panel, String labelKey) {
        // REMAINDER ends the row at each component, so every label and every field sits on its own
        // line in the order added.
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // Only the label has a top inset, so the 10-pixel gap separates one label-and-field pair
        // from the next.
        c.insets = new Insets(10, 15, 0, 15);
        panel.add(new JLabel(Resource.getString(labelKey)), c);

        JPasswordField field = new JPasswordField(new FixedLengthDocument(30), "", 30);
        field.setMargin(new Insets(2, 5, 2, 5));
        c.insets = new Insets(0, 15, 0, 15);
        panel.add(field, c);
        return field;
    }

    /**
     * Help never reaches this method, because addButtons registers this listener only on OK and
     * Cancel; Cancel closes the dialog without any call to the array.
     */
    public void actionPerformed(ActionEvent acEvent) {
        Object source = acEvent.getSource();

        if (source == m_CancelButton) closeWindow();
        else if (source == m_OkButton) changePassword();
    }

    private void changePassword() {
        // The values are final so the anonymous task below can capture them.
        final String current = new String(m_CurrentField.getPassword());
        final String newPassword = new String(m_NewField.getPassword());
        String confirm = new String(m_ConfirmField.getPassword());

        String refusal = null;
        // The empty check comes first, so an empty new value with an empty confirmation gets the
        // empty message, not the mismatch one; "abc" against "abd" gets the mismatch message.
        if (newPassword.length() == 0) {
            refusal = Resource.getString("CHANGE_PASSWORD_EMPTY");
        }
        else if (!newPassword.equals(confirm)) {
            refusal = Resource.getString("CHANGE_PASSWORD_MISMATCH");
        }
        if (refusal != null) {
            showError(refusal);
            return;
        }

        // Passing this as the completion target routes the result to ArrayChangeDialog.done or
        // handleException.
        start(new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_Array.setSAPassword(current, newPassword);
            }
        });
    }
}
