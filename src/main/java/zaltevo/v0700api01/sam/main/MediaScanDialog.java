/*
 * Edits the array's media scan period or turns the scan off. The current period is read once into
 * m_InitialPeriod, which sets the initial check box and spinner state and later decides whether
 * anything changed. Toggling the check box enables or disables the spinner. On OK, the new period
 * is the spinner value or 0. An unchanged value closes the dialog; otherwise the facade call runs
 * on a background task that reports to ArrayChangeDialog.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.SpinBox;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.symbol.FeatureParams;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Sets the array's media scan period, within the array's minimum and maximum, or disables the
 * scan (period 0, as the saved configuration writes it).
 */
public class MediaScanDialog extends ArrayChangeDialog {
    JCheckBox m_EnableCheckBox;
    /**
     * Created at field initialisation, so it exists before the constructor body configures it.
     */
    SpinBox m_PeriodSpinner = new SpinBox();
    int m_InitialPeriod;

    public MediaScanDialog(Window parentWindow, StorageArrayFacade staf, HelpBroker hb) {
        super(parentWindow, staf);
        StorageArrayInfo info = staf.getStorageArrayInfo();
        FeatureParams params = info.getFeatureParameters();
        m_InitialPeriod = info.getMediaScanPeriod();

        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(15, 15, 5, 15);

        // Registering this dialog as the listener routes check box toggles to actionPerformed,
        // alongside OK and Cancel.
        m_EnableCheckBox = new JCheckBox(Resource.getString("MEDIA_SCAN_ENABLE"), m_InitialPeriod != 0);
        m_EnableCheckBox.addActionListener(this);
        mainPanel.add(m_EnableCheckBox, c);

        m_PeriodSpinner.setMinimum(params.getMinMediaScanPeriod());
        m_PeriodSpinner.setMaximum(params.getMaxMediaScanPeriod());
        // When the scan starts disabled, the spinner shows the maximum as its default. For
        // example, with an initial period of 0 and a maximum of 30, the spinner shows 30 greyed
        // out.
        m_PeriodSpinner.setPosition(m_InitialPeriod != 0 ? m_InitialPeriod : params.getMaxMediaScanPeriod());
        // The input length is the digit count of the maximum; a maximum of 30 allows 2 characters.
        m_PeriodSpinner.setMaximumLength(Integer.toString(params.getMaxMediaScanPeriod()).length());
        m_PeriodSpinner.setPreferredSize(new Dimension(60, 28));
        m_PeriodSpinner.setEnabled(m_InitialPeriod != 0);
        // RELATIVE leaves room on the row, so the range label added next with REMAINDER sits
        // beside the spinner.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets = new Insets(0, 35, 15, 5);
        mainPanel.add(m_PeriodSpinner, c);

        // These become arguments {0} and {1} of the MEDIA_SCAN_PERIOD text.
        Object[] range = {new Integer(params.getMinMediaScanPeriod()), new Integer(params.getMaxMediaScanPeriod())};
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 5, 15, 15);
        mainPanel.add(new JLabel(MessageFormat.format(Resource.getString("MEDIA_SCAN_PERIOD"), range)), c);
        getContentPane().add("Center", mainPanel);

        addButtons(hb, "sarray_media_scan");

        setTitle(Resource.getString("MEDIA_SCAN_TITLE"));
        setSize(getPreferredSize());
        super.setInitialFocusTo(m_EnableCheckBox);
    }

    public void actionPerformed(ActionEvent acEvent) {
        Object source = acEvent.getSource();

        if (source == m_CancelButton) closeWindow();
        else if (source == m_EnableCheckBox) m_PeriodSpinner.setEnabled(m_EnableCheckBox.isSelected());
        else if (source == m_OkButton) changePeriod();
    }

    private void changePeriod() {
        // An unchecked box gives 0 whatever the spinner shows.
        final int period = m_EnableCheckBox.isSelected() ? m_PeriodSpinner.getValue() : 0;

        // No call is made when nothing changed. For example, an initial period of 0 with the box
        // unchecked, or an initial 15 with the box checked and the spinner at 15, both just close
        // the dialog.
        if (period == m_InitialPeriod) {
            closeWindow();
            return;
        }

        // On success, done closes both the busy window and the dialog; on failure, the dialog
        // stays open with the chosen settings.
        start(new BackgroundTask(this) {
            public void performOp() throws ManagementOperationFailedException {
                m_Array.setSAMediaScanPeriod(period);
            }
        });
    }
}
