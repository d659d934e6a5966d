package zaltevo.v0700api01.jrpc;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

/**
 * <b>RPCClientGeneric -- Implement RPC at the CLIENT side</b>
 * <p>
 * This is the common implementation of the various client (connection)
 * methods, such as UDP, TCP, etc.
 * <p>
 * 
 */

public abstract class RPCClientGeneric
{

	/**
	 * An offset from the beginning of an outgoing message to the
	 * actual XDR-encoded credentials (where they are to be placed)
	 */
	private static final int	CLIENT_AUTH_OFFSET = 24;
	/**
	 * RPC program number as specified by the application
	 */
	private int m_Program;

	/**
	 * The version number of the program specified above.
	 */
	private int m_Version;

	/**
	 * The next available value to be used for a transaction identifier (xid)
	 * <p>
	 * The default value is based on the time_t value of the current date
	 */
	private int m_NextXid;

	/**
	 * The authentication generator to be used.
	 */
	private RPCAuthGenerator m_AuthGenerator;

	/**
	 * A null verifier
	 */
	private RPCOpaqueAuth m_NullVerifier;

/**
 * Constructor used to finish up basic information and set up the starting
 * value (xid) for transactions.
 * 
 * @param program
 * @param version
 */
	public RPCClientGeneric(int program, int version)
	{
		super();

		this.m_Program = program;
		this.m_Version = version;
		// Starting from the current time in seconds makes a new client unlikely to reuse xids that
		// a previous client sent recently. Milliseconds are divided by 1000 before the cast to
		// int.
		this.m_NextXid = (int)(new Date().getTime() / 1000);
		this.m_AuthGenerator = new RPCNullAuthGenerator();

		m_NullVerifier = new RPCOpaqueAuth();
		// One empty AUTH_NONE verifier is built once and shared by every request this client
		// sends.
		m_NullVerifier.getType().setValue(RPCAuthType.AUTH_NONE);
		m_NullVerifier.setInfo(new byte[0]);
	}

	/**
	 * This is used to create static chunk of the message which can
	 * be encoded into the XDROutputStream and then attached to a new outgoing
	 * message.
	 * 
	 * @param proc - int containing the desired procedure number
	 * @param xid  - int containing the transaction identifier to be used for 
	 * 				 this call.
	 * @param args - XDRType containing the procedures arguments
	 * 
	 * <p>
	 * The basic procedure executed that fills in fields one at a time.
	 * Then, if there are details that the auth generator needs to create the
	 * verifier/credential, it asks it to do so.  Finally, those fields are
	 * written to their offset positions, and the final message is returned
	 * for the caller to use as it desires.
	 */
	
	protected XDRMessageIOV buildRequestMsg(int proc, int xid, XDRType args)
			throws RPCError
	{
		RPCOpaqueAuth		initialCred = null;
		XDROutputStream		outStr = null;
		// The same generator supplies both the initial and the final credential for this message.
		RPCAuthGenerator	ag = m_AuthGenerator;
		RPCOpaqueAuth		finalCred;
		XDRMessageIOV		outMsg;

		/*
		 * Create the base RPC message header.  Since the credential and verifier for the entire
		 * message are contained in the header (and the entire body is needed to generate them)
		 * we have to first write the header with empty/null credentials, and then (after
		 * everything else is in place) go back and write them.  This means we are required
		 * to enter all of the information that we use when creating the credentials.
		 */

		outStr = new XDROutputStream();

		RPCMsg proto_msg = new RPCMsg();

		proto_msg.setXid(xid);

		// Message type 0 is CALL; RPCMsgBody encodes the call part only for this value.
		proto_msg.getBody().getMsgType().setValue(RPCMsgType.CALL);

		proto_msg.getBody().getCallMsg().setRpcVersion(RPCMsgConstants.VERSION);
		proto_msg.getBody().getCallMsg().setProgramNo(this.m_Program);
		proto_msg.getBody().getCallMsg().setVersionNo(this.m_Version);
		proto_msg.getBody().getCallMsg().setProcedure(proc);
		proto_msg.getBody().getCallMsg().setVerifier(this.m_NullVerifier);

		/*
		 * Get the initial credential from the authentication generator.
		 */
		initialCred = ag.getInitialAuthData();
		// Because the final credential is later written at the same offset, it is expected to
		// encode to the same length as this one, so the verifier and arguments stay where they
		// are.
		proto_msg.getBody().getCallMsg().setCredential(initialCred);

		/*
		* Encode the header and arguments, preparatory to sending the message
		*/

		proto_msg.xdrEncode(outStr);
		// Arguments are encoded before the final credential is produced, so the generator sees the
		// full message.
		args.xdrEncode(outStr);

		/*
		 * Now that all of the message contents (except credentials) are represented in the
		 * message, we get the authentication generator to create the credentials.  Then,
		 * position the message to the exact place for credentials to be encoded and then
		 * include it (head) into the outgoing message.
		 */

		outMsg = outStr.getMessage();

		// The generator receives the whole encoded message, including the initial credential bytes
		// it will replace.
		finalCred = ag.getFinalAuthData(initialCred, outMsg);

		// Byte 24 is the start of the credential. The xid, message type, RPC version, program,
		// version and procedure are six 4-byte ints ahead of it.
		outStr.setPosition(CLIENT_AUTH_OFFSET);
		finalCred.xdrEncode(outStr);

		Trace.printf(4, "Sending call message; xid=%d, proc=%d\n", new Integer(xid), new Integer(proc));
		// The dump runs only at trace level 6, so the byte walk is skipped otherwise.
		if (Trace.isTracing(6)) RPCDebug.dumpIOV(6, outMsg);

		return outMsg;
	}

