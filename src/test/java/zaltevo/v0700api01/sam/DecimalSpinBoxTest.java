package zaltevo.v0700api01.sam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The arrows of a decimal spin box step by its increment. */
class DecimalSpinBoxTest
{
    @Test
    void arrowsStepByAnIncrementBelowOne()
    {
        DecimalSpinBox box = new DecimalSpinBox();
        box.setIncrement(0.5);
        box.setPosition(3);
        box.increaseValue();
        assertEquals(3.5, box.getValue());
        box.decreaseValue();
        box.decreaseValue();
        assertEquals(2.5, box.getValue());
    }
}
