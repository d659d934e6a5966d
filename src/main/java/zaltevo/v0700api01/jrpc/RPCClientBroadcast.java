package zaltevo.v0700api01.jrpc;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * <b>RPCClientBroadcast -- Implement RPC Broadcasting</b>
 * <p>
 * This class is used to provide the UDP implementation of broadcasts.
 * RPCBroadcast is responsible for sending a single message to the broadcast
 * address(es) specified by the caller, and processing replies.
 * 
 */

public class RPCClientBroadcast extends RPCClientGeneric
{

	/**
	 * IP Addresses the broadcast is sent to
	 */
	private InetAddress	m_ServerAddresses[];

	/**
	 * UDP port number used by the server
	 */
	private int			m_ServerPort;

	/**
	 * A UDP channel used to perform the actual I/O
	 */
	private UDPChannel	m_Channel;

	/**
	 * Default timeout value
	 */
	private static final int	DEFAULT_TIMEOUT = 25;

	/**
	 * Timeout value used for this call (in millisec)
	 */
	private long				m_Timeout = DEFAULT_TIMEOUT * 1000;

	/**
	 * This instance's transaction identifier.
	 */
	private int					m_Xid;

	/**
	 * Constructor to open a client connection for UDP broadcast messages to be
	 * received by servers on the specified port.
	 * 
	 * @param program - RPC program number which is to be contacted.
	 * @param version - RPC version number which is to be contacted.
	 * @param serverPort - UDP port number which servers are monitoring.
	 * 
	 * @throws RPCError
	 * @throws IOException
	 */

	public RPCClientBroadcast(int program, int version, int serverPort) throws RPCError, IOException
	{
		super(program, version);

		m_ServerPort = serverPort;
		// An initial xid is drawn here; each broadcast draws a fresh one, so a late reply to an
		// earlier broadcast carries a different xid and is rejected.
		m_Xid = getNextXid();

		// Create a UDP stream socket to be used for the broadcast

		m_Channel = new UDPChannel(new DatagramSocket());

		// Set up the broadcast address array.  By default, it will be the general
		// broadcast address (255.255.255.255).  The caller can change this by calling
		// {@link setAddress setAddress} or {@link setAddresses setAddresses}.

		m_ServerAddresses = new InetAddress[1];
		// The default target is the limited broadcast address; setAddress or setAddresses replaces
		// the whole array.
		m_ServerAddresses[0] = InetAddress.getByName("255.255.255.255");
	}

	/**
	 * This is the routine that is called when a normal <i>broadcast call</i>
	 * is to take place.  It takes the parameters given by the caller
	 * (procedure number, arguments and a reply object), builds the message,
	 * broadcasts it, and then wait for replies.  It provides the replies on
	 * the reply handler connection until one timeout interval has passed
	 * since the broadcast was sent.
	 * <p>
	 * @param procedure - int containing the desired procedure number
	 * @param args - XDRType containing the arguments to be supplied to the
	 * 				 procedure
	 * @param reply - XDRType containing the object that will hold the results
	 * 				   of a successful call.
	 * @param handler - RPCBroadcastReplyHandler that provides the IP address
	 * 					of the calling host, plus the output (XDR) object containing
	 * 					the results of the call.
	 * <p>
	 * @exception RPCError is thrown whenever something goes wrong.
	 * <p>
	 * @see RPCBroadcastReplyHandler
	 */

