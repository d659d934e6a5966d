/*
 * Turns a storage array's configuration into one indented plain-text report. getProfileString
 * reads every list from the facade's StorageArrayInfo and calls the section writers in a fixed
 * order: summary, controllers, volume groups, volumes, drives, trays, then partitions. Each writer
 * appends to one shared StringBuffer. The summary step fills a groups Vector that the group step
 * sorts, and the group step fills a volumes Vector that the volume step drains, so this order must
 * hold. getHostInterfaces caches host interface lists for the slot 1 and slot 2 controllers and
 * should run before the report is built.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.ComponentInfo;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.util.BackgroundTaskComplete;
import zaltevo.v0700api01.sam.util.SamUtilities;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.ComponentStatus;
import zaltevo.v0700api01.symbol.ComponentType;
import zaltevo.v0700api01.symbol.ControllerStatus;
import zaltevo.v0700api01.symbol.DriveStatus;
import zaltevo.v0700api01.symbol.DriveType;
import zaltevo.v0700api01.symbol.FibreDriveAddressInfo;
import zaltevo.v0700api01.symbol.FibreInterfaceInfo;
import zaltevo.v0700api01.symbol.FibreTopologyType;
import zaltevo.v0700api01.symbol.IOInterfaceType;
import zaltevo.v0700api01.symbol.IOInterfaceTypeData;
import zaltevo.v0700api01.symbol.MinihubType;
import zaltevo.v0700api01.symbol.NetInterfaceType;
import zaltevo.v0700api01.symbol.NetInterfaceTypeData;
import zaltevo.v0700api01.symbol.SACache;
import zaltevo.v0700api01.symbol.SAInfo;
import zaltevo.v0700api01.symbol.SCSIInterfaceInfo;
import zaltevo.v0700api01.symbol.TrayType;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UserAssignedLabel;
import zaltevo.v0700api01.symbol.VolumeGroup;
import zaltevo.v0700api01.symbol.VolumeStatus;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Implements BackgroundTaskComplete with empty done and handleException bodies; all report work
 * happens in getProfileString.
 */
public class Profile implements BackgroundTaskComplete
{
  /**
   * Source of all array data; set once by the constructor and read by getHostInterfaces and
   * getProfileString.
   */
  private StorageArrayFacade m_Facade;
  /**
   * Platform line separator, appended after every report line and used alone for blank separator
   * lines.
   */
  static final String m_NewLine = System.getProperty("line.separator");
  /**
   * One indentation step; addStringBuffer prepends it once per level, so level 3 gives nine
   * spaces.
   */
  static final String m_Indent = "   ";
  // Byte flags as the constants for possibly multiple drive statuses.
  public static final byte DRIVE_OPTIMAL = (byte) 0x01;
  public static final byte DRIVE_HOTSPARE = (byte) 0x02;
  /**
   * Set when the drive belongs to a volume group; combined with HOTSPARE it separates standby (hot
   * spare only, 2 or 3) from in-use (both, 6 or 7).
   */
  public static final byte DRIVE_ASSIGNED = (byte) 0x04;
  /**
   * Not combined with bits 0 to 2: calculateDriveStatus returns exactly this value for a replaced
   * drive, so callers can match it as its own case beside the codes 0 to 7.
   */
  public static final byte DRIVE_REPLACED = (byte) 0x08;
  // These are the displayed status symbols, which map to drive statuses.
  public static final byte DRIVE_UNASSSIGNED_ATTENTION = 0;
  public static final byte DRIVE_UNASSSIGNED_OPTIMAL = 1;
  public static final byte DRIVE_HOTSPARE_STANDBY_ATTENTION = 2;
  public static final byte DRIVE_HOTSPARE_STANDBY_OPTIMAL = 3;
  public static final byte DRIVE_ASSSIGNED_ATTENTION = 4;
  public static final byte DRIVE_ASSSIGNED_OPTIMAL = 5;
  /**
   * Each code is the sum of the flag bits above; for example 6 is ASSIGNED 4 plus HOTSPARE 2 with
   * the OPTIMAL bit clear.
   */
  public static final byte DRIVE_HOTSPARE_INUSE_ATTENTION = 6;
  public static final byte DRIVE_HOTSPARE_INUSE_OPTIMAL = 7;
  /**
   * Host interfaces fetched by getHostInterfaces for the slot 1 controller. It stays null until
   * that call, or becomes null if the fetch threw, and addControllerInterfaceData then falls back
   * to the controller's own list.
   */
  private IOInterfaceTypeData[] m_HostInterfaceListA;
  /**
   * Same as the slot 1 list, for the controller in slot 2.
   */
  private IOInterfaceTypeData[] m_HostInterfaceListB;

  // "After" cache flush settings.
  public static final String[] m_WriteCacheAfter = { "0.00", "0.25", "0.50",
      "0.75", "1.00", "1.50", "2.00", "5.00", "10.00", "20.00", "60.00",
      "120.00", "300.00", "1200.00", "3600.00",
      Resource.getString("VOLUME_PROP_NO_LIMIT") };

  /**
   * Hard address value that makes currentIDToString print a not-applicable text instead of an ID.
   */
  public static final int N_PORT_ONLY = 0x7E;
  /**
   * Loop ID that currentIDToString prints as a bare decimal, without the slash and hex suffix.
   */
  public static final int SET_DURING_INITIALIZATION = 0x7F;

  /**
   * Lower bound, in seconds since the epoch, for a drive manufacture date to be printed; smaller
   * values, including zero, print as not available.
   */
  private static final long SECONDS_FROM_1_1_1970_UNTIL_1_1_1985 = 476085600L;

  /**
   * Only stores the facade; no array data is read until getHostInterfaces or getProfileString
   * runs.
   */
  public Profile(StorageArrayFacade facade)
  {
    m_Facade = facade;
  }

  /**
   * Writes a cluster heading, then every host whose getClusterInfo is this same object, one level
   * deeper. The match is by reference, not equals. messageArgument is the caller's scratch array:
   * slot 0 is overwritten here and again inside addHost.
   */
  private void addCluster(ClusterInfo cluster, HostInfo[] hostInfos, HostPortInfo[] hostPortInfos, StringBuffer textData, boolean clusterInSuccession, int indentLevel, Object[] messageArgument, String[] hostPortTypes)
  {
    StringBuffer stringBuf = null;

    messageArgument[0] = cluster.getClusterLabel();

    // The caller passes !isSAControlled, so user-defined clusters get the TOPLEVEL resource and
    // clusters in the default group get the plain form.
    if (clusterInSuccession)
    {
      stringBuf = createString("PROFILE_CLUSTER_TOPLEVEL", messageArgument);
    }
    else
    {
      stringBuf = createString("PROFILE_CLUSTER", messageArgument);
    }

    addStringBuffer(stringBuf, indentLevel, textData);

    // Add its hosts, if available...
    for (int hostCnt = 0; hostCnt < hostInfos.length; hostCnt++)
    {
      // Hosts in another cluster or in none are skipped here; addTopologyFamily writes the
      // unclustered hosts separately.
      if (hostInfos[hostCnt].getClusterInfo() == cluster)
      {
        addHost(hostInfos[hostCnt], hostPortInfos, textData, false, indentLevel+1, messageArgument, hostPortTypes);
      }
    }
  }

  /**
   * Writes the controllers section: a heading, then for each controller its property lines, its
   * interface lines and a blank line. The array is copied first so that the reordering below
   * leaves the caller's array untouched.
   */
  private void addControllerInfo(ControllerInfo[] controllers, StringBuffer textData)
  {
    StringBuffer stringBuf = null;
    ControllerInfo[] orderedControllers = new ControllerInfo[controllers.length];

    stringBuf = createString("PROFILE_CONTROLLERS", null);
    addStringBuffer(stringBuf, 0, textData);

    // We'll arrange them from left to right for the display.
    for (int controllerNum = 0; controllerNum < controllers.length; controllerNum++)
    {
      orderedControllers[controllerNum] = controllers[controllerNum];
    }

    // Reordering by slot applies only to exactly two controllers that both have a physical
    // location. One controller, three or more, or a missing location keeps the input order.
    // Example: slots 2 and 1 are swapped so slot 1 prints first.
    if ( (orderedControllers.length == 2) && (orderedControllers[0].getPhysicalLocation() != null) && (orderedControllers[1].getPhysicalLocation() != null) )
    {
      if (orderedControllers[0].getPhysicalLocation().getSlot() > orderedControllers[1].getPhysicalLocation().getSlot())
      {
        ControllerInfo temp;

        temp = orderedControllers[0];
        orderedControllers[0] = orderedControllers[1];
        orderedControllers[1] = temp;
      }
    }

    // Every controller gets an entry, removed ones included; for those, getControllerProperties
    // returns an empty Vector and addControllerInterfaceData writes nothing.
    for (int controllerNo = 0; controllerNo < orderedControllers.length; controllerNo++)
    {
      Vector currControllerProperties;

      currControllerProperties = getControllerProperties(orderedControllers[controllerNo]);
      for (int propertyNum = 0; propertyNum < currControllerProperties.size(); propertyNum++)
      {
        StringBuffer currProperty = (StringBuffer) currControllerProperties.elementAt(propertyNum);

        // The first property, the location line, heads the controller at indent 1. The remaining
        // properties nest under it at indent 2. A removed controller yields no properties,
        // but the blank separator line is still written.
        if (propertyNum == 0)
        {
          addStringBuffer(currProperty, 1, textData);
        }
        else
        {
          addStringBuffer(currProperty, 2, textData);
        }
      }

      // Interface lines go at indents 2 and 3, so they appear nested under the location heading
      // written at indent 1.
      addControllerInterfaceData(orderedControllers[controllerNo], textData);

      textData.append(m_NewLine);

    }

  }

