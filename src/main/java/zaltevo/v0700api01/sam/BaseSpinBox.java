package zaltevo.v0700api01.sam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  Implements spin box GUI
 */
public abstract class BaseSpinBox extends JComponent
        implements ActionListener {

    /**
     * Repeat interval in milliseconds while an arrow is held. The first repeat waits
     * TIMER_INITIAL_DELAY (500 ms), so a click shorter than that steps exactly once.
     */
    private final static int TIMER_NORMAL_DELAY = 100;
    private final static int TIMER_INITIAL_DELAY = 500;

    /**
     * m_Direction holds one of these values; actionPerformed looks only at its sign, and
     * DIRECTION_NONE steps nothing.
     */
    private final static int DIRECTION_NONE = 0;
    private final static int DIRECTION_INCR = 1;
    private final static int DIRECTION_DECR = -1;

    /**
     * Zero means no limit. Subclasses read it through getMaximumLength when they check typed text.
     */
    private int m_MaximumLength;

    /**
     * Called before every insertion with the current text, the insertion offset and the inserted
     * text. Returning false drops the insertion without any signal.
     */
    protected abstract boolean isAcceptableText( String current, int offset,
            String insert );

    /**
     * Receives the raw field text on an arrow press and on focus loss, so typed input is taken in
     * before any step.
     */
    protected abstract void parseValueString( String string );

    /**
     * Static, so every spin box shares these same Dimension objects.
     */
    private static Dimension m_PreferredSize = new Dimension( 60, 28 );
    private static Dimension m_MinimumSize = new Dimension( 60, 28 );

    private Color m_ButtonActiveColor;
    private Color m_ButtonIdleColor;
    private Timer m_ActionTimer;
    private Vector m_Listeners;
    private BasicArrowButton m_UpArrow;
    private BasicArrowButton m_DownArrow;
    private SpinBoxTextField m_ValueTextField;
    private int m_Direction = DIRECTION_NONE;
    private SpinnerMouseListener m_MouseListener;
    private TextFieldFocusListener m_TextFocusListener;

    /**
     * Follows the text field's enabled state, so a disabled spin box is skipped during focus
     * traversal.
     */
    public boolean isFocusTraversable()
    {
        return m_ValueTextField.isEnabled();
    }

    public boolean isManagingFocus()
    {
        return true;
    }

    protected abstract void decreaseValue();

    protected abstract void increaseValue();

    public void setEnabled( boolean state )
    {
        m_UpArrow.setEnabled( state );
        m_DownArrow.setEnabled( state );
        m_ValueTextField.setEnabled( state );
    }

    /**
     * Constructor for the BaseSpinBox objects
     */
    public BaseSpinBox()
    {
        m_Listeners = new Vector();
        m_MouseListener = new SpinnerMouseListener( this );
        m_TextFocusListener = new TextFieldFocusListener(this);

        setBorder( new BevelBorder( BevelBorder.LOWERED ) );

        m_ActionTimer = new Timer( TIMER_NORMAL_DELAY, null );
        m_ActionTimer.setInitialDelay( TIMER_INITIAL_DELAY );
        m_ActionTimer.addActionListener( this );

        m_UpArrow = new BasicArrowButton( BasicArrowButton.NORTH );
        m_DownArrow = new BasicArrowButton( BasicArrowButton.SOUTH );

        m_ValueTextField = new SpinBoxTextField( this );
        m_ValueTextField.setBorder( null );
        m_ValueTextField.setHorizontalAlignment( JTextField.RIGHT );
        m_ValueTextField.setBorder( new EmptyBorder( 0, 3, 0, 3 ) );
        m_ValueTextField.addFocusListener(m_TextFocusListener);

        m_UpArrow.setEnabled( true );
        m_DownArrow.setEnabled( true );

        // Captured before any press so mouseReleased can restore it. The active colour is a darker
        // shade of the same background.
        m_ButtonIdleColor = m_UpArrow.getBackground();
        m_ButtonActiveColor = m_ButtonIdleColor.darker();

        m_UpArrow.addMouseListener( m_MouseListener );
        m_DownArrow.addMouseListener( m_MouseListener );

        setMinimumSize( m_MinimumSize );
        setPreferredSize( m_PreferredSize );
        setSize( m_PreferredSize );

        doLayout();

        add( m_UpArrow );
        add( m_DownArrow );
        add( m_ValueTextField );
        addKeyListener(new SpinBoxFocusManager(this));
    }


    /**
     * Adds a ChangeListener to this spin box
     *
     * @param listener The listener to be added
     */
    public void addChangeListener( ChangeListener listener )
    {
        // Duplicates are ignored, so each listener gets one event per change.
        if ( !m_Listeners.contains( listener ) )
        {
            m_Listeners.addElement( listener );
        }
    }


    /**  Places the text field and the arrow buttons inside the insets */
    public void doLayout()
    {
        // Example: at 60 by 28 with insets of 2 on every side, buttonSize is (28-4)/2 = 12 and the
        // field is 56-12 = 44 wide. The arrows stack in a 12 pixel column at the right.
        final Dimension size = getSize();
        final Insets insets = getInsets();

        int x = size.width - insets.right;
        // Integer division: an odd inner height leaves the bottom pixel row uncovered by the
        // arrows.
        int buttonSize = ( size.height - insets.top - insets.bottom ) / 2;
        int fieldWidth = ( size.width - insets.right - insets.left ) -
                buttonSize;

        m_ValueTextField.setBounds( new Rectangle( insets.left, insets.top,
                fieldWidth, size.height - insets.top - insets.bottom ) );

        m_UpArrow.setBounds( new Rectangle( x - buttonSize, insets.top,
                buttonSize, buttonSize ) );

        m_DownArrow.setBounds( new Rectangle( x - buttonSize, insets.top +
                buttonSize, buttonSize, buttonSize ) );
    }


    /**
     * Steps the value in the current direction on each timer tick
     */
    public void actionPerformed( ActionEvent e )
    {
        if ( m_Direction < 0 )
        {
            decreaseValue();
        }
        else if ( m_Direction > 0 )
        {
            increaseValue();
        }
    }


    /**
     * Removes a ChangeListener from this spin box
     *
     * @param listener The listener to be removed
     */
    public void removeChangeListener( ChangeListener listener )
    {
        m_Listeners.removeElement( listener );
    }


    /**
     * Sets the text attribute of the BaseSpinBox object
     *
     * @param string The new text value
     */
    protected void setText( String string )
    {
        m_ValueTextField.setText( string );
    }


    /**
     * Fires ChangeEvent to all listeners indicating the value stored in this
     * component has changed
     *
     */
    protected void fireChangeEvent()
    {
        Enumeration listeners;
        ChangeListener listener;
        ChangeEvent event = new ChangeEvent( this );
        listeners = null;
        listener = null;
        // Listeners are called in registration order on the calling thread.
        listeners = m_Listeners.elements();
        while ( listeners.hasMoreElements() )
        {
            listener = ( ChangeListener ) listeners.nextElement();
            listener.stateChanged( event );
        }
    }


    /**  Get text field to take focus */
    public void requestFocus()
    {
        // Focus is redirected so keystrokes reach the value field.
        m_ValueTextField.requestFocus();
    }


    private static class SpinBoxFocusManager extends KeyAdapter
    {
        /** Moves focus to the text field when a tab is typed */
       private BaseSpinBox spinBox;
       SpinBoxFocusManager(final BaseSpinBox sb)
       {
           super();
           spinBox = sb;
       }

       public void keyTyped(final KeyEvent e)
        {
            // Key typed events normally carry VK_UNDEFINED as their key code, so the tab character
            // test is the one that matches.
            if((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyChar() == '\t'))
                spinBox.m_ValueTextField.requestFocus();
        }
    }


    /**
     * Text field holding the spin box value
     */
    private static class SpinBoxTextField extends JTextField
    {
        private BaseSpinBox spinBox;

        public boolean isManagingFocus()
        {
            return true;
        }


        /**
         * Constructor for the SpinBoxTextField objects
         *
         * @param parent The owning spin box
         */
        public SpinBoxTextField( BaseSpinBox parent )
        {
            // The document reaches the field through the parent's m_ValueTextField, so no text may
            // be inserted before that field is assigned.
            super( new SpinBoxDocument( parent ), null, 0 );
            spinBox = parent;
        }
    }


    /**
     * Document that only accepts text the owning spin box considers valid
     */
    static class SpinBoxDocument extends PlainDocument
    {
        private BaseSpinBox spinBox;

        /**
         * Constructor for the SpinBoxDocument objects
         *
         * @param parent The owning spin box
         */
        SpinBoxDocument( BaseSpinBox parent )
        {
            spinBox = parent;
        }


         public void insertString( int offset, String string,
                AttributeSet attributes ) throws BadLocationException
        {
            // Checked against the whole text as it would be after insertion. Removals are not
            // checked, so the field can still become empty.
            if ( spinBox.isAcceptableText( spinBox.m_ValueTextField.getText(), offset, string ) )
            {
                super.insertString( offset, string, attributes );
            }
        }
    }


    /**
     * Handles presses and releases of the arrow buttons
     */
    static class SpinnerMouseListener extends MouseAdapter
    {
        private BaseSpinBox spinBox;

        /**
         * Constructor for the SpinnerMouseListener objects
         *
         */
        SpinnerMouseListener( BaseSpinBox parent )
        {
            spinBox = parent;
        }


         public void mousePressed( MouseEvent e )
        {
            Component parent = ( Component ) ( e.getSource() );

            // Only the left button steps the value or starts the timer.
            if ( !SwingUtilities.isLeftMouseButton( e ) )
            {
                return;
            }
            // Stopping first ends any earlier repeat. Parsing next makes the first step start from
            // what the user typed.
            spinBox.m_ActionTimer.stop();
            spinBox.m_Direction = BaseSpinBox.DIRECTION_NONE;
            spinBox.parseValueString( spinBox.m_ValueTextField.getText() );
            if ( parent == spinBox.m_UpArrow )
            {
                spinBox.m_UpArrow.setBackground( spinBox.m_ButtonActiveColor );
                // A disabled arrow gets no immediate step.
                if ( spinBox.m_UpArrow.isEnabled() )
                {
                    spinBox.m_Direction = BaseSpinBox.DIRECTION_INCR;
                    spinBox.increaseValue();
                }
            }
            else if ( parent == spinBox.m_DownArrow )
            {
                spinBox.m_DownArrow.setBackground( spinBox.m_ButtonActiveColor );
                if ( spinBox.m_DownArrow.isEnabled() )
                {
                    spinBox.m_Direction = BaseSpinBox.DIRECTION_DECR;
                    spinBox.decreaseValue();
                }
            }
            // Starts after the immediate step. It repeats after 500 ms, then every 100 ms, until
            // release.
            spinBox.m_ActionTimer.start();
        }


        public void mouseReleased( MouseEvent e )
        {
            // A release stops repeating and resets both arrows, whichever one was pressed.
            spinBox.m_ActionTimer.stop();
            spinBox.m_UpArrow.setBackground( spinBox.m_ButtonIdleColor );
            spinBox.m_DownArrow.setBackground( spinBox.m_ButtonIdleColor );
        }
    }



    static class TextFieldFocusListener extends FocusAdapter
    {
        private BaseSpinBox spinBox;

        /**
         * Constructor for the TextFieldFocusListener objects
         *
         */
        TextFieldFocusListener( BaseSpinBox parent )
        {
            spinBox = parent;
        }

        public void focusLost( FocusEvent e )
        {
            // Typed text is committed whenever the field loses focus.
            spinBox.parseValueString( spinBox.m_ValueTextField.getText() );
        }
    }

    /**Sets the tool tip text of the value field*/
    public  void setToolTipText(final String toolTipText)
    {
        m_ValueTextField.setToolTipText(toolTipText);
    }

    /**Gets maximum number of characters that can be entered in this spin box, or zero to denote no limit*/
    public int getMaximumLength()
    {
        return m_MaximumLength;
    }

    /**Sets maximum number of characters that can be entered in this spin box, or zero for no limit*/
    public void setMaximumLength(final int max)
    {
        m_MaximumLength = max;
    }
}