	public synchronized void broadcast(int procedure, XDRType args, XDRType reply, RPCBroadcastReplyHandler handler)
			throws RPCError,
				IOException
	{
		UDPMessageBundle	iomsg;
		boolean				finished = false;
		XDRMessageIOV		request = null;
		Date				timer = null;

		/*
		* Build a request message
		*/

		m_Xid = getNextXid();
		request = buildRequestMsg(procedure, m_Xid, args);

		/*
		* For each of the addresses specified, send the request via the UDP channel.
		*/

		for (int i = 0; i < m_ServerAddresses.length; i++)
		{
			Trace.printf(4, "Sending RPC broadcast to %o\n", m_ServerAddresses[i]);
			// The same encoded request goes to each address unchanged.
			iomsg = new UDPMessageBundle(request, m_ServerAddresses[i], m_ServerPort);
			m_Channel.sendMsg(iomsg);
		}

		/*
		 * Wait for replies to be received.  As they come in, process them from the
		 * mesage and call the handler.
		 */

		timer = new Date();
		// The loop ends only when more than m_Timeout milliseconds have passed since the sends; it
		// does not stop early once replies arrive.
		while (!finished)
		{
			if (m_Timeout > 0)
			{
				Date	t2 = new Date();
				long	elapsed = t2.getTime() - timer.getTime();

				// Otherwise the channel wait is set to the time left plus 1, so it never drops to
				// 0. Example: 25000 with 24990 elapsed gives 11.
				if (elapsed > m_Timeout)	// finished once the full timeout has passed since sending
					finished = true;
				else
					m_Channel.setTimeout((int)(m_Timeout - elapsed) + 1);
			}

			if (! finished)
				try
				{
					// Any failure here is swallowed: a receive timeout, a wrong xid or rejected
					// reply from processReplyMsg, or an exception from the handler. The loop then
					// rechecks the deadline.
					iomsg = m_Channel.receiveMsg();
					Trace.printf(4, "Broadcast reply from %o\n", iomsg.getAddress());
					// The reply is decoded in place and handed to the handler before the next
					// receive overwrites it.
					processReplyMsg(iomsg.getMsg(), m_Xid, reply);
					handler.processReply(iomsg.getAddress(), reply);
				} catch (Exception e)
				{
					// Bad or late replies are ignored; keep waiting for others.
				}
		}
	}

	/**
	 * Close the client channel, making it unavailable for future connections.
	 * 
	 * @throws IOException
	 */

	public void close() throws IOException
	{
		m_Channel.close();
		m_Channel = null;
	}

	/**
	 * Override the finalize() method so that we close the UDP channel
	 * correctly.
	 */

	protected void finalize() throws Throwable
	{

		// close sets m_Channel to null, so the channel is not closed twice.
		if (m_Channel != null) m_Channel.close();
	}

	/**
	 * Get the local address for this client.  Used by servers to discover where a reply
	 * should go after a <i>register callback</i>.
	 * <P>
	 * @return InetAddress containing the local address used to contact the server.
	 */
	
	public InetAddress getLocalAddress()
	{
		return m_Channel.getLocalAddress();
	}

	/**
	 * @param serverAddress The single broadcast address to set.
	 */
	public void setAddress(InetAddress serverAddress)
	{
		m_ServerAddresses = new InetAddress[1];

		m_ServerAddresses[0] = serverAddress;
	}

	/**
	 * @param serverAddresses The broadcast addresses to set.
	 */
	public void setAddresses(InetAddress serverAddresses[])
	{
		// The array is kept by reference, not copied.
		m_ServerAddresses = serverAddresses;
	}

	/**
	 * Set the socket timeout.
	 * <p>
	 * The value is kept here and applied to the channel while
	 * waiting for replies.
	 * <p>
	 * @param seconds - int containing the number of seconds to
	 * 					wait for replies.
	 */
	public void setTimeout(int seconds) throws IOException
	{
		// Save the timeout value locally; a zero timeout is passed
		// down to the underlying socket.

		m_Timeout = seconds * 1000;
		// Only zero is pushed to the channel directly; other values take effect through the
		// remaining-time calculation in broadcast.
		if (seconds == 0) m_Channel.setTimeout(0);
	}

	/**
	 * Not used.  The broadcast implementation is separate from the normal
	 * (single reply) transact().
	 * <p>
	 * @throws RPCError( RPCError.INTERNAL_ERROR)
	 */
	public XDRMessageIOV transact(XDRMessageIOV msg, int xid) throws RPCError,
			IOException
	{
		throw new RPCError(RPCError.INTERNAL_ERROR);
	}
}
