package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCMsgConstants -- Set up package-level constants</b>
 * <p>
 * Constants shared by the RPC message classes.
 * 
 */

public interface RPCMsgConstants
{
/**
 * Define which version of the RPC protocol is to be used.
 */
	public static final int	VERSION = 2;
}
