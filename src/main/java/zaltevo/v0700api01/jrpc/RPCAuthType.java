package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCAuthType -- RPC authentication type (from RFC 1057)</b>
 * <p>
 * Defines the specific RPC authentication type.
 * 
 */

public class RPCAuthType implements XDRType, RPCMsgConstants
{
	/**
	 * Defaults to 0, which is AUTH_NONE, when built with the standard constructor.
	 */
	private int		value;

	public static final int	AUTH_NONE = 0;		// No authentication
	public static final int	AUTH_UNIX = 1;		// Original BSD unix auth
	/**
	 * Value 2 has no constant here; any int may still be stored and sent.
	 */
	public static final int	AUTH_DES = 3;		// DES auth

/**
 * Standard constructor.
 */
	public RPCAuthType()
	{
		super();
	}
/**
 * Alternate constructor.
 * <p>
 * @param value - int containing the specified value of the auth.
 */
	public RPCAuthType(int value)
	{
		super();
		this.value = value;
	}

/**
 * Copy constructor.
 * @param source - RPCAuthType containing the data to be copied.
 */
	public RPCAuthType(RPCAuthType source)
	{
		super();
		this.value = source.value;
	}

	/**
	 * Get the auth type value
	 * <p>
	 * 
	 * @return int containing the specific value of the type
	 */
	public int getValue()
	{
		return this.value;
	}

	/**
	 * Set the auth type value
	 * <p>
	 * 
	 * @param value - int holding the value to set.
	 */
	public void setValue(int value)
	{
		this.value = value;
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
		// The decoded int is stored as is; it is not checked against the constants above.
		this.value = stream.getInt();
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
		stream.putInt(this.value);
	}
}
