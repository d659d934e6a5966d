/*
 * Holds where an event's component sits, as an XDR discriminated union keyed by an event component
 * type. Decoding reads the type first and then only the one member that type selects, and encoding
 * writes them in the same order. A decode leaves every other field untouched, so a reused instance
 * can keep values from earlier decodes in fields the current type does not select. The no-argument
 * constructor builds the nested objects that decoding fills in place, and the copy constructor
 * shares those nested objects with its source.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class ComponentLocation
  implements XDRType, SYMbolAPIConstants
{
  /**
   * Discriminant; its value decides which single member below is read or written, and the rest are
   * ignored on the wire.
   */
  private EventComponentType eventComponentType;
  private TraySlot driveLoc;
  private TraySlot controllerLoc;
  private int batteryTray;
  private int fanTray;
  private int powerSupplyTray;
  private int enclosureTray;
  private int esmTray;
  private TraySlot chipLoc;
  private UserAssignedLabel label;
  private int groupNumber;
  private int portCruTray;

  /**
   * The nested members must be non-null before xdrDecode runs, because decoding fills the existing
   * objects in place instead of creating new ones.
   */
  public ComponentLocation()
  {
    this.eventComponentType = new EventComponentType();
    this.driveLoc = new TraySlot();
    this.controllerLoc = new TraySlot();
    this.chipLoc = new TraySlot();
    this.label = new UserAssignedLabel();
  }

  /**
   * The type, tray slots and label are the same objects as in the source, so decoding into one
   * instance changes what the other instance sees.
   */
  public ComponentLocation(ComponentLocation location) {
    this.eventComponentType = location.eventComponentType;
    this.driveLoc = location.driveLoc;
    this.controllerLoc = location.controllerLoc;
    this.batteryTray = location.batteryTray;
    this.fanTray = location.fanTray;
    this.powerSupplyTray = location.powerSupplyTray;
    this.enclosureTray = location.enclosureTray;
    this.esmTray = location.esmTray;
    this.chipLoc = location.chipLoc;

    this.label = location.label;

    this.groupNumber = location.groupNumber;
    this.portCruTray = location.portCruTray;
  }

  public int getBatteryTray()
  {
    return this.batteryTray;
  }

  public TraySlot getChipLoc() {
    return this.chipLoc;
  }

  public TraySlot getControllerLoc() {
    return this.controllerLoc;
  }

  public TraySlot getDriveLoc() {
    return this.driveLoc;
  }

  public int getEnclosureTray() {
    return this.enclosureTray;
  }

  public int getEsmTray() {
    return this.esmTray;
  }

  public EventComponentType getEventComponentType() {
    return this.eventComponentType;
  }

  public int getFanTray() {
    return this.fanTray;
  }

  public int getGroupNumber() {
    return this.groupNumber;
  }

  public UserAssignedLabel getLabel() {
    return this.label;
  }

  public int getPortCruTray() {
    return this.portCruTray;
  }

  public int getPowerSupplyTray() {
    return this.powerSupplyTray;
  }

  public void setBatteryTray(int batteryTray)
  {
    this.batteryTray = batteryTray;
  }

  public void setChipLoc(TraySlot chipLoc)
  {
    this.chipLoc = chipLoc;
  }

  public void setControllerLoc(TraySlot controllerLoc)
  {
    this.controllerLoc = controllerLoc;
  }

  public void setDriveLoc(TraySlot driveLoc)
  {
    this.driveLoc = driveLoc;
  }

  public void setEnclosureTray(int enclosureTray)
  {
    this.enclosureTray = enclosureTray;
  }

  public void setEsmTray(int esmTray)
  {
    this.esmTray = esmTray;
  }

  public void setEventComponentType(EventComponentType eventComponentType)
  {
    this.eventComponentType = eventComponentType;
  }

  public void setFanTray(int fanTray)
  {
    this.fanTray = fanTray;
  }

  public void setGroupNumber(int groupNumber)
  {
    this.groupNumber = groupNumber;
  }

  public void setLabel(UserAssignedLabel label)
  {
    this.label = label;
  }

  public void setPortCruTray(int portCruTray)
  {
    this.portCruTray = portCruTray;
  }

  public void setPowerSupplyTray(int powerSupplyTray)
  {
    this.powerSupplyTray = powerSupplyTray;
  }

  // Union: only the member selected by the component type is on the wire.
  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    // The discriminant has to come off the stream before the switch, since its value picks the
    // branch; for a fan location the stream holds the type int and then one fan tray int, eight
    // bytes in all with XDR's four-byte integers.
    this.eventComponentType.xdrDecode(xdr);
    switch (this.eventComponentType.getValue())
    {
    case EventComponentType.EVENT_COMP_TYPE_CONTROLLER:
      this.controllerLoc.xdrDecode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_DRIVE:
      this.driveLoc.xdrDecode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_POWER_SPLY:
      this.powerSupplyTray = xdr.getInt();
      break;
    case EventComponentType.EVENT_COMP_TYPE_FAN:
      this.fanTray = xdr.getInt();
      break;
    // Values 4, 5 and 6 carry no payload, so nothing follows the discriminant for them.
    case 4:
    case 5:
    case 6:
      break;
    case EventComponentType.EVENT_COMP_TYPE_BATTERY:
      this.batteryTray = xdr.getInt();
      break;
    case EventComponentType.EVENT_COMP_TYPE_ENCLOSURE:
      this.enclosureTray = xdr.getInt();
      break;
    case EventComponentType.EVENT_COMP_TYPE_CHIP:
      this.chipLoc.xdrDecode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_VOLUME:
      this.label.xdrDecode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_ESM:
      this.esmTray = xdr.getInt();
      break;
    case EventComponentType.EVENT_COMP_TYPE_PORT_CRU:
      this.portCruTray = xdr.getInt();
      break;
    case EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP:
      this.groupNumber = xdr.getInt();
    // UPS carries no payload, and a discriminant that matches no case also ends the decode after
    // the type alone, with no error raised.
    case EventComponentType.EVENT_COMP_TYPE_UPS:
    }
  }

  /**
   * Must mirror xdrDecode branch for branch; if one branch changes without the other, the peer
   * reads the wrong number of bytes for that type.
   */
  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    this.eventComponentType.xdrEncode(xdr);
    // Only the field selected by the current type is sent, so setting fanTray while the type says
    // battery writes the battery tray and the fan value never leaves this object.
    switch (this.eventComponentType.getValue())
    {
    case EventComponentType.EVENT_COMP_TYPE_CONTROLLER:
      this.controllerLoc.xdrEncode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_DRIVE:
      this.driveLoc.xdrEncode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_POWER_SPLY:
      xdr.putInt(this.powerSupplyTray);
      break;
    case EventComponentType.EVENT_COMP_TYPE_FAN:
      xdr.putInt(this.fanTray);
      break;
    case 4:
    case 5:
    case 6:
      break;
    case EventComponentType.EVENT_COMP_TYPE_BATTERY:
      xdr.putInt(this.batteryTray);
      break;
    case EventComponentType.EVENT_COMP_TYPE_ENCLOSURE:
      xdr.putInt(this.enclosureTray);
      break;
    case EventComponentType.EVENT_COMP_TYPE_CHIP:
      this.chipLoc.xdrEncode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_VOLUME:
      this.label.xdrEncode(xdr);
      break;
    case EventComponentType.EVENT_COMP_TYPE_ESM:
      xdr.putInt(this.esmTray);
      break;
    case EventComponentType.EVENT_COMP_TYPE_PORT_CRU:
      xdr.putInt(this.portCruTray);
      break;
    case EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP:
      xdr.putInt(this.groupNumber);
    case EventComponentType.EVENT_COMP_TYPE_UPS:
    }
  }
}
