package zaltevo.v0700api01.jrpc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * <b>RPCClientTCP -- Implement RPC Client TCP</b>
 * <p>
 * This is the TCP implementation of the Client (connection);
 * called by RPCClient when a TCP connection is to be
 * created.
 * 
 */

class RPCClientTCP extends RPCClientGeneric
{
	/**
	 * Default timeout value (for completion of a RPC call)
	 */
	private static final int	DEFAULT_TIMEOUT = 25;

	/**
	 * The actual I/O channel for the connection
	 */
	private TCPChannel	m_Channel;

	/**
	 * Constructor to open a client connection to the 
	 * the specified host (as defined by the program, version
	 * and given connection port).
	 * <p>
	 * @param hostAddr - IP Address of the device to be called
	 * @param program - RPC Program number
	 * @param version - RPC Version number
	 * @param serverPort - RPC TCP Port number
	 * 
	 * @throws RPCError
	 * @throws IOException
	 */

	RPCClientTCP(InetAddress hostAddr, int program, int version, int serverPort)
			throws RPCError,
				IOException
	{
		super(program, version);
		// Connects before returning, so a constructed client always holds an open channel.
		prepareConnection(hostAddr, serverPort);
	}

	/**
	 * Close the TCP connection, making it unavailable for future calls.
	 * 
	 * @throws IOException
	 */
	public void close() throws IOException
	{
		m_Channel.close();
		// Cleared so finalize does not close the channel a second time.
		m_Channel = null;
	}

	/**
	 * Override the finalize() method so that we close the TCP channel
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
	 * Prepare for connection with a previously allocated host and
	 * port number.
	 * <p>
	 * @param hostAddr - an InetAddress defining the host
	 * @param serverPort - an int containing the TCP port.
	 * <p>
	 * @throws IOException
	 */
	private void prepareConnection(InetAddress hostAddr, int serverPort) throws IOException
	{
		// The Socket constructor connects right away. The 25-second default is applied only after
		// connecting, so it does not bound the connect itself.
		m_Channel = new TCPChannel(new Socket(hostAddr, serverPort));
		this.setTimeout(DEFAULT_TIMEOUT);
	}

	/**
	 * Set the socket timeout.
	 * <p>
	 */
	public void setTimeout(int seconds) throws IOException
	{
		// Unlike UDP, the value goes straight to the channel and bounds each receive.
		m_Channel.setTimeout(seconds);
	}

	/**
	 * This is the core routine that sends and receives messages over
	 * the TCP channel.  It sends the message provided by the caller and then
	 * waits for (and return) the response, blocking until the reply arrives
	 * (or the socket's timeout value is reached).
	 * <p>
	 * @param msg - the XDRMessage to be sent
	 * @param xid - int containing the xid of the call (not checked here).
	 * 
	 * @return XDRMessageIOV containing the returned reply message
	 */

	public XDRMessageIOV transact(XDRMessageIOV msg, int xid) throws RPCError, IOException
	{
		// No xid filtering is done here. The next message read is returned, and processReplyMsg
		// rejects it if its xid differs from the call's.
		XDRMessageIOV		inMsg = null;

		// Send the message across the TCP channel.
		m_Channel.sendMsg(msg);

		// Receive the response into inMsg
		inMsg = m_Channel.receiveMsg();

		return inMsg;
	}
}
