/*
 * Wraps a FreeExtent with its own reference and that of its volume group. swizzleReferences
 * resolves the volume group reference into a VolumeGroupInfo and swizzles that too.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.FreeExtent;

public class FreeExtentInfo
    extends zaltevo.v0700api01.symbol.FreeExtent
    implements ManagementObjectVersion {
    
    private ManagementObjectReference m_Ref;

    private ManagementObjectReference m_VolumeGroupRef;
    private VolumeGroupInfo m_VolumeGroupInfo;

    public FreeExtentInfo(FreeExtent src) {
	super(src);

	m_Ref = new ManagementObjectReference(src.getFreeExtentRef().getRefToken());
	m_VolumeGroupRef = new ManagementObjectReference(src.getVolumeGroupRef().getRefToken());
    }
    
    public ManagementObjectReference getReference() {
	return m_Ref;
    }

    public VolumeGroupInfo getVolumeGroupInfo() {
        return m_VolumeGroupInfo;
    }

    public boolean isRoot() {
	return false;
    }

    public void swizzleReferences(ObjectGraph registry) {
	// Returns early when the group is already resolved or the reference is null. A failed lookup
	// leaves the field null, so later calls retry it and log the bad reference again.
	if (m_VolumeGroupInfo != null) return;

	if (m_VolumeGroupRef.isNull()) {
	    return;
	}
	
	m_VolumeGroupInfo = (VolumeGroupInfo)registry.resolveReference(m_VolumeGroupRef);
	
	if (m_VolumeGroupInfo != null) {
	    m_VolumeGroupInfo.swizzleReferences(registry);
	} else {
	    String err = 
		new String("**** FreeExtentInfo: ref " + 
			   Trace.bytesToString(m_Ref.getRawRef()) +
			   " contains bad volumeGroupRef " + 
			   Trace.bytesToString(m_VolumeGroupRef.getRawRef()));
	    System.err.println(err);
	    Trace.println(0, err);
	}
    }

    /**
     * Identifies the extent by sector offset, since the text shows no physical location.
     */
    public String toString() {
	return "FreeExtentInfo | " + m_Ref + " | offset=" + super.getSectorOffset();
    }

} // end class FreeExtentInfo
