/*
 * Carries one controller's full description for the XDR wire. xdrDecode and xdrEncode walk the
 * fields in one fixed order: flag, status, reference, location, the text fields, the date, the
 * memory sizes, four counted arrays, and then two reserved byte blocks. Nested status, reference
 * and location objects are decoded in place, while the strings and arrays are replaced with new
 * values on each decode. Any change to the field order has to be made in both methods, or the peer
 * reads every later field from the wrong offset.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class Controller
  implements XDRType, SYMbolAPIConstants
{
  private boolean active;
  private ControllerStatus status;
  private ControllerRef controllerRef;
  private Location physicalLocation;
  private String manufacturer;
  private long manufacturerDate;
  private String appVersion;
  private String bootVersion;
  private String productID;
  private String serialNumber;
  private String boardID;
  private int cacheMemorySize;
  private int processorMemorySize;
  private IOInterfaceTypeData[] hostInterfaces;
  private IOInterfaceTypeData[] driveInterfaces;
  private NetInterfaceTypeData[] netInterfaces;
  private InventoryItem[] inventory;
  private byte[] reserved1;
  private byte[] reserved2;

  /**
   * Only the three nested objects that xdrDecode fills in place are created; the strings, the
   * arrays and the reserved bytes stay null until they are set or decoded.
   */
  public Controller()
  {
    this.status = new ControllerStatus();
    this.controllerRef = new ControllerRef();
    this.physicalLocation = new Location();
  }

  /**
   * Shallow copy: the nested objects and the arrays are shared with the source, so changing an
   * array element or decoding into the status object shows through both instances.
   */
  public Controller(Controller controller) {
    this.active = controller.active;
    this.status = controller.status;
    this.controllerRef = controller.controllerRef;
    this.physicalLocation = controller.physicalLocation;
    this.manufacturer = controller.manufacturer;
    this.manufacturerDate = controller.manufacturerDate;
    this.appVersion = controller.appVersion;
    this.bootVersion = controller.bootVersion;
    this.productID = controller.productID;
    this.serialNumber = controller.serialNumber;
    this.boardID = controller.boardID;
    this.cacheMemorySize = controller.cacheMemorySize;
    this.processorMemorySize = controller.processorMemorySize;
    this.hostInterfaces = controller.hostInterfaces;
    this.driveInterfaces = controller.driveInterfaces;
    this.netInterfaces = controller.netInterfaces;
    this.inventory = controller.inventory;
    this.reserved1 = controller.reserved1;
    this.reserved2 = controller.reserved2;
  }

  public boolean getActive() {
    return this.active;
  }

  public String getAppVersion() {
    return this.appVersion;
  }

  public String getBoardID() {
    return this.boardID;
  }

  public String getBootVersion() {
    return this.bootVersion;
  }

  public int getCacheMemorySize() {
    return this.cacheMemorySize;
  }

  public ControllerRef getControllerRef() {
    return this.controllerRef;
  }

  public IOInterfaceTypeData[] getDriveInterfaces() {
    return this.driveInterfaces;
  }

  public IOInterfaceTypeData[] getHostInterfaces() {
    return this.hostInterfaces;
  }

  public InventoryItem[] getInventory() {
    return this.inventory;
  }

  public String getManufacturer() {
    return this.manufacturer;
  }

  public long getManufacturerDate() {
    return this.manufacturerDate;
  }

  public NetInterfaceTypeData[] getNetInterfaces() {
    return this.netInterfaces;
  }

  public Location getPhysicalLocation() {
    return this.physicalLocation;
  }

  public int getProcessorMemorySize() {
    return this.processorMemorySize;
  }

  public String getProductID() {
    return this.productID;
  }

  public byte[] getReserved1() {
    return this.reserved1;
  }

  public byte[] getReserved2() {
    return this.reserved2;
  }

  public String getSerialNumber() {
    return this.serialNumber;
  }

  public ControllerStatus getStatus() {
    return this.status;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public void setAppVersion(String appVersion)
  {
    this.appVersion = appVersion;
  }

  public void setBoardID(String boardID)
  {
    this.boardID = boardID;
  }

  public void setBootVersion(String bootVersion)
  {
    this.bootVersion = bootVersion;
  }

  public void setCacheMemorySize(int cacheMemorySize)
  {
    this.cacheMemorySize = cacheMemorySize;
  }

  public void setControllerRef(ControllerRef controllerRef)
  {
    this.controllerRef = controllerRef;
  }

  public void setDriveInterfaces(IOInterfaceTypeData[] driveInterfaces)
  {
    this.driveInterfaces = driveInterfaces;
  }

  public void setHostInterfaces(IOInterfaceTypeData[] hostInterfaces)
  {
    this.hostInterfaces = hostInterfaces;
  }

  public void setInventory(InventoryItem[] inventory)
  {
    this.inventory = inventory;
  }

  public void setManufacturer(String manufacturer)
  {
    this.manufacturer = manufacturer;
  }

  public void setManufacturerDate(long manufacturerDate)
  {
    this.manufacturerDate = manufacturerDate;
  }

  public void setNetInterfaces(NetInterfaceTypeData[] netInterfaces)
  {
    this.netInterfaces = netInterfaces;
  }

  public void setPhysicalLocation(Location physicalLocation)
  {
    this.physicalLocation = physicalLocation;
  }

  public void setProcessorMemorySize(int processorMemorySize)
  {
    this.processorMemorySize = processorMemorySize;
  }

  public void setProductID(String productID)
  {
    this.productID = productID;
  }

  public void setReserved1(byte[] reserved1)
  {
    this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2)
  {
    this.reserved2 = reserved2;
  }

  public void setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
  }

  public void setStatus(ControllerStatus status)
  {
    this.status = status;
  }

  public void xdrDecode(XDRInputStream xdr)
    throws RPCError
  {
    // This order is the wire contract and must match xdrEncode field for field.
    this.active = xdr.getBoolean();
    this.status.xdrDecode(xdr);
    this.controllerRef.xdrDecode(xdr);
    this.physicalLocation.xdrDecode(xdr);
    this.manufacturer = xdr.getString();
    // Read as a 64-bit XDR hyper, eight bytes, and kept as the raw long with no conversion.
    this.manufacturerDate = xdr.getLong();
    this.appVersion = xdr.getString();
    this.bootVersion = xdr.getString();
    this.productID = xdr.getString();
    this.serialNumber = xdr.getString();
    this.boardID = xdr.getString();
    this.cacheMemorySize = xdr.getInt();
    this.processorMemorySize = xdr.getInt();
    // Each array arrives as an element count followed by that many records; a count of 2 builds
    // two new IOInterfaceTypeData objects and decodes them one after the other.
    int i = xdr.getInt();
    this.hostInterfaces = new IOInterfaceTypeData[i];
    for (int j = 0; j < i; j++) {
      this.hostInterfaces[j] = new IOInterfaceTypeData();
      this.hostInterfaces[j].xdrDecode(xdr);
    }
    i = xdr.getInt();
    this.driveInterfaces = new IOInterfaceTypeData[i];
    for (int j = 0; j < i; j++) {
      this.driveInterfaces[j] = new IOInterfaceTypeData();
      this.driveInterfaces[j].xdrDecode(xdr);
    }
    i = xdr.getInt();
    this.netInterfaces = new NetInterfaceTypeData[i];
    for (int j = 0; j < i; j++) {
      this.netInterfaces[j] = new NetInterfaceTypeData();
      this.netInterfaces[j].xdrDecode(xdr);
    }
    i = xdr.getInt();
    this.inventory = new InventoryItem[i];
    for (int j = 0; j < i; j++) {
      this.inventory[j] = new InventoryItem();
      this.inventory[j].xdrDecode(xdr);
    }
    // The first block is exactly 12 bytes with no length prefix, so both sides must agree on that
    // size; the second carries its own length.
    this.reserved1 = xdr.getFixedOpaque(12);
    this.reserved2 = xdr.getVariableOpaque();
  }

  public void xdrEncode(XDROutputStream xdr)
    throws RPCError
  {
    xdr.putBoolean(this.active);
    this.status.xdrEncode(xdr);
    this.controllerRef.xdrEncode(xdr);
    this.physicalLocation.xdrEncode(xdr);
    xdr.putString(this.manufacturer);
    xdr.putLong(this.manufacturerDate);
    xdr.putString(this.appVersion);
    xdr.putString(this.bootVersion);
    xdr.putString(this.productID);
    xdr.putString(this.serialNumber);
    xdr.putString(this.boardID);
    xdr.putInt(this.cacheMemorySize);
    xdr.putInt(this.processorMemorySize);
    // A null array is sent as count 0, so it comes back from a decode as an empty array rather
    // than null.
    int i = this.hostInterfaces == null ? 0 : this.hostInterfaces.length;
    xdr.putInt(i);
    for (int j = 0; j < i; j++) {
      this.hostInterfaces[j].xdrEncode(xdr);
    }
    i = this.driveInterfaces == null ? 0 : this.driveInterfaces.length;
    xdr.putInt(i);
    for (int j = 0; j < i; j++) {
      this.driveInterfaces[j].xdrEncode(xdr);
    }
    i = this.netInterfaces == null ? 0 : this.netInterfaces.length;
    xdr.putInt(i);
    for (int j = 0; j < i; j++) {
      this.netInterfaces[j].xdrEncode(xdr);
    }
    i = this.inventory == null ? 0 : this.inventory.length;
    xdr.putInt(i);
    for (int j = 0; j < i; j++) {
      this.inventory[j].xdrEncode(xdr);
    }
    // The 12 here has to match the size passed to getFixedOpaque in xdrDecode.
    xdr.putFixedOpaque(this.reserved1, 12);
    xdr.putVariableOpaque(this.reserved2);
  }
}
