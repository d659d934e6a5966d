/*
 * Builds a styled text report that describes one storage array failure, and can also turn that
 * report into an HTML fragment. buildInfo is the entry point: it caches the storage array info
 * from the facade, clears the document and writes the array label. It then switches on the
 * recovery failure type and calls a builder for a component, controller, channel, drive, volume
 * group, volume, hot spare or premium feature. Each builder looks up its reference in the cached
 * info, builds value strings through private helpers, and appends bold labels and normal values
 * through insert, which adds indentation and line breaks. The builders read the cached info, which
 * stays null until buildInfo has run once; buildHTMLDetailedInfo later converts the accumulated
 * text to HTML line by line.
 */
package zaltevo.v0700api01.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ComponentInfo;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.LocationInfo;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.util.SamUtilities;
import zaltevo.v0700api01.symbol.Component;
import zaltevo.v0700api01.symbol.ComponentRef;
import zaltevo.v0700api01.symbol.ComponentStatus;
import zaltevo.v0700api01.symbol.ComponentType;
import zaltevo.v0700api01.symbol.ControllerRef;
import zaltevo.v0700api01.symbol.Drive;
import zaltevo.v0700api01.symbol.DriveRef;
import zaltevo.v0700api01.symbol.DriveStatus;
import zaltevo.v0700api01.symbol.FailureTypeEntry;
import zaltevo.v0700api01.symbol.IOInterfaceTypeData;
import zaltevo.v0700api01.symbol.Location;
import zaltevo.v0700api01.symbol.MinihubType;
import zaltevo.v0700api01.symbol.PremiumFeature;
import zaltevo.v0700api01.symbol.RecoveryFailureType;
import zaltevo.v0700api01.symbol.SYMbolRef;
import zaltevo.v0700api01.symbol.Tray;
import zaltevo.v0700api01.symbol.TrayRef;
import zaltevo.v0700api01.symbol.TrayType;
import zaltevo.v0700api01.symbol.VolumeGroup;
import zaltevo.v0700api01.symbol.VolumeGroupRef;
import zaltevo.v0700api01.symbol.VolumeRef;
import zaltevo.v0700api01.symbol.VolumeStatus;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * A class to encapsulate the detailed information of a failure.  An assortment 
 * of methods are provided to insert information of different types into the 
 * document.
 */
public class DetailedInfo extends DefaultStyledDocument {
    
    //--- Static data members ---//
    private static final boolean ADD_NEWLINE    = true;
    /**
     * These are the lineAdd flags of insert: ADD_NEWLINE ends the inserted text with the platform
     * line separator, and NO_NEWLINE keeps the same line so that a value can follow its label.
     */
    private static final boolean NO_NEWLINE     = false;
    
    /**
     * Indent levels are counts: insert prepends the DETAILED_INFO_INDENT resource string that many
     * times, in the normal style, before the text.
     */
    private static final int NO_INDENT      = 0;
    private static final int INDENT_ONE     = 1;
    private static final int INDENT_TWO     = 2;
    private static final int INDENT_THREE   = 3;
    
    /**
     * These are the reference kinds passed to getTrayStringForRef, which uses them to decide how
     * to cast the reference; only COMPONENT, CONTROLLER and DRIVE have a case there, and any other
     * kind yields the SPACE resource.
     */
    private static final int COMPONENT      = 0;
    private static final int CONTROLLER     = 1;
    private static final int DRIVE          = 2;
    private static final int FREE_EXTENT    = 3;
    private static final int TRAY           = 4;
    private static final int VOLUME         = 5;
    private static final int VOLUME_GROUP   = 6;
    
    /**
     * These are the selection criteria for insertVolumeGroupTrayInfo: FAILED_DRIVE lists drives
     * whose status is failed, and PFA_DRIVE lists drives whose getPfa flag is set.
     */
    private static final int FAILED_DRIVE   = 0;
    private static final int PFA_DRIVE      = 1;
    
    /**
     * These per-channel states are used only in buildChannelIdString: a channel starts at
     * NO_DRIVES_ASSOCIATED, becomes CHANNEL_OK once any non-failed drive is seen on it, and stays
     * CHANNEL_FAILED only when failed drives are its only drives.
     */
    private static final int NO_DRIVES_ASSOCIATED   = 0;
    private static final int CHANNEL_FAILED         = 1;
    private static final int CHANNEL_OK             = 2;
    
    /**
     * array used for formatting resource strings
     */
    private Object[] m_OneArgument = new Object[1];
    /**
     * This two-slot array holds the DRIVE_LOCATION_STRING arguments, tray id first and slot
     * second. Several helpers overwrite both shared arrays, so each one must be filled just before
     * its MessageFormat call and not held across a call to another helper.
     */
    private Object[] m_TwoArguments = new Object[2];
    
    /**
     * storage array info
     */
    private StorageArrayInfo m_StorageArrayInfo;
    
    /**
     * Styles for the document.
     */
    private javax.swing.text.Style m_Normal;
    /**
     * The bold style is used for labels; values and indent strings use m_Normal.
     */
    private javax.swing.text.Style m_Bold;
    
    /**
     * Constructor.
     */
    public DetailedInfo() {
        // The styles must exist before any insert, because every insert passes m_Normal or m_Bold;
        // the cached storage array info stays null until buildInfo sets it.
        createDocumentStyles();
    }
    
