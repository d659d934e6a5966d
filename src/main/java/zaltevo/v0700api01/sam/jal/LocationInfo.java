package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.Location;

/**
 * Java equivalent of a leaf node in the manamgement information object graph.
 * This class in turn derives from <code>zaltevo.v0700api01.symbol.Location</code><br><br>
 *
 * @see zaltevo.v0700api01.symbol.Location
 */

/* LocationInfo represents a leaf node in the Management Information object graph so it will not have any children. */
public class LocationInfo extends Location implements ManagementObjectVersion
{

    /**
     * Only the tray ref is wrapped here. m_TrayInfo stays null until swizzleReferences resolves
     * it.
     */
    public LocationInfo(Location location) {
        super(location);

        m_TrayRef = new ManagementObjectReference(location.getTrayRef().getRefToken());
    }

	/**
	 * Returns the reference of this object 
	 * @return ManagementObjectReference reference of this object
	 */
	public ManagementObjectReference getReference() {
        return m_Ref;
    }

	/**
	 * Return the parent tray of this location
     * @return TrayInfo  parent TrayInfo of this location
     */
    public TrayInfo  getTrayInfo() {
        return m_TrayInfo;
    }

	/**
	 * LocationInfo is not root of the tree; always <code>false</code>
	 * @return boolean <code>false</code>
	 */
    public boolean isRoot() {
        return false;
    }

	/**
	 * swizzles the tray references for this object
	 * @param object_graph object graph to be searched for referred tray
	 */
    public void swizzleReferences(ObjectGraph object_graph) {
        // Once resolved, later calls return at once, so each location resolves its tray a single
        // time.
        if (m_TrayInfo != null)
            return;

        TrayInfo tray_info  = null;

        // An all-zero tray ref means no tray, and getTrayInfo() keeps returning null.
        if (m_TrayRef.isNull()) {
            return;
        }

        tray_info = (TrayInfo) (object_graph.resolveReference(m_TrayRef));

        if (tray_info != null) {
            m_TrayInfo = tray_info;
            // Swizzling the tray resolves the rest of the chain above it.
            m_TrayInfo.swizzleReferences(object_graph);
        } else {
            // report the bad reference
            String error_str = new String("**** LocationInfo: slot " + getSlot() + " contains bad trayRef "
                                            + Trace.bytesToString(m_TrayRef.getRawRef()));
            // Reported only. m_TrayInfo stays null, so the next call retries.
            System.err.println(error_str);
            Trace.println(0, error_str);
        }
    }

    public String toString() {
        return "LocationInfo";
    }

   private     ManagementObjectReference       m_Ref; 
    private     ManagementObjectReference       m_TrayRef; 
    private     TrayInfo                        m_TrayInfo; 
 

}
