/*
 * Shows a borderless window with a busy icon and a working message, centred over a parent window
 * that stays disabled while it is up. The constructor builds the nested panels, sizes the window
 * to its preferred size and centres it on the parent. ParentWindowListener raises the busy window
 * whenever the parent is activated and closes it when the parent closes. BusyWindowListener
 * removes that parent listener and re-enables the parent when the busy window closes.
 */
package zaltevo.v0700api01.sam;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

public class BusyWindow extends JWindow {
    /**
     * The window disabled in the constructor; BusyWindowListener enables it again and removes
     * m_ParentListener from it.
     */
    private Window m_Parent;
    /**
     * Kept in a field so BusyWindowListener can remove this exact listener from the parent.
     */
    private ParentWindowListener m_ParentListener;

    public BusyWindow(Window parent) {
        JTextArea textArea = new JTextArea();
        JPanel outsidePanel = new JPanel();
        JPanel insidePanel = new JPanel();
        JLabel iconLabel = new JLabel();
        JLabel messageLabel = new JLabel();
        Point parentPoint = parent.getLocation();
        Rectangle parentRect = parent.getBounds();
        Point point = new Point();

        m_Parent = parent;

        outsidePanel.setLayout(new BorderLayout());
        insidePanel.setLayout(new BorderLayout(10, 10));

        // Provisional size. The final size is applied afterwards and the window is centred on
        // the parent using that final size.
        setSize(100, 50);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", outsidePanel);

        outsidePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        insidePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        iconLabel.setIcon(SamResource.getIcon(getClass(), "BUSY_ICON"));
        insidePanel.add("West", iconLabel);
        messageLabel.setText(SamResource.getString("BUSY_WINDOW_WORKING"));
        insidePanel.add("Center", messageLabel);

        outsidePanel.add("Center", insidePanel);

        // The centre is the parent's location plus half its bounds, so a parent at (100, 200)
        // sized 400 by 300 gives (300, 350).
        point.x = parentPoint.x + (parentRect.width / 2);
        point.y = parentPoint.y + (parentRect.height / 2);

        // Only BusyWindowListener (windowClosing or windowClosed) re-enables the parent and
        // removes the listener added here.
        parent.setEnabled(false);
        m_ParentListener = new ParentWindowListener(this);
        parent.addWindowListener(m_ParentListener);

        addWindowListener(new BusyWindowListener(this));

        // Revalidating first lets the preferred size account for the icon and message, rather than
        // the provisional 100 by 50.
        getRootPane().revalidate();
        setSize(getPreferredSize());
        // The top-left corner is the centre minus half the final size, so a 200 by 60 window
        // centred on (300, 350) lands at (200, 320).
        setLocation(point.x - (getBounds().width / 2),
                point.y - (getBounds().height / 2));
    }

    public void setVisible(boolean state)
    {
        super.setVisible(state);

        // Focus is requested only when the window is shown, not when it is hidden.
        if (state == true)
        {
            requestFocus();
        }
    }

    static class ParentWindowListener extends WindowAdapter
    {
        private BusyWindow busyWindow;

        ParentWindowListener(BusyWindow bw)
        {
            super();
            busyWindow = bw;
        }

        /**
         * Activating the disabled parent, for example by clicking it, brings the busy window back
         * in front of it with focus.
         */
        public void windowActivated(WindowEvent activateEvent)
        {
            if (busyWindow.isVisible())
            {
                busyWindow.toFront();
                busyWindow.requestFocus();
            }
        }

        /**
         * When the parent is closing, the busy window is hidden and disposed.
         */
        public void windowClosing(WindowEvent closeEvent)
        {
            busyWindow.setVisible(false);
            busyWindow.dispose();
        }
    }

    static class BusyWindowListener extends WindowAdapter
    {
        private BusyWindow busyWindow;

        BusyWindowListener(BusyWindow bw)
        {
            super();
            busyWindow = bw;
        }

        public void windowClosing(WindowEvent e)
        {
            // Removing a listener that is no longer registered has no effect, so windowClosing and
            // windowClosed can both run this.
            busyWindow.m_Parent.removeWindowListener(busyWindow.m_ParentListener);
            busyWindow.m_Parent.setEnabled(true);
            busyWindow.setVisible(false);
        }

        public void windowClosed(WindowEvent e)
        {
            busyWindow.m_Parent.removeWindowListener(busyWindow.m_ParentListener);
            busyWindow.m_Parent.setEnabled(true);
        }
    }
}
