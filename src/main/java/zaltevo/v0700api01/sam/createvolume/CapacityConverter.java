/*
 * Converts capacities between byte counts and the chosen capacity unit, which it learns from unit
 * change events. Each unit string becomes a divisor through CreateVolumeConstants.getDivisorFor.
 * Byte counts are divided by that divisor for display, and entered amounts are multiplied by it
 * and rounded up to whole bytes. The current unit belongs to each instance, while the previous
 * unit is a static field that all instances share.
 */
package zaltevo.v0700api01.sam.createvolume;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class CapacityConverter implements CapacityUnitsChangeListener {

    private String m_CapacityUnits = CreateVolumeConstants.DEFAULT_CAPACITY_UNITS;
    /**
     * Static, so every converter writes it on a change; it holds the unit that was in effect
     * before the latest change on any instance.
     */
    private static String m_OldCapacityUnits = CreateVolumeConstants.DEFAULT_CAPACITY_UNITS;

    public void capacityUnitsChanged(CapacityUnitsChangedEvent event) {
        // The outgoing unit is saved before it is replaced, so the old-unit conversions read the
        // earlier unit rather than the new one.
        m_OldCapacityUnits = m_CapacityUnits;
        m_CapacityUnits = event.getCapacityUnits();
    }

    public long convertFromCurrentCapacityUnits(double capacity) {
        // Rounds up to whole bytes: with a divisor of 1073741824, 1.5 gives 1610612736, and 0.0001
        // gives ceil(107374.1824) = 107375.
        return ((long) Math.ceil(capacity * ((double) CreateVolumeConstants.getDivisorFor(m_CapacityUnits))));
    }

    public long convertFromCurrentCapacityUnits(String capacity) {
        // Text that does not parse as a number throws NumberFormatException before any conversion
        // takes place.
        return (convertFromCurrentCapacityUnits((new Double(capacity)).doubleValue()));
    }

    public static long convertFromOldCapacityUnits(double capacity) {
        return ((long) Math.ceil(capacity * ((double) CreateVolumeConstants.getDivisorFor(m_OldCapacityUnits))));
    }

    public static long convertFromOldCapacityUnits(String capacity) {
        return (convertFromOldCapacityUnits((new Double(capacity)).doubleValue()));
    }

    public static String convertToDefaultString(double capacity) {
        return (performConversion(capacity, ((double) CreateVolumeConstants.getDivisorFor(CreateVolumeConstants.DEFAULT_CAPACITY_UNITS))));
    }

    public static String convertToDefaultString(long capacity) {
        return (convertToDefaultString((double) capacity));
    }

    public double convertToDouble(long capacity) {
        // Plain division with no rounding, so it undoes the multiply-and-ceil step only up to that
        // rounding.
        return (((double) capacity) / ((double) CreateVolumeConstants.getDivisorFor(m_CapacityUnits)));
    }

    public String convertToString(double capacity) {
        return (performConversion(capacity, ((double) CreateVolumeConstants.getDivisorFor(m_CapacityUnits))));
    }

    public String convertToString(long capacity) {
        return (convertToString((double) capacity));
    }

    public String getCapacityUnitsAsString() {
        return m_CapacityUnits;
    }

    public static String getDefaultCapacityUnitsAsString() {
        return CreateVolumeConstants.DEFAULT_CAPACITY_UNITS;
    }

    //
    // Private static methods
    //

    // Formats capacity / divisor with exactly three fraction digits
    private static String performConversion(double capacity, double divisor) {
        DecimalFormat df = null;
        double quotient = capacity / divisor;

        // The instance comes from the default locale, so digit grouping and the decimal separator
        // follow that locale.
        df = (DecimalFormat) NumberFormat.getInstance();
        // Equal minimum and maximum fix the output at that many fraction digits: 1610612736 over
        // 1073741824 prints as 1.500 in an English locale.
        df.setMinimumFractionDigits(CreateVolumeConstants.MAX_DECIMAL_DIGITS);
        df.setMaximumFractionDigits(CreateVolumeConstants.MAX_DECIMAL_DIGITS);

        return (df.format(quotient));
    }
}
