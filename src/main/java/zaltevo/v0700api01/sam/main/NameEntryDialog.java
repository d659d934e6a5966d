/*
 * Asks for a new label for the array when the volume is null, or for the given volume, and sends
 * it to the array. The constructor builds a one-field form filled with the current label and
 * chooses the title and help id from the same null test. The OK button or Enter in the field calls
 * changeName, which refuses an empty name, closes without a call when the name is unchanged, and
 * otherwise starts a background task through the inherited start method.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.symbol.SYMbolAPIConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a new name for the array (volume null) or for a volume, and sends it to the array on a
 * background task. An empty name is refused before any call.
 */
public class NameEntryDialog extends ArrayChangeDialog {
    JTextField m_NameField;
    VolumeInfo m_Volume;
    String m_InitialName;

    public NameEntryDialog(Window parentWindow, StorageArrayFacade staf, VolumeInfo volume, HelpBroker hb) {
        super(parentWindow, staf);
        m_Volume = volume;
        // The current label both fills the field and lets an unchanged name skip the call.
        m_InitialName = (volume == null) ? staf.getStorageArrayInfo().getUserAssignedLabel()
                                         : volume.getUserAssignedLabel();
        String helpId = (volume == null) ? "sarray_rename" : "volume_rename";

        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(15, 15, 5, 15);
        mainPanel.add(new JLabel(Resource.getString("NAME_ENTRY_LABEL")), c);

        // The array keeps at most 30 characters of a label.
        m_NameField = new JTextField(new FixedLengthDocument(SYMbolAPIConstants.UAL_MAX_CHARS), "", 30);
        m_NameField.setText(m_InitialName);
        // All the text is selected, so typing replaces the old name.
        m_NameField.selectAll();
        // Enter in the field acts like OK.
        m_NameField.addActionListener(this);
        c.insets = new Insets(0, 15, 5, 15);
        mainPanel.add(m_NameField, c);
        getContentPane().add("Center", mainPanel);

        addButtons(hb, helpId);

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

        // Only an empty field is refused; a name of spaces is sent as it is.
        if (name.length() == 0) {
            showError(Resource.getString("NAME_ENTRY_EMPTY"));
            return;
        }

        // The comparison is case-sensitive, so changing "Vol1" to "vol1" still makes a call.
        if (name.equals(m_InitialName)) {
            closeWindow();
            return;
        }

        // The task reports back to this dialog; the name is captured as a final local.
        start(new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                if (m_Volume == null) {
                    m_Array.setSAUserLabel(name);
                }
                else {
                    m_Array.setVolumeUserLabel(m_Volume, name);
                }
            }
        });
    }
}
