package zaltevo.v0700api01.sam.util;

/**
 * Carries an exception code. Only INVALID_SIGNATURE and UNKNOWN_EXCEPTION can ever be stored.
 */
public class FileNotDownloadableException extends Exception
{
   // ---------------------------------------------------------------
   /**
   * The exception code for an unknown problem reported during the
   * download time.
   */
   public static final int UNKNOWN_EXCEPTION = -1;
     
   /**
   * If a file is downloadable, but the file has an invalid signature
   * problem with using the latest array firmware (controller firmware),
   * the exception code should be set to this default.
   */
   public static final int INVALID_SIGNATURE = 0;
     
   /**
   * If a file is for this client and has a valid signature, but
   * for some reason, the client does not understand the version of the firmware.
   */
   public static final int UNKNOWN_VERSION = 1;
     
   
   // ---------------------------------------------------------------
   /**
   * Returns the code for a particular exception.  The values of the 
   * code not only convey the type of the exception, but also can be 
   * used for i18n purpose. 
   */
   public int getExceptionCode() 
   {
      // Only 0 (INVALID_SIGNATURE) or -1 (UNKNOWN_EXCEPTION) is ever returned, never
      // UNKNOWN_VERSION.
      return m_ExceptionType;
   }
    
   // ---------------------------------------------------------------
   /**
   * This is the only constructor of the <code>FileNotDownloadableException</code>
   * object. Any code other than INVALID_SIGNATURE is stored as UNKNOWN_EXCEPTION.
   */
   public FileNotDownloadableException(int exceptionType)
   {
      // Every other code, including UNKNOWN_VERSION (1), is stored as UNKNOWN_EXCEPTION.
      if (exceptionType == INVALID_SIGNATURE)
      {
         m_ExceptionType = exceptionType;
      }
      else
      {
         m_ExceptionType = UNKNOWN_EXCEPTION;
      }
   }
   
   // member variables
   private int m_ExceptionType;
   
}
