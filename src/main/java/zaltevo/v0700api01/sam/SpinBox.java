package zaltevo.v0700api01.sam;

import java.text.DecimalFormatSymbols;

/**
 *  SpinBox class - an  extension of the BaseSpinBox class.
 *
 *  Implements an integer SpinBox which rejects input containing
 *  the locale's minus sign.
 */
public class SpinBox extends BaseSpinBox
{
    /**
     * The defaults give a range of [0 .. 100] with a step of 1.
     */
    private int  m_Value;
    private int  m_Increment = 1;
    private int  m_MinimumValue;
    private int  m_MaximumValue = 100;
    /**
     * The sign is taken from the default locale once, at construction.
     */
    private char m_MinusSign;

    /**
     *  Constructs a SpinBox with a range of [0 .. 100] and a default
     *  position = 0.
     */
    public SpinBox() {
        super();

        // Get the minus sign for the locale we're using.
        DecimalFormatSymbols syms = new DecimalFormatSymbols();
	m_MinusSign = syms.getMinusSign();

        // m_Value is still 0 here, which is inside the default range, so no change event fires.
        // The text is still set to "0".
        setPosition( m_Value );
    }
    /**
     *   decreaseValue, decrease by increment.
     */
    public void decreaseValue() {
        setPosition( m_Value - m_Increment ); 
    }
    /**
     *   getValue, gets the position of the SpinBox
     *   @return position of the spinbox
     */
    public int getValue() { 
        return m_Value; 
    }
    /**
     *   increaseValue (position)
     */
    public void increaseValue() { 
        setPosition( m_Value + m_Increment );
    }

    /**
     * The added text must parse as an integer by itself, so an empty insertion is rejected. A
     * maximum length of 0 means no limit. The length check counts original plus added, whatever
     * the offset.
     */
    protected boolean isAcceptableText( String original, int offset, String added ) {
        boolean isAcceptable = false;
        int textLength = original.length() + added.length();

        try {
            new Integer( added );

            // If the input String does not contain a minus sign, and
            // the length of the new string does not exceed the maximum
            // length, we'll accept it, otherwise it's not acceptable.
            
            isAcceptable =
		( added.indexOf( m_MinusSign ) == -1 ) &&
		( ( getMaximumLength() == 0 ) || ( textLength <= getMaximumLength() ) );

        } catch ( java.lang.NumberFormatException e ) {
        }

        return isAcceptable;
    }
    /**
     *   parseValueString( String )
     *   Ensures that the current position is a valid number.
     */
    protected void parseValueString( String newText ) {
        // Empty or unparsable text falls back to the minimum. setPosition then clamps the result
        // to the range.
        int position = m_MinimumValue;

        if ( newText.length() > 0 ) {
            try {
                position = Integer.parseInt( newText );
	    } catch ( NumberFormatException e ) {
                position = m_MinimumValue;
	    }
	}

        setPosition( position );
    }
    /**
     *   setIncrement (increment) 
     */
    public void setIncrement( int incr ) {
        m_Increment = incr;
    }
    /**
     *   Sets the maximum value that the spinbox can have
     */
    public void setMaximum( int max ) {
        // This does not re-clamp the current value. The new bound applies from the next
        // setPosition.
        m_MaximumValue = max;
    }
    /**
     *   Sets the minimum value that the spinbox can have
     */
    public void setMinimum( int min ) {
        // This does not re-clamp the current value. The new bound applies from the next
        // setPosition.
        m_MinimumValue = min;
    }
    /**
     *   setPosition( position )
     *   Handles out of range values without worry of the user
     *   getting an exception.  Values are placed into the
     *   text box and the current position is set to the
     *   value provided.
     */
    public void setPosition( int position ) {
        // Out-of-range values are clamped, not rejected. With min 0 and max 100, setPosition(150)
        // gives 100 and setPosition(-5) gives 0.
        int current = m_Value;

        if ( position < m_MinimumValue ) {
            m_Value = m_MinimumValue;
        } else if ( position > m_MaximumValue ) {
            m_Value = m_MaximumValue;
        } else {
            m_Value = position;
        }

        // Force the text to display the new value.

        setText( Integer.toString( m_Value ) );

        if ( m_Value != current ) {
            // fire events to all ChangeListeners if (and only if) the value has been
            // modified.
            fireChangeEvent();
        }
    }
}
