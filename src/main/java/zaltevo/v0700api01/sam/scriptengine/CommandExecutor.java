/*
 * Carries out parsed script statements against a storage array through a StorageArrayFacade:
 * creating and deleting volumes and volume groups, downloading controller firmware or NVSRAM,
 * changing array, controller, drive, volume and group settings, and printing controller and array
 * details. Each command first calls refreshFacadeAndInfos, which reloads the cached array and
 * controller info. It then checks its arguments, calls the facade and sends each failure to
 * handleError. handleError prints the message and throws a ScriptException only when stop-on-error
 * is set; otherwise the command just returns. setParser must be called before any path that builds
 * an error message, because every message reads the parser's current line.
 */
package zaltevo.v0700api01.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.RecoveryUtil;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeCandidateInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.sam.main.Profile;
import zaltevo.v0700api01.sam.util.CompatibilityChecker;
import zaltevo.v0700api01.sam.util.DownloadablePackageWrapper;
import zaltevo.v0700api01.symbol.CacheFlushModifier;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.FailureTypeEntry;
import zaltevo.v0700api01.symbol.NVSRAMRegion;
import zaltevo.v0700api01.symbol.NVSRAMRegionId;
import zaltevo.v0700api01.symbol.RAIDLevel;
import zaltevo.v0700api01.symbol.SACache;
import zaltevo.v0700api01.symbol.TraySlot;
import zaltevo.v0700api01.symbol.VolumeCache;
import zaltevo.v0700api01.symbol.VolumeCandidate;
import zaltevo.v0700api01.symbol.VolumeMediaScanParams;
import zaltevo.v0700api01.symbol.VolumeUsage;

import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

//
//
// This class executes the actual commands corresponding to script statements
public class CommandExecutor
{


    /**
     * Destination for error text and for show output. It is wrapped with autoflush on, so each
     * println reaches the underlying Writer at once. The constructor and setWriter both replace it
     * with a fresh PrintWriter around the given Writer.
     */
    private PrintWriter m_Out ;
    /**
     * Chooses how handleError ends. When true, it throws a ScriptException after printing, so the
     * error leaves the command. When false, it only prints, the command method returns normally
     * and the caller can go on to the next statement. Starts false and changes only through
     * setStopOnError.
     */
    private boolean     m_StopOnError = false ;
    private boolean     m_IsNameAmbiguous = false ;
    /**
     * The facade is the only route to the array. m_SArrayInfo and m_ControllerInfos below are
     * snapshots taken from it. They are reloaded by setStorageArrayFacade and by every
     * refreshFacadeAndInfos call, so commands read them only after refreshing.
     */
    private StorageArrayFacade m_Facade ;
    private StorageArrayInfo   m_SArrayInfo ;
    /**
     * A successful refreshFacadeAndInfos guarantees at least one entry here; otherwise it throws.
     * That guarantee is what lets the create-volume commands fall back to index 0 as the default
     * owning controller without a length check.
     */
    private ControllerInfo[]   m_ControllerInfos ;
    /**
     * Holds the exception built when a refresh fails, so it outlives the throw that leaves
     * refreshFacadeAndInfos.
     */
    private ScriptException    m_ScriptException ;
    /**
     * Shared scratch buffer for the message being built. Every error path overwrites it just
     * before calling handleError, so its value means nothing between commands.
     */
    private String             m_ErrorString ;
    /**
     * Supplies the script line number placed in every message and ScriptException. It is assigned
     * only in setParser, so that call must come before any command reaches an error or the
     * firmware restart path.
     */
    private ScriptParser       m_Parser ;
    /**
     * The password this object believes the array currently has. It is set by specifyPassword, and
     * by setSArray only after setSAPassword succeeds. setSArray passes it to the facade as the old
     * password when changing it.
     */
    private String             m_Password = "" ;
    /**
     * Argument arrays of fixed size, reused by every MessageFormat call in the class instead of
     * allocating one per message. Each error path fills the slots immediately before formatting,
     * so stale values from an earlier message never matter as long as all slots are refilled.
     */
    private Object []          m_OneArgument = new Object[1] ;
    private Object []          m_TwoArguments = new Object[2] ;
    private Object []          m_ThreeArguments = new Object[3] ;



    /**
     * The writer gets autoflush, and the facade is applied through setStorageArrayFacade. That
     * call reads the array and controller info at once, so a_Facade must already be usable here.
     * m_Parser stays null until setParser is called.
     */
    public CommandExecutor( StorageArrayFacade a_Facade, Writer a_Out )
    {
        Trace.println( 15, "Creating command executor." ) ;
        m_Out = new PrintWriter( a_Out, true ) ;
        // load the initial storage array info
        setStorageArrayFacade( a_Facade ) ;        
    }



    //
    // This creates a volume on a candidate made up of a number of drives
    // equal to the driveCount.
    //
    void createVolumeAuto( int a_DriveCount,
                                 Vector   a_Attributes ) throws ScriptException
    {

        // Flow: refresh, parse the attributes, then reject a missing label, a missing or
        // unsupported RAID level, a capacity when sub-LUN creation is not enabled, and an
        // unsupported segment size. A missing owner becomes the first controller. Candidates for
        // the RAID level are then fetched, and the first one with the requested drive count and
        // enough usable space is created as the volume. Each failure reports once and returns.
        CreateVolumeAttributes createAttrs   = null ;
        VolumeCandidateInfo[]  candidates    = null ;
        VolumeCandidate        candidate     = null ;
        long                   volumeSize    = 0 ;
        
        Trace.printf( 15, "Creating volume by drive count, count %d",
                      new Integer( a_DriveCount ) ) ;

        //
        // get the latest info from the facade
        //
        refreshFacadeAndInfos() ;
        
        //
        // run through the attributes, validating as we go along
        //
        createAttrs = new CreateVolumeAttributes( a_Attributes ) ;
        // The CreateVolumeAttributes constructor has already reported the unknown attribute
        // through handleError. Returning here, without a second message, keeps the output to one
        // line per error.
        if ( createAttrs.invalidAttribute )
            return ;

        // user label
        if ( createAttrs.userLabel == null )
        {
            // A null label means no user-label attribute was given, since the attribute parser
            // stores whatever string it receives.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_USER_LABEL" ),
                                                  m_OneArgument ) ;
            handleError( 5, m_ErrorString, null ) ;
            return ;
        }

