package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.Cluster;
import zaltevo.v0700api01.symbol.ClusterRef;
import zaltevo.v0700api01.symbol.Component;
import zaltevo.v0700api01.symbol.ComponentRef;
import zaltevo.v0700api01.symbol.Controller;
import zaltevo.v0700api01.symbol.ControllerRef;
import zaltevo.v0700api01.symbol.Drive;
import zaltevo.v0700api01.symbol.DriveRef;
import zaltevo.v0700api01.symbol.FreeExtent;
import zaltevo.v0700api01.symbol.FreeExtentRef;
import zaltevo.v0700api01.symbol.Host;
import zaltevo.v0700api01.symbol.HostPort;
import zaltevo.v0700api01.symbol.HostPortRef;
import zaltevo.v0700api01.symbol.HostRef;
import zaltevo.v0700api01.symbol.LUNMapping;
import zaltevo.v0700api01.symbol.LUNMappingRef;
import zaltevo.v0700api01.symbol.ObjectBundle;
import zaltevo.v0700api01.symbol.PremiumFeature;
import zaltevo.v0700api01.symbol.StorageArray;
import zaltevo.v0700api01.symbol.StoragePoolBundle;
import zaltevo.v0700api01.symbol.Tray;
import zaltevo.v0700api01.symbol.TrayRef;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.Volume;
import zaltevo.v0700api01.symbol.VolumeGroup;
import zaltevo.v0700api01.symbol.VolumeGroupRef;
import zaltevo.v0700api01.symbol.VolumeRef;

import java.util.Vector;

/**
 * Virtual class for management of the backend server sides 
 * representation of a collection of related storage array objects.<br>
 * <br><b>Base Class</b><br>
 *   StorageArray (Device Manager API element)<br>
 */
