/*
 * Describes one NVSRAM byte attribute as an offset, a byte value and a mask, filled in by the
 * offset constructor or the setters.
 */
package zaltevo.v0700api01.sam.scriptengine;

public class NVSRAMAttribute extends Attribute
{
  private int m_Offset;
  private byte m_ByteValue;
  /**
   * The default (byte)0xff has all eight bits set, which reads as -1 when taken as a signed byte.
   */
  private byte m_Mask = (byte)0xff;

  public NVSRAMAttribute() {
    super();
    return;
  }

  public NVSRAMAttribute(int offset) {
    super();
    m_Offset = offset;
    // Attribute type code for an NVSRAM byte.
    setAttributeType(6);
    return;
  }

  public byte getMask() {
    return m_Mask;
  }

  public int getOffset() {
    return m_Offset;
  }

  public byte getValue() {
    return m_ByteValue;
  }

  public void setMask(byte mask)     {
    m_Mask = mask;
    return;
  }

  public void setOffset(int offset) {
    m_Offset = offset;
    return;
  }

  public void setValue(byte value) {
    m_ByteValue = value;
    return;
  }
}
