package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.jal.DriveInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Read-only dialog showing one label per line returned by Profile.getDriveProperties, with Close
 * and Help buttons.
 */
public class DriveProperties extends ParentModalDialog {

    JPanel        m_LabelsPanel;
    JPanel        m_ButtonsPanel;
    JButton       m_CloseButton;
    JButton       m_HelpButton;
    JPanel        m_GridBagPanel;

    // Close button listener
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();

            // Close button
            if (source == m_CloseButton) {
                dispatchEvent(new WindowEvent(DriveProperties.this, WindowEvent.WINDOW_CLOSING));
            }
        }
    }

    /**
     * Shows the properties of one drive.
     */
    public DriveProperties(Window parent, DriveInfo driveInfo, HelpBroker hb){
        this(parent, Profile.getDriveProperties(driveInfo), "DRIVE_PROPERTIES_TITLE", "drive_properties", hb);
    }

    /**
     * Shows one label per line (StringBuffers, as Profile returns them) under the title key, with the help ID.
     */
    public DriveProperties(Window parent, Vector lines, String titleKey, String helpId, HelpBroker hb){

        super(parent);
        // AWT container and layout
        getContentPane().setLayout( new BorderLayout() );
        setVisible(false);
        setSize(360, 320);
        setResizable(false);

        // Add a buttons panel with Close and Help buttons
        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout( new FlowLayout(FlowLayout.CENTER, 20, 12) );
        getContentPane().add("South", m_ButtonsPanel);

        // Help id for the entire dialog
        if (hb != null) {
            hb.enableHelpKey(getRootPane(),
                         helpId,
                         null);
        }

        // Creat Close button
        m_CloseButton = new JButton();
        m_CloseButton.setText( Resource.getString("CLOSE") );
        m_CloseButton.setMnemonic( Resource.getChar("CLOSE_MNEMONIC") );
        m_ButtonsPanel.add(m_CloseButton);

        // Create Help button
        m_HelpButton = new JButton();
        m_HelpButton.setText( Resource.getString("HELP") );
        m_HelpButton.setMnemonic( Resource.getChar("HELP_MNEMONIC") );
        m_ButtonsPanel.add(m_HelpButton);

        // Help id for the Help button
        if (hb != null) {
            hb.enableHelpOnButton(m_HelpButton, helpId, null);
        }
        // The help ID is attached even when hb is null.
        CSH.setHelpIDString(m_HelpButton, helpId);

        // Add button listener to the Close button
        m_CloseButton.addActionListener( new ButtonListener() );

        // Panel that contains labels
        m_GridBagPanel = new JPanel();
        m_GridBagPanel.setLayout( new GridBagLayout() );
        getContentPane().add("Center", m_GridBagPanel);
        m_LabelsPanel = new JPanel();
        // The single row is a placeholder. addDriveProfileData resets the row count so labels
        // stack in one column.
        m_LabelsPanel.setLayout( new GridLayout(1,1) );
        m_GridBagPanel.add(m_LabelsPanel);
        GridBagConstraints cons = new GridBagConstraints();
        cons.gridx = GridBagConstraints.RELATIVE;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.fill = GridBagConstraints.BOTH;
        cons.weightx = 1; cons.weighty = 1;
        cons.insets  = new Insets(20,20,5,20);
        ((GridBagLayout)(m_GridBagPanel.getLayout())).setConstraints(m_LabelsPanel, cons);

        setTitle( Resource.getString(titleKey) );
        // Labels must be added before the sizing below, which depends on the preferred size.
        addDriveProfileData(lines);

        // Adjust size to preferred size
        if (getPreferredSize().width < getSize().width) {
            setSize(getSize().width, getPreferredSize().height + 50);
        }
        else {
            setSize(getPreferredSize().width, getPreferredSize().height + 50);
        }

        // Give the Close button the initial focus
        super.setInitialFocusTo(m_CloseButton);
    }

    private void addDriveProfileData(Vector lines) {
        // After the loop i equals lines.size(). For an empty vector the rows become 0, which
        // GridLayout accepts because columns stay 1.
        int i=0;
        StringBuffer temp;
        // Every element must be a StringBuffer, or the cast below throws ClassCastException.
        for(int p=0; p < lines.size(); p++) {
             temp = (StringBuffer) lines.elementAt(p);
             JLabel myProperty = new JLabel(temp.toString());
             m_LabelsPanel.add(myProperty);
             i++;
        }
        ((GridLayout)(m_LabelsPanel.getLayout())).setRows(i);
    }
}
