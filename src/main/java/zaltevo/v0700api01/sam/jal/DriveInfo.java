/*
 * Wraps a Drive, keeping references to itself, its current volume group and the drive it spares
 * for. swizzleReferences resolves the last two through ObjectGraph.resolveReference into
 * VolumeGroupInfo and DriveInfo objects and swizzles those in turn, so one call walks the linked
 * objects. A reference that does not resolve is reported on standard error and trace, and the
 * field stays null.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.Drive;

public class DriveInfo
    extends zaltevo.v0700api01.symbol.Drive
    implements ManagementObjectVersion {
    
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo;

    private ManagementObjectReference m_VolumeGroupRef;
    private VolumeGroupInfo m_VolumeGroupInfo;

    private ManagementObjectReference m_SparedForDriveRef;
    private DriveInfo m_SparedForDriveInfo;

    public DriveInfo(Drive src) {
	super(src);

	m_Ref = new ManagementObjectReference(src.getDriveRef().getRefToken());
	m_VolumeGroupRef = new ManagementObjectReference(src.getCurrentVolumeGroupRef().getRefToken());
	m_SparedForDriveRef = new ManagementObjectReference(src.getSparedForDriveRef().getRefToken());
    }
    
    public LocationInfo getLocationInfo() {
        return m_LocationInfo;
    }
    public ManagementObjectReference getReference() {
	return m_Ref;
    }
    public DriveInfo getSparedForDriveInfo() {
        return m_SparedForDriveInfo;
    }
    public VolumeGroupInfo getVolumeGroupInfo() {
        return m_VolumeGroupInfo;
    }
    public boolean isRoot() {
	return false;
    }

    public void swizzleReferences(ObjectGraph registry) {
	if (m_LocationInfo == null) {
	    m_LocationInfo = new LocationInfo(this.getPhysicalLocation());
	    m_LocationInfo.swizzleReferences(registry);
	}

	// A null reference means no volume group. Because a failed lookup leaves the field null, each
	// later call tries again and logs again.
	if ((m_VolumeGroupInfo == null) && (!m_VolumeGroupRef.isNull())) {
	    m_VolumeGroupInfo = (VolumeGroupInfo)registry.resolveReference(m_VolumeGroupRef);

	    if (m_VolumeGroupInfo != null) {
	    	m_VolumeGroupInfo.swizzleReferences(registry);
	    } else {
		String err = 
		    new String("**** DriveInfo: ref " + 
			       Trace.bytesToString(m_Ref.getRawRef()) +
			       " contains bad volumeGroupRef " + 
			       Trace.bytesToString(m_VolumeGroupRef.getRawRef()));
		System.err.println(err);
		Trace.println(0, err);
	    }
	}
	
	// The field is set before the recursive swizzle, so if the spared drive links back to this
	// one, the repeat call finds the field set and stops.
	if ((m_SparedForDriveInfo == null) && (!m_SparedForDriveRef.isNull())) {
	    m_SparedForDriveInfo = (DriveInfo)registry.resolveReference(m_SparedForDriveRef);

	    if (m_SparedForDriveInfo != null) {
	    	m_SparedForDriveInfo.swizzleReferences(registry);
	    } else {
		String err = 
		    new String("**** DriveInfo: ref " + 
			       Trace.bytesToString(m_Ref.getRawRef()) +
			       " contains bad sparedForDriveRef " + 
			       Trace.bytesToString(m_SparedForDriveRef.getRawRef()));
		System.err.println(err);
		Trace.println(0, err);
	    }
	}
    }

    public String toString() {
	return "DriveInfo | " + m_Ref + " | " + super.getPhysicalLocation();
    }

} // end class DriveInfo
