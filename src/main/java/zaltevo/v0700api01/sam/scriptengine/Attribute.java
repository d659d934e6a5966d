package zaltevo.v0700api01.sam.scriptengine;

/**
 * Base of every attribute a script statement carries; holds only the attribute's type code.
 */
public class Attribute
{
  private int m_AttributeType;

  public Attribute() {
    super();
    return;
  }

  public Attribute(int attributeType) {
    super();
    m_AttributeType = attributeType;
    return;
  }

  public int getAttributeType() {
    return m_AttributeType;
  }

  public void setAttributeType(int attributeType) {
    m_AttributeType = attributeType;
    return;
  }
}