  /**
   * Writes drive-side channel and ID lines, then host-side interface lines. Host interfaces come
   * from the cached slot 1 or slot 2 list when it is set. Otherwise a notice line is written and
   * the controller's own getHostInterfaces result is used.
   */
  private void addControllerInterfaceData(ControllerInfo controller, StringBuffer textData)
  {
    Object[] messageArgument = new Object[1];
    StringBuffer stringBuf = null;

    // Removed (MISSING) controllers produce no interface lines at all.
    if ( (controller != null) && (controller.getStatus().getValue() != ControllerStatus.CONT_STAT_REMOVED) )
    { // MISSING controllers are not available.

      IOInterfaceTypeData[] hostInterfaces = null;
      // Only Fibre Channel and SCSI drive interfaces produce output; other interface types are
      // passed over without a line.
      IOInterfaceTypeData[] driveInterfaces = controller.getDriveInterfaces();

      for (int i = 0; i < driveInterfaces.length; i++)
      {
        if (driveInterfaces[i].getInterfaceType().getValue() == IOInterfaceType.IO_IF_FC)
        {
          FibreInterfaceInfo fibreInfo = driveInterfaces[i].getFibre();

          stringBuf = createString("PROFILE_CONTROLLER_DRIVE_IF_FIBRE", null);
          addStringBuffer(stringBuf, 2, textData);
          messageArgument[0] = Integer.toString(fibreInfo.getChannel());
          stringBuf = createString("PROFILE_CONTROLLER_CHANNEL", messageArgument);
          addStringBuffer(stringBuf, 3, textData);

          // The drive-side Fibre ID is the raw loop ID, while the host side below formats its ID
          // through currentIDToString.
          messageArgument[0] = Integer.toString(fibreInfo.getLoopID());
          stringBuf = createString("PROFILE_CNTRL_CURRENT_ID", messageArgument);
          addStringBuffer(stringBuf, 3, textData);
        }
        else if (driveInterfaces[i].getInterfaceType().getValue() == IOInterfaceType.IO_IF_SCSI)
        {
          SCSIInterfaceInfo scsiInfo = driveInterfaces[i].getScsi();

          stringBuf = createString("PROFILE_CONTROLLER_DRIVE_IF_SCSI", null);
          addStringBuffer(stringBuf, 2, textData);
          messageArgument[0] = Integer.toString(scsiInfo.getChannel());
          stringBuf = createString("PROFILE_CONTROLLER_CHANNEL", messageArgument);
          addStringBuffer(stringBuf, 3, textData);

          messageArgument[0] = Integer.toString(scsiInfo.getScsiID());
          stringBuf = createString("PROFILE_CNTRL_CURRENT_ID", messageArgument);
          addStringBuffer(stringBuf, 3, textData);
        }
      }

      // The slot decides which cache applies. A controller in any other slot, or one whose cache
      // is null, always takes the fallback branch.
      if ( (controller.getLocationInfo().getSlot() == 1) && (m_HostInterfaceListA != null) )
      { hostInterfaces = m_HostInterfaceListA; }
      else if ( (controller.getLocationInfo().getSlot() == 2) && (m_HostInterfaceListB != null) )
      { hostInterfaces = m_HostInterfaceListB; }
      else
      {
        // A blank line precedes the notice so it stands apart from the drive interface lines
        // above.
        textData.append(m_NewLine);
        stringBuf = new StringBuffer(Resource.getString("PROFILE_HOST_IF_OLD_DATA"));
        addStringBuffer(stringBuf, 2, textData);
        hostInterfaces = controller.getHostInterfaces();
      }

      // A null or empty host list writes nothing more for this controller.
      if (hostInterfaces != null && hostInterfaces.length > 0)
      {
        for (int i = 0; i < hostInterfaces.length; i++)
        {
          if (hostInterfaces[i].getInterfaceType().getValue() == IOInterfaceType.IO_IF_SCSI)
          {
            SCSIInterfaceInfo scsiInfo = hostInterfaces[i].getScsi();

            stringBuf = createString("CONTROLLER_HOST_IF_SCSI", null);
            addStringBuffer(stringBuf, 2, textData);

            // The SCSI host ID is printed at indent 2, the same level as its heading, while the
            // Fibre details below sit at indent 3.
            messageArgument[0] = Integer.toString(scsiInfo.getScsiID());
            stringBuf = createString("CONTROLLER_SCSI_ID", messageArgument);
            addStringBuffer(stringBuf, 2, textData);
          }
          else if (hostInterfaces[i].getInterfaceType().getValue() == IOInterfaceType.IO_IF_FC)
          {
            FibreInterfaceInfo fibreInfo = hostInterfaces[i].getFibre();

            stringBuf = createString("CONTROLLER_HOST_IF_FIBRE", null);
            addStringBuffer(stringBuf, 2, textData);

            messageArgument[0] = Integer.toString(fibreInfo.getChannel());
            stringBuf = createString("PROFILE_CONTROLLER_CHANNEL", messageArgument);
            addStringBuffer(stringBuf, 3, textData);

            // The hard address is passed so that an N_PORT_ONLY hard address replaces the current
            // ID with the not-applicable text.
            messageArgument[0] = currentIDToString(fibreInfo.getLoopID(), fibreInfo.getHardAddress());
            stringBuf = createString("PROFILE_CNTRL_CURRENT_ID", messageArgument);
            addStringBuffer(stringBuf, 3, textData);


            // preferredIDToString calls currentIDToString with hardware ID 0. The hard address
            // itself is therefore printed with its hex suffix unless it equals
            // SET_DURING_INITIALIZATION.
            messageArgument[0] = preferredIDToString(fibreInfo.getHardAddress());
            stringBuf = createString("PROFILE_CNTRL_PREFERRED_ID", messageArgument);
            addStringBuffer(stringBuf, 3, textData);


            // The port ID bytes are printed as one 0x-prefixed hex run with two digits per byte.
            messageArgument[0] = portIDToString(fibreInfo.getPortId());
            stringBuf = createString("PROFILE_CNTRL_NL_PORT_ID", messageArgument);
            addStringBuffer(stringBuf, 3, textData);


            // A topology value outside the four listed cases prints as unknown.
            switch (fibreInfo.getTopology().getValue())
            {
            case FibreTopologyType.FIBRE_TOPOLOGY_PTP:
              messageArgument[0] = Resource.getString("PROFILE_POINT_TO_POINT");
              break;
            case FibreTopologyType.FIBRE_TOPOLOGY_FABRIC:
              messageArgument[0] = Resource.getString("PROFILE_FABRIC_ATTACH");
              break;
            case FibreTopologyType.FIBRE_TOPOLOGY_ARB_LOOP:
              messageArgument[0] = Resource.getString("PROFILE_ARBITRATED_PRIVATE");
              break;
            case FibreTopologyType.FIBRE_TOPOLOGY_FAB_LOOP:
              messageArgument[0] = Resource.getString("PROFILE_ARBITRATED_PUBLIC");
              break;
            default:
              messageArgument[0] = Resource.getString("UNKNOWN");
              break;
            }

            stringBuf = createString("PROFILE_CNTRL_TOPOLOGY", messageArgument);
            addStringBuffer(stringBuf, 3, textData);

            // World-wide names print as uppercase hex; a null name gives an empty argument.
            messageArgument[0] = convertWWNameToString(fibreInfo.getPortName());
            stringBuf = createString("PROFILE_CNTRL_WW_PORT_NAME", messageArgument);
            addStringBuffer(stringBuf, 3, textData);

            messageArgument[0] = convertWWNameToString(fibreInfo.getNodeName());
            stringBuf = createString("PROFILE_CNTRL_WW_NODE_NAME", messageArgument);
            addStringBuffer(stringBuf, 3, textData);

          }
        }
      }
    }
  }

  /**
   * Writes the drives section. Drives with no physical location, or marked removed, are dropped.
   * The rest are sorted by tray ID and then slot, and each is printed with its property lines and
   * its mode and group lines.
   */
  private void addDriveInfo(DriveInfo[] drives, StringBuffer textData)
  {
    DriveInfo currDrive;
    // Working list that is sorted and then emptied as it prints; the caller's drive array keeps
    // its order.
    Vector drivesToAdd = new Vector(0);
    StringBuffer stringBuf = null;
    boolean swapped = true;

    stringBuf = createString("PROFILE_DRIVES", null);
    addStringBuffer(stringBuf, 0, textData);

    for (int driveNo = 0; driveNo < drives.length; driveNo++)
    {
      if (drives[driveNo].getPhysicalLocation() != null && !drives[driveNo].getRemoved())
      {
        drivesToAdd.addElement(drives[driveNo]);
      }
    }

    // sort ascending by tray and slot
    while (swapped == true)
    {
      DriveInfo nextDrive;

      // Each pass moves an out-of-order drive one place right, and passes repeat until one makes
      // no move. Example: (tray 1, slot 3), (tray 0, slot 5), (tray 1, slot 1) becomes (0,5),
      // (1,1), (1,3) in the first pass, and a second pass with no move ends the loop.
      swapped = false;

      for (int index = 0; index < (drivesToAdd.size() - 1); index++)
      {
        currDrive = (DriveInfo)drivesToAdd.elementAt(index);
        nextDrive = (DriveInfo)drivesToAdd.elementAt(index + 1);

        int currTrayNum = currDrive.getLocationInfo().getTrayInfo().getTrayId();
        int nextTrayNum = nextDrive.getLocationInfo().getTrayInfo().getTrayId();

        int currSlotNum = currDrive.getLocationInfo().getSlot();
        int nextSlotNum = nextDrive.getLocationInfo().getSlot();

        if (currTrayNum > nextTrayNum)
        {
          // Removing at index and reinserting at index + 1 swaps the pair, because the next drive
          // slides down into index.
          drivesToAdd.removeElementAt(index);
          drivesToAdd.insertElementAt(currDrive, index + 1);
          swapped = true;
        }
        else if (currTrayNum == nextTrayNum)
        {
          if (currSlotNum > nextSlotNum)
          {
            drivesToAdd.removeElementAt(index);
            drivesToAdd.insertElementAt(currDrive, index + 1);
            swapped = true;
          }
        }// else (currTrayNo < nextTrayNo) - do nothing, these are correct.
      }
    }

    // Let's dump the results
    while (drivesToAdd.size() > 0)
    {
      // Drives are taken from the front, so the list is empty when the section ends.
      currDrive = (DriveInfo)drivesToAdd.elementAt(0);
      drivesToAdd.removeElementAt(0);

      Vector currDriveProperties;

      currDriveProperties = getDriveProperties(currDrive);
      for (int propertyNum = 0; propertyNum < currDriveProperties.size(); propertyNum++)
      {
        StringBuffer currProperty = (StringBuffer) currDriveProperties.elementAt(propertyNum);

        // The first property is the drive location line that heads the entry; the remaining
        // properties nest one level deeper.
        if (propertyNum == 0)
        {
          addStringBuffer(currProperty, 1, textData);
        }
        else
        {
          addStringBuffer(currProperty, 2, textData);
        }
      }

      // The mode and associated group lines follow the properties at indent 2.
      addDriveOtherData(currDrive, textData);

      textData.append(m_NewLine);

    }
  }

