package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.JButton;

/**
 * Read-only dialog showing one label per line returned by Profile.getControllerProperties, with Change
 * Preferred ID, Close and Help buttons.
 */
public class ControllerProperties extends DriveProperties {

    JButton       m_ChangeIdButton;
    StorageArrayFacade m_Facade;
    ControllerInfo m_Controller;
    HelpBroker    m_HelpBroker;
    int           m_PreferredId;

    // Change Preferred ID button listener
    class ChangeIdListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            final ChangeLoopIdDialog dialog = new ChangeLoopIdDialog(ControllerProperties.this,
                    m_Facade, m_Controller, m_PreferredId, m_HelpBroker);
            // The dialog does not block; its value is read once it has closed.
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    m_PreferredId = dialog.getValue();
                }
            });
            dialog.setVisible(true);
        }
    }

    public ControllerProperties(Window parent, StorageArrayFacade facade, ControllerInfo controllerInfo,
                                int preferredId, HelpBroker hb){

        super(parent, Profile.getControllerProperties(controllerInfo), "CONTROLLER_PROPERTIES_TITLE",
              "controller_properties", hb);
        m_Facade = facade;
        m_Controller = controllerInfo;
        m_HelpBroker = hb;
        m_PreferredId = preferredId;

        // The Change Preferred ID button stands before Close; the dialog widens to fit it.
        m_ChangeIdButton = new JButton();
        m_ChangeIdButton.setText( Resource.getString("CHANGE_PREFERRED_ID_BUTTON") );
        m_ChangeIdButton.setEnabled(preferredId >= 0);
        m_ChangeIdButton.addActionListener( new ChangeIdListener() );
        m_ButtonsPanel.add(m_ChangeIdButton, 0);
        setSize(Math.max(getSize().width, getPreferredSize().width), getSize().height);
    }
}
