/*
 * Asks the user for a password in a dialog with an icon, instructions, a prompt label, a password
 * field and OK/Cancel buttons. enterPassword resets the field, chooses normal or retry
 * instructions, then calls setVisible(true) and returns m_CurrentPassword. The value it returns
 * depends on OK, Enter in the field or Cancel having already stored a password or null and sent a
 * window-closing event. Both paths go through actionPerformed, which calls okButtonPressed or
 * cancelButtonPressed.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.FixedLengthDocument;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.PasswordEntry;
import zaltevo.v0700api01.symbol.SYMbolAPIConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

/**
 * Class used for entering the password.
 */

public class PasswordEnter extends ParentModalDialog
                           implements PasswordEntry, SYMbolAPIConstants, ActionListener
{

  /**
   * Text area that is skipped during focus traversal.
   */
  static class NoFocusJTextArea extends JTextArea
  {
    private PasswordEnter owner;

    NoFocusJTextArea(PasswordEnter owner)
    {
      this.owner=owner;
    }

    /**
     * Returning false keeps Tab from stopping in the read-only instructions, so focus moves
     * between the password field and the buttons.
     */
    public boolean isFocusTraversable()
    {
      return(false);
    }
  }

  /**
   * Holds the result for enterPassword: the typed text after OK or Enter, null after Cancel or
   * before either is pressed.
   */
  private String                m_CurrentPassword;
  JPasswordField                m_CurrentPasswordField;
  private JButton               m_OkButton;
  private JButton               m_CancelButton;
  private JTextArea             m_Instructions;


  /**
   * Creates a new PasswordEnter.
   */
  public PasswordEnter()
  {
    super(null);

    Trace.println(8,"PasswordEnter - creating instance");

    // realize the UI
    setSize(350, 175);
    // This fixed size is replaced at the end of the constructor by the preferred size, once all
    // components have been added.
    setResizable(false);
    Container panel;
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    {
      // center panel
      panel = new JPanel(new GridBagLayout());

      // password icon
      JLabel passwordLabel = new JLabel(Resource.getIcon(this.getClass(), "ICON_PASSWORD"));
      GridBagConstraints labelConstraints = new GridBagConstraints();
      {
        labelConstraints.gridx = GridBagConstraints.RELATIVE;
        // Compared with the instructions' weight of 1, nearly all extra width goes to the text
        // column, so the icon column stays near its natural width.
        labelConstraints.weightx = 0.001;
        labelConstraints.weighty = 1;
        labelConstraints.fill = GridBagConstraints.NONE;
        labelConstraints.insets = new Insets(15, 15, 5, 0);
      }
      ((GridBagLayout)panel.getLayout()).setConstraints(passwordLabel, labelConstraints);
      panel.add(passwordLabel);

      // password instructions text area
      m_Instructions = new NoFocusJTextArea(this);
      m_Instructions.setText(Resource.getString("PASSWORD_ENTER_INSTRUCTIONS"));
      m_Instructions.setSize(275,50);
      m_Instructions.setLineWrap(true);
      m_Instructions.setWrapStyleWord(true);
      m_Instructions.setEditable(false);
      m_Instructions.setBackground(this.getContentPane().getBackground());
      m_Instructions.setFont(this.getContentPane().getFont());
      GridBagConstraints narrativeConstraints  = new GridBagConstraints();
      {
        narrativeConstraints.gridx = GridBagConstraints.RELATIVE;
        narrativeConstraints.weightx = 1;
        narrativeConstraints.weighty = 1;
        narrativeConstraints.fill = GridBagConstraints.BOTH;
        // REMAINDER ends the grid row here, so the prompt label and the password field each start
        // a new row under the icon and instructions.
        narrativeConstraints.gridwidth = GridBagConstraints.REMAINDER;
        narrativeConstraints.insets = new Insets(15, 15, 0, 15);
      }
      ((GridBagLayout)panel.getLayout()).setConstraints(m_Instructions, narrativeConstraints);
      panel.add(m_Instructions);

      // label for enter password
      JLabel enterPasswordLabel=new JLabel();
      enterPasswordLabel.setBackground(this.getContentPane().getBackground());
      enterPasswordLabel.setBackground(m_Instructions.getBackground());
      enterPasswordLabel.setText(Resource.getString("PASSWORD_ENTER_LABEL"));
      GridBagConstraints enterPasswordConstraints  = new GridBagConstraints();
      {
        enterPasswordConstraints.gridx = GridBagConstraints.RELATIVE;
        enterPasswordConstraints.weightx = 1;
        enterPasswordConstraints.weighty = 1;
        enterPasswordConstraints.fill = GridBagConstraints.BOTH;
        enterPasswordConstraints.gridwidth = GridBagConstraints.REMAINDER;
        enterPasswordConstraints.insets = new Insets(15, 15, 0, 15);
      }
      ((GridBagLayout)panel.getLayout()).setConstraints(enterPasswordLabel, enterPasswordConstraints);
      panel.add(enterPasswordLabel);

      FixedLengthDocument document = new FixedLengthDocument(30);

      m_CurrentPasswordField = new JPasswordField(document,"",30);
      m_CurrentPasswordField.setMargin(new Insets(2, 5, 2, 5));
      GridBagConstraints fieldConstraints = new GridBagConstraints();
      {
        fieldConstraints.gridx = GridBagConstraints.RELATIVE;
        fieldConstraints.weightx = 1;
        // A weighty of 0 keeps the field at its preferred height, while the rows above with
        // weighty 1 share any extra vertical space.
        fieldConstraints.weighty = 0;
        fieldConstraints.fill = GridBagConstraints.BOTH;
        fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
        fieldConstraints.insets = new Insets(0, 15, 0, 15);
      }
      ((GridBagLayout)panel.getLayout()).setConstraints(m_CurrentPasswordField, fieldConstraints);
      panel.add(m_CurrentPasswordField);
    }
    contentPane.add("Center", panel);

    {
      // bottom panel
      panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
      contentPane.add("South", panel);

      m_OkButton = new JButton(SamResource.getGlobalString("OK"));
      m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));
      panel.add(m_OkButton);
      panel.add(m_CancelButton);

      // Tabbing out of Cancel wraps back to the password field rather than leaving the dialog's
      // controls.
      m_CancelButton.setNextFocusableComponent(m_CurrentPasswordField);
    }

    setTitle(Resource.getString("PASSWORD_ENTER_TITLE"));

    // connect listeners
    m_OkButton.addActionListener(this);
    m_CancelButton.addActionListener(this);
    // Registering on the field lets Enter in the field act like pressing OK, because
    // actionPerformed treats both sources the same way.
    m_CurrentPasswordField.addActionListener(this);

    setInitialFocusTo(m_CurrentPasswordField);
    // When the dialog window itself gets focus, focus is passed on to the password field so typing
    // goes straight into it.
    this.addFocusListener
    (
      new FocusAdapter()
      {
        public void focusGained(FocusEvent event)
        {
          m_CurrentPasswordField.requestFocus();
        }
      }
    );
    setSize(getPreferredSize());
  }


  /**
   * Called as a registered event listener when an action is performed.
   * @param event          an <CODE>ActionEvent</CODE> value;  the action performed.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object sourceObj = event.getSource();

    // Any other event source is ignored, so nothing happens and the dialog stays open.
    if ((sourceObj == m_OkButton) || (sourceObj == m_CurrentPasswordField))
    {
      okButtonPressed();
    }
    else if (sourceObj == m_CancelButton)
    {
      cancelButtonPressed();
    }
  }


  /**
   * Performs actions needed to cancel the dialog.
   */
  public void cancelButtonPressed()
  {
    // signal cancel operation
    m_CurrentPassword = null;
    // Clearing the password before the close event is what lets enterPassword report a cancel as
    // null.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }


  /**
   * Prompts for a password.
   * @param  firstAttempt <CODE>true</CODE> if this is the first attempt
   * at entering a password for this operation.
   * @return the entered password, or <CODE>null</CODE> if the user
   * cancelled the operation.
   */
  public String enterPassword(boolean firstAttempt)
  {
    Trace.println(8,"PasswordEnter - enterPassword(" + firstAttempt + ")");

    // The reset stops a result from an earlier call being returned again. Clearing the field keeps
    // the previous attempt's characters from showing.
    m_CurrentPassword = null;
    m_CurrentPasswordField.setText("");
    m_CurrentPasswordField.setCaretPosition(0);

    if (!firstAttempt)
    {
      // setText(null) empties the area, and insert at offset 0 then adds the retry text. The
      // instructions are replaced, not appended to.
      m_Instructions.setText(null);
      m_Instructions.insert(Resource.getString("PASSWORD_ENTER_FAILED_INSTRUCTIONS"), 0);
    }
    else
    {
      m_Instructions.setText(null);
      m_Instructions.insert(Resource.getString("PASSWORD_ENTER_INSTRUCTIONS"), 0);
    }

    setVisible(true);

    // If the dialog closes some other way, this is still the null set above, so the caller sees a
    // cancel.
    return m_CurrentPassword;
  }


  /**
   * Performs actions needed to take when the OK button is pressed.
   */
  public void okButtonPressed()
  {
    // close the dialog and send result back
    m_CurrentPassword = new String(m_CurrentPasswordField.getPassword());
    Trace.println(8,"PasswordEnter - password entered");
    // The password is stored before the close event so it is already set when enterPassword reads
    // it.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }


}
