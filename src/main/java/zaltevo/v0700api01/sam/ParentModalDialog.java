package zaltevo.v0700api01.sam;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * By default this dialog blocks only its parent, by disabling it while shown, rather than the
 * whole application. Closing the dialog re-enables the parent.
 */
public class ParentModalDialog extends JDialog {
    Window m_ParentToDialog;
    boolean m_IsSystemModal = false;
    EscapeListener m_EscapeListener = new EscapeListener();
    boolean m_ComponentsAdjusted = false;
    private ParentWindowListener m_ParentListener;
    private JComponent m_FocusComponent;
    private boolean m_IsWindows = false;

    public ParentModalDialog( Window aParent ) {
        Image temp = null;
        // The implicit no-argument JDialog constructor makes Swing's shared hidden frame the
        // owner, not aParent. Copying the parent's icon onto that frame lets the dialog show the
        // same icon.
        Frame parentFrame = (Frame) getParent();
        if(aParent instanceof Frame)
            temp = ((Frame)aParent).getIconImage();
        if( temp != null )
            parentFrame.setIconImage( temp );
        m_ParentToDialog = aParent;
        if( aParent != null) {
            m_ParentListener = new ParentWindowListener(this);
            aParent.addWindowListener( m_ParentListener );
        }
        addWindowListener(new SymWindow(this));
        // Escape posts WINDOW_CLOSING, so it takes the same path as the close box: SymWindow calls
        // closeWindow.
        getRootPane().registerKeyboardAction( m_EscapeListener, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    public ParentModalDialog( Window aParent, boolean aIsSystemModal ) {
        this(aParent);
        if( aParent != null) {
            m_ParentToDialog = aParent;
            aParent.removeWindowListener( m_ParentListener );
            m_ParentListener = new ParentWindowListener(this);
            aParent.addWindowListener( m_ParentListener );
        }
        m_IsSystemModal = aIsSystemModal;
    }

    public void addEscapeListener( JComponent comp ) {
        comp.registerKeyboardAction( m_EscapeListener, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    /**
     * Creates the native peer and, the first time only, adjusts the size
     *  so that it fits around the components we place.
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();

        // addNotify may run more than once; only adjust the size the first time
        // so that a size the user has set is not reset.
        if(m_ComponentsAdjusted) return;

        // Grow the window by its insets so the content keeps its size.
        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        Component[] components = getContentPane().getComponents();
        // Shift each component in the content pane to the right and down by the width/height of
        // the borders drawn by the operating system.
        for(int i = 0; i < components.length; i++){
            Point tempPoint = components[i].getLocation();
            tempPoint.translate(getInsets().left, getInsets().top);
            components[i].setLocation(tempPoint);
        }
        m_ComponentsAdjusted = true;
    }

    /**
     * Called when the user clicks on the "X" button to make our
     *  dialog go away, or on the close/cancel button.
     */
    protected void closeWindow() {
        // Hides the dialog first, then re-enables the parent that setVisible disabled and returns
        // focus to it before disposing.
        setVisible(false);
        if( m_ParentToDialog != null) {
            m_ParentToDialog.removeWindowListener( m_ParentListener );
            m_ParentToDialog.setEnabled(true);
            m_ParentToDialog.toFront();
            m_ParentToDialog.requestFocus();
        }
        dispose();
    }

    public void setInitialFocusTo( JComponent aFocusComponent ) {
        m_FocusComponent = aFocusComponent;
    }

    /**
     * Prevent the user from tinkering with the modal-ness of our dialog box.
     */
    public void setModal( boolean aModalVal ) {
    }

    /**
     * Prevent the user from resizing the dialog box.
     */
    public void setResizable( boolean aResizableVal ) {
    }

    public void setVisible( boolean aMakeVisible ) {
        String osName = System.getProperty("os.name");
        if( aMakeVisible) {
            // Only ever set, never cleared; ParentWindowListener reads it.
            if(osName.indexOf("Windows") != -1)
                m_IsWindows = true;
            setLocationRelativeTo(
                    m_ParentToDialog);

            // Without a parent, or when system modal, use real modality;
            // otherwise only the parent is disabled.
            if(m_ParentToDialog == null || m_IsSystemModal == true) {
                // This calls super.setModal because this class's setModal ignores every call. Only
                // this branch makes super.setVisible(true) block until the dialog closes; the
                // other branch returns at once.
                super.setModal(true);
            }
            else {
                m_ParentToDialog.setEnabled(false);
            }
        }

        super.setVisible(aMakeVisible);
    }

    static class SymWindow extends WindowAdapter {
        private ParentModalDialog dialog;

        SymWindow(ParentModalDialog dialog) {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent e) {
            dialog.closeWindow();
        }

        public void windowOpened(WindowEvent e) {
            if( dialog.m_FocusComponent != null) {
                dialog.m_FocusComponent.requestFocus();
            }
        }
    } //class SymWindow

    static class ParentWindowListener extends WindowAdapter {
        private ParentModalDialog dialog;

        ParentWindowListener(ParentModalDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * When the parent is activated while the dialog is visible, pulls the dialog back in
         * front, on Windows only.
         */
        public void windowActivated(WindowEvent e) {
            if( dialog.isVisible()) {
                if(dialog.m_IsWindows)
                {
                    dialog.toFront();
                    dialog.requestFocus();
                }
            }
        }

        /**
         * When the parent closes, hide and dispose this dialog as well.
         */
        public void windowClosing(WindowEvent e) {
            // Closing the parent takes the dialog with it.
            dialog.setVisible(false);
            dialog.dispose();
        }
    } //class ParentWindowListener


    /**
     * Handle the escape key by closing the dialog.
     */
    class EscapeListener implements ActionListener {
        public void actionPerformed( ActionEvent aEvent ) {
            dispatchEvent( new WindowEvent( ParentModalDialog.this, WindowEvent.WINDOW_CLOSING ) );
        }
    }
}
