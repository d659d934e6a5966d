/*
 * Wraps a Component with a reference built from its ref token. getLocationInfo returns null until
 * swizzleReferences builds the LocationInfo from the physical location.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.Component;

public class ComponentInfo
    extends Component
    implements ManagementObjectVersion {
    
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo;

    public ComponentInfo(Component src) {
	super(src);

	m_Ref = new ManagementObjectReference(src.getComponentRef().getRefToken());
    }

    public LocationInfo getLocationInfo() {
        return m_LocationInfo;
    }

    public ManagementObjectReference getReference() {
	return m_Ref;
    }

    public boolean isRoot() {
	return false;
    }

    public String toString() {
	return "ComponentInfo | " + m_Ref + " | " + super.getPhysicalLocation();
    }

    public void swizzleReferences(ObjectGraph registry) {
	// Builds the location once; later calls leave it unchanged.
	if (m_LocationInfo == null) {
	    m_LocationInfo = new LocationInfo(this.getPhysicalLocation());
	    m_LocationInfo.swizzleReferences(registry);
	}
    }

} // end class ComponentInfo
