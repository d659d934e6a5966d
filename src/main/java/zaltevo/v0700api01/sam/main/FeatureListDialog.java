/*
 * Builds a modal, non-resizable dialog that lists each premium feature of a storage array with its
 * status, followed by the array's identifier in uppercase hex. The constructor does all the work:
 * it lays out an icon and a read-only text area in a grid-bag panel, adds Close and Help buttons
 * below it, fills the text from the array's premium features, and then sizes the dialog. Only the
 * Close button is wired to actionPerformed, which closes the window; Help works only through the
 * help broker when one is given.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.util.SamUtilities;
import zaltevo.v0700api01.symbol.PremiumFeature;
import zaltevo.v0700api01.symbol.SAIdentifier;
import zaltevo.v0700api01.symbol.StorageArray;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Class handles creation of feature list dialog.
 */
public class FeatureListDialog extends ParentModalDialog implements ActionListener {

    /**
     * Kept as a field so actionPerformed can match the event source against it.
     */
    JButton     m_CloseButton;                   // button for dismissal of this dialog                
    JButton     m_HelpButton;                    // help button

/**
* FeatureListDialog constructor.
* @param theParent Parent window
* @param facade StorageArrayFacade object whose data is to be listed
* @param broker the help broker, may be null
*/
    public FeatureListDialog(Window theParent, StorageArrayFacade facade, HelpBroker broker) {

        super(theParent);

        Container panel1 = new JPanel();                
        JPanel panel2 = new JPanel(new GridBagLayout());
        String  infoLabels = "";
        StorageArray storageArray = facade.getStorageArrayInfo();
        SAIdentifier safeId = storageArray.getSafeId();

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setResizable(false);

        getContentPane().add("Center",panel2);
        panel2.setBorder(new EmptyBorder(20, 20, 0, 12));
        getContentPane().add("Center",panel2);

        JLabel labelpanel = new JLabel();
        labelpanel.setIcon(Resource.getIcon(this.getClass(), "ICON_SAFE_LIST_DIALOG"));
        GridBagConstraints gbcDialogLabel = new GridBagConstraints();
        gbcDialogLabel.gridx = 0;
        // RELATIVE makes the icon next-to-last in its row, so the text area, which uses REMAINDER,
        // finishes the same row beside it.
        gbcDialogLabel.gridwidth = GridBagConstraints.RELATIVE;
        gbcDialogLabel.fill = GridBagConstraints.NONE;
        gbcDialogLabel.insets = new Insets(10, 10, 10, 10);
        ((GridBagLayout) panel2.getLayout()).setConstraints(labelpanel, gbcDialogLabel);
        panel2.add(labelpanel);

        // Overridden so keyboard focus traversal skips the text area and moves between the
        // buttons.
        JTextArea infoTextArea = new JTextArea(){
            public boolean isFocusTraversable(){
            return false;
            }
        };
        infoTextArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
        // Matching the panel background makes the read-only text blend into the dialog.
        infoTextArea.setBackground(panel2.getBackground());
        infoTextArea.setEditable(false);
        infoTextArea.setSize(460, 20);

        // Define constraints
        GridBagConstraints gbcInfoPanel = new GridBagConstraints();
        gbcInfoPanel.gridx = GridBagConstraints.RELATIVE;
        gbcInfoPanel.gridwidth = GridBagConstraints.REMAINDER;
        gbcInfoPanel.fill = GridBagConstraints.BOTH;
        gbcInfoPanel.insets = new Insets(5, 5, 5, 5);

        ((GridBagLayout) panel2.getLayout()).setConstraints(infoTextArea, gbcInfoPanel);
        panel2.add(infoTextArea);

        m_CloseButton = new JButton(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_HelpButton = new JButton(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));

        panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        panel1.add(m_CloseButton);
        panel1.add(m_HelpButton);
        getContentPane().add("South",panel1);

        // The broker may be null; in that case no help key is bound and the Help button gets no
        // handler, so pressing it does nothing.
        if (broker != null) {
            broker.enableHelpKey(getRootPane(), "list_prem_feature", null);
            broker.enableHelpOnButton(m_HelpButton, "list_prem_feature", null);
        }

        m_CloseButton.addActionListener(this);

        // Obtain premium feature info from the storage array
        PremiumFeature [] features;
        features = storageArray.getPremiumFeatures(); 
        int capability = 0;
        String capabilityString = "";
        // Each feature appends its display name, the separator resource, then one status string;
        // no other text goes between entries, so any spacing must come from the resources. With no
        // features, the text holds only the identifier part.
        for (int i=0; i<features.length; i++){        
            capability = features[i].getCapability().getValue();
            capabilityString = "";
            capabilityString = SamUtilities.getCapabilityDisplayString(capability);         
            infoLabels +=  capabilityString;
            infoLabels += Resource.getString(("SAFE_LIST_FEATURE_SEMI_COLON")); 
            // A feature that fails either the compliance check or the limits check is shown as out
            // of compliance whatever its enabled flag; only one that passes both shows enabled or
            // not enabled.
            if (features[i].getIsCompliant() && features[i].getIsWithinLimits()){
                if (features[i].getIsEnabled()) {
                    infoLabels += Resource.getString("SAFE_LIST_ENABLED");
                } else {
                    infoLabels += Resource.getString("SAFE_LIST_NOT_ENABLED");
                }      
            } else {
                infoLabels += Resource.getString("SAFE_LIST_OUT_OF_COMPLIANCE"); 
            }
        }

        infoLabels += Resource.getString("SAFE_LIST_SAID");
        // The world wide name bytes become unspaced hex and are then uppercased, so bytes 0x0a,
        // 0xbc would show as 0ABC.
        String saString = Convert.toHexNoSpaces(safeId.getWorldWideName());
        infoLabels += saString.toUpperCase();
        infoTextArea.setText(infoLabels);        

        // Sizing runs after the text is set, so the preferred size includes the full feature list.
        setSize(getPreferredSize());
        setTitle(Resource.getString("SAFE_LIST_TITLE_BAR"));

    } /* Constructor */

/**
 * ActionListener interface implementation. Closes the modal dialog.
 * @param actionEvent ActionEvent
 */
    public void actionPerformed(ActionEvent actionEvent){            
        // The dialog is registered only on the Close button, but the source check keeps other
        // events from closing it.
        if (actionEvent.getSource() == m_CloseButton){    
            super.closeWindow();            
        }
    }

} /* FeatureListDialog */
