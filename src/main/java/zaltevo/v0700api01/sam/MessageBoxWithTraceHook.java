/*
 * Extends the message box with a Ctrl+T shortcut that opens a TraceDialog owned by this box;
 * answers and closing behave as in MessageBox.
 */
package zaltevo.v0700api01.sam;

import zaltevo.trace.TraceDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Message box that opens the trace dialog when Ctrl+T is pressed.
 */
public class MessageBoxWithTraceHook extends MessageBox
{
    private class TraceListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            showTrace();
        }
    }
    public MessageBoxWithTraceHook(Window aMessageBoxParent, String aTitle, String aMessage, Icon aIcon,
                      int aButtonConfig, int aDefaultButton)
    {
        super(aMessageBoxParent, aTitle, aMessage, aIcon, aButtonConfig, aDefaultButton);
        // The binding is registered after super, once m_ButtonPanel exists. WHEN_IN_FOCUSED_WINDOW
        // makes Ctrl+T work whichever component in the dialog has focus.
        m_ButtonPanel.registerKeyboardAction( new TraceListener(), KeyStroke.getKeyStroke( KeyEvent.VK_T, InputEvent.CTRL_MASK, false ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    private void showTrace()
    {
        TraceDialog traceDlg = new TraceDialog(this);
        traceDlg.setVisible(true);
    }
}