  /**
   * Writes the drive's mode and associated volume group lines. The attention and optimal variant
   * of each display code map to the same mode text, so the drive's health does not change this
   * output.
   */
  private void addDriveOtherData(DriveInfo drive, StringBuffer textData)
  {
    Object[] messageArgument = new Object[1];
    StringBuffer stringBuf = null;
    // Kept when calculateDriveStatus returns a code that none of the cases below lists.
    String modeSymbol = Resource.getString("NOT_AVAILABLE");
    String strVolGroup = null;

    switch (calculateDriveStatus(drive))
    {
    case Profile.DRIVE_UNASSSIGNED_ATTENTION:
    case Profile.DRIVE_UNASSSIGNED_OPTIMAL:
      modeSymbol = Resource.getString("UNASSIGNED");
      break;
    case Profile.DRIVE_HOTSPARE_STANDBY_ATTENTION:
    case Profile.DRIVE_HOTSPARE_STANDBY_OPTIMAL:
      modeSymbol = Resource.getString("PROFILE_HOT_SPARE_STANDBY");
      break;
    case Profile.DRIVE_ASSSIGNED_ATTENTION:
    case Profile.DRIVE_ASSSIGNED_OPTIMAL:
      modeSymbol = Resource.getString("ASSIGNED");
      break;
    case Profile.DRIVE_HOTSPARE_INUSE_ATTENTION:
    case Profile.DRIVE_HOTSPARE_INUSE_OPTIMAL:
      modeSymbol = Resource.getString("PROFILE_HOT_SPARE_INUSE");
      break;
    // DRIVE_REPLACED (8) is a flag constant, but calculateDriveStatus returns exactly 8 for a
    // replaced drive, so it also serves as a display code here.
    case Profile.DRIVE_REPLACED:
      modeSymbol = Resource.getString("REPLACED");
      break;
    default:
      break;
    }

    messageArgument[0] = modeSymbol;
    stringBuf = createString("PROFILE_MODE", messageArgument);
    addStringBuffer(stringBuf, 2, textData);

    VolumeGroup volGroup = drive.getVolumeGroupInfo();
    // A drive with no volume group shows the none text instead of a sequence number.
    if (volGroup == null)
    {
      strVolGroup = Resource.getString("NONE");
    }
    else
    {
      strVolGroup = Integer.toString(volGroup.getSequenceNum());
    }

    messageArgument[0] = strVolGroup;
    stringBuf = createString("PROFILE_ASSOCIATED_GROUP", messageArgument);
    addStringBuffer(stringBuf, 2, textData);

  }