        // RAID level
        if( createAttrs.raidLevel == null )
        {
            // raidLevel is null either when no RAID attribute was given or when getRaidLevel got a
            // number other than 0, 1, 3 or 5. For example, RAID 6 in a script lands here with the
            // missing-RAID message.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_RAID_LEVEL" ),
                                                  m_OneArgument  ) ;
            handleError( 5, m_ErrorString, null ) ;
            return ;
        }
        // can't specify a capacity if the array doesn't have the feature enabled
        if ( !m_SArrayInfo.isCapabilityEnabled( Capability.CAPABILITY_SUB_LUNS_ALLOWED )
             &&
             createAttrs.capacity != null )
        {
            // A capacity is only accepted when the array reports CAPABILITY_SUB_LUNS_ALLOWED.
            // Without it, the volume size always comes from the whole candidate, in the volumeSize
            // == 0 branch below.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_HAS_CAPACITY_WITH_ALT_ENABLED" ),
                                                  m_OneArgument ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // segment size
        if ( createAttrs.segmentSize == null )
        {
            // segmentSize starts at 0 but becomes null when getSupportedSize finds no match in the
            // array's list. The message then lists the supported sizes; 14 selects the
            // segment-size list rather than the cache-block list. When the attribute is absent,
            // the field keeps 0 and passes that check.
            handleError( 4,
                         getSupportedSizeErrorString( 14 ),
                         null ) ;
            return ;
        }
        // controller ownership
        if ( createAttrs.owner == null )
            createAttrs.owner = m_ControllerInfos[0] ;
        // capacity
        if ( createAttrs.capacity != null )
            volumeSize = createAttrs.capacity.longValue() ;
        

        //
        // get candidates and select one
        //
        Trace.println( 15, "Requesting volume candidates by drive count." ) ;
        try
        {
            // The owner has already defaulted to m_ControllerInfos[0] when none was named or the
            // name did not resolve. volumeSize is still 0 unless a capacity was given. Candidates
            // here depend only on the RAID level; drive count is applied afterwards by
            // selectVolumeCandidateByDriveCount.
            candidates = m_Facade.getVolumeCandidatesByDriveCount( createAttrs.raidLevel,
                                                                   m_SArrayInfo ) ;
        }
        catch( ManagementOperationFailedException mofe )
        {
            // A facade failure is passed on with the exception, so handleError also prints the JAL
            // return-code text.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_GETTING_VOL_CANDIDATES" ), 
                                                  m_OneArgument ) ;
            handleError( 2, m_ErrorString, mofe ) ;
            return ;
        }
        // make sure we got something back
        if ( candidates.length < 1 )
        {
            // An empty candidate array gets its own message, separate from the case where
            // candidates exist but none fits the count or capacity.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_CANDIDATES_RETURNED" ),
                                                  m_OneArgument ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // select the volume candidate by drive count
        candidate = selectVolumeCandidateByDriveCount( candidates, volumeSize, a_DriveCount ) ;
        // if no candidate exists with the specified capacity, handle it
        if ( candidate == null )
        {
            // Example: a request for 4 drives and 100 GB, with candidates of 3 drives/200 GB and 4
            // drives/50 GB, selects nothing and ends here.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_CANDIDATES_CAPACITY" ),
                                                  m_OneArgument ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // use the default operation if no capacity is specified
        if ( volumeSize == 0 )
            volumeSize = candidate.getUsableSize() ;
        
        
        //
        // perform the operation
        //
        Trace.println( 15, "Calling createVolume in the facade." ) ;
        // A volumeSize of 0 was replaced just above by the candidate's usable size, so an omitted
        // capacity creates a volume filling the whole candidate.
        try
        {
            m_Facade.createVolume( createAttrs.owner,
                                         candidate,
                                         createAttrs.userLabel,
                                         volumeSize,
                                         createAttrs.segmentSize.intValue(),
                                         createAttrs.usageHint,
                                         false,
                                         false ) ;
        }
        catch ( ManagementOperationFailedException mofe )
        {
            // On this failure no volume is reported as created; the command returns after
            // handleError, or leaves by exception when stop-on-error is set.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_CREATING_VOLUME" ),
                                                  m_OneArgument ) ;
            handleError( 2, m_ErrorString, mofe ) ;
            return ;
        }
        
    }    


    //
    // This creates a volume from the given drive list.  The drive list forms the basis for
    // the new volume group, and consequently, the volume itself.
    //
    void createVolumeManual( Vector a_DriveList,
                             Vector a_Attributes ) throws ScriptException
    {

        // Same checks as createVolumeAuto, but the drives are named by tray and slot. They are
        // resolved and checked for availability before the attributes are parsed. Candidates come
        // from getVolumeCandidatesBySelectedDrives, and the first one with enough usable space is
        // used.
        CreateVolumeAttributes createAttrs    = null ;
        VolumeCandidateInfo[]  candidates     = null ;
        VolumeCandidate        candidate      = null ;
        DriveInfo[]            drives         = null ;
        Vector                 driveInfos     = null ;
        DriveInfo              drive          = null ;
        long                   volumeSize     = 0 ;
        
        Trace.println( 15, "Creating volume by drive list." ) ;

        //
        // get the latest info from the facade
        //
        refreshFacadeAndInfos() ;
        
        //
        // run through the valid drives, constructing DriveInfo objects
        //
        try
        {
            // this can throw an exception
            driveInfos = getDriveInfoList( a_DriveList ) ;
        }
        catch ( ScriptException se )
        {
            // getDriveInfoList reports an unknown drive by throwing rather than by calling
            // handleError. Routing its type and text through handleError here makes stop-on-error
            // decide whether the command just returns or the exception continues upward.
            handleError( se.getType(), se.toString(), null ) ;
            return ;
        }
        // create the drives array and check for drive availability
        drives = new DriveInfo[ driveInfos.size() ] ;
        // Each element is read twice, once into drive for the check and once into the array sent
        // to the facade. The first unavailable drive in list order stops the command before any
        // attribute is examined.
        for ( int ix = 0 ; ix < driveInfos.size() ; ix++ )
        {
            drive = (DriveInfo) driveInfos.elementAt( ix ) ;
            drives[ix]  = (DriveInfo) driveInfos.elementAt(ix) ;
            if ( !drive.getAvailable() )
            {
                // Message arguments are tray id, slot and script line, taken from the drive's
                // location info rather than from the script's own tray and slot values.
                m_ThreeArguments[0] = 
                    new Integer( drive.getLocationInfo().getTrayInfo().getTrayId() ) ;
                m_ThreeArguments[1] = new Integer( drive.getLocationInfo().getSlot() ) ;
                m_ThreeArguments[2] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_DRIVE_UNAVAILABLE" ), 
                                                      m_ThreeArguments ) ;
                handleError( 4, m_ErrorString, null ) ;
                return ;
            }
            
        }
        
        //
        // run through the attributes, validating as we go along
        //
        createAttrs = new CreateVolumeAttributes( a_Attributes ) ;
        // From here on the checks match createVolumeAuto, except that the segment size is checked
        // before the capacity feature, so a script wrong in both reports the segment size first.
        if ( createAttrs.invalidAttribute )
            return ;

        // user label
        if ( createAttrs.userLabel == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_USER_LABEL" ),
                                                  m_OneArgument ) ;
            handleError( 5, m_ErrorString , null ) ;
            return ;
        }

        // RAID level
        if ( createAttrs.raidLevel == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_RAID_LEVEL" ),
                                                  m_OneArgument  ) ;
            handleError( 5, m_ErrorString, null ) ;
            return ;
        }
        // segment size
        if ( createAttrs.segmentSize == null )
        {
            // 14 again selects the segment-size list for the message of allowed values.
            handleError( 4,
                         getSupportedSizeErrorString( 14 ),
                         null ) ;
            return ;
        }
        // can't specify a capacity if the array doesn't have the feature enabled
        if ( !m_SArrayInfo.isCapabilityEnabled( Capability.CAPABILITY_SUB_LUNS_ALLOWED )
             &&
             createAttrs.capacity != null )
        {
            // The capacity is only rejected when the array lacks the sub-LUN capability. Otherwise
            // it is read after the candidates arrive and used as the minimum usable size in
            // selectVolumeCandidate.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_HAS_CAPACITY_WITH_ALT_ENABLED" ),
                                                  m_OneArgument  ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // controller ownership
        if ( createAttrs.owner == null )
            createAttrs.owner = m_ControllerInfos[0] ;

        
        //
        // get candidates and select one
        //
        Trace.println( 15, "Requesting volume candidates by selected drives." ) ;
        try
        {

            // The facade gets the resolved drive array and the RAID level. An empty result usually
            // means the drives cannot form that level, which is why the message below adds the
            // RAID-level probable cause.
            candidates = m_Facade.getVolumeCandidatesBySelectedDrives( drives,
                                                                       createAttrs.raidLevel,
                                                                       m_SArrayInfo ) ;
        }
        catch( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_GETTING_VOL_CANDIDATES" ), 
                                                  m_OneArgument ) ;
            handleError( 2, m_ErrorString, mofe ) ;
            return ;
        }
        // make sure we got something back
        if ( candidates.length < 1 )
        {
            // The probable-cause text is appended after formatting, so it takes no MessageFormat
            // arguments.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_CANDIDATES_RETURNED" ),
                                                  m_OneArgument ) +
                            Resource.getString( "SE_PROB_CAUSE_RAID_LEVEL" ) ;
                
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // capacity?
        if ( createAttrs.capacity != null )
            volumeSize = createAttrs.capacity.longValue() ;
        
        // pick it
        candidate = selectVolumeCandidate( candidates, volumeSize ) ;
        // fail?
        if ( candidate == null )
        {
            // selectVolumeCandidate returned null, so every candidate's usable size was below the
            // requested capacity.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_CANDIDATES_CAPACITY" ),
                                                  m_OneArgument ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // volume size
        if ( volumeSize == 0 )
            volumeSize = candidate.getUsableSize() ;
 
        
        //
        // perform the operation
        //
        Trace.println( 15, "Calling createVolume in the facade." ) ;
        try
        {
            // The call matches the other create paths; only the way the candidate was chosen
            // differs.
            m_Facade.createVolume( createAttrs.owner,
                                         candidate,
                                         createAttrs.userLabel,
                                         volumeSize,
                                         createAttrs.segmentSize.intValue(),
                                         createAttrs.usageHint,
                                         false,
                                         false ) ;
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_CREATING_VOLUME" ),
                                                  m_OneArgument ) ;
            handleError( 2, m_ErrorString, mofe ) ;
            return ;
        }
        
    }    


    //
    // This creates a volume on a free extent on a selected group.  Only the volume group number
    // is required to locate the extent.
    //
    void createVolumeOnExistingGroup( int    a_Group,
                                      Vector a_Attributes ) throws ScriptException
    {

        // Creates a volume in free space of an existing group, found by its sequence number. The
        // RAID level defaults to the group's own level, and the owner defaults to the controller
        // that currently manages the group. Free-extent candidates are filtered to that group and
        // to the requested capacity.
        CreateVolumeAttributes createAttrs    = null ;
        VolumeCandidateInfo[]  candidates     = null ;
        VolumeCandidate        candidate      = null ;
        VolumeGroupInfo        group          = null ;
        ControllerInfo         owner          = null ;
        ManagementObjectReference currentOwner = null ;
        long                   volumeSize     = 0 ;
        
        Trace.printf( 15, "Creating volume by volume group, group %d",
                      new Integer( a_Group ) ) ;

        // sublun creation requires the alt creation methods feature
        if( !m_SArrayInfo.isCapabilityEnabled( Capability.CAPABILITY_SUB_LUNS_ALLOWED ) )
        {
            // This capability check runs before refreshFacadeAndInfos, so it reads m_SArrayInfo as
            // left by the last refresh or by setStorageArrayFacade.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_SUBLUN_CREATION_ALT_ENABLED" ),
                                                  m_OneArgument ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        

        //
        // get the latest info from the facade and verify the group number
        //
        refreshFacadeAndInfos() ;
        // The group is looked up in the info just refreshed; a sequence number with no group gives
        // null.
        group = getVolumeGroup( a_Group ) ;
        if ( group ==  null )
        {
            // The message arguments are the requested group number and the script line.
            m_TwoArguments[0] = new Integer( a_Group ) ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_VOL_GROUP_CREATE_VOL" ),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        
        //
        // run through the attributes, validating as we go along
        //
        createAttrs = new CreateVolumeAttributes( a_Attributes ) ;
        // A RAID attribute that fails to parse leaves raidLevel null, so it is also replaced by
        // the group's level here rather than reported.
        if ( createAttrs.invalidAttribute )
            return ;

        // RAID level
        if ( createAttrs.raidLevel == null )
            createAttrs.raidLevel = group.getRaidLevel() ;
        // user label
        if ( createAttrs.userLabel == null )
        {
            // A user label is still required even though the group and RAID level can be inferred.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_USER_LABEL" ),
                                                  m_OneArgument ) ;
            handleError( 5, m_ErrorString, null ) ;
            return ;
        }
        // segment size
        if ( createAttrs.segmentSize == null )
        {
            // A null segment size here means an unsupported size was requested; the message lists
            // the allowed ones.
            handleError( 4,
                         getSupportedSizeErrorString( 14 ),
                         null ) ;
            return ;
        }
        // controller ownership
        if ( createAttrs.owner == null )
        {
            // The group's current manager reference is compared with each known controller's
            // reference. The match comes from identity, not from slot position, so controller
            // order in m_ControllerInfos does not matter.
            currentOwner = group.getCurrentManagerInfo().getReference() ;
            for ( int ix = 0; ix < m_ControllerInfos.length ; ix++ )
            {
                // The loop does not break, so if several controllers matched, the last one would
                // be kept.
                if ( currentOwner.equals( m_ControllerInfos[ix].getReference() ) )
                {
                    Trace.printf( 15, "Selecting controller %d for create volume on group.",
                                  new Integer( ix ) ) ;
                    createAttrs.owner = m_ControllerInfos[ix] ;
                }
            }
            
        }

        // capacity
        if ( createAttrs.capacity != null )
            volumeSize =  createAttrs.capacity.longValue() ;

        
        //
        // get candidates and select one
        //
        Trace.println( 15, "Requesting free extent volume candidates." ) ;
        try
        {
            // Free extents for the RAID level are fetched across the whole array; the filtering to
            // a_Group happens in selectVolumeCandidateByGroup below.
            candidates = m_Facade.getFreeExtentVolumeCandidates( createAttrs.raidLevel,
                                                                 m_SArrayInfo ) ;
        }
        catch( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_GETTING_VOL_CANDIDATES" ), 
                                                  m_OneArgument ) ;
            handleError( 2, m_ErrorString, mofe ) ;
            return ;
        }
        // make sure we got something back
        if ( candidates.length < 1 )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_CANDIDATES_RETURNED" ),
                                                  m_OneArgument ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // select the volume candidate by group
        candidate = selectVolumeCandidateByGroup( candidates, group, volumeSize ) ;
        // if no candidate exists with the specified capacity, handle it
        if ( candidate == null )
        {
            // This message carries the RAID-level-or-capacity cause, because a null here means no
            // free extent of this group had enough usable space for the level requested.
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_CANDIDATES_RETURNED" ),
                                                  m_OneArgument ) +
                            Resource.getString( "SE_PROB_CAUSE_RAID_LEVEL_OR_CAP" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // use the default operation if no capacity is specified
        if ( volumeSize == 0 )
            volumeSize = candidate.getUsableSize() ;
        
        
        //
        // perform the operation
        //
        Trace.println( 15, "Calling createVolume in facade." ) ;
        try
        {
            // candidate here is a free-extent candidate inside the chosen group, so the new volume
            // joins that group rather than forming a new one.
            m_Facade.createVolume( createAttrs.owner,
                                         candidate,
                                         createAttrs.userLabel,
                                         volumeSize,
                                         createAttrs.segmentSize.intValue(),
                                         createAttrs.usageHint,
                                         false,
                                         false ) ;
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_CREATING_VOLUME" ),
                                                  m_OneArgument ) ;
            handleError( 2, m_ErrorString, mofe ) ;
            return ;
        }
        
    }    


    //
    // This deletes a storage volume
    //
    public void deleteVolume( String a_UserLabel ) throws ScriptException
    {
        // Deletes the single volume whose label matches exactly. Two volumes with the same label
        // abort the command before anything is deleted.
        VolumeInfo    volume    = null ;
        boolean       ambiguous = new Boolean( false ) ;
        
        Trace.printf( 15, "Delete volume command called for volume %s.",
                      a_UserLabel ) ;

        // get the latest info
        refreshFacadeAndInfos() ;

        // locate the volume info object
        try
        {
            // getVolumeInfo throws only when it finds a second volume with this label, so any
            // exception caught here is reported as an ambiguous name.
            volume = getVolumeInfo( a_UserLabel ) ;
        }
        catch ( Exception e )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_AMBIGUOUS_VOL_NAME_DEL_VOL" ),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // null means no volume carries this exact, case-sensitive label.
        if ( volume == null )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_INFO_DEL_VOL" ),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_INVALID_VOL_NAME" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        // attempt the deletion
        try
        {
            // The VolumeInfo comes from the snapshot just refreshed and is handed straight to the
            // facade.
            m_Facade.deleteVolume( volume ) ;
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = 
                Resource.getString( "SE_ERROR_DELETING_VOL_DEL_VOL") ;
            m_ErrorString = MessageFormat.format( m_ErrorString, m_TwoArguments ) ;
            handleError( 2, m_ErrorString, mofe ) ;
        }
        
    }

    //
    // This deletes a volume group.
    //
    public void deleteVolumeGroup( int a_Group ) throws ScriptException
    {
        // Deletes every volume whose group reference equals the chosen group's, one at a time in
        // the order of the volume snapshot. A group with no volumes makes no facade call and
        // prints nothing.
        VolumeInfo[]           volumes    = null ;
        VolumeInfo             tempVol    = null ;
        VolumeGroupInfo        group      = null ;
        ManagementObjectReference reference = null ;
        
        Trace.println( 15, "Delete volume group command called." ) ;

        // get the latest info
        refreshFacadeAndInfos() ;
        // The volume list is taken once, after the refresh, and is not reread between deletions.
        volumes = m_SArrayInfo.getVolumeInfos() ;

        // locate the volume group
        group = getVolumeGroup( a_Group ) ;
        if ( group == null )
        {
            m_TwoArguments[0] = new Integer( a_Group ) ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString =  MessageFormat.format( Resource.getString( "SE_INVALID_VOL_GROUP_DEL_VOL_GROUP" ),
                                                   m_TwoArguments ) +
                             Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }

        //
        // Now that we've got a valid volume group, delete every volume
        // belonging to it.
        // 
        reference = group.getReference() ;
        // Volumes are matched to the group by management reference, not by label or sequence
        // number.
        for ( int ix = 0 ; ix < volumes.length ; ix++ )
        {
            if ( reference.equals( volumes[ix].getVolumeGroupInfo().getReference() ) )
            {
                Trace.printf( 15, "Attempting to delete volume %s",
                              volumes[ix].getUserAssignedLabel() ) ;
                try
                {
                    m_Facade.deleteVolume( volumes[ix] ) ;
                }
                catch ( ManagementOperationFailedException mofe )
                {
                    m_ThreeArguments[0] = volumes[ix].getUserAssignedLabel() ;
                    m_ThreeArguments[1] = new Integer( a_Group ) ;
                    m_ThreeArguments[2] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = Resource.getString( "SE_ERROR_DELETING_VOL_DEL_VOL_GROUP" ) ;
                    m_ErrorString = MessageFormat.format( m_ErrorString, m_ThreeArguments ) ;
                    // The first failed deletion ends the command. Volumes deleted before it stay
                    // deleted and later ones are not tried. The message names the volume, the
                    // group number and the line.
                    handleError( 2, m_ErrorString, mofe ) ;
                    return ;
                }
            }
        }
    }

    //
    // This downloads (possibly) a new firmware
    //
    public void downloadControllerFirmware( String a_FirmwarePath,
                                            int    a_Type ) throws ScriptException
    {
        // Sends a firmware or NVSRAM package to the controllers. The file must exist and be a
        // regular file, and it must pass CompatibilityChecker for the module type before anything
        // is sent. A firmware load that reports a restart is needed ends with a ScriptException
        // that carries the current line.
        File                   firmwareFile      = new File( a_FirmwarePath ) ;
        DownloadablePackageWrapper packageWrapper = null ;
        ManagementOperationFailedException mofe = null ;
        boolean                restartRequired   = false ;

        Trace.printf( 15, "Download firmware command called with file %s.",
                      a_FirmwarePath ) ;

        // get the latest info from the facade
        refreshFacadeAndInfos() ;
        
        // check to see that we can open the file
        if ( !firmwareFile.exists()
             ||
             !firmwareFile.isFile() )
        {
            // Both a missing path and a directory give the same opening-file error.
            m_TwoArguments[0] = a_FirmwarePath ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_DOWNLOAD_ERROR_OPENING_FILE" ),
                                                  m_TwoArguments ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }

        // check our compatibility - based on module type
        if ( ! new CompatibilityChecker( m_Facade ).isCompatible( firmwareFile, a_Type ) )
        {
            // a_Type is compared only with CompatibilityChecker.FIRMWARE; any other value is
            // treated as NVSRAM, both for the message chosen here and for the load call below.
            m_TwoArguments[0] = a_FirmwarePath ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            if ( a_Type == CompatibilityChecker.FIRMWARE )
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_DOWNLOAD_INCOMPATIBLE_FIRMWARE" ),
                                                      m_TwoArguments ) ;
            else
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_DOWNLOAD_INCOMPATIBLE_NVSRAM" ),
                                                      m_TwoArguments ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;                                          
        }
        else
        {
            Trace.println( 15, "Compatibility passed, attempting download." ) ;
            try
            {
                // The wrapper supplies the stream, its length and the version taken from the
                // package; firmware uses the version as bytes and NVSRAM as a string.
                packageWrapper = new DownloadablePackageWrapper( firmwareFile ) ;
                if ( a_Type == CompatibilityChecker.FIRMWARE )
                {
                    Trace.println( 15, "Downloading firmware." ) ;
                    // Only the firmware path can set restartRequired; NVSRAM loads leave it false.
                    restartRequired =
                        m_Facade.loadControllerFirmware( packageWrapper.getDownloadableStream(),
                                                         packageWrapper.getDownloadableStreamLength(),
                                                         packageWrapper.getFirmwareVersionAsBytes(),
                                                         null ) ;
                }
                else
                {
                    Trace.println( 15, "Downloading NVSRAM." ) ;
                    // The NVSRAM load's return value, if any, is not used.
                    m_Facade.loadControllerNVSRAM( packageWrapper.getDownloadableStream(),
                                                         packageWrapper.getDownloadableStreamLength(),
                                                         packageWrapper.getVersionAsString(),
                                                         null ) ;
                }
            }
            catch ( Exception e )
            {
                // Any exception is caught here, including those from the wrapper. mofe stays null
                // unless the exception is a ManagementOperationFailedException, so handleError
                // prints the JAL return-code text only in that case.
                if ( e instanceof ManagementOperationFailedException )
                {
                    mofe = (ManagementOperationFailedException) e ;
                    Trace.printf( 15, "MOF exception during download, return code %d",
                                  new Integer( mofe.getJALReturnCode().getValue() ) ) ;
                }
                else
                    Trace.println( 15, "Non-MOF exception during download - " + e ) ;

                m_TwoArguments[0] = a_FirmwarePath ;
                m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_DOWNLOAD_ERROR_DOWNLOADING" ),
                                                      m_TwoArguments ) ;
                // When stop-on-error is off, execution falls through to the restart check with
                // restartRequired still false, so nothing more happens.
                handleError( 2, m_ErrorString, mofe ) ;
            }
        }

        //
        // Do we need to create a new management class?
        //
        if ( restartRequired )
        {
            Trace.println( 15, "New management class required, throwing restart script exception." ) ;
            // This restart exception is thrown whatever stop-on-error says, so the caller always
            // sees it after a firmware load that requests a restart.
            ScriptException restart = new ScriptException( 1 ) ;
            restart.setLine( m_Parser.getLine() ) ;
            throw restart ;
        }
    }

    //
    // This method locates a controller info by the string name 'a' or 'b'
    //
    private ControllerInfo getControllerInfo( String a_Name )
    {
        // Maps a name matching SE_CONTROLLER_A or SE_CONTROLLER_B, ignoring case, to physical slot
        // 1 or 2, then returns the controller in that slot. Any other name, or no controller in
        // that slot, gives null.
        ControllerInfo controller = null ;
        int            slotId     = 0 ;
        

        // The accepted names come from the resource bundle, so script input is compared with the
        // localized strings.
        if ( a_Name.equalsIgnoreCase( Resource.getString( "SE_CONTROLLER_A" ) ) )
            slotId = 1 ;
        else if ( a_Name.equalsIgnoreCase( Resource.getString( "SE_CONTROLLER_B" ) ) )
            slotId = 2 ;
        else
            return null ; // invalid name
        // locate the controller in the array
        for ( int ix = 0 ; ix < m_ControllerInfos.length ; ix++ )
            if ( m_ControllerInfos[ix].getPhysicalLocation().getSlot() == slotId )
                return m_ControllerInfos[ix] ;
        
        // if all else fails
        return null ;
        
    }
    //
    // This method returns a vector of DriveInfo objects, given a list of TraySlot objects
    //
    private Vector getDriveInfoList( Vector a_DriveTraySlots ) throws ScriptException
    {
        // Turns each TraySlot into the DriveInfo at that position, keeping the input order. The
        // first position with no drive stops the whole conversion with a ScriptException, so
        // callers get either a complete list or nothing.
        Vector        driveInfos     = new Vector() ;
        Vector        invalidDrives  = new Vector() ;
        TraySlot      traySlot       = null ;
        DriveInfo     driveInfo      = null ;

        
        // The condition reads the next TraySlot into traySlot and looks up its drive in one
        // expression, so traySlot is still set when the else branch builds its message.
        for ( Enumeration trayslots  = a_DriveTraySlots.elements() ;
              trayslots.hasMoreElements() ; )
            if ( ( driveInfo =
                   m_SArrayInfo.getDriveInfoAtTraySlot( (traySlot = (TraySlot) trayslots.nextElement()).getTray(),
                                                        traySlot.getSlot() ) ) != null )
            {
                // Duplicate positions are not filtered, so a drive named twice appears twice in
                // the result.
                driveInfos.addElement( driveInfo ) ;
                driveInfo =  null ;
            }
            else
            {
                // The thrown exception carries the tray, slot and line, plus the probable-cause
                // text; callers feed its type and string into handleError.
                m_ThreeArguments[0] = new Integer( traySlot.getTray() ) ;
                m_ThreeArguments[1] = new Integer( traySlot.getSlot() ) ;
                m_ThreeArguments[2] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString =  MessageFormat.format( Resource.getString( "SE_ERROR_LOCATING_DRIVE" ),
                                                       m_ThreeArguments ) +
                    Resource.getString( "SE_DRIVE_ERROR_PROBABLE_CAUSE" ) ;
                // no use continuing - no info exists for this drive
                throw new ScriptException( 4, m_ErrorString ) ;
            }
        // return the drive info vector
        return driveInfos ;
    }

    //
    // returns password
    //
    String getPassword()
    {
        // Returns the value kept by specifyPassword or by a successful password change in
        // setSArray.
        return m_Password ;
    }

    /**
     * Converts a script RAID number to a RAIDLevel: 0, 1, 3 and 5 map to the matching constant and
     * every other number gives null. Create-volume callers treat that null like a missing RAID
     * level, except on an existing group, where it falls back to the group's level.
     */
    RAIDLevel getRaidLevel( int a_RAIDIntegerValue )
    {
        RAIDLevel level = null ;

        switch( a_RAIDIntegerValue )
        {
            case 0:
                level = new RAIDLevel( RAIDLevel.RAID0 ) ;
                break ;
            case 1:
                level = new RAIDLevel( RAIDLevel.RAID1 ) ;
                break ;
            case 3:
                level = new RAIDLevel( RAIDLevel.RAID3 ) ;
                break ;
            case 5:
                level = new RAIDLevel( RAIDLevel.RAID5 ) ;
                break ;
            default:
                level = null ;
        }
        return level ;
    }

    //
    // This method returns a Integer containing a segment or cache block size in bytes,
    // given a size in Kbytes and a request type (3 for cache block sizes, otherwise
    // segment sizes).
    // 
    private Integer getSupportedSize( int a_Size, int a_Type ) 
    {
        // Checks a size given in KB against the array's list of supported sizes in bytes and
        // returns the byte value on a match, otherwise null. Type 3 reads the cache-block list and
        // every other type reads the segment-size list.
        int[]    sizes = null ;
        Integer  outSize = null ;

        // Example: a script value of 64 becomes 65536 and is found only if 65536 is in the array's
        // list; 48 becomes 49152 and gives null when that size is absent.
        final int SIZE_MULTIPLIER = 1024 ; // constant for KB multiplication

        Trace.printf( 15, "Valid supported size called with type %d.",
                         new Integer( a_Type ) ) ;

        // determine which size array to use
        if ( a_Type == 3 )
            sizes = m_SArrayInfo.getFeatureParameters().getCacheBlockSizes() ;
        else
            sizes = m_SArrayInfo.getFeatureParameters().getSupportedSegSizes() ;

        // multiply the desired size by 1024
        a_Size = a_Size * SIZE_MULTIPLIER ;
        
        // scan the appropriate array for a match
        for ( int ix = 0 ; ix < sizes.length ; ix++ )
            if ( a_Size == sizes[ix] )
            {
                // The returned Integer is in bytes, not the KB value from the script, so callers
                // pass it to the facade without further scaling.
                outSize = new Integer( a_Size ) ;
                break ;
            }
        return outSize ;
    }

    /**
     * Builds the error message listing the allowed sizes in KB. Type 3 uses the cache-block list
     * and wording, and every other type uses segment sizes. With several sizes it uses the plural
     * message; with one, the singular message.
     */
    private String getSupportedSizeErrorString( int a_Type )
    {
        int[]         sizes = null ;
        String        listString = "" ;
        String        listItem = "" ;
        String        errorString = null ;

        final int SIZE_MULTIPLIER = 1024 ;
        
        if ( a_Type == 3 )
            sizes = m_SArrayInfo.getFeatureParameters().getCacheBlockSizes() ;
        else
            sizes = m_SArrayInfo.getFeatureParameters().getSupportedSegSizes() ;

        // m_TwoArguments[0] is the line and [1] becomes the list text below.
        m_TwoArguments[0] = new Integer( m_Parser.getLine() ) ;            
        if ( sizes.length > 1 )
        {

            // Example with 16384, 32768 and 65536: the loop gives "16", the comma resource, "32",
            // the "and" resource, then "64". The "and" goes before the last item, a comma before
            // every earlier item, and nothing after the last.
            for ( int ix = 0 ; ix < sizes.length ; ix++ )
            {
                Trace.printf( 15, "Valid supported size - %d.",
                              new Integer( sizes[ix] ) ) ;
                listItem = Integer.toString( sizes[ix] / SIZE_MULTIPLIER ) ;
                listString += listItem ;
                
                if ( ix == sizes.length - 2 )
                    listString += Resource.getString( "SE_SET_SARRAY_AND" ) ;
                else if ( ix != sizes.length - 1 )
                    listString += Resource.getString( "SE_SET_SARRAY_COMMA" ) ;
            }
            m_TwoArguments[1] = listString ;
            if ( a_Type == 3 )
            {
                errorString = MessageFormat.format( Resource.getString( "SE_SET_SARRAY_INVALID_CACHE_BLOCK_SIZE_ARE" ),
                                                    m_TwoArguments ) ;
            }
            else  // must be a segment size
            {
                errorString = MessageFormat.format( Resource.getString( "SE_SET_SARRAY_INVALID_SEGMENT_SIZE_ARE" ),
                                                       m_TwoArguments ) ;
            }
        }
        else
        {
            // The single-size branch indexes sizes[0] directly, so it relies on the array holding
            // at least one entry.
            Trace.printf( 15, "Valid supported size - %d.",
                          new Integer( sizes[0] ) ) ;
            listItem = Integer.toString( sizes[0] / SIZE_MULTIPLIER ) ;
            listString += listItem ;
            m_TwoArguments[1] = listString ;
            if ( a_Type == 3 )
                errorString = MessageFormat.format( Resource.getString( "SE_SET_SARRAY_INVALID_CACHE_BLOCK_SIZE_IS" ),
                                                    m_TwoArguments ) ;
            else // must be a segment size
            {
                errorString = MessageFormat.format( Resource.getString( "SE_SET_SARRAY_INVALID_SEGMENT_SIZE_IS" ),
                                                    m_TwoArguments ) ;
            }
        }
        return errorString ;
    }

    //
    // this method returns the appropriate VolumeUsage object from a string
    //
    VolumeUsage getUsageHint( String a_UsageString )
    {
        // Only the two resource names, compared ignoring case, select multimedia or transactional;
        // any other string, including a misspelling, gives the filesystem usage without an error.
        VolumeUsage usage = null ;

        if ( a_UsageString.equalsIgnoreCase( Resource.getString( "SE_USAGE_HINT_MULTI_MEDIA" ) ) )
            usage = new VolumeUsage( VolumeUsage.VOL_USAGE_MULTIMEDIA ) ;
        else if ( a_UsageString.equalsIgnoreCase( Resource.getString( "SE_USAGE_HINT_DATABASE" ) ) )
            usage = new VolumeUsage( VolumeUsage.VOL_USAGE_TRANSACTIONAL ) ;
        else
            usage = new VolumeUsage( VolumeUsage.VOL_USAGE_FILESYSTEM ) ;
        return usage ;
    }
            

    
    //
    // This method returns the volume group info for the group sequence number
    //
    private VolumeGroupInfo getVolumeGroup( int a_Group )
    {
        // Returns the group whose sequence number equals a_Group, or null; the first match in the
        // snapshot wins.
        VolumeGroupInfo[] groups = m_SArrayInfo.getVolumeGroupInfos() ;
        
        for ( int ix = 0 ; ix < groups.length ; ix++ )
            if ( groups[ix].getSequenceNum() == a_Group )
                return groups[ix] ;

        return null ;
    }
    
    //
    // This method returns the info object for the storage volume, given a label
    //
    private VolumeInfo  getVolumeInfo( String a_UserLabel ) throws Exception
    {
        // Exact, case-sensitive match on the user-assigned label. It returns the single match or
        // null, and throws a plain Exception as soon as a second match is seen, so the callers'
        // catch blocks mean an ambiguous name.
        VolumeInfo[] volumes = m_SArrayInfo.getVolumeInfos() ;
        VolumeInfo   info = null ;
        int          matchCount = 0 ;
        
        for ( int ix = 0 ; ix < volumes.length ; ix++ )
        {
            if ( volumes[ix].getUserAssignedLabel().equals( a_UserLabel ) )
            {
                matchCount++ ;
                info = volumes[ix] ;
            }
            // The check sits inside the loop, so the scan stops at the second match rather than
            // counting them all.
            if ( matchCount > 1 )
                throw new Exception() ;
        }
        return info ;
    }


    //
    // This method handles error conditions encountered while executing commands.
    //
    private void handleError( int                        a_Type,
                              String                     a_FormattedString,
                              ManagementOperationFailedException a_MOFe ) throws ScriptException
    {
        // Every reported error passes through here. The formatted text is printed first, then the
        // JAL error text when a facade exception is given. A ScriptException is thrown only when
        // m_StopOnError is set; otherwise the method returns and the caller decides whether to go
        // on.
        ScriptException scriptException = null ;
        String jalErrorString = null ;

        // Print the error. We always print MessageFormat-ed messages.
        m_Out.println( a_FormattedString ) ;
        // Is there an MOF exception? -- display the corresponding message.
        if ( a_MOFe != null )
        {
            // The facade's return code is turned into readable text by SamResource; the same text
            // is attached to the thrown exception below.
            jalErrorString = SamResource.getErrorString( a_MOFe.getJALReturnCode() ) ;
            m_Out.println( jalErrorString ) ;
        }

        // The thrown exception carries a_Type, the message and the parser's current line, so a
        // caller can report where the script failed.
        if ( m_StopOnError )
        {
            scriptException = new ScriptException( a_Type, a_FormattedString ) ;
            scriptException.setLine( m_Parser.getLine() ) ;
            if( a_MOFe != null )
            {
                scriptException.setErrorCodeString( jalErrorString ) ;
            }
                
            throw scriptException ;
        }
            
        
    }


    //
    // This accessor determines the value of the stopOnError flag.
    //
    boolean isStopOnErrorSet()
    {
        // Lets the parser or runner read the mode set by setStopOnError.
        return m_StopOnError ;
    }
    //
    // For all implementations in this class, we refresh the facade's data before
    // going ahead with logic to fulfill the commands.
    //
    private void refreshFacadeAndInfos() throws ScriptException
    {
        // Runs at the start of every command except showString, specifyPassword and the accessors.
        // It makes the facade refresh, then replaces the cached array and controller info. Both of
        // its failures throw a ScriptException whatever m_StopOnError says, because no command can
        // go on without current data.
        ManagementOperationFailedException mofe = null ;

        // cooperate
        Thread.yield() ;

        // Thread.yield just above gives other threads a chance to run before the refresh call.
        try
        {
            Trace.println( 15,
                              "Attempting to refresh storage array facade." ) ;
            m_Facade.refresh() ;
        }
        catch ( ManagementOperationFailedException e )
        {
            // The failure text and the JAL text are both printed here directly, not through
            // handleError, so the stop-on-error setting is bypassed.
            mofe = e ;
            Trace.printf( 15,
                          "ManagementOperationFailedException refreshing facade, return code %d",
                          new Integer( mofe.getJALReturnCode().getValue() ) ) ;

            // set all our ejection info
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_UNABLE_TO_REFRESH_INFO" ),
                                                  m_OneArgument ) ;
            // this exception is fatal
            m_ScriptException = new ScriptException( 6, m_ErrorString ) ;
            // The JAL text is attached to the stored exception before it is thrown.
            m_Out.println( m_ErrorString ) ;
            // now for the MOF part
            String jalErrorString =
                SamResource.getErrorString( mofe.getJALReturnCode() ) ;
            m_ScriptException.setErrorCodeString( jalErrorString ) ;
            m_Out.println( jalErrorString ) ;
            throw m_ScriptException ;
        }

        //
        // refreshing succeeded, update our info objects
        //
        m_SArrayInfo = m_Facade.getStorageArrayInfo() ;
        // These two fields are the only state updated by a refresh; all later lookups in the
        // command read them.
        m_ControllerInfos = m_SArrayInfo.getControllerInfos() ;

        //
        // do some sanity checking.
        //
        if ( m_ControllerInfos.length < 1 )
        {
            // set all our ejection info
            m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
            // An array reporting no controllers is treated like a failed refresh. This check is
            // what keeps m_ControllerInfos[0] valid for the create-volume defaults.
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_UNABLE_TO_REFRESH_INFO" ),
                                                  m_OneArgument ) ;
            // this exception is fatal
            m_ScriptException = new ScriptException( 6, m_ErrorString ) ;
            m_Out.println( m_ErrorString ) ;
            throw new ScriptException( 6, m_ErrorString ) ;
        }
            
    }

    //
    // we want the first candidate meeting or exceeding our desired capacity
    //
    VolumeCandidateInfo selectVolumeCandidate( VolumeCandidateInfo[] a_Candidates,
                                                     long                  a_Capacity )
    {
        // Returns the first candidate, in facade order, whose usable size is at least a_Capacity.
        // With a capacity of 0 the first candidate with a usable size of at least 0 is chosen.
        // Example: candidates of 10 GB and 50 GB with 20 GB requested return the 50 GB one.
        for ( int ix = 0 ; ix < a_Candidates.length ; ix++ )
            if ( a_Candidates[ix].getUsableSize() >= a_Capacity )
                return a_Candidates[ix] ;
            
        return null ;
    }

    /**
     * Like selectVolumeCandidate, but the candidate's drive count must also equal a_DriveCount
     * exactly; a candidate with more drives is never used as a substitute.
     */
    VolumeCandidateInfo selectVolumeCandidateByDriveCount( VolumeCandidateInfo[] a_Candidates,
                                                           long                  a_VolSizeInBytes,
                                                           int                   a_DriveCount )
    {

        for ( int ix = 0 ; ix < a_Candidates.length ; ix++ )
            if ( (a_Candidates[ix].getDriveCount() == a_DriveCount )
                 &&
                 ( a_Candidates[ix].getUsableSize() >= a_VolSizeInBytes ) )
                return a_Candidates[ix] ;
        return null ;
    }
    
    //
    // we want the first candidate whose group ref matches our input,
    // and for which the free capacity exceeds our desired volume size.
    //
    VolumeCandidateInfo   selectVolumeCandidateByGroup( VolumeCandidateInfo[] a_Candidates,
                                                        VolumeGroupInfo       a_Group,
                                                        long                  a_VolSizeInBytes )
    {
        ManagementObjectReference groupRef = null ;

        // A candidate matches when its free extent's group reference equals a_Group's reference
        // and its usable size covers the request; the first such candidate in facade order wins.
        for ( int ix = 0 ; ix < a_Candidates.length ; ix++ )
            if ( (a_Candidates[ix].getFreeExtentInfo().getVolumeGroupInfo()
                  .getReference()
                  .equals( a_Group.getReference() ))
                 &&
                 ( a_Candidates[ix].getUsableSize() >= a_VolSizeInBytes ) )
                return a_Candidates[ix] ;
        return null ;
    }

    
    //
    // This method sets a controller to failed, fixed, active, or passive, or sets
    // an NVSRAM byte
    //
    void setController( String a_UserLabel, Vector a_Attributes ) throws ScriptException
    {

        // Takes or returns a controller's availability, sets its active or passive mode, or writes
        // NVSRAM bytes in the user-config region. The controller name goes through
        // getControllerInfo. The attributes are all read first. The changes are then applied in a
        // fixed order: availability, then mode, then the NVSRAM bytes in script order. The first
        // facade failure stops the remaining changes.
        String                    value = null ;
        NVSRAMAttribute           nvsramValue = null ;
        Vector                    nvsramValues = new Vector() ;
        Attribute                 attribute = null ;
        ControllerInfo            controller = null ;
        ManagementOperationFailedException mofe = null ;
        boolean                   setStatus = false ;
        boolean                   setNVSRAM = false ;
        boolean                   setMode   = false ;
        // Exactly one byte is written per NVSRAM attribute, so the buffer holds one element.
        byte []                   nvsramData = new byte[1] ;
        NVSRAMRegion[]            regionData = null ;
        int                       offset = 0 ;
        byte                      mask    = 0 ;
        String                    status  = null ;
        String                    mode    = null ;
        

        
        Trace.printf( 15, "Set controller command called for controller %s.",
                      a_UserLabel ) ;

        refreshFacadeAndInfos() ;

        // Only names resolving to the controller in slot 1 or 2 are accepted.
        controller = getControllerInfo( a_UserLabel ) ;
        if ( controller == null )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_CONT_SET_CONT" ),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_INVALID_CONTROLLER" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }


        // All attributes are read before anything is changed, so an unknown attribute aborts the
        // command with no setting applied. A repeated attribute keeps its last value, except NVSRAM
        // bytes, which are all written in order.
        for ( Enumeration attributes  = a_Attributes.elements() ;
              attributes.hasMoreElements() ; )

        {
            // Each attribute is cast to the value-pair class implied by its type code, so the
            // parser must build the matching class for each code.
            attribute = (Attribute) attributes.nextElement() ;
            
            switch( attribute.getAttributeType() )
            {
                case 0: // availability
                    value = ((StringAttributeValuePair) attribute).getValue() ;
                    setStatus = true ;
                    break ;
                    
                case 6: // NVSRAM
                    setNVSRAM = true ;
                    nvsramValues.addElement( attribute ) ;
                    break ;

                case 7: // controller mode
                    setMode = true ;
                    mode = ((StringAttributeValuePair) attribute).getValue() ;
                    break ;
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SET_CONTROLLER" ),
                                                          m_OneArgument  ) ;
                    handleError(  4, m_ErrorString, null ) ;
                    return ;
            }
        }


        //
        // Attempt the various set methods for the controller argument.
        //
        if ( setStatus )
        {
            // Only the offline resource name, ignoring case, fails the controller; any other value
            // restores it to optimal.
            if ( value.equalsIgnoreCase( Resource.getString( "SE_AVAILABILITY_OFFLINE" ) ) )
            {
                Trace.println( 15, "Attempting to place controller offline." ) ;
                try
                {
                    m_Facade.setControllerToFailed( controller ) ;
                }
                catch( ManagementOperationFailedException e)
                {
                    m_TwoArguments[0] = a_UserLabel ;
                    m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = Resource.getString( "SE_ERROR_FAILING_CONTROLLER" ) ;
                    m_ErrorString = MessageFormat.format( m_ErrorString, m_TwoArguments ) ;
                    handleError( 2, m_ErrorString, e ) ;
                    return ;
                }
            }
            else // we're trying to make a controller online, implicitly.
            {
                Trace.println( 15, "Attempting to place controller online." ) ;
                try
                {
                    m_Facade.setControllerToOptimal( controller ) ;
                }
                catch( ManagementOperationFailedException e)
                {
                    m_TwoArguments[0] = a_UserLabel ;
                    m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = Resource.getString( "SE_ERROR_UNFAILING_CONTROLLER" ) ;
                    m_ErrorString = MessageFormat.format( m_ErrorString, m_TwoArguments ) ;
                    handleError( 2, m_ErrorString, e ) ;
                    return ;
                }
            }
        }
        //
        // set controller mode?
        //
        if ( setMode )
        {
            try
            {
                // Likewise only the active name selects active mode; any other string sets
                // passive.
                if ( mode.equalsIgnoreCase( Resource.getString( "SE_CONT_MODE_ACTIVE" ) ) )
                {
                    Trace.println( 15, "Attempting to set controller to active mode." ) ;
                    m_Facade.setControllerToActive( controller ) ;
                }
                else
                {
                    Trace.println( 15, "Attempting to set controller to passive mode." ) ;
                    m_Facade.setControllerToPassive( controller ) ;
                }
            }
            catch ( ManagementOperationFailedException mofe2 )
            {
                m_TwoArguments[0] = a_UserLabel ;
                m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_SETTING_MODE" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_TwoArguments ) ;
                handleError( 2, m_ErrorString, mofe2 ) ;
                return ;
            }
        }
        
        //
        // Set NVSRAM
        //
        if ( setNVSRAM )
        {
            for ( Enumeration nvsram = nvsramValues.elements() ; nvsram.hasMoreElements() ; )
            {
                // Each NVSRAM attribute gives an offset, a value byte and a mask, and the single
                // byte of nvsramData is reused for every write.
                nvsramValue = (NVSRAMAttribute) nvsram.nextElement() ;
                offset = nvsramValue.getOffset() ;
                nvsramData[0] = nvsramValue.getValue() ;
                mask = nvsramValue.getMask() ;

                try
                {
                    // only read if a mask is present
                    if ( mask != (byte) 0xFF )
                    {
                        // A mask of 0xFF means the whole byte is replaced and no read is done; any
                        // other mask keeps the stored bits outside the mask.
                        Trace.printf( 15, "Applying mask of %x.", new Integer( mask ) ) ;
                        regionData =
                            m_Facade.getControllerNVSRAM( controller,
                                                          NVSRAMRegionId.REGION_USER_CONFIG_DATA
                                                          ) ;
                        // The new bits inside the mask are merged with the stored bits outside it.
                        // Example: value 0x05, mask 0x0F, stored 0xA3: the value becomes 0x05,
                        // stored & ~mask is 0xA0, and 0xA5 is written.
                        nvsramData[0] &= mask ;
                        nvsramData[0] = (byte) ((regionData[0].getRegionData()[offset] & ~mask) | nvsramData[0]) ;

                    }
                    Trace.printf( 15, "Setting controller NVSRAM offset %x to %x.",
                                  new Integer( offset ), new Integer( nvsramData[0] ) ) ;

                    // Writes one byte at offset in the user-config region. The region is read
                    // again for each masked attribute, so an earlier write in the same command is
                    // seen by later ones.
                    m_Facade.setControllerNVSRAM( controller,
                                                        NVSRAMRegionId.REGION_USER_CONFIG_DATA,
                                                        offset,
                                                        nvsramData ) ;
                }
                catch ( ManagementOperationFailedException e)
                {
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = Resource.getString( "SE_ERROR_SETTING_NVSRAM" ) ;
                    m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                    handleError( 2, m_ErrorString, e ) ;
                    return ;
                }
            }
        }
    }

    //
    // This method assigns or deassigns one or more drives as hot spares.
    //
    void setDrives( Vector a_Drives, Vector a_Attributes ) throws ScriptException
    {

        // Assigns or releases hot spares for the listed drives. The tray and slot list is resolved
        // first, and then the attributes are checked; only the hot-spare attribute is accepted.
        // The last hot-spare attribute decides between assign and release, and all drives go to
        // the facade in one call.
        Attribute             attribute = null ;
        Vector                driveInfos = new Vector() ;
        BooleanAttributeValuePair boolval = null ;
        boolean               setSpare  = false ;
        boolean               setAsSpare = false ;
        ControllerInfo        controller = null ;
        ManagementOperationFailedException mofe = null ;
        DriveInfo[]           drives = null ;
        
        
        Trace.println( 15, "Set drives command called." ) ;

        refreshFacadeAndInfos() ;


        try
        {
            // may throw an exception
            driveInfos = getDriveInfoList( a_Drives ) ;
        }
        catch ( ScriptException se )
        {
            // As in createVolumeManual, the thrown drive-lookup error is turned into a normal
            // handleError report.
            handleError( se.getType(), se.toString(), null ) ;
            return ;
        }

        //
        // whoop through the attributes list; do error checking as we go
        //
        for ( Enumeration attributes = a_Attributes.elements() ;
              attributes.hasMoreElements() ; )
        {
            attribute = (Attribute) attributes.nextElement() ;
            // Type 11 is the only accepted attribute; anything else reports an invalid parameter
            // before any drive is changed.
            switch( attribute.getAttributeType() )
            {
                case 11: // hot spare
                    boolval = (BooleanAttributeValuePair) attribute ;
                    setSpare = true ;
                    setAsSpare = boolval.getValue() ;
                    break ;
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SET_DRIVES" ),
                                                          m_OneArgument  ) ;
                    handleError( 4, m_ErrorString, null ) ;
                    return ;
                
            }
        }

        //
        // set hotspares as needed
        //
        if ( setSpare )
        {
            // create the array for each facade method
            drives = new DriveInfo[ driveInfos.size() ] ;
            // The drive array is built only when a hot-spare attribute was present, so a command
            // with no attributes makes no facade call.
            for ( int ix = 0 ; ix <  driveInfos.size() ; ix++ )
                drives[ix] = (DriveInfo) driveInfos.elementAt( ix ) ;

            if ( setAsSpare )
            {
                Trace.println( 15, "Assigning drive list as hot spares." ) ;
                try
                {

                    // Assigning takes the specific drives named in the script.
                    m_Facade.assignSpecificDrivesAsHotSpares( drives ) ;

                }
                catch ( ManagementOperationFailedException e )
                {
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_ASSIGNING_SPARES" ),
                                                          m_OneArgument ) +
                        Resource.getString( "SE_PROB_CAUSE_ASSIGNING_SPARES" ) ;
                    handleError( 2, m_ErrorString, e ) ;
                    return ;
                }
            }
            else
            {
                Trace.println( 15, "Deassigning drive list as hot spares." ) ;
                try
                {
                    
                    // Release uses the same drive array; a failure reports the deassign message
                    // plus its probable cause.
                    m_Facade.deassignDrivesAsHotSpares( drives ) ;
                
                }
                catch ( ManagementOperationFailedException e)
                {
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_DEASSIGNING_SPARES" ),
                                                          m_OneArgument ) +
                        Resource.getString( "SE_PROB_CAUSE_DEASSIGNING_SPARES" ) ;
                    handleError( 2, m_ErrorString, e ) ;
                    return ;
                }
            }
        }
    }




    // this function sets the parser reference
    void setParser( ScriptParser a_Parser )
    {
        // Must be called before any command that can report an error, since every message and
        // ScriptException reads this parser's current line.
        m_Parser = a_Parser ;
    }

    /**
     * Changes array-wide settings. Every attribute is read first; cache settings go into a copy of
     * the current SACache, and sizes and the media scan period are checked on the way. The changes
     * are then applied in a fixed order: clear event log, media scan period, cache, clocks, clear
     * configuration, password and user label. The first failure stops those after it.
     */
    void setSArray( Vector a_Attributes ) throws ScriptException
    {

        ManagementOperationFailedException mofe = null ;

        Attribute  attribute  = null ;
        Object     value      = null ;
        boolean    mscanChange = false ;
        boolean    labelChange = false ;
        boolean    setClocks   = false ;
        boolean    setPassword = false ;
        boolean    cacheChange = false ;
        boolean    clearConfig = false ;
        boolean    clearEventLog = false ;
        String     password   = null ;
        int        mediaScanRate = 0 ;
        String     userLabel     = null ;
        StringAttributeValuePair stringPair = null ;
        IntegerAttributeValuePair intPair = null ;
        boolean    cacheEnable = false ;
        

        
        Trace.println( 15, "Set storage array command called." ) ;
        refreshFacadeAndInfos() ;

        // work on a copy of the current cache settings
        SACache cache = m_SArrayInfo.getCache() ;
        // The copy starts from the current cache settings, so attributes that are not given keep
        // their present values when setSACacheParams is called.
        SACache newCache = new SACache( cache ) ;
        
        //
        // run through the attributes, checking for errors along the way
        //
        for ( Enumeration attributes = a_Attributes.elements() ;
              attributes.hasMoreElements() ; )
        {
            attribute = (Attribute) attributes.nextElement() ;
            
            switch( attribute.getAttributeType() )
            {

                // The password attribute is only stored here; it is applied near the end, after
                // the configuration reset.
                case 30: // password
                    stringPair = (StringAttributeValuePair) attribute ;
                    password = stringPair.getValue() ;
                    setPassword = true ;
                    break ;
                case 3: // cache block size
                    intPair = (IntegerAttributeValuePair) attribute ;
                    // The script value is in KB; getSupportedSize returns bytes, or null when the
                    // array does not support the size, which ends the command with the list of
                    // valid cache block sizes.
                    Integer cacheBlkSizeInt = getSupportedSize( intPair.getValue(),
                                                                3 ) ;
                    if ( cacheBlkSizeInt != null )
                    {
                        cacheChange = true ;
                        newCache.setCacheBlkSize( cacheBlkSizeInt.intValue() ) ;
                    }
                    else
                    {
                        handleError( 4,
                                     getSupportedSizeErrorString( 3 ),
                                     null ) ;
                        return ;
                    }
                    break ;
                case 21: // media scan rate
                    intPair = (IntegerAttributeValuePair) attribute ;

                    int minScanPeriod = m_SArrayInfo.getFeatureParameters()
                        .getMinMediaScanPeriod() ;
                    int maxScanPeriod = m_SArrayInfo.getFeatureParameters()
                        .getMaxMediaScanPeriod() ;
                    int scanPeriod   = intPair.getValue() ;
                    // A period of 0 skips the range check and is still applied. Example: with a
                    // minimum of 1 and a maximum of 30, a value of 45 is rejected, while 0 and 15
                    // are accepted.
                    if ( scanPeriod != 0 )
                    {
                        if ( scanPeriod < minScanPeriod
                             ||
                             scanPeriod > maxScanPeriod )
                        {
                            m_ThreeArguments[0] = new Integer( m_Parser.getLine() ) ;
                            m_ThreeArguments[1] = new Integer( minScanPeriod ) ;
                            m_ThreeArguments[2] = new Integer( maxScanPeriod ) ;
                            m_ErrorString = MessageFormat.format( Resource.getString( "SE_SET_SARRAY_INVALID_MEDIA_SCAN_RATE" ),
                                                                  m_ThreeArguments ) ;

                            handleError( 4, m_ErrorString, null ) ;
                            return ;
                        }
                    }
                    // Changes are only applied after the whole list has been checked, so a bad
                    // attribute later in the list still stops this one.
                    mscanChange = true ;
                    mediaScanRate = intPair.getValue() ;
                    break ;
                case 13: // user label
                    labelChange = true ;
                    stringPair = (StringAttributeValuePair) attribute ;
                    userLabel = stringPair.getValue() ;
                    break ;
                case 10: // set clocks
                    // Clocks, configuration reset and event-log clearing are done only when their
                    // boolean value is true; a false value just leaves the flag off.
                    setClocks = ((BooleanAttributeValuePair) attribute).getValue() ;
                    break ;
                case 1: // cache enable
                    cacheChange = true ;
                    cacheEnable = ((BooleanAttributeValuePair) attribute).getValue() ;
                    break ;
                case 23: // reset configuration
                    clearConfig = ((BooleanAttributeValuePair) attribute).getValue()  ;
                    break ;
                case 24: // demand flush threshold
                    cacheChange = true ;
                    newCache.setDemandFlushThreshold( ((IntegerAttributeValuePair) attribute).getValue() ) ;
                    break ;
                case 22: // demand flush amount
                    cacheChange = true ;
                    newCache.setDemandFlushAmount( ((IntegerAttributeValuePair) attribute).getValue() ) ;
                    break ;
                case 31: // clear event log
                    clearEventLog = ((BooleanAttributeValuePair) attribute).getValue() ;
                    break ;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SET_SARRAY" ),
                                                          m_OneArgument  ) ;
                    handleError( 4, m_ErrorString, null ) ;
                    return ;
            }
        }

        // clear the mel
        if ( clearEventLog )
        {
            // Clearing the event log is the first change applied, so it happens even if a later
            // step fails.
            Trace.println( 15, "Attempting to clear event log." ) ;
            try
            {
                m_Facade.resetMel() ;
            
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_RESETTING_EVENT_LOG" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }
                                                      
        }
        // set the media scan?
        if ( mscanChange )
        {
            Trace.printf( 15, "Attempting to set media scan rate to %d.",
                          new Integer( mediaScanRate ) ) ;
            try
            {
                // The checked period goes to the facade unchanged, 0 included.
                m_Facade.setSAMediaScanPeriod( mediaScanRate  ) ;
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_SETTING_SA_MEDIA_SCAN" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }
                                                      
        }
        // setting cache?
        if ( cacheChange )
        {
            Trace.println( 15, "Attempting to set storage array cache values." ) ;

            try
            {
                // Every cache attribute seen above goes to the facade in this one call, together
                // with cacheEnable.
                m_Facade.setSACacheParams( cacheEnable, newCache ) ;
            
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_SETTING_SA_CACHE" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }
            
        }
        // set clocks
        if ( setClocks )
        {
            Trace.println( 15, "Attempting to set controller clocks." ) ;
            try
            {
                m_Facade.setControllerTime() ;
            
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_SETTING_SA_CLOCKS" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }
        }
        // reset configuration?
        if ( clearConfig )
        {
            Trace.println( 15, "Attempting to reset storage array configuration." ) ;
            try
            {
                m_Facade.clearSAConfiguration() ;
            
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_RESETTING_CONFIG" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }
        }
        // set password?
        if ( setPassword )
        {
            Trace.println( 15, "Attempting to set password." ) ;
            try
            {
                // The facade gets the current and new passwords. m_Password is replaced only after
                // this call succeeds, so a failed change keeps the old value for the next attempt.
                m_Facade.setSAPassword( m_Password, password ) ;
            
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_SETTING_SA_PASSWORD" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }
            // remember the new password
            m_Password = password ;
        }
        // set user label
        if ( labelChange )
        {
            Trace.println( 15, "Attempting to set storage array user label." ) ;
            try
            {
                // The label is the last change; on failure handleError is the final step, so there
                // is nothing left to skip.
                m_Facade.setSAUserLabel( userLabel ) ;
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_SETTING_SA_USER_LABEL" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
            }
        }
    }
    
    // This method turns stopOnError on or off
    public void setStopOnError( boolean a_StopOnError )
    {
        // Sets how later handleError calls end; it does not affect refresh failures, which always
        // throw.
        m_StopOnError = a_StopOnError ;
    }
    //
    // This method sets one of this object's critical members
    //
    void setStorageArrayFacade( StorageArrayFacade a_Facade )
    {
        // Swaps the facade and reloads the array and controller info from it at once, without
        // calling refresh; the controller count is not checked here.
        Trace.println( 15, "Setting storage array facade." ) ;
        m_Facade = a_Facade ;
        m_SArrayInfo = m_Facade.getStorageArrayInfo() ;
        m_ControllerInfos = m_SArrayInfo.getControllerInfos() ;
    }
    
    // this method alters the parameters of a given volume
    public void setVolumeCommand( String a_UserLabel,
                                  Vector a_Attributes ) throws ScriptException
    {
        // Changes one volume chosen by its exact label. Cache and media-scan attributes are
        // applied to copies of the volume's current settings, so unnamed values stay as they are.
        // The changes are then applied in a fixed order: cache, media scan, reconstruction
        // priority and label. The first facade failure stops those after it.
        Object       value        = null ;
        VolumeInfo   volume       = null ;
        ManagementObjectReference reference = null ;
        boolean      cacheChange  = false ;
        boolean      reconChange  = false ;
        boolean      mscanChange  = false ;
        boolean      renameVol    = false ;
        boolean      setEmulation = false ;
        boolean      setModifier  = false ;
        boolean      setCwob      = false ;
        boolean      setReadCache = false ;
        boolean      setWriteCache = false ;
        boolean      setMirror    = false ;
        boolean      setMaxReadAhead = false ;

        int          reconPriority      = 0 ;
        int          emulationType      = 0 ;
        int          cacheFlushModifier = 0 ;
        int          maxReadAheadMultiplier = 0 ;

        Attribute    attribute          = null ;
        boolean      cwob = false ;
        boolean      readCache = false ;

        String       newName    = null ;
        boolean      writeCache = false ;
        boolean      mirror     = false ;

        boolean      paritySet  = false ;
        boolean      unreadableSectors = false ;
        boolean      cacheEnable = false ;
        boolean      mscanEnable = false ;
        ManagementOperationFailedException mofe = null ;

        
        Trace.printf( 15, "Set volume command called for volume %s.",
                      a_UserLabel ) ;

        refreshFacadeAndInfos() ;

        //
        // Locate the volume by its label.
        //
        try
        {
            volume = getVolumeInfo( a_UserLabel ) ;
        }
        catch ( Exception e )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_AMBIGUOUS_VOL_NAME_SET_VOL"),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
            
        if ( volume == null )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;

            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_INFO_SET_VOL"),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_INVALID_VOL_NAME" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }

        // make copies of the volume's media scan and cache objects
        VolumeCache cache = volume.getCache() ;
        // Both copies start from the volume's current values, so one facade call can send a whole
        // settings object where only the named fields changed.
        VolumeCache newCache = new VolumeCache( cache ) ;
        VolumeMediaScanParams mediaScan = volume.getMediaScan() ;
        VolumeMediaScanParams newMediaScan = new VolumeMediaScanParams( mediaScan ) ;
        

        // run through the attribute list, doing error checking as we go
        for( Enumeration attributes  = a_Attributes.elements() ;
             attributes.hasMoreElements() ; )
        {
            attribute = (Attribute) attributes.nextElement() ;

            // Several types set the same cacheChange flag, so all cache attributes are grouped
            // into a single setVolumeCacheParams call.
            switch ( attribute.getAttributeType() )
            {
                case 4: // cache flush modifier
                    cacheChange = true ;
                    IntegerAttributeValuePair integerPair =
                        (IntegerAttributeValuePair) attribute ;
                    cacheFlushModifier = integerPair.getValue() ;
                    // The integer is wrapped in CacheFlushModifier as given; no range check is
                    // made here.
                    newCache.setCacheFlushModifier( new CacheFlushModifier( cacheFlushModifier ) ) ;

                    break ;
                
                case 5: // cache without batteries
                    cacheChange = true ;
                    newCache.setCwob( ((BooleanAttributeValuePair) attribute).getValue() ) ;
                    break ;
                    
                case 13: // user label
                    renameVol = true ;
                    StringAttributeValuePair stringPair = (StringAttributeValuePair) attribute ; 
                    newName = stringPair.getValue() ;
                    break ;

                case 15: // reconstruction priority
                    reconChange   = true ;
                    IntegerAttributeValuePair intPair = (IntegerAttributeValuePair) attribute ;
                    reconPriority = intPair.getValue() ;
                    break ;

                case 16: // read cache
                    cacheChange = true ;
                    newCache.setReadCacheEnable( ((BooleanAttributeValuePair) attribute).getValue() ) ;
                    break ;

                case 17: // parity validation
                    mscanChange = true ;
                    newMediaScan.setParityValidationEnable( ((BooleanAttributeValuePair) attribute).getValue() ) ;
                    break ;

                case 18: // media scan
                    mscanChange = true ;
                    newMediaScan.setEnable( ((BooleanAttributeValuePair) attribute).getValue() ) ;
                    break ;

                case 25: // mirror
                    cacheChange = true ;
                    newCache.setMirrorEnable(((BooleanAttributeValuePair) attribute).getValue() ) ;
                    break ;

                case 27: // read ahead multiplier
                    cacheChange = true ;
                    
                    // The read-ahead limit comes from the array's feature parameters read at the
                    // last refresh.
                    int maxMultiplier =
                        m_SArrayInfo.getFeatureParameters().getMaxReadAheadMultiplier() ;

                    intPair = (IntegerAttributeValuePair) attribute ;
                    // Only values above the maximum are rejected; equal to the maximum is
                    // accepted. The message reports the maximum and the line.
                    if ( intPair.getValue() > maxMultiplier )
                    {
                        m_TwoArguments[0] = new Integer( maxMultiplier ) ;
                        m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                        m_ErrorString = 
                            MessageFormat.format( Resource.getString( "SE_SET_VOL_READ_AHEAD_EXCEEDS_MAX" ),
                                                  m_TwoArguments ) ;
                        handleError( 4, m_ErrorString, null ) ;
                        return ;
                    }
                    newCache.setReadAheadMultiplier( intPair.getValue() ) ;
                    break ;

                case 28: // write cache
                    cacheChange = true ;
                    newCache.setWriteCacheEnable( ((BooleanAttributeValuePair) attribute).getValue() ) ; 
                    break ;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SET_VOLUME" ),
                                                          m_OneArgument  ) ;
                    handleError( 4, m_ErrorString, null ) ;
                    return ;
            }
        }

        
        //
        // Make the cache setting, if any.
        //
        if ( cacheChange )
        {
            Trace.println( 15, "Attempting to set volume cache parameters." ) ;
            try
            {
                // The whole modified cache copy is sent; it holds the current values for fields no
                // attribute touched.
                m_Facade.setVolumeCacheParams( volume, newCache ) ;
            }
            catch ( ManagementOperationFailedException mofe2 )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = 
                    MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_VOL_CACHE" ),
                                          m_OneArgument ) ;
                handleError( 2, m_ErrorString, mofe2 ) ;
                return ;
            }
        }
        //
        // Now set the media scan settings, if any.
        //
        if ( mscanChange )
        {
            Trace.println( 15, "Attempting to set volume media scan parameters." ) ;
            try
            {
                // Parity validation and media scan enable share this one call through the
                // media-scan copy.
                m_Facade.setVolumeMediaScanParams( volume, newMediaScan ) ;
            }
            catch ( ManagementOperationFailedException mofe2 )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = 
                    MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_VOL_MEDIA_SCAN" ),
                                          m_OneArgument ) ;
                handleError( 2, m_ErrorString, mofe2 ) ;
                return ;
            }
        }
        //
        // Is there a value with which to change volume parameters?
        //
        if ( reconChange )
        {
            Trace.printf( 15, "Attempting to set volume reconstruction priority to %d",
                          new Integer( reconPriority ) ) ;
            try
            {
                // Reconstruction priority is passed as a plain int, with no range check in this
                // class.
                m_Facade.setVolumeParams( volume, reconPriority ) ;
            }
            catch ( ManagementOperationFailedException mofe2 )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = 
                    MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_VOL_RECON" ),
                                          m_OneArgument ) ;
                handleError( 2, m_ErrorString, mofe2 ) ;
                return ;
            }
        }
        //
        // Is name change required ?
        //
        if ( renameVol )
        {
            Trace.printf( 15, "Attempting to set volume user label to %s.",
                          newName ) ;
            try
            {
                // The rename is applied last, so the earlier calls still find the volume under its
                // old label.
                m_Facade.setVolumeUserLabel( volume, newName ) ;
            }
            catch ( ManagementOperationFailedException mofe2 )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = 
                    MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_VOL_USER_LABEL" ),
                                          m_OneArgument ) ;
                handleError( 2, m_ErrorString, mofe2 ) ;
                return ;
            }
        }
  
    }
    

    // this method alters the parameters of a given volume group
    void setVolumeGroup( int  a_GroupNum, Vector a_Attributes ) throws ScriptException
    {
        // Changes a volume group's owning controller. The group is found by sequence number, and
        // the owner attribute is the only one accepted; if it is repeated, the last value is used.
        // The controller name is resolved through getControllerInfo just before the facade call.
        String                 value         = null ;
        VolumeGroupInfo        group         = null ;
        ManagementOperationFailedException mofe = null ;
        ControllerInfo         controller    = null ;
        StringAttributeValuePair stringPair  = null ; 
        Attribute              attribute     = null ;
        boolean                setOwner      = false ;

        
        
        Trace.printf( 15, "Set volume group command called for group.",
                      new Integer( a_GroupNum ) ) ;

        refreshFacadeAndInfos() ;

        group = getVolumeGroup( a_GroupNum ) ;

        if ( group == null )
        {
            m_TwoArguments[0] = new Integer( a_GroupNum ) ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_INFO_SET_VOL_GROUP"),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        //
        // whizzo through the attribute list
        //
        for( Enumeration attributes  = a_Attributes.elements() ;
             attributes.hasMoreElements() ; )
        {
            attribute = (Attribute) attributes.nextElement() ;
            switch( attribute.getAttributeType() )
            {
                case 12: // owner
                    setOwner = true ;
                    stringPair = (StringAttributeValuePair) attribute ;
                    // Only the name is kept at this point; whether it names a real controller is
                    // checked after the loop.
                    value = stringPair.getValue() ;
                    break ;
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString("SE_INVALID_PARAMETER_SET_VOL_GROUP" ),
                                                          m_OneArgument  ) ;
                    handleError( 4, m_ErrorString, null ) ;
                    return ;
            }
        }
        //
        // ownership?
        //
        if ( setOwner )
        {
            // An unknown controller name is reported with the probable-cause text, and no
            // ownership change is attempted.
            controller = getControllerInfo( value ) ;
            if ( controller == null )
            {
                m_TwoArguments[0] = value ;
                m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_CONT_SET_VOL_GROUP"),
                                                      m_TwoArguments ) +
                    Resource.getString( "SE_PROB_CAUSE_INVALID_CONTROLLER" ) ;
                handleError( 4, m_ErrorString, null ) ;
                return ;
            }
            Trace.printf( 15, "Attempting to set group owner to %s.",
                          value ) ;
            try
            {
                // The group and controller objects both come from the snapshot just refreshed.
                m_Facade.assignVolumeGroupOwnership( group,
                                                     controller ) ;
            }
            catch ( ManagementOperationFailedException mofe2 )
            {
                m_TwoArguments[0] = new Integer( a_GroupNum ) ;
                m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = 
                    MessageFormat.format( Resource.getString( "SE_ERROR_ASSIGNING_VOL_GROUP" ),
                                          m_TwoArguments ) ;
                handleError( 2, m_ErrorString, mofe2 ) ;
                return ;
            }
            
        }
    }
    

    //
    // This method sets the internal writer reference
    //
    public void setWriter( Writer a_Out )
    {
        // Later output and error messages go to the new writer with autoflush on; earlier text
        // stays where it was written.
        m_Out = new PrintWriter( a_Out, true ) ;
    }


    //
    // This method prints the requested NVSRAM bytes and operational mode of a
    // controller to the stream writer of this object.
    //
    void showController( String a_UserLabel, Vector a_Attributes ) throws ScriptException
    {

        // Prints the values requested for one controller, in attribute order. An NVSRAM attribute
        // prints one byte of the user-config region at the given offset, in hex; a mode attribute
        // prints active or passive. An unknown attribute stops the command after any lines already
        // printed.
        String                 value  = null ;
        ManagementOperationFailedException mofe = null ;

        ControllerInfo         controller = null ;
        StringAttributeValuePair stringPair = null ; 
        Attribute              attribute  = null ;
        int                    offset      = 0 ;
        int                    nvsramValue = 0 ;

        
        Trace.printf( 15, "Show controller command called for controller %s.",
                      a_UserLabel ) ;

        refreshFacadeAndInfos() ;

        // make sure controller is valid
        controller = getControllerInfo( a_UserLabel ) ;
        if ( controller == null )
        {
            m_TwoArguments[0] = a_UserLabel ;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() ) ;
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_CONT_SHOW_CONTROLLER"),
                                                  m_TwoArguments ) +
                            Resource.getString( "SE_PROB_CAUSE_INVALID_CONTROLLER" ) ;
            handleError( 4, m_ErrorString, null ) ;
            return ;
        }
        
        //
        // whizzo through the attribute list
        //
        for( Enumeration attributes  = a_Attributes.elements() ;
             attributes.hasMoreElements() ; )
        {
            attribute = (Attribute) attributes.nextElement() ;
            switch( attribute.getAttributeType() )
            {
                case 6: // NVSRAM
                    // The region is read again for each NVSRAM attribute, so each printed byte
                    // reflects the controller at the moment it is asked for.
                    offset = ((NVSRAMAttribute) attribute).getOffset() ;
                    NVSRAMRegion[]      regionData = null ;
            
                    try
                    {
                        // Only the first returned region is used, indexed by the script's offset.
                        regionData = m_Facade.getControllerNVSRAM( controller,
                                                                   NVSRAMRegionId.REGION_USER_CONFIG_DATA ) ;
                    }
                    catch ( ManagementOperationFailedException e)
                    {
                        m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                        m_ErrorString = Resource.getString( "SE_ERROR_GETTING_NVSRAM" ) ;
                        m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                        handleError( 2, m_ErrorString, e ) ;
                        return ;
                    }
            
                    // Masking with 0xFF removes sign extension. Example: a stored byte of -1
                    // prints as "ff" rather than as a negative hex value.
                    nvsramValue = ((int) regionData[0].getRegionData()[offset] ) & 0xFF ;
                    m_ThreeArguments[0] = a_UserLabel ;
                    m_ThreeArguments[1] = Integer.toHexString( offset ) ;
                    m_ThreeArguments[2] = Integer.toHexString( nvsramValue ) ;
                    m_Out.println( MessageFormat.format( Resource.getString( "SE_SHOW_CONT_NVSRAM" ),
                                                         m_ThreeArguments ) ) ;
                    break ;
                case 7: // operational mode
                    // The mode comes from the refreshed controller info, not from a separate
                    // facade call.
                    boolean mode = controller.getActive() ;
                    // string version for return
                    m_TwoArguments[0] = a_UserLabel ;
                    if ( mode )
                        m_TwoArguments[1] = Resource.getString( "SE_CONT_MODE_ACTIVE" ) ;
                    else
                        m_TwoArguments[1] = Resource.getString( "SE_CONT_MODE_PASSIVE" ) ;
                    m_Out.println( MessageFormat.format( Resource.getString( "SE_SHOW_CONT_MODE" ),
                                                         m_TwoArguments ) ) ;
                    break ;
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SHOW_CONT" ),
                                                          m_OneArgument  ) ;
                    handleError( 4, m_ErrorString, null ) ;
                    return ;
            }
        }
    }

    //
    // This prints the storage array battery info, profile and health status
    //
    void showSArray( Vector a_Attributes ) throws ScriptException 
    {
        // Prints array details in attribute order. Battery figures and the profile print as soon
        // as their attribute is met; health status is gathered after the loop, so it always prints
        // last. An unknown attribute stops the command, but lines already printed stay.
        Attribute         attribute             = null ;
        boolean           getHealthStatus       = false ;
        ManagementOperationFailedException mofe = null ;
        FailureTypeEntry[] failures = null ;
        //
        // whriggle through the attribute list
        //
        Trace.println( 15, "Show storage array command called." ) ;

        refreshFacadeAndInfos() ;
        
        for( Enumeration attributes  = a_Attributes.elements() ;
             attributes.hasMoreElements() ; )
        {
            attribute = (Attribute) attributes.nextElement() ;
            switch( attribute.getAttributeType() )
            {
                case 9: // health status
                    // Only a flag is set here, so several health attributes still produce one
                    // report.
                    getHealthStatus = true ;
                    break ;
                case 1: // battery install date
                    // Both figures come from the SACache of the last refresh: the battery age and
                    // the remaining battery life, formatted by SE_SHOW_BATTERY_INSTALL_DATE.
                    SACache cache = m_SArrayInfo.getCache() ;
                    int installDateSeconds = cache.getBatteryAge() ;
                    int daysRemaining      = cache.getBatteryLifeRemaining() ;
                    m_TwoArguments[0] = new Integer( installDateSeconds ) ;
                    m_TwoArguments[1] = new Integer( daysRemaining ) ;
                    // print it
                    m_Out.println( MessageFormat.format( Resource.getString( "SE_SHOW_BATTERY_INSTALL_DATE" ) ,
                                                         m_TwoArguments ) ) ;
                    break ;
                case 8: // profile
                    // get the array profile
                    Profile      profile        = new Profile( m_Facade ) ;
                    // getHostInterfaces is called before the profile string is read, and its
                    // return value is not used.
                    profile.getHostInterfaces() ;
                    String                    profileString = profile.getProfileString() ;
                    // print it
                    m_Out.println( "Storage array profile" ) ;
                    m_Out.println( profileString ) ;
                    profileString = null ;
                    break ;
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SHOW_SARRAY" ),
                                                          m_OneArgument  ) ;
                    handleError( 4, m_ErrorString, null ) ;
                    return ;
            }
        }
        // health status?
        if( getHealthStatus )
        {
            try
            {
                // The failure list is fetched fresh from the facade, not from the cached array
                // info.
                failures = m_Facade.getRecoveryFailureList() ;
            }
            catch ( ManagementOperationFailedException e)
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                m_ErrorString = Resource.getString( "SE_ERROR_GETTING_HEALTH_STATUS" ) ;
                m_ErrorString = MessageFormat.format( m_ErrorString, m_OneArgument ) ;
                handleError( 2, m_ErrorString, e ) ;
                return ;
            }

            // An empty list prints only the optimal message and returns.
            if ( failures.length < 1 )
            {
                // print optimal and return
                m_Out.println( Resource.getString( "SE_HEALTH_STATUS_OPTIMAL" ) ) ;
                return ;
            }

            //
            // there was at least one failure
            //
            String reasonString = null ;
            m_Out.println( Resource.getString( "SE_HEALTH_STATUS_SUB_OPTIMAL" ) ) ;
            // After the sub-optimal header, each failure is turned into text by RecoveryUtil and
            // printed on its own line, in facade order.
            for ( int ix = 0 ; ix < failures.length ; ix++ )
            {
                reasonString = RecoveryUtil.getFailureString( failures[ix] ) ;
                m_Out.println( reasonString ) ;
            }
        }
            

    }

    //
    // This method prints the string passed in as a parameter.
    //
    public void showString( String a_String )
    {
        // Prints the text as given; there is no refresh and no parser access, so this works before
        // setParser.
        Trace.println( 15, "Show string command called." ) ;
        m_Out.println( a_String ) ;
    }


    /**
     * The password goes to the facade first and is then remembered, so the next setSArray password
     * change sends it as the current password.
     */
    void specifyPassword( String a_Password )
    {
        m_Facade.specifyPassword( a_Password ) ;
        m_Password = a_Password ;
    }    

    
    // This is a private class used to parse create volume attributes.
    private class CreateVolumeAttributes
    {

        /**
         * Holds the values parsed from create-volume attributes, for the three create methods to
         * check. Fields stay null when their attribute is absent, except segmentSize, which starts
         * at 0, and usageHint, which defaults to filesystem. The values come from the outer
         * class's own helpers.
         */
        Integer              segmentSize       = new Integer( 0 ) ;
        CapacityAttributeValuePair capacityPair      ;
        StringAttributeValuePair   stringPair        ;
        IntegerAttributeValuePair  integerPair       ;
        String                     userLabel         ;
        RAIDLevel                  raidLevel  ;
        ControllerInfo             owner     ;
        Long                       capacity  ;
        VolumeUsage                usageHint             ;
        Enumeration                attributes  ;
        Attribute                  pair        ;
        boolean                    invalidAttribute = false ;
        

        /**
         * On an unknown attribute it reports through the outer handleError and sets
         * invalidAttribute. With stop-on-error set, that handleError call throws out of this
         * constructor instead.
         */
        CreateVolumeAttributes( Vector a_Attributes ) throws ScriptException 
        {
            // for each attribute, get its value
            for ( attributes = a_Attributes.elements() ;
                  attributes.hasMoreElements() ; )
            {
                pair = (Attribute) attributes.nextElement() ;
                switch( pair.getAttributeType() )
                {
                    // An unsupported RAID number stores null here, the same as omitting the
                    // attribute.
                    case 26: // RAID level
                        integerPair = (IntegerAttributeValuePair) pair ;
                        raidLevel = getRaidLevel( integerPair.getValue() ) ;
                        break ;
                    case 12: // owner
                        stringPair = (StringAttributeValuePair) pair ;
                        // An unknown controller name stores null, so the callers quietly
                        // substitute their default owner.
                        owner = getControllerInfo( stringPair.getValue() ) ;
                        break ;
                    case 13: // user label
                        stringPair = (StringAttributeValuePair) pair ;
                        userLabel = stringPair.getValue() ;
                        break ;
                    case 20: // capacity
                        capacityPair = (CapacityAttributeValuePair) pair ;
                        // The capacity is kept as given, wrapped in a Long; the create methods
                        // compare it with each candidate's usable size and use it as the volume
                        // size.
                        capacity = new Long( capacityPair.getCapacity() ) ;
                        break ;
                    case 14: // segment size
                        integerPair = (IntegerAttributeValuePair) pair ;
                        // A size missing from the array's list stores null, replacing the initial
                        // 0, and the create methods report it with the list of valid segment
                        // sizes.
                        segmentSize = getSupportedSize( integerPair.getValue(),
                                                        14 ) ;
                        break ;
                    case 29: // usage hint
                        stringPair = (StringAttributeValuePair) pair ;
                        // Any string is accepted here; getUsageHint falls back to filesystem for
                        // unknown names.
                        usageHint = getUsageHint( stringPair.getValue() ) ;
                        break ;
                        
                    default:
                        m_OneArgument[0] = new Integer( m_Parser.getLine() ) ;
                        m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_CREATE_VOLUME" ),
                                                              m_OneArgument  ) ;
                        // The loop stops at the first unknown attribute, so attributes after it
                        // are never parsed and the usage-hint default below is skipped.
                        handleError( 4, m_ErrorString, null ) ;
                        invalidAttribute = true ;
                        return ;
                }
            }
            // usage hint must be set to default if not already set
            if ( usageHint == null )
                usageHint = new VolumeUsage( VolumeUsage.VOL_USAGE_FILESYSTEM ) ;
        }
    }

}
