/*
 * Holds one int value tagged with an attribute type; the two-argument constructor sets both, while
 * the others leave the value 0 until setValue is called.
 */
package zaltevo.v0700api01.sam.scriptengine;

public class IntegerAttributeValuePair extends Attribute
{
  private int m_Value;

  public IntegerAttributeValuePair() {
    super();
    return;
  }

  public IntegerAttributeValuePair(int attributeType) {
    super(attributeType);
    return;
  }

  public IntegerAttributeValuePair(int attributeType, int value) {
    super();
    setAttributeType(attributeType);
    m_Value = value;
    return;
  }

  public int getValue() {
    return m_Value;
  }

  public void setValue(int value) {
    m_Value = value;
    return;
  }
}
