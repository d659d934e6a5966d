package zaltevo.v0700api01.sam.scriptengine;

/**
 * Attribute carrying a boolean value, given as the image of the BOOLEAN token ("true" ignoring case).
 */
public class BooleanAttributeValuePair extends Attribute
{
  private boolean m_Value;

  public BooleanAttributeValuePair(int attributeType, String booleanImage) {
    super(attributeType);
    m_Value = Boolean.valueOf(booleanImage).booleanValue();
    return;
  }

  public boolean getValue() {
    return m_Value;
  }
}
