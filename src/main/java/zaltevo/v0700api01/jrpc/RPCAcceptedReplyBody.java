package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCAcceptedReplyBody -- Accepted reply body (from RFC 1057)</b>
 * <p>
 * Describes the body of an accepted message.  Primarily used to return
 * the status of the call.
 * 
 */

public class RPCAcceptedReplyBody implements XDRType, RPCMsgConstants
{
	private RPCAcceptedStatus	status;
	
	// for PROG_MISMATCH
	private RPCVersionRange		versions;
	
/**
 * Standard constructor.
 */
	public RPCAcceptedReplyBody()
	{
		super();

		this.status = new RPCAcceptedStatus();
		// The version range is allocated even when unused, so a PROG_MISMATCH reply can be decoded
		// into it.
		this.versions = new RPCVersionRange();
	}

/**
 * Copy constructor.
 */
	public RPCAcceptedReplyBody(RPCAcceptedReplyBody source)
	{
		super();

		// Shares the status and version objects with source; nothing is duplicated.
		this.status = source.status;
		this.versions = source.versions;
	}

	/**
	 * Get the status of the call
	 * <p>
	 * 
	 * @return RPCAcceptedStatus containing the status of the call.
	 */
	public RPCAcceptedStatus getStatus()
	{
		return this.status;
	}

	/**
	 * Get the supported versions for this call
	 * <p>
	 * 
	 * @return RPCVersionRange containing the version information of the call.
	 */
	public RPCVersionRange getVersions()
	{
		return this.versions;
	}

	/**
	 * Set the status of this call
	 * <p>
	 * 
	 * @param status - RPCAcceptedStatus of the call.
	 * 
	 */
	public void setStatus(RPCAcceptedStatus status)
	{
		this.status = status;
	}

	/**
	 * Set the supported versions for this call  (used to resolve a PROG_MISMATCH)
	 * <p>
	 * 
	 * @param versions - RPCVersionRange to be used.
	 */
	public void setVersions(RPCVersionRange versions)
	{
		this.versions = versions;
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
		this.status.xdrDecode(stream);
		// Only status 2 (PROG_MISMATCH) carries a version range; every other status ends the body
		// after the status word.
		switch (this.status.getValue())
		{
			case RPCAcceptedStatus.PROG_MISMATCH:
				this.versions.xdrDecode(stream);
				break;
			default:
				break;
		}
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
		this.status.xdrEncode(stream);
		// Must test the same status as xdrDecode, or an encoded body and its decoding disagree on
		// length.
		switch (this.status.getValue())
		{
			case RPCAcceptedStatus.PROG_MISMATCH:
				this.versions.xdrEncode(stream);
				break;
			default:
				break;
		}
	}
}