	/**
	 * Executes the call on the host specified when this instance of RPCClient
	 * was opened.
	 * <p>
	 * This method builds the message buffer (by executing buildRequestMsg)
	 * and then passes it down to the <code>transact</code> method implemented
	 * by specific subclasses.
	 * <p>
	 * @param proc   - int containing the desired procedure number
	 * @param args   - XDRType containing the procedures arguments
	 * @param result - XDRType that will hold the results returned by the call
	 * <p>
	 * @see RPCClientGeneric#buildRequestMsg
	 * @see RPCClientUDP#transact
	 * @see RPCClientTCP#transact
	 * 
	 * @throws RPCError
	 * @throws IOException
	 */

	public synchronized void call(int proc, XDRType args, XDRType result) throws RPCError, IOException
	{
		// A fresh xid per call lets processReplyMsg reject replies left over from earlier calls.
		int			xid = getNextXid();
		XDRMessageIOV	inMsg = null;
		XDRMessageIOV	outMsg = null;

		// Build an outgoing message buffer

		outMsg = buildRequestMsg(proc, xid, args);

		// Transact the call.

		inMsg = transact(outMsg, xid);				

		// Process the reply, returning the results of the call

		processReplyMsg(inMsg, xid, result);
	}

	/**
	 * Close this client channel.
	 * <p>
	 * @throws IOException
	 */

	public abstract void	close() throws IOException;

	/**
	 * Get the next transaction identifier (or <i>xid</i>).
	 * <p>
	 * For a client instance, this is a monotonically increasing
	 * serial number assigned to each call, starting from the
	 * current time in seconds.
	 * 
	 * @return int containing the next xid
	 */
	protected synchronized int getNextXid()
	{
		// The current value is returned, then advanced. After Integer.MAX_VALUE the next value
		// wraps to Integer.MIN_VALUE.
		return m_NextXid++;
	}

	/**
	 * Process a reply message (not retrieve it)
	 * <p>
	 * @param replyMsg - XDRMessageIOV containing the reply message/buffer
	 * @param xidExpected - int containing the xid which was previously used in the
	 * 						call.  A reply that does not match this transaction
	 * 						identifier is rejected with a PROTOCOL_ERROR.
	 * @param replyResults - XDRType containing the previously allocated structure/class 
	 * 				   to hold the results.
	 * 
	 * <p>
	 * @throws RPCError
	 */

