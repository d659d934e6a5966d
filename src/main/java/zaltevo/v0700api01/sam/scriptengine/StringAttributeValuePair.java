/*
 * Holds one String value tagged with an attribute type; the value stays null unless the
 * two-argument constructor or setValue supplies it.
 */
package zaltevo.v0700api01.sam.scriptengine;

public class StringAttributeValuePair extends Attribute
{
  private String m_Value;

  public StringAttributeValuePair() {
    super();
    return;
  }

  public StringAttributeValuePair(int attributeType) {
    super(attributeType);
    return;
  }

  public StringAttributeValuePair(int attributeType, String value) {
    super();
    setAttributeType(attributeType);
    m_Value = value;
    return;
  }

  public String getValue() {
    return m_Value;
  }

  public void setValue(String value) {
    m_Value = value;
    return;
  }
}