public class StorageArrayInfo extends StorageArray
    implements ManagementObjectVersion
{
///////////////////////////////////////////////////////////////////////////////
// CONSTRUCTORS
///////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor for a StorageArrayInfo object.
     * @param bundle
     *    a reference to the initial storage array info object bundle seed
     *    for the chain of nested objects that will be built around this
     *    storage array. 
     */
    public StorageArrayInfo( 
        ObjectBundle bundle 
    )
    {
        // Build the storage array object graph and resolve its references.
        super( bundle.getSa() );
        // Field initializers run after the super call and before this line, so m_ObjectGraph
        // already exists when buildObjectGraph adds to it. The graph must be filled before
        // swizzleReferences runs, because that method resolves every stored reference against it.
        // With the two calls reversed, the lookups would find an empty graph.
        buildObjectGraph( bundle );
        // Passing m_ObjectGraph is what keeps the lookups consistent. The cluster, host, host port
        // and LUN mapping passes resolve through this argument, while the other kinds use
        // m_ObjectGraph directly, so they agree only when both are the same graph.
        swizzleReferences( m_ObjectGraph );
        Trace.println(1, "StorageArrayInfo "+
                      "Number of objects in graph = "+
                      m_ObjectGraph.size());
    }

///////////////////////////////////////////////////////////////////////////////
// BASIC OPERATIONS
///////////////////////////////////////////////////////////////////////////////

    /**
     * Check whether any premium feature of the storage array is enabled.
     *
     * @return true if at least one premium feature is enabled.
     */
    public boolean areAnyPremiumFeaturesEnabled()
    {
        // The feature list comes from the base class state set from bundle.getSa() and must not be
        // null.
        PremiumFeature[] premiumFeatures = getPremiumFeatures();
        boolean isAnyPremiumFeatureEnabled = false;
        for( int i = 0; i < premiumFeatures.length; i++ )
        {
            // Stops at the first enabled feature. An empty feature list gives false.
            if( premiumFeatures[i].getIsEnabled() )
            {
                isAnyPremiumFeatureEnabled = true;
                break;
            }
        }
        return isAnyPremiumFeatureEnabled;
    }
    
    /**
     * Builds an info object for every element of the bundle, adds it to m_ObjectGraph and records
     * its reference at the same index as in the bundle array. Only references are kept here; the
     * typed info arrays are filled later by swizzleReferences. Every array returned by the bundle
     * and by its storage pool bundle must be non-null, since each length is read unguarded. An
     * empty array gives a zero-length reference array.
     */
    private void buildObjectGraph( 
        ObjectBundle bundle 
    )
    {
        Tray[] trays;
        Drive[] drives;
        Component[] components;
        Controller[] controllers;
        Volume[] volumes;
        VolumeGroup[] vgs;
        FreeExtent[] freeExtents;
        StoragePoolBundle spb;
        Cluster[] clusters;
        Host[] hosts;
        HostPort[] hostPorts;
        LUNMapping[] lunMappings;


        // Convert trays and add to object graph
        trays = bundle.getTray();
        // Sized to the bundle count, so m_TrayRef[i] always refers to the info built from
        // trays[i].
        m_TrayRef = new ManagementObjectReference[trays.length];
        for( int i = 0; i < trays.length; i++ )
        {
            TrayInfo trayInfo = new TrayInfo(trays[i]);
            m_ObjectGraph.updateManagementObject(trayInfo);
            m_TrayRef[i] = trayInfo.getReference();         
        }

        // Convert drives and add to object graph
        drives = bundle.getDrive();
        m_DriveRef = new ManagementObjectReference[drives.length];
        for( int i = 0; i < drives.length; i++ )
        {
            DriveInfo driveInfo = new DriveInfo(drives[i]);
            m_ObjectGraph.updateManagementObject(driveInfo);
            m_DriveRef[i] = driveInfo.getReference();
        }

        // Convert components and add to object graph
        components = bundle.getComponent();
        m_ComponentRef = 
            new ManagementObjectReference[components.length];
        for( int i = 0; i < components.length; i++ )
        {
            ComponentInfo componentInfo = 
                new ComponentInfo(components[i]);
            m_ObjectGraph.updateManagementObject(componentInfo);
            m_ComponentRef[i] = componentInfo.getReference();
        }

        // Convert controllers and add to object graph
        controllers = bundle.getController();
        m_ControllerRef = 
            new ManagementObjectReference[controllers.length];
        for( int i = 0; i < controllers.length; i++ )
        {
            ControllerInfo controllerInfo = 
                new ControllerInfo(controllers[i]);
            m_ObjectGraph.updateManagementObject(controllerInfo);
            m_ControllerRef[i] = controllerInfo.getReference();
        }

        // Convert volumes and add to object graph
        volumes = bundle.getVolume();
        m_VolumeRef = new ManagementObjectReference[volumes.length];
        for( int i = 0; i < volumes.length; i++ )
        {
            VolumeInfo volumeInfo = new VolumeInfo(volumes[i]);
            m_ObjectGraph.updateManagementObject(volumeInfo);
            m_VolumeRef[i] = volumeInfo.getReference();
        }

        // Convert volume groups and add to object graph
        vgs = bundle.getVolumeGroup();
        m_VolumeGroupRef = 
            new ManagementObjectReference[vgs.length];
        for( int i = 0; i < vgs.length; i++ )
        {
            VolumeGroupInfo vgInfo = new VolumeGroupInfo(vgs[i]);
            m_ObjectGraph.updateManagementObject(
                new VolumeGroupInfo(vgs[i])
            );
            m_VolumeGroupRef[i] = vgInfo.getReference();
        }
        
        // Convert free extents and add to object graph
        freeExtents = bundle.getFreeExtent();
        m_FreeExtentRef = new ManagementObjectReference[freeExtents.length];
        for( int i = 0; i < freeExtents.length; i++ )
        {
            FreeExtentInfo freeExtentInfo = new FreeExtentInfo(freeExtents[i]);
            m_ObjectGraph.updateManagementObject(freeExtentInfo);
            m_FreeExtentRef[i] = freeExtentInfo.getReference();
        }

        // Convert cluster objects and add to object graph
        spb = bundle.getStoragePoolBundle();
        // Clusters, hosts, host ports and LUN mappings come from the storage pool bundle, not from
        // the top-level bundle. A null storage pool bundle fails here.
        clusters = spb.getCluster();
        m_ClusterRef = new ManagementObjectReference[clusters.length];
        for( int i = 0; i < clusters.length; i++ )
        {
            ClusterInfo clusterInfo = new ClusterInfo(clusters[i]);
            m_ObjectGraph.updateManagementObject(clusterInfo);
            m_ClusterRef[i] = clusterInfo.getReference();
        }

        // Convert host objects and add to object graph
        hosts = spb.getHost();
        m_HostRef = new ManagementObjectReference[hosts.length];
        for( int i = 0; i < hosts.length; i++ )
        {
            HostInfo hostInfo = new HostInfo(hosts[i]);
            m_ObjectGraph.updateManagementObject(hostInfo);
            m_HostRef[i] = hostInfo.getReference();
        }

        //Convert host port objects and add to object graph
        hostPorts = spb.getHostPort();
        m_HostPortRef = new ManagementObjectReference[hostPorts.length];
        for( int i = 0; i < hostPorts.length; i++ )
        {
            HostPortInfo hostPortInfo = new HostPortInfo(hostPorts[i]);
            m_ObjectGraph.updateManagementObject(hostPortInfo);
            m_HostPortRef[i] = hostPortInfo.getReference();
        }

        //Convert lunMapping objects and add to object graph
        lunMappings = spb.getLunMapping();
        m_LunMappingRef = new ManagementObjectReference[lunMappings.length];
        for( int i = 0; i < lunMappings.length; i++ )
        {
            LunMappingInfo lunMappingInfo = new LunMappingInfo(lunMappings[i]);
            m_ObjectGraph.updateManagementObject(lunMappingInfo);
            m_LunMappingRef[i] = lunMappingInfo.getReference();
        }
    }
    
    /**
     * Get a string containing a formatted version of the application version.
     *
     * @return
     *      string containing the application version.
     */
    public String getAppVersionString() 
    {
        // The raw version comes from the storage array info held by the base class and is only
        // formatted here.
        return Convert.toVersionString( super.getSaInfo().getAppVersion() );
    }

    /**
     * Get a string containing a formatted version of the boot version.
     *
     * @return
     *      string containing the boot version.
     */
    public String getBootVersionString() 
    {
        return Convert.toVersionString( super.getSaInfo().getBootVersion() );
    }

    /**
     * Find and get the Cluster info object for the cluster referenced by the
     * given virtual reference.
     *
     * @param ref 
     *      the reference to the wanted cluster object.
     * @return 
     *      the cluster info object or null if the cluster does
     *      not exist within the internal object graph.
     */
    public ClusterInfo getClusterInfoFor(
        ClusterRef ref 
    )
    {
        ClusterInfo clusterInfo = null;
        ManagementObjectVersion intRef = null;
        
        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = 
            new ManagementObjectReference( ref.getRefToken() );
        // The lookup reference is rebuilt from the raw token, so ref must not be null. The
        // instanceof test makes a token that belongs to another kind of object return null rather
        // than throw ClassCastException.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof ClusterInfo ) )
        {
            clusterInfo = (ClusterInfo)intRef;
        }
        return clusterInfo;
    }

    /**
     * Find and get the list of clusters in this storage array.
     *
     * @return 
     *      the list of all clusters the storage array knows about.
     */
    public ClusterInfo[] getClusterInfos()
    {
        // Returns the internal array itself, so element changes a caller makes are seen by this
        // object. It holds only clusters whose references resolved during swizzling.
        return m_ClusterInfo; 
    }

    /**
     * Find and get the component object for the component referenced by the 
     * given virtual reference.
     *
     * @param ref the reference to the wanted component object.
     * @return the component info object or null if the component does
     *  not exist within the internal object graph.
     */
    public ComponentInfo getComponentInfoFor(
        ComponentRef ref 
    )
    {
        ComponentInfo componentInfo = null;
        ManagementObjectVersion intRef = null;
        
        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = 
            new ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof ComponentInfo ) )
        {
            componentInfo = (ComponentInfo)intRef;
        }

        return componentInfo;
    }

    /**
     * Find and get the list of components in this storage array.
     *
     * @return the list of ComponentInfos.
     */
    public ComponentInfo[] getComponentInfos()
    {
        // Returns the internal array itself, holding only components whose references resolved.
        return m_ComponentInfo;
    }

    /**
     * Find and get the controller info object for the controller 
     * referenced by the given virtual reference.
     *
     * @param ref 
     *      the reference to the wanted controller object.
     * @return 
     *      the controller info object or null if the controller does
     *      not exist within the internal object graph.
     */
    public ControllerInfo getControllerInfoFor(
        ControllerRef ref 
    )
    {
        ControllerInfo controllerInfo = null;
        ManagementObjectVersion intRef = null;
        
        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = new 
            ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof ControllerInfo ) )
        {
            controllerInfo = (ControllerInfo)intRef;
        }

        return controllerInfo;
    }

    /**
     * Find and get the list of controllers in this storage array.
     *
     * @return 
     *      the list of ControllerInfos.
     */
    public ControllerInfo[] getControllerInfos()
    {
        // Returns the internal array itself, holding only controllers whose references resolved.
        return m_ControllerInfo;  
    }

    /**
     * Find and get the info object of the particular drive at a given tray and
     * slot of the storage array.
     *
     * @param trayId
     *     the id of the tray that holds the particular drive.
     * @param slot
     *     the location of the drive within the tray.
     * @return
     *     null if no drive occupies the given slot in the given tray,
     *     otherwise the drive info object for this installed drive.
     */
    public DriveInfo getDriveInfoAtTraySlot( 
        int trayId, 
        int slot
    )
    {
        DriveInfo result = null;
        DriveInfo driveInfo;
        LocationInfo locationInfo;

        // Loop through the list of known drives, looking for the first one
        // with matching tray id and slot position
        for( int i = 0; i < m_DriveInfo.length; i++ )
        {
            // Returns the first match in m_DriveInfo order, so if two drives report the same tray
            // and slot, the later one is never found. Each drive's location info and its tray info
            // are read unguarded, so every drive must have both.
            driveInfo = m_DriveInfo[i];
            locationInfo = driveInfo.getLocationInfo();
            if( ( locationInfo.getSlot() == slot ) && 
                ( locationInfo.getTrayInfo().getTrayId() == trayId ) )
            {
                result = driveInfo;
                break;
            }
        }
        
        return result;
    }

    /**
     * Find and get the drive info object for the drive referenced by the given
     * virtual reference.
     *
     * @param ref
     *     the reference to the wanted drive object.
     * @return 
     *     the drive info object or null if the drive does not exist within
     *     the internal object graph.
     */
    public DriveInfo getDriveInfoFor(
        DriveRef ref 
    )
    {
        DriveInfo driveInfo = null;
        ManagementObjectVersion intRef = null;
        
        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = new 
            ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof DriveInfo ) )
        {
            driveInfo = (DriveInfo)intRef;
        }

        return driveInfo;
    }

    /**
     * Find and get the list of drives in this storage array.
     *
     * @return the list of DriveInfos.
     */
    public DriveInfo[] getDriveInfos()
    {
        // Returns the internal array itself, holding only drives whose references resolved. The
        // tray/slot and volume group searches scan this same array.
        return m_DriveInfo;
    }
    
    /**
     * Find and get list of the drives that belong to a particular volume 
     * group.
     *
     * @param ref reference to identify which volume group object to 
     * extract the list of drive info's for.
     * @return array containing the DriveInfos for the volume group
     * that was specified.
     */
    public DriveInfo[] getDriveInfosInVolGroup( 
        VolumeGroupRef ref 
    )
    {
        // Initialize result
        Vector drives = 
            new Vector( m_DriveInfo.length );
        DriveInfo[] foundArray; 

        // Go through entire list of drives looking for matching volume group
        // references
        DriveInfo drivePtr;
        VolumeGroupInfo driveVgPtr;
        // Drives with no volume group are skipped. The vector's capacity is the total drive count,
        // the most that can match. The result is a new array in m_DriveInfo order, empty when
        // nothing matches.
        for( int i = 0; i < m_DriveInfo.length; i++ )
        {
            drivePtr = m_DriveInfo[i];
            driveVgPtr = drivePtr.getVolumeGroupInfo();
            if( ( driveVgPtr != null ) && 
                ( driveVgPtr.getReference().equals(ref) ) )
            {
                // Got one
                drives.addElement( m_DriveInfo[i] );
            }
        }

        // Convert result vector to array
        foundArray = new DriveInfo[drives.size()];
        // copyInto needs a destination at least as long as the vector, which foundArray exactly
        // is.
        drives.copyInto( foundArray );

        return foundArray;
    }
    
    /**
     * Find and get the free extent info object for the free extent referenced 
     * by the given virtual reference.
     *
     * @param ref the reference to the wanted free extent object.
     * @return 
     *     the free extent info object or null if the free extent 
     *     does not exist within the internal object graph.
     */
    public FreeExtentInfo getFreeExtentInfoFor(
        FreeExtentRef ref 
    )
    {
        FreeExtentInfo freeExtentInfo = null;
        ManagementObjectVersion intRef = null;
        
        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = new 
            ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof FreeExtentInfo ) )
        {
            freeExtentInfo = (FreeExtentInfo)intRef;
        }

        return freeExtentInfo;
    }

    /**
     * Find and get the list of free extents in this storage array.
     *
     * @return the list of FreeExtentInfos.
     */
    public FreeExtentInfo[] getFreeExtentInfos()
    {
        // Returns the internal array itself, holding only free extents whose references resolved.
        return m_FreeExtentInfo;
    }

    /**
     * Find and get the list of free extents belonging to a particular 
     * volume group.
     *
     * @param ref the reference to which volume group to extract free extents
     * from.
     * @return array containing the FreeExtentInfos for the volume group
     * that was specified.
     */
    public FreeExtentInfo[] getFreeExtentInfosInVolGroup( 
        VolumeGroupRef ref 
    )
    {
        // Initialize result vector
        Vector freeExtents = new Vector( m_FreeExtentInfo.length );
        FreeExtentInfo[] foundArray;

        // Go through entire list of free extents, looking for matching 
        // volume group references
        FreeExtentInfo freeExtentPtr;
        VolumeGroupInfo freeExtentVgPtr;
        // Free extents with no volume group are skipped. The result is a new array in
        // m_FreeExtentInfo order, empty when nothing matches.
        for( int i = 0; i < m_FreeExtentInfo.length; i++ )
        {
            freeExtentPtr = m_FreeExtentInfo[i];
            freeExtentVgPtr = freeExtentPtr.getVolumeGroupInfo();
            if( ( freeExtentVgPtr != null ) && 
                ( freeExtentVgPtr.getReference().equals(ref) ) )
            {
                // Got one
                freeExtents.addElement( m_FreeExtentInfo[i] );
            }
        }
        
        // Convert result vector to array
        foundArray = new FreeExtentInfo[freeExtents.size()];
        // The destination is sized from the vector, so copyInto fits exactly.
        freeExtents.copyInto( foundArray );

        return foundArray;
    }

    /**
     * Get a string containing a formatted version of the controller firmware
     * version. 
     *
     * @return string containing the firmware version.
     */
    public String getFwVersionString() 
    {
        return Convert.toVersionString( super.getSaInfo().getFwVersion() );
    }

    /**
     * Find and get the host info object for the host referenced by the given
     * virtual reference.
     *
     * @param ref 
     *     the reference to the wanted host object.
     * @return 
     *     the host info object or null if the host does not exist
     *     within the internal object graph.
     */
    public HostInfo getHostInfoFor(
        HostRef ref 
    )
    {
        HostInfo hostInfo = null;
        ManagementObjectVersion intRef = null;
        
        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = 
            new ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof HostInfo ) )
        {
            hostInfo = (HostInfo)intRef;
        }

        return hostInfo;
    }

    /**
     * Find and get the list of host in this storage array.
     *
     * @return 
     *      the list of HostInfos stored in the storage array.
     */
    public HostInfo[] getHostInfos()
    {
        // Returns the internal array itself, holding only hosts whose references resolved.
        return m_HostInfo;
    }

    /**
     * Find and get the host port info object of the host port referenced by
     * a given virtual reference.
     *
     * @param ref
     *      the reference to the wanted host port object.
     * @return 
     *      the host port info object or null if the host port does not exist
     *      within the internal object graph.
     */
    public HostPortInfo getHostPortInfoFor( 
        HostPortRef ref
    )
    {
        HostPortInfo hostPortInfo = null;
        ManagementObjectVersion intRef = null;

        ManagementObjectReference foundRef = 
            new ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( (intRef != null) && 
            (intRef instanceof HostPortInfo ) )
        {
            hostPortInfo = (HostPortInfo)intRef;
        }
        return hostPortInfo;
    }

    /**
     * Get a list of all host port info objects for the host ports associated 
     * with this storage array's host objects.
     *
     * @return 
     *     the list of HostPortInfo objects for all the known host port stored 
     *     in the storage array.
     */
    public HostPortInfo[] getHostPortInfos()
    {
        // Returns the internal array itself, holding only host ports whose references resolved.
        return m_HostPortInfo;
    }

    /**
     * Find and get the lun mapping info object of the lun mapping 
     * referenced by a given virtual reference.
     *
     * @param ref the reference to the wanted lun mapping object.
     * @return the lun mapping info object or null if the lun mapping does
     *    not exist within the internal object graph.
     */
    public LunMappingInfo getLunMappingInfoFor( 
        LUNMappingRef ref
    )
    {
        LunMappingInfo lunMappingInfo = null;
        ManagementObjectVersion intRef = null;

        ManagementObjectReference foundRef = 
            new ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( (intRef != null) && 
            (intRef instanceof LunMappingInfo ) )
        {
            lunMappingInfo = (LunMappingInfo)intRef;
        }
        return lunMappingInfo;
    }

    /**
     * Get a list of all lun mapping info objects for the lun mappings 
     * associated with this storage array's host objects.
     *
     * @return the list of LunMappingInfo objects for all the known lunMappings
     * stored in the storage array.
     */
    public LunMappingInfo[] getLunMappingInfos()
    {
        // Returns the internal array itself, holding only LUN mappings whose references resolved.
        return m_LunMappingInfo;
    }

    /**
     * Retrieve a ManagementObjectReference that can be used to locate 
     * the object from the server side.
     *
     * @return internal implementation specific parameter.
     */
    public ManagementObjectReference getReference()
    {
        // m_Ref is created with the default constructor at field initialization and is never
        // reassigned in this class. It is not one of the references recorded in m_ObjectGraph.
        return m_Ref;
    }

    /**
     * Find and get the tray info object for the tray referenced by the
     * given virtual reference.
     *
     * @param ref the reference to the wanted tray object.
     * @return the tray info object or null if the tray does
     *     not exist within the internal object graph.
     */
    public TrayInfo getTrayInfoFor(
        TrayRef ref 
    )
    {
        TrayInfo trayInfo = null;
        ManagementObjectVersion intRef = null;

        // Build the lookup reference from the raw reference token.
        ManagementObjectReference  foundRef = new
            ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof TrayInfo ) )
        {
            trayInfo = (TrayInfo)intRef;
        }

        return trayInfo;
    }

    /**
     * Find and get the list of trays in this storage array.
     *
     * @return the list of TrayInfos.
     */
    public TrayInfo[] getTrayInfos()
    {
        // Returns the internal array itself, holding only trays whose references resolved.
        return m_TrayInfo;
    }

    /**
     * Get a string containing the name for the storage array that was manually 
     * assigned by the user.
     *
     * @return a string containing the user defined name for the storage array.
     */
    public String getUserAssignedLabel()
    {
        // The label's raw value goes through UnicodeTranslator to become a String, rather than
        // being used directly.
        return UnicodeTranslator.getString(
            super.getSaInfo().getStorageArrayLabel().getValue() );
    }

    /**
     * Find and get the volume group info object for the volume group referenced 
     * by the given virtual reference.
     *
     * @param ref the reference to the wanted volume group object.
     * @return the volume group info object or null if the volume group does
     *  not exist within the internal object graph.
     */
    public VolumeGroupInfo getVolumeGroupInfoFor(
        VolumeGroupRef ref 
    )
    {
        VolumeGroupInfo volumeGroupInfo = null;
        ManagementObjectVersion intRef = null;

        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = new 
            ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof VolumeGroupInfo ) )
        {
            volumeGroupInfo = (VolumeGroupInfo)intRef;
        }

        return volumeGroupInfo;
    }

    /**
     * Find and get the list of volume groups in this storage array.
     *
     * @return the list of VolumeGroupInfos.
     */
    public VolumeGroupInfo[] getVolumeGroupInfos()
    {
        // Returns the internal array itself, holding only volume groups whose references resolved.
        return m_VolumeGroupInfo;
    }
    
    /**
     * Find and get the volume info object for the volume referenced 
     * by the given virtual reference.
     *
     * @param ref 
     *     the reference to the wanted volume object.
     * @return 
     *     the volume info object or null if the volume does not exist 
     *     within the internal object graph.
     */
    public VolumeInfo getVolumeInfoFor(
        VolumeRef ref 
    )
    {
        VolumeInfo volumeInfo = null;
        ManagementObjectVersion intRef = null;

        // Build the lookup reference from the raw reference token.
        ManagementObjectReference foundRef = new 
            ManagementObjectReference( ref.getRefToken() );
        // As with clusters, a token of another kind yields null.
        intRef = m_ObjectGraph.resolveReference( foundRef );
        if( ( intRef != null ) && 
            ( intRef instanceof VolumeInfo ) )
        {
            volumeInfo = (VolumeInfo)intRef;
        }

        return volumeInfo;
    }

    /**
     * Find and get the list of volumes in this storage array.
     *
     * @return the list of VolumeInfos.
     */
    public VolumeInfo[] getVolumeInfos()
    {
        // Returns the internal array itself, holding only volumes whose references resolved. The
        // volume group search scans this same array.
        return m_VolumeInfo;
    }

    /**
     * Find and get the list of volumes in a volume group.
     *
     * @param ref reference to specify which volume group to get the volume
     * list for.
     * @return the array containing only the volumes that belong to the 
     * specified volume group.
     */
    public VolumeInfo[] getVolumeInfosInVolGroup( 
        VolumeGroupRef ref 
    )
    {
        // Initialize result vector
        Vector volumes = new Vector( m_VolumeInfo.length );
        VolumeInfo[] foundArray;

        // Go through entire list of volumes, looking for matching volume 
        // group references
        VolumeInfo volumePtr;
        VolumeGroupInfo volumeVgPtr;
        // Volumes with no volume group are skipped. The result is a new array in m_VolumeInfo
        // order, empty when nothing matches.
        for( int i = 0; i < m_VolumeInfo.length; i++ )
        {
            volumePtr = m_VolumeInfo[i];
            volumeVgPtr = volumePtr.getVolumeGroupInfo();
            if( ( volumeVgPtr != null ) && 
                ( volumeVgPtr.getReference().equals( ref ) ) )
            {
                // Got one
                volumes.addElement(m_VolumeInfo[i]);
            }
        }

        // Convert result vector to array
        foundArray = new VolumeInfo[volumes.size()];
        // The destination is sized from the vector, so copyInto fits exactly.
        volumes.copyInto( foundArray );

        return foundArray;
    }

    /**
     * Check if the storage array supports a given capability.
     * @param feature feature matching value from capability enum.
     * @return true if capability is supported, otherwise false.
     */
    public boolean isCapabilityEnabled( 
        int feature
    )
    {
        Capability[] capabilities;
        boolean result = false;  

        // Loop through all possible elements of capabilities array, looking
        // for a match
        capabilities = getCapabilities();
        for( int i = 0; i < capabilities.length; i++ )
        {
            // Compares raw integer values, so feature must use the same numbering as
            // Capability.getValue(). Stops at the first match, and an empty capability list gives
            // false.
            if( capabilities[i].getValue() == feature )
            {
                result = true;
                break;
            }
        }

        return result;
    }
    
    /**
     * Determine whether or not this object represents the head of an object 
     * graph for a particular remote SAM. 
     *
     * @return true if this object represents the head of an object graph 
     * (i.e., a virtual root), false if this object does not represent a virtual 
     * root.
     */
    public boolean isRoot()
    {
        // Always true for this class, since a StorageArrayInfo heads the object graph it builds in
        // its constructor.
        return true;
    }

    /**
     * Turns each reference array into an array of resolved info objects and asks each resolved
     * object to swizzle its own references against m_ObjectGraph. It must run after
     * buildObjectGraph has filled every reference array, since a null reference array throws
     * NullPointerException. Each kind is staged in an array sized to its reference count and then
     * compacted. Null references and references the graph cannot resolve are logged and dropped,
     * and the rest keep their bundle order. For example, 5 drive references with one null and one
     * unresolved give an m_DriveInfo of length 3. Each resolved object is cast to the expected
     * type, so a reference that resolves to another kind of object throws ClassCastException.
     */
    public void swizzleReferences( 
        ObjectGraph graph 
    ) 
    {
        Vector vec;

        // Collects the resolved objects of each kind; unresolved references
        // are left out of the resulting arrays.
        vec = new Vector();

        // Swizzle components
        m_ComponentInfo = new ComponentInfo[ m_ComponentRef.length ];
        // The staging array exists only to hold each lookup by index. It is replaced below by the
        // compacted array, so its null slots are never seen by callers.
        for( int i = 0; i < m_ComponentInfo.length; i++ )
        {
            if( ! m_ComponentRef[i].isNull() )
            {
                m_ComponentInfo[i] = (ComponentInfo)m_ObjectGraph.resolveReference( m_ComponentRef[i] );
                if( m_ComponentInfo[i] != null )
                {
                    m_ComponentInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_ComponentInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " + 
                        "Object graph contains bad ComponentRef " +
                        Trace.bytesToString(m_ComponentRef[i].getRawRef());
                    // An unresolved reference goes to standard error as well as to the trace. A
                    // null reference, in the else branch, is only traced.
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " +
                              "Object graph contains a null ComponentRef " );
            }
        }

        // Copy vector into Array
        m_ComponentInfo = new ComponentInfo[ vec.size() ];
        vec.copyInto( m_ComponentInfo );
        // The one vector is shared by every kind, so it has to be emptied here. Otherwise the
        // leftover components would be copied into the controller array, which is sized from the
        // vector and typed for another class, and copyInto would throw ArrayStoreException.
        vec.removeAllElements();

        // Swizzle controllers
        m_ControllerInfo = new ControllerInfo[ m_ControllerRef.length ];
        for( int i = 0; i < m_ControllerInfo.length; i++ )
        {
            if( ! m_ControllerRef[i].isNull() )
            {
                m_ControllerInfo[i] = (ControllerInfo)m_ObjectGraph.resolveReference( m_ControllerRef[i] );
                if( m_ControllerInfo[i] != null )
                {
                    m_ControllerInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_ControllerInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " + 
                        "Object graph contains bad ControllerRef " +
                        Trace.bytesToString(m_ControllerRef[i].getRawRef());
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " + 
                              "Object graph contains a null ControllerRef " );
            }
        }

        // Copy vector into Array
        m_ControllerInfo = new ControllerInfo[ vec.size() ];
        vec.copyInto( m_ControllerInfo );
        vec.removeAllElements();

        // Swizzle drives
        m_DriveInfo = new DriveInfo[ m_DriveRef.length ];
        for( int i = 0; i < m_DriveInfo.length; i++ )
        {
            if( ! m_DriveRef[i].isNull() )
            {
                m_DriveInfo[i] = (DriveInfo)m_ObjectGraph.resolveReference( m_DriveRef[i] );
                if( m_DriveInfo[i] != null )
                {
                    m_DriveInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_DriveInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " + 
                        "Object graph contains bad DriveRef " +
                        Trace.bytesToString(m_DriveRef[i].getRawRef());
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " + 
                              "Object graph contains a null DriveRef " );
            }
        }

        // Copy vector into Array
        m_DriveInfo = new DriveInfo[ vec.size() ];
        vec.copyInto( m_DriveInfo );
        vec.removeAllElements();

        // Swizzle volumes
        m_VolumeInfo = new VolumeInfo[ m_VolumeRef.length ];
        for( int i = 0; i < m_VolumeInfo.length; i++ )
        {
            if( ! m_VolumeRef[i].isNull() )
            {
                m_VolumeInfo[i] = (VolumeInfo)m_ObjectGraph.resolveReference( m_VolumeRef[i] );
                if( m_VolumeInfo[i] != null )
                {
                    m_VolumeInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_VolumeInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " + 
                        "Object graph contains bad VolumeRef " +
                        Trace.bytesToString(m_VolumeRef[i].getRawRef());
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " + 
                              "Object graph contains a null VolumeRef " );
            }
        }

        // Copy vector into Array
        m_VolumeInfo = new VolumeInfo[ vec.size() ];
        vec.copyInto( m_VolumeInfo );
        vec.removeAllElements();

        // Swizzle volume groups
        m_VolumeGroupInfo = new VolumeGroupInfo[ m_VolumeGroupRef.length ];
        for( int i = 0; i < m_VolumeGroupInfo.length; i++ )
        {
            if( ! m_VolumeGroupRef[i].isNull() )
            {
                m_VolumeGroupInfo[i] = (VolumeGroupInfo)m_ObjectGraph.resolveReference( m_VolumeGroupRef[i] );
                if( m_VolumeGroupInfo[i] != null )
                {
                    m_VolumeGroupInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_VolumeGroupInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " + 
                        "Object graph contains bad VolumeGroupRef " +
                        Trace.bytesToString(m_VolumeGroupRef[i].getRawRef());
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " + 
                              "Object graph contains a null VolumeGroupRef " );
            }
        }

        // Copy vector into Array
        m_VolumeGroupInfo = new VolumeGroupInfo[ vec.size() ];
        vec.copyInto( m_VolumeGroupInfo );
        vec.removeAllElements();

        // Swizzle free extents
        m_FreeExtentInfo = new FreeExtentInfo[ m_FreeExtentRef.length ];
        for( int i = 0; i < m_FreeExtentInfo.length; i++ )
        {
            if( ! m_FreeExtentRef[i].isNull() )
            {
                m_FreeExtentInfo[i] = (FreeExtentInfo)m_ObjectGraph.resolveReference( m_FreeExtentRef[i] );
                if( m_FreeExtentInfo[i] != null )
                {
                    m_FreeExtentInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_FreeExtentInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " + 
                        "Object graph contains bad freeExtentRef " +
                        Trace.bytesToString(m_FreeExtentRef[i].getRawRef()); 
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " + 
                              "Object graph contains a null FreeExtentRef " );
            }
        }

        // Copy vector into Array
        m_FreeExtentInfo = new FreeExtentInfo[ vec.size() ];
        vec.copyInto( m_FreeExtentInfo );
        vec.removeAllElements();

        // Swizzle trays
        m_TrayInfo = new TrayInfo[ m_TrayRef.length ];
        for( int i = 0; i < m_TrayInfo.length; i++ )
        {
            if( ! m_TrayRef[i].isNull() )
            {
                m_TrayInfo[i] = (TrayInfo)m_ObjectGraph.resolveReference( m_TrayRef[i] );
                if( m_TrayInfo[i] != null )
                {
                    m_TrayInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_TrayInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " +
                        "Object graph contains bad trayRef " +
                        Trace.bytesToString(m_TrayRef[i].getRawRef());
                    System.err.println( msg );
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " +
                    "Object graph contains a null TrayRef " );
            }
        }

        // Copy vector into Array
        m_TrayInfo = new TrayInfo[ vec.size() ];
        vec.copyInto( m_TrayInfo );
        vec.removeAllElements();


        // Swizzle clusters
        m_ClusterInfo = new ClusterInfo[ m_ClusterRef.length ];
        // This kind and the three after it resolve through the graph argument but still swizzle
        // each resolved object against m_ObjectGraph.
        for( int i = 0; i < m_ClusterRef.length; i++ )
        {
            if( ! m_ClusterRef[i].isNull() )
            {
                m_ClusterInfo[i] = (ClusterInfo)graph.resolveReference( m_ClusterRef[i] );
                if( m_ClusterInfo[i] != null )
                {
                    m_ClusterInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_ClusterInfo[i] );
                }
                else
                {
                    String msg =
                        "**** StorageArrayInfo: " +
                        "Object graph contains bad clusterRef " +
                        Trace.bytesToString(m_ClusterRef[i].getRawRef());
                    System.err.println(msg);
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " +
                    "Object graph contains a null clusterRef " );
            }
        }
        // Copy vector into Array
        m_ClusterInfo = new ClusterInfo[ vec.size() ];
        vec.copyInto( m_ClusterInfo );
        vec.removeAllElements();


        // Swizzle hosts
        m_HostInfo = new HostInfo[ m_HostRef.length ];
        for( int i = 0; i < m_HostRef.length; i++ )
        {
            if( ! m_HostRef[i].isNull() )
            {
                m_HostInfo[i] = (HostInfo)graph.resolveReference( m_HostRef[i] );
                if( m_HostInfo[i] != null )
                {
                    m_HostInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_HostInfo[i] );
                }
                else
                {
                    String msg = 
                        "**** StorageArrayInfo: " +
                        "Object graph contains bad hostRef " +
                        Trace.bytesToString(m_HostRef[i].getRawRef());
                    System.err.println(msg);
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " +
                    "Object graph contains a null hostRef " );
            }
        }
        
        // Copy vector into Array
        m_HostInfo = new HostInfo[ vec.size() ];
        vec.copyInto( m_HostInfo );
        vec.removeAllElements();


        // Swizzle host ports
        m_HostPortInfo = new HostPortInfo[ m_HostPortRef.length ];
        for( int i = 0; i < m_HostPortRef.length; i++ )
        {
            if( ! m_HostPortRef[i].isNull() )
            {
                m_HostPortInfo[i] = (HostPortInfo)graph.resolveReference( m_HostPortRef[i] );
                if( m_HostPortInfo[i] != null )
                {
                    m_HostPortInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_HostPortInfo[i] );
                }
                else
                {
                    String msg = 
                        "**** StorageArrayInfo: " +
                        "Object graph contains bad hostPortRef " +
                        Trace.bytesToString(m_HostPortRef[i].getRawRef());
                    System.err.println(msg);
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " +
                    "Object graph contains a null hostPortRef " );
            }
        }
        
        // Copy vector into Array
        m_HostPortInfo = new HostPortInfo[ vec.size() ];
        vec.copyInto( m_HostPortInfo );
        vec.removeAllElements();


        // Swizzle lunMapping
        m_LunMappingInfo = new LunMappingInfo[ m_LunMappingRef.length ];
        for( int i = 0; i < m_LunMappingRef.length; i++ )
        {
            if( ! m_LunMappingRef[i].isNull() )
            {
                m_LunMappingInfo[i] = (LunMappingInfo)graph.resolveReference( m_LunMappingRef[i] );
                if( m_LunMappingInfo[i] != null )
                {
                    m_LunMappingInfo[i].swizzleReferences( m_ObjectGraph );
                    vec.addElement( m_LunMappingInfo[i] );
                }
                else
                {
                    String msg = 
                        "**** StorageArrayInfo: " +
                        "Object graph contains bad lunMappingRef " +
                        Trace.bytesToString(m_LunMappingRef[i].getRawRef());
                    System.err.println(msg);
                    Trace.println(0, msg);
                }
            }
            else
            {
                Trace.println(0, "**** StorageArrayInfo: " +
                    "Object graph contains a null lunMappingRef " );
            }
        }
        // Copy vector into Array
        m_LunMappingInfo = new LunMappingInfo[ vec.size() ];
        vec.copyInto( m_LunMappingInfo );
        vec.removeAllElements();
    }

    /**
     * Get string representation of this object.
     *
     * @return string representation of this object.
     */
    public String toString() 
    {
        // A fixed string that carries no label, version or reference, so it cannot tell two arrays
        // apart.
        return "StorageArrayInfo";
    }

