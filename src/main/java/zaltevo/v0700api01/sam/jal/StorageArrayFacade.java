/*
 * Gives callers one object for managing a storage array reached through one or more controller
 * clients. Each public operation packs its arguments into an XDR descriptor and hands a procedure
 * number to one of three helpers: sendCommand uses the head of the client queue and fails over to
 * the other client, sendCommandToSpecific uses the client running on a named controller, and
 * sendCommandToAll uses every client. All three end in issueCommand, which waits on the download
 * lock and sends the array identifier, password and last config generation. It retries after a
 * stale generation or a password prompt. Firmware downloads and configuration clears hold that
 * lock through the transfer and the reboot wait.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.jrpc.XDRType;
import zaltevo.v0700api01.jrpc.XDRint;
import zaltevo.v0700api01.jrpc.XDRlong;
import zaltevo.v0700api01.jrpc.XDRvoid;
import zaltevo.v0700api01.sam.security.PBE;
import zaltevo.v0700api01.symbol.CandidateSelectionType;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.ChangeInfo;
import zaltevo.v0700api01.symbol.ChangeQueryDescriptor;
import zaltevo.v0700api01.symbol.ClusterRef;
import zaltevo.v0700api01.symbol.ControllerRef;
import zaltevo.v0700api01.symbol.DiscoveryResponse;
import zaltevo.v0700api01.symbol.DriveFirmwareUpdateDescriptor;
import zaltevo.v0700api01.symbol.DriveRef;
import zaltevo.v0700api01.symbol.DriveRefList;
import zaltevo.v0700api01.symbol.ESMFirmwareUpdateDescriptor;
import zaltevo.v0700api01.symbol.EncryptedPassword;
import zaltevo.v0700api01.symbol.EncryptionType;
import zaltevo.v0700api01.symbol.FailureTypeEntry;
import zaltevo.v0700api01.symbol.FailureTypeList;
import zaltevo.v0700api01.symbol.FeatureKey;
import zaltevo.v0700api01.symbol.FirmwareUpdateDescriptor;
import zaltevo.v0700api01.symbol.HostCreationDescriptor;
import zaltevo.v0700api01.symbol.HostPort;
import zaltevo.v0700api01.symbol.HostPortCreationDescriptor;
import zaltevo.v0700api01.symbol.HostPortName;
import zaltevo.v0700api01.symbol.HostPortRef;
import zaltevo.v0700api01.symbol.HostPortRenameDescriptor;
import zaltevo.v0700api01.symbol.HostPortTypeUpdateDescriptor;
import zaltevo.v0700api01.symbol.HostRef;
import zaltevo.v0700api01.symbol.IOInterfaceTypeData;
import zaltevo.v0700api01.symbol.IOInterfaceTypeDataList;
import zaltevo.v0700api01.symbol.InterfaceUpdateDescriptor;
import zaltevo.v0700api01.symbol.LUNMappingCreationDescriptor;
import zaltevo.v0700api01.symbol.LUNMappingRef;
import zaltevo.v0700api01.symbol.LUNMappingUpdateDescriptor;
import zaltevo.v0700api01.symbol.MelEntry;
import zaltevo.v0700api01.symbol.MelEntryList;
import zaltevo.v0700api01.symbol.MelExtent;
import zaltevo.v0700api01.symbol.NVSRAMRegion;
import zaltevo.v0700api01.symbol.NVSRAMRegionId;
import zaltevo.v0700api01.symbol.NVSRAMRegionList;
import zaltevo.v0700api01.symbol.NVSRAMUpdateDescriptor;
import zaltevo.v0700api01.symbol.ObjectBundle;
import zaltevo.v0700api01.symbol.PKCS5EncryptionData;
import zaltevo.v0700api01.symbol.RAIDLevel;
import zaltevo.v0700api01.symbol.ReturnCode;
import zaltevo.v0700api01.symbol.ReturnCodeWithRef;
import zaltevo.v0700api01.symbol.SACache;
import zaltevo.v0700api01.symbol.SACacheParamsUpdateDescriptor;
import zaltevo.v0700api01.symbol.SAIdentifier;
import zaltevo.v0700api01.symbol.SAInfo;
import zaltevo.v0700api01.symbol.SYMbolAPIClientV1;
import zaltevo.v0700api01.symbol.SYMbolAPIConstants;
import zaltevo.v0700api01.symbol.SYMbolRef;
import zaltevo.v0700api01.symbol.SYMbolRefPair;
import zaltevo.v0700api01.symbol.SYMbolRefWithUAL;
import zaltevo.v0700api01.symbol.TrayPosition;
import zaltevo.v0700api01.symbol.TrayPositionList;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UnlabeledHostPorts;
import zaltevo.v0700api01.symbol.UserAssignedLabel;
import zaltevo.v0700api01.symbol.VolumeCache;
import zaltevo.v0700api01.symbol.VolumeCacheParamsUpdateDescriptor;
import zaltevo.v0700api01.symbol.VolumeCandidate;
import zaltevo.v0700api01.symbol.VolumeCandidateList;
import zaltevo.v0700api01.symbol.VolumeCandidateRequest;
import zaltevo.v0700api01.symbol.VolumeCreationDescriptor;
import zaltevo.v0700api01.symbol.VolumeGroupExpansionDescriptor;
import zaltevo.v0700api01.symbol.VolumeGroupOwnershipUpdateDescriptor;
import zaltevo.v0700api01.symbol.VolumeGroupRef;
import zaltevo.v0700api01.symbol.VolumeLabelUpdateDescriptor;
import zaltevo.v0700api01.symbol.VolumeMediaScanParams;
import zaltevo.v0700api01.symbol.VolumeMediaScanParamsUpdateDescriptor;
import zaltevo.v0700api01.symbol.VolumeParamsUpdateDescriptor;
import zaltevo.v0700api01.symbol.VolumePerformanceInfo;
import zaltevo.v0700api01.symbol.VolumePerformanceInfoList;
import zaltevo.v0700api01.symbol.VolumeRAIDMigrationDescriptor;
import zaltevo.v0700api01.symbol.VolumeRef;
import zaltevo.v0700api01.symbol.VolumeRefList;
import zaltevo.v0700api01.symbol.VolumeSegmentSizingDescriptor;
import zaltevo.v0700api01.symbol.VolumeUsage;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class StorageArrayFacade
{
    //=====================================================================//
    // Member Data
    //=====================================================================//

	private static final int SALT_LENGTH = 8;      		// 8 octets
	/**
	 * Used twice in setSAPassword: once to initialise the PBE cipher and once written into the
	 * PKCS5 data sent to the array, so the two uses must stay equal.
	 */
	private static final int PBE_ITERATIONS = 1000;

    /**
     * getVolumeActionPercentComplete compares the reply with this value instead of returning it.
     * On the first hit it switches to the alternate client; on a second hit it throws an
     * unreachable error.
     */
    private static final int TRY_ALTERNATE_VALUE = -2;	// for getVolumeActionPercentComplete
    
    /**
     * waitForReboot multiplies this by 1000, so the first controller polled gets 240000 ms from
     * the start of its own wait before a CNTLR1 timeout code is thrown.
     */
    private static final int REBOOT_TIMEOUT_1 = 60*4;	// seconds, timeout waiting for 1st controller to reboot
    /**
     * Applied only after the first controller finishes, giving the second 360000 ms of its own.
     * The budgets run one after the other, so a two-controller wait can last up to ten minutes
     * plus command time.
     */
    private static final int REBOOT_TIMEOUT_2 = 60*6;	// seconds, timeout waiting for 2nd controller to reboot
    /**
     * Sleep between getSAInfo polls in waitForReboot; within the first 240-second budget that
     * allows at most about 48 sleeps, fewer when each poll itself takes time to fail.
     */
    private static final int REBOOT_POLL = 5000;		// millisecond poll to test for completion

    /**
     * Slot numbers are compared with ControllerInfo location slots. Callers test for one named
     * slot and treat every other value, SLOT_NOT_FOUND included, as the opposite slot.
     */
    private static final int SLOT_A = 1;
    private static final int SLOT_B = 2;
    /**
     * Returned by findControllerSlotFor when no StorageArrayInfo is cached or the controller
     * lookup yields null.
     */
    private static final int SLOT_NOT_FOUND = 0;

    /**
     * Filled from the exception message on the first management class mismatch and attached to
     * every later rejection that issueCommand throws.
     */
    private String m_ManagementClassName;				// Management Class thats on the controllers
    /**
     * Queue order drives failover: chooseSYMbolClient takes the head, chooseAlternateSYMbolClient
     * checks the head and then the tail, and markSYMbolClientBad shifts the queue when the head
     * fails. Those three methods are synchronized on this facade.
     */
    private SimpleQueue m_SymbolClientCache;			// cache of SYMbolClients (symbol proxies)
    /**
     * Created in startAsyncEventNotifier. Listener registration is forwarded to it, and
     * issueCommand posts the management class change event through it.
     */
    private AsyncEventNotifier m_EventNotifier;
    /**
     * Null until the first refresh, which replaces the whole object rather than updating it. Slot
     * lookups, downloadToController, setControllerTime and startVGIdentification all read it.
     */
    private StorageArrayInfo m_StorageArrayInfo;		// Latest copy of the storage array info
    /**
     * Daemon thread running the notifier; close stops it before closing the client paths.
     */
    private Thread m_AENThread;
    /**
     * Set by clearSAConfiguration and the three download methods from the first transfer until the
     * reboot wait ends. issueCommand calls waitLock on it before every dispatch, so other callers'
     * commands are held back meanwhile. The holders clear it on their error paths and when they
     * finish.
     */
    private Lock m_LockDownload = new Lock();
    /**
     * Once true, issueCommand rejects every procedure except getSAInfo, and downloadToController
     * returns it to its caller; no method in this class sets it back to false.
     */
    private boolean m_ManagementClassMismatch = false;
    /**
     * Keeps the MANAGEMENT_CLASS_CHANGE event to a single post, even though each later mismatch
     * still throws.
     */
    private boolean m_NotifiedClassChangeEvent = false;

    /**
     * Set by refresh from the object graph's SA info. Any command issued before the first refresh,
     * the object graph request itself included, carries a null identifier.
     */
    private SAIdentifier m_SaIdentifier;				// storage array identifier sent with each command

	/**
	 * Sent with every dispatch. specifyPassword, setSAPassword and the PasswordEntry prompt in
	 * issueCommand replace it, and a successful configuration clear resets it to empty.
	 */
	private String m_Password = "";						// storage array password
	/**
	 * Sent with every dispatch as the caller's view of the configuration. refresh and
	 * getChangeInfo set it from replies, and issueCommand advances it when an auth failure turns
	 * out to come from a stale generation.
	 */
	private long m_LastConfigGeneration;				// the latest config generation number
	/**
	 * When null, an incorrect-password reply is thrown straight to the caller instead of prompting
	 * for a new password.
	 */
	private PasswordEntry m_PasswordEntry;				// defer calls to the caller for passwords

    //=====================================================================//
    // Constructors
    //=====================================================================//
    public StorageArrayFacade(DiscoveredController[] controllers) throws ManagementOperationFailedException
    {
    	// Initialize members
        m_SymbolClientCache = new SimpleQueue();
        
        // Create SYMbolClients for the controllers and put them into the cache
        addDiscoveredControllers(controllers);
        
        // Clients are queued before startAsyncEventNotifier runs, because it has the notifier load
        // the object graph while still inside this constructor. A failure there propagates out of
        // the constructor.
        Trace.println(1, "SAF Finished putting SYMbol Clients into cache");

        // Start the Asynchronous Event Notifier
        startAsyncEventNotifier();
    }
    
    /**
     * Merges discovered controllers into the client queue. Non-manageable entries are skipped. A
     * controller whose ref token already matches a queued client only contributes its IP addresses
     * as extra paths, and any other controller gets a new client at the tail. A controller listed
     * twice in one call therefore ends up as one client holding both address sets.
     */
    public void addDiscoveredControllers(DiscoveredController[] controllers)
    {
    	SYMbolClient symbolClient = null;
    	SYMbolRef controllerRef = null;
    	ManagementObjectReference controllerId = null;
    	InetAddress[] inetAddresses = null;
    	boolean foundController = false;
    	
    	Trace.println(1, "Adding " + controllers.length + " discoveredControllers");
    	
        for (int i = 0; i < controllers.length; i++)
        {
        	// A non-manageable controller gets no client, so no command can be routed to it.
        	if (controllers[i].isManageable())
        	{
	        	// Get the controller ref (the id for the symbol client)
	        	controllerRef = controllers[i].getControllerRef();
	        	// Wrapped as a ManagementObjectReference so it can be passed to runsOn, the same
	        	// test that findSYMbolClientFor uses.
	        	controllerId = 	new ManagementObjectReference(controllerRef.getRefToken());
	        	
	        	// Get the inet addrs
	        	inetAddresses = controllers[i].getIPAddresses();
	        	
	        	// See if we have an symbol client that represents this controller
		        foundController = false;
		        // Linear scan of the queue. On a match the loop breaks with symbolClient still
		        // pointing at the matching client, and the branch below relies on that.
		        Enumeration symbolClientElements = m_SymbolClientCache.elements();
		        while (symbolClientElements.hasMoreElements())
				{
					symbolClient = (SYMbolClient)symbolClientElements.nextElement();
					if (symbolClient.runsOn(controllerId))
					{
						foundController = true;
						break;		
					}
				}
				
				// Add a new proxy or add more paths only?
				if (foundController)
				{
					// Add IP addresses to the existing symbol client
					Trace.println(1, "SAF DiscoveredController[" + i + "] already in table, so adding new paths to it");
					// New addresses go to the existing client, which keeps one client per
					// controller ref instead of queueing a second one.
					symbolClient.addInetAddresses(inetAddresses);
				}
				else
				{
					// Create symbol client
					symbolClient = new SYMbolClient(controllers[i]);
					
					// Add to cache
					m_SymbolClientCache.enqueue(symbolClient);
					
					Trace.println(1, "SAF Created SYMbol Client for controller: " + controllerId.toString() + "- Count = " + m_SymbolClientCache.size());
				}
        	}
			else
			{
				Trace.println(1, "SAF DiscoveredController[" + i + "] is not manageable");
			}        	
        }
    }
    
    public void addStorageArrayListener (StorageArrayListener storageArrayListener)
    {
    	// Delegates to the notifier created in the constructor.
    	m_EventNotifier.addStorageArrayListener(storageArrayListener);
    }

    /**
     * Asks the array to choose the given number of hot spares itself. The count travels as an
     * XDRint through sendCommand, which may fail over to the alternate controller.
     */
    public void assignDrivesAsHotSpares(int numberOfDrivesToAssign) throws ManagementOperationFailedException
    {
    	XDRint numDrives = new XDRint();
    	numDrives.setValue(numberOfDrivesToAssign);
    	sendCommand(SYMbolAPIClientV1.PROC_assignDrivesAsHotSpares, numDrives, new ReturnCode(), true);
    }
    
    /**
     * Builds a DriveRefList with one DriveRef per drive, each holding the drive's raw reference
     * token. An empty array sends an empty list.
     */
    public void assignSpecificDrivesAsHotSpares(DriveInfo[] drivesToAssign) throws ManagementOperationFailedException
    {
    	DriveRefList driveRefList = new DriveRefList();
    	DriveRef[] driveRefs = null;
    	
    	driveRefs = new DriveRef[drivesToAssign.length];
    	driveRefList.setDriveRef(driveRefs);
    	for (int i = 0; i < drivesToAssign.length; i++)
    	{
    		driveRefs[i] = new DriveRef(); 
    		driveRefs[i].setRefToken(drivesToAssign[i].getReference().getRawRef());
    	}
    	
    	sendCommand(SYMbolAPIClientV1.PROC_assignSpecificDrivesAsHotSpares, driveRefList, new ReturnCode(), true);
    }
    
    /**
     * Fills the ref objects the descriptor already holds rather than setting new ones: the volume
     * group token, then the token of the controller that becomes the manager.
     */
    public void assignVolumeGroupOwnership(VolumeGroupInfo volumeGroup, ControllerInfo controller) throws ManagementOperationFailedException
    {
    	VolumeGroupOwnershipUpdateDescriptor ownershipUpdateDescriptor = new VolumeGroupOwnershipUpdateDescriptor();
    	SYMbolRef volumeGroupRef = ownershipUpdateDescriptor.getVolumeGroupRef();
    	SYMbolRef managerRef = ownershipUpdateDescriptor.getManager();
    	volumeGroupRef.setRefToken(volumeGroup.getReference().getRawRef());
    	managerRef.setRefToken(controller.getReference().getRawRef());
    	
    	sendCommand(SYMbolAPIClientV1.PROC_assignVolumeGroupOwnership, ownershipUpdateDescriptor, new ReturnCode(), true);
    }
    
    /**
     * The procedure takes no arguments, so an XDRvoid is sent through the failover path.
     */
    public void autoSAConfiguration() throws ManagementOperationFailedException
    {
    	XDRvoid none = new XDRvoid();
    	sendCommand(SYMbolAPIClientV1.PROC_autoSAConfiguration, none, new ReturnCode(), true);
    }
    
    /**
     * Picks a client other than the given one: the head if it differs, otherwise the tail.
     * Example: with queue [A, B], current A gives B and current B gives A. With a single client,
     * head and tail are both the current one, so NO_PATH is thrown for the other slot. A client
     * whose slot is unknown falls into the else branch and reports no path to A.
     */
    private synchronized SYMbolClient chooseAlternateSYMbolClient(SYMbolClient symbolClient) throws ManagementOperationFailedException
    {
    	SYMbolClient headSymbolClient = null;
    	SYMbolClient tailSymbolClient = null;
    	JALReturnCode jalReturnCode = null;
    	
    	Trace.println(1, "SAF ChooseAlternateSYMbolClient - number of clients = " + m_SymbolClientCache.size());
    	
    	// Use the head of the queue if it's not the client we already have
    	headSymbolClient = (SYMbolClient)m_SymbolClientCache.peek();
    	if (headSymbolClient != symbolClient)
    		return headSymbolClient;
    	
    	// Otherwise try the tail
    	tailSymbolClient = (SYMbolClient)m_SymbolClientCache.tail();
    	if (tailSymbolClient != symbolClient)
    		return tailSymbolClient;
    	
    	Trace.println(1, "SAF ChooseAlternateSYMbolClient - Head and tail are the same.");
    	
    	if (findControllerSlotFor(symbolClient) == SLOT_A)
    		jalReturnCode = new JALReturnCode(JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_B);
    	else
    		jalReturnCode = new JALReturnCode(JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_A);
    	
    	throw new ManagementOperationFailedException(jalReturnCode);
    }
    
    /**
     * Returns the head without removing it; among the queue methods here only markSYMbolClientBad
     * reorders it.
     */
    private synchronized SYMbolClient chooseSYMbolClient()
    {
    	Trace.println(1, "SAF ChooseSYMbolClient - number of clients = " + m_SymbolClientCache.size());
    	return (SYMbolClient)m_SymbolClientCache.peek();
    }
    
    /**
     * Clears the array configuration and waits for the controllers to reboot. Before sending, it
     * records each reachable controller's SAInfo, because waitForReboot detects a reboot by a
     * change in boot time against that baseline. A controller that cannot answer is dropped from
     * the wait; if neither answers, the method fails before anything is sent.
     */
    public void clearSAConfiguration() throws ManagementOperationFailedException
    {
    	XDRvoid none = new XDRvoid();	// can be shared since there's no state
    	SYMbolClient firstSymbolClient = null;			// symbol client of the 1st controller
    	SYMbolClient secondSymbolClient = null;			// symbol client of the 2nd controller
    	SYMbolClient symbolClientToWaitFor = null;
    	SAInfo firstSAInfo = null;
    	SAInfo secondSAInfo = null;
    	
    	// Get the symbol client(s)
    	firstSymbolClient = chooseSYMbolClient();
		// A missing alternate leaves secondSymbolClient null, which later selects a
		// single-controller wait.
		try
		{
			secondSymbolClient = chooseAlternateSYMbolClient(firstSymbolClient);
		}
		catch (ManagementOperationFailedException jalEx)
		{
			// Inability to get the 2nd controller is normal - it just means 1 controller.
			Trace.println(1, "SAF clearSAConfiguration - There is only one symbolClient.");
		}
		
    	// Determine if we need to wait for both controllers
    	firstSAInfo = new SAInfo();
    	// The baseline must be read before the clear is sent; read afterwards, it could already
    	// show the new boot time, and the wait would never see a change.
    	try
    	{
	    	issueCommand(firstSymbolClient, SYMbolAPIClientV1.PROC_getSAInfo, none, firstSAInfo, true);    		
    	}
    	catch (ManagementOperationFailedException exGetInfo)
    	{
    		firstSAInfo = null;
			// With no second client there is nothing else to wait on, so the error names the slot
			// of the only client. Any slot other than B, not found included, is reported as A.
			if (secondSymbolClient == null)
			{
				Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
					" occurred getting SAInfo from only controller have path to.");

				JALReturnCode retCode = null;
				int slot = findControllerSlotFor(firstSymbolClient);
				if (slot == SLOT_B)
					retCode = new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE);
				else
					retCode = new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE);
				
				throw new ManagementOperationFailedException(retCode);
			}
			else
			{
				Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
						" occurred getting SAInfo from 1st controller.");
			}
    	}

    	// A second controller that fails getSAInfo is dropped from the wait by nulling both its
    	// client and its baseline.
    	if (secondSymbolClient != null)
    	{
	    	try
	    	{
	    		secondSAInfo = new SAInfo();
	    		issueCommand(secondSymbolClient, SYMbolAPIClientV1.PROC_getSAInfo, none, secondSAInfo, true);
	    	}
	    	catch (ManagementOperationFailedException exGetInfo)
	    	{
	    		secondSAInfo = null;
	    		secondSymbolClient = null;
	    		
				if (firstSAInfo == null)		
				{
					Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
						" occurred getting SAInfo from 2nd controller also.");

					// If we can't get SA info, then presumably both are down.
					throw exGetInfo;
				}
				else
				{
					Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
							" occurred getting SAInfo from 2nd controller.");
				}
	    	}
	    	
	    	// If only the second controller answered, it moves into the first position, so
	    	// waitForReboot, which always polls its first client argument first, gets a responsive
	    	// client and a valid baseline there.
	    	if (firstSAInfo == null)
	    	{
	    		Trace.println(1, "SAF We will wait for 2nd controller only");
	    		firstSymbolClient = secondSymbolClient;
	    		secondSymbolClient = null;
	    		firstSAInfo = secondSAInfo;
	    		secondSAInfo = null;
	    	}
    	}
    	Trace.println(1, "SAF clearSAConfig locking out other commands");
    	// Taken only after both baselines are read, since those getSAInfo calls go through
    	// issueCommand, which waits on this lock.
    	m_LockDownload.setLock();

    	// Send the clear command
    	try
    	{
    		// sendCommand may fail over, so the client that actually accepted the clear is kept to
    		// decide the wait order.
    		symbolClientToWaitFor = sendCommand(SYMbolAPIClientV1.PROC_clearSAConfiguration, none, new ReturnCode(), true);
    	}
    	catch (ManagementOperationFailedException ex)
    	{
    		Trace.println(1, "SAF clearSAConfig caught exception - clearing lock");
    		m_LockDownload.clearLock();
    		throw ex;
    	}

    	// Clear the password for the SA.
    	m_Password = "";
    	
    	// Wait for the controller(s) to reboot
    	try
    	{
    		// When the first client accepted the clear and a second exists, the other controller
    		// is polled first with the 240-second budget and the accepting one second with 360
    		// seconds; in every other case the original order is kept. The empty version array is
    		// never compared, because isRebootComplete checks versions only for controller
    		// firmware.
    		if ((symbolClientToWaitFor == firstSymbolClient) && (secondSymbolClient != null))
    		{
        		waitForReboot(SYMbolAPIClientV1.PROC_clearSAConfiguration, secondSymbolClient, firstSymbolClient, secondSAInfo, firstSAInfo, null, new byte[0]);
    		}
    		else
    		{
    			waitForReboot(SYMbolAPIClientV1.PROC_clearSAConfiguration, firstSymbolClient, secondSymbolClient, firstSAInfo, secondSAInfo, null, new byte[0]);
    		}
    	}
    	catch (ManagementOperationFailedException ex)
    	{
    		Trace.println(1, "SAF clearSAConfig caught exception - clearing lock");
			m_LockDownload.clearLock();
    		throw ex;
    	}
	
    	Trace.println(1, "SAF clearSAConfig clearing lock");
	    m_LockDownload.clearLock();
    }

    /**
     * Stops the notifier thread first, then dequeues and closes clients until dequeue returns
     * null, which leaves the queue with no clients.
     */
    public void close()
    {
		SYMbolClient symbolClient = null;
		
		// Stop the Async Event Notifier
		m_AENThread.stop();
		
		// Get rid of controllers.
    	Trace.println(1, "SAF Closing " + m_SymbolClientCache.size() + " SYMbolClient(s).");
        while ( (symbolClient = (SYMbolClient) m_SymbolClientCache.dequeue() ) != null)
        	symbolClient.closeManagementPaths();
    }
    
    /**
     * The label is converted with UnicodeTranslator. The reply is a ReturnCodeWithRef, but it is
     * dropped, so the new cluster's reference is not handed back.
     */
    public void createCluster (String clusterUserLabel) throws ManagementOperationFailedException
    {
    	UserAssignedLabel userLabel = new UserAssignedLabel();
		userLabel.setValue(UnicodeTranslator.getBytes(clusterUserLabel));
    	sendCommand(SYMbolAPIClientV1.PROC_createCluster, userLabel, new ReturnCodeWithRef(), true);
    }
    
	/**
	 * A null cluster sends a zero-filled token of REF_BYTES length in place of a cluster
	 * reference; otherwise the cluster's token is copied into the descriptor's own ref.
	 */
	public void createHost(String hostUserLabel, ClusterInfo clusterForUseAsContainer)
			throws ManagementOperationFailedException {

		HostCreationDescriptor hostCreationDescriptor = new HostCreationDescriptor();
		ClusterRef containerClusterRef = null;

		if (clusterForUseAsContainer != null) {
			containerClusterRef = hostCreationDescriptor.getClusterRef();
			containerClusterRef.setRefToken(
					clusterForUseAsContainer.getClusterRef().getRefToken());
		} else {
			containerClusterRef = hostCreationDescriptor.getClusterRef();
			containerClusterRef.setRefToken(new byte[SYMbolAPIConstants.REF_BYTES]);
		}

		hostCreationDescriptor.getLabel().setValue(UnicodeTranslator.getBytes(hostUserLabel));
		sendCommand(SYMbolAPIClientV1.PROC_createHost, hostCreationDescriptor, new ReturnCodeWithRef(), true);
	}

    /**
     * containerHost is dereferenced without a null check, unlike the cluster in createHost.
     * hostPortId goes in as the raw port name and interfaceType as the host port type index.
     */
    public void createHostPort(byte[] hostPortId, String hostPortUserLabel, int interfaceType, HostInfo containerHost) throws ManagementOperationFailedException
    {
    	HostPortCreationDescriptor hostPortCreationDesc = new HostPortCreationDescriptor();
    	hostPortCreationDesc.setHostRef(containerHost.getHostRef());
    	hostPortCreationDesc.getLabel().setValue(UnicodeTranslator.getBytes(hostPortUserLabel));
    	hostPortCreationDesc.getHostPortName().setValue(hostPortId);
    	hostPortCreationDesc.setHostPortTypeIndex(interfaceType);
    	
    	sendCommand(SYMbolAPIClientV1.PROC_createHostPort, hostPortCreationDesc, new ReturnCodeWithRef(), true);
    }
    
    /**
     * lun and perms are passed through unchecked. A null topology element sends a zero-filled map
     * token instead of a target reference.
     */
    public void createLUNMapping(VolumeInfo volume, int lun, int perms, TopologyElement containerTopologyElement) throws ManagementOperationFailedException
    {
    	LUNMappingCreationDescriptor lunMappingCreationDescriptor = new LUNMappingCreationDescriptor();
    	lunMappingCreationDescriptor.setVolumeRef(volume.getVolumeRef());
    	lunMappingCreationDescriptor.setLun(lun);
    	lunMappingCreationDescriptor.setPerms(perms);
		if (containerTopologyElement == null)
		{
			lunMappingCreationDescriptor.getMapRef().setRefToken(new byte[SYMbolAPIConstants.REF_BYTES]);
		}
		else
		{
			lunMappingCreationDescriptor.getMapRef().setRefToken(containerTopologyElement.getReference().getRawRef());
		}

    	sendCommand(SYMbolAPIClientV1.PROC_createLUNMapping, lunMappingCreationDescriptor, new ReturnCodeWithRef(), true);
    }

    /**
     * Copies the candidate field by field into the descriptor's own candidate. The flags map as
     * the code sets them: logVolume becomes writeZeros and cacheVolume becomes noMapping.
     * blockCount is the capacity, and the manager ref is the chosen controller's token.
     */
    public void createVolume(ControllerInfo managingController, VolumeCandidate volumeCandidate, String userLabel,
			long blockCount, int segSize, VolumeUsage usage, boolean logVolume, boolean cacheVolume)
			throws ManagementOperationFailedException {

		VolumeCandidate candToUse = null;
		VolumeCreationDescriptor createDesc = new VolumeCreationDescriptor();

		candToUse = createDesc.getCandidate();
		candToUse.getRaidLevel().setValue(volumeCandidate.getRaidLevel().getValue());
		candToUse.setChannelProtection(volumeCandidate.getChannelProtection());
		candToUse.setRawSize(volumeCandidate.getRawSize());
		candToUse.setUsableSize(volumeCandidate.getUsableSize());
		candToUse.setDriveCount(volumeCandidate.getDriveCount());
		candToUse.getFreeExtentRef().setRefToken(volumeCandidate
				.getFreeExtentRef().getRefToken());
		candToUse.getDriveRefList().setDriveRef(volumeCandidate.getDriveRefList().getDriveRef());
		candToUse.getCandidateSelectionType().setValue(volumeCandidate.getCandidateSelectionType().getValue());

		createDesc.setLabel(new UserAssignedLabel());
		createDesc.getLabel().setValue(UnicodeTranslator.getBytes(userLabel));
		createDesc.getManager().setRefToken(managingController.getReference().getRawRef());
		createDesc.setCapacity(blockCount);
		createDesc.setSegmentSize(segSize);
		createDesc.getUsageHint().setValue(usage.getValue());
		createDesc.setWriteZeros(logVolume);
		createDesc.setNoMapping(cacheVolume);

		sendCommand(SYMbolAPIClientV1.PROC_createVolume, createDesc, new ReturnCode(), true);
	}

    /**
     * Mirror of assignSpecificDrivesAsHotSpares, using the deassign procedure.
     */
    public void deassignDrivesAsHotSpares(DriveInfo[] drivesToDeassign) throws ManagementOperationFailedException
    {
    	DriveRefList driveRefList = new DriveRefList();
    	DriveRef[] driveRefs = null;
    	
    	driveRefs = new DriveRef[drivesToDeassign.length];
    	driveRefList.setDriveRef(driveRefs);
    	for (int i = 0; i < drivesToDeassign.length; i++)
    	{
    		driveRefs[i] = new DriveRef(); 
    		driveRefs[i].setRefToken(drivesToDeassign[i].getReference().getRawRef());
    	}
    	
    	sendCommand(SYMbolAPIClientV1.PROC_deassignDrivesAsHotSpares, driveRefList, new ReturnCode(), true);
    }
    
    /**
     * Copies the token into a fresh ClusterRef. deleteHost, deleteHostPort and deleteLUNMapping
     * follow the same pattern with their own ref types.
     */
    public void deleteCluster(ClusterInfo clusterToDelete) throws ManagementOperationFailedException
    {
    	SYMbolRef clusterRef = new ClusterRef();
    	
    	clusterRef.setRefToken(clusterToDelete.getClusterRef().getRefToken());
    	sendCommand(SYMbolAPIClientV1.PROC_deleteCluster, clusterRef, new ReturnCode(), true);
    }
    
    public void deleteHost(HostInfo hostToDelete) throws ManagementOperationFailedException
    {
    	SYMbolRef hostRef = new HostRef();
    	
    	hostRef.setRefToken(hostToDelete.getHostRef().getRefToken());
    	sendCommand(SYMbolAPIClientV1.PROC_deleteHost, hostRef, new ReturnCode(), true);
    }
    
    public void deleteHostPort(HostPortInfo hostPortToDelete) throws ManagementOperationFailedException
    {
    	SYMbolRef hostPortRef = new HostPortRef();
    	
    	hostPortRef.setRefToken(hostPortToDelete.getHostPortRef().getRefToken());
    	sendCommand(SYMbolAPIClientV1.PROC_deleteHostPort, hostPortRef, new ReturnCode(), true);
    }

    public void deleteLUNMapping(LunMappingInfo lunMapping) throws ManagementOperationFailedException
    {
    	SYMbolRef lunMappingRef = new LUNMappingRef();
    	
    	lunMappingRef.setRefToken(lunMapping.getLunMappingRef().getRefToken());
    	sendCommand(SYMbolAPIClientV1.PROC_deleteLUNMapping, lunMappingRef, new ReturnCode(), true);
    }
    
    /**
     * Uses the volume's raw reference token rather than a typed ref getter, as most volume
     * operations here do.
     */
    public void deleteVolume(VolumeInfo volumeToDelete) throws ManagementOperationFailedException
    {
    	SYMbolRef volumeRef = new VolumeRef();
    	volumeRef.setRefToken(volumeToDelete.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_deleteVolume, volumeRef, new ReturnCode(), true);
    }
    
    /**
     * Procedure 83 is passed as a literal, and the capability object is sent as is through the
     * failover path.
     */
    public void disableFeature(Capability capability) throws ManagementOperationFailedException
    {
    	sendCommand(83, capability, new ReturnCode(), true);
    }
    
    /**
     * A read-only request, so close is false. The response object passed in as the result is the
     * one returned.
     */
    public DiscoveryResponse discoverControllers() throws ManagementOperationFailedException
    {
    	// Send the command to scan for controllers.
    	DiscoveryResponse discoveryResponse = new DiscoveryResponse();
    	sendCommand(SYMbolAPIClientV1.PROC_discoverControllers, new XDRvoid(), discoveryResponse, false);
    	
        return discoveryResponse;
    }
    
    /**
     * Sends drive firmware in chunks of at most MAX_FW_CHUNK bytes. The first chunk goes through
     * sendCommand, which may fail over; the client that accepted it is kept, and each later chunk
     * is issued directly to it, so the whole image reaches one controller. The download lock is
     * held for the loop, the stream is closed on success and on the failure paths, and no reboot
     * wait follows.
     */
    public void downloadDriveFirmware(DriveInfo driveInfo, InputStream stream, int totalSize)
    		throws ManagementOperationFailedException, IOException
    {
    	DriveFirmwareUpdateDescriptor dfxd = new DriveFirmwareUpdateDescriptor();
    	FirmwareUpdateDescriptor xfd = new FirmwareUpdateDescriptor();
    	ReturnCode retCode = new ReturnCode();
    	int chunkLength = 0;
    	int bytesRead = 0;
    	int procedure = SYMbolAPIClientV1.PROC_loadDriveFirmware;
    	SYMbolClient symbolClient = null;
    	
    	// Get an symbol client
    	symbolClient = chooseSYMbolClient();
    	
    	// Set up the target drive.
    	dfxd.setDriveRef(driveInfo.getDriveRef());
    	
    	// The total size is set once; only the offset and the chunk buffer change from chunk to
    	// chunk.
    	xfd.setTotalSize(totalSize);

    	m_LockDownload.setLock();
    	while (bytesRead < totalSize)
    	{
    		// Example: a totalSize of 2.5 times MAX_FW_CHUNK gives chunks of MAX, MAX and half of
    		// MAX at offsets 0, MAX and 2 times MAX, provided each read fills its buffer.
    		chunkLength = totalSize - bytesRead; 
        	if (chunkLength >= SYMbolAPIConstants.MAX_FW_CHUNK)
        		chunkLength = SYMbolAPIConstants.MAX_FW_CHUNK;

    		// A fresh buffer for each chunk, sized to the bytes still needed, so the last chunk
    		// carries no padding.
    		xfd.setFirmwareChunkImage(new byte[chunkLength]);
    		// The offset comes from the bytes actually read so far, so after a short read the next
    		// chunk starts where the data really ended.
    		xfd.setOffset(bytesRead);
    		int read;
    		try
    		{
    			read = stream.read(xfd.getFirmwareChunkImage(),0,chunkLength);
    		}
    		catch (IOException ioEx)
    		{
    			Trace.println(0, "IO Exception occurred when reading from input stream");
    			stream.close();
    			m_LockDownload.clearLock();
    			throw ioEx;
    		}
        
			Trace.println(1, "SAF Issuing drive download to controller - offset=" +
					bytesRead + ", length=" + read);

			// Add offset and data to drive firmware download descriptor
			dfxd.setFirmwareUpdateDescriptor(xfd);
    		
    		// bytesRead is still zero only for the first chunk, which is why that chunk alone may
    		// pick a controller.
    		try
    		{
    			// The first chunk may go to either controller; the rest follow it.
				if (bytesRead == 0)
					symbolClient = sendCommand(procedure, dfxd, retCode, true);
				else
					issueCommand(symbolClient, procedure, dfxd, retCode, true);
    		}
   			catch (ManagementOperationFailedException mofEx)
    		{
    			m_LockDownload.clearLock();
    			stream.close();
    			throw mofEx;
    		}
    		
    		// Advances by what read returned, not by chunkLength.
    		bytesRead += read;
    	}
	    m_LockDownload.clearLock();
	    stream.close();
    }
    
    /**
     * Sends ESM firmware for a tray in chunks like downloadDriveFirmware, but always through
     * issueCommand on one chosen client. If the very first chunk fails, it switches once to the
     * alternate and resends that chunk. A missing alternate throws the first chunk's error, and
     * any later or repeated failure throws its own error, in both cases after clearing the lock
     * and closing the stream.
     */
    public void downloadESMFirmware(TrayInfo tray, InputStream stream, int totalSize)
  		throws ManagementOperationFailedException, IOException
    {
    	ESMFirmwareUpdateDescriptor eufd = new ESMFirmwareUpdateDescriptor();
        FirmwareUpdateDescriptor firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();
        ReturnCode retCode = new ReturnCode();
    	boolean usedAlternate = false;
    	int chunkLength = 0;
    	int bytesRead = 0;
    	int procedure = SYMbolAPIClientV1.PROC_loadESMFirmware;
    	SYMbolClient symbolClient = null;
    	
    	// Get an symbol client
    	symbolClient = chooseSYMbolClient();
    	
    	// Set up the target tray.
    	eufd.setTrayRef(tray.getTrayRef());
	    	
    	// Remember the amount of data we should download.
    	firmwareUpdateDescriptor.setTotalSize(totalSize);

    	m_LockDownload.setLock();
    	while (bytesRead < totalSize)
    	{
    		chunkLength = totalSize - bytesRead; 
        	if (chunkLength >= SYMbolAPIConstants.MAX_FW_CHUNK)
        		chunkLength = SYMbolAPIConstants.MAX_FW_CHUNK;

    		firmwareUpdateDescriptor.setFirmwareChunkImage(new byte[chunkLength]);
    		
    		firmwareUpdateDescriptor.setOffset(bytesRead);
    		int read;
    		try
    		{
    			read = stream.read(firmwareUpdateDescriptor.getFirmwareChunkImage(),0,chunkLength);
    		}
    		catch (IOException ioEx)
    		{
    			Trace.println(0, "IO Exception occurred when reading from input stream");
    			stream.close();
    			m_LockDownload.clearLock();
    			throw ioEx;
    		}
        
			Trace.println(1, "SAF Issuing drive download to controller - offset=" +
					bytesRead + ", length=" + read);
			eufd.setFirmwareUpdateDescriptor(firmwareUpdateDescriptor);
    		
    		// Example: the first chunk fails on client A, B is chosen, and the loop repeats
    		// without advancing bytesRead; B then carries every remaining chunk.
    		for(;;) // may repeat the first chunk on the other controller
    		{
	    		try
	    		{
	    			issueCommand(symbolClient, procedure, eufd, retCode, true);
	    			// bytesRead advances only after the controller accepts the chunk, so a retry
	    			// resends the same offset.
	    			bytesRead += read;
	    			break;
	    		}
	   			catch (ManagementOperationFailedException mofEx)
	    		{
	    			// Only allow for a failure on the first chunk
	    			if (bytesRead == 0 && !usedAlternate)
	   				{
	    				usedAlternate = true;
	    				Trace.println(1, "Unable to send firmware data to 1st controller, will try the alternate");
	   					try
	   					{
	   						// Unlike downloadToController, the failed client is not marked bad
	   						// here, so the queue order stays unchanged.
	   						symbolClient = chooseAlternateSYMbolClient(symbolClient);
	   						continue;
	   					}
	   					catch (ManagementOperationFailedException mofExGetOther)
	   					{
	   						m_LockDownload.clearLock();
	   						stream.close();
	   						throw mofEx;
	   					}
	   				}
	    			m_LockDownload.clearLock();
	    			stream.close();
	    			throw mofEx;
	    		}
    		}
    	}
	    m_LockDownload.clearLock();
	    stream.close();
    }

    /**
     * Wraps each raw candidate in a VolumeCandidateInfo, silently dropping any whose construction
     * throws, and compacts the result. Example: with five candidates where the second and fourth
     * throw, a three-element array holds the first, third and fifth in order. With no failures the
     * original array is returned without copying.
     */
    private VolumeCandidateInfo[] convertToVolumeInfos(VolumeCandidate[] volumeCandidates, StorageArrayInfo saInfo)
    {
    	VolumeCandidateInfo[] volumeCandidateInfos = null;
    	int j = 0;
    	
    	volumeCandidateInfos = new VolumeCandidateInfo[volumeCandidates.length];
       	for (int i = 0; i < volumeCandidates.length; i++)
       	{
       		try
       		{
       			volumeCandidateInfos[j] = new VolumeCandidateInfo(volumeCandidates[i], saInfo);
       			j++;
       		}
       		catch (ManagementOperationFailedException exIgnore)
       		{
       			// Ignore
       		}
       	}
       	
       	if (j < volumeCandidateInfos.length)
       	{
       		VolumeCandidateInfo[] volCandInfos = new  VolumeCandidateInfo[j];
       		for (int i = 0; i < j; i++)
       			volCandInfos[i] = volumeCandidateInfos[i];
       		
       		return volCandInfos;
       	}
       	else
       	{
       		return volumeCandidateInfos;
       	}
    }
    
    /**
     * Shared by loadControllerFirmware and loadControllerNVSRAM. Records a SAInfo baseline from
     * each reachable controller, streams the image to one of them in MAX_FW_CHUNK pieces under the
     * download lock, then waits for the reboot. Path problems found before the transfer do not
     * stop a download that otherwise succeeds; they are thrown after the reboot wait. The return
     * value is the management class mismatch flag.
     */
    private boolean downloadToController(InputStream stream, int totalSize, byte[] firmwareLabel,
    					DownloadEventListener listener, int procedure)
    					throws IOException, ManagementOperationFailedException
    {
        FirmwareUpdateDescriptor xfd = new FirmwareUpdateDescriptor();
        ReturnCode retCode = new ReturnCode();
    	SYMbolClient otherSymbolClient = null;
    	SAInfo controllerSAInfo = null;
    	SAInfo otherControllerSAInfo = null;
    	int chunkLength = 0;
    	int bytesRead = 0;
    	boolean usedAlternate = false;
    	SYMbolClient symbolClient = null;
    	SYMbolClient sendingSymbolClient = null;
    	// Set only when the array lists more than one controller but just one client exists; after
    	// the download it decides which no-path code is thrown.
    	int slotOfExpectedController = -1;		// -1 means not set
    	// Set when one controller's getSAInfo fails while another can still carry the download;
    	// after the download it becomes a download-specific unreachable code.
    	int slotOfDownloadFailedController = -1;	// -1 means not set
    	
    	// Make sure a valid length was specified.
    	if (totalSize <= 0)
    	{
			// Zero or negative sizes are rejected before any client is chosen or the lock is
			// taken.
			Trace.println(0, "SAF Length to download = " + totalSize);
    		throw new ManagementOperationFailedException(new JALReturnCode(ReturnCode.RETCODE_INVALID_TOTALSIZE));
    	}
    	
    	// Get the symbol client(s)
    	symbolClient = chooseSYMbolClient();
		try
		{
			otherSymbolClient = chooseAlternateSYMbolClient(symbolClient);
		}
		catch (ManagementOperationFailedException jalEx)
		{
			// Requires a cached StorageArrayInfo. Its controller count tells a single-controller
			// array apart from one where only one controller has a path.
			int numberOfControllers = m_StorageArrayInfo.getControllerInfos().length;
			
			// More than one controller but only one path means the array is partially managed.
			if (numberOfControllers > 1)
			{
				slotOfExpectedController = findControllerSlotFor(symbolClient);
				
				Trace.println(1, "SAF The Storage Array is partially managed.  Download will only wait for controller in slot " + slotOfExpectedController + " to reboot");
			}
			else
			{
				// Inability to get the 2nd controller is normal, it just means a single controller.
				Trace.println(1, "SAF There is only one symbolClient to download to.");
			}
		}
    	
    	// Set up the fw xfer descriptor
    	xfd.setFirmwareVersion(firmwareLabel);
    	xfd.setTotalSize(totalSize);
    	
    	// The chunk buffer is allocated once and reused for every full chunk; later, a smaller one
    	// is made only for a final partial chunk. When the whole image is smaller than one chunk,
    	// this first buffer already has the exact size.
    	if (totalSize >= SYMbolAPIConstants.MAX_FW_CHUNK)
    		xfd.setFirmwareChunkImage(new byte[SYMbolAPIConstants.MAX_FW_CHUNK]);
    	else
    		xfd.setFirmwareChunkImage(new byte[totalSize]);

    	xfd.setOffset(bytesRead);

    	// Get SA Info from the controllers
    	controllerSAInfo = new SAInfo();
    	try
    	{
    		// Baseline boot time for waitForReboot, which must be read before the first chunk goes
    		// out.
    		issueCommand(symbolClient, SYMbolAPIClientV1.PROC_getSAInfo, new XDRvoid(), controllerSAInfo, true);    		
    	}
    	catch (ManagementOperationFailedException exGetInfo)
    	{
			// Record slot of failed symbol client
    		controllerSAInfo = null;
			slotOfDownloadFailedController = findControllerSlotFor(symbolClient);
			// A single client that cannot answer ends the method before the lock is taken, naming
			// that client's slot: B, or A for anything else.
			if (otherSymbolClient == null)		
			{
				Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
					" occurred getting SAInfo from only controller have path to.");

				JALReturnCode retCode2 = null;
				if (slotOfDownloadFailedController == SLOT_B)
					retCode2 = new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE);
				else
					retCode2 = new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE);
				
				throw new ManagementOperationFailedException(retCode2);
			}
			else
			{
				Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
						" occurred getting SAInfo from 1st controller.");
			}
    	}

    	// A second controller that cannot answer is removed from both first-chunk failover and the
    	// reboot wait, and its slot is remembered for the error thrown after success.
    	if (otherSymbolClient != null)
    	{
	    	try
	    	{
	    		otherControllerSAInfo = new SAInfo();
	    		issueCommand(otherSymbolClient, SYMbolAPIClientV1.PROC_getSAInfo, new XDRvoid(), otherControllerSAInfo, true);
	    	}
	    	catch (ManagementOperationFailedException exGetInfo)
	    	{
				if (controllerSAInfo == null)		
				{
					Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
						" occurred getting SAInfo from 2nd controller also.");

					// If we can't get SA info, then presumably both are down.
					throw exGetInfo;
				}
				else
				{
					Trace.println(0, "SAF Error " + exGetInfo.getJALReturnCode().getValue() +
							" occurred getting SAInfo from 2nd controller.");

					// Record slot of failed symbol client
					slotOfDownloadFailedController = findControllerSlotFor(otherSymbolClient);
					
					otherControllerSAInfo = null;
					otherSymbolClient = null;
				}
	    	}
	    	
	    	// When the first controller failed and the second answered, the second becomes the
	    	// sending client and the first one waited for.
	    	if (controllerSAInfo == null)
	    	{
	    		Trace.println(1, "SAF We will download to 2nd controller only");
	    		symbolClient = otherSymbolClient;
	    		otherSymbolClient = null;
	    		controllerSAInfo = otherControllerSAInfo;
	    		otherControllerSAInfo = null;
	    	}
    	}
    	
    	// The listener hears 0 before the lock is taken and 100 once every chunk has been
    	// accepted; waitForReboot reports reboot progress separately.
    	if (listener != null)
    	{
    		listener.downloadUpdate(new DownloadEvent(DownloadEvent.TRANSFER_PROGRESS, DownloadEvent.FIRST_CONTROLLER, 0));
    	}

    	// From here until the reboot wait ends, other callers' commands wait in issueCommand.
    	m_LockDownload.setLock();
    	sendingSymbolClient = symbolClient;
    	while (bytesRead < totalSize)
    	{
    		// Example: with totalSize MAX+100, the first read fills the MAX buffer; then
    		// chunkLength is 100 and bytesRead is above zero, so a 100-byte buffer is made for the
    		// last chunk.
    		chunkLength = totalSize - bytesRead; 
        	if (chunkLength >= SYMbolAPIConstants.MAX_FW_CHUNK)
        		chunkLength = SYMbolAPIConstants.MAX_FW_CHUNK;
        	else
        		if (bytesRead > 0)
        			xfd.setFirmwareChunkImage(new byte[chunkLength]);

    		xfd.setOffset(bytesRead);
    		int read;
    		try
    		{
    			read = stream.read(xfd.getFirmwareChunkImage(),0,chunkLength);
    		}
    		catch (IOException ioEx)
    		{
    			Trace.println(0, "IO Exception occurred when reading from input stream");
    			stream.close();
    			m_LockDownload.clearLock();
    			throw ioEx;
    		}
        
			// A stream that ends before totalSize bytes is an error, not a short image.
			if (read < 0)
			{
				Trace.println(0, "Input stream ended before all data was read");
				stream.close();
				m_LockDownload.clearLock();
				throw new IOException("Input stream ended before " + totalSize + " bytes were read");
			}

			Trace.println(1, "SAF Issuing download to controller - offset=" +
					bytesRead + ", length=" + read);

    		for(;;) // we might repeat this block to attempt to send firmware data to other controller
    		{
    			try
    			{
    				// Every chunk goes to sendingSymbolClient; after a first-chunk failover it
    				// stays on the alternate for the rest.
    				issueCommand(sendingSymbolClient, procedure, xfd, retCode, true);
    				bytesRead += read;
    				break; // from forever loop
    			}
    			catch (ManagementOperationFailedException mofEx)
    			{
    				// Only allow for a failure on the first chunk
    				if (bytesRead == 0 && !usedAlternate && otherSymbolClient != null)
    				{
    					// Only a first-chunk failure with an alternate available is retried. The
    					// failed client is marked bad and the roles swap, baselines included, so
    					// waitForReboot polls the controller that received the image first.
    					markSYMbolClientBad(sendingSymbolClient);
    					sendingSymbolClient = otherSymbolClient;
    					usedAlternate = true;
						Trace.println(1, "Unable to send firmware data to 1st controller, will try the alternate");
		
						// The alternate becomes the first controller to wait for
    					otherSymbolClient = symbolClient;
    					symbolClient = sendingSymbolClient;
    					SAInfo swapSAInfo = controllerSAInfo;
    					controllerSAInfo = otherControllerSAInfo;
    					otherControllerSAInfo = swapSAInfo;
	    					
    					continue; // repeat the first iteration of for(;;) with the other symbol client
    				}
    				else
    				{
    					m_LockDownload.clearLock();
    					stream.close();
    					throw mofEx;
    				}
    			}
    		}
    	}
    	
    	if (listener != null)
    	{
    		listener.downloadUpdate(new DownloadEvent(DownloadEvent.TRANSFER_PROGRESS, DownloadEvent.FIRST_CONTROLLER, 100));
    	}		

    	// Close input stream	
    	try
    	{
    		// A failure to close is ignored, because every chunk has already been accepted.
    		stream.close();
    	}
    	catch (IOException ex)
    	{
    		// Ignore
    	}
    		
    	// waitForReboot clears the lock itself before throwing on a timeout; this catch clears it
    	// for every error it passes up.
    	try
    	{
	    	// Wait for the firmware on the controller(s) to complete rebooting.
    		waitForReboot(procedure, symbolClient, otherSymbolClient, controllerSAInfo, otherControllerSAInfo, listener, firmwareLabel);
    	}
    	catch (ManagementOperationFailedException ex)
    	{
			m_LockDownload.clearLock();
			throw ex;
    	}
	
	    m_LockDownload.clearLock();

		// Only one controller of several could be reached?
		if (slotOfExpectedController != -1)
		{
			// Partial management is reported even though the reachable controller took the image:
			// finding slot A means controller B had no path, and any other slot means A.
			JALReturnCode code = (slotOfExpectedController == SLOT_A) ? new JALReturnCode(JALReturnCode.RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B) : new JALReturnCode(JALReturnCode.RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A);

			throw new ManagementOperationFailedException(code);
		}
		
		// One controller could not be reached before the download?
		if (slotOfDownloadFailedController != -1)
		{
			JALReturnCode retCode2 = null;
			// A controller that failed its baseline query is named with the download-specific
			// unreachable code; anything other than slot B is reported as A.
			if (slotOfDownloadFailedController == SLOT_B)
				retCode2 = new JALReturnCode(JALReturnCode.RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE);
			else
				retCode2 = new JALReturnCode(JALReturnCode.RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE);
			
			throw new ManagementOperationFailedException(retCode2);
		}
		
		// Return flag indicating whether the management class has changed
	    return m_ManagementClassMismatch;
    }
    
    /**
     * Procedure 82 is passed as a literal, and the feature key object is sent unchanged through
     * sendCommand.
     */
    public void enableFeature(FeatureKey featureKey) throws ManagementOperationFailedException
    {
    	sendCommand(82, featureKey, new ReturnCode(), true);
    }
    
    /**
     * Maps a client to its cached controller info through the client's controller ref; returns
     * null before the first refresh.
     */
    private ControllerInfo findControllerInfoFor(SYMbolClient symbolClient)
    {
    	ControllerRef controllerRef = null;
    	ControllerInfo controllerInfo = null;
    	
    	if (m_StorageArrayInfo == null)
    	{
			Trace.println(1, "SAF findControllerInfoFor - m_StorageArrayInfo not initialized");
			return null;
    	}
    	
    	// Look up the controller the symbol client runs on
    	controllerRef = symbolClient.getControllerRef();
    	controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
    	
    	return controllerInfo;
    }
    
    /**
     * Gives the slot of the controller a client runs on, or SLOT_NOT_FOUND when no info is cached
     * or the lookup returns null.
     */
    private int findControllerSlotFor(SYMbolClient symbolClient)
    {
    	int slot = SLOT_NOT_FOUND; // not found
    	ControllerInfo controllerInfo = null;
    	
    	controllerInfo = findControllerInfoFor(symbolClient);
    	if (controllerInfo != null)
    		slot = controllerInfo.getLocationInfo().getSlot();
    	
    	Trace.println(1, "SAF findControllerSlotFor returned " + slot);

    	return slot;
    }
    
    /**
     * Scans the queue for the client whose runsOn matches the controller's reference. With no
     * match it throws NO_PATH for slot B when the slot name is exactly B, and for slot A in every
     * other case.
     */
    private synchronized SYMbolClient findSYMbolClientFor(ControllerInfo controllerInfo) throws ManagementOperationFailedException
    {
    	SYMbolClient symbolClient = null;
    	SYMbolClient symbolClientToUse = null;
		boolean foundController = false;
		String controllerSlotName = "";
		JALReturnCode jalReturnCode = null;
    	
        Enumeration symbolClientElements = m_SymbolClientCache.elements();
        while (symbolClientElements.hasMoreElements())
		{
			symbolClient = (SYMbolClient)symbolClientElements.nextElement();
			if (symbolClient.runsOn(controllerInfo.getReference()))
			{
				Trace.println(1, "SAF Found SYMbolClient for controller in slot " + controllerInfo.getControllerSlotName());
				foundController = true;
				symbolClientToUse = symbolClient;
				break;
			}
		}
        if (!foundController)
        {
        	// Figure out what error code to pass back.
        	controllerSlotName = controllerInfo.getControllerSlotName();
        	Trace.println(1, "SAF Could not find SYMbolClient for controller in slot " + controllerSlotName);

        	if (controllerSlotName.equals("B"))
        		jalReturnCode = new JALReturnCode(JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_B);
        	else
        		jalReturnCode = new JALReturnCode(JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_A);
        	
        	throw new ManagementOperationFailedException(jalReturnCode);
        }
        
        return symbolClientToUse;
    }
    
    /**
     * Returns true when the failure code is RETCODE_BACKGROUND and false when the command succeeds
     * outright; every other error propagates. setDriveToOptimal and startVolumeParityCheck use the
     * same convention.
     */
    public boolean forceVolumeGroupToOptimal(VolumeGroupInfo volumeGroup) throws ManagementOperationFailedException
    {
    	VolumeGroupRef volGroupRef = new VolumeGroupRef();
    	volGroupRef.setRefToken(volumeGroup.getReference().getRawRef());
    	
    	try
    	{
    		sendCommand(SYMbolAPIClientV1.PROC_forceVolumeGroupToOptimal, volGroupRef, new ReturnCode(), true);
    	}
    	catch (ManagementOperationFailedException mofEx)
    	{
    		// Return code 14 is reported as true rather than as an error.
    		if (mofEx.getJALReturnCode().getValue() == ReturnCode.RETCODE_BACKGROUND)
    		{
    			return true;
    		}
    		else
    		{
    			throw mofEx;
    		}
    	}
    	
    	return false;
    }

    /**
     * Builds a change query from the caller's last known generation and critical MEL sequence
     * number plus maxWaitSeconds. The reply's generation becomes m_LastConfigGeneration, so later
     * commands carry the generation the caller was last told about.
     */
    public ChangeInfo getChangeInfo(ChangeInfo configInfo, int maxWaitSeconds) throws ManagementOperationFailedException
    {
        ChangeInfo changeInfo = new ChangeInfo();    	
        ChangeQueryDescriptor changeQueryDescriptor = new ChangeQueryDescriptor();
        ChangeInfo lastKnownInfo = changeQueryDescriptor.getLastKnown();
        
        changeQueryDescriptor.setMaxWait(maxWaitSeconds);
        lastKnownInfo.setConfigGeneration(configInfo.getConfigGeneration());
        lastKnownInfo.setLastCriticalMelSeqNumber(configInfo.getLastCriticalMelSeqNumber());
        sendCommand(SYMbolAPIClientV1.PROC_getChangeInfo, changeQueryDescriptor, changeInfo, false);
    	
        // Remember the latest configgeneration that we told the caller about.
        m_LastConfigGeneration = changeInfo.getConfigGeneration();

        return changeInfo;
    }
    
    /**
     * Sent only to this controller's client; with no path to it, findSYMbolClientFor throws
     * NO_PATH and no other controller is tried.
     */
    public IOInterfaceTypeData[] getControllerHostInterfaces(ControllerInfo controllerInfo) throws ManagementOperationFailedException
    {
    	IOInterfaceTypeDataList ioInterfaceTypeDataList = new IOInterfaceTypeDataList();

    	sendCommandToSpecific(controllerInfo, SYMbolAPIClientV1.PROC_getControllerHostInterfaces, new XDRvoid(), ioInterfaceTypeDataList, false);	
    	return ioInterfaceTypeDataList.getInterfaces();
    }

    /**
     * The region id is wrapped in an NVSRAMRegionId, and the reply's region array is returned.
     */
    public NVSRAMRegion[] getControllerNVSRAM(ControllerInfo controllerInfo, int regionId) throws ManagementOperationFailedException
    {
    	NVSRAMRegionId nvsramRegionId = new NVSRAMRegionId(regionId);
    	NVSRAMRegionList nvsramRegionList = new NVSRAMRegionList();

    	sendCommandToSpecific(controllerInfo, SYMbolAPIClientV1.PROC_getControllerNVSRAM, nvsramRegionId, nvsramRegionList, false);	
    	return nvsramRegionList.getNvsram();
    }
    
    /**
     * Same chunked retrieval as getMelEntries, using the critical-entries procedure.
     */
    public MelEntry[] getCriticalMelEntries(MelExtent melExtent) throws ManagementOperationFailedException
    {
    	return retrieveMajorEvents(melExtent, SYMbolAPIClientV1.PROC_getCriticalMelEntries);
    }
    
    /**
     * Requests free-extent candidates at the given RAID level and converts them, dropping any that
     * the conversion rejects.
     */
    public VolumeCandidateInfo[] getFreeExtentVolumeCandidates(RAIDLevel raidLevel, StorageArrayInfo saInfo) throws ManagementOperationFailedException
    {
       	VolumeCandidateList volumeCandidateList = new VolumeCandidateList();
       	VolumeCandidateRequest volumeCandidateRequest = new VolumeCandidateRequest();

       	volumeCandidateRequest.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT);
       	volumeCandidateRequest.setRaidLevel(raidLevel);
       	sendCommand(SYMbolAPIClientV1.PROC_getVolumeCandidates, volumeCandidateRequest, volumeCandidateList, false);
       	
       	return convertToVolumeInfos(volumeCandidateList.getVolumeCandidate(), saInfo);
    }

    public MelEntry[] getMelEntries(MelExtent melEntryExtent) throws ManagementOperationFailedException
    {
    	return retrieveMajorEvents(melEntryExtent, SYMbolAPIClientV1.PROC_getMelEntries);
    }

    /**
     * Read-only query; the extent object passed as the result is the one returned.
     */
    public MelExtent getMelExtent() throws ManagementOperationFailedException
    {
    	MelExtent melExtent = new MelExtent();
    	sendCommand(SYMbolAPIClientV1.PROC_getMelExtent, new XDRvoid(), melExtent, false);
    	
    	return melExtent;
    }

    /**
     * Sent to the volume group's current manager rather than to any controller. If that controller
     * has no client, NO_PATH is thrown and no other controller is tried.
     */
    public int getParityCheckProgress(VolumeInfo volume) throws ManagementOperationFailedException
    {
    	SYMbolRef volumeRef = new VolumeRef();
		XDRint percentComplete = new XDRint();
		ControllerInfo currentManager = null;
		
		volumeRef.setRefToken(volume.getReference().getRawRef());

		// Ask the controller that currently manages the volume group
		currentManager = volume.getVolumeGroupInfo().getCurrentManagerInfo();
		
		sendCommandToSpecific(currentManager, SYMbolAPIClientV1.PROC_getParityCheckProgress, volumeRef, percentComplete, false);

		return percentComplete.getValue();
    }
	
	/**
	 * Read-only query with no arguments; the reply's failure array is returned as is.
	 */
	public FailureTypeEntry[] getRecoveryFailureList() throws ManagementOperationFailedException
	{
		FailureTypeList failureTypeList = new FailureTypeList();
    	sendCommand(SYMbolAPIClientV1.PROC_getRecoveryFailureList, new XDRvoid(), failureTypeList, false);
    	
    	return failureTypeList.getFailureList();	
	}
    
    /**
     * Cached result of the last refresh, or null before one; nothing is fetched here.
     */
    public StorageArrayInfo getStorageArrayInfo()
    {
    	return m_StorageArrayInfo;
    }

	/**
	 * Returns only the port names from the unlabeled host ports reply, in reply order; an empty
	 * reply gives an empty array.
	 */
	public HostPortName[] getUnnamedHostPortIDs() throws ManagementOperationFailedException
	{
		// retrieve IDs for unnamed host ports from the Storage Array
    	UnlabeledHostPorts unlabeledHostPorts = new UnlabeledHostPorts();
    	sendCommand(SYMbolAPIClientV1.PROC_getUnlabeledHostPorts, new XDRvoid(), unlabeledHostPorts, false);
    	
    	HostPort[] ports = unlabeledHostPorts.getValue();
    	HostPortName[] hostPortNames = new HostPortName[ports.length];
    	for (int i = 0; i < hostPortNames.length; i++)
    	{
    		hostPortNames[i] = ports[i].getHostPortName(); 
    	}
    	return hostPortNames;
	}

    /**
     * Queries progress starting at the head client. An unreachable server marks the client bad and
     * switches once to the alternate; a reply of TRY_ALTERNATE_VALUE also switches once and sets
     * otherControllerFailed. A second problem after switching ends the call. Example: A replies -2
     * and B is then unreachable, so the unreachable code for B's slot is thrown; if A was
     * unreachable and B is too, B's raw exception is rethrown.
     */
    public int getVolumeActionPercentComplete(VolumeInfo volume) throws ManagementOperationFailedException
    {
    	XDRint percentComplete = new XDRint();
    	SYMbolRef volumeRef = new VolumeRef();
    	boolean usedAlternate = false;
    	boolean otherControllerFailed = false;
    	SYMbolClient symbolClient = null;
    	
    	symbolClient = chooseSYMbolClient();
    	volumeRef.setRefToken(volume.getReference().getRawRef());

    	// Repeat if the other controller fails and we've alternated
    	while (true)
    	{
    		try
    		{
				issueCommand(symbolClient, SYMbolAPIClientV1.PROC_getVolumeActionPercentComplete, volumeRef, percentComplete, false);
    		}
    		catch (ManagementOperationFailedException mofEx)
    		{
    			// Deal with errors that may need to trigger trying the other controller.
        		switch (mofEx.getJALReturnCode().getValue())
        		{
        		// In the catch, only an unreachable server leads to a switch; the default branch
        		// rethrows every other code.
        		case JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE:
        			markSYMbolClientBad(symbolClient);
        			
        			if (usedAlternate)
        			{
        				if (otherControllerFailed)
        				{
        					if (findControllerSlotFor(symbolClient) == SLOT_B)
        						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
        					else
        						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));
        				}
        				else
        				{
        					throw mofEx;
        				}
        			}

        			// With no alternate to try, the current client's own slot is reported as
        			// unreachable.
        			try
        			{
        				symbolClient = chooseAlternateSYMbolClient(symbolClient);
        			}
        			catch (ManagementOperationFailedException ex)
        			{
        				// If we can't get the other controller - fail.
    					if (findControllerSlotFor(symbolClient) == SLOT_B)
    						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
    					else
    						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));
					}
            		usedAlternate = true;
        			// continue restarts the outer while loop, resending to the newly chosen
        			// client.
        			continue;
        		default:
        			throw mofEx;
        		}
    		}
    		
    		Trace.println(1, "SAF getVolumeActionPercentComplete returned " + percentComplete.getValue());
    		
    		// Did we get a -2, which means alternate controller should be tried?
    		if (percentComplete.getValue() == TRY_ALTERNATE_VALUE)
    		{
    			// A second -2, now from the alternate, is charged to the other slot: an alternate
    			// in slot A yields CNTLR_B_UNREACHABLE, and anything else CNTLR_A_UNREACHABLE.
    			if (usedAlternate)
    			{
    				if (findControllerSlotFor(symbolClient) == SLOT_A)
    					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
    				else
    					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));
    			}
    			else
    			{
					// Not wrapped in a try, so with no alternate the NO_PATH error from
					// chooseAlternateSYMbolClient reaches the caller.
					symbolClient = chooseAlternateSYMbolClient(symbolClient);
					
					usedAlternate = true;
					otherControllerFailed = true;
    			}
    		}
    		else
    		{
    			// We got a clean response, so return the percentage.
    			return percentComplete.getValue();
    		}
    	}
    }

	/**
	 * Requests candidates chosen by drive count at the given RAID level, then converts them.
	 */
	public VolumeCandidateInfo[] getVolumeCandidatesByDriveCount(RAIDLevel raidLevel, StorageArrayInfo saInfo) throws ManagementOperationFailedException
	{
       	VolumeCandidateList volumeCandidateList = new VolumeCandidateList();
       	VolumeCandidateRequest volumeCandidateRequest = new VolumeCandidateRequest();
       	
       	volumeCandidateRequest.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_COUNT);
       	volumeCandidateRequest.setRaidLevel(raidLevel);
    	sendCommand(SYMbolAPIClientV1.PROC_getVolumeCandidates, volumeCandidateRequest, volumeCandidateList, false);
    	
    	return convertToVolumeInfos(volumeCandidateList.getVolumeCandidate(), saInfo);
	}
   	
	/**
	 * Manual selection: the chosen drives' tokens are written into the drive list that belongs to
	 * the request's selection type before the request is sent.
	 */
	public VolumeCandidateInfo[] getVolumeCandidatesBySelectedDrives(DriveInfo[] selectedDrivesForVolumeGroup, RAIDLevel raidLevel, StorageArrayInfo saInfo) throws ManagementOperationFailedException
	{       	
	   	VolumeCandidateList volumeCandidateList = new VolumeCandidateList();
	   	VolumeCandidateRequest volumeCandidateRequest = new VolumeCandidateRequest();
	   	DriveRefList selectedDrives = null;
	   	DriveRef[] driveRefs = null;
	   	
	   	volumeCandidateRequest.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_MANUAL);
	   	selectedDrives = volumeCandidateRequest.getCandidateSelectionType().getDriveRefList();
	   	driveRefs = new DriveRef[selectedDrivesForVolumeGroup.length];
	   	selectedDrives.setDriveRef(driveRefs);
	   	for (int i = 0; i < selectedDrivesForVolumeGroup.length; i++)
	   	{
	   		driveRefs[i] = new DriveRef();
	   		driveRefs[i].setRefToken(selectedDrivesForVolumeGroup[i].getReference().getRawRef());
	   	}
    	volumeCandidateRequest.setRaidLevel(raidLevel);
    	sendCommand(SYMbolAPIClientV1.PROC_getVolumeCandidates, volumeCandidateRequest, volumeCandidateList, false);
    	return convertToVolumeInfos(volumeCandidateList.getVolumeCandidate(), saInfo);
	}
	
	/**
	 * Sent to one named controller only; the listed volume refs form the request and the reply's
	 * performance array is returned.
	 */
	public VolumePerformanceInfo[] getVolumePerformanceInfo(ControllerInfo controller, VolumeInfo[] volsForControllerImages) throws ManagementOperationFailedException
	{
		VolumeRefList volumeRefsForPerfData = new VolumeRefList();
		VolumePerformanceInfoList volumePerformanceInfoList = new VolumePerformanceInfoList();
		VolumeRef[] volumeRefs = null;

		volumeRefs = new VolumeRef[volsForControllerImages.length];
		volumeRefsForPerfData.setVolumeRef(volumeRefs);
		for (int i = 0; i < volsForControllerImages.length; i++)
		{
			volumeRefs[i] = new VolumeRef();
			volumeRefs[i].setRefToken(volsForControllerImages[i].getReference().getRawRef());
		}
    	sendCommandToSpecific(controller, SYMbolAPIClientV1.PROC_getVolumePerformanceInfo, volumeRefsForPerfData, volumePerformanceInfoList, false);
    	return volumePerformanceInfoList.getVolumePerf();
	}
    
    /**
     * The drive's raw token goes in a fresh DriveRef through the failover path.
     */
    public void initializeDrive(DriveInfo drive) throws ManagementOperationFailedException
    {
    	SYMbolRef driveRef = new DriveRef();
    	
    	driveRef.setRefToken(drive.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_initializeDrive, driveRef, new ReturnCode(), true);
    }

    /**
     * Decides whether one poll shows a finished reboot. An unchanged boot time always means not
     * yet. For controller firmware, the reported version must also equal the requested bytes in
     * length and content; for NVSRAM and configuration clears a new boot time is enough. Example:
     * a new boot time with a four-byte version against a five-byte request returns false, and
     * polling continues.
     */
    private boolean isRebootComplete(int procedure, byte[] firmwareVersion, SAInfo original, SAInfo current)
    {
    	byte[] currentVersion = null;
    	
		Trace.println(1, "Orig boot time: " + original.getBootTime() + ", new boot time: " + current.getBootTime());

		// If the boot times match, then the controller has not rebooted yet.
		if (original.getBootTime() == current.getBootTime())
		{
			Trace.println(1, "Reboot time has not changed");
			return false;
		}
		
		// If it's firmware then we also need to compare the lengths & contents of the versions.
		if (procedure == SYMbolAPIClientV1.PROC_loadControllerFirmware)
		{
			currentVersion = current.getFwVersion();
			
			Trace.println(1, "Current version = " + Trace.bytesToString(currentVersion) +
					", Requested version = " + Trace.bytesToString(firmwareVersion));
			if (currentVersion.length != firmwareVersion.length)
				return false;
			
			for (int i = 0; i < firmwareVersion.length; i++)
			{
				if (currentVersion[i] != firmwareVersion[i])
					return false;
			}
		}
		
		return true;
    }
    
    /**
     * Single dispatch point for every command. It waits for the download lock, rejects everything
     * but getSAInfo after a management class mismatch, and then loops on dispatchOperation. The
     * loop repeats only after an auth failure caused by a stale config generation, or after an
     * incorrect password that the PasswordEntry replaces; every other outcome returns or throws.
     */
    private void issueCommand(SYMbolClient symbolClient, int procId, XDRType parameters,
            XDRType result, boolean close) throws ManagementOperationFailedException
    {
    	boolean firstPass = true;
    	int loopCount = 0;
    	// Bounds the stale-generation retries: the tenth auth failure within one call is thrown as
    	// is.
    	int maxLoopCount = 10;
    	ChangeInfo changeInfo = null;
    	ChangeQueryDescriptor changeQueryDescriptor = null;
    	ChangeInfo lastKnownInfo = null;
    	long startingConfigGeneration = 0;    	
        long currentConfigGeneration = 0;
        
    	// Wait while the download lock is held
    	m_LockDownload.waitLock();

    	// After a management class change only the SA info query is allowed
    	if (m_ManagementClassMismatch && procId != SYMbolAPIClientV1.PROC_getSAInfo)
    	{
    		// getSAInfo stays allowed, so waitForReboot can keep polling for boot-time changes;
    		// the recorded class name travels with the rejection.
    		throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH), m_ManagementClassName);
    	}
    	
    	// Dispatch
        while (true)
        {
	        try
	        {
	        	// Initialize config generation level for this attempt
	        	startingConfigGeneration = m_LastConfigGeneration;
	        	
	            // The generation is taken afresh for each attempt, so the auth-failure branch can
	            // tell whether the controller has moved on since this particular send.
	            symbolClient.dispatchOperation(procId, parameters, result,
	                    close, startingConfigGeneration, m_SaIdentifier, m_Password);
	            return;
	        }
	        catch (ManagementOperationFailedException mofEx)
	        {
	        	switch (mofEx.getJALReturnCode().getValue())
	        	{
	        	// The event is posted and the class name recorded only on the first mismatch. The
	        	// exception is rethrown every time, and from then on the check above stops further
	        	// commands early.
	        	case JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH:
	        		// Fire event if it hasn't been fired already
	        		if (!m_NotifiedClassChangeEvent)
	        		{
	        			// Report the changed SA
	        			m_EventNotifier.postStorageArrayEvent(new StorageArrayEvent(StorageArrayEvent.MANAGEMENT_CLASS_CHANGE, 0L, mofEx.getMessage()));
	        			m_NotifiedClassChangeEvent = true;
	        			// Prevent any future commands from working.
	        			m_ManagementClassName = mofEx.getMessage();
	        			m_ManagementClassMismatch = true;
	        		}
	        		throw mofEx;
	        	// An auth failure may only mean that the generation sent was stale. The controller
	        	// is asked for its current generation without waiting: if it differs, the new
	        	// value is stored and the command resent; if it matches, the failure is real and
	        	// is thrown. Example: a command sent with 41 fails, the controller reports 42, and
	        	// the command is retried carrying 42.
	        	case ReturnCode.RETCODE_AUTH_FAIL_PARAM:
	        		// Count the number of retries.
	        		loopCount++;
	        		
	        		// See if we should keep trying.
	        		if (loopCount == maxLoopCount)
	        		{
	        			// Report the exception as is.
	        			throw mofEx;
	        		}
	        		
					// Check that the config generation number hasn't changed
		    		changeInfo = new ChangeInfo();
		            changeQueryDescriptor = new ChangeQueryDescriptor();
		        	// Doing a query for config gen change, so don't want to wait indefinitely.
		        	changeQueryDescriptor.setMaxWait(0);
		            lastKnownInfo = changeQueryDescriptor.getLastKnown();
		        	lastKnownInfo.setConfigGeneration(m_LastConfigGeneration);
		            // Zero is sent as the last critical MEL number; only the generation in the
		            // reply is used.
		            lastKnownInfo.setLastCriticalMelSeqNumber(0L);
		            
		            // If there's an unexpected exception, don't let it disrupt the retry.
		            try
		            {
		            	symbolClient.dispatchOperation(SYMbolAPIClientV1.PROC_getChangeInfo, changeQueryDescriptor, changeInfo,
		                        false, m_LastConfigGeneration, m_SaIdentifier, m_Password);
		            }
		            catch (ManagementOperationFailedException ex)
		            {
		            	Trace.println(1, "SAF Retrying command, auth failed but could not obtain latest gen number");
		            	// Wait a split second, then try again.
		            	try
		            	{
		            		// If the generation query itself fails, the original command is
		            		// retried after 500 ms. These retries still count toward the
		            		// ten-attempt limit, because loopCount was already incremented.
		            		Thread.sleep(500L);
		            	}
		            	catch (InterruptedException exIgnored)
		            	{
		            		// Ignore - no big deal.
		            	}
		            	continue;
		            }

		            // Get the controller's current config generation.
		            currentConfigGeneration = changeInfo.getConfigGeneration();

					Trace.println(1,
		            				"SAF Obtained new gen number because of auth failure, old = " +
		            					startingConfigGeneration + ", new = " + currentConfigGeneration);
		            // Compare last known config gen number with new number
		            if (startingConfigGeneration != currentConfigGeneration)
		            {
	        			// Remember the new config generation.
	        			m_LastConfigGeneration = currentConfigGeneration;

	        			// go reloop and try again.
	        		}
		            else
		            {
	        			// Report the exception as is.
	        			throw mofEx;
		            }
	        		// break leaves only the switch; the while loop then resends with the updated
	        		// generation.
	        		break;
	        	// Code 30, which the trace calls an incorrect password, asks the PasswordEntry for
	        	// a new one and resends. These retries are not counted, so the loop ends only on
	        	// success, a null answer or another error.
	        	case 30:
	        		Trace.println(1, "SAF Incorrect password");
	        		
	        		if (m_PasswordEntry == null)
	        		{
						Trace.println(1, "SAF There has been no PasswordEntry defined");
	        			throw mofEx;
	        		}
	        		else
	        		{
	        			// Procedure 56 is what setSAPassword sends. It never prompts, so a wrong
	        			// current password there fails at once.
	        			if (procId != 56)
	        			{
		        			// firstPass is true only for the first prompt within this call. An
		        			// accepted answer becomes m_Password for this command and every later
		        			// one.
		        			String newPassword = m_PasswordEntry.enterPassword(firstPass);
			        		if (newPassword != null)
			        		{
			        			m_Password = newPassword;
			        			firstPass = false;
			        		}
			        		else
			        		{
			        			throw mofEx;
			        		}
	        			}
	        			else
	        			{
	        				throw mofEx;
	        			}
	        		}
	        		break;
	        	default:
	        		throw mofEx;
	        	}
	        }
        }
    }
    
    /**
     * Firmware loads pass the new version bytes, which isRebootComplete compares with the version
     * each controller reports after rebooting.
     */
    public boolean loadControllerFirmware(InputStream firmwareData, int totalSize, byte[] newFirmwareVersion, DownloadEventListener listener)
    		throws IOException, ManagementOperationFailedException
    {
    	return downloadToController(firmwareData, totalSize, newFirmwareVersion, listener, SYMbolAPIClientV1.PROC_loadControllerFirmware);
    }

    /**
     * The NVSRAM version string is converted to bytes for the transfer descriptor; for NVSRAM,
     * reboot completion is judged by boot time alone.
     */
    public boolean loadControllerNVSRAM(InputStream nvsramData, int totalSize, String nvsramVersion, DownloadEventListener listener)
    	throws IOException, ManagementOperationFailedException
    {
    	return downloadToController(nvsramData, totalSize, UnicodeTranslator.getBytes(nvsramVersion), listener, SYMbolAPIClientV1.PROC_loadControllerNVSRAM);
    }
    
    /**
     * Shifts the queue only when the failing client is at its head; a client anywhere else is left
     * in place and only traced.
     */
    private synchronized void markSYMbolClientBad(SYMbolClient symbolClient)
    {
		SYMbolClient headSymbolClient = null;

		headSymbolClient = (SYMbolClient)m_SymbolClientCache.peek();
		if (headSymbolClient == symbolClient)
		{
			Trace.println(1, "SAF Shifting the SYMbolClient queue");
			m_SymbolClientCache.shift();
		}
		else
			Trace.println(1, "SAF marking SYMbolClient bad, but SYMbolClient is not on the head of the queue");
    }

    /**
     * The host ref is set directly; a null cluster sends a zero-filled container token of
     * REF_BYTES length.
     */
    public void moveHost(HostInfo host, ClusterInfo containerCluster) throws ManagementOperationFailedException
    {
    	SYMbolRefPair symbolRefPair = new SYMbolRefPair();
    	
    	symbolRefPair.setItemRef(host.getHostRef());
    	
		if (containerCluster != null)
		{
    		symbolRefPair.getContainerRef().setRefToken(containerCluster.getClusterRef().getRefToken());
		}
		else
		{
			symbolRefPair.getContainerRef().setRefToken(new byte[SYMbolAPIConstants.REF_BYTES]);
		}

		sendCommand(SYMbolAPIClientV1.PROC_moveHost, symbolRefPair, new ReturnCode(), true);
    }
   
    /**
     * A null host sends a zero-filled container token; otherwise the host's ref object is set as
     * the container.
     */
    public void moveHostPort(HostPortInfo hostPort, HostInfo containerHost) throws ManagementOperationFailedException
    {
    	SYMbolRefPair hostPortHostRefPair = new SYMbolRefPair();
    	
    	hostPortHostRefPair.setItemRef(hostPort.getHostPortRef());
    	
		if (containerHost != null)
		{
			hostPortHostRefPair.setContainerRef(containerHost.getHostRef());
		}
		else
		{
    		hostPortHostRefPair.getContainerRef().setRefToken(new byte[SYMbolAPIConstants.REF_BYTES]);
		}

		sendCommand(SYMbolAPIClientV1.PROC_moveHostPort, hostPortHostRefPair, new ReturnCode(), true);
    }

    /**
     * The new LUN and destination travel with the existing mapping's ref; a null destination sends
     * a zero-filled map token.
     */
    public void moveLUNMapping(LunMappingInfo lunMapping, int newLun, TopologyElement destination) throws ManagementOperationFailedException
    {
    	LUNMappingUpdateDescriptor lunMappingUpdateDescriptor = new LUNMappingUpdateDescriptor();
    	lunMappingUpdateDescriptor.setLunMappingRef(lunMapping.getLunMappingRef());
    	lunMappingUpdateDescriptor.setLun(newLun);
    	
		if (destination == null)
		{
	    	lunMappingUpdateDescriptor.getMapRef().setRefToken(new byte[SYMbolAPIConstants.REF_BYTES]);
		}
		else
		{
	    	lunMappingUpdateDescriptor.getMapRef().setRefToken(destination.getReference().getRawRef());
		}
    	
    	sendCommand(SYMbolAPIClientV1.PROC_moveLUNMapping, lunMappingUpdateDescriptor, new ReturnCode(), true);
    }
    
    /**
     * Addressed to one controller's client, so it tests that specific path; an unreachable server
     * becomes CNTLR_A_UNREACHABLE or CNTLR_B_UNREACHABLE by slot.
     */
    public void pingController(ControllerInfo controller) throws ManagementOperationFailedException
    {
    	sendCommandToSpecific(controller, SYMbolAPIClientV1.PROC_pingController, new XDRvoid(), new ReturnCode(), false);
    }
    
    /**
     * Fetches the full object graph and rebuilds the cached StorageArrayInfo. The generation is
     * stored before the new info is built, so if the StorageArrayInfo constructor throws, the
     * generation has advanced while the identifier and the old cache stay as they were. Returns
     * the graph's generation.
     */
    public long refresh() throws ManagementOperationFailedException
    {
        ObjectBundle objectBundle = new ObjectBundle();
        StorageArrayInfo storageArrayInfo = null;
        
        Trace.println(0, "SAF About to reload object graph.");

		// Get the object graph.
        sendCommand(SYMbolAPIClientV1.PROC_getObjectGraph, new XDRvoid(), objectBundle, false);

        // Remember the latest configgeneration that we told the caller about.
        m_LastConfigGeneration = objectBundle.getConfigGeneration();

        // Create a new saInfo object, and remember it.
        storageArrayInfo = new StorageArrayInfo(objectBundle);

        // Remember the new storage array ID.
        m_SaIdentifier = storageArrayInfo.getSaInfo().getSaId();

        // Remember the latest storage array info.
        m_StorageArrayInfo = storageArrayInfo;
        
        Trace.println(1, "SAIdentifier: " + Trace.bytesToString(m_SaIdentifier.getWorldWideName()));

        // Return the current config generation number.
        return m_LastConfigGeneration; 
    }
    
    public void removeStorageArrayListener(StorageArrayListener storageArrayListener)
    {
    	m_EventNotifier.removeStorageArrayListener(storageArrayListener);
    }
    
    /**
     * The ref and label are written into the SYMbolRefWithUAL's own members; renameHost does the
     * same for hosts.
     */
    public void renameCluster (ClusterInfo clusterToRename, String clusterUserLabel) throws ManagementOperationFailedException
    {
    	SYMbolRefWithUAL symbolRefWithUAL = new SYMbolRefWithUAL();
    	symbolRefWithUAL.getRef().setRefToken(clusterToRename.getClusterRef().getRefToken());
    	symbolRefWithUAL.getLabel().setValue(UnicodeTranslator.getBytes(clusterUserLabel));

    	sendCommand(SYMbolAPIClientV1.PROC_renameCluster, symbolRefWithUAL, new ReturnCode(), true);
    }

    public void renameHost (HostInfo hostToRename, String hostUserLabel) throws ManagementOperationFailedException
    {
    	SYMbolRefWithUAL symbolRefWithUAL = new SYMbolRefWithUAL();
    	symbolRefWithUAL.getRef().setRefToken(hostToRename.getHostRef().getRefToken());
    	symbolRefWithUAL.getLabel().setValue(UnicodeTranslator.getBytes(hostUserLabel));

    	sendCommand(SYMbolAPIClientV1.PROC_renameHost, symbolRefWithUAL, new ReturnCode(), true);
    }
    
    /**
     * Both the port name bytes and the label are replaced in one command.
     */
    public void renameHostPort(HostPortInfo hostPort, byte[] hostPortId, String hostPortUserLabel) throws ManagementOperationFailedException
    {
    	HostPortRenameDescriptor hostPortRenameDesc = new HostPortRenameDescriptor();
    	hostPortRenameDesc.setHostPortRef(hostPort.getHostPortRef());
    	hostPortRenameDesc.getHostPortName().setValue(hostPortId);
    	hostPortRenameDesc.getLabel().setValue(UnicodeTranslator.getBytes(hostPortUserLabel));

    	sendCommand(SYMbolAPIClientV1.PROC_renameHostPort, hostPortRenameDesc, new ReturnCode(), true);
    }

    /**
     * Takes no arguments and is sent through the failover path.
     */
    public void resetMel() throws ManagementOperationFailedException
    {
        sendCommand(SYMbolAPIClientV1.PROC_resetMel, new XDRvoid(), new ReturnCode(), true);
    }
    
    /**
     * Reads MEL entries for an inclusive sequence range in chunks of MEL_MAX_XFER_COUNT. Each
     * chunk's events are appended at the running total, and the array is trimmed if fewer came
     * back than the range spans.
     */
    private MelEntry[] retrieveMajorEvents(MelExtent melEntryExtent, int readCommand)
    		throws ManagementOperationFailedException
    {
    	MelExtent smallerChunkExtent = new MelExtent();
    	MelEntryList melEntryList = new MelEntryList();
    	MelEntry[] melEntries = null;
    	MelEntry[] melEntriesToReturn = null;
    	int entriesCollected = 0;
    	int chunkSize = SYMbolAPIConstants.MEL_MAX_XFER_COUNT;
    	long newCurrentMel;
    	long newMaxMel;
    	long maxMel;
    	int numberOfEntriesNeeded;
    	
    	// Inclusive count: start 100 and end 349 give 250 slots. An end one below the start gives
    	// an empty array; anything lower makes the size negative, and Java throws
    	// NegativeArraySizeException.
    	numberOfEntriesNeeded = (int)(melEntryExtent.getEndingSeqNum() - melEntryExtent.getStartingSeqNum() + 1); 
    	melEntriesToReturn = new MelEntry[numberOfEntriesNeeded];

    	maxMel = melEntryExtent.getEndingSeqNum();
    	
    	// Retrieve the entries in chunks
    	for (newCurrentMel = melEntryExtent.getStartingSeqNum(); newCurrentMel <= maxMel; newCurrentMel += chunkSize)
    	{
    		smallerChunkExtent.setStartingSeqNum(newCurrentMel);
    		// The last chunk's end is clipped to the requested end. Example with a chunk size of
    		// 100: the range 100 to 349 is read as 100 to 199, 200 to 299 and 300 to 349.
    		smallerChunkExtent.setEndingSeqNum((newCurrentMel + chunkSize - 1));
    		newMaxMel = smallerChunkExtent.getEndingSeqNum();
    		if (newMaxMel > maxMel)
    		{
    			smallerChunkExtent.setEndingSeqNum(maxMel);
    		}
    		sendCommand(readCommand, smallerChunkExtent, melEntryList, false);
    		// we got some
    		melEntries = melEntryList.getEvents();
    		for (int i = 0; i < melEntries.length; i++)
    		{
    			// Entries go after those already collected, so a chunk that returns fewer events
    			// than asked leaves no gap.
    			melEntriesToReturn[i + entriesCollected] = melEntries[i];
    		}
    		entriesCollected += melEntries.length; 
    	}
    	
    	// Trims to the entries actually received, keeping their order.
    	if (entriesCollected != maxMel - melEntryExtent.getStartingSeqNum() + 1)
    	{
    		MelEntry[] tempMelEntries = new MelEntry[entriesCollected];
    		for (int i = 0; i < entriesCollected; i++)
    		{
    			tempMelEntries[i] = melEntriesToReturn[i];
    		}
    		melEntriesToReturn = tempMelEntries;
    	}

    	return melEntriesToReturn;
    }
    
    /**
     * Sends to the head client and returns the client that accepted the command, so callers can
     * direct follow-up commands to it. At most one switch to the alternate is made, either when
     * the controller answers TRY_ALTERNATE or when the server is unreachable; any other error
     * marks the client bad and is thrown.
     */
    private SYMbolClient sendCommand(int procId,
            XDRType parameters, XDRType result, boolean close) throws ManagementOperationFailedException
    {    	
        SYMbolClient symbolClient = null;
    	boolean alternateRequested = false;
    	boolean usedAlternate = false;
    	
    	symbolClient = chooseSYMbolClient();
    	
		Trace.println(1, "SAF Sending command to either controller");
		
    	while (true)
    	{
	    	try
	    	{
	    		issueCommand(symbolClient, procId, parameters, result, close);
	    		return symbolClient;
	    	}
	    	catch (ManagementOperationFailedException mofEx)
	    	{
	    		switch (mofEx.getJALReturnCode().getValue())
	    		{
	    		// The controller itself asked for the alternate. If a switch has already happened,
	    		// the error names the other slot: a current client in slot A gives
	    		// CNTLR_B_UNREACHABLE, otherwise CNTLR_A_UNREACHABLE. chooseAlternateSYMbolClient
	    		// is not wrapped here, so a missing alternate throws NO_PATH.
	    		case ReturnCode.RETCODE_TRY_ALTERNATE:
	    			if (usedAlternate)
	    			{
	    				Trace.println(1, "SAF told to try alternate, but alternate has already been tried");
	    				
	    				// Figure out what jal error code to throw 
        				if (findControllerSlotFor(symbolClient) == SLOT_A)
        					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
        				else
        					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));
	    			}
            		// Try the other controller
            		symbolClient = chooseAlternateSYMbolClient(symbolClient);
            		alternateRequested = true;
            		usedAlternate = true;
            		break;
	    		// Unreachable after a switch: after a plain failover the raw unreachable error is
	    		// thrown, but if the controller had requested the switch, the current client's
	    		// slot is named instead.
	    		case JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE:
	    			markSYMbolClientBad(symbolClient);
	    			
	    			if (usedAlternate)
	    			{
						Trace.println(1, "SAF Alternate has been tried, so both have failed - proc " + procId);
						// Pass UNREACHABLE through unless the controller asked us to try the alternate.
	    				if (!alternateRequested)
	    				{
	    					Trace.println(1, "SAF returning error - SYMBOL_SERVER_UNREACHABLE");
	    					throw mofEx;
	    				}
	    				else
	    				{
	    					// Figure out what jal error code to throw 
	        				if (findControllerSlotFor(symbolClient) == SLOT_B)
	    						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
	    					else
	    						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));
	    				}
	    			}

	        		// The first unreachable error with no alternate in the queue reports the
	        		// current client's own slot as unreachable.
	        		try
	        		{
	        			symbolClient = chooseAlternateSYMbolClient(symbolClient);
	        		}
	        		catch (ManagementOperationFailedException ex)
	        		{
    					// Figure out what jal error code to throw 
        				if (findControllerSlotFor(symbolClient) == SLOT_B)
    						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
    					else
    						throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));
	        		}
	        		
	        		usedAlternate = true;
	    			break;
	    		default:
	    			// Every other code also shifts a failing head client away before the error is
	    			// thrown.
	    			markSYMbolClientBad(symbolClient);
	    			throw mofEx;
	    		}
	    	}
    	}    	
    }
    
    /**
     * Issues the command to every queued client in queue order without stopping at a failure. Only
     * the last failure is kept and thrown after all sends; an unreachable server is mapped to that
     * client's slot, and other codes pass through unchanged. The same result object is passed to
     * every send. An empty queue sends nothing and throws nothing.
     */
    private void sendCommandToAll(int procId,
            XDRType parameters, XDRType result, boolean close) throws ManagementOperationFailedException
    {
        Enumeration symbolClients = null; 
        SYMbolClient symbolClient = null;
    	ManagementOperationFailedException mofFailure = null;
    	SYMbolClient controllerWithError = null;
    	
		Trace.println(1, "SAF Sending command " + procId + " to " + m_SymbolClientCache.size() + " SYMbolClient(s)");

		symbolClients = m_SymbolClientCache.elements(); 
		
		// A null enumeration is reported as no path to controller A.
		if (symbolClients == null)
		{
    		throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_A));
		}
			
    	while (symbolClients.hasMoreElements())
    	{
    		symbolClient = (SYMbolClient)symbolClients.nextElement();
    		try
	    	{
	    		issueCommand(symbolClient, procId, parameters, result, close);
	    	}
	    	catch (ManagementOperationFailedException mofEx)
	    	{
	    		mofFailure = mofEx;
	    		controllerWithError = symbolClient;
	    	}
    	}
    	
    	if (mofFailure != null)
    	{
    		switch (mofFailure.getJALReturnCode().getValue())
    		{
    		case JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE:
    			if (findControllerSlotFor(controllerWithError) == SLOT_B)
					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
				else
					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));    			
    		default:
    			throw mofFailure;
    		}
    	}
    }
    
    /**
     * Routes to the one client running on the given controller, with no failover. An unreachable
     * server becomes CNTLR_A_UNREACHABLE or CNTLR_B_UNREACHABLE by that client's slot; other
     * errors are rethrown unchanged.
     */
    private void sendCommandToSpecific(ControllerInfo controllerInfo, int procId,
            XDRType parameters, XDRType result, boolean close) throws ManagementOperationFailedException
    {
    	SYMbolClient symbolClient = null;
    	
    	symbolClient = findSYMbolClientFor(controllerInfo);
    	
		Trace.println(1, "Sending command " + procId + " to controller in slot " + controllerInfo.getControllerSlotName());

		try
    	{
    		issueCommand(symbolClient, procId, parameters, result, close);
    		return;
    	}
    	catch (ManagementOperationFailedException mofEx)
    	{
    		switch (mofEx.getJALReturnCode().getValue())
    		{
    		case JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE:
    			// going to throw exception anyway, so no need to markSYMbolClientBad(symbolClient);
    			if (findControllerSlotFor(symbolClient) == SLOT_B)
					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE));
				else
					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE));    			
    		default:
    			throw mofEx;
    		}
    	}    	
    }

    /**
     * Writes nvsramData into one region, starting at byteOffset, on the given controller only.
     */
    public void setControllerNVSRAM(ControllerInfo controllerInfo, int regionId, int byteOffset,
    		byte[] nvsramData) throws ManagementOperationFailedException
    {
    	NVSRAMUpdateDescriptor nvsramUpdateDescriptor = new NVSRAMUpdateDescriptor();

    	// Set NVSRAM region ID
    	nvsramUpdateDescriptor.setRegionId(new NVSRAMRegionId(regionId));
    	
    	// Set start location of NVSRAM to begin writing data
    	nvsramUpdateDescriptor.setOffset(byteOffset);

    	// Set NVSRAM data
    	nvsramUpdateDescriptor.setRegionData(nvsramData);
    	
    	// Send the SYMBOL command.
    	sendCommandToSpecific(controllerInfo, SYMbolAPIClientV1.PROC_setControllerNVSRAM, nvsramUpdateDescriptor, new ReturnCode(), true);
    }
       
    /**
     * Sets every controller's clock to one seconds-since-epoch value. It refuses to start unless
     * each controller in the cached array info has a client, then sends to each client in turn.
     * Example: queue [A, B] is copied as [B, A], so B is set first; if B succeeds and A fails,
     * CLOCKS_OUT_OF_SYNC is thrown, while a failure on B rethrows B's own error.
     */
    public void setControllerTime() throws ManagementOperationFailedException
    {
    	XDRlong currentSecsSinceInEpoch = new XDRlong();
    	SYMbolClient symbolClient = null;
    	ReturnCode returnCode = new ReturnCode();
    	ControllerInfo[] controllers = null;
    	int controllerCount = 0;
    	Vector symbolClients = new Vector();
    	int entryNumber = 1;
    	ManagementObjectReference controllerRef = null;
    	boolean foundSYMbolClient = false;
    	
    	// Copy the symbolClients from the queue into a vector, in reverse order.
    	symbolClients.setSize(m_SymbolClientCache.size());
    	Enumeration elements = m_SymbolClientCache.elements();
    	while (elements.hasMoreElements())
    	{
    		// Size minus entryNumber fills from the end: with three clients, the first goes to
    		// index 2, the second to 1 and the third to 0.
    		symbolClients.setElementAt((SYMbolClient)elements.nextElement(), symbolClients.size() - entryNumber);
    		entryNumber++;
    	}
     	
    	// Verify that we have a symbol client for each controller.
        controllers = m_StorageArrayInfo.getControllerInfos();
        for (int i = 0; i < controllers.length; i++)
        {
        	controllerRef = controllers[i].getReference() ; 
        	
            elements = symbolClients.elements();
            while (elements.hasMoreElements())
    		{
            	if (((SYMbolClient)elements.nextElement()).runsOn(controllerRef))
            		foundSYMbolClient = true;
    		}
            
            // A controller without a client aborts the call before any clock is set, so an update
            // never starts with a path missing.
            if (!foundSYMbolClient)
            {
    			Trace.println(0, "SAF did not have a management path for controller " + Trace.bytesToString(controllerRef.getRawRef()));
        		throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_MGMT_PATH_NOT_PROVIDED));            		
            }
            // Reset so that each controller is checked on its own.
            foundSYMbolClient = false;
        }
        
    	// Get the current time, represented in seconds since the epoch.
		currentSecsSinceInEpoch.setValue((new Date().getTime()) / 1000L);

		// Send to each symbol client in turn, counting the successes.
    	elements = symbolClients.elements();
    	// The time was computed once before this loop, so every controller gets the same second;
    	// the count lets the catch tell a failure on the first send from one after some clocks
    	// were already set.
    	controllerCount = 0;
    	while (elements.hasMoreElements())
    	{
    		symbolClient = (SYMbolClient)elements.nextElement();
    		try
	    	{
	    		issueCommand(symbolClient, SYMbolAPIClientV1.PROC_setControllerTime, currentSecsSinceInEpoch, returnCode, true);
	    		controllerCount++;
	    	}
	    	catch (ManagementOperationFailedException mofEx)
	    	{
	    		// Did one succeed before we got an error?
	    		if (controllerCount > 0)
	    		{
	    			Trace.println(0, "Clocks out of sync - controller " + controllerCount + " returned MOF exception, code = " + mofEx.getJALReturnCode().getValue());
	    			throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CLOCKS_OUT_OF_SYNC));
	    		}
	    		
	    		// First one failed, so throw original exception.
	    		throw mofEx;
	    	}
    	}
    }
    
    /**
     * This method and the Failed, Optimal and Passive variants send the target controller's token
     * through sendCommand, so the request may be carried by either controller, not necessarily the
     * target.
     */
    public void setControllerToActive(ControllerInfo controllerInfo) throws ManagementOperationFailedException
    {
    	SYMbolRef controllerRef = new ControllerRef();
    	controllerRef.setRefToken(controllerInfo.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setControllerToActive, controllerRef, new ReturnCode(), true);
    }
    
    public void setControllerToFailed(ControllerInfo controllerInfo) throws ManagementOperationFailedException
    {
    	SYMbolRef controllerRef = new ControllerRef();
    	controllerRef.setRefToken(controllerInfo.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setControllerToFailed, controllerRef, new ReturnCode(), true);
    }
    
    public void setControllerToOptimal(ControllerInfo controllerInfo) throws ManagementOperationFailedException
    {
    	SYMbolRef controllerRef = new ControllerRef();
    	controllerRef.setRefToken(controllerInfo.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setControllerToOptimal, controllerRef, new ReturnCode(), true);
    }
    
    public void setControllerToPassive(ControllerInfo controllerInfo) throws ManagementOperationFailedException
    {
    	SYMbolRef controllerRef = new ControllerRef();
    	controllerRef.setRefToken(controllerInfo.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setControllerToPassive, controllerRef, new ReturnCode(), true);    	
    }
    
    public void setDriveToFailed(DriveInfo drive) throws ManagementOperationFailedException
    {
    	SYMbolRef driveRef = new DriveRef();
    	driveRef.setRefToken(drive.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setDriveToFailed, driveRef, new ReturnCode(), true);    	
    }
    
    /**
     * Same true-on-RETCODE_BACKGROUND convention as forceVolumeGroupToOptimal.
     */
    public boolean setDriveToOptimal(DriveInfo drive) throws ManagementOperationFailedException
    {
    	SYMbolRef driveRef = new DriveRef();
    	driveRef.setRefToken(drive.getReference().getRawRef());
    	
    	try
    	{
    		sendCommand(SYMbolAPIClientV1.PROC_setDriveToOptimal, driveRef, new ReturnCode(), true);
    	}
    	catch (ManagementOperationFailedException mofEx)
    	{
    		// Return code 14 is reported as true rather than as an error.
    		if (mofEx.getJALReturnCode().getValue() == ReturnCode.RETCODE_BACKGROUND)
    		{
    			return true;
    		}
    		else
    		{
    			throw mofEx;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * The controller's token and the preferred ID travel in one descriptor over whichever
     * controller sendCommand picks.
     */
    public void setHostInterfaceParams(ControllerInfo controller, int idToUseForHostInterfaceJAL) throws ManagementOperationFailedException
    {
    	InterfaceUpdateDescriptor interfaceUpdateDescriptor = new InterfaceUpdateDescriptor();
    	interfaceUpdateDescriptor.getControllerRef().setRefToken(controller.getReference().getRawRef());
    	interfaceUpdateDescriptor.setPreferredID(idToUseForHostInterfaceJAL);
    	
    	sendCommand(SYMbolAPIClientV1.PROC_setHostInterfaceParams, interfaceUpdateDescriptor, new ReturnCode(), true);
    }
    
    public void setHostPortType(HostPortInfo hostPort, int hostPortTypeIndex) throws ManagementOperationFailedException
    {
    	HostPortTypeUpdateDescriptor hostPortTypeUpdateDescriptor = new HostPortTypeUpdateDescriptor();
    	hostPortTypeUpdateDescriptor.setHostPortRef(hostPort.getHostPortRef());
    	hostPortTypeUpdateDescriptor.setHostPortTypeIndex(hostPortTypeIndex);
    	
    	sendCommand(SYMbolAPIClientV1.PROC_setHostPortType, hostPortTypeUpdateDescriptor, new ReturnCode(), true);
    }
    
    /**
     * May be set at any time; issueCommand consults it only when a dispatch fails with the
     * incorrect-password code.
     */
    public void setPasswordEntry(PasswordEntry passwordEntry)
    {
    	m_PasswordEntry = passwordEntry; 
    }
    
    /**
     * Only the block size and the two demand flush values come from saCacheData, together with the
     * battery age flag.
     */
    public void setSACacheParams(boolean resetBatteryAge, SACache saCacheData) throws ManagementOperationFailedException
    {
    	SACacheParamsUpdateDescriptor saCacheParams = new SACacheParamsUpdateDescriptor();

    	saCacheParams.setResetBatteryAge(resetBatteryAge);
    	saCacheParams.setCacheBlkSize(saCacheData.getCacheBlkSize());
    	saCacheParams.setDemandFlushAmount(saCacheData.getDemandFlushAmount());
    	saCacheParams.setDemandFlushThreshold(saCacheData.getDemandFlushThreshold());
    	
    	sendCommand(SYMbolAPIClientV1.PROC_setSACacheParams, saCacheParams, new ReturnCode(), true);
    }
    
    /**
     * The period in seconds travels as a bare XDRint.
     */
    public void setSAMediaScanPeriod(int numSecs) throws ManagementOperationFailedException
    {
    	XDRint mediaScanPeriod = new XDRint();
    	mediaScanPeriod.setValue(numSecs);
    	sendCommand(SYMbolAPIClientV1.PROC_setSAMediaScanPeriod, mediaScanPeriod, new ReturnCode(), true);
    }

    /**
     * Changes the array password. The supplied current password is installed first, so the command
     * authenticates with it, and it also keys the PBE cipher that encrypts the new password with a
     * fresh random salt. On failure the password held before this call is restored, which may
     * differ from the one supplied; on success the new password is used from then on.
     */
    public void setSAPassword(String password, String newPassword) throws ManagementOperationFailedException
    {
    	byte[] saltBytes = new byte[SALT_LENGTH];
    	
    	EncryptedPassword encryptedPasswordXDR = new EncryptedPassword();
    	PKCS5EncryptionData pkcs5EncryptionData = encryptedPasswordXDR.getPkcs5Data();
    	
    	PBE pbe = new PBE();
    	
    	SecureRandom random = new SecureRandom();
    	// Saved from the field, not from the argument, so a failed change returns to whatever was
    	// in use before.
    	String oldPassword = m_Password;
    	
    	// Set the password
    	m_Password = password;
    	
    	// Get salt array for encryption parameters
    	random.nextBytes(saltBytes);
    	
    	// initialize pbe for encryption using the specified salt
    	try
    	{
    		pbe.init(true, UnicodeTranslator.getBytes(m_Password), saltBytes, PBE_ITERATIONS);
    	}
    	catch (NoSuchAlgorithmException nsaEx)
    	{
    		// A missing PBE algorithm is reported with JAL code 1002, before anything is sent.
    		throw new ManagementOperationFailedException(new JALReturnCode(1002));
    	}
    	
    	// encrypt the new password
    	encryptedPasswordXDR.setType(new EncryptionType(1));
    	pkcs5EncryptionData.setIterations(PBE_ITERATIONS);
    	pkcs5EncryptionData.setSalt(saltBytes);
    	// The salt and iteration count go into the request alongside the ciphertext of the new
    	// password.
    	pkcs5EncryptionData.setCipherText(pbe.crypt(UnicodeTranslator.getBytes(newPassword)));

    	// issueCommand never prompts for procedure 56, so a rejected current password fails here
    	// instead of asking the PasswordEntry.
    	try
    	{
    		// Set the new password 
    		sendCommand(56, encryptedPasswordXDR, new ReturnCode(), true);
    	}
    	catch (ManagementOperationFailedException ex)
    	{
    		// Restore the old password on failure.
    		m_Password = oldPassword;
    		throw ex;
    	}

    	// Use the new password from now on when talking to this SA
    	m_Password = new String(newPassword);
    }
    
	/**
	 * Each position is copied with the TrayPosition copy constructor into a new list before
	 * sending.
	 */
	public void setSATrayPositions(TrayPosition[] trayPositions) throws ManagementOperationFailedException
	{
		TrayPositionList trayPositionList = new TrayPositionList();
		TrayPosition[] trayPositionArray = new TrayPosition[trayPositions.length];

		trayPositionList.setTrayPosition(trayPositionArray);
		for (int i = 0; i < trayPositions.length; i++)
			trayPositionArray[i] = new TrayPosition(trayPositions[i]);
		
		sendCommand(SYMbolAPIClientV1.PROC_setSATrayPositions, trayPositionList, new ReturnCode(), true);
    }
    
    /**
     * The label is converted with UnicodeTranslator and sent through the failover path.
     */
    public void setSAUserLabel(String userLabel) throws ManagementOperationFailedException
    {
    	UserAssignedLabel uaLabel = new UserAssignedLabel();
    	
    	uaLabel.setValue(UnicodeTranslator.getBytes(userLabel));
    	sendCommand(SYMbolAPIClientV1.PROC_setSAUserLabel, uaLabel, new ReturnCode(), true);    	
    }
    
    /**
     * Copies each cache field into the descriptor one by one; the flush modifier is copied by its
     * value.
     */
    public void setVolumeCacheParams(VolumeInfo volume, VolumeCache volumeCacheParams) throws ManagementOperationFailedException
    {
    	VolumeCacheParamsUpdateDescriptor volumeCacheParamsUpdateDescriptor = new VolumeCacheParamsUpdateDescriptor();
    	
    	volumeCacheParamsUpdateDescriptor.getVolumeRef().setRefToken(volume.getReference().getRawRef());
    	volumeCacheParamsUpdateDescriptor.setCwob(volumeCacheParams.getCwob());
    	volumeCacheParamsUpdateDescriptor.setMirrorEnable(volumeCacheParams.getMirrorEnable());
    	volumeCacheParamsUpdateDescriptor.setReadCacheEnable(volumeCacheParams.getReadCacheEnable());
    	volumeCacheParamsUpdateDescriptor.setWriteCacheEnable(volumeCacheParams.getWriteCacheEnable());
    	volumeCacheParamsUpdateDescriptor.getCacheFlushModifier().setValue(volumeCacheParams.getCacheFlushModifier().getValue());
    	volumeCacheParamsUpdateDescriptor.setReadAheadMultiplier(volumeCacheParams.getReadAheadMultiplier());

    	sendCommand(SYMbolAPIClientV1.PROC_setVolumeCacheParams, volumeCacheParamsUpdateDescriptor, new ReturnCode(), true);
    }

    /**
     * Online and offline differ only in procedure; both send the group's raw token in a fresh ref.
     */
    public void setVolumeGroupToOffline(VolumeGroupInfo volumeGroupToSet) throws ManagementOperationFailedException
    {
    	SYMbolRef volumeGroupRef = new VolumeGroupRef();
    	volumeGroupRef.setRefToken(volumeGroupToSet.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setVolumeGroupToOffline, volumeGroupRef, new ReturnCode(), true);
    }

    public void setVolumeGroupToOnline(VolumeGroupInfo volumeGroupToSet) throws ManagementOperationFailedException
    {
    	SYMbolRef volumeGroupRef = new VolumeGroupRef();
    	volumeGroupRef.setRefToken(volumeGroupToSet.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_setVolumeGroupToOnline, volumeGroupRef, new ReturnCode(), true);
    }

	/**
	 * Only the enable and parity validation flags come from the caller's params.
	 */
	public void setVolumeMediaScanParams(VolumeInfo volume, VolumeMediaScanParams volumeMediaScanParams) throws ManagementOperationFailedException
	{
    	VolumeMediaScanParamsUpdateDescriptor volumeMediaScanParamsUpdateDescriptor = new VolumeMediaScanParamsUpdateDescriptor();
    	VolumeMediaScanParams newVolMediaScanParams = volumeMediaScanParamsUpdateDescriptor.getNewParams();
    	
    	volumeMediaScanParamsUpdateDescriptor.getVolumeRef().setRefToken(volume.getReference().getRawRef());
    	newVolMediaScanParams.setEnable(volumeMediaScanParams.getEnable());
    	newVolMediaScanParams.setParityValidationEnable(volumeMediaScanParams.getParityValidationEnable());

    	sendCommand(SYMbolAPIClientV1.PROC_setVolumeMediaScanParams, volumeMediaScanParamsUpdateDescriptor, new ReturnCode(), true);
    }
    
	/**
	 * Only the reconstruction priority is set alongside the volume token.
	 */
	public void setVolumeParams(VolumeInfo volumeToSet, int reconstructPriority) throws ManagementOperationFailedException
	{
    	VolumeParamsUpdateDescriptor volumeParamsUpdateDescriptor = new VolumeParamsUpdateDescriptor();
    	
    	volumeParamsUpdateDescriptor.getVolumeRef().setRefToken(volumeToSet.getReference().getRawRef());
    	volumeParamsUpdateDescriptor.setReconPriority(reconstructPriority);
    	sendCommand(SYMbolAPIClientV1.PROC_setVolumeParams, volumeParamsUpdateDescriptor, new ReturnCode(), true);
	}
	
	/**
	 * A new label object is set on the descriptor before its value is filled from the converted
	 * string.
	 */
	public void setVolumeUserLabel(VolumeInfo volume, String volumeLabel) throws ManagementOperationFailedException
	{
    	VolumeLabelUpdateDescriptor volumeLabelUpdateDescriptor = new VolumeLabelUpdateDescriptor();
    	
    	volumeLabelUpdateDescriptor.getVolumeRef().setRefToken(volume.getReference().getRawRef());
    	volumeLabelUpdateDescriptor.setLabel(new UserAssignedLabel());
    	volumeLabelUpdateDescriptor.getLabel().setValue(UnicodeTranslator.getBytes(volumeLabel));

    	sendCommand(SYMbolAPIClientV1.PROC_setVolumeUserLabel, volumeLabelUpdateDescriptor, new ReturnCode(), true);
	}
	
	/**
	 * Stored for the next dispatch without checking it against the array; a wrong value surfaces
	 * as the incorrect-password code on the next command.
	 */
	public void specifyPassword(String password)
	{
		m_Password = new String(password);
	}
	
	/**
	 * Builds the notifier, has it load the object graph synchronously, and only then starts it on
	 * a daemon thread. If the load throws, no thread has been created and the exception leaves the
	 * constructor.
	 */
	private void startAsyncEventNotifier() throws ManagementOperationFailedException
	{
        m_EventNotifier = new AsyncEventNotifier(this);

        // Load the object graph before starting the notifier thread
        m_EventNotifier.loadObjectGraph();
		
        // Start thread and hold on to reference so we can stop it later
        m_AENThread = new Thread(m_EventNotifier);
        // Daemon, so a facade that is never closed does not keep the JVM alive.
        m_AENThread.setDaemon(true);

        // Replace the default "Thread-" prefix of the name
        try 
        {
        	// substring(7) drops the seven characters of the default Thread- prefix, so Thread-3
        	// becomes AEN-3.
        	m_AENThread.setName("AEN-" + m_AENThread.getName().substring(7));
        }
        catch (SecurityException ex)
        {
        	// Don't do anything - it's just aesthetics
        }

        m_AENThread.start();
	}
	
    /**
     * Stops any identification on all controllers first, then starts the new one through a single
     * controller; the drive list may be empty.
     */
    public void startDriveIdentification(DriveInfo[] selectedDrives) throws ManagementOperationFailedException
    {
    	DriveRefList driveRefList = new DriveRefList();
		DriveRef[] driveRefs = null;
      
		driveRefs = new DriveRef[selectedDrives.length];
		driveRefList.setDriveRef(driveRefs);
		for (int i = 0; i < selectedDrives.length; i++)
		{
			driveRefs[i] = new DriveRef();
			driveRefs[i].setRefToken(selectedDrives[i].getReference().getRawRef());
		}
		
		// Stop any identification already in progress
		stopIdentification();

		sendCommand(SYMbolAPIClientV1.PROC_startDriveIdentification, driveRefList, new ReturnCode(), false);		
    }
    
    /**
     * The drive's raw token goes in a fresh DriveRef through the failover path.
     */
    public void startDriveReconstruction(DriveInfo driveToReconstruct) throws ManagementOperationFailedException
    {
    	SYMbolRef driveRef = new DriveRef();
    	driveRef.setRefToken(driveToReconstruct.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_startDriveReconstruction, driveRef, new ReturnCode(), true);
    }
    
    /**
     * Like startDriveIdentification, it stops any running identification on all controllers before
     * starting.
     */
    public void startSAIdentification() throws ManagementOperationFailedException
    {
		// Stop any identification already in progress
		stopIdentification();

		sendCommand(SYMbolAPIClientV1.PROC_startSAIdentification, new XDRvoid(), new ReturnCode(), false);
    }
    
    /**
     * Identifies a volume group by collecting the cached drives whose volume group reference
     * equals the group's. Drives with no group are skipped. With no cached array info the list is
     * empty, so identification of no drives is requested after the stop.
     */
    public void startVGIdentification(VolumeGroupInfo volumeGroupToIdentify) throws ManagementOperationFailedException
    {
        DriveInfo[] allDrives = null;
        Vector drivesInVGVector = null;
        DriveInfo[] drivesInVG = null;
        ManagementObjectReference driveGuid = null;
        ManagementObjectReference vgGuid = volumeGroupToIdentify.getReference();
        VolumeGroupInfo volGroup = null; 

        drivesInVGVector = new Vector();        
        if (m_StorageArrayInfo != null)
        	allDrives = m_StorageArrayInfo.getDriveInfos();

        for (int i = 0; null != allDrives && i < allDrives.length; i++)
        {
        	volGroup = allDrives[i].getVolumeGroupInfo();
        	if ( volGroup != null )
            {
        		driveGuid = volGroup.getReference();
        		if (vgGuid.equals(driveGuid))
        		{
        			drivesInVGVector.addElement(allDrives[i]);
        			Trace.println(1, "SAF VG contains drive " + allDrives[i].getSerialNumber());
        		}
        	}
        }
        	
        drivesInVG = new DriveInfo[drivesInVGVector.size()];
        drivesInVGVector.copyInto(drivesInVG);
        startDriveIdentification(drivesInVG);
    }

	/**
	 * The volume's raw token is sent in a fresh VolumeRef through the failover path.
	 */
	public void startVolumeFormat(VolumeInfo volumeToFormat) throws ManagementOperationFailedException
	{
		SYMbolRef volumeRef = new VolumeRef();
		volumeRef.setRefToken(volumeToFormat.getReference().getRawRef());
		sendCommand(SYMbolAPIClientV1.PROC_startVolumeFormat, volumeRef, new ReturnCode(), true);	
	}
    
    public void startVolumeGroupDefrag(VolumeGroupInfo volumeGroupToDefrag)throws ManagementOperationFailedException
    {
    	SYMbolRef volumeGroupRef = new VolumeGroupRef();
    	volumeGroupRef.setRefToken(volumeGroupToDefrag.getReference().getRawRef());
    	sendCommand(SYMbolAPIClientV1.PROC_startVolumeGroupDefrag, volumeGroupRef, new ReturnCode(), true);
    }

    /**
     * The ref array is sized from the drives to add, so an empty array sends an empty expansion
     * list.
     */
    public void startVolumeGroupExpansion(VolumeGroupInfo volumeGroupToExpand, DriveInfo[] drivesToAddToVolGroup) throws ManagementOperationFailedException
    {
    	VolumeGroupExpansionDescriptor volumeGroupExpansionDescriptor = new VolumeGroupExpansionDescriptor();
    	DriveRef[] driveRefs = null;
    	
    	volumeGroupExpansionDescriptor.getVolumeGroupRef().setRefToken(volumeGroupToExpand.getReference().getRawRef());
    	driveRefs = new DriveRef[drivesToAddToVolGroup.length];
    	volumeGroupExpansionDescriptor.setDriveRef(driveRefs);
       	for (int i = 0; i < driveRefs.length; i++)
       	{
       		driveRefs[i] = new DriveRef();
       		driveRefs[i].setRefToken(drivesToAddToVolGroup[i].getReference().getRawRef());
       	}
    	
    	sendCommand(SYMbolAPIClientV1.PROC_startVolumeGroupExpansion, volumeGroupExpansionDescriptor, new ReturnCode(), true);
    }
    
    /**
     * Same true-on-RETCODE_BACKGROUND convention as forceVolumeGroupToOptimal.
     */
    public boolean startVolumeParityCheck(VolumeInfo volume) throws ManagementOperationFailedException
    {
    	SYMbolRef volumeRef = new VolumeRef();
    	volumeRef.setRefToken(volume.getReference().getRawRef());

    	try
		{
	    	sendCommand(SYMbolAPIClientV1.PROC_startVolumeParityCheck, volumeRef, new ReturnCode(), true);
		}
		catch (ManagementOperationFailedException mofEx)
		{
			// Return code 14 is reported as true rather than as an error.
			if (mofEx.getJALReturnCode().getValue() == ReturnCode.RETCODE_BACKGROUND)
			{
				return true;
			}
			else
			{
				throw mofEx;
			}
		}
		
		// Report success.
		return false;
    }
    
    /**
     * Only the level's value is copied into the descriptor's own RAID level object.
     */
    public void startVolumeRAIDMigration(RAIDLevel newRaidLevel, VolumeGroupInfo volumeGroupToConvert) throws ManagementOperationFailedException
    {
    	VolumeRAIDMigrationDescriptor volumeRAIDMigrationDescriptor = new VolumeRAIDMigrationDescriptor();
    	
    	volumeRAIDMigrationDescriptor.getNewRaidLevel().setValue(newRaidLevel.getValue());
    	volumeRAIDMigrationDescriptor.getVolumeGroupRef().setRefToken(volumeGroupToConvert.getReference().getRawRef());
    	
    	sendCommand(SYMbolAPIClientV1.PROC_startVolumeRAIDMigration, volumeRAIDMigrationDescriptor, new ReturnCode(), true);
    }
    
    /**
     * The new segment size is sent without any range check here.
     */
    public void startVolumeSegmentSizing(int newSegmentSize, VolumeInfo volumeToResegment) throws ManagementOperationFailedException
    {
    	VolumeSegmentSizingDescriptor volumeSegmentSizingDescriptor = new VolumeSegmentSizingDescriptor();

    	volumeSegmentSizingDescriptor.setNewSegmentSize(newSegmentSize);
    	volumeSegmentSizingDescriptor.getVolumeRef().setRefToken(volumeToResegment.getReference().getRawRef());

    	sendCommand(SYMbolAPIClientV1.PROC_startVolumeSegmentSizing, volumeSegmentSizingDescriptor, new ReturnCode(), true);
    }

    /**
     * Sends the stop to every controller and tolerates unreachable ones. sendCommandToAll turns an
     * unreachable server into CNTLR_A_UNREACHABLE or CNTLR_B_UNREACHABLE, and both codes are
     * swallowed here, so the identification start methods can go on.
     */
    public void stopIdentification() throws ManagementOperationFailedException
    {
    	
    	try
    	{
    		sendCommandToAll(SYMbolAPIClientV1.PROC_stopIdentification, new XDRvoid(), new ReturnCode(), false);
    	}
    	catch (ManagementOperationFailedException mofEx)
    	{
    		switch (mofEx.getJALReturnCode().getValue())
    		{
    		case JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE:
			case JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE:
				// An unreachable controller is not an error here.
    			break;
    		default: 
    			throw mofEx;
    		}
    	}
    }
    
    /**
     * Polls each controller with getSAInfo until isRebootComplete sees a new boot time, plus the
     * requested version for controller firmware, one controller after the other. The first gets
     * REBOOT_TIMEOUT_1 and the second REBOOT_TIMEOUT_2, each counted from when its own wait
     * begins. A management class mismatch also ends a controller's wait. On timeout the lock is
     * cleared and a code chosen by procedure and controller index is thrown.
     */
    private void waitForReboot(int procId, SYMbolClient controller1SymbolClient, SYMbolClient controller2SymbolClient,
    		SAInfo controller1SAInfo, SAInfo controller2SAInfo, DownloadEventListener listener, byte[] firmwareVersion)
    	throws ManagementOperationFailedException
    {
    	SYMbolClient testingControllerSymbolClient = null;
    	int currentController = DownloadEvent.FIRST_CONTROLLER;
    	boolean rebootCompleteDueToMissing = false;
    	SAInfo originalSaInfo = null;
    	SAInfo currentSaInfo = new SAInfo();
    	long timeToWait = REBOOT_TIMEOUT_1 * 1000L;
    	// A null second client means only one controller is waited for, and the second baseline is
    	// never read.
    	int numControllers = (controller2SymbolClient == null) ? 1 : 2;
    	boolean controllerResponded = true; 
    	long endTime;
    	
		Trace.println(1, "SAF Entered waitForReboot - there are " + numControllers + " controllers.");
    	
    	// Wait for each controller to reboot - time out if necessary
    	testingControllerSymbolClient = controller1SymbolClient;
    	originalSaInfo = controller1SAInfo;
    	for (int i = 0; i < numControllers; i++)
    	{
    		// Tell the listener that we're now waiting for the controller
    		if (listener != null)
        		listener.downloadUpdate(new DownloadEvent(DownloadEvent.REBOOT_WAIT, currentController, 0));

    		// The deadline starts fresh for each controller. Example: if the first finishes after
    		// 90 seconds, the second then has a full 360 seconds from that point.
    		endTime = System.currentTimeMillis() + timeToWait;

    		for(;;)
    		{
    	    	controllerResponded = true;
    			try
    	    	{
    	    		// currentSaInfo is the same object for every poll and every controller.
    	    		issueCommand(testingControllerSymbolClient, SYMbolAPIClientV1.PROC_getSAInfo, new XDRvoid(), currentSaInfo,
    	    				false);	// get the new info
    	    	}
    	    	catch (ManagementOperationFailedException ex)
    	    	{
					// A class mismatch ends this controller's wait as complete. Since issueCommand
					// still allows getSAInfo after a mismatch, the second controller is polled in
					// the usual way.
					if (ex.getJALReturnCode().getValue() == JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH)
					{
						// A management class change also ends the wait.
		        		if (listener != null)
		            		listener.downloadUpdate(new DownloadEvent(DownloadEvent.REBOOT_WAIT, currentController, 100));
	    				break;
					}
					// A timeout means we're probably still waiting for the reboot to complete.
					controllerResponded = false;
					// Any other error, not only a timeout, counts as no response, and polling
					// continues until the deadline.
					Trace.println(1, "SAF Controller did not respond");
    	    	}
        		
    			// If we got the controller info back, then verify that reboot is complete.
    			if (controllerResponded)
    			{
    				Trace.println(1, "SAF Controller responded");
	    			if (isRebootComplete(procId, firmwareVersion, originalSaInfo, currentSaInfo))
	    			{
						Trace.println(1, "SAF Reboot is complete");
						
		        		if (listener != null)
		            		listener.downloadUpdate(new DownloadEvent(DownloadEvent.REBOOT_WAIT, currentController, 100));
		        		
	    				break;
	    			}
    			}
    			
				Trace.println(1, "SAF Reboot is not complete");
    			
    			// The deadline is checked after the poll, so a finished reboot seen by a poll that
    			// started before the deadline still counts.
    			if (System.currentTimeMillis() >= endTime)
    			{
    				Trace.println(0, "SAF Exceeded timeout waiting for reboot");
					// The lock is cleared here before throwing, and the callers' catch blocks
					// clear it again.
					m_LockDownload.clearLock();
					
					// Configuration clears get their own timeout codes; i tells the first
					// controller from the second.
					if (procId == SYMbolAPIClientV1.PROC_clearSAConfiguration)
					{
						// Specific error code needed for clearing the configuration
						if (i == 0)
	    					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR1));
						else
	    					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR2));
					}
					
					if (i == 0)
    					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1));
					else
    					throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2));
    			}
    			
    			try
    			{
    				// An interrupt only cuts a sleep short; it does not end the wait.
    				Thread.sleep(REBOOT_POLL);
    			}
    			catch (InterruptedException iEx)
    			{
    				// Ignore
    			}
    		}

    		// If we have another symbol client to wait for, then set up for that.
    		currentController = DownloadEvent.SECOND_CONTROLLER;
    		// With one controller these assignments happen, but the loop ends before they are
    		// used.
    		testingControllerSymbolClient = controller2SymbolClient;
    		timeToWait = REBOOT_TIMEOUT_2 * 1000L; 
    		originalSaInfo = controller2SAInfo;
    	}

    	Trace.println(1, "SAF Returning " + rebootCompleteDueToMissing + " from waitForReboot");
    }
}
