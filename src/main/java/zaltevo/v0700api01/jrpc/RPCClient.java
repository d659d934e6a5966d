package zaltevo.v0700api01.jrpc;

import java.io.IOException;
import java.net.InetAddress;

/**
 * <b>RPCClient -- Implement RPC at the CLIENT side</b>
 * <p>
 * Executes procedure calls on a server, delegating to a TCP or UDP
 * client implementation.
 * 
 */

public class RPCClient
{

	/**
	 * Local reference to a subclass (UDP or TCP) implementation.
	 */
	private RPCClientGeneric	m_Client;

/**
 * Constructor to create a TCP or UDP client connection as defined
 * by the program and version parameters
 * (see {@link RPCClientGeneric#buildRequestMsg buildRequestMsg method}).
 * 
 * @param hostAddr - IP address of the server to contact
 * @param program - RPC program number (must be valid at server)
 * @param version - RPC version number (must be valid at server)
 * @param serverPort - port number to be used
 * @param useTCP - flag set to <code>true</code> if TCP is to be used, otherwise UDP
 * 
 * @throws RPCError
 * @throws IOException
 */

	public RPCClient(InetAddress hostAddr, int program, int version, int serverPort, boolean useTCP)
			throws RPCError,
				IOException
	{
		super();

		// The TCP client connects to the server inside its constructor, so an unreachable host
		// fails here with IOException; the UDP client only opens a local datagram socket.
		if (useTCP)
			m_Client = new RPCClientTCP(hostAddr, program, version, serverPort);
		else
			m_Client = new RPCClientUDP(hostAddr, program, version, serverPort);
	}

	/**
	 * Executes the call on the host specified when this instance of RPCClient
	 * was opened.
	 * <p>
	 * This method will send the message, wait for a reply, and then return the results
	 * if all protocol, etc. steps work correctly.
	 * <p>
	 * @param proc   - int containing the desired procedure number
	 * @param args   - XDRType containing the procedures arguments
	 * @param result - XDRType that will hold the results returned by the call
	 * 
	 * @throws RPCError
	 * @throws IOException
	 */

	public void call(int proc, XDRType args, XDRType result) throws RPCError, IOException
	{
		// The call is synchronized in the client, so calls on one RPCClient run one at a time.
		m_Client.call(proc, args, result);
	}

	/**
	 * Close the open client channel, making it unavailable for future connection.
	 * 
	 * @throws IOException
	 */

	public void close() throws IOException
	{
		m_Client.close();
		// After close this instance holds no client and cannot be reused.
		m_Client = null;
	}

	/**
	 * Get the local address for this client.  Used by servers to discover where a reply
	 * should go after a <i>register callback</i>.
	 * <P>
	 * @return InetAddress containing the local address used to contact the server.
	 */
	
	public InetAddress getLocalAddress()
	{
		return m_Client.getLocalAddress();
	}

	/**
	 * Set the authentication generator.  This is passed on to the underlying
	 * client instance.
	 * <p>
	 * 
	 * @param authGen - RPCAuthGenerator
	 */
	public void setAuthGenerator(RPCAuthGenerator authGen)
	{
		m_Client.setAuthGenerator(authGen);
	}

	/**
	 * Set the socket timeout (measurement is in seconds).
	 * <p>
	 * 
	 * @param seconds
	 */
	public void setTimeout(int seconds) throws IOException
	{
		// TCP applies the value to the socket at once; UDP keeps it as the overall reply deadline
		// and passes only zero straight to the socket.
		m_Client.setTimeout(seconds);
	}
}
