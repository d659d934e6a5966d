package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.BusyWindow;
import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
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
import javax.swing.JTextField;

/**
 * Asks for a new name for the array (volume null) or for a volume, and sends it to the array on a
 * background task. An empty name is refused before any call.
 */
public class NameEntryDialog extends ParentModalDialog
                             implements BackgroundTaskComplete, ActionListener {
    JTextField m_NameField;
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    StorageArrayFacade m_Array;
    VolumeInfo m_Volume;
    String m_InitialName;
    BusyWindow m_BusyWindow;

    public NameEntryDialog(Window parentWindow, StorageArrayFacade staf, VolumeInfo volume, HelpBroker hb) {
        super(parentWindow);
        m_Array = staf;
        m_Volume = volume;
        m_InitialName = (volume == null) ? staf.getStorageArrayInfo().getUserAssignedLabel()
                                         : volume.getUserAssignedLabel();
        String helpId = (volume == null) ? "sarray_rename" : "volume_rename";

        setResizable(false);
        getContentPane().setLayout(new BorderLayout());
        if (hb != null)
            hb.enableHelpKey(getRootPane(), helpId, null);

        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(15, 15, 5, 15);
        mainPanel.add(new JLabel(Resource.getString("NAME_ENTRY_LABEL")), c);

        // The array keeps at most 30 characters of a label.
        m_NameField = new JTextField(new FixedLengthDocument(30), "", 30);
        m_NameField.setText(m_InitialName);
        m_NameField.selectAll();
        m_NameField.addActionListener(this);
        c.insets = new Insets(0, 15, 5, 15);
        mainPanel.add(m_NameField, c);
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
            hb.enableHelpOnButton(m_HelpButton, helpId, null);
        CSH.setHelpIDString(m_HelpButton, helpId);

        m_OkButton.addActionListener(this);
        m_CancelButton.addActionListener(this);

        setTitle(Resource.getString((volume == null) ? "RENAME_ARRAY_TITLE" : "RENAME_VOLUME_TITLE"));
        setSize(getPreferredSize());
        super.setInitialFocusTo(m_NameField);
    }

    public void actionPerformed(ActionEvent acEvent) {
        Object source = acEvent.getSource();

        if (source == m_CancelButton) closeWindow();
        else if (source == m_OkButton || source == m_NameField) changeName();
    }

    private void changeName() {
        final String name = m_NameField.getText();

        if (name.length() == 0) {
            MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"),
                                           Resource.getString("NAME_ENTRY_EMPTY"),
                                           18,
                                           4,
                                           10);
            mb.setVisible(true);
            return;
        }

        if (name.equals(m_InitialName)) {
            closeDialog();
            return;
        }

        m_BusyWindow = new BusyWindow(this);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();

        new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                if (m_Volume == null) {
                    m_Array.setSAUserLabel(name);
                }
                else {
                    m_Array.setVolumeUserLabel(m_Volume, name);
                }
            }
        }.start();
    }

    private void closeBusyWindow() {
        if (m_BusyWindow != null) {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }

    private void closeDialog() {
        closeBusyWindow();
        super.closeWindow();
    }

    public void done() {
        closeDialog();
    }

    /**
     * Keeps the dialog open with the typed name, so OK can be pressed again.
     */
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
