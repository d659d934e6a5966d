package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.ControllerRef;
import zaltevo.v0700api01.symbol.SAIdentifier;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * This object represents the most basic objects needed to establish 
 * a connection to the controller:  IP addresses and controller reference.
 */
public class DiscoveredController implements Serializable {

    /**
     * The array is kept and returned as passed, so callers share it with this object.
     */
    private InetAddress[] m_InetAddress;
    private ControllerRef m_ControllerRef;
    private SAIdentifier  m_SaId;


    public DiscoveredController(ControllerRef ctlref, SAIdentifier saId,
				InetAddress[] ipaddr) {
	m_ControllerRef = ctlref;
	m_SaId = saId;
	m_InetAddress = ipaddr;
    }


    public ControllerRef getControllerRef() {
	return m_ControllerRef;
    }


    public InetAddress[] getIPAddresses() {
	return m_InetAddress;
    }


    public SAIdentifier getSaId() {
	return m_SaId;
    }


    /**
     * A controller without any IP address is not manageable.
     **/
    public boolean isManageable() {
	boolean result = true;

	// ipaddr must not be null; a null array throws NullPointerException here, while an empty one
	// makes the controller unmanageable.
	if ( m_InetAddress.length < 1 ) {
	    result = false;
	}
	return result;
    }

} // end class DiscoveredController
