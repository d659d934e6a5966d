package zaltevo.v0700api01.jrpc;

import java.net.InetAddress;

/**
 * Reply handler for broadcasts.  This provides the caller with the
 * IP address of the device that responded to the broadcast, as well
 * as the result of that call.
 * 
 */

public interface RPCBroadcastReplyHandler
{
	/**
	 * The same reply object is refilled for each responding host.
	 */
	public void processReply(InetAddress hostAddr, XDRType reply);
}