	protected void processReplyMsg(XDRMessageIOV replyMsg, int xidExpected, XDRType replyResults)
			throws RPCError
	{
		XDRInputStream inStream = null;
		RPCMsg proto_msg = new RPCMsg();

		Trace.printf(4, "Processing reply message for xid=%d\n", new Integer(xidExpected));
		if (Trace.isTracing(5)) RPCDebug.dumpIOV(5, replyMsg);

		// Decode the first parmeters from the message.  Verify that the correct
		// xid came back

		inStream = new XDRInputStream(replyMsg);
		proto_msg.xdrDecode(inStream);

		// The whole header is decoded before the xid is compared, so a malformed reply may fail in
		// decoding first.
		if (proto_msg.getXid() != xidExpected)
			throw new RPCError(RPCError.PROTOCOL_ERROR);

		// Verify that this is a reply message

		if (proto_msg.getBody().getMsgType().getValue() != RPCMsgType.REPLY)
			throw new RPCError(RPCError.PROTOCOL_ERROR);

		/*
		* First, try to resolve/return based on standard states.  Then, if
		* nothing is found, go ahead and try to decode the reply results
		* in a generic way.
		*/

		switch (proto_msg.getBody().getReplyMsg().getStatus().getValue())
		{
			case RPCReplyStatus.MSG_ACCEPTED:
				break;
				
			// Any reply status other than ACCEPTED is reported as REQUEST_REJECTED, and no
			// rejection detail is read.
			default:
				throw new RPCError(RPCError.REQUEST_REJECTED);
		}

		// The status was ACCEPTED; make sure the verifier was NULL
		if (proto_msg.getBody().getReplyMsg().getAcceptedReply().getVerifier().getType().getValue() != RPCAuthType.AUTH_NONE)
			throw new RPCError(RPCError.BAD_VERIFIER);

		// Check based on the actual accepted status
		switch (proto_msg.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().getValue())
		{
			// Results follow the reply header in the same stream, so they are decoded only on
			// SUCCESS and right after the header.
			case RPCAcceptedStatus.SUCCESS:
				replyResults.xdrDecode(inStream);
				break;

			case RPCAcceptedStatus.PROG_UNAVAIL:
				throw new RPCError(RPCError.PROG_UNAVAILABLE);
			// The supported version range decoded for this status is not passed on in the error.
			case RPCAcceptedStatus.PROG_MISMATCH:
				throw new RPCError(RPCError.PROG_MISMATCH);
			case RPCAcceptedStatus.PROC_UNAVAIL:
				throw new RPCError(RPCError.PROC_UNAVAILABLE);
			case RPCAcceptedStatus.GARBAGE_ARGS:
				throw new RPCError(RPCError.ARGS_REJECTED);
			// Every status above 4, and any negative one, maps to SYSTEM_ERROR.
			default:
				throw new RPCError(RPCError.SYSTEM_ERROR);
		}

	}

	/**
	 * Set the authentication generator to be used for the next call
	 * <p>
	 * @param authGen - RPCAuthGenerator to be used
	 */
	synchronized void setAuthGenerator(RPCAuthGenerator authGen)
	{
		// Takes effect from the next request built. Both this method and call are synchronized, so
		// the generator cannot switch in the middle of a call.
		m_AuthGenerator = authGen;
	}

	/**
	 * Returns the local address used by this client.  This
	 * is useful when a callback is going to be done (and the server
	 * needs to know the callback address).
	 * <p>
	 * @return InetAddress of the local client for this connection.
	 */
	public abstract InetAddress getLocalAddress();

	/**
	 * Set the channel timeout value
	 * <p>
	 * @param seconds - int containing the maximum number of seconds
	 * 					to wait on long a socket read will wait.
	 *
	 * <p>
	 * @throws IOException
	 */
	public abstract void	setTimeout(int seconds) throws IOException;

	/**
	 * Perform the actual send and receive of a message.
	 * <P>
	 * This is the central method through which all client/server
	 * communications pass.  It is implemented differently for
	 * UDP, TCP, etc. but the basics of it are the same.
	 * <p>
	 * @param msg - XDRMessageIOV containing the buffer to be sent
	 * 				across the communication medium.
	 *    
	 * @param xid - int containing the transaction identifier for this
	 * 				request/reply exchange.  It is used to synchronize
	 * 				responses, in the event that one comes in from a
	 * 				previous transaction.
	 * <p>
	 * @return XDRMessageIOV containing the full response buffer.
	 *
	 * @throws RPCError
	 * @throws IOException
	 */
	public abstract XDRMessageIOV transact(XDRMessageIOV msg, int xid) throws RPCError, IOException;

}
