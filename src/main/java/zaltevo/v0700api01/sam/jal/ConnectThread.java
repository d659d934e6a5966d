package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.symbol.SYMbolAPIClientV1;
import zaltevo.v0700api01.symbol.SYMbolAPIConstants;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Opens the connection on its own thread so the caller can bound how long it waits in
 * waitForConnection().
 */
public class ConnectThread extends Thread {

    InetAddress         m_InetAddress;
    SYMbolAPIClientV1 	m_ManagementPath;
    IOException         m_IOException;
    RPCError            m_RPCError;
    boolean		m_TimeoutOccurred = false;
    boolean		m_ConnectionIsComplete = false;

    
    public ConnectThread(InetAddress inetAddr) {
	/**
	 * The parent thread waits for the connection and is notified
	 * when the connection attempt is complete.
	 */
	m_InetAddress = inetAddr;
    }

    
    /**
     * Synchronized with waitForConnection(), so the timeout flag and the results are read and
     * written under the same monitor.
     */
    private synchronized void connectionComplete() {
	/**
	 * Test to see if timeout occurred - if it did we need to close the connection.
	 */
	if (m_TimeoutOccurred) {
	    Trace.println(1, "ConnectThread - connectionComplete saw timeoutOccurred.");
	    if (m_ManagementPath != null) {
		Trace.println(1, "ConnectThread - connectionComplete closing ManagementPath.");
		try {
		    m_ManagementPath.close();
		} catch (IOException e) {
		    /** nothing more can be done with a connection nobody waits for. */
		}
	    } /** ignore, because m_ManagementPath was not connected. */
	} else {
	    /**
	     * Set connectionIsComplete state and notify parent.
	     */
	    if (m_ManagementPath != null) {
		Trace.println(1, "ConnectThread - Connection is complete");
		m_ConnectionIsComplete = true;
	    }
	    Trace.println(1, "ConnectThread - connectionComplete() getting ready to notify parent");
	    // The parent is woken by notify whether the attempt succeeded or failed;
	    // waitForConnection() then checks the recorded results.
	    notifyAll();
	}
    }

    
    public void run() {
	try {
	    m_ManagementPath = new SYMbolAPIClientV1(m_InetAddress, SYMbolAPIConstants.PORT, true);
	}
	catch (IOException e) {
	    Trace.println(1, "ConnectThread run() caught IOException");
	    m_IOException = e;
	}
	catch (RPCError rpcerror) {
	    Trace.println(1, "ConnectThread run() caught RPCError");
	    m_RPCError = rpcerror;
	}

	connectionComplete();
    }

    
    public synchronized SYMbolAPIClientV1 waitForConnection(long timeout)
	throws RPCError, IOException {

	// Results that already arrived are returned or thrown without waiting.
	if (m_ConnectionIsComplete) {
	    return m_ManagementPath;
	}

	if (m_IOException != null) {
	    throw m_IOException;
	}

	if (m_RPCError != null) {
	    throw m_RPCError;
	}	

	try {
	    Trace.println(1, "ConnectThread - parent waiting for connection");
	    // wait() releases the monitor so connectionComplete() can run and notify; the loop
	    // waits out the rest of the timeout after any other wake-up.
	    long deadline = System.currentTimeMillis() + timeout;
	    for (long left = timeout; left > 0 && !m_ConnectionIsComplete && m_IOException == null && m_RPCError == null; left = deadline - System.currentTimeMillis()) {
		wait(left);
	    }
	    if (m_ConnectionIsComplete) {
		return m_ManagementPath;
	    }
	    Trace.println(1, "ConnectThread - wait exceeded timeout value without a connection");

	    if (m_IOException != null) {
		throw m_IOException;
	    }

	    if (m_RPCError != null) {
		throw m_RPCError;
	    }

	    Trace.println(1, "ConnectThread - set m_TimeoutOccurred = true");
	    // Set under the monitor, so a connection that completes later is closed instead of being
	    // handed over.
	    m_TimeoutOccurred = true;
	    return null;
	} catch (InterruptedException ie) {
	    Trace.println(1, "ConnectThread - waitForConnection was interrupted");

	    /**
	     * Thread was interrupted... Check to see if something useful happened or not.
	     */
	    if (m_IOException != null) {
		throw m_IOException;
	    }

	    if (m_RPCError != null) {
		throw m_RPCError;
	    }

	    if (!m_ConnectionIsComplete) {
		Trace.println(1, "ConnectThread - set m_TimeoutOccurred = true");
		m_TimeoutOccurred = true;
		return null;
	    }
	    return m_ManagementPath;
	}
    }
    

} // end class ConnectThread
