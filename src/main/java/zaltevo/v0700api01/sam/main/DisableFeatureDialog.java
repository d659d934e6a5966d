/*
 * Lists the premium features the array reports as enabled and disables the chosen one after a
 * confirmation. The constructor fills two Vectors in step: m_Features holds the feature objects
 * and names holds their display strings, so a list index also indexes m_Features. On OK, the
 * dialog closes first and a ConfirmationBox is opened on the parent window. The disable call then
 * runs on a task that reports to that box, not to this dialog.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.sam.util.SamUtilities;
import zaltevo.v0700api01.symbol.PremiumFeature;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Lists the enabled premium features; OK closes the list and asks to confirm disabling the chosen
 * one, which then runs behind the confirmation box.
 */
public class DisableFeatureDialog extends ArrayChangeDialog {
    JList m_FeatureList;
    /**
     * Kept in step with the list model, index for index.
     */
    Vector m_Features = new Vector();
    /**
     * Kept because this dialog closes before the confirmation box opens, so the box needs the
     * parent as its owner.
     */
    Window m_Parent;

    public DisableFeatureDialog(Window parentWindow, StorageArrayFacade staf, HelpBroker hb) {
        super(parentWindow, staf);
        m_Parent = parentWindow;

        Vector names = new Vector();
        PremiumFeature[] features = staf.getStorageArrayInfo().getPremiumFeatures();
        // Disabled features are skipped, so list indexes can differ from array indexes. With
        // features [A off, B on, C on], list row 0 is B and row 1 is C.
        for (int i = 0; i < features.length; i++) {
            if (features[i].getIsEnabled()) {
                m_Features.addElement(features[i]);
                names.addElement(SamUtilities.getCapabilityDisplayString(features[i].getCapability().getValue()));
            }
        }

        JPanel mainPanel = new JPanel(new BorderLayout(0, 5));
        mainPanel.setBorder(new EmptyBorder(15, 15, 5, 15));
        mainPanel.add("North", new JLabel(Resource.getString("DISABLE_FEATURE_LABEL")));
        m_FeatureList = new JList(names);
        m_FeatureList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_FeatureList.setVisibleRowCount(5);
        // The first row is selected only when there is one; with no enabled features the list is
        // empty and OK does nothing.
        if (names.size() > 0) {
            m_FeatureList.setSelectedIndex(0);
        }
        mainPanel.add("Center", new JScrollPane(m_FeatureList));
        getContentPane().add("Center", mainPanel);

        addButtons(hb, "disable_prem_feature");

        setTitle(Resource.getString("DISABLE_FEATURE_TITLE"));
        setSize(getPreferredSize());
        super.setInitialFocusTo(m_FeatureList);
    }

    public void actionPerformed(ActionEvent acEvent) {
        Object source = acEvent.getSource();

        if (source == m_CancelButton) closeWindow();
        else if (source == m_OkButton) {
            int index = m_FeatureList.getSelectedIndex();
            // With nothing selected, OK is ignored and the dialog stays open.
            if (index < 0) return;
            final PremiumFeature feature = (PremiumFeature) m_Features.elementAt(index);
            // The selected value is read from m_FeatureList after this close, for the confirmation
            // text; the component still holds its selection.
            closeWindow();

            final ConfirmationBox cb = new ConfirmationBox(m_Parent,
                Resource.getString("DISABLE_FEATURE_CONFIRM_TITLE"),
                MessageFormat.format(Resource.getString("DISABLE_FEATURE_CONFIRM_TEXT"),
                                     new Object[] {m_FeatureList.getSelectedValue()}),
                2,
                8,
                11);
            cb.setActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The confirmation box is the completion target here, so this dialog's done
                    // and handleException are not used for the disable.
                    new BackgroundTask(cb) {
                        public void performOp() throws Exception {
                            m_Array.disableFeature(feature.getCapability());
                        }
                    }.start();
                }
            });
            cb.setVisible(true);
        }
    }
}
