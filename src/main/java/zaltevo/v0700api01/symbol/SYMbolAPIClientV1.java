/*
 * Typed client for one remote procedure call program: each public method sends one numbered
 * procedure to the server through the inherited call and returns the reply. Every method follows
 * the same path. It picks or builds an argument object: a descriptor passed as is, a primitive
 * wrapped in XDRint, XDRlong or XDRstring, or XDRvoid when there is none. It then creates an empty
 * result object of the reply type, passes the procedure number, argument and result to call, and
 * returns the result or unwraps its primitive value. The only shared state is whatever RPCClient
 * set up in the constructor, which every call on the instance reuses.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCClient;
import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRint;
import zaltevo.v0700api01.jrpc.XDRlong;
import zaltevo.v0700api01.jrpc.XDRstring;
import zaltevo.v0700api01.jrpc.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Implementing SYMbolAPIConstants puts its values, such as PORT and the PARITY_CHK codes, in scope
 * unqualified for this class and its subclasses; no method here reads them.
 */
public class SYMbolAPIClientV1 extends RPCClient
    implements SYMbolAPIConstants
{
    /**
     * Program number and version are handed to the RPCClient constructor once; together they
     * identify the remote program and version that the procedure numbers below belong to.
     */
    public static final int PROGRAM_NUMBER = 1398361410;
    public static final int PROGRAM_VERSION = 1;
    /**
     * Each PROC_ value is the wire number of one remote procedure and is the first argument to
     * call in the matching method. The argument and result types are fixed per method, so changing
     * a number makes the method send its argument to a different procedure and decode that
     * procedure's reply with the wrong type.
     */
    public static final int PROC_discoverControllers = 1;
    public static final int PROC_bindToController = 2;
    public static final int PROC_assignVolumeGroupOwnership = 3;
    public static final int PROC_assignDrivesAsHotSpares = 4;
    public static final int PROC_assignSpecificDrivesAsHotSpares = 5;
    public static final int PROC_getVolumeCandidates = 6;
    public static final int PROC_createVolume = 7;
    public static final int PROC_deassignDrivesAsHotSpares = 8;
    public static final int PROC_deleteVolume = 9;
    public static final int PROC_setControllerToFailed = 10;
    public static final int PROC_setDriveToFailed = 11;
    public static final int PROC_startVolumeFormat = 12;
    public static final int PROC_initializeDrive = 13;
    public static final int PROC_loadControllerFirmware = 14;
    public static final int PROC_loadControllerNVSRAM = 15;
    public static final int PROC_resetMel = 16;
    public static final int PROC_setVolumeGroupToOffline = 17;
    public static final int PROC_setVolumeGroupToOnline = 18;
    public static final int PROC_startDriveReconstruction = 19;
    public static final int PROC_startVolumeGroupDefrag = 20;
    public static final int PROC_startVolumeGroupExpansion = 21;
    public static final int PROC_startVolumeRAIDMigration = 22;
    public static final int PROC_startVolumeSegmentSizing = 23;
    public static final int PROC_setControllerToPassive = 24;
    public static final int PROC_setControllerToActive = 25;
    public static final int PROC_setSACacheParams = 26;
    public static final int PROC_setSAUserLabel = 27;
    public static final int PROC_setControllerTime = 28;
    public static final int PROC_setVolumeCacheParams = 29;
    public static final int PROC_setVolumeParams = 30;
    public static final int PROC_setVolumeUserLabel = 31;
    public static final int PROC_startSAIdentification = 32;
    public static final int PROC_startDriveIdentification = 33;
    public static final int PROC_stopIdentification = 34;
    public static final int PROC_setHostInterfaceParams = 35;
    public static final int PROC_setControllerToOptimal = 36;
    public static final int PROC_setDriveToOptimal = 37;
    public static final int PROC_forceVolumeGroupToOptimal = 38;
    public static final int PROC_getControllerHostInterfaces = 39;
    public static final int PROC_getObjectGraph = 40;
    public static final int PROC_getVolumeActionPercentComplete = 41;
    public static final int PROC_getRecoveryFailureList = 42;
    public static final int PROC_getSAInfo = 43;
    public static final int PROC_getVolumePerformanceInfo = 44;
    public static final int PROC_setSATrayPositions = 45;
    public static final int PROC_setVolumeMediaScanParams = 46;
    public static final int PROC_setSAMediaScanPeriod = 47;
    public static final int PROC_getChangeInfo = 48;
    public static final int PROC_clearSAConfiguration = 49;
    public static final int PROC_autoSAConfiguration = 50;
    public static final int PROC_getMelExtent = 51;
    public static final int PROC_getMelEntries = 52;
    public static final int PROC_getCriticalMelEntries = 53;
    public static final int PROC_getControllerNVSRAM = 54;
    public static final int PROC_setControllerNVSRAM = 55;
    public static final int PROC_setSAPassword = 56;
    public static final int PROC_pingController = 57;
    public static final int PROC_startVolumeParityCheck = 58;
    public static final int PROC_getParityCheckProgress = 59;
    /**
     * Numbering jumps from 59 to 61 here; these values are matched by number on the wire, not by
     * their place in the list, so none can be inferred from position.
     */
    public static final int PROC_getLUNMappings = 61;
    public static final int PROC_createSAPortGroup = 62;
    public static final int PROC_deleteSAPortGroup = 63;
    public static final int PROC_moveSAPort = 64;
    public static final int PROC_getSAPort = 65;
    public static final int PROC_createHost = 66;
    public static final int PROC_createCluster = 67;
    public static final int PROC_deleteCluster = 68;
    public static final int PROC_renameCluster = 69;
    public static final int PROC_deleteHost = 70;
    public static final int PROC_renameHost = 71;
    public static final int PROC_moveHost = 72;
    public static final int PROC_createHostPort = 73;
    public static final int PROC_deleteHostPort = 74;
    public static final int PROC_renameHostPort = 75;
    public static final int PROC_moveHostPort = 76;
    public static final int PROC_createLUNMapping = 77;
    public static final int PROC_deleteLUNMapping = 78;
    public static final int PROC_getUnlabeledHostPorts = 79;
    public static final int PROC_setHostPortType = 80;
    public static final int PROC_moveLUNMapping = 81;
    public static final int PROC_enableFeature = 82;
    public static final int PROC_disableFeature = 83;
    public static final int PROC_stateCapture = 84;
    public static final int PROC_loadDriveFirmware = 85;
    public static final int PROC_loadESMFirmware = 86;

    /**
     * Connection setup is left entirely to RPCClient. hostAddr, port and useTCP are passed
     * through unchanged, along with this class's program number and version.
     */
    public SYMbolAPIClientV1(InetAddress hostAddr, int port, boolean useTCP)
        throws RPCError, IOException
    {
        // Errors from setup are not caught here, so an RPCError or IOException means no client
        // object is created.
        super(hostAddr, PROGRAM_NUMBER, PROGRAM_VERSION, port, useTCP);
    }

    /**
     * Pattern for a primitive argument: the int has no wire form of its own, so it is wrapped in
     * an XDRint before the call. For example, passing 3 sends an XDRint holding 3 to procedure 4.
     */
    public ReturnCode assignDrivesAsHotSpares(int volumeGroupNumber)
        throws RPCError, IOException
    {
        XDRint arg = new XDRint();
        arg.setValue(volumeGroupNumber);
        // A new result object is made for every call, so the returned ReturnCode belongs to the
        // caller and is not reused by later calls.
        ReturnCode res = new ReturnCode();
        // If call throws, the exception propagates and res is never returned; otherwise the caller
        // gets res as call left it.
        call(PROC_assignDrivesAsHotSpares, arg, res);
        return res;
    }

    /**
     * Arguments that are already encodable objects, like DriveRefList, go to call as they are,
     * with no wrapper. assignSpecificDrivesAsHotSpares and deassignDrivesAsHotSpares take the same
     * DriveRefList type and differ only in procedure number.
     */
    public ReturnCode assignSpecificDrivesAsHotSpares(DriveRefList drives)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_assignSpecificDrivesAsHotSpares, drives, res);
        return res;
    }

    public ReturnCode assignVolumeGroupOwnership(VolumeGroupOwnershipUpdateDescriptor volumeGroupUpdate)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_assignVolumeGroupOwnership, volumeGroupUpdate, res);
        return res;
    }

    /**
     * No-argument procedures still pass an argument object: an XDRvoid represents the empty
     * argument, so call always receives one.
     */
    public ReturnCode autoSAConfiguration()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        ReturnCode res = new ReturnCode();
        call(PROC_autoSAConfiguration, arg, res);
        return res;
    }

    public ReturnCode bindToController(ControllerDescriptor controllerDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_bindToController, controllerDescriptor, res);
        return res;
    }

    public ReturnCode clearSAConfiguration()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        ReturnCode res = new ReturnCode();
        call(PROC_clearSAConfiguration, arg, res);
        return res;
    }

    /**
     * createCluster, createHost, createHostPort, createLUNMapping and createSAPortGroup reply with
     * ReturnCodeWithRef, unlike createVolume, which replies with a plain ReturnCode. createCluster
     * and createSAPortGroup both send a UserAssignedLabel and differ only in procedure number.
     */
    public ReturnCodeWithRef createCluster(UserAssignedLabel newClusterLabel)
        throws RPCError, IOException
    {
        ReturnCodeWithRef res = new ReturnCodeWithRef();
        call(PROC_createCluster, newClusterLabel, res);
        return res;
    }

    public ReturnCodeWithRef createHost(HostCreationDescriptor newHostDescriptor)
        throws RPCError, IOException
    {
        ReturnCodeWithRef res = new ReturnCodeWithRef();
        call(PROC_createHost, newHostDescriptor, res);
        return res;
    }

    public ReturnCodeWithRef createHostPort(HostPortCreationDescriptor newHostPortDescriptor)
        throws RPCError, IOException
    {
        ReturnCodeWithRef res = new ReturnCodeWithRef();
        call(PROC_createHostPort, newHostPortDescriptor, res);
        return res;
    }

    public ReturnCodeWithRef createLUNMapping(LUNMappingCreationDescriptor newLUNMappingDescriptor)
        throws RPCError, IOException
    {
        ReturnCodeWithRef res = new ReturnCodeWithRef();
        call(PROC_createLUNMapping, newLUNMappingDescriptor, res);
        return res;
    }

    public ReturnCodeWithRef createSAPortGroup(UserAssignedLabel newSAPortGroupLabel)
        throws RPCError, IOException
    {
        ReturnCodeWithRef res = new ReturnCodeWithRef();
        call(PROC_createSAPortGroup, newSAPortGroupLabel, res);
        return res;
    }

    public ReturnCode createVolume(VolumeCreationDescriptor volumeCreationDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_createVolume, volumeCreationDescriptor, res);
        return res;
    }

    public ReturnCode deassignDrivesAsHotSpares(DriveRefList drives)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deassignDrivesAsHotSpares, drives, res);
        return res;
    }

    public ReturnCode deleteCluster(ClusterRef clusterRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deleteCluster, clusterRef, res);
        return res;
    }

    public ReturnCode deleteHost(HostRef hostRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deleteHost, hostRef, res);
        return res;
    }

    public ReturnCode deleteHostPort(HostPortRef hostPortRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deleteHostPort, hostPortRef, res);
        return res;
    }

    public ReturnCode deleteLUNMapping(LUNMappingRef lunMappingRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deleteLUNMapping, lunMappingRef, res);
        return res;
    }

    public ReturnCode deleteSAPortGroup(SAPortGroupRef saPortGroupRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deleteSAPortGroup, saPortGroupRef, res);
        return res;
    }

    public ReturnCode deleteVolume(VolumeRef volumeRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_deleteVolume, volumeRef, res);
        return res;
    }

    public ReturnCode disableFeature(Capability capability)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_disableFeature, capability, res);
        return res;
    }

    /**
     * Takes no argument and replies with a DiscoveryResponse instead of a return code, over the
     * same client state as every other method.
     */
    public DiscoveryResponse discoverControllers()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        DiscoveryResponse res = new DiscoveryResponse();
        call(PROC_discoverControllers, arg, res);
        return res;
    }

    public ReturnCode enableFeature(FeatureKey featureKey)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_enableFeature, featureKey, res);
        return res;
    }

    public ReturnCode forceVolumeGroupToOptimal(VolumeGroupRef volumeGroupRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_forceVolumeGroupToOptimal, volumeGroupRef, res);
        return res;
    }

    /**
     * Sends a ChangeQueryDescriptor and returns ChangeInfo; nothing here keeps the previous
     * answer, so any comparison between calls is left to the caller.
     */
    public ChangeInfo getChangeInfo(ChangeQueryDescriptor changeQueryDescriptor)
        throws RPCError, IOException
    {
        ChangeInfo res = new ChangeInfo();
        call(PROC_getChangeInfo, changeQueryDescriptor, res);
        return res;
    }

    public IOInterfaceTypeDataList getControllerHostInterfaces()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        IOInterfaceTypeDataList res = new IOInterfaceTypeDataList();
        call(PROC_getControllerHostInterfaces, arg, res);
        return res;
    }

    public NVSRAMRegionList getControllerNVSRAM(NVSRAMRegionId regionsToGet)
        throws RPCError, IOException
    {
        NVSRAMRegionList res = new NVSRAMRegionList();
        call(PROC_getControllerNVSRAM, regionsToGet, res);
        return res;
    }

    /**
     * getCriticalMelEntries and getMelEntries send the same MelExtent argument type and share the
     * MelEntryList reply type; only the procedure number, 53 versus 52, tells them apart. A
     * MelExtent returned by getMelExtent has the type both accept, but no code here requires
     * calling it first.
     */
    public MelEntryList getCriticalMelEntries(MelExtent melExtent)
        throws RPCError, IOException
    {
        MelEntryList res = new MelEntryList();
        call(PROC_getCriticalMelEntries, melExtent, res);
        return res;
    }

    public LUNMappings getLUNMappings(SYMbolRef context)
        throws RPCError, IOException
    {
        LUNMappings res = new LUNMappings();
        call(PROC_getLUNMappings, context, res);
        return res;
    }

    public MelEntryList getMelEntries(MelExtent melExtent)
        throws RPCError, IOException
    {
        MelEntryList res = new MelEntryList();
        call(PROC_getMelEntries, melExtent, res);
        return res;
    }

    public MelExtent getMelExtent()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        MelExtent res = new MelExtent();
        call(PROC_getMelExtent, arg, res);
        return res;
    }

    public ObjectBundle getObjectGraph()
        throws RPCError, IOException
    {
        // Sends an empty argument; the entire reply is decoded into one ObjectBundle.
        XDRvoid arg = new XDRvoid();
        ObjectBundle res = new ObjectBundle();
        call(PROC_getObjectGraph, arg, res);
        return res;
    }

    /**
     * The reply is an XDRint, unwrapped so the caller gets a plain int. No range check or
     * translation happens here, so negative values reach the caller unchanged.
     */
    public int getParityCheckProgress(VolumeRef volumeRef)
        throws RPCError, IOException
    {
        XDRint res = new XDRint();
        call(PROC_getParityCheckProgress, volumeRef, res);
        return res.getValue();
    }

    public FailureTypeList getRecoveryFailureList()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        FailureTypeList res = new FailureTypeList();
        call(PROC_getRecoveryFailureList, arg, res);
        return res;
    }

    public SAInfo getSAInfo()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        SAInfo res = new SAInfo();
        call(PROC_getSAInfo, arg, res);
        return res;
    }

    /**
     * Unlike every other get method here, getSAPort replies with a ReturnCodeWithRef, the same
     * type the create methods use.
     */
    public ReturnCodeWithRef getSAPort(SAPortGetDescriptor d)
        throws RPCError, IOException
    {
        ReturnCodeWithRef res = new ReturnCodeWithRef();
        call(PROC_getSAPort, d, res);
        return res;
    }

    public UnlabeledHostPorts getUnlabeledHostPorts()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        UnlabeledHostPorts res = new UnlabeledHostPorts();
        call(PROC_getUnlabeledHostPorts, arg, res);
        return res;
    }

    /**
     * Same shape as getParityCheckProgress: a VolumeRef goes out and an XDRint comes back,
     * returned as its raw int.
     */
    public int getVolumeActionPercentComplete(VolumeRef volumeRef)
        throws RPCError, IOException
    {
        XDRint res = new XDRint();
        call(PROC_getVolumeActionPercentComplete, volumeRef, res);
        return res.getValue();
    }

    public VolumeCandidateList getVolumeCandidates(VolumeCandidateRequest volumeCandidateRequest)
        throws RPCError, IOException
    {
        VolumeCandidateList res = new VolumeCandidateList();
        call(PROC_getVolumeCandidates, volumeCandidateRequest, res);
        return res;
    }

    public VolumePerformanceInfoList getVolumePerformanceInfo(VolumeRefList volumeRefList)
        throws RPCError, IOException
    {
        VolumePerformanceInfoList res = new VolumePerformanceInfoList();
        call(PROC_getVolumePerformanceInfo, volumeRefList, res);
        return res;
    }

    public ReturnCode initializeDrive(DriveRef driveRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_initializeDrive, driveRef, res);
        return res;
    }

    /**
     * loadControllerFirmware and loadControllerNVSRAM send the same FirmwareUpdateDescriptor type;
     * only the procedure number, 14 versus 15, selects the remote procedure.
     */
    public ReturnCode loadControllerFirmware(FirmwareUpdateDescriptor firmwareUpdateDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_loadControllerFirmware, firmwareUpdateDescriptor, res);
        return res;
    }

    public ReturnCode loadControllerNVSRAM(FirmwareUpdateDescriptor firmwareUpdateDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_loadControllerNVSRAM, firmwareUpdateDescriptor, res);
        return res;
    }

    /**
     * Drive and ESM firmware loads each have their own descriptor type, unlike the two controller
     * loads above, which share one.
     */
    public ReturnCode loadDriveFirmware(DriveFirmwareUpdateDescriptor descriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_loadDriveFirmware, descriptor, res);
        return res;
    }

    public ReturnCode loadESMFirmware(ESMFirmwareUpdateDescriptor descriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_loadESMFirmware, descriptor, res);
        return res;
    }

    /**
     * moveHost, moveHostPort and moveSAPort all send a SYMbolRefPair; the procedure number each
     * passes is the only thing that distinguishes them. moveLUNMapping uses its own descriptor
     * type instead.
     */
    public ReturnCode moveHost(SYMbolRefPair moveHostDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_moveHost, moveHostDescriptor, res);
        return res;
    }

    public ReturnCode moveHostPort(SYMbolRefPair moveHostPortDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_moveHostPort, moveHostPortDescriptor, res);
        return res;
    }

    public ReturnCode moveLUNMapping(LUNMappingUpdateDescriptor moveLUNMappingDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_moveLUNMapping, moveLUNMappingDescriptor, res);
        return res;
    }

    public ReturnCode moveSAPort(SYMbolRefPair moveSAPortDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_moveSAPort, moveSAPortDescriptor, res);
        return res;
    }

    /**
     * Sends an empty argument and returns the ReturnCode, so getting a reply means the round trip
     * completed; a transport failure shows up as an exception rather than as a code.
     */
    public ReturnCode pingController()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        ReturnCode res = new ReturnCode();
        call(PROC_pingController, arg, res);
        return res;
    }

    /**
     * renameCluster and renameHost share SYMbolRefWithUAL, while renameHostPort uses its own
     * HostPortRenameDescriptor.
     */
    public ReturnCode renameCluster(SYMbolRefWithUAL renameClusterDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_renameCluster, renameClusterDescriptor, res);
        return res;
    }

    public ReturnCode renameHost(SYMbolRefWithUAL renameHostDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_renameHost, renameHostDescriptor, res);
        return res;
    }

    public ReturnCode renameHostPort(HostPortRenameDescriptor renameHostPortDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_renameHostPort, renameHostPortDescriptor, res);
        return res;
    }

    public ReturnCode resetMel()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        ReturnCode res = new ReturnCode();
        call(PROC_resetMel, arg, res);
        return res;
    }

    /**
     * Writes go through an NVSRAMUpdateDescriptor, while getControllerNVSRAM sends an
     * NVSRAMRegionId and returns an NVSRAMRegionList, so a read result can't be passed back here
     * directly.
     */
    public ReturnCode setControllerNVSRAM(NVSRAMUpdateDescriptor updateDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setControllerNVSRAM, updateDescriptor, res);
        return res;
    }

    /**
     * The long is wrapped in an XDRlong and sent unchanged; no clock is read and no conversion
     * happens here, so the caller chooses the value.
     */
    public ReturnCode setControllerTime(long hostTime)
        throws RPCError, IOException
    {
        XDRlong arg = new XDRlong();
        arg.setValue(hostTime);
        ReturnCode res = new ReturnCode();
        call(PROC_setControllerTime, arg, res);
        return res;
    }

    /**
     * The four controller state changes (active, failed, optimal, passive) all take a
     * ControllerRef and differ only in procedure number.
     */
    public ReturnCode setControllerToActive(ControllerRef controllerRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setControllerToActive, controllerRef, res);
        return res;
    }

    public ReturnCode setControllerToFailed(ControllerRef controllerRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setControllerToFailed, controllerRef, res);
        return res;
    }

    public ReturnCode setControllerToOptimal(ControllerRef controllerRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setControllerToOptimal, controllerRef, res);
        return res;
    }

    public ReturnCode setControllerToPassive(ControllerRef controllerRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setControllerToPassive, controllerRef, res);
        return res;
    }

    /**
     * setDriveToFailed and setDriveToOptimal likewise share DriveRef, as do initializeDrive and
     * startDriveReconstruction.
     */
    public ReturnCode setDriveToFailed(DriveRef driveRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setDriveToFailed, driveRef, res);
        return res;
    }

    public ReturnCode setDriveToOptimal(DriveRef driveRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setDriveToOptimal, driveRef, res);
        return res;
    }

    public ReturnCode setHostInterfaceParams(InterfaceUpdateDescriptor v)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setHostInterfaceParams, v, res);
        return res;
    }

    public ReturnCode setHostPortType(HostPortTypeUpdateDescriptor hostPortTypeUpdateDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setHostPortType, hostPortTypeUpdateDescriptor, res);
        return res;
    }

    public ReturnCode setSACacheParams(SACacheParamsUpdateDescriptor v)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setSACacheParams, v, res);
        return res;
    }

    /**
     * The period is wrapped in an XDRint like the other int arguments; it is not checked for range
     * or sign before sending.
     */
    public ReturnCode setSAMediaScanPeriod(int period)
        throws RPCError, IOException
    {
        XDRint arg = new XDRint();
        arg.setValue(period);
        ReturnCode res = new ReturnCode();
        call(PROC_setSAMediaScanPeriod, arg, res);
        return res;
    }

    /**
     * The password arrives already as an EncryptedPassword object and is passed as is; no
     * encryption is done in this method.
     */
    public ReturnCode setSAPassword(EncryptedPassword encryptedPassword)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setSAPassword, encryptedPassword, res);
        return res;
    }

    public ReturnCode setSATrayPositions(TrayPositionList trayPositions)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setSATrayPositions, trayPositions, res);
        return res;
    }

    public ReturnCode setSAUserLabel(UserAssignedLabel saLabel)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setSAUserLabel, saLabel, res);
        return res;
    }

    public ReturnCode setVolumeCacheParams(VolumeCacheParamsUpdateDescriptor volumeCacheParamsUpdateDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setVolumeCacheParams, volumeCacheParamsUpdateDescriptor, res);
        return res;
    }

    /**
     * Offline and online transitions share VolumeGroupRef, the same argument type used by
     * forceVolumeGroupToOptimal and startVolumeGroupDefrag.
     */
    public ReturnCode setVolumeGroupToOffline(VolumeGroupRef volumeGroupRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setVolumeGroupToOffline, volumeGroupRef, res);
        return res;
    }

    public ReturnCode setVolumeGroupToOnline(VolumeGroupRef volumeGroupRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setVolumeGroupToOnline, volumeGroupRef, res);
        return res;
    }

    public ReturnCode setVolumeMediaScanParams(VolumeMediaScanParamsUpdateDescriptor v)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setVolumeMediaScanParams, v, res);
        return res;
    }

    public ReturnCode setVolumeParams(VolumeParamsUpdateDescriptor v)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setVolumeParams, v, res);
        return res;
    }

    public ReturnCode setVolumeUserLabel(VolumeLabelUpdateDescriptor v)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_setVolumeUserLabel, v, res);
        return res;
    }

    /**
     * Identification can target the whole array through startSAIdentification or a DriveRefList
     * here; stopIdentification takes no argument, so it can't name which of these it ends.
     */
    public ReturnCode startDriveIdentification(DriveRefList drives)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startDriveIdentification, drives, res);
        return res;
    }

    public ReturnCode startDriveReconstruction(DriveRef driveRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startDriveReconstruction, driveRef, res);
        return res;
    }

    public ReturnCode startSAIdentification()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        ReturnCode res = new ReturnCode();
        call(PROC_startSAIdentification, arg, res);
        return res;
    }

    /**
     * startVolumeFormat and startVolumeParityCheck both send a VolumeRef; the same VolumeRef type
     * also goes to getVolumeActionPercentComplete and getParityCheckProgress.
     */
    public ReturnCode startVolumeFormat(VolumeRef volumeRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startVolumeFormat, volumeRef, res);
        return res;
    }

    public ReturnCode startVolumeGroupDefrag(VolumeGroupRef volumeGroupRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startVolumeGroupDefrag, volumeGroupRef, res);
        return res;
    }

    public ReturnCode startVolumeGroupExpansion(VolumeGroupExpansionDescriptor volumeGroupExpansionDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startVolumeGroupExpansion, volumeGroupExpansionDescriptor, res);
        return res;
    }

    public ReturnCode startVolumeParityCheck(VolumeRef volumeRef)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startVolumeParityCheck, volumeRef, res);
        return res;
    }

    public ReturnCode startVolumeRAIDMigration(VolumeRAIDMigrationDescriptor volumeRAIDMigrationDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startVolumeRAIDMigration, volumeRAIDMigrationDescriptor, res);
        return res;
    }

    public ReturnCode startVolumeSegmentSizing(VolumeSegmentSizingDescriptor volumeSegmentSizingDescriptor)
        throws RPCError, IOException
    {
        ReturnCode res = new ReturnCode();
        call(PROC_startVolumeSegmentSizing, volumeSegmentSizingDescriptor, res);
        return res;
    }

    /**
     * The only method whose argument and reply are both strings: description is wrapped in an
     * XDRstring, and the reply is decoded into a second XDRstring whose value is returned.
     */
    public String stateCapture(String description)
        throws RPCError, IOException
    {
        XDRstring arg = new XDRstring();
        arg.setValue(description);
        XDRstring res = new XDRstring();
        call(PROC_stateCapture, arg, res);
        return res.getValue();
    }

    public ReturnCode stopIdentification()
        throws RPCError, IOException
    {
        XDRvoid arg = new XDRvoid();
        ReturnCode res = new ReturnCode();
        call(PROC_stopIdentification, arg, res);
        return res;
    }

}
