package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCMsg -- Description of an RPC message for transmission (from RFC 1057)</b>
 * <p>
 * Used to encode and decode an RPC message.
 * 
 */

public class RPCMsg implements XDRType, RPCMsgConstants
{
	private int	xid;
	private RPCMsgBody	body;

/**
 * Standard constructor.
 */
	public RPCMsg()
	{
		super();
		// The body is allocated here so xdrDecode can fill it in place.
		this.body = new RPCMsgBody();
	}

/**
 * Copy constructor.
 */
	public RPCMsg(RPCMsg source)
	{
		super();
		this.xid = source.xid;
		// The copy shares the body object with source.
		this.body = source.body;
	}

	/**
	 * <i>Get the body of this message</i>
	 * <p>
	 * 
	 * @return RPCMsgBody containing the body of this message.
	 */
	public RPCMsgBody getBody()
	{
		return this.body;
	}

	/**
	 * <i>Get the transaction identifier for this message</i>
	 * <p>
	 * 
	 * @return int containing the transaction identifier of this message.
	 */
	public int getXid()
	{
		return this.xid;
	}

	/**
	 * <i>Set the body for this message</i>
	 * <p>
	 * 
	 * @param body - RPCMsgBody to be assigned to this object.
	 */
	public void setBody(RPCMsgBody body)
	{
		this.body = body;
	}

	/**
	 * <i>Set the transaction identifier for this message</i>
	 * <p>
	 * 
	 * @param xid - int containing the <i>xid</i> for this message.
	 */
	public void setXid(int xid)
	{
		this.xid = xid;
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
		// The xid is the first 4-byte word of every message. RPCClientUDP reads it from the raw
		// bytes before any decoding, so it must stay first.
		this.xid = stream.getInt();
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
		stream.putInt(this.xid);
		this.body.xdrEncode(stream);
	}
}
