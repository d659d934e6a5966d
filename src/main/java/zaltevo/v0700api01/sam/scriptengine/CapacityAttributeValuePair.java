/*
 * Pairs a numeric size with an optional unit word for a script attribute and converts the pair to
 * bytes: getCapacity compares the unit, ignoring case, with the localized byte, KB, MB, GB and TB
 * strings from Resource and multiplies by 1024 once per step above bytes.
 */
package zaltevo.v0700api01.sam.scriptengine;

public class CapacityAttributeValuePair extends Attribute
{
  public static final int KILO_BYTES = 1024;
  public static final int MEGA_BYTES = 1024 * 1024;
  public static final int GIGA_BYTES = 1024 * 1024 * 1024;
  /**
   * The operands are cast to long first because 2^40 is beyond the int range; GIGA_BYTES, at 2^30,
   * still fits in an int.
   */
  public static final long TERA_BYTES = ((long)1024) * ((long)1024 * (long)1024 * (long)1024);

  private double m_Value;
  private String m_CapacityModifier;

  public CapacityAttributeValuePair() {
    super();
    return;
  }

  public CapacityAttributeValuePair(int attributeType) {
    super(attributeType);
    return;
  }

  public CapacityAttributeValuePair(int attributeType, double value) {
    super();
    setAttributeType(attributeType);
    m_Value = value;
    return;
  }

  public long getCapacity() {
    long capacity = 0;
    double twoToTen = 1024.0f;

    // No unit means bytes, truncated toward zero, so 2.9 gives 2.
    if (m_CapacityModifier == null) {
      // Assume bytes.
      return (long)m_Value;
    }
    else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_BYTES"))) {
      capacity = (long)m_Value;
    }
    else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_KB"))) {
      // For example 1.5 with the KB string gives 1.5 * 1024 = 1536.
      capacity = (long)(m_Value * twoToTen);
    }
    else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_MB"))) {
      capacity = (long)(m_Value * twoToTen * twoToTen);
    }
    else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_GB"))) {
      capacity = (long)(m_Value * twoToTen * twoToTen * twoToTen);
    }
    else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_TB"))) {
      capacity = (long)(m_Value * twoToTen * twoToTen * twoToTen * twoToTen);
    }

    // A unit matching none of the five strings leaves capacity at 0.
    return capacity;
  }

  public String getCapacityModifier() {
    return m_CapacityModifier;
  }

  public double getValue() {
    return m_Value;
  }

  public void setCapacityModifier(String capacityModifier) {
    m_CapacityModifier = capacityModifier;
    return;
  }

  public void setValue(double value)   {
    m_Value = value;
    return;
  }
}
