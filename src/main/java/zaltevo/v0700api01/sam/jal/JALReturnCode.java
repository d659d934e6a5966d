package zaltevo.v0700api01.sam.jal;

import zaltevo.v0700api01.symbol.ReturnCode;

/**
*Error codes returned by JAL API methods
**/
public class JALReturnCode extends ReturnCode
{

	/**
	* Base code for JAL API error code
	**/
	public static final int JAL_RETCODE_BASE = 1000;
	/**
	* Symbol server is unreachable; JAL API can't establish connection
	**/
	public static final int RETCODE_SYMBOL_SERVER_UNREACHABLE = JAL_RETCODE_BASE + 0;
	/**
	* The provided reference is not found in the object graph
	**/
	public static final int RETCODE_INVALID_REFERENCE = JAL_RETCODE_BASE + 1;
	/**
	* The encryption algorithm is not consistent with the one already specified
	**/
	public static final int RETCODE_ENCRYPTION_ALGORITHM_ERROR = JAL_RETCODE_BASE + 2;
	/**
	* The management class returned by the symbol server doesn't correspond to any JAL class; JAL and symbol server have different sets of management classes
	**/
	public static final int RETCODE_MANAGEMENT_CLASS_MISMATCH = JAL_RETCODE_BASE + 3;
	/**
	* Clocks of controller A and controller B are out of sync
	**/
	public static final int RETCODE_CLOCKS_OUT_OF_SYNC = JAL_RETCODE_BASE + 4;
	/**
	* Controller A did not come back within the reboot wait time
	**/
	public static final int RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1 = JAL_RETCODE_BASE + 5;
	/**
	* Controller B did not come back within the reboot wait time
	**/
	public static final int RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2 = JAL_RETCODE_BASE + 6;
	/**
	* Sepecified Controller A is unreachable through the specified paths
	**/
	public static final int RETCODE_CNTLR_A_UNREACHABLE = JAL_RETCODE_BASE + 7;
	/**
	* Sepecified Controller B is unreachable through the specified paths
	**/
	public static final int RETCODE_CNTLR_B_UNREACHABLE = JAL_RETCODE_BASE + 8;
	/**
	* At least one of the management paths  must be provided
	**/
	public static final int RETCODE_MGMT_PATH_NOT_PROVIDED = JAL_RETCODE_BASE + 9;
	/**
	* There is no path to controller A
	**/
	public static final int RETCODE_NO_PATH_TO_CNTLR_A = JAL_RETCODE_BASE + 10;
	/**
	* There is no path to controller B
	**/
	public static final int RETCODE_NO_PATH_TO_CNTLR_B = JAL_RETCODE_BASE + 11;
	/**
	* Clear Storage Array Configuration did not complete on controller A within specified time
	**/
	public static final int RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR1 = JAL_RETCODE_BASE + 12;
	/**
	* Clear Storage Array Configuration did not complete on controller B within specified time
	**/
	public static final int RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR2 = JAL_RETCODE_BASE + 13;
	/**
	* Specified Controller A is unreachable through the specified path during download
	**/
	public static final int RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE = JAL_RETCODE_BASE + 15;
	/**
	* Specified Controller B is unreachable through the specified path during download
	**/
	public static final int RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE = JAL_RETCODE_BASE + 16;
	/**
	* Path to controller A specified for download does not work
	**/
	public static final int RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A = JAL_RETCODE_BASE + 17;
	/**
	* Path to controller B specified for download does not work
	**/
	public static final int RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B = JAL_RETCODE_BASE + 18;
	/**
	* Construct a JALReturnCode object
	* @param code error code
	**/
	public JALReturnCode(int code)
	{
		// The constants run from JAL_RETCODE_BASE, 1000, to 1018 and sit above the base so they
		// stay apart from the lower values. The code is passed to ReturnCode as given, and nothing
		// here limits it to the constants above. ManagementOperationFailedException carries an
		// instance of this class so callers can read the numeric reason for a failure.
		super(code);
	}


}
