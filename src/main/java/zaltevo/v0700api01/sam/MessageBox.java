/*
 * Builds a modal message dialog holding an optional standard or supplied icon, a wrapped read-only
 * message and one of several fixed button sets, and records which button closed it. Each
 * constructor runs setupMessageBox to build the panels and buttons, then sets the icon, and then
 * sizes the text area and window around the message. The shared ButtonListener stores an ID_
 * constant in m_Response and closes the dialog on every button except Help. Callers read the
 * result with getResponse once the dialog is closed. When the window opens, DialogWindowListener
 * matches background colours and focuses the default button.
 */
package zaltevo.v0700api01.sam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MessageBox extends ParentModalDialog
{
    /**
     * The ICON_, MB_, DEF_BUTTON and ID_ constants share one numbering space with distinct values,
     * so a value passed to the wrong parameter never matches a case and falls to the default
     * branches of setIcon and setButtons, or to no case in setButtonFocus.
     */
    public static final int ICON_NONE = 0;
    public static final int ICON_QUESTION = 1;
    public static final int ICON_WARNING = 2;
    public static final int ICON_INFORMATION = 3;
    public static final int MB_OK = 4;
    public static final int MB_OK_HELP = 5;
    public static final int MB_OKCANCEL = 7;
    public static final int MB_YESNO = 8;
    public static final int MB_YESDOTNO = 9;
    public static final int DEF_BUTTON1 = 10;
    public static final int DEF_BUTTON2 = 11;
    public static final int DEF_BUTTON3 = 12;
    public static final int ID_OK = 13;
    public static final int ID_YES = 14;
    public static final int ID_CANCEL = 15;
    public static final int ID_NO = 16;
    public static final int ID_HELP = 17;
    public static final int ICON_ERROR = 18;
    public static final int MB_YESNOCANCEL = 19;
    public static final int MB_CANCEL = 20;
    public static final int MB_RETRY_CANCEL_HELP = 21;
    public static final int ID_RETRY = 22;
    public static final int MB_YES_NO_HELP = 23;
    /**
     * Result returned by getResponse. setButtons overwrites it with a fallback for the chosen set
     * (for example ID_CANCEL for MB_OKCANCEL, ID_NO for MB_YESNO), so closing with Escape or the
     * window's close button, which never reaches ButtonListener, reports that fallback.
     */
    int m_Response = ID_CANCEL;
    /**
     * Holds -1 until setupMessageBox stores the caller's MB_ value; setButtons and setButtonFocus
     * both switch on it.
     */
    int m_ButtonConfig = -1;
    /**
     * In setButtonFocus, any value other than DEF_BUTTON1 or DEF_BUTTON2 selects the last button
     * of the set.
     */
    int m_DefaultButton = -1;
    Window m_MessageBoxParent;
    boolean m_FirstFocus = true;
    /**
     * Kept in a field because setupMessageBox assigns each child's constraints through this same
     * layout object.
     */
    GridBagLayout m_IconTextPanelLayout = new GridBagLayout();

    /**
     * These insets feed both the GridBag constraints and the width arithmetic in
     * setTextAreaBounds, so changing one changes both the layout gap and the reserved width.
     */
    Insets m_IconLabelInsets = new Insets(15, 15, 0, 5);
    Insets m_TextAreaInsets = new Insets(15, 15, 0, 15);
    JPanel m_IconTextPanel;
    JLabel m_IconLabel;
    JTextArea m_Text;
    JPanel m_ButtonPanel;
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_YesButton;
    JButton m_NoButton;
    JButton m_HelpButton;
    JButton m_RetryButton;
    /**
     * One instance serves every button and tells them apart by event source.
     */
    ButtonListener m_ButtonListener = new ButtonListener();

    /**
     * The order is required: setupMessageBox creates m_IconLabel and m_IconTextPanel before
     * setIcon uses them, and setIcon runs before setTextAreaBounds, which reserves width only for
     * a label that still exists and has an icon.
     */
    public MessageBox(Window aMessageBoxParent, String aTitle, String aMessage,
                      int aIcon, int aButtonConfig, int aDefaultButton)
    {
        super(aMessageBoxParent);
        setupMessageBox(aTitle, aMessage, aButtonConfig, aDefaultButton);
        setIcon(aIcon);
        setTextAreaBounds(aMessage);
    }

    public MessageBox(Window aMessageBoxParent, String aTitle, String aMessage, int aIcon,
                      int aButtonConfig, int aDefaultButton, boolean aIsSystemModal)
    {
        // The flag reaches ParentModalDialog.setVisible, which then uses real modality instead of
        // only disabling the parent window.
        super(aMessageBoxParent, aIsSystemModal);
        setupMessageBox(aTitle, aMessage, aButtonConfig, aDefaultButton);
        setIcon(aIcon);
        setTextAreaBounds(aMessage);
        m_MessageBoxParent = aMessageBoxParent;
    }

    public MessageBox(Window aMessageBoxParent, String aTitle, String aMessage, Icon aIcon,
                      int aButtonConfig, int aDefaultButton)
    {
        super(aMessageBoxParent);
        setupMessageBox(aTitle, aMessage, aButtonConfig, aDefaultButton);
        // The supplied Icon is set directly, bypassing setIcon. A null icon leaves the label in
        // the panel, but setTextAreaBounds then reserves no width for it.
        m_IconLabel.setIcon(aIcon);
        setTextAreaBounds(aMessage);
        m_MessageBoxParent = aMessageBoxParent;
    }

    public MessageBox(Window aMessageBoxParent, String aTitle, String aMessage, Icon aIcon,
                      int aButtonConfig, int aDefaultButton, boolean aIsSystemModal)
    {
        super(aMessageBoxParent, aIsSystemModal);
        setupMessageBox(aTitle, aMessage, aButtonConfig, aDefaultButton);
        m_IconLabel.setIcon(aIcon);
        setTextAreaBounds(aMessage);
        m_MessageBoxParent = aMessageBoxParent;
    }

    /**
     * Yields ID_OK, ID_YES, ID_NO, ID_CANCEL or ID_RETRY from the last non-Help click, or the
     * fallback from setButtons. It never yields ID_HELP.
     */
    public int getResponse() { return m_Response; }

    /**
     * Runs from windowOpened, after setButtons has created the buttons, and picks one from the set
     * and m_DefaultButton. For example, MB_YESNOCANCEL with DEF_BUTTON2 focuses No, and with
     * DEF_BUTTON3 or any other value focuses Cancel. A configuration matching no case leaves temp
     * null, and no focus request is made.
     */
    void setButtonFocus()
    {
        JComponent temp = null;
        switch(m_ButtonConfig)
        {
            case MB_OK:
                temp = m_OkButton;
                break;
            case MB_OKCANCEL:
                if(m_DefaultButton == DEF_BUTTON1)
                    temp = m_OkButton;
                else
                    temp = m_CancelButton;
                break;
            case MB_OK_HELP:
                if(m_DefaultButton == DEF_BUTTON1)
                    temp = m_OkButton;
                else
                    temp = m_HelpButton;
                break;
            case MB_YES_NO_HELP:
                if(m_DefaultButton == DEF_BUTTON1)
                    temp = m_YesButton;
                else if(m_DefaultButton == DEF_BUTTON2)
                    temp = m_NoButton;
                else
                    temp = m_HelpButton;
                break;
            // These two sets differ only in the Yes label keys, so they share the same focus
            // choice.
            case MB_YESNO:
            case MB_YESDOTNO:
                if(m_DefaultButton == DEF_BUTTON1)
                    temp = m_YesButton;
                else
                    temp = m_NoButton;
                break;
            case MB_YESNOCANCEL:
                if(m_DefaultButton == DEF_BUTTON1)
                    temp = m_YesButton;
                else if(m_DefaultButton == DEF_BUTTON2)
                    temp = m_NoButton;
                else
                    temp = m_CancelButton;
                break;
            case MB_CANCEL:
                temp = m_CancelButton;
                break;
            case MB_RETRY_CANCEL_HELP:
                if(m_DefaultButton == DEF_BUTTON1)
                    temp = m_RetryButton;
                else if(m_DefaultButton == DEF_BUTTON2)
                    temp = m_CancelButton;
                else
                    temp = m_HelpButton;
                break;
        }

        if(temp != null)
            temp.requestFocus();
    }

    /**
     * Creates the set's buttons in left-to-right order, labels them through SamResource, attaches
     * the shared listener, and sets the fallback response. It needs m_ButtonPanel to exist
     * already. An unrecognised configuration takes the default branch, which builds the same
     * OK/Cancel pair as MB_OKCANCEL.
     */
    void setButtons()
    {
        switch(m_ButtonConfig)
        {
            case MB_OK:
                m_OkButton = new JButton();
                m_OkButton.setText(SamResource.getGlobalString("OK"));
                m_ButtonPanel.add(m_OkButton);
                m_OkButton.addActionListener(m_ButtonListener);
                m_Response = ID_OK;
                break;
            case MB_OKCANCEL:
                m_OkButton = new JButton();
                m_OkButton.setText(SamResource.getGlobalString("OK"));
                m_ButtonPanel.add(m_OkButton);
                m_CancelButton = new JButton();
                m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
                m_ButtonPanel.add(m_CancelButton);
                m_OkButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_Response = ID_CANCEL;
                break;
            case MB_OK_HELP:
                m_OkButton = new JButton();
                m_OkButton.setText(SamResource.getString("OK"));
                m_ButtonPanel.add(m_OkButton);
                m_HelpButton = new JButton();
                m_HelpButton.setText(SamResource.getGlobalString("HELP"));
                m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
                m_ButtonPanel.add(m_HelpButton);
                m_OkButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
                m_Response = ID_OK;
                break;
            case MB_YES_NO_HELP:
                m_YesButton = new JButton();
                m_YesButton.setText(SamResource.getGlobalString("YES"));
                m_ButtonPanel.add(m_YesButton);
                m_NoButton = new JButton();
                m_NoButton.setText(SamResource.getGlobalString("NO"));
                m_ButtonPanel.add(m_NoButton);
                m_HelpButton = new JButton();
                m_HelpButton.setText(SamResource.getGlobalString("HELP"));
                m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
                m_ButtonPanel.add(m_HelpButton);
                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
                m_Response = ID_NO;
                break;
            case MB_YESNO:
                m_YesButton = new JButton();
                m_YesButton.setText(SamResource.getGlobalString("YES"));
                m_YesButton.setMnemonic(SamResource.getGlobalChar("YES_MNEMONIC"));
                m_ButtonPanel.add(m_YesButton);
                m_NoButton = new JButton();
                m_NoButton.setText(SamResource.getGlobalString("NO"));
                m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
                m_ButtonPanel.add(m_NoButton);
                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
                m_Response = ID_NO;
                break;
            case MB_YESDOTNO:
                m_YesButton = new JButton();
                m_YesButton.setText(SamResource.getGlobalString("YESDOT"));
                m_YesButton.setMnemonic(SamResource.getGlobalChar("YESDOT_MNEMONIC"));
                m_ButtonPanel.add(m_YesButton);
                m_NoButton = new JButton();
                m_NoButton.setText(SamResource.getGlobalString("NO"));
                m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
                m_ButtonPanel.add(m_NoButton);
                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
                m_Response = ID_NO;
                break;
            case MB_YESNOCANCEL:
                m_YesButton = new JButton();
                m_YesButton.setText(SamResource.getGlobalString("YES"));
                m_YesButton.setMnemonic(SamResource.getGlobalChar("YES_MNEMONIC"));
                m_ButtonPanel.add(m_YesButton);
                m_NoButton = new JButton();
                m_NoButton.setText(SamResource.getGlobalString("NO"));
                m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
                m_ButtonPanel.add(m_NoButton);
                m_CancelButton = new JButton();
                m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
                m_ButtonPanel.add(m_CancelButton);
                m_YesButton.addActionListener(m_ButtonListener);
                m_NoButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_Response = ID_CANCEL;
                break;
            case MB_CANCEL:
                m_CancelButton = new JButton();
                m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
                m_ButtonPanel.add(m_CancelButton);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_Response = ID_CANCEL;
                break;
            case MB_RETRY_CANCEL_HELP:
                m_RetryButton = new JButton();
                m_RetryButton.setText(SamResource.getGlobalString("RETRY"));
                m_ButtonPanel.add(m_RetryButton);
                m_CancelButton = new JButton();
                m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
                m_ButtonPanel.add(m_CancelButton);
                m_HelpButton = new JButton();
                m_HelpButton.setText(SamResource.getGlobalString("HELP"));
                m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
                m_ButtonPanel.add(m_HelpButton);
                m_RetryButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_HelpButton.addActionListener(m_ButtonListener);
                m_Response = ID_CANCEL;
                break;
            default:
                m_OkButton = new JButton();
                m_OkButton.setText(SamResource.getGlobalString("OK"));
                m_ButtonPanel.add(m_OkButton);
                m_CancelButton = new JButton();
                m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
                m_ButtonPanel.add(m_CancelButton);
                m_OkButton.addActionListener(m_ButtonListener);
                m_CancelButton.addActionListener(m_ButtonListener);
                m_Response = ID_CANCEL;
                break;
        }
    }
    /**
     *  Call this method to set up on-line help.
     */
    public void setHelpID(HelpBroker hb, String bookName)
    {
        // Without a broker, no help is wired.
        if(hb == null) return;
        // Only sets that include a Help button get help, and the root pane's help key is enabled
        // only in that case too.
        if(m_HelpButton != null)
        {
            hb.enableHelpOnButton(m_HelpButton, bookName, null);
            hb.enableHelpKey(getRootPane(), bookName, null);
        }
    }

    /**
     * Maps an ICON_ constant to the look and feel's option-pane icon. ICON_NONE removes the label
     * and nulls the field. Any other unlisted value removes the label but keeps the field, whose
     * icon stays null, so setTextAreaBounds reserves no width in either case.
     */
    void setIcon(int i)
    {
        switch(i)
        {
            case ICON_NONE:
                m_IconTextPanel.remove(m_IconLabel);
                m_IconLabel = null;
                break;
            case ICON_ERROR:
                m_IconLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
                break;
            case ICON_QUESTION:
                m_IconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
                break;
            case ICON_WARNING:
                m_IconLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
                break;
            case ICON_INFORMATION:
                m_IconLabel.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
                break;
            default:
                m_IconTextPanel.remove(m_IconLabel);
        }
    }

    private class ButtonListener implements ActionListener
    {
        /**
         * Records the answer for the clicked button. A Help click leaves m_Response unchanged and
         * returns before closeWindow, so the dialog stays open.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if(source == m_OkButton)
                m_Response = ID_OK;
            else if(source == m_CancelButton)
                m_Response = ID_CANCEL;
            else if(source == m_YesButton)
                m_Response = ID_YES;
            else if(source == m_NoButton)
                m_Response = ID_NO;
            else if(source == m_RetryButton)
                m_Response = ID_RETRY;

            if(source == m_HelpButton) return;

            // Inherited closeWindow hides the dialog, re-enables and refocuses the parent, and
            // disposes this dialog.
            closeWindow();
        }
    }

    /**
     * Sizes the text area to the dialog's current size minus the space for the icon, insets and
     * button panel, sets the message, then resizes the dialog from its preferred size. Example:
     * with the 400x100 size from setupMessageBox and an icon 32 pixels wide, the reserved width is
     * 32+15+5+15+15 = 82, giving a text width of 318.
     */
    private void setTextAreaBounds(String aMessage)
    {
        Dimension size = getSize();
        Rectangle temp;
        int iBorderHoriz = 0;
        int iBorderVert = 0;

        if( (m_IconLabel != null) && (m_IconLabel.getIcon() != null) )
            iBorderHoriz += m_IconLabel.getPreferredSize().width + m_IconLabelInsets.left + m_IconLabelInsets.right;
        iBorderHoriz += m_TextAreaInsets.left + m_TextAreaInsets.right;
        temp = m_Text.getBounds();
        iBorderVert += m_ButtonPanel.getPreferredSize().height
                       + m_TextAreaInsets.top + m_TextAreaInsets.bottom;
        temp.height = size.height - iBorderVert;
        temp.width = size.width - iBorderHoriz;
        m_Text.setBounds(temp);
        m_Text.setText(aMessage);
        
        // A preferred height under 100 becomes a fixed 105; otherwise 5 pixels are added. For
        // example, 90 gives 105 and 140 gives 145.
        if(getPreferredSize().height < 100)
            setSize(getPreferredSize().width, 105);
        else
            setSize(getPreferredSize().width, getPreferredSize().height + 5);
        
    }

    /**
     * Puts a GridBag panel with the icon then the text in the centre and a FlowLayout button panel
     * in the south, then stores the configuration before setButtons reads it.
     */
    private void setupMessageBox(String aTitle, String aMessage, int aButtonConfig,
                                 int aDefaultButton)
    {

        BorderLayout borderLayout1 = new BorderLayout(0, 0);
        getContentPane().setLayout(borderLayout1);
        setResizable(false);
        setVisible(false);
        // setTextAreaBounds subtracts from this size. ParentModalDialog.addNotify later grows the
        // final size once by the window insets.
        setSize(400, 100);

        m_IconTextPanel = new JPanel();
        m_IconTextPanel.setLayout(m_IconTextPanelLayout);
        m_IconTextPanel.setBounds(0, 0, 400, 50);
        getContentPane().add("Center", m_IconTextPanel);

        m_IconLabel = new JLabel();
        m_IconLabel.setText("");
        // Each new GridBagConstraints starts from the default values, so only the fields that
        // differ are set.
        GridBagConstraints c = new GridBagConstraints();
        // gridx RELATIVE makes the icon and text sit side by side in the order added. The icon's
        // zero weightx gives all extra width to the text.
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = m_IconLabelInsets;
        m_IconTextPanelLayout.setConstraints(m_IconLabel, c);
        m_IconTextPanel.add(m_IconLabel);

        m_Text = new JTextArea();
        m_Text.setText("");
        m_Text.setMargin(new Insets(0, 0, 0, 0));
        m_Text.setLineWrap(true);
        m_Text.setWrapStyleWord(true);
        // The text area is disabled as well as read-only, so it takes no focus. The disabled and
        // selection colours are set to black so the message is not drawn greyed out.
        m_Text.setSelectionColor(new Color(0));
        m_Text.setDisabledTextColor(new Color(0));
        m_Text.setFont(new Font("SansSerif", Font.PLAIN, 12));
        m_Text.setEditable(false);
        m_Text.setEnabled(false);
        // REMAINDER ends the row after the text, and BOTH fill with weight 1 gives the text all
        // the extra space.
        c = new GridBagConstraints();
        c.gridx = GridBagConstraints.RELATIVE;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = m_TextAreaInsets;
        m_IconTextPanelLayout.setConstraints(m_Text, c);
        m_IconTextPanel.add(m_Text);

        m_ButtonPanel = new JPanel();
        // Buttons are centred, with 20-pixel horizontal gaps and 12-pixel vertical gaps.
        m_ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", m_ButtonPanel);

        m_Text.setBorder(null);
        // Both must be stored before setButtons, which reads m_ButtonConfig; setButtonFocus reads
        // both later, when the window opens.
        m_ButtonConfig = aButtonConfig;
        m_DefaultButton = aDefaultButton;
        setTitle(aTitle);
        setButtons();

        // Sets the colours and the initial button focus once the dialog opens.
        addWindowListener(new DialogWindowListener(this));
    }

    static class DialogWindowListener extends WindowAdapter {
        private MessageBox messageBox;

        DialogWindowListener(MessageBox messageBox) {
            this.messageBox = messageBox;
        }

        /**
         * Copies the panel's background onto the dialog and text area so the disabled text area
         * blends in, then focuses the default button once the window is showing.
         */
        public void windowOpened(WindowEvent e) {
            messageBox.setBackground(messageBox.m_IconTextPanel.getBackground());
            messageBox.m_Text.setBackground(messageBox.m_IconTextPanel.getBackground());
            messageBox.setButtonFocus();
        }

    }


}
