package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCAcceptedReply -- Accepted reply data structure (from RFC 1057)</b>
 * <p>
 * Used to represent all of the accepted fields of a reply message.  Note
 * that that includes the verifier, which is sent back from the server as
 * well as the body (as is the case for all accepted calls).
 * 
 */

public class RPCAcceptedReply implements XDRType, RPCMsgConstants
{
	private RPCAcceptedReplyBody	body;
	private RPCOpaqueAuth			verifier;

/**
 * Standard constructor.
 */
	public RPCAcceptedReply()
	{
		super();
		// Both parts are allocated up front so xdrDecode can fill them in place, and a new reply
		// never holds null parts.
		this.verifier = new RPCOpaqueAuth();
		this.body = new RPCAcceptedReplyBody();
	}

/**
 * Copy constructor.
 */
	public RPCAcceptedReply(RPCAcceptedReply source)
	{
		super();
		// Shares the verifier and body objects with source rather than duplicating them, so a
		// change through either reply shows in both.
		this.verifier = source.verifier;
		this.body = source.body;
	}

	/**
	 * <i>Get the body of this reply</i>
	 * <p>
	 * 
	 * @return RPCAcceptedReplyBody containing the body
	 */
	public RPCAcceptedReplyBody getBody()
	{
		return this.body;
	}

	/**
	 * <i>Get the verifier attached to this message</i>
	 * <p>
	 * 
	 * @return RPCOpaqueAuth containing the verifier
	 */
	public RPCOpaqueAuth getVerifier()
	{
		return this.verifier;
	}

	/**
	 * <i>Set the reply message body</i>
	 * <p>
	 * 
	 * @param body - RPCAcceptedReplyBody containing the body.
	 */
	public void setBody(RPCAcceptedReplyBody body)
	{
		this.body = body;
	}

	/**
	 * <i>Set this messages message verifier</i>
	 * <p>
	 * 
	 * @param verifier - RPCOpaqueAuth containing the verifier.
	 */
	public void setVerifier(RPCOpaqueAuth verifier)
	{
		this.verifier = verifier;
	}

	//***************************************************************
	//							XDRType methods
	//***************************************************************
	/**
	 * Decode the XDR object.
	 * 
	 * @param stream - XDRInputStream to be decoded.
	 * 
	 * @throws RPCError
	 */
	public void xdrDecode(XDRInputStream stream) throws RPCError
	{
		// The verifier comes before the body on the wire; xdrEncode must keep the same order or
		// the stream loses alignment.
		this.verifier.xdrDecode(stream);
		this.body.xdrDecode(stream);
	}

	/**
	 * Encode the XDR object for this object.
	 * 
	 * @param stream - XDROutputStream to be written.
	 * 
	 * @throws RPCError
	 */
	public void xdrEncode(XDROutputStream stream) throws RPCError
	{
		this.verifier.xdrEncode(stream);
		this.body.xdrEncode(stream);
	}
}
