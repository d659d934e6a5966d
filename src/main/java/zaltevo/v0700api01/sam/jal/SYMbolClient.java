/*
 * Manages RPC connections to one controller and runs management procedures on it.
 * dispatchOperation takes one of at most three reservations. It then reuses an idle connection or
 * opens a new one through createConnection, trying the controller's addresses in list order, and
 * issues the call. Afterwards it returns the connection to the idle pool and releases the
 * reservation. createConnection binds to the controller and reads its storage-array info, tracking
 * boot time and the management class name. A change of that name sets a flag that makes later
 * dispatches fail. The reservation count, idle pool and address list are shared between threads
 * and changed under this object's monitor.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.RPCNullAuthGenerator;
import zaltevo.v0700api01.jrpc.XDRType;
import zaltevo.v0700api01.jrpc.XDRvoid;
import zaltevo.v0700api01.symbol.ControllerDescriptor;
import zaltevo.v0700api01.symbol.ControllerRef;
import zaltevo.v0700api01.symbol.ProcedureTimeout;
import zaltevo.v0700api01.symbol.ReturnCode;
import zaltevo.v0700api01.symbol.ReturnCodeWithRef;
import zaltevo.v0700api01.symbol.SAIdentifier;
import zaltevo.v0700api01.symbol.SAInfo;
import zaltevo.v0700api01.symbol.SYMbolAPIClientV1;
import zaltevo.v0700api01.symbol.SYMbolAuthGenerator;

import java.io.IOException;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SYMbolClient {
    private static final int DEFAULT_SOCKET_TIMEOUT = 40;
    private static final int NINETY_SEC_SOCKET_TIMEOUT = 90;
    private static final int TWO_MIN_SOCKET_TIMEOUT = 120;
    private static final int THREE_MIN_SOCKET_TIMEOUT = 180;
    /**
     * Milliseconds createConnection waits for ConnectThread to produce a connection before
     * treating the address as unreachable; 30000 is thirty seconds.
     */
    private static final long CONNECTION_TIMEOUT = 30000L;
    /**
     * Upper bound on concurrent dispatchOperation calls for this controller, enforced by
     * acquireReservation and releaseReservation.
     */
    private static final int MAX_CONNECTIONS = 3;

    /**
     * Management class name from the first successful getSAInfo; later connections are compared
     * against it.
     */
    private String m_ManagementClassName;
    private ControllerRef m_ControllerRef;
    private ControllerDescriptor m_ControllerDescriptor;
    /**
     * Candidate addresses in the order they were added; dispatchOperation tries them front to
     * back, and addInetAddresses keeps them free of duplicates.
     */
    private Vector m_InetAddressList;
    /**
     * Connected clients not currently in use, taken from the front and appended at the back, so
     * the oldest idle connection is reused first.
     */
    private Vector m_IdleConnections;
    private RPCNullAuthGenerator m_RpcNullAuthGenerator;
    /**
     * Count of dispatches in progress; acquireReservation holds it at or below MAX_CONNECTIONS.
     */
    private int m_CurrentReservations;
    private String m_ClientName;
    /**
     * Controller boot time in seconds as last read from SAInfo; it starts at zero, so the first
     * connection logs a reboot whenever the controller reports a non-zero time.
     */
    private long m_BootTime;
    private SimpleDateFormat m_SimpleDateFormat;
    /**
     * Once set, dispatchOperation refuses every call; nothing in this class clears it.
     */
    private boolean m_ManagementClassMismatch = false;
    private ProcedureTimeout m_ProcedureTimeout;

    public SYMbolClient(DiscoveredController ctrl) {
        m_ControllerRef = ctrl.getControllerRef();
        byte[] refToken = m_ControllerRef.getRefToken();
        // The trace name uses the last byte of the ref token as a signed Java byte, so 0x05 gives
        // SYMbolClient-5 and 0xFF gives SYMbolClient--1.
        m_ClientName = new StringBuffer("SYMbolClient-").append(Integer.toString(refToken[refToken.length - 1])).toString();

        InetAddress[] ipAddresses = ctrl.getIPAddresses();
        m_InetAddressList = new Vector(ipAddresses.length);
        // Goes through addInetAddresses so duplicate addresses reported by discovery are dropped;
        // the Vector must exist before this call.
        addInetAddresses(ipAddresses);

        m_RpcNullAuthGenerator = new RPCNullAuthGenerator();
        m_IdleConnections = new Vector();

        m_ControllerDescriptor = new ControllerDescriptor();
        // This descriptor is sent with bindToController on every new connection to identify the
        // controller and its storage array.
        m_ControllerDescriptor.setControllerRef(m_ControllerRef);
        m_ControllerDescriptor.setSaId(ctrl.getSaId());

        new SimpleDateFormat();
        m_SimpleDateFormat = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        m_ProcedureTimeout = new ProcedureTimeout();
    }

    /**
     * Blocks until fewer than MAX_CONNECTIONS reservations are held, then takes one. wait releases
     * the monitor so releaseReservation can run. An interrupt is absorbed and the count rechecked,
     * so the thread keeps waiting rather than giving up.
     */
    private synchronized void acquireReservation() {
        while (true) {
            if (m_CurrentReservations < MAX_CONNECTIONS) {
                m_CurrentReservations++;

                Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" acquired reservation (").append(m_CurrentReservations).append(")").toString());
                return;
            } 

            try {
                Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" waiting for reservation").toString());

                wait();

                Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" returned from wait").toString());
            } catch (InterruptedException e) {}
        }
    }

    /**
     * Appends each address that is not already present, comparing with InetAddress.equals in a
     * linear scan, and keeps the order of first appearance. A repeat within the same array is also
     * dropped, because its earlier copy has already been appended.
     */
    public synchronized void addInetAddresses(InetAddress[] addresses) {
        Enumeration e = null;
        boolean found = false;

        for (int i = 0; i < addresses.length; i++) {
            e = m_InetAddressList.elements();
            found = false;

            while (e.hasMoreElements()) {
                if (((InetAddress) e.nextElement()).equals(addresses[i])) {
                    found = true;

                    break;
                }
            }

            if (found) {
                Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" ").append(addresses[i]).append(" already in potential path list.").toString());
            } else {
                Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" placing ").append(addresses[i]).append(" in potential path list.").toString());

                m_InetAddressList.addElement(addresses[i]);
            }
        }
    }

    /**
     * Close failures are ignored so they do not replace the exception the caller is handling.
     */
    private void closeConnection(SYMbolAPIClientV1 rpcClient) {
        Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" closing connection").toString());
        try {
            rpcClient.close();
        } catch (Exception e) {}
    }

    /**
     * Closes only pooled idle connections; a connection held by a running dispatch is not in the
     * pool and stays open until that dispatch closes or returns it.
     */
    public void closeManagementPaths() {
        SYMbolAPIClientV1 rpcClient = null;

        while ((rpcClient = dequeueIdleConnection()) != null) {
            closeConnection(rpcClient);
        }
    }

    /**
     * Opens a connection to addr, binds it to this controller with null auth, and fills saInfo
     * through getSAInfo. An unreachable address raises ManagementOperationFailedException, which
     * dispatchOperation uses to move on to the next address. Bind or RPC failures close the
     * connection and rethrow.
     */
    private SYMbolAPIClientV1 createConnection(InetAddress addr, SAInfo saInfo) throws RPCError, IOException, ManagementOperationFailedException {
        SYMbolAPIClientV1 rpcSYMbolClient = null;
        ConnectThread connectThread = null;
        long bootTime = 0L;
        String currentManagementClassName = null;
        ReturnCode bindReturnCode = null;

        connectThread = new ConnectThread(addr);

        String name = connectThread.getName();

        try {
            // Keeps the default thread name's suffix from its last hyphen, so Thread-7 becomes
            // ConnectThread-7; a SecurityException just leaves the default name.
            connectThread.setName(new StringBuffer("ConnectThread").append(name.substring(name.lastIndexOf("-"))).toString());
        } catch (SecurityException e) {}

        Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" created new ConnectThread").toString());

        connectThread.start();

        Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" started running the ConnectThread").toString());

        // Null means no connection was made within CONNECTION_TIMEOUT.
        rpcSYMbolClient = connectThread.waitForConnection(CONNECTION_TIMEOUT);

        if (rpcSYMbolClient == null) {
            Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" waitForConnection() returned null").toString());

            throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE));
        }

        Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" connected to ").append(addr).toString());
        try {
            // Each procedure has its own timeout from m_ProcedureTimeout, so it is set again
            // before every call on this connection.
            rpcSYMbolClient.setTimeout(m_ProcedureTimeout.getProcTimeout(SYMbolAPIClientV1.PROC_bindToController));
            bindReturnCode = new ReturnCode();

            rpcSYMbolClient.setAuthGenerator(m_RpcNullAuthGenerator);
            rpcSYMbolClient.call(SYMbolAPIClientV1.PROC_bindToController, m_ControllerDescriptor, bindReturnCode);

            if (bindReturnCode.getValue() != ReturnCode.RETCODE_OK) {
                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" bindToController failed, ReturnCode=").append(bindReturnCode.getValue()).append(", ControllerRef=").append(Trace.bytesToString(m_ControllerRef.getRefToken())).toString());

                // Raised as IOException so the catch below closes the connection before the error
                // reaches the caller.
                throw new IOException("bindToController failed");
            }

            Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" issuing RPC command ").append(SYMbolAPIClientV1.PROC_getSAInfo).toString());

            rpcSYMbolClient.setTimeout(m_ProcedureTimeout.getProcTimeout(SYMbolAPIClientV1.PROC_getSAInfo));
            rpcSYMbolClient.call(SYMbolAPIClientV1.PROC_getSAInfo, new XDRvoid(), saInfo);

            Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" RPC command ").append(SYMbolAPIClientV1.PROC_getSAInfo).append(" returned").toString());

            bootTime = saInfo.getBootTime();

            // Boot time is in seconds, hence the factor 1000 for Date: 1000000 seconds becomes
            // 1000000000 ms.
            if (bootTime != m_BootTime) {
                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" Controller rebooted: RTC time ").append(m_SimpleDateFormat.format(new Date(bootTime * 1000L))).toString());

                m_BootTime = bootTime;
            }

            currentManagementClassName = saInfo.getManagementClassName();

            // The first name seen becomes the reference, so the first connection cannot report a
            // mismatch.
            if (m_ManagementClassName == null) {
                m_ManagementClassName = currentManagementClassName;
            }

            // A different name replaces the reference and sets the mismatch flag, which blocks all
            // later dispatches.
            if (!currentManagementClassName.equals(m_ManagementClassName)) {
                m_ManagementClassName = currentManagementClassName;
                m_ManagementClassMismatch = true;

                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" Controller management class has changed to ").append(currentManagementClassName).toString());
            }
        } catch (IOException e) {
            closeConnection(rpcSYMbolClient);
            throw e;
        } catch (RPCError e) {
            closeConnection(rpcSYMbolClient);
            throw e;
        }
            
        return rpcSYMbolClient;
    }

    /**
     * Removes and returns the oldest idle connection, or null when the pool is empty.
     */
    private synchronized SYMbolAPIClientV1 dequeueIdleConnection() {
        SYMbolAPIClientV1 rpcClient = null;

        if (m_IdleConnections.isEmpty()) {
            rpcClient = null;
        } else {
            rpcClient = (SYMbolAPIClientV1) m_IdleConnections.elementAt(0);

            m_IdleConnections.removeElementAt(0);
        }

        return rpcClient;
    }

    /**
     * Runs one procedure with failover. Each pass of the outer loop uses an idle connection if
     * there is one. Otherwise it connects to the next untried address from a private copy of the
     * address list. IOException or RPCError closes the connection used and loops, so the call is
     * retried until it succeeds or every address has been tried once for this call. Reply codes
     * other than OK and IMAGE_TRANSFERRED become ManagementOperationFailedException.
     */
    public void dispatchOperation(int procedureNumber, XDRType callData, XDRType replyData, boolean needsSecureTransaction, long configNumberShadow, SAIdentifier saId, String userData) throws ManagementOperationFailedException {
        int replyCode = 0;
        SYMbolAPIClientV1 rpcSYMbolClient = null;
        long startTime = 0L;
        InetAddress addr = null;
        SYMbolAuthGenerator SYMbolAuthGenerator = null;

        // Checked before reserving, so a known mismatch fails without waiting for a slot.
        if (m_ManagementClassMismatch) {
            throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH), m_ManagementClassName);
        }

        acquireReservation();

        // Each call works through its own copy; addresses removed below stay in the shared list
        // for later calls.
        Vector localInetAddressList = (Vector) m_InetAddressList.clone();

        while (true) {
            try {
                while (true) {
                    rpcSYMbolClient = dequeueIdleConnection();

                    if (rpcSYMbolClient != null) {
                        break;
                    }

                    // Every address has been tried for this call, so the reservation is given back
                    // before failing.
                    if (localInetAddressList.isEmpty()) {
                        releaseReservation();
                        Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" exiting redundant dispatch loop after repeated failures.").toString());

                        throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE));
                    }

                    addr = (InetAddress) localInetAddressList.firstElement();
                    localInetAddressList.removeElementAt(0);
                    Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" trying to activate ").append(addr).append(".").toString());

                    // Procedure 43 is already issued while connecting, so its reply is filled in by createConnection
                    if (procedureNumber == SYMbolAPIClientV1.PROC_getSAInfo) {
                        try {
                            // replyData must be an SAInfo on this path, since createConnection
                            // writes the controller's answer straight into it.
                            rpcSYMbolClient = createConnection(addr, (SAInfo) replyData);
                        } catch (ManagementOperationFailedException e) {
                            // Address unreachable: go back to the pool check, then on to the next
                            // address.
                            continue;
                        }

                        if (m_ManagementClassMismatch) {
                            closeConnection(rpcSYMbolClient);
                            releaseReservation();

                            throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH), m_ManagementClassName);
                        }

                        // The new connection goes to the idle pool rather than being closed, so a
                        // later dispatch can reuse it.
                        enqueueIdleConnection(rpcSYMbolClient);

                        releaseReservation();
                        return;
                    }

                    try {
                        // A throwaway SAInfo receives the connection-time answer; only the bind
                        // and the class check matter here.
                        rpcSYMbolClient = createConnection(addr, new SAInfo());
                    } catch (ManagementOperationFailedException e) {
                        continue;
                    }

                    // createConnection may have just set the flag; the connection is closed and
                    // the reservation returned before failing.
                    if (m_ManagementClassMismatch) {
                        closeConnection(rpcSYMbolClient);
                        releaseReservation();

                        throw new ManagementOperationFailedException(new JALReturnCode(JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH), m_ManagementClassName);
                    }

                    break;
                }

                // Secure calls get an authenticator built from this connection's local address,
                // the storage-array id, the configuration generation and the password in userData;
                // other calls use null auth. The generator is set on every call because a reused
                // connection still carries the previous call's generator.
                if (needsSecureTransaction) {
                    SYMbolAuthGenerator = new SYMbolAuthGenerator(rpcSYMbolClient.getLocalAddress(), saId);
                    SYMbolAuthGenerator.setConfigGeneration(configNumberShadow);
                    SYMbolAuthGenerator.setPassword(userData);
                    rpcSYMbolClient.setAuthGenerator(SYMbolAuthGenerator);
                } else {
                    rpcSYMbolClient.setAuthGenerator(m_RpcNullAuthGenerator);
                }

                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" issuing RPC command ").append(procedureNumber).append(" to ").append(Trace.bytesToString(m_ControllerRef.getRefToken())).toString());

                startTime = System.currentTimeMillis();

                rpcSYMbolClient.setTimeout(m_ProcedureTimeout.getProcTimeout(procedureNumber));
                rpcSYMbolClient.call(procedureNumber, callData, replyData);

                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" RPC command ").append(procedureNumber).append(" returned... It took ").append(System.currentTimeMillis() - startTime).append(" ms").toString());

                // Returned to the pool before the reply code is checked, so a controller-level
                // error still leaves the connection reusable.
                enqueueIdleConnection(rpcSYMbolClient);

                // Only replies that carry a return code are checked; other reply types count as
                // success once the call returns.
                if ((replyData instanceof ReturnCode) || (replyData instanceof ReturnCodeWithRef)) {
                    if (replyData instanceof ReturnCodeWithRef) {
                        replyCode = ((ReturnCodeWithRef) replyData).getReturnCode().getValue();
                    } else {
                        replyCode = ((ReturnCode) replyData).getValue();
                    }

                    // IMAGE_TRANSFERRED counts as success along with OK.
                    if ((replyCode != ReturnCode.RETCODE_OK) && (replyCode != ReturnCode.RETCODE_IMAGE_TRANSFERRED)) {
                        releaseReservation();

                        Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" RPC command ").append(procedureNumber).append(" returned error code ").append(replyCode).toString());

                        throw new ManagementOperationFailedException(new JALReturnCode(replyCode));
                    }
                }

                releaseReservation();
                return;
            } catch (IOException e) {
                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" RPC command ").append(procedureNumber).append(" threw IOException: ").append(e.getMessage()).toString());

                Trace.printStackTrace(1, e);
            } catch (RPCError e) {
                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" RPC command ").append(procedureNumber).append(" threw RPCError: ").append(e.getMessage()).toString());

                Trace.printStackTrace(1, e);

                // A timeout also closes every idle connection, so the retry opens a fresh one
                // instead of reusing another pooled connection.
                if (e.getMessage().equals("TIMEOUT")) {
                    closeManagementPaths();
                }
            } catch (RuntimeException e) {
                Trace.println(0, new StringBuffer(String.valueOf(m_ClientName)).append(" RPC command ").append(procedureNumber).append(" threw RuntimeException: ").append(e.getMessage()).toString());

                Trace.printStackTrace(1, e);

                if (rpcSYMbolClient != null) {
                    closeConnection(rpcSYMbolClient);
                }

                releaseReservation();

                throw e;
            }
            // Reached only after IOException or RPCError. The variable is still null when
            // createConnection itself failed, because that method closes its own connection.
            if (rpcSYMbolClient != null) {
                closeConnection(rpcSYMbolClient);
            }
        }
    }

    /**
     * Appends at the back, which keeps the pool's oldest-first order.
     */
    private synchronized void enqueueIdleConnection(SYMbolAPIClientV1 rpcSYMbolClient) {
        m_IdleConnections.addElement(rpcSYMbolClient);
    }

    public ControllerRef getControllerRef() {
        return m_ControllerRef;
    }

    /**
     * Decrements the count and wakes every thread waiting in acquireReservation. Each woken thread
     * rechecks the limit, so only as many proceed as there are free slots.
     */
    private synchronized void releaseReservation() {
        Trace.println(1, new StringBuffer(String.valueOf(m_ClientName)).append(" releasing reservation (").append(m_CurrentReservations).append(")").toString());
        m_CurrentReservations--;

        notifyAll();
        Thread.yield();
    }

    /**
     * True when ref equals this client's ControllerRef, judged by ref.equals.
     */
    public boolean runsOn(ManagementObjectReference ref) {
        return ref.equals(m_ControllerRef);
    }
}
