/*
 * Wraps a Controller with a reference from its ref token and a LocationInfo built by
 * swizzleReferences.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.Controller;

public class ControllerInfo
    extends zaltevo.v0700api01.symbol.Controller
    implements ManagementObjectVersion {
    
    private ManagementObjectReference m_Ref;
    private LocationInfo m_LocationInfo;

    public ControllerInfo(Controller src) {
	super(src);
        m_Ref = new ManagementObjectReference(src.getControllerRef().getRefToken());
    }
    
    /**
     * Maps slot numbers to letters from A: slot 1 gives "A" and slot 2 gives "B", while slots
     * below 1 give "". swizzleReferences must have run first, or m_LocationInfo is null here.
     */
    public String getControllerSlotName() {
	char ucbase = 'A';
	int pos = m_LocationInfo.getSlot();
	if ( pos < 1 ) {
	    return "";
	}
	return new Character( (char)( ucbase + ( pos - 1 ) ) ).toString();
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
	return "ControllerInfo | " + m_Ref + " | " + super.getPhysicalLocation();
    }

    public void swizzleReferences(ObjectGraph registry) {
	if (m_LocationInfo == null) {
	    m_LocationInfo = new LocationInfo(this.getPhysicalLocation());
	    m_LocationInfo.swizzleReferences(registry);
	}
    }

} // end class ControllerInfo
