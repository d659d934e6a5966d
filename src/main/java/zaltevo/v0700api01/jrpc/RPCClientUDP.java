package zaltevo.v0700api01.jrpc;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * <b>RPCClientUDP -- Implement RPC Client UDP</b>
 * <p>
 * This is the UDP implementation of the Client (connection);
 * called by RPCClient when a normal (UDP) connection is to be
 * created.
 * 
 */

class RPCClientUDP extends RPCClientGeneric
{

	/**
	 * IP Address of the server to be contacted
	 */
	private InetAddress	m_ServerAddress;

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
	 * Constructor to open a client connection to the 
	 * the specified host (as defined by the program, version
	 * and given connection port).
	 * <p>
	 * @param hostAddr  - InetAddress of the the host to be called
	 * @param program   - int containing the RPC program number
	 * @param version   - int containing the RPC version number
	 * @param serverPort - int containing the UDP port number where the server is listening
	 * 
	 * <p>
	 * @throws RPCError
	 * @throws IOException
	 */

	RPCClientUDP(InetAddress hostAddr, int program, int version, int serverPort)
			throws RPCError,
				IOException
	{
		super(program, version);

		// Save the port number and remote host, and create the UDP channel.

		m_ServerAddress = hostAddr;
		m_ServerPort = serverPort;
		// An unbound DatagramSocket takes any free local port; the server address is supplied with
		// each message rather than by connecting.
		m_Channel = new UDPChannel(new DatagramSocket());
	}

	/**
	 * Close the UDP channel, making it unavailable for future calls.
	 * 
	 * @throws IOException
	 */
	public void close() throws IOException
	{
		m_Channel.close();
		// Cleared so finalize does not close the channel again.
		m_Channel = null;
	}

	/**
	 * Extracts the xid (in network byte order) from the first buffer of
	 * an incoming message.
	 * <p>
	 * @param msg - XDRMessageIOV containing the message to be decoded
	 * <p>
	 * @return integer xid value, or -1 if the buffer is too short
	 */

	private int fetchXid(XDRMessageIOV msg)
	{
		int		retval;
		byte	head[] = msg.getBuffer(0);

		if (head.length < 4)
			retval = -1;
		else
		{
			// Bytes are masked with 0xff because Java bytes are signed; without the mask a byte
			// such as 0x80 would sign-extend and set the upper bits. Example: 00 00 01 02 gives
			// 258.
			retval = (head[0] & 0xff) << 24;
			retval |= (head[1] & 0xff) << 16;
			retval |= (head[2] & 0xff) << 8;
			retval |= (head[3] & 0xff);
		}
		return retval;
	}

	/**
	 * Override the finalize() method so that we close the UDP channel
	 * correctly.
	 */

	protected void finalize() throws Throwable
	{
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
	 * Set the socket timeout value.  This will be saved so that it can
	 * be reused when <code>transact</code> loops waiting for replies.
	 */
	public void setTimeout(int seconds) throws IOException
	{
		// Save the timeout value locally; a zero timeout is passed
		// down to the underlying socket.

		m_Timeout = seconds * 1000;

		// Other values only set the deadline kept by transact.
		if (seconds == 0) m_Channel.setTimeout(0);
	}

	/**
	 * This is the core routine that sends and receives messages over
	 * the UDP channel.  It sends the message provided by the caller and then
	 * waits for (and return) the response, blocking until the reply arrives
	 * (or the timeout value is reached).
	 * <p>
	 * @param msg - the XDRMessage to be sent
	 * @param xid - int containing the incoming xid that will be used
	 * 				to verify the reply.
	 * 
	 * @return XDRMessageIOV containing the returned reply message
	 */

	public XDRMessageIOV transact(XDRMessageIOV msg, int xid)
			throws RPCError,
				IOException
	{
		XDRMessageIOV		retval = null;
		Date				timer;
		UDPMessageBundle	iomsg;
		boolean				finished = false;

		// Build the bundle needed for the message, then send the message
		// across the UDP channel.

		iomsg = new UDPMessageBundle(msg, m_ServerAddress, m_ServerPort);
		// The request is sent once; the loop below only waits and never resends.
		m_Channel.sendMsg(iomsg);

		// Loop, attempting to receive the incoming on this xid.  If we have a time
		// out value, keep it in mind as well.

		timer = new Date();
		while (! finished)
		{
			// With m_Timeout at zero or below, no deadline is checked and each receive waits as
			// the channel is set.
			if (m_Timeout > 0)
			{
				Date	t2 = new Date();
				long	elapsed = t2.getTime() - timer.getTime();

				// Exceeding the deadline throws TIMEOUT. Otherwise the channel wait is the time
				// left plus 1, so it never reaches 0. Example: 25000 with 24990 elapsed gives 11.
				if (elapsed > m_Timeout)
					throw new RPCError(RPCError.TIMEOUT);
				else
					m_Channel.setTimeout((int)(m_Timeout - elapsed) + 1);
			}

			retval = m_Channel.receiveMsg().getMsg();
			// Replies carrying another xid, such as late answers to earlier calls, are dropped and
			// waiting resumes.
			if (fetchXid(retval) == xid)
			{
				finished = true;
			} else
				retval = null;
		}

		return retval;
	}
}