    /**
     * Inserts information about a channel failure into the detailed information 
     * document.
     *
     * @param ref the controller at the front end of the failed channel
     */
    public void buildChannelFailInfo(ControllerRef ref) {
        // buildChannelIdString repeats this lookup without its own null check, so this check also
        // guards that second lookup.
        ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(ref);
        if (controllerInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildChannelFailInfo because the controllerInfo was not found.");
            return;
        }
        
        // The channel string is built before the slot name goes into m_OneArgument, because
        // buildChannelIdString also writes m_OneArgument[0] when it joins more than one channel
        // number.
        String channelId = buildChannelIdString( ref );
        
        String serialNumber = controllerInfo.getSerialNumber();
        
        m_OneArgument[0] = controllerInfo.getControllerSlotName();
        
        // This format must run before getTrayStringForRef, which overwrites m_OneArgument[0] with
        // the tray id inside buildTrayString.
        insert(java.text.MessageFormat.format(
                SamResource.getGlobalString("CTL_IN_SLOT"), m_OneArgument), m_Bold, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(ref,CONTROLLER), m_Normal,NO_INDENT,ADD_NEWLINE);
        
        insert(RecGuruResource.getString("CHANNEL_ID"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(channelId, m_Normal, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("SERIAL_NUMBER"), m_Bold, INDENT_ONE, NO_NEWLINE);
        // Unlike the tray and channel values, the serial number value gets one indent string of
        // its own after its label.
        insert(serialNumber, m_Normal, INDENT_ONE, ADD_NEWLINE);
    }
    
    /**
     * Builds the channel id string for a given controller.
     */
    private String buildChannelIdString( final ControllerRef ref )
    {
    	int i;
    	String string = new String();
    	// This assumes the controller lookup succeeds; the only caller in this class checks it for
    	// null first.
    	IOInterfaceTypeData ioID[] = 
    		m_StorageArrayInfo.getControllerInfoFor(ref).getDriveInterfaces();
    	
    	//
    	// If there are no channels, then just return an empty string.
    	//
    	if( ioID.length == 0 )
    	{
    		// With no drive interfaces the SPACE resource is returned; with interfaces but no
    		// failed channel the loop below leaves the result empty.
    		return RecGuruResource.getString("SPACE");
    	}
    	
    	//
    	// Initialize the channel array.
    	//
    	int channels[] = new int[ioID.length + 1];
    	// The array has one slot more than the interface count and is indexed directly by each
    	// drive's SCSI channel number, so every drive channel must lie between 0 and the interface
    	// count; with two interfaces, channels 0 to 2 fit.
    	for( i = 0; i < channels.length; i++ )
    		channels[i] = NO_DRIVES_ASSOCIATED;
    	
    	//
    	// Look through all drives.  If we find a drive that has not failed on a
    	// particular channel, then mark that channel as OK. If we find a failed
    	// drive, then check to see if that channel was previously marked as OK.
    	// If channel hasn't been found to be OK, then mark it as FAILED. Otherwise,
    	// leave it as OK.
    	//
    	DriveInfo driveInfo[] = m_StorageArrayInfo.getDriveInfos();
    	for( i = 0; i < driveInfo.length; i++ )
    	{
    		// Every drive in the array is examined, not only the drives behind this controller,
    		// and the channel number comes from the drive's SCSI interface data.
    		int channel = driveInfo[i].getInterfaceType().getScsi().getChannel();
    		
    		// status 2 is a failed drive
    		if( driveInfo[i].getStatus().getValue() != DriveStatus.DRIVE_STAT_FAILED )
    		{
    			// CHANNEL_OK always wins: once a working drive is seen on a channel, later failed
    			// drives cannot mark it failed. Example: on channel 1 a failed drive then an
    			// optimal one leaves OK, while on channel 2 two failed drives leave
    			// CHANNEL_FAILED.
    			channels[channel] = CHANNEL_OK;
    		}
    		else
    		{
    			if( channels[channel] == NO_DRIVES_ASSOCIATED )
    				channels[channel] = CHANNEL_FAILED;
    		}
    	}
    	
    	//
    	// If any channel is marked as CHANNEL_FAILED, then add that channel to the string
    	// of failed channels.
    	//
    	for( i = 0; i < channels.length; i++ )
    	{
    		// Channels are listed in ascending order; the first number is appended bare and each
    		// later one through the COMMA_SPACE_ARG pattern. Example: failures on channels 1 and 3
    		// give "1" followed by that pattern formatted with "3".
    		if( channels[i] == CHANNEL_FAILED )
    		{
    			if( string.length() == 0 )
    			{
    				string = string + Integer.toString( i );
    			}
    			else
    			{
    				m_OneArgument[0] = Integer.toString( i );
    				string = string + 
    					java.text.MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument);
    			}
    		}
    	}
		return string;
	}
    
    /**
     * Inserts information about a component into the detailed information 
     * document.
     *
     * @param ref the component that failed
     */
    public void buildComponentInfo(ComponentRef ref) {
        // The component label heads the entry with no indent; if the component lookup fails, the
        // label line carries DETAILED_INFO_ERROR and the tray line carries UNABLE_TO_OBTAIN_INFO.
        insert(getComponentLabel(ref), m_Bold, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(ref,COMPONENT), m_Normal, NO_INDENT, ADD_NEWLINE);
    }
    
    /**
     * Inserts information about a controller into the detailed information 
     * document.
     *
     * @param ref the controller that failed
     */
    public void buildControllerInfo(ControllerRef ref) {
        // The layout matches buildChannelFailInfo without the channel line; on a failed lookup
        // only the error text is written, with no line separator after it.
        ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(ref);
        if(controllerInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildControllerInfo because the controllerInfo was not found.");
            return;
        }
        
        String serialNumber = controllerInfo.getSerialNumber();
        
        m_OneArgument[0] = controllerInfo.getControllerSlotName();

        // m_OneArgument is formatted here before getTrayStringForRef overwrites it.
        insert(java.text.MessageFormat.format(
                SamResource.getGlobalString("CTL_IN_SLOT"), m_OneArgument), m_Bold, NO_INDENT, ADD_NEWLINE);
                
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(ref,CONTROLLER), m_Normal, NO_INDENT, ADD_NEWLINE);

        insert(RecGuruResource.getString("SERIAL_NUMBER"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(serialNumber, m_Normal, INDENT_ONE, ADD_NEWLINE);
    }
    
    /**
     * Inserts information about a drive into the detailed information 
     * document.
     *
     * @param ref the drive that failed
     */
    public void buildDriveInfo(DriveRef ref) {
    	Drive driveInfo = m_StorageArrayInfo.getDriveInfoFor(ref);
    	if(driveInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildDriveInfo because the driveInfo was not found.");
            return;
        }
    	
    	// The entry has no heading line: it starts with the indented tray line, and the slot is
    	// shown one level deeper. Only the slot comes from the physical location; the tray is
    	// resolved separately through getTrayStringForRef with the DRIVE kind.
    	String slot = Integer.toString(driveInfo.getPhysicalLocation().getSlot());
    	
    	insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
    	insert(getTrayStringForRef(ref,DRIVE), m_Normal, NO_INDENT, ADD_NEWLINE);
    	
    	insert(RecGuruResource.getString("DRIVE_SLOT_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
    	insert(slot, m_Normal, NO_INDENT, ADD_NEWLINE);
    }
    
    /**
     * Builds a string indicating the familiar tray.slot (<tray>,<slot>) for 
     * the given drive.
     *
     * @param ref the drive whose location is to be built
     */
    private String buildDriveLocationString(DriveRef ref) {
        String result;
        int trayId;
        int slotId;
        
        // Each missing piece returns the DETAILED_INFO_ERROR resource instead of a partial
        // location, so the hot spare lines still get displayable text.
        DriveInfo driveInfo = m_StorageArrayInfo.getDriveInfoFor(ref);
        if(driveInfo == null) {
            Trace.println(14, "Exiting from buildDriveLocationString because the driveInfo was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        
        Tray trayInfo = driveInfo.getLocationInfo().getTrayInfo();
        if(trayInfo == null) {
            Trace.println(14, "Exiting from buildDriveLocationString because the trayInfo was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        trayId = trayInfo.getTrayId();
        m_TwoArguments[0] = Integer.toString(trayId);
        
        Location location = driveInfo.getPhysicalLocation();
        if(location == null) {
            Trace.println(14, "Exiting from buildDriveLocationString because the driveInfo's physicalLocation was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        
        slotId = location.getSlot();
        m_TwoArguments[1] = Integer.toString(slotId);
        
        // Example: tray 2, slot 7 formats DRIVE_LOCATION_STRING with "2" as argument 0 and "7" as
        // argument 1.
        result = java.text.MessageFormat.format(SamResource.getGlobalString("DRIVE_LOCATION_STRING"), m_TwoArguments);
        return result;
    }
    
    /**
     * Inserts detailed information about the failed feature.
     * @param premiumFeature The failed premium feature.
     */
    public void buildFeatureInfo(PremiumFeature premiumFeature) {
        // SamUtilities converts the capability value to display text; the state line then follows
        // a fixed order of checks.
        int capability = premiumFeature.getCapability().getValue();
        
        insert(RecGuruResource.getString("CAPABILITY_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(SamUtilities.getCapabilityDisplayString(capability), m_Normal, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("FEATURE_STATE"), m_Bold, NO_INDENT, NO_NEWLINE);
        
        // A non-compliant feature reads as unlicensed whatever its other flags are. A compliant
        // but disabled feature reads as exceeded when outside its limits and as disabled
        // otherwise. A compliant enabled feature reads as exceeded.
        if (premiumFeature.getIsCompliant() == false) {
            insert(RecGuruResource.getString("FEATURE_UNLICENSED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        } else if (premiumFeature.getIsEnabled() == false) {
            if (premiumFeature.getIsWithinLimits() == false) {
                insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
            } else {
                insert(RecGuruResource.getString("FEATURE_DISABLED"), m_Normal, NO_INDENT, ADD_NEWLINE);
            }
        } else {
            insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
        
        // Both partition counts are array-wide values from the cached info, not properties of the
        // given feature.
        insert(RecGuruResource.getString("PARTITION_MAXCOUNT_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert((String.valueOf(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount())), m_Normal, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("PARTITION_COUNT_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(String.valueOf(m_StorageArrayInfo.getDefinedPartitionCount()), m_Normal, NO_INDENT, ADD_NEWLINE);
    }
    
    /**
     * Builds the string representing the detailed information in HTML format.
     */
    public String buildHTMLDetailedInfo() {
        final String LINE_BREAK = "<BR>";
        final String PARAGRAPH_END = "</P>";
        
        String detailedInfo;
        String detailedInfoString, tempStr;
        
        int subStringStart = 0;
        int newLine = 0;
        
        // The result is the header resource, then each text line followed by <BR>, then the
        // closing paragraph tag.
        detailedInfoString = RecGuruResource.getString("HTML_DETAILS_HEADER");
        
        try {
            // The whole document text is read at once; if that fails, the error text is returned
            // with only the closing tag and no header.
            tempStr = getText(0, getLength());
        } // end try clause
        catch(BadLocationException ble) {
            Trace.println(14, "getText method failed. Cannot build HTML formatted detailed info");
            detailedInfo = RecGuruResource.getString("DETAILED_INFO_ERROR") + PARAGRAPH_END;
            return detailedInfo;
        } // end catch clause
        
        // Only text that ends in a line separator is copied; anything after the last separator is
        // left out of the HTML.
        while( true ) {
            // Read the line up to the first NewLine...
            newLine = tempStr.indexOf(System.getProperty ("line.separator"), subStringStart);
            // End of text
            if (newLine == -1) {
                break;
            }
            detailedInfoString += tempStr.substring(subStringStart, newLine);
            detailedInfoString += LINE_BREAK;
            subStringStart = newLine + 1;
        }
        
        detailedInfoString += PARAGRAPH_END;
        return detailedInfoString;
    }

    /**
     * Inserts information about a hotSpare into the detailed information 
     * document.
     *
     * @param ref the volume group with the hotSpare in use
     */
    public void buildHotSpareInfo(VolumeGroupRef ref) {
    	// This entry shares the volume group layout, but instead of the per-tray drive list it
    	// shows one pair of failed and replacement locations for each spare.
    	VolumeGroup volumeGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(ref);
    	if(volumeGroupInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildHotspareDetailedInfo because the volumeGroupInfo was not found.");
            return;
        }
    	
    	String sequenceNum = Integer.toString(volumeGroupInfo.getSequenceNum());
    	String raidLevel = Integer.toString(volumeGroupInfo.getRaidLevel().getValue());
    	Vector hotSpareList;
    	
    	// A spare here is any drive of the group whose spared-for reference is valid; see
    	// getHotSpareList.
    	hotSpareList = getHotSpareList(ref);
    	String volumesList = buildVolumeListString(ref);
    	String status = buildVolumeGroupStatusString(ref);
    	
    	insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
    	insert(sequenceNum, m_Normal, NO_INDENT, ADD_NEWLINE);
    	
    	for(int i = 0; i < hotSpareList.size(); i++) {
    		DriveRef spareDrive = (DriveRef)hotSpareList.elementAt(i);
    		// The spare's own info supplies the reference of the drive it replaced, and
    		// buildDriveLocationString renders both references as tray and slot locations.
    		DriveInfo driveInfo = m_StorageArrayInfo.getDriveInfoFor(spareDrive);
    		DriveRef sparedForDrive = driveInfo.getSparedForDriveRef();
    		String failedDriveString = buildDriveLocationString(sparedForDrive);
    		String replacedDriveString = buildDriveLocationString(spareDrive);
    		
    		insert(RecGuruResource.getString("FAILED_DRIVE_AT"), m_Bold, INDENT_ONE, NO_NEWLINE);
    		insert(failedDriveString, m_Normal, NO_INDENT, ADD_NEWLINE);
    		insert(RecGuruResource.getString("REPLACED_DRIVE_AT"), m_Bold, INDENT_ONE, NO_NEWLINE);
    		insert(replacedDriveString, m_Normal, NO_INDENT, ADD_NEWLINE);
    	}
    	
    	insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
    	insert(volumesList, m_Normal, NO_INDENT, ADD_NEWLINE);
    	
    	insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
    	insert(raidLevel, m_Normal, NO_INDENT, ADD_NEWLINE);
    	
    	insert(RecGuruResource.getString("STATUS"),m_Bold ,INDENT_TWO, NO_NEWLINE);
    	insert(status,m_Normal ,NO_INDENT, ADD_NEWLINE);
    }

    /**
     * Inserts detailed information about a failure into the detailed 
     * information document.
     *
     * @param failure the failure type entry for which to build the detailed 
     * information 
     */
    public void buildInfo(FailureTypeEntry failure, StorageArrayFacade storageArrayFacade) {
        int failureType;
        Vector failedComponentsVector;
        
        /*
         * For optimization purposes, store this object so we only have to
         * lookup the storage array info once.
         */
        m_StorageArrayInfo = storageArrayFacade.getStorageArrayInfo();
        
        // Clearing the old contents lets one document instance be reused for successive failures;
        // if removal fails, the new text is appended after the old.
        try {
            remove(0, getLength());
        } // end try clause
        catch(BadLocationException ble) {
            Trace.println(14, "Unable to delete detailed info document");
        } // end catch clause
        
        // Every report starts with the storage array's user label on its own line.
        insert(RecGuruResource.getString("SA_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(m_StorageArrayInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);
        
        // The failure type selects the builder and also the getter on the entry that supplies its
        // reference.
        failureType = failure.getRecFailureType().getValue();
        
        Trace.printf(14, "building detailed info for failure type 0x%x\n", new Integer(failureType));
        switch(failureType) {
            case RecoveryFailureType.REC_FAILED_BATTERY:
                buildComponentInfo(failure.getBatteryFail());
                break;
                
            case RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION:
                buildComponentInfo(failure.getBatteryWarn());
                break;
                
            case RecoveryFailureType.REC_NOMINAL_TEMP_EXCEEDED:
                buildComponentInfo(failure.getNominalTempWarn());
                break;
                
            case RecoveryFailureType.REC_MAX_TEMP_EXCEEDED:
                buildComponentInfo(failure.getMaxTempWarn());
                break;
                
            case RecoveryFailureType.REC_NON_PREFERRED_PATH:
                buildControllerInfo(failure.getNonPreferredPath());
                break;
                
            case RecoveryFailureType.REC_MEM_PARITY_ERROR:
                buildControllerInfo(failure.getMemParityError());
                break;
                
            case RecoveryFailureType.REC_FAILED_FAN:
                // failed fans
                failedComponentsVector = findComponentFailures(ComponentType.COMP_TYPE_FAN);
                // Fan and power supply failures carry no single reference, so every component of
                // that type whose status is failed gets its own entry, in array order.
                for(int i = 0; i < failedComponentsVector.size(); i++) {
                    buildComponentInfo((ComponentRef)failedComponentsVector.elementAt(i));
                }
                break;
                
            case RecoveryFailureType.REC_FAILED_POWER_SUPPLY:
                // failed power supplies
                failedComponentsVector = findComponentFailures(ComponentType.COMP_TYPE_POWER_SUPPLY);
                for(int i = 0; i < failedComponentsVector.size(); i++) {
                    buildComponentInfo((ComponentRef)failedComponentsVector.elementAt(i));
                }
                break;
                
            case RecoveryFailureType.REC_FAILED_DRIVE_SCSI_CHANNEL:
                buildChannelFailInfo(failure.getChFail());
                break;
                
            case RecoveryFailureType.REC_DEGRADED_VOLUME:
                buildVolumeGroupInfo(failure.getVolDegraded(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_FAILED_VOLUME_INTERRUPTED_WRITE:
                buildVolumeGroupInfo(failure.getVolFailInterruptedWrite(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_FAILED_MODIFYING_VOLUME:
                buildVolumeGroupInfo(failure.getVolFailDuringModify(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_FAILED_MODIFYING_MULTI_RAID:
                buildVolumeGroupInfo(failure.getVolFailDuringModifyMultiRaid(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_FAILED_VOLUME:
                buildVolumeGroupInfo(failure.getVolFail(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_FAILED_VOLUME_MULTI_RAID:
                buildVolumeGroupInfo(failure.getVolFailMultiRaid(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_IMPAIRED_VOLUME:
                buildVolumeInfo(failure.getVolImpaired());
                break;
                
            case RecoveryFailureType.REC_FAILED_VOLUME_AWAITING_INIT:
                buildVolumeGroupInfo(failure.getVolFailAwaitingInit(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE:
                buildHotSpareInfo(failure.getVolHotSpareInUse());
                break;
                
            case RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP:
                buildVolumeGroupInfo(failure.getVolGroupOffline(), FAILED_DRIVE );
                break;
                
            case RecoveryFailureType.REC_FAILED_DRIVE:
                buildDriveInfo(failure.getDriveFail());
                break;
                
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH:
                // High and medium risk impending drive failures use the volume group builder with
                // PFA_DRIVE, which lists drives by their PFA flag; low risk uses the single drive
                // builder.
                buildVolumeGroupInfo(failure.getDriveFailImpendingHigh(), PFA_DRIVE );
                break;
                
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_MED:
                buildVolumeGroupInfo(failure.getDriveFailImpendingMed(), PFA_DRIVE );
                break;
                
            case RecoveryFailureType.REC_IMPENDING_DRIVE_FAILURE_RISK_LOW:
                buildDriveInfo(failure.getDriveFailImpendingLow());
                break;
                
            case RecoveryFailureType.REC_FAILED_ESM:
                buildComponentInfo(failure.getEsmFail());
                break;
                
            case RecoveryFailureType.REC_UPS_ON_BATTERY:
                buildComponentInfo(failure.getUpsOnBattery());
                break;
                
            case RecoveryFailureType.REC_UNCERTIFIED_DRIVE:
                buildDriveInfo(failure.getDriveUncertified());
                break;
                
            case RecoveryFailureType.REC_OFFLINE_CTL:
                buildControllerInfo(failure.getOfflineCtl());
                break;
                
            case RecoveryFailureType.REC_PASSIVE_CTL:
                buildControllerInfo(failure.getPassiveCtl());
                break;
                
            case RecoveryFailureType.REC_NON_COMPLIANT_FEATURE:
                buildFeatureInfo(failure.getPremiumFeature());
                break;
                
            default:
                // Unrecognised types still produce an entry that shows the raw type number in
                // decimal, while the trace prints it in hex.
                buildUnknownInfo(failureType);
                Trace.printf(14, "Cannot build detailed info for unknown failure type 0x%x\n", new Integer(failureType));
                break;
        }
    }

    /**
     * Inserts tray information into the detailed information document.
     *
     * @param ref a reference to the tray ref whose information is to be inserted
     */
    public void buildTrayInfo(TrayRef ref) {
        // buildInfo does not call this method; it needs the cached storage array info from an
        // earlier buildInfo call.
        TrayInfo trayInfo = m_StorageArrayInfo.getTrayInfoFor(ref);
        if(trayInfo == null) {
            Trace.println(14, "Exiting from buildTrayInfo because the trayInfo was not found.");
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            return;
        }
        
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(buildTrayString(trayInfo), m_Normal, NO_INDENT, ADD_NEWLINE);
    }

    /**
     * Builds string for a given tray reference to display in the detailed
     * info area. 
     */
     private String buildTrayString( final TrayInfo trayInfo )
     {
    	 int trayId = trayInfo.getTrayId();
    	 // The tray id goes into m_OneArgument before the switch so that every DRIVE_TRAY_ID
    	 // branch can format it; callers cannot rely on m_OneArgument keeping its value across
    	 // this call.
    	 m_OneArgument[0] = Integer.toString(trayId);
         int trayType = trayInfo.getType().getValue();
    	 // The tray type decides the wording: SYM1000 reads as a controller tray, SYM3240 as a
    	 // controller-drive tray, PCI RAID gets its own label, and SYM2000 reads as a drive tray
    	 // that is numbered unless the id is -1.
    	 switch(trayType) {
    	 	case TrayType.TRAY_TYPE_SYM1000:
					return RecGuruResource.getString("CTL_TRAY");
    	 	case TrayType.TRAY_TYPE_SYM2000:
    	 		if(trayId == -1) {
    	 			return RecGuruResource.getString("DRIVE_TRAY");
    	 		} else {
    	 			return java.text.MessageFormat.format(
    	 					RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);
    	 		} // end else clause
    	 	case TrayType.TRAY_TYPE_SYM3240:
    	 		return RecGuruResource.getString("CONTROLLER_DRIVE_TRAY_LABEL");
    	 	case TrayType.TRAY_TYPE_PCIRAID:
    	 		return RecGuruResource.getString("PCI_RAID_LABEL");
    	 	case TrayType.TRAY_TYPE_GENERIC_SAFTE:
    	 		// Generic SAF-TE trays are classified by slot counts: controller and drive slots
    	 		// give a controller-drive tray, controller slots alone a controller tray, drive
    	 		// slots alone a numbered drive tray (plain when the id is -1), and neither kind of
    	 		// slot a numbered drive tray after a trace.
    	 		if((trayInfo.getNumControllerSlots()) > 0) {
    	 			if((trayInfo.getNumDriveSlots()) > 0) {
    	 				return RecGuruResource.getString("CONTROLLER_DRIVE_TRAY_LABEL");
    	 			} // end if clause
    	 			else {
    	 				return RecGuruResource.getString("CTL_TRAY");
    	 			} // end else clause
    	 		} // end if clause
    	 		else {
	 				if((trayInfo.getNumDriveSlots()) > 0) {
	 					if(trayId == -1) {
	 						Trace.println(14, "getTrayStringForRef: Invalid tray id.");
	 						return RecGuruResource.getString("DRIVE_TRAY");
	 					} // end if clause
	 					else {
	 						return java.text.MessageFormat.format(
	 								RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);
	 					} // end else clause
	 				} // end if clause
	 				else {
	 					Trace.printf(14, "buildTrayString: generic tray drive slots %d generic tray controller slots %d\n", new Integer(trayInfo.getNumDriveSlots()), new Integer(trayInfo.getNumControllerSlots()));
	 					return java.text.MessageFormat.format(
	 							RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);
	 				} // end else clause
    	 		} // end else clause
    	 	// Any other tray type yields UNABLE_TO_OBTAIN_INFO.
    	 	default:
    	 		// Unknown tray type
    	 		Trace.println(14, "buildTrayString: Unknown tray type.");
    	 		return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
    	}
     }
    
    /**
     * Inserts information about an unknown failure type into the detailed 
     * information document.
     *
     * @param failureType the failure that failed
     */
    public void buildUnknownInfo(int failureType) {
        insert(RecGuruResource.getString("FAILURE_TYPE"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(Integer.toString(failureType), m_Normal, NO_INDENT, ADD_NEWLINE);
    }
    
    /**
     * Inserts information about a volume group into the detailed information 
     * document.
     *
     * @param ref the volume group to be built
     * @param statusCriteria FAILED_DRIVE or PFA_DRIVE, selects which drives
     *        of the volume group are listed per tray
     */
    public void buildVolumeGroupInfo(VolumeGroupRef ref, int statusCriteria) {
        // Both helper strings below repeat the group lookup themselves, so they do not depend on
        // this null check.
        VolumeGroup volGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(ref);
        if(volGroupInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildVolumeGroupInfo because the volumeGroupInfo was not found.");
            return;
        }
        
        // The layout is the group number, the affected drives per tray, the volumes, then RAID
        // level and status one level deeper; buildHotSpareInfo and buildVolumeInfo follow the same
        // layout.
        String sequenceNum = Integer.toString(volGroupInfo.getSequenceNum());
        String volumeListString = buildVolumeListString(ref);
        // The RAID level is shown as its raw numeric value.
        String raidLevel = Integer.toString(volGroupInfo.getRaidLevel().getValue());
        String status = buildVolumeGroupStatusString(ref);
        
        insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(sequenceNum, m_Normal, NO_INDENT, ADD_NEWLINE);
        
        // This inserts a tray line and a slot list for each tray that holds a matching drive, or
        // nothing if no drive matches or a location lookup fails.
        insertVolumeGroupTrayInfo( ref, statusCriteria );
               
        insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(volumeListString, m_Normal, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(raidLevel, m_Normal, NO_INDENT, ADD_NEWLINE);
        
        insert(RecGuruResource.getString("STATUS"),m_Bold ,INDENT_TWO, NO_NEWLINE);
        insert(status,m_Normal ,NO_INDENT, ADD_NEWLINE);
    }
    
    
    /**
     * Builds the status string for a given volume group.
     * @param ref the given volume group to be built
     */
    private String buildVolumeGroupStatusString( final VolumeGroupRef ref ) 
    {
    	// The status comes from the group's offline flag first, and otherwise from its first
    	// volume only, so the other volumes of the group do not affect the text.
    	VolumeGroup volumeGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(ref);
    	if (volumeGroupInfo == null) 
    	{
            Trace.println(14, "Exiting from buildVolumeGroupStatusString because the volumeGroupInfo was not found.");
            return RecGuruResource.getString("SPACE");
        }
    	
    	/*
    	 * If the volume group is offline, indicate that status right away.
    	 */
    	if (volumeGroupInfo.getOffline() == true) 
    	{
    		return RecGuruResource.getString("OFFLINE"); 
    	}
    	
    	/*
    	 * Otherwise use the status of the first volume in the group.
    	 */
    	VolumeInfo volumesInGroupInfo[] = m_StorageArrayInfo.getVolumeInfosInVolGroup(ref);       
    	if ( volumesInGroupInfo.length > 0 ) 
    	{
    		VolumeStatus status = volumesInGroupInfo[0].getStatus();
    		return volumeStatusToString(status);
    	}
    	else
    	{
    		/*
    		 * No volumes in the group.
    		 */
    		return RecGuruResource.getString("SPACE");
    	}
	}

	/*
     * Inserts information about a volume into the detailed information 
     * document.
     *
     * @param ref the volume that failed
     */
    public void buildVolumeInfo(VolumeRef ref) {
    	/*
    	 * First get the volume info.
    	 */
    	VolumeInfo volumeInfo = m_StorageArrayInfo.getVolumeInfoFor(ref);
    	if (volumeInfo == null) {
    		insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
    		Trace.println(14, "Exiting from buildVolumeInfo because the volumeInfo was not found.");
    		return;
    	}

    	/*
    	 * Using volume ref, get volume group reference.
    	 */
    	VolumeGroupRef volumeGroupRef = volumeInfo.getVolumeGroupRef();
    	
    	/*
    	 * Using volume group ref, get volume group info.
    	 */
    	VolumeGroup volumeGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(volumeGroupRef);
    	// The volume's own group supplies the group number and the tray entry; the tray entry
    	// still covers every failed drive of the whole group.
    	if (volumeGroupInfo == null) {
    		insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
    		Trace.println(14, "Exiting from buildVolumeInfo because the volumeGroupInfo was not found.");
    		return;
    	}

    	String sequenceNum = Integer.toString(volumeGroupInfo.getSequenceNum());
    	// Only this volume's label is listed, and unlike buildVolumeListString an empty label is
    	// shown as it is rather than replaced.
    	String volumeList = volumeInfo.getUserAssignedLabel();
    	// The RAID level and status come from the volume itself rather than from its group.
    	String raidLevel = Integer.toString(volumeInfo.getRaidLevel().getValue());
    	String status = volumeStatusToString(volumeInfo.getStatus());

    	insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
    	insert(sequenceNum, m_Normal, NO_INDENT, ADD_NEWLINE);

    	insertVolumeGroupTrayInfo( volumeGroupRef, FAILED_DRIVE );
    	
    	insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
    	insert(volumeList, m_Normal, NO_INDENT, ADD_NEWLINE);

    	insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
    	insert(raidLevel, m_Normal, NO_INDENT, ADD_NEWLINE);

    	insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
    	insert(status, m_Normal, NO_INDENT, ADD_NEWLINE);
    }
    
    /**
     * Joins the user labels of all volumes in the group in array order, putting UNNAMED_VOLUME in
     * place of empty labels; an empty group gives an empty string. It uses a local argument array,
     * so calling it leaves m_OneArgument untouched.
     */
    private String buildVolumeListString(VolumeGroupRef ref) {
        String volumeListString = new String();
        Object[] oneArgument = new Object[1];
        
        VolumeInfo volumesInGroupInfo[] = m_StorageArrayInfo.getVolumeInfosInVolGroup(ref);       
        for(int i = 0; i < volumesInGroupInfo.length; i++) {
            String volumeUserLabel = volumesInGroupInfo[i].getUserAssignedLabel();
            // Example: labels "data", "" and "logs" give "data", then COMMA_SPACE_ARG formatted
            // with the UNNAMED_VOLUME text, then COMMA_SPACE_ARG formatted with "logs".
            if(volumeUserLabel.length() == 0) {
                volumeUserLabel += RecGuruResource.getString("UNNAMED_VOLUME");
            }
            if(volumeListString.length() == 0) {
                volumeListString += volumeUserLabel;
            } else {
                oneArgument[0] = volumeUserLabel;
                volumeListString += java.text.MessageFormat.format(
                        SamResource.getGlobalString("COMMA_SPACE_ARG"), oneArgument);
            }
        }
        return volumeListString;
    }
    
    /**
     * Creates the styles to be used in the document.
     */
    protected void createDocumentStyles() {
        // The normal style derives from the default style of the default StyleContext; bold
        // inherits from normal, so the two styles differ only in the bold attribute.
        m_Normal = addStyle("normal", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
        m_Bold = addStyle("bold", m_Normal);
        StyleConstants.setBold(m_Bold, true);
    }
    
    /**
     * Collects the references of components whose type matches the given ComponentType value and
     * whose status is failed, keeping array order; an empty vector means none matched.
     */
    private Vector findComponentFailures(int componentType) {
        Vector failedComponents = new Vector();
        
        ComponentInfo components[] = m_StorageArrayInfo.getComponentInfos();
        for(int i = 0; i < components.length; i++) {
            int componentTypeValue = components[i].getComponentData().getComponentType().getValue();
            int failureValue = components[i].getStatus().getValue();
            // status 5 is a failed component
            if(componentTypeValue == componentType &&
                    failureValue == ComponentStatus.COMP_STAT_FAILED) {
                failedComponents.addElement(components[i].getComponentRef());
            }
        }
        
        return failedComponents;
    }
    
    /**
     * Returns a descriptive label for the given component.
     *
     * @param ref the component for which to get the label
     * @return the component label
     */
    public String getComponentLabel(ComponentRef ref) {
        String componentLabel;
        // A missing component yields the error text as the label instead of a type name.
        Component componentInfo = m_StorageArrayInfo.getComponentInfoFor(ref);
        if(componentInfo == null) {
            Trace.println(14, "Exiting from getComponentLabel because the componentInfo was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        switch(componentInfo.getComponentData().getComponentType().getValue()) {
            case ComponentType.COMP_TYPE_FAN:
                componentLabel = RecGuruResource.getString("FAN_LABEL");
                break;
                
            case ComponentType.COMP_TYPE_BATTERY:
                componentLabel = RecGuruResource.getString("BATTERY_LABEL");
                break;
                
            case ComponentType.COMP_TYPE_POWER_SUPPLY:
                componentLabel = RecGuruResource.getString("POWER_SUPPLY_LABEL");
                break;
                
            case ComponentType.COMP_TYPE_THERMAL_SENSOR:
                componentLabel = RecGuruResource.getString("THERMAL_SENSOR_LABEL");
                break;
                
            case ComponentType.COMP_TYPE_ESM:
                componentLabel = RecGuruResource.getString("ESM_LABEL");
                break;
                
            case ComponentType.COMP_TYPE_UPS:
                componentLabel = RecGuruResource.getString("UPS_LABEL");
                break;
                
            case ComponentType.COMP_TYPE_MINIHUB:
                // minihub type 1 is a host side minihub
                if(componentInfo.getComponentData().getMinihub().getMinihubData().getMinihubType().getValue() ==  
                    MinihubType.MINIHUB_TYPE_HOSTSIDE) {
                    componentLabel = RecGuruResource.getString("HOST_MINI_HUB_LABEL");
                }
                else {
                    // Every minihub type other than host-side, including unknown values, is
                    // labelled as a drive-side minihub.
                    componentLabel = RecGuruResource.getString("DRIVE_MINI_HUB_LABEL");
                }
                break;
                
            case ComponentType.COMP_TYPE_GBIC:
                componentLabel = RecGuruResource.getString("GBIC_LABEL");
                break;
                
            // Any type not listed above gets the UNKNOWN_COMPONENT label.
            default:
                componentLabel = RecGuruResource.getString("UNKNOWN_COMPONENT");
        }
        
        return componentLabel;
    }
    
    /**
     * Lists references of group drives that are standing in for another drive, judged by a
     * non-null spared-for reference token; the order follows the group's drive array.
     */
    private Vector getHotSpareList(VolumeGroupRef ref) {
        Vector hotSpareList = new Vector();
        
        DriveInfo drivesInGroupInfo[] = m_StorageArrayInfo.getDriveInfosInVolGroup(ref);
        for(int i = 0; i < drivesInGroupInfo.length; i++) {
            if(validRef(drivesInGroupInfo[i].getSparedForDriveRef())) {
                hotSpareList.addElement(drivesInGroupInfo[i].getDriveRef());
            } // end if clause
        }
        return hotSpareList;
    }
    
    /**
     * The type constant must match the reference's class because it decides the cast; a mismatch
     * throws ClassCastException. Failed component lookups return UNABLE_TO_OBTAIN_INFO after a
     * trace, while failed controller and drive lookups return the SPACE resource without tracing.
     */
    private String getTrayStringForRef(SYMbolRef ref, int type) {
    	TrayInfo trayInfo; 
        switch(type) {
            case COMPONENT:
                ComponentInfo componentInfo = m_StorageArrayInfo.getComponentInfoFor((ComponentRef)ref);
                if( componentInfo == null )
                {
                	Trace.println(14, "getTrayStringForRef: unable to get component info.");
                	return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
                }
                trayInfo = componentInfo.getLocationInfo().getTrayInfo();
                if( trayInfo == null )
                {
                	Trace.println(14, "getTrayStringForRef: unable to get tray info.");
                	return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
                }
                break;
                
            case CONTROLLER:
                ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor((ControllerRef)ref);
                if( controllerInfo == null )
                {
                	return RecGuruResource.getString("SPACE");
                }
                trayInfo = controllerInfo.getLocationInfo().getTrayInfo();
                if( trayInfo == null )
                {
                	return RecGuruResource.getString("SPACE");
                }
            	break;
            	
            case DRIVE:
                DriveInfo driveInfo = m_StorageArrayInfo.getDriveInfoFor((DriveRef)ref);
                if( driveInfo == null )
                {
                	return RecGuruResource.getString("SPACE");
                }
                trayInfo = driveInfo.getLocationInfo().getTrayInfo();
                if( trayInfo == null )
                {
                	return RecGuruResource.getString("SPACE");
                }
            	break;
            	
            default:
                return RecGuruResource.getString("SPACE");
        } // end of switch statement
        
        // All three cases end in buildTrayString, which overwrites m_OneArgument[0].
        return buildTrayString(trayInfo);
    }

    /**
     * Each piece is appended at the current end of the document, so the order of insert calls is
     * the order of the report. Indent strings and the line separator always use the normal style,
     * and only the text itself takes formatStyle. A BadLocationException is only traced, and any
     * pieces already inserted stay in place.
     */
    private void insert(String insertionString, javax.swing.text.Style formatStyle, int indentType, boolean lineAdd) {
        try {
            for(int i = 0; i < indentType; i++) {
                insertString(getLength(), RecGuruResource.getString("DETAILED_INFO_INDENT"), m_Normal);
            }
            insertString(getLength(), insertionString, formatStyle);
            
            if(lineAdd == ADD_NEWLINE) {
                insertString(getLength(), System.getProperty ("line.separator"), m_Normal);
            }
        } catch(BadLocationException ble) {
            Trace.println(14, "Cannot insert text into the detailed info document");
        }
    }
    
    /**
     * Trays are collected in first-seen order in trayVector, and the matching slot list sits at
     * the same index in driveListVector, so the two vectors must stay in step.
     */
    private void insertVolumeGroupTrayInfo(VolumeGroupRef volumeGroupRef, int statusCriteria)
    {
    	Vector trayVector = new Vector();
    	Vector driveListVector = new Vector();
    	
        DriveInfo[] drivesInGroupInfo = m_StorageArrayInfo.getDriveInfosInVolGroup(volumeGroupRef);
        if (drivesInGroupInfo == null)
        {
        	Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve drive information for the volume group. Skipping the tray/affected drives entry.");
        	return;
        }
        
        /*
         * find the unique tray id's in the volume group
         */
        for (int i = 0; i < drivesInGroupInfo.length; i++)
        {
        	// status 2 is a failed drive
        	if (((drivesInGroupInfo[i].getStatus().getValue() == 
        		DriveStatus.DRIVE_STAT_FAILED) && 
        			(statusCriteria == FAILED_DRIVE)) ||
        				(drivesInGroupInfo[i].getPfa() &&
        						(statusCriteria == PFA_DRIVE)))
        	{
        		/*
        		 * Get the drive slot.
        		 */
        		int driveLocationSlot = drivesInGroupInfo[i].getPhysicalLocation().getSlot();
        		// Only qualifying drives get here: failed drives when FAILED_DRIVE is requested,
        		// or drives with the PFA flag when PFA_DRIVE is requested.
        		Trace.printf(14, "insertVolumeGroupTrayInfo: Looking for trayInfo on drive in slot %d\n", new Integer(driveLocationSlot));
        	
        		/*
        		 * Get the LocationInfo
        		 */
        		LocationInfo locationInfo = drivesInGroupInfo[i].getLocationInfo();
        		// A missing location or tray abandons the whole entry, so trays already gathered
        		// for earlier drives are not inserted either.
        		if (locationInfo == null)
        		{
        			Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve location info Skipping the tray/affected drives entry.");
        			return;
        		}
        		
        		TrayInfo trayInfo = locationInfo.getTrayInfo();
        		if (trayInfo == null)
        		{
        			Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve tray info Skipping the tray/affected drives entry.");
        			return;
        		}
        		
        		// Tray matching uses Vector.indexOf, so two drives share a line only when their
        		// TrayInfo objects are equal by equals. Example: failed drives in tray A slots 3
        		// and 5 and in tray B slot 1 give tray A with "3" followed by COMMA_SPACE_ARG
        		// formatted with "5", then tray B with "1".
        		if (trayVector.indexOf(trayInfo) == -1)
        		{
        			trayVector.addElement(trayInfo);
        			driveListVector.addElement(new String(Integer.toString(driveLocationSlot)));
        		}
        		else
        		{
        			String driveListString = (String)driveListVector.elementAt(trayVector.indexOf(trayInfo));
        			m_OneArgument[0] = Integer.toString(driveLocationSlot);
        			driveListString = driveListString.concat(java.text.MessageFormat.format(
        					SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument));
        			driveListVector.setElementAt(driveListString, trayVector.indexOf(trayInfo));
        		}
        	}
        }
        
        if (!trayVector.isEmpty())
		{
	        for (int j = 0; j < trayVector.size(); j++)
	        {
	        	TrayInfo trayInfo = (TrayInfo)trayVector.elementAt(j);
	        	String driveListString = (String)driveListVector.elementAt(j);
	        	
	        	insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
	        	// buildTrayString overwrites m_OneArgument, but the slot lists were finished
	        	// before this loop, so they are unaffected.
	        	insert(buildTrayString(trayInfo), m_Normal, NO_INDENT, ADD_NEWLINE);
	        	
	        	insert(RecGuruResource.getString("DRIVE_SLOT_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
	        	insert(driveListString, m_Normal, NO_INDENT, ADD_NEWLINE);
	        }
		}
    }
    
    /**
     * A reference counts as valid when its token, wrapped in ManagementObjectReference, is not the
     * null reference.
     */
    private boolean validRef(SYMbolRef ref) {
        if((new ManagementObjectReference(ref.getRefToken())).isNull()) {
            return false;
        }
        return true;
    }

    /**
     * Takes the status of a volume and returns a string representation
     * @param volumeStatus status to be converted
     * @return string version of the status
     */
    private String volumeStatusToString( VolumeStatus volumeStatus )
	{
		// Only optimal, degraded, failed and impaired have wording; any other status yields the
		// SPACE resource.
		switch (volumeStatus.getValue())
		{	
			case VolumeStatus.VOL_STATUS_OPTIMAL:
				return SamResource.getGlobalString("OPTIMAL");
				
			case VolumeStatus.VOL_STATUS_DEGRADED:
				return SamResource.getGlobalString("DEGRADED");
				
			case VolumeStatus.VOL_STATUS_FAILED:
				return SamResource.getGlobalString("FAILED");

			case VolumeStatus.VOL_STATUS_IMPAIRED:
				return SamResource.getGlobalString("IMPAIRED");

			default:
				return RecGuruResource.getString("SPACE");
		}
	}
}
