package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCMsgBody -- Body of a message buffer (from RFC 1057)</b>
 * <p>
 * Used to hold the body of an RPC message and to <i>branch</i>
 * to the right case.  Note that the body can either be a <i>call</i> containing
 * a RPCCallMsg or a <i>reply</i> containing a RPCReplyMsg.
 * 
 */

public class RPCMsgBody implements XDRType, RPCMsgConstants
{
	private RPCMsgType	msgType;
	private RPCCallMsg	callMsg;
	private RPCReplyMsg	replyMsg;

/**
 * Standard constructor.
 */
	public RPCMsgBody()
	{
		super();

		this.msgType = new RPCMsgType();
		this.callMsg = new RPCCallMsg();
		// Both the call and the reply parts are always present; msgType alone decides which one is
		// read or written.
		this.replyMsg = new RPCReplyMsg();
	}

/**
 * Copy constructor.
 */
	public RPCMsgBody(RPCMsgBody source)
	{
		super();
		// All three parts are shared with source, not duplicated.
		this.msgType = source.msgType;
		this.callMsg = source.callMsg;
		this.replyMsg = source.replyMsg;
	}

	/**
	 * <i>Get the call message for this message</i>
	 * <p>
	 * 
	 * @return RPCCallMsg containing the call message
	 */
	public RPCCallMsg getCallMsg()
	{
		return this.callMsg;
	}

	/**
	 * <i>Get the type of message</i>
	 * <p>
	 * 
	 * @return RPCMsgType containing the type of message for this entire message
	 */
	public RPCMsgType getMsgType()
	{
		return this.msgType;
	}

	/**
	 * <i>Get the reply message for this message</i>
	 * <p>
	 * 
	 * @return RPCReplyMsg containing the reply message
	 */
	public RPCReplyMsg getReplyMsg()
	{
		return this.replyMsg;
	}

	/**
	 * <i>Set the call message for this RPC message</i>
	 * <p>
	 * 
	 * @param callMsg - RPCCallMsg to be used.
	 */
	public void setCallMsg(RPCCallMsg callMsg)
	{
		this.callMsg = callMsg;
	}

	/**
	 * <i>Set the type of message for this RPC message</i>
	 * <p>
	 * 
	 * @param msgType - RPCMsgType to be used.
	 */
	public void setMsgType(RPCMsgType msgType)
	{
		this.msgType = msgType;
	}

	/**
	 * <i>Set the reply message to be used for this message</i>
	 * <p>
	 * 
	 * @param replyMsg - RPCReplyMsg to be used
	 */
	public void setReplyMsg(RPCReplyMsg replyMsg)
	{
		this.replyMsg = replyMsg;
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
		this.msgType.xdrDecode(stream);
		// A type other than 0 or 1 reads nothing further and leaves the rest of the stream unread;
		// processReplyMsg then rejects it by its type check.
		switch (this.msgType.getValue())
		{
			case RPCMsgType.CALL:
				this.callMsg.xdrDecode(stream);
				break;
			case RPCMsgType.REPLY:
				this.replyMsg.xdrDecode(stream);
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
		this.msgType.xdrEncode(stream);
		// Encoding writes only the part chosen by msgType, so buildRequestMsg must set type 0 for
		// the call fields to be sent.
		switch (this.msgType.getValue())
		{
			case RPCMsgType.CALL:
				this.callMsg.xdrEncode(stream);
				break;
			case RPCMsgType.REPLY:
				this.replyMsg.xdrEncode(stream);
				break;
		}
	}
}
