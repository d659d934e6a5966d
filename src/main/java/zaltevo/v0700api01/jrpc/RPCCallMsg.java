package zaltevo.v0700api01.jrpc;

/**
 * <b>RPCCallMsg -- Description of a call message</b>
 * <p>
 * Used to represent all of the fields required to execute an RPC call
 * on another device.
 * 
 * 
 */

public class RPCCallMsg implements XDRType, RPCMsgConstants
{
/**
 * RPC Version
 */
	private int	rpcVersion;

/**
 * Number of the RPC Program
 */
	private int	programNo;

/**
 * Version number for the RPC Program
 */
	private int	versionNo;

/**
 * The procedure number to be called.
 */
	private int	procedure;

/**
 * The authentication information (including all auth parms) for
 * this message call.
 */
	private RPCOpaqueAuth	credential;

/**
 * The verifier data.
 */
	private RPCOpaqueAuth	verifier;

/**
 * Standard constructor.
 */
	public RPCCallMsg()
	{
		super();

		// Both auth objects exist from the start so xdrDecode can fill them without null checks.
		this.credential = new RPCOpaqueAuth();
		this.verifier = new RPCOpaqueAuth();
	}

/**
 * Copy constructor.
 */
	public RPCCallMsg(RPCCallMsg source)
	{
		super();

		// The ints are copied, but credential and verifier are shared with source.
		this.rpcVersion = source.rpcVersion;
		this.programNo = source.programNo;
		this.versionNo = source.versionNo;
		this.procedure = source.procedure;
		this.credential = source.credential;
		this.verifier = source.verifier;
	}

	/**
	 * <i>Get the credential attached to this call</i>
	 * <p>
	 * 
	 * @return RPCOpaqueAuth containing the credential
	 */
	public RPCOpaqueAuth getCredential()
	{
		return this.credential;
	}

	/**
	 * <i>Get the procedure for this call</i>
	 * <p>
	 * 
	 * @return int containing the procedure to call
	 */
	public int getProcedure()
	{
		return this.procedure;
	}

	/**
	 * <i>Get the program for this call</i>
	 * <p>
	 * 
	 * @return int containing the program to call
	 */
	public int getProgramNo()
	{
		return this.programNo;
	}

	/**
	 * <i>Get the RPC version used for this call</i>
	 * <p>
	 * 
	 * @return int containing the rpc version used
	 */
	public int getRpcVersion()
	{
		return this.rpcVersion;
	}

	/**
	 * <i>Get the verifier attached to this call</i>
	 * <p>
	 * 
	 * @return RPCOpaqueAuth containing the verifier
	 */
	public RPCOpaqueAuth getVerifier()
	{
		return this.verifier;
	}

	/**
	 * <i>Get the program version number for this call</i>
	 * <p>
	 * 
	 * @return int containing the program version number
	 */
	public int getVersionNo()
	{
		return this.versionNo;
	}

	/**
	 * <i>Set the credentials for this call</i>
	 * <p>
	 * 
	 * @param credential - RPCOpaqueAuth to be used as the credential
	 */
	public void setCredential(RPCOpaqueAuth credential)
	{
		// The object is stored by reference; later changes to it show in this call.
		this.credential = credential;
	}

	/**
	 * <i>Set the procedure number to be called.</i>
	 * <p>
	 * 
	 * @param procedure - int containing the procedure number.
	 */
	public void setProcedure(int procedure)
	{
		this.procedure = procedure;
	}

	/**
	 * <i>Set the program number to be called.</i>
	 * <p>
	 * 
	 * @param programNo - int containing the program number.
	 */
	public void setProgramNo(int programNo)
	{
		this.programNo = programNo;
	}

	/**
	 * <i>Set the RPC version to be used for this call.</i>
	 * <p>
	 * 
	 * @param rpcVersion - int containing the version number.
	 */
	public void setRpcVersion(int rpcVersion)
	{
		this.rpcVersion = rpcVersion;
	}

	/**
	 * <i>Set the verifier for this call/reply.</i>
	 * <p>
	 * 
	 * @param verifier - RPCOpaqueAuth containing the verifier.
	 */
	public void setVerifier(RPCOpaqueAuth verifier)
	{
		// RPCClientGeneric sets one shared null verifier here for every call it builds, so
		// changing it through one message changes it for all later calls of that client.
		this.verifier = verifier;
	}

	/**
	 * <i>Set the version number of the program to be called.</i>
	 * <p>
	 * 
	 * @param versionNo - int containing the version number.
	 */
	public void setVersionNo(int versionNo)
	{
		this.versionNo = versionNo;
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
		// Field order is fixed by the call-message layout: RPC version, program, version,
		// procedure, credential, verifier. With the xid and message type before them, the four
		// ints put the credential at byte 24, which RPCClientGeneric relies on when it rewrites
		// the credential.
		this.rpcVersion = stream.getInt();
		this.programNo = stream.getInt();
		this.versionNo = stream.getInt();
		this.procedure = stream.getInt();
		this.credential.xdrDecode(stream);
		this.verifier.xdrDecode(stream);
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
		// Must mirror xdrDecode field for field; reordering here moves the credential away from
		// byte 24 and breaks the credential rewrite in RPCClientGeneric.
		stream.putInt(this.rpcVersion);
		stream.putInt(this.programNo);
		stream.putInt(this.versionNo);
		stream.putInt(this.procedure);
		this.credential.xdrEncode(stream);
		this.verifier.xdrEncode(stream);
	}
}
