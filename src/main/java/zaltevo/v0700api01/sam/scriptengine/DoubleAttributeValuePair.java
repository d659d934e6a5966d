/*
 * Holds one double value tagged with an attribute type, set directly or parsed from script text.
 */
package zaltevo.v0700api01.sam.scriptengine;

public class DoubleAttributeValuePair extends Attribute
{
  private double m_Value;

  public DoubleAttributeValuePair() {
    super();
    return;
  }

  public DoubleAttributeValuePair(int attributeType) {
    super(attributeType);
    return;
  }

  public DoubleAttributeValuePair(int attributeType, double value) {
    super();
    setAttributeType(attributeType);
    m_Value = value;
    return;
  }

  public DoubleAttributeValuePair(int attributeType, String val) {
    setAttributeType(attributeType);
    // Parsing follows Double rules, so "1e3" gives 1000.0, and text that is not a number throws
    // NumberFormatException.
    m_Value = (new Double(val)).doubleValue();
    return;
  }

  public double getValue() {
    return m_Value;
  }

  public void setValue(double value) {
    m_Value = value;
    return;
  }
}
