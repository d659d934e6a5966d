package zaltevo.v0700api01.sam.jal;

/**
 * Exception thrown when a JAL management operation fails.
 */
public class ManagementOperationFailedException extends Exception
{
	private JALReturnCode m_JalReturnCode;

	/**
	 * Construct an ManagementOperationFailedException object
	 * @param retcode retcode 
	 */
	public ManagementOperationFailedException(JALReturnCode retcode) {
		// The message is fixed, so the cause is known only from the return code.
		super("ManagementOperationFailedException");
		this.m_JalReturnCode = retcode;

	}
	
	
	/**
	 * Construct an ManagementOperationFailedException object
	 * @param retcode retcode 
	 * @param msg description of error
	 */
	public ManagementOperationFailedException(JALReturnCode retcode,String msg)
	{
		super(msg);
		this.m_JalReturnCode=retcode;
	}

	
	/**
	 * Get the JAL return code of exception
	 * @return JALReturnCode JAL return code of exception
	 */
	public JALReturnCode getJALReturnCode() {
		// Returns exactly the code given to the constructor.
		return m_JalReturnCode;
	}

}
