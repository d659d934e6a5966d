package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UserAssignedLabel;

/**
 * An object to use to represent a cluster with default mappings.  The children of the
 * fake cluster are built on demand from a StorageArrayInfo object.
 */
class DefaultMappingsCluster implements TopologyElement
{
    /**
     * Built lazily and cached until refresh(). While cached, any info passed later is ignored.
     */
    TopologyElement[] children;
    /**
     * The constructor ignores its info argument and sets only this label.
     */
    UserAssignedLabel label = new UserAssignedLabel();
    LunMappingInfo[] mappings;


    /**
     * Constructor
     */
    public DefaultMappingsCluster( StorageArrayInfo info )
    {
        // Initialize the label
        label.setValue( UnicodeTranslator.getBytes( Resource.getString( "TREE_DEFAULT_CLUSTER" ) ) );
    }


    /**
     * Build the child array
     * @param info - the storage array info
     */
    public void buildChildArray( StorageArrayInfo info )
    {
        // Once built, later calls return the cached array even with a different info.
        if ( children != null )
            return;

        // Generate the child array

        int size = 0;
        int index = 0;

        // Children are SA-controlled clusters, then SA-controlled hosts with no cluster. The first
        // two passes count them so the array is exactly sized: 2 clusters and 3 hosts give 5, with
        // clusters at 0-1 and hosts at 2-4.
        HostInfo[] hosts = info.getHostInfos();
        ClusterInfo[] clusters = info.getClusterInfos();

        for ( int i=0; i<clusters.length; i++ )
            if ( clusters[i].getIsSAControlled() )
                size++;

        for ( int i=0; i<hosts.length; i++ )
            if ( hosts[i].getIsSAControlled() &&
                    hosts[i].getClusterInfo() == null )
                size++;

        children = new TopologyElement[ size ];

        for ( int i=0; i<clusters.length; i++ )
            if ( clusters[i].getIsSAControlled() )
            {
                children[ index ] = clusters[i];
                index++;
            }

        for ( int i=0; i<hosts.length; i++ )
            if ( hosts[i].getIsSAControlled() && hosts[i].getClusterInfo() == null )
            {
                children[ index ] = hosts[i];
                index++;
            }
    }


    /**
     * Get an individual child
     * @param info the StorageArrayInfo object
     * @param index the index into the children array
     * @return the child at index
     */
    public TopologyElement getChild( StorageArrayInfo info, int index )
    {
        buildChildArray( info );

        // No range check; an index outside 0 to getChildCount - 1 throws
        // ArrayIndexOutOfBoundsException.
        return children[ index ];
    }

    /**
     * Get the child count
     * @param info the Storage Array Info object
     * @return the number of children
     */
    public int getChildCount( StorageArrayInfo info )
    {
        buildChildArray( info );

        return children.length;
    }

    /**
     * Get the label
     * @return the label
     */
    public UserAssignedLabel getLabel()
    {
        return label;
    }


    /**
     * Get the Mappings array
     * @param info the storage array info object
     * @return the mappings array
     */
    public LunMappingInfo[] getMappings( StorageArrayInfo info )
    {
        // Build this array if needed:
        if ( mappings == null )
        {
            int mappingsCount = 0;
            int index = 0;
            LunMappingInfo[] tempMappings = info.getLunMappingInfos();

            // Only mappings with no topology element belong to this element. Counting first sizes
            // the array exactly.
            for ( int i=0; i<tempMappings.length; i++ )
                if ( tempMappings[i].getTopologyElement() == null )
                    mappingsCount++;

            mappings = new LunMappingInfo[ mappingsCount ];

            for ( int i=0; i<tempMappings.length; i++ )
                if ( tempMappings[i].getTopologyElement() == null )
                {
                    mappings[ index ] = tempMappings[ i ];
                    index++;
                }
        }

        return mappings;
    }


    /**
     * Get the reference
     * @return the reference ( null )
     */
    public ManagementObjectReference getReference()
    {
        // No management object backs this element, so callers always get null.
        return null;
    }

    /**
     * Whether or not this is a leaf
     * @return false
     */
    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Refresh the object
     */
    public void refresh()
    {
        // Clearing both caches makes the next call rebuild them from the info it is given.
        children = null;
        mappings = null;
    }

}
