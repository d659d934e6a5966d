package zaltevo.v0700api01.sam;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalSpinBox extends BaseSpinBox
{
    private double m_Value;
    private double m_Increment = 1.0;
    private double m_MinimumValue;
    private double m_MaximumValue = 100.0;

    private char m_DecimalSeparator;
    private char m_MinusSign;
    /**
     * Sets the formatter's fraction digits once in the constructor and the entry check's limit on
     * every check.
     */
    private int m_MaxDecimalDigits = 3;
    private DecimalFormatSymbols m_Symbols = new DecimalFormatSymbols();
    private DecimalFormat m_Formatter = new DecimalFormat();


    public void setMaximum(double max)
    {
        m_MaximumValue = max;
    }


    public void setMinimum(double min)
    {
        m_MinimumValue = min;
    }


    public void setIncrement(double increment)
    {
        m_Increment = increment;
    }

    public double getValue()
    {
        return m_Value;
    }


    /**
     * Clamps to the minimum and maximum, for example 150 becomes 100. The text is always
     * rewritten, but a change event fires only when the value differs.
     */
    public void setPosition(double value)
    {
        double oldValue = m_Value;

        if (value < m_MinimumValue)
        {
            m_Value = m_MinimumValue;
        }
        else if (value > m_MaximumValue)
        {
            m_Value = m_MaximumValue;
        }
        else
        {
            m_Value = value;
        }

        setText(m_Formatter.format(m_Value));

        if (m_Value != oldValue)
        {
            fireChangeEvent();
        }
    }


    protected boolean isAcceptableText(String current, int offset,
                                                    String insert)
    {
        boolean valid;
        StringBuffer newText;

        String testString;
        int decimalSeperatorIndex;

        valid = false;
        // The insertion is applied to the current text, so inserting "1" at offset 0 into "23"
        // tests "123".
        newText = new StringBuffer(current);
        newText.insert(offset, insert);

        // a leading decimal separator gets a zero in front of it
        if (newText.charAt(0) == m_DecimalSeparator)
        {
            newText.insert(0, '0');
        }

        testString = newText.toString();
        decimalSeperatorIndex = testString.indexOf(m_DecimalSeparator);

        try
        {
            new Double(testString.replace(m_DecimalSeparator, '.')).doubleValue();

            // Only unsigned numbers.
            if (testString.indexOf(m_MinusSign) == -1)
            {
                // only limit width when a maximum length is set.
                if ((getMaximumLength() == 0) || (testString.length() <=
                        getMaximumLength()))
                {
                    // only check the fraction digits if a decimal separator is found.
                    if ( (decimalSeperatorIndex < 0) || ((testString.length() -
                            decimalSeperatorIndex - 1) <= m_MaxDecimalDigits))
                    {
                        valid = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            valid = false;
        }

        return valid;
    }


    protected void parseValueString(String string)
    {
        double number;

        // Empty or unparseable text falls back to the minimum.
        number = m_MinimumValue;
        if (string.length() > 0)
        {
            try
            {
                number = Double.valueOf(string.replace(m_DecimalSeparator, '.')).doubleValue();
            }
            catch (NumberFormatException e)
            {
                number = m_MinimumValue;
            }
        }
        setPosition(number);
    }


    public void increaseValue()
    {
        double value;

        value = m_Value + m_Increment;
        // Whole increments snap to whole numbers: 2.5 with an increment of 1 becomes floor(3.5) = 3.
        // An increment below one steps by itself, as snapping would undo the step.
        setPosition(m_Increment < 1 ? value : Math.floor(value));
    }


    public void decreaseValue()
    {
        double value;

        value = m_Value - m_Increment;
        // A value below the increment drops to 0, which setPosition then clamps to the minimum.
        // Otherwise a whole increment snaps, 4.5 becoming ceil(3.5) = 4, and one below one steps by itself.
        if (m_Value < m_Increment)
        {
            value = 0;
        }
        else if (m_Increment >= 1)
        {
            value = Math.ceil(value);
        }
        setPosition(value);
    }


    /**
     * Constructor for the DecimalSpinBox object
     *
     */
    public DecimalSpinBox()
    {
        super();
        // Taken from the default locale when the box is built.
        m_DecimalSeparator = m_Symbols.getDecimalSeparator();
        m_MinusSign = m_Symbols.getMinusSign();
        m_Formatter.setMinimumFractionDigits(m_MaxDecimalDigits);
        m_Formatter.setMaximumFractionDigits(m_MaxDecimalDigits);
        m_Formatter.setMinimumIntegerDigits(1);
        m_Formatter.setGroupingUsed(false);
        // Shows the initial value with three fraction digits. No change event fires because the
        // value is unchanged.
        setPosition(m_Value);
    }
}
