/*
 * Builds a row of OK, Cancel and Help buttons with localized labels and passes each press to the
 * owner's matching ButtonInterface method. A single ButtonListener chooses the callback by
 * comparing the event source with the three button fields.
 */
package zaltevo.v0700api01.sam;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonJPanel extends JPanel
{
    private JButton m_OkButton;
    private JButton m_CancelButton;
    private JButton m_HelpButton;
    private ButtonInterface m_Owner;
    private ButtonListener m_Listener;

    public void setNextFocusableComponent(final Component next)
    {
        // Only Help gets a successor because it is added last, and this replaces the link back to
        // OK that the constructor set.
        m_HelpButton.setNextFocusableComponent(next);
    }

    public ButtonJPanel(ButtonInterface owner)
    {
        super();

        FlowLayout flow;

        m_Owner = owner;

        flow = new FlowLayout();
        setLayout(flow);

        flow.setHgap(20);
        flow.setVgap(20);

        m_OkButton = new JButton(SamResource.getGlobalString("OK"));
        m_HelpButton = new JButton(SamResource.getGlobalString("HELP"));
        m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));

        // The row shows OK, Cancel, Help in the order they are added, not the order they were
        // created.
        add(m_OkButton);
        add(m_CancelButton);
        add(m_HelpButton);
        // Linking the last button back to OK makes focus wrap around within the panel.
        m_HelpButton.setNextFocusableComponent(m_OkButton);

        m_Listener = new ButtonListener();
        m_OkButton.addActionListener(m_Listener);
        m_CancelButton.addActionListener(m_Listener);
        m_HelpButton.addActionListener(m_Listener);
    }

    private class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent actionEvent)
        {
            Object source = actionEvent.getSource();

            // Sources are compared by identity, and events from any other component are ignored.
            if (source == m_OkButton)
            {
                m_Owner.okButtonPressed();
            }
            else if (source == m_CancelButton)
            {
                m_Owner.cancelButtonPressed();
            }
            else if (source == m_HelpButton)
            {
                m_Owner.helpButtonPressed();
            }
        }
    }
}
