/*
 * A MessageBox that does not close on an OK or Yes answer. Instead it shows a BusyWindow over
 * itself and passes the work to an action listener. The caller reports the result through done or
 * handleException, and each of them removes the busy window and closes the box. Any other answer
 * closes the box at once through MessageBox.closeWindow.
 */
package zaltevo.v0700api01.sam;

import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.symbol.ReturnCode;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.WindowConstants;

public class ConfirmationBox extends MessageBox implements BackgroundTaskComplete {

    /**
     * When this is null, an OK or Yes answer leaves the box open.
     */
    ActionListener m_Listener;
    BusyWindow m_BusyWindow;

    Window m_ConfirmationBoxParent;

    public ConfirmationBox(Window parent, String title, String msg, int msgType,
                           int buttonType, int defaultButton) {
        super(parent, title, msg, msgType, buttonType, defaultButton);
        m_ConfirmationBoxParent = parent;
        // The window's own close control does nothing by itself.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public ConfirmationBox(Window parent, String title, String msg, Icon icon,
                           int buttonType, int defaultButton) {
        super(parent, title, msg, icon, buttonType, defaultButton);
        m_ConfirmationBoxParent = parent;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public void setActionListener(ActionListener listener) {
        m_Listener = listener;
    }

    protected void closeWindow() {
        if ((m_Response == MessageBox.ID_OK) || (m_Response == MessageBox.ID_YES))
        {
            if (m_Listener != null)
            {
                // The busy window is parented to this box, so the box is disabled until the busy
                // window closes.
                m_BusyWindow = new BusyWindow(this);
                m_BusyWindow.setVisible(true);
                // The event's source is this box and its command string is empty.
                m_Listener.actionPerformed(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, ""));
            }
        }
        else
        {
            super.closeWindow();
        }
    }

    public void handleException(Exception exception)
  {
    // Return-code failures get a localized error text, and all other exceptions show their
    // toString.
    if (exception instanceof ManagementOperationFailedException)
    {
      ManagementOperationFailedException jalEx = 
          (ManagementOperationFailedException)exception;

      // A RETCODE_BACKGROUND return code shows no error box, but the box still closes through done.
      if (jalEx.getJALReturnCode().getValue() != ReturnCode.RETCODE_BACKGROUND)
      {
        // The error box is parented to the original parent rather than this box, which the busy
        // window has disabled.
        MessageBox mb = new MessageBox(m_ConfirmationBoxParent,
                                       SamResource.getGlobalString("ERROR"),
                                       SamResource.getErrorString(jalEx.getJALReturnCode()),
                                       MessageBox.ICON_ERROR,
                                       MessageBox.MB_OK,
                                       MessageBox.DEF_BUTTON1,
                                       true);
        mb.setVisible(true);
      }
    }
    else
    {
      MessageBox mb = new MessageBox(m_ConfirmationBoxParent,
                                     SamResource.getGlobalString("ERROR"),
                                     exception.toString(),
                                     MessageBox.ICON_ERROR,
                                     MessageBox.MB_OK,
                                     MessageBox.DEF_BUTTON1,
                                     true);
      mb.setVisible(true);
    }

    // Called in every case, so the busy window and the box close even after an error.
    done();
  }

  public void done()
  {
    // The busy window is null if closeWindow never got as far as creating one.
    if (m_BusyWindow != null)
    {
      m_BusyWindow.setVisible(false);
      m_BusyWindow.dispose();
    }

    // Calling the superclass directly skips this class's closeWindow, which on an OK or Yes answer
    // would open another busy window and fire the listener again.
    super.closeWindow();
  }
}