///////////////////////////////////////////////////////////////////////////////
// DATA
///////////////////////////////////////////////////////////////////////////////


    /**
     * Internal object graph holding the storage array's objects.
     */
    private ObjectGraph m_ObjectGraph = new ObjectGraph();

    /**
     * The MV reference for this object.
     */
    private ManagementObjectReference m_Ref = 
        new ManagementObjectReference();

    /**
     * Array of references that point back to ComponentInfo objects.
     */
    private ManagementObjectReference[] m_ComponentRef;

    /**
     * Array of ComponentInfo objects that represent the hardware 
     * components in the Storage Subsystem. 
     */
    private ComponentInfo[] m_ComponentInfo;

    /**
     * Array of references that point back to ControllerInfo objects.
     */
    private ManagementObjectReference[] m_ControllerRef;

    /**
     * Array of ControllerInfo objects that represent the controllers in the 
     * system.
     */
    private ControllerInfo[] m_ControllerInfo;

    /**
     * Array of references that point back to DriveInfo objects.
     */
    private ManagementObjectReference[] m_DriveRef;

    /**
     * Array of DriveInfo objects that represent the disk drives in the 
     * Storage Subsystem.
     */ 
    private DriveInfo[] m_DriveInfo;

    /**
     * Array of references that point back to VolumeInfo objects.
     */
    private ManagementObjectReference[] m_VolumeRef;

    /**
     * Array of VolumeInfo objects that represent the virtual disks in the 
     * Storage Subsystem.
     */
    private VolumeInfo[] m_VolumeInfo;

    /**
     * Array of references that point back to VolumeGroupInfo objects.
     */
    private ManagementObjectReference[] m_VolumeGroupRef;

    /**
     * Array of VolumeGroupInfo objects that represent the volume groups
     * in the Storage Subsystem.
     */
    private VolumeGroupInfo[] m_VolumeGroupInfo;

    /**
     * Array of references that point back to FreeExtentInfo objects.
     */
    private ManagementObjectReference[] m_FreeExtentRef;

    /**
     * Array of FreeExtentInfo objects that represent the portions of 
     * configured volume groups in the Storage Subsystem that have no 
     * volumes configured upon them.
     */
    private FreeExtentInfo[] m_FreeExtentInfo;

    /**
     * Array of references that point back to TrayInfo objects.
     */
    private ManagementObjectReference[] m_TrayRef;

    /**
     * Array of the TrayInfo objects that represent the trays
     * within the Storage Subsystem.
     */
    private TrayInfo[] m_TrayInfo;
    
    /**
     * Array of references that point back to ClusterInfo objects.
     */
    private ManagementObjectReference[] m_ClusterRef;

    /**
     * Array of ClusterInfo objects stored in the storage array.
     */
    private ClusterInfo[] m_ClusterInfo;

    /**
     * Array of references that point back to HostInfo objects.
     */
    private ManagementObjectReference[] m_HostRef;

    /**
     * Array of HostInfo objects stored in the storage array.
     */
    private HostInfo[] m_HostInfo;
    
    /**
     * Array of references that point back to HostPortInfo objects.
     */
    private ManagementObjectReference[] m_HostPortRef;

    /**
     * Array of host port info objects stored in the storage array.
     */
    private HostPortInfo[] m_HostPortInfo;

    /**
     * Array of references that point back to LunMappingInfo objects.
     */
    private ManagementObjectReference[] m_LunMappingRef;

    /**
     * Array of lun mapping info objects stored in the storage array.
     */
    private LunMappingInfo[] m_LunMappingInfo;

};