  /**
   * Writes the volume groups section from the groups Vector that addSummaryInfo filled. Groups are
   * sorted in place by sequence number. For each group, its volumes and free extents are merged,
   * sorted by sector offset and printed. Each volume is also appended to volumes in that printed
   * order for addVolumeInfo.
   */
  private void addGroupInfo(Vector groups, Vector volumes, StorageArrayInfo saInfo, StringBuffer textData)
  {
    Object[] messageArgument = new Object[1];
    Object[] messageArgument2 = new Object[2];
    StringBuffer stringBuf = null;
    VolumeGroupInfo currGroup;
    // Reused for every group; the print loop below always empties it before the next group fills
    // it.
    Vector volumesAndFreeSpaces = new Vector(0);
    VolumeInfo[] currVolumes;
    FreeExtentInfo[] currFreeSpaces;
    boolean swapped = true;

    //sort groups
    while (swapped == true)
    {
      VolumeGroupInfo nextGroup;

      swapped = false;
      for (int index = 0; index < (groups.size() - 1); index++)
      {
        currGroup = (VolumeGroupInfo)groups.elementAt(index);
        nextGroup = (VolumeGroupInfo)groups.elementAt(index + 1);

        // Bubble sort by sequence number. Example: 3, 1, 2 becomes 1, 2, 3 in one pass, and a
        // second pass with no move ends the loop.
        if (currGroup.getSequenceNum() > nextGroup.getSequenceNum())
        {
          groups.removeElementAt(index);
          groups.insertElementAt(currGroup, index + 1);
          swapped = true;
        }
      }
    }

    stringBuf = createString("PROFILE_VOLUME_GROUPS", null);
    addStringBuffer(stringBuf, 0, textData);

    for (int groupNum = 0; groupNum < groups.size(); groupNum++)
    {
      currGroup = (VolumeGroupInfo)groups.elementAt(groupNum);
      // The group node text gets the sequence number and the numeric RAID level value.
      messageArgument2[0] = new Integer(currGroup.getSequenceNum());
      messageArgument2[1] = new Integer(currGroup.getRaidLevel().getValue());
      stringBuf = createString("TREE_NODE_VOLUME_GROUP", messageArgument2);
      addStringBuffer(stringBuf, 1, textData);

      if (currGroup.getOffline())
      {
        messageArgument[0] = Resource.getString("OFFLINE");
      }
      else
      {
        messageArgument[0] = Resource.getString("ONLINE");
      }

      stringBuf = createString("PROFILE_STATUS", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      // The owner shown is the slot name of the group's current managing controller.
      messageArgument[0] = currGroup.getCurrentManagerInfo().getControllerSlotName();
      stringBuf = createString("PROFILE_GROUP_OWNER", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      // Volumes and free extents are looked up by the group's reference and gathered into one
      // list, so they print interleaved in on-disk order.
      currVolumes = saInfo.getVolumeInfosInVolGroup(currGroup.getVolumeGroupRef());
      for (int volumeNo = 0; volumeNo < currVolumes.length; volumeNo++)
      {
        volumesAndFreeSpaces.addElement(currVolumes[volumeNo]);
      }

      currFreeSpaces = saInfo.getFreeExtentInfosInVolGroup(currGroup.getVolumeGroupRef());
      for (int freeSpaceNum = 0; freeSpaceNum < currFreeSpaces.length; freeSpaceNum++)
      {
        volumesAndFreeSpaces.addElement(currFreeSpaces[freeSpaceNum]);
      }

      //sort volumes and free spaces
      long currLoc = -1;
      long nextLoc = -1;

      swapped = true;
      while (swapped == true)
      {
        VolumeInfo currVol;
        FreeExtentInfo currSpace;
        Object currVolOrFS;

        swapped = false;

        for (int index = 0; index < (volumesAndFreeSpaces.size() - 1); index++)
        {
          // Offsets are read through the concrete type because the list holds both kinds as plain
          // Objects. Example: free space at 0, a volume at 2048 and a volume at 1024 end up
          // ordered 0, 1024, 2048.
          if (volumesAndFreeSpaces.elementAt(index) instanceof VolumeInfo)
          {
            currVol = (VolumeInfo)volumesAndFreeSpaces.elementAt(index);
            currLoc = currVol.getSectorOffset();
          }
          else if (volumesAndFreeSpaces.elementAt(index) instanceof FreeExtentInfo)
          {
            currSpace = (FreeExtentInfo)volumesAndFreeSpaces.elementAt(index);
            currLoc = currSpace.getSectorOffset();
          }

          if (volumesAndFreeSpaces.elementAt(index + 1) instanceof VolumeInfo)
          {
            currVol = (VolumeInfo)volumesAndFreeSpaces.elementAt(index + 1);
            nextLoc = currVol.getSectorOffset();
          }
          else if (volumesAndFreeSpaces.elementAt(index + 1) instanceof FreeExtentInfo)
          {
            currSpace = (FreeExtentInfo)volumesAndFreeSpaces.elementAt(index + 1);
            nextLoc = currSpace.getSectorOffset();
          }

          // The comparison is strictly greater, so equal offsets keep their order and the loop
          // still ends.
          if (currLoc > nextLoc)
          {
            currVolOrFS = volumesAndFreeSpaces.elementAt(index);
            volumesAndFreeSpaces.removeElementAt(index);
            volumesAndFreeSpaces.insertElementAt(currVolOrFS, index + 1);
            swapped = true;
          }
        }
      }

      // Draining the list leaves it empty for the next group.
      while (volumesAndFreeSpaces.size() > 0)
      {
        Object currVolOrFS = volumesAndFreeSpaces.elementAt(0);
        volumesAndFreeSpaces.removeElementAt(0);

        if (currVolOrFS instanceof VolumeInfo)
        {
          VolumeInfo currVol = (VolumeInfo)currVolOrFS;
          // Only volumes, not free extents, are handed on to addVolumeInfo through the volumes
          // Vector.
          volumes.addElement(currVolOrFS);

          messageArgument2[0] = currVol.getUserAssignedLabel();
          // Volume lines show the label and capacity; free extent lines show only the raw
          // capacity.
          messageArgument2[1] = Resource.createCapacityString(currVol.getCapacity());
          stringBuf = createString("TREE_NODE_VOLUME", messageArgument2);
        }
        else if (currVolOrFS instanceof FreeExtentInfo)
        {
          FreeExtentInfo currSpace = (FreeExtentInfo)currVolOrFS;
          messageArgument[0] = Resource.createCapacityString(currSpace.getRawCapacity());
          stringBuf = createString("TREE_NODE_FREE_CAPACITY", messageArgument);
        }

        addStringBuffer(stringBuf, 2, textData);
      }
      // A blank line follows each group, and one more closes the section.
      textData.append(m_NewLine);
    }
    textData.append(m_NewLine);

  }

  /**
   * Writes a host line, then one line for each host port whose getHostInfo is this host object.
   * Each port line gives the port label, identifier and type name. The type name is looked up in
   * hostPortTypes by the port's type index, so that index must fall inside the array built by
   * addPartitionInfo.
   */
  private void addHost(HostInfo hostToAdd, HostPortInfo[] hostPortInfos, StringBuffer textData, boolean hostInSuccession, int indentLevel, Object[] messageArgument, String[] hostPortTypes)
  {
    StringBuffer stringBuf = null;
    // Holds the port label, identifier and type string for PROFILE_HOSTPORT.
    Object[] hostPortMessageArgument = new Object[3];

    messageArgument[0] = hostToAdd.getHostLabel();

    if (hostInSuccession)
    {
      stringBuf = createString("PROFILE_HOST_TOPLEVEL", messageArgument);
    }
    else
    {
      stringBuf = createString("PROFILE_HOST", messageArgument);
    }

    addStringBuffer(stringBuf, indentLevel, textData);


    for (int hostPortCnt = 0; hostPortCnt < hostPortInfos.length; hostPortCnt++)
    {
      if (hostPortInfos[hostPortCnt].getHostInfo() == hostToAdd)
      {
        hostPortMessageArgument[0] = hostPortInfos[hostPortCnt].getHostPortLabel();
        hostPortMessageArgument[1] = hostPortInfos[hostPortCnt].getHostPortIdentifier();
        hostPortMessageArgument[2] = hostPortTypes[hostPortInfos[hostPortCnt].getHostPortTypeIndex()];

        stringBuf = createString("PROFILE_HOSTPORT", hostPortMessageArgument);
        // Ports sit one level deeper than their host.
        addStringBuffer(stringBuf, (1 + indentLevel), textData);
      }
    }


  }

  /**
   * Writes the partitions section. The heading depends on whether partitioning is active. It is
   * followed by the topology tree, with the default group first and user-defined items second, and
   * then the LUN mappings with the maximum and used partition counts.
   */
  private void addPartitionInfo(ClusterInfo[] clusters, HostInfo[] hosts, HostPortInfo[] hostPorts, LunMappingInfo[] lunMappings, StringBuffer textData, UserAssignedLabel labels[], boolean isPartitionActive, int maxPartitions, int partitionsUsed)
  {
    StringBuffer stringBuf = null;
    Object[] messageArgument = new Object[3];
    String hostPortTypes[] = null;


    // Builds the port type names from the array's labels. With no labels, a one-element array
    // holding the default type text is used, so type index 0 still resolves.
    if (labels.length > 0)
    {
      hostPortTypes = new String[labels.length];
      for (int hostPortTypeCnt = 0; hostPortTypeCnt < labels.length;
           hostPortTypeCnt++)
      {
        hostPortTypes[hostPortTypeCnt] = UnicodeTranslator.getString(labels[hostPortTypeCnt].getValue()).trim();
        // If the string is blank, use the default.
        if (hostPortTypes[hostPortTypeCnt].length() == 0)
        {
          hostPortTypes[hostPortTypeCnt] = Resource.getString("PROFILE_DEFAULT_HOSTPORT_TYPE");
        }
      }
    }
    else
    {
      hostPortTypes = new String[1];
      hostPortTypes[0] = Resource.getString("PROFILE_DEFAULT_HOSTPORT_TYPE");
    }

    if (isPartitionActive)
    {
      stringBuf = createString("PROFILE_PARTITIONS", null);
    }
    else
    {
      stringBuf = createString("PROFILE_PARTITIONS_DISABLED", null);
    }
    addStringBuffer(stringBuf, 0, textData);

    stringBuf = createString("PROFILE_TOPOLOGY", null);
    addStringBuffer(stringBuf, 1, textData);

    // First, the default sub-trees
    addTopologyFamily(clusters, hosts, hostPorts, textData, true, 2, hostPortTypes);
    // Second, the customer assigned sub-trees
    addTopologyFamily(clusters, hosts, hostPorts, textData, false, 2, hostPortTypes);

    // A blank line separates the topology tree from the mapping list.
    textData.append(m_NewLine);

    messageArgument[0] = new Integer(maxPartitions);
    messageArgument[1] = new Integer(partitionsUsed);
    // The third slot is cleared for the header; the mapping loop then sets it for each mapping.
    messageArgument[2] = null;
    stringBuf = createString("PROFILE_MAPPINGS", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    for (int mappingNum = 0; mappingNum < lunMappings.length; mappingNum++)
    {
      messageArgument[0] = lunMappings[mappingNum].getVolumeInfo().getUserAssignedLabel();
      messageArgument[1] = String.valueOf(lunMappings[mappingNum].getLun());

      // The topology element decides the text. Null means the default group; a ClusterInfo or a
      // HostInfo adds its label. Any other element type writes no line for that mapping.
      if (lunMappings[mappingNum].getTopologyElement() == null)
      { // DEFAULT GROUP
        messageArgument[2] = null;
        stringBuf = createString("PROFILE_LUN_MAPPING_DEFAULT_CLUSTER", messageArgument);
        addStringBuffer(stringBuf, 2, textData);

      }
      else if (lunMappings[mappingNum].getTopologyElement() instanceof ClusterInfo)
      { // CLUSTER
        messageArgument[2] = ((ClusterInfo) lunMappings[mappingNum].getTopologyElement()).getClusterLabel();
        stringBuf = createString("PROFILE_LUN_MAPPING_CLUSTER", messageArgument);
        addStringBuffer(stringBuf, 2, textData);

      }
      else if (lunMappings[mappingNum].getTopologyElement() instanceof HostInfo)
      { // HOST
        messageArgument[2] = ((HostInfo) lunMappings[mappingNum].getTopologyElement()).getHostLabel();
        stringBuf = createString("PROFILE_LUN_MAPPING_HOST", messageArgument);
        addStringBuffer(stringBuf, 2, textData);
      }
    }
  }

  /**
   * Prepends one m_Indent per level, appends the line separator and copies the line into textData.
   * The passed buffer is changed in place, so the same buffer must not be added twice. Example:
   * level 2 on a status line gives six spaces, the text and a newline.
   */
  private void addStringBuffer(StringBuffer data, int indentLevel, StringBuffer textData)
  {
    for (int i = 0; i < indentLevel; i++)
    {
      data.insert(0, Profile.m_Indent);
    }
    data.append(Profile.m_NewLine);
    textData.append(data);
  }

  /**
   * Writes the report header and the summary section. Besides counting, it adds each distinct
   * volume group found on non-removed drives to groups, and addGroupInfo relies on that Vector
   * afterwards.
   */
  private void addSummaryInfo(StorageArrayInfo saInfo, ControllerInfo[] controllers, DriveInfo[] drives, int sizeVolumes, Vector groups, StringBuffer textData)
  {
    SAInfo saHealthInfo;
    SACache saCache;
    Object[] messageArgument = new Object[1];
    StringBuffer stringBuf;
    int numControllers = 0;
    int numGroups = 0;

    saHealthInfo = saInfo.getSaInfo();
    saCache = saInfo.getCache();

    messageArgument[0] = saInfo.getUserAssignedLabel();
    stringBuf = createString("PROFILE_TEXT_HEADER", messageArgument);
    addStringBuffer(stringBuf, 0, textData);

    textData.append(m_NewLine);

    stringBuf = createString("PROFILE_SUMMARY", null);
    addStringBuffer(stringBuf, 0, textData);

    // Removed controllers are not counted.
    for (int controllerNo = 0; controllerNo < controllers.length; controllerNo++)
    {
      // Example: one optimal controller and one removed controller give a count of 1.
      if (controllers[controllerNo].getStatus().getValue() != ControllerStatus.CONT_STAT_REMOVED)
      {
        numControllers++;
      }
    }
    messageArgument[0] = Integer.toString(numControllers);
    stringBuf = createString("PROFILE_NUM_CONTROLLERS", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    for (int driveNo = 0; driveNo < drives.length; driveNo++)
    {
      // Vector.contains compares by equals, so each distinct group is added and counted once
      // however many drives share it. Example: four drives in group A and two in group B give 2.
      if (!drives[driveNo].getRemoved() && drives[driveNo].getVolumeGroupInfo() != null)
      {
        if (!groups.contains(drives[driveNo].getVolumeGroupInfo()))
        {
          groups.addElement(drives[driveNo].getVolumeGroupInfo());
          numGroups++;
        }
      }
    }
    messageArgument[0] = Integer.toString(numGroups);
    stringBuf = createString("PROFILE_NUM_GROUPS", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    // The volume count is the length of the array's volume list passed by the caller, not a count
    // taken from groups.
    messageArgument[0] = Integer.toString(sizeVolumes);
    stringBuf = createString("PROFILE_NUM_VOLUMES", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    int numDrives = 0;

    // The drive count includes unassigned drives and drives without a location; only removed
    // drives are left out.
    for (int driveNum = 0; driveNum < drives.length; driveNum++)
    {
      if (!drives[driveNum].getRemoved())
      {
        numDrives++;
      }
    }
    messageArgument[0] = Integer.toString(numDrives);
    stringBuf = createString("PROFILE_NUM_DRIVES", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    if (saInfo.getAccessVolume().getEnabled())
    {
      // The handle is passed as an Integer, so MessageFormat formats it as a locale number rather
      // than as plain digits.
      messageArgument[0] = new Integer(saInfo.getAccessVolume().getVolumeHandle());
      stringBuf = createString("PROFILE_ACCCESS_VOLUME", messageArgument);
      addStringBuffer(stringBuf, 1, textData);
    }
    else
    {
      messageArgument[0] = Resource.getString("NONE");
      stringBuf = createString("PROFILE_ACCCESS_VOLUME_NONE", messageArgument);
      addStringBuffer(stringBuf, 1, textData);
    }

    // The prefix and version are joined with a space only when the prefix is non-empty; an empty
    // prefix gives just the dotted version.
    StringBuffer strFWVersionAndPrefix = new StringBuffer(saHealthInfo.getFwPrefix());

    if (strFWVersionAndPrefix.length() > 0)
    { // If the string is non-blank, add a space before the version.
      strFWVersionAndPrefix.append(" ");
    }
    strFWVersionAndPrefix.append(convertVersionToString(saHealthInfo.getFwVersion()));
    messageArgument[0] = strFWVersionAndPrefix.toString();
    stringBuf = createString("PROFILE_FIRMWARE_VERSION", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    if (saHealthInfo.getNvsramVersion().length() == 0)
    {
      messageArgument[0] = Resource.getString("NOT_AVAILABLE");
    }
    else
    {
      messageArgument[0] = saHealthInfo.getNvsramVersion();
    }
    stringBuf = createString("PROFILE_NVSRAM_VERSION", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    messageArgument[0] = Integer.toString(saCache.getDemandFlushThreshold());
    stringBuf = createString("PROFILE_START_CACHE_FLUSH", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    messageArgument[0] = Integer.toString(saCache.getDemandFlushAmount());
    stringBuf = createString("PROFILE_STOP_CACHE_FLUSH", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    // The cache block size is divided by 1024 with integer division; for example 4096 prints as 4.
    messageArgument[0] = Integer.toString(saCache.getCacheBlkSize() /1024);
    stringBuf = createString("PROFILE_SA_CACHE_BLOCK_SIZE", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    if (saInfo.getMediaScanPeriod() == 0)
    {
      // A media scan period of zero prints as disabled; any other value prints as given.
      messageArgument[0] = Resource.getString("DISABLED");
    }
    else
    {
      messageArgument[0] = Integer.toString(saInfo.getMediaScanPeriod());
    }
    stringBuf = createString("PROFILE_SA_MEDIA_SCAN_DURATION", messageArgument);
    addStringBuffer(stringBuf, 1, textData);

    textData.append(m_NewLine);

  }

  /**
   * Writes either the default-group tree or the user-defined tree, as chosen by isSAControlled.
   * For the default tree a heading is written first and everything below nests one level deeper.
   * Matching clusters come first, each with its hosts, then matching hosts that belong to no
   * cluster.
   */
  private void addTopologyFamily(ClusterInfo[] clusters, HostInfo[] hosts, HostPortInfo[] hostPorts, StringBuffer textData, boolean isSAControlled, int indentLevel, String[] hostPortTypes)
  {
    Object[] messageArgument = new Object[1];
    StringBuffer stringBuf;

    if (isSAControlled)
    {
      stringBuf = createString("PROFILE_DEFAULT_CLUSTER", null);
      addStringBuffer(stringBuf, indentLevel, textData);
      indentLevel++;
    }

    int numDefaultMappings = 0;

    for (int clusterInfoNo = 0; clusterInfoNo < clusters.length; clusterInfoNo++)
    {
      if (clusters[clusterInfoNo].getIsSAControlled() == isSAControlled)
      {
        addCluster(clusters[clusterInfoNo], hosts, hostPorts, textData, !isSAControlled, indentLevel, messageArgument, hostPortTypes);
      }
    }

    for (int hostInfoNo = 0; hostInfoNo < hosts.length; hostInfoNo++)
    {
      // Skip the ones you've already done.
      if ((hosts[hostInfoNo].getIsSAControlled() == isSAControlled) && (hosts[hostInfoNo].getClusterInfo() == null))
      {
        addHost(hosts[hostInfoNo], hostPorts, textData, !isSAControlled, indentLevel, messageArgument, hostPortTypes);
      }
    }
  }

  /**
   * Writes one heading for each tray, then a status line for every component whose tray reference
   * equals that tray's reference, then a blank line. The whole component list is scanned once per
   * tray.
   */
  private void addTrayInfo(TrayInfo[] trays, ComponentInfo[] components, SACache cache, StringBuffer textData)
  {
    Object[] messageArgument = new Object[1];
    StringBuffer stringBuf = null;

    stringBuf = createString("PROFILE_TRAYS", null);
    addStringBuffer(stringBuf, 0, textData);
    for (int trayNo = 0; trayNo < trays.length; trayNo++)
    {
      // A tray ID of -1 gives an empty ID argument in the tray heading.
      if (trays[trayNo].getTrayId() == -1)
      {
        messageArgument[0] = "";
      }
      else
      {
        messageArgument[0] = Integer.toString(trays[trayNo].getTrayId());
      }

      switch (trays[trayNo].getType().getValue())
      {
      // The controller tray heading takes no argument, so no tray ID is shown for it.
      case TrayType.TRAY_TYPE_SYM1000:
        stringBuf = createString("PROFILE_CONTROLLER_TRAY", null);
        break;
      case TrayType.TRAY_TYPE_SYM2000:
        stringBuf = createString("PROFILE_DRIVE_TRAY", messageArgument);
        break;
      case TrayType.TRAY_TYPE_SYM3240:
        stringBuf = createString("PROFILE_3240_TRAY", messageArgument);
        break;
      case TrayType.TRAY_TYPE_PCIRAID:
        stringBuf = createString("PROFILE_PCI_RAID_TRAY", messageArgument);
        break;
      case TrayType.TRAY_TYPE_GENERIC_SAFTE:
        stringBuf = createString("PROFILE_SAFTE_TRAY", messageArgument);
        break;
      default:
        stringBuf = createString("PROFILE_GENERIC_TRAY", messageArgument);
      }


      addStringBuffer(stringBuf, 1, textData);

      for (int compNum = 0; compNum < components.length; compNum++)
      {
        // A component belongs to the tray when the references compare equal with equals.
        ManagementObjectReference currTrayRef = components[compNum].getLocationInfo().getTrayInfo().getReference();
        if (trays[trayNo].getReference().equals(currTrayRef))
        {
          int status = components[compNum].getStatus().getValue();

          switch (components[compNum].getComponentData().getComponentType().getValue())
          {
          case ComponentType.COMP_TYPE_FAN:
            setComponentStatusText("FAN_STATUS", status, textData);
            break;
          // A battery also adds age and remaining-life lines, taken from the array cache rather
          // than from the component.
          case ComponentType.COMP_TYPE_BATTERY:
            setComponentStatusText("PROFILE_BATTERY_STATUS", status, textData);
            setBatteryAgeText(cache, textData);
            break;
          case ComponentType.COMP_TYPE_POWER_SUPPLY:
            setComponentStatusText("POWER_SUPPLY_STATUS", status, textData);
            break;
          case ComponentType.COMP_TYPE_THERMAL_SENSOR:
            setComponentStatusText("THERMAL_SENSOR_STATUS", status, textData);
            break;
          case ComponentType.COMP_TYPE_ESM:
            setComponentStatusText("PROFILE_ESM_STATUS", status, textData);
            break;
          case ComponentType.COMP_TYPE_UPS:
            setComponentStatusText("UPS_STATUS", status, textData);
            break;
          // Host-side minihubs get their own label; every other minihub type is labelled
          // drive-side.
          case ComponentType.COMP_TYPE_MINIHUB:
            switch (components[compNum].getComponentData().getMinihub().getMinihubData().getMinihubType().getValue())
            {
            case MinihubType.MINIHUB_TYPE_HOSTSIDE:
              setComponentStatusText("HOST_MINIHUB_STATUS", status, textData);
              break;
            default:
              setComponentStatusText("DRIVE_MINIHUB_STATUS", status, textData);
              break;
            }
            break;
          // Component types not listed write no line.
          default:
            break;
          }
        }
      }

      textData.append(m_NewLine);

    }
  }

  /**
   * Writes the volumes section by draining volumes, which addGroupInfo filled in group and disk
   * order. Each volume gets its base properties, then its group number, cache settings and media
   * scan settings, all at indent 2.
   */
  private void addVolumeInfo(Vector volumes, StringBuffer textData)
  {
    VolumeInfo currVolume;
    Object[] messageArgument = new Object[1];
    StringBuffer stringBuf = null;
    VolumeGroup currVolGroup;
    String strTemp = "";

    stringBuf = createString("PROFILE_VOLUMES", null);
    addStringBuffer(stringBuf, 0, textData);

    while (!volumes.isEmpty())
    {
      currVolume = (VolumeInfo)volumes.elementAt(0);
      volumes.removeElementAt(0);

      messageArgument[0] = currVolume.getUserAssignedLabel();
      stringBuf = createString("PROFILE_VOLUME", messageArgument);
      addStringBuffer(stringBuf, 1, textData);

      Vector currVolumeBaseProperties;
      currVolumeBaseProperties = getVolumeBaseProperties(currVolume);

      while (currVolumeBaseProperties.size() > 0)
      {
        // Base property lines are taken from the front, so the Vector is empty after use.
        StringBuffer currProperty = (StringBuffer) currVolumeBaseProperties.elementAt(0);
        currVolumeBaseProperties.removeElementAt(0);
        addStringBuffer(currProperty, 2, textData);
      }

      // add volume group
      currVolGroup = currVolume.getVolumeGroupInfo();
      // The group is shown by sequence number, the same number used in the group headings of the
      // earlier section.
      messageArgument[0] = new Integer(currVolGroup.getSequenceNum());
      stringBuf = createString("PROFILE_VOLUME_GROUP", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      if (currVolume.getCache().getReadCacheEnable())
      {
        strTemp = Resource.getString("ENABLED");
      }
      else
      {
        strTemp = Resource.getString("DISABLED");
      }

      messageArgument[0] = strTemp;
      stringBuf = createString("PROFILE_VOL_READ_CACHE", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      if (currVolume.getCache().getWriteCacheEnable())
      {
        strTemp = Resource.getString("ENABLED");
      }
      else
      {
        strTemp = Resource.getString("DISABLED");
      }

      messageArgument[0] = strTemp;
      stringBuf = createString("PROFILE_VOL_WRITE_CACHE", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      if (currVolume.getCache().getMirrorEnable())
      {
        strTemp = Resource.getString("ENABLED");
      }
      else
      {
        strTemp = Resource.getString("DISABLED");
      }

      messageArgument[0] = strTemp;
      stringBuf = createString("PROFILE_VOL_CACHE_W_MIRROR", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      if (currVolume.getCache().getCwob())
      {
        strTemp = Resource.getString("ENABLED");
      }
      else
      {
        strTemp = Resource.getString("DISABLED");
      }

      messageArgument[0] = strTemp;
      stringBuf = createString("PROFILE_VOL_CACHE_WO_BATTERY", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      // The flush modifier value indexes m_WriteCacheAfter directly. Values 0 to 14 give a seconds
      // text and 15 gives the no-limit text; a larger value throws ArrayIndexOutOfBoundsException.
      messageArgument[0] = m_WriteCacheAfter[currVolume.getCache().getCacheFlushModifier().getValue()];
      stringBuf = createString("PROFILE_VOL_FLUSH_WRITE", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      // The read-ahead multiplier is printed as a plain integer.
      messageArgument[0] = Integer.toString(currVolume.getCache().getReadAheadMultiplier());
      stringBuf = createString("PROFILE_VOL_CACHE_READ_AHEAD", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      if (currVolume.getMediaScan().getEnable())
      {
        strTemp = Resource.getString("ENABLED");
      }
      else
      {
        strTemp = Resource.getString("DISABLED");
      }

      messageArgument[0] = strTemp;
      stringBuf = createString("PROFILE_VOL_BACKGROUND_SCAN", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      if (currVolume.getMediaScan().getParityValidationEnable())
      {
        strTemp = Resource.getString("ENABLED");
      }
      else
      {
        strTemp = Resource.getString("DISABLED");
      }

      messageArgument[0] = strTemp;
      stringBuf = createString("PROFILE_VOL_SCAN_W_CHECK", messageArgument);
      addStringBuffer(stringBuf, 2, textData);

      textData.append(m_NewLine);

    }
    textData.append(m_NewLine);
  }

  /**
   * Combines flag bits into one of the display codes 0..7. Assigned adds 4, hot spare adds 2 and
   * optimal adds 1. For example, an assigned hot spare with optimal status gives 4|2|1 = 7
   * (DRIVE_HOTSPARE_INUSE_OPTIMAL), and an unassigned hot spare with optimal status gives 3
   * (STANDBY_OPTIMAL). Replaced status replaces every other bit with DRIVE_REPLACED (8), so that value
   * never combines with the others.
   */
  public static byte calculateDriveStatus(DriveInfo currDrive)
  {
    byte result = 0;

    if (currDrive.getVolumeGroupInfo() != null)
    {
      result |= Profile.DRIVE_ASSIGNED;
    }

    if (currDrive.getHotSpare())
    {
      result |= Profile.DRIVE_HOTSPARE;
    }

    // Statuses other than optimal and replaced leave the optimal bit clear, and that produces the
    // attention codes.
    switch (currDrive.getStatus().getValue())
    {
    case DriveStatus.DRIVE_STAT_OPTIMAL:
      result |= Profile.DRIVE_OPTIMAL;
      break;
    case DriveStatus.DRIVE_STAT_REPLACED:
      result = Profile.DRIVE_REPLACED;
      break;
    default:
      break;
    }

    return result;
  }

  /**
   * Formats a 32-bit address as dotted decimal, most significant byte first. Shifting left and
   * then arithmetic-right by 24 isolates each byte, and the & 0xFF mask removes the sign
   * extension. Example: 0xC0A80105 gives 192.168.1.5.
   */
  private static String convertIPAddress(int ipAddress)
  {
    StringBuffer strIPAddress = new StringBuffer();

    strIPAddress.append(Integer.toString( (ipAddress >> 24) & 0xFF)).append(".");
    strIPAddress.append(Integer.toString( (ipAddress << 8 >> 24) & 0xFF)).append(".");
    strIPAddress.append(Integer.toString( (ipAddress << 16 >> 24) & 0xFF)).append(".");
    strIPAddress.append(Integer.toString( (ipAddress << 24 >> 24) & 0xFF));

    return strIPAddress.toString();
  }

  /**
   * Joins the version bytes with dots, and the locale NumberFormat pads each byte to at least two
   * digits. Example: bytes 6, 10, 0 and 3 give 06.10.00.03. An empty array gives an empty string.
   */
  private String convertVersionToString(byte[] version)
  {
    String strVersion = "";
    NumberFormat nf = NumberFormat.getInstance();
    boolean firstTime = true;

    nf.setMinimumIntegerDigits(2);

    // version rep. returned as a byte array
    for (int verNo = 0; verNo < version.length; verNo++)
    {
      if (!firstTime)
      {
        strVersion = strVersion + ".";
      }

      strVersion = strVersion + nf.format(version[verNo]);
      firstTime = false;
    }

    return strVersion;
  }

  /**
   * Writes each byte as two hex digits, high nibble first, and uppercases the result. The nibble
   * masks keep bytes above 0x7F from producing negative digits. Example: bytes 0x20 and 0x0A give
   * 200A. Null or empty input gives an empty string.
   */
  public static String convertWWNameToString (final byte wwName[])
  {
    String wwNameAsText = "";

    if (wwName != null)
    {
      for (int byteCounter = 0; byteCounter < wwName.length; byteCounter++)
      {
        final byte currWWNByte = wwName[byteCounter];

        wwNameAsText += Integer.toString( (currWWNByte & 0xF0) >> 4, 16);
        wwNameAsText += Integer.toString( currWWNByte &0x0F, 16);
      }
    }

    return wwNameAsText.toUpperCase();
  }

  /**
   * Looks up resourceID and formats it with MessageFormat when arguments are given. With a null
   * array the raw resource text is used unformatted. A new buffer is returned on every call, which
   * addStringBuffer relies on because it changes the buffer in place.
   */
  private static StringBuffer createString(String resourceID, Object[] messageArgument)
  {
    StringBuffer buf = new StringBuffer("");

    if (messageArgument == null)
    {
      buf.append(Resource.getString(resourceID));
    }
    else
    {
      buf.append(MessageFormat.format(Resource.getString(resourceID), messageArgument));
    }

    return buf;
  }

  /**
   * Formats a loop ID for display. An N_PORT_ONLY hardware ID gives the not-applicable text, and
   * SET_DURING_INITIALIZATION prints only the decimal ID. Any other ID prints in decimal, then
   * /0x, then the uppercase hex of SamUtilities.getAL_PL applied to that ID.
   */
  public static String currentIDToString(int currentID, int hardwareID)
  {
    String strCurrentID = "";

    if (hardwareID == N_PORT_ONLY)
    {
      strCurrentID = Resource.getString("NOT_APPLICABLE_PREFERRED_ID");
    }
    else
    {
      strCurrentID = Integer.toString(currentID);
      if (currentID != SET_DURING_INITIALIZATION)
      {
        strCurrentID = strCurrentID + "/0x";
        strCurrentID = strCurrentID + Integer.toHexString( SamUtilities.getAL_PL(currentID) ).toUpperCase();
      }
    }

    return strCurrentID;
  }

  /**
   * Empty BackgroundTaskComplete callback; completion has no effect on this object.
   */
  public void done()
    {
    }

  /**
   * Builds the controller property lines in display order, with the location line first;
   * addControllerInfo depends on that position to place it at indent 1. A null or removed
   * controller gives an empty Vector.
   */
  public static Vector getControllerProperties(ControllerInfo controller)
  {
    Object[] messageArgument = new Object[1];
    Object[] messageArgument2 = new Object[2];
    Vector controllerProperties = new Vector();

    if ( (controller != null) && (controller.getStatus().getValue() != ControllerStatus.CONT_STAT_REMOVED) )
      // MISSING controllers are not available.
    {
      //controller location
      int trayID = controller.getLocationInfo().getTrayInfo().getTrayId();
      // Tray ID -1 selects the location text that shows only the slot name, with no tray number.
      if (trayID == -1)
      {
        messageArgument[0] = controller.getControllerSlotName();
        controllerProperties.addElement(createString("PROFILE_CONTROLLER_IN", messageArgument));
      }
      else
      {
        messageArgument2[0] = Integer.toString(trayID);
        messageArgument2[1] = controller.getControllerSlotName();
        controllerProperties.addElement(createString("PROFILE_CONTROLLER_IN_TRAY", messageArgument2));
      }

      messageArgument[0] = Resource.getString("NONE");

      // If several Ethernet interfaces exist, the last one's address is shown. "None" is
      // shown when there are none.
      if (controller.getNetInterfaces().length > 0)
      {
        NetInterfaceTypeData[] netInterfaces = controller.getNetInterfaces();

        for (int interfaceNum = 0; interfaceNum < netInterfaces.length; interfaceNum++)
        {
          if (netInterfaces[interfaceNum].getInterfaceType().getValue() == NetInterfaceType.NET_IF_ETHERNET)
          {
            messageArgument[0] = convertIPAddress(netInterfaces[interfaceNum].getEthernet().getIp());
          }
        }
      }

      controllerProperties.addElement(createString("CONTROLLER_IP_ADDRESS", messageArgument));

      messageArgument[0] = controller.getAppVersion();
      controllerProperties.addElement(createString("PROFILE_APPWARE_VERSION", messageArgument));

      messageArgument[0] = controller.getBootVersion();

      controllerProperties.addElement(createString("PROFILE_BOOTWARE_VERSION", messageArgument));

      //(Controller) status
      if (controller.getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL)
      {
        messageArgument[0] = Resource.getString("OPTIMAL");
      }
      else if (controller.getStatus().getValue() == ControllerStatus.CONT_STAT_FAILED)
      {
        messageArgument[0] = Resource.getString("FAILED");
      }
      else
      {
        // Any status other than optimal or failed prints as removed. Removed controllers never get
        // here because of the guard above.
        messageArgument[0] = Resource.getString("REMOVED");
      }
      controllerProperties.addElement(createString("PROFILE_STATUS", messageArgument));

      //(Controller) mode
      if (controller.getActive())
      {
        messageArgument[0] = Resource.getString("ACTIVE");
      }
      else
      {
        messageArgument[0] = Resource.getString("PASSIVE");
      }
      controllerProperties.addElement(createString("PROFILE_MODE", messageArgument));

      //Controller board i.d.
      messageArgument[0] = controller.getBoardID();
      controllerProperties.addElement(createString("CONTROLLER_BOARD_ID", messageArgument));

      //Controller product i.d.
      messageArgument[0] = controller.getProductID();
      controllerProperties.addElement(createString("CONTROLLER_PRODUCT_ID", messageArgument));

      //Controller vendor
      messageArgument[0] = controller.getManufacturer();
      controllerProperties.addElement(createString("CONTROLLER_VENDOR", messageArgument));

      //Controller serial number
      messageArgument[0] = controller.getSerialNumber();
      controllerProperties.addElement(createString("CONTROLLER_SERIAL_NUMBER", messageArgument));

      //Controller date/time of manufacture
      if (controller.getManufacturerDate() < 1000L)
      {
        // A manufacture date below 1000 seconds counts as unset. Other values are seconds since
        // the epoch: they are multiplied by 1000 for java.util.Date and shown in the default
        // locale's long date style.
        messageArgument[0] = Resource.getString("NOT_AVAILABLE");
      }
      else
      {
        messageArgument[0] = DateFormat.getDateInstance(DateFormat.LONG).format(new Date(controller.getManufacturerDate() * 1000L));
      }
      controllerProperties.addElement(createString("CONTROLLER_DATE_CODE", messageArgument));

      //Controller cache size, processor size
      messageArgument2[0] = Integer.toString(controller.getCacheMemorySize());
      // The cache and processor memory sizes are printed as given, with no unit conversion.
      messageArgument2[1] = Integer.toString(controller.getProcessorMemorySize());
      controllerProperties.addElement(createString("CONTROLLER_CACHE_PROCESSOR_SIZE", messageArgument2));
    }

    return controllerProperties;

  }

  /**
   * Builds the drive property lines with the location line first. A removed drive returns an empty
   * Vector before any of its other fields is read.
   */
  public static Vector getDriveProperties(DriveInfo drive)
  {
    String strTemp = "";
    Object[] messageArgument = new Object[1];
    Object[] messageArgument2 = new Object[2];
    Object[] messageArgument3 = new Object[3];
    Vector driveProperties = new Vector();

    if (drive.getRemoved())
    { return driveProperties; }


    //drive location
    messageArgument2[0] = Integer.toString(drive.getLocationInfo().getTrayInfo().getTrayId());
    messageArgument2[1] = Integer.toString(drive.getLocationInfo().getSlot());
    driveProperties.addElement(createString("PROFILE_DRIVE_AT", messageArgument2));

    // A SCSI drive gives one channel and ID line. A Fibre drive gives one line for each loop
    // connection, numbered from 1. Other drive types give none.
    if (drive.getInterfaceType().getDriveType().getValue() == DriveType.DRIVE_TYPE_SCSI)
    {
      messageArgument2[0] = Integer.toString(drive.getInterfaceType().getScsi().getChannel());
      messageArgument2[1] = Integer.toString(drive.getInterfaceType().getScsi().getId());
      driveProperties.addElement(createString("PROFILE_DRIVE_CHANNEL_ID", messageArgument2));
    }
    else if (drive.getInterfaceType().getDriveType().getValue() == DriveType.DRIVE_TYPE_FIBRE)
    {
      FibreDriveAddressInfo[] addressInfo = drive.getInterfaceType().getFibre();

      for (int loopConnection = 0; loopConnection < addressInfo.length; loopConnection++)
      {
        messageArgument3[0] = Integer.toString(loopConnection + 1);
        messageArgument3[1] = Integer.toString(addressInfo[loopConnection].getChannel());
        messageArgument3[2] = Integer.toString(addressInfo[loopConnection].getLoopID());
        driveProperties.addElement(createString("DRIVE_PORT_CHANNEL_ID", messageArgument3));
      }
    }

    //drive status
    strTemp = Resource.getString("OPTIMAL");
    // Attention codes print failed and optimal codes print optimal, whatever the assignment or hot
    // spare state.
    switch (calculateDriveStatus(drive))
    {
    case Profile.DRIVE_UNASSSIGNED_ATTENTION:
    case Profile.DRIVE_HOTSPARE_STANDBY_ATTENTION:
    case Profile.DRIVE_ASSSIGNED_ATTENTION:
    case Profile.DRIVE_HOTSPARE_INUSE_ATTENTION:
      strTemp = Resource.getString("FAILED");
      break;
    case Profile.DRIVE_UNASSSIGNED_OPTIMAL:
    case Profile.DRIVE_HOTSPARE_STANDBY_OPTIMAL:
    case Profile.DRIVE_ASSSIGNED_OPTIMAL:
    case Profile.DRIVE_HOTSPARE_INUSE_OPTIMAL:
      strTemp = Resource.getString("OPTIMAL");
      break;
    case Profile.DRIVE_REPLACED:
      strTemp = Resource.getString("REPLACED");
      break;
    default:
      break;
    }

    // Offline and then predicted failure override the computed status text; when both are set,
    // offline wins.
    if (drive != null && drive.getOffline())
    {
      strTemp = Resource.getString("OFFLINE");
    }
    else if (drive != null && drive.getPfa())
    {
      strTemp = Resource.getString("IMPENDING_FAILURE");
    }
    messageArgument[0] = strTemp;
    driveProperties.addElement(createString("PROFILE_STATUS", messageArgument));

    //drive raw capacity
    messageArgument[0] = Resource.createCapacityString(drive.getRawCapacity());
    driveProperties.addElement(createString("DRIVE_RAW_CAPACITY", messageArgument));

    //drive usable capacity
    messageArgument[0] = Resource.createCapacityString(drive.getUsableCapacity());
    driveProperties.addElement(createString("DRIVE_USABLE_CAPACITY", messageArgument));

    //drive product i.d.
    messageArgument[0] = drive.getProductID();
    driveProperties.addElement(createString("DRIVE_PRODUCT_ID", messageArgument));

    //drive manufacturer
    messageArgument[0] = drive.getManufacturer();
    driveProperties.addElement(createString("DRIVE_MANUFACTURER", messageArgument));

    //drive firmware version
    messageArgument[0] = drive.getSoftwareVersion();
    driveProperties.addElement(createString("DRIVE_FIRMWARE_VERSION", messageArgument));

    //drive serial number
    strTemp = drive.getSerialNumber();
    // A serial number that is blank after trimming prints as not available.
    strTemp = strTemp.trim();
    if (strTemp.length() == 0)
    {
      strTemp = Resource.getString("NOT_AVAILABLE");
    }
    messageArgument[0] = strTemp;
    driveProperties.addElement(createString("DRIVE_SERIAL_NUMBER", messageArgument));

    //drive date of manufacture
    if (drive.getManufacturerDate() < SECONDS_FROM_1_1_1970_UNTIL_1_1_1985)
    {
      messageArgument[0] = Resource.getString("NOT_AVAILABLE");
    }
    else
    {
      // Dates are seconds since the epoch, scaled to milliseconds for Date.
      messageArgument[0] = DateFormat.getDateInstance(DateFormat.LONG).format(new Date(drive.getManufacturerDate() * 1000L));
    }
    driveProperties.addElement(createString("DRIVE_DATE_CODE", messageArgument));

    byte[] wwName = drive.getWorldWideName();
    // A null or zero-length world-wide name prints as not available rather than the empty string
    // convertWWNameToString would return.
    if (wwName == null || wwName.length == 0)
    {
      messageArgument[0] = Resource.getString("NOT_AVAILABLE");
    }
    else
    {
      messageArgument[0] = convertWWNameToString(wwName);
    }
    driveProperties.addElement(createString("PROFILE_DRIVE_WW_NAME", messageArgument));

    return driveProperties;
  }

  // Get the host interfaces for all controllers if available.

  public void getHostInterfaces()
  {
    // Fetches host interfaces through the facade for the non-removed controllers in slots 1 and 2
    // and caches each list in its field. An exception from a fetch sets that field to null, which
    // later selects the fallback path. A field whose controller is not found on this call keeps
    // its earlier value.
    ControllerInfo[] ctrlrArray = m_Facade.getStorageArrayInfo().getControllerInfos();
    for (int ctrlrNum = 0; ctrlrNum < ctrlrArray.length; ctrlrNum++)
    {
      if (ctrlrArray[ctrlrNum].getStatus().getValue() != ControllerStatus.CONT_STAT_REMOVED)
      {
        // The null check guards getSlot; a controller with no location info is skipped.
        if ((ctrlrArray[ctrlrNum].getLocationInfo() != null) && (ctrlrArray[ctrlrNum].getLocationInfo().getSlot() == 1))
        {
          try
          {
            m_HostInterfaceListA = m_Facade.getControllerHostInterfaces(ctrlrArray[ctrlrNum]);
          }
          catch (Exception e)
          {
            m_HostInterfaceListA = null;
          }
        }

        if ((ctrlrArray[ctrlrNum].getLocationInfo() != null) && (ctrlrArray[ctrlrNum].getLocationInfo().getSlot() == 2))
        {
          try
          {
            m_HostInterfaceListB = m_Facade.getControllerHostInterfaces(ctrlrArray[ctrlrNum]);
          }
          catch (Exception e)
          {
            m_HostInterfaceListB = null;
          }
        }
      }
    }
  }

  /**
   * Assembles the full report. groups and volumes start empty on each call and are filled and
   * consumed by the section writers in sequence, so the call order below must be kept.
   */
  public String getProfileString()
  {
    StorageArrayInfo saInfo = m_Facade.getStorageArrayInfo();
    StringBuffer textData = new StringBuffer("");
    DriveInfo[] drives = null;
    Vector groups = new Vector();
    Vector volumes = new Vector();
    ControllerInfo[] controllers = null;
    TrayInfo[] trays = null;
    ComponentInfo[] components = null;
    ClusterInfo[] clusters = null;
    HostInfo[] hosts = null;
    HostPortInfo[] hostPorts = null;
    LunMappingInfo[] lunMappings = null;
    drives = saInfo.getDriveInfos();
    controllers = saInfo.getControllerInfos();
    components = saInfo.getComponentInfos();
    trays = saInfo.getTrayInfos();
    clusters = saInfo.getClusterInfos();
    hosts = saInfo.getHostInfos();
    hostPorts = saInfo.getHostPortInfos();
    lunMappings = saInfo.getLunMappingInfos();
    // Host port type labels, turned into display names by addPartitionInfo.
    UserAssignedLabel[] hostPortTypes = saInfo.getHostPortType();

    addSummaryInfo(saInfo, controllers, drives, saInfo.getVolumeInfos().length, groups, textData);
    addControllerInfo(controllers, textData);
    addGroupInfo(groups, volumes, saInfo, textData);
    addVolumeInfo(volumes, textData);
    addDriveInfo(drives, textData);
    addTrayInfo(trays, components, saInfo.getCache(), textData);
    // Partitioning counts as active when either storage pool capability is enabled.
    addPartitionInfo(clusters, hosts, hostPorts, lunMappings, textData, hostPortTypes,
        (saInfo.isCapabilityEnabled(Capability.CAPABILITY_STORAGE_POOLS_TO_4) || saInfo.isCapabilityEnabled(Capability.CAPABILITY_STORAGE_POOLS_TO_8)),
        saInfo.getFeatureParameters().getMaxPartitionCount(), saInfo.getDefinedPartitionCount());
    return textData.toString();
  }

  /**
   * Builds the world-wide name, status, capacity, RAID level and segment size lines, in that
   * order. A null volume gives an empty Vector.
   */
  public static Vector getVolumeBaseProperties(VolumeInfo volume)
  {
    Object[] messageArgument = new Object[1];
    Vector volumeBaseProperties = new Vector();

    if (volume == null) { return volumeBaseProperties; }

    messageArgument[0] = convertWWNameToString(volume.getWorldWideName());
    volumeBaseProperties.addElement(createString("VOLUME_BASE_WW_NAME", messageArgument));

    //(volume) mode
    switch(volume.getStatus().getValue())
    {
      // Any status other than degraded, failed or impaired prints as optimal.
      case VolumeStatus.VOL_STATUS_DEGRADED:
        messageArgument[0] = Resource.getString("DEGRADED");
        break;
      case VolumeStatus.VOL_STATUS_FAILED:
        messageArgument[0] = Resource.getString("FAILED");
        break;
      case VolumeStatus.VOL_STATUS_IMPAIRED:
        messageArgument[0] = Resource.getString("IMPAIRED");
        break;
      default:
        messageArgument[0] = Resource.getString("OPTIMAL");
        break;
    }

    volumeBaseProperties.addElement(createString("PROFILE_STATUS", messageArgument));

    //volume logical size
    messageArgument[0] = Resource.createCapacityString(volume.getCapacity());
    volumeBaseProperties.addElement(createString("PROFILE_VOL_CAPACITY", messageArgument));

    //(volume) raid level
    messageArgument[0] = Integer.toString(volume.getRaidLevel().getValue());
    // Extreme protection picks a different RAID level text but passes the same number.
    if (volume.getExtremeProtection())
    {
      volumeBaseProperties.addElement(createString("VOLUME_BASE_RAID_LEVEL_EXTREME", messageArgument));
    }
    else
    {
    volumeBaseProperties.addElement(createString("VOLUME_BASE_RAID_LEVEL", messageArgument));
    }

    //(volume) segment size
    messageArgument[0] = Integer.toString(volume.getSegmentSize() /1024);
    // The segment size is divided by 1024 with integer division; for example 65536 prints as 64.
    volumeBaseProperties.addElement(createString("VOLUME_BASE_SEGMENT_SIZE", messageArgument));

    return volumeBaseProperties;
  }

  /**
   * Empty BackgroundTaskComplete callback; an exception reported through it has no effect here.
   */
  public void handleException(Exception e)
    {
    }

  /**
   * Hex-encodes the port ID bytes after 0x, masking each byte to 0 to 255 and padding a single
   * digit with a leading zero. Example: bytes 0x01, 0xE8 and 0x00 give 0x01E800.
   */
  private String portIDToString(byte[] ID)
  {
    String portID = "0x";

    for (int byteNo = 0; byteNo < ID.length; byteNo++)
    {
      String hexPortID = Integer.toHexString(ID[byteNo] & 0x00FF);
      if (hexPortID.length() < 2)
      {
        hexPortID = "0" + hexPortID;
      }
      portID = portID + hexPortID.toUpperCase();
    }

    return portID;
  }

  /**
   * Hardware ID 0 never equals N_PORT_ONLY, so the not-applicable branch of currentIDToString is
   * never taken from here.
   */
  public static String preferredIDToString(int hardwareID)
  {
    return currentIDToString(hardwareID, 0);
  }

  /**
   * Writes the cache battery's age and remaining life at indent 3, one level under the battery
   * status line.
   */
  private void setBatteryAgeText(SACache saCache, StringBuffer textData)
  {
    int age = saCache.getBatteryAge();
    Object[] messageArgument = new Object[1];
    messageArgument[0] = Integer.toString(age);

    StringBuffer stringBuf = createString("BATTERY_AGE", messageArgument);
    addStringBuffer(stringBuf, 3, textData);
    messageArgument[0] = Integer.toString(saCache.getBatteryLifeRemaining());

    stringBuf = createString("BATTERY_DAYS_LEFT", messageArgument);
    addStringBuffer(stringBuf, 3, textData);
  }

  /**
   * Writes one component status line at indent 2, under its tray heading. resourceID selects the
   * line pattern and, through string comparison, also picks the UPS and thermal sensor wording.
   */
  private void setComponentStatusText(String resourceID, int status, StringBuffer textData)
  {
    StringBuffer line = null;
    Object[] messageArgument = new Object[1];

    // Optimal status shows as standby for a UPS, OK for a thermal sensor and optimal for anything else.
    // Failed status has a UPS-specific failed text. Unlisted values show as unknown.
    switch (status)
    {
    case ComponentStatus.COMP_STAT_OPTIMAL:
      if (resourceID.equals("UPS_STATUS"))
      {
        messageArgument[0] = Resource.getString("UPS_STANDBY");
      }
      else if (resourceID.equals("THERMAL_SENSOR_STATUS"))
      {
        messageArgument[0] = Resource.getString("OK");
      }
      else
      {
        messageArgument[0] = Resource.getString("OPTIMAL");
      }
      break;
    case ComponentStatus.COMP_STAT_FAILED:
      if (resourceID.equals("UPS_STATUS"))
      {
        messageArgument[0] = Resource.getString("UPS_FAILED");
      }
      else
      {
        messageArgument[0] = Resource.getString("FAILED");
      }
      break;
    case ComponentStatus.COMP_STAT_BATTERY_NEAR_EXPIRATION:
        messageArgument[0] = Resource.getString("NEAR_EXPIRATION");
      break;
    case ComponentStatus.COMP_STAT_UPS_ON_BATTERY:
        messageArgument[0] = Resource.getString("UPS_ON_BATTERY");
      break;
    case ComponentStatus.COMP_STAT_NOMINAL_TEMP_EXCEED:
        messageArgument[0] = Resource.getString("NOMINAL_TEMP_EXCEED");
      break;
    case ComponentStatus.COMP_STAT_MAX_TEMP_EXCEED:
        messageArgument[0] = Resource.getString("MAX_TEMP_EXCEED");
      break;
    default:
        messageArgument[0] = Resource.getString("UNKNOWN");
    }

    line = createString(resourceID, messageArgument);
    addStringBuffer(line, 2, textData);
  }
}
