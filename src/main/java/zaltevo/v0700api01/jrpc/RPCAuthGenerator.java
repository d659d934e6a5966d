package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCAuthGenerator -- Authentication Generation interface</b>
 * <p>
 * Provides the credentials attached to outgoing client calls.
 * 
 */

public interface RPCAuthGenerator
{
	/**
	 * Get the initial credential/verifier
	 * <p>
	 * This is used to get the authentication generator to provide whatever info
	 * is necessary to create the initial package of credential/verifier.
	 * 
	 * @return RPCOpaqueAuth which hold the credential information
	 * 
	 * @throws RPCError
	 */
	public RPCOpaqueAuth	getInitialAuthData() throws RPCError;

	/**
	 * Get the final credential/verifier
	 * 
	 * This method is used to get the final version of the credential/verifier
	 * once the rest of the message has been completed.
	 * 
	 * @param data - RPCOpaqueAuth
	 * @param msg - XDRMessageIOV containing the message used to generate the authentication
	 *
	 * @return RPCOpaqueAuth holding the final credential information
	 *
	 * @throws RPCError
	 */
	public RPCOpaqueAuth	getFinalAuthData(RPCOpaqueAuth data, XDRMessageIOV msg) throws RPCError;

}
