/*
 * Holds one accept status code as an int and moves it as a single XDR integer through
 * XDRInputStream and XDROutputStream. The constants name codes 0 to 4, but any int may be stored,
 * set or copied, and the no-argument constructor leaves 0, the SUCCESS code.
 */
package zaltevo.v0700api01.jrpc;

public class RPCAcceptedStatus implements XDRType, RPCMsgConstants
   {
   // Accepted status constants (RFC 1057 accept_stat)
   public static final int SUCCESS                        = 0;
   public static final int PROG_UNAVAIL                   = 1;
   public static final int PROG_MISMATCH                  = 2;
   public static final int PROC_UNAVAIL                   = 3;
   public static final int GARBAGE_ARGS                   = 4;


   // Instance variables
   private int value;


   // Constructors
   public RPCAcceptedStatus()
      {
      }


   public RPCAcceptedStatus(int acceptedStatus)
      {
      value = acceptedStatus;
      }


   public RPCAcceptedStatus(RPCAcceptedStatus acceptedStatus)
      {
      value = acceptedStatus.value;
      }


   // Methods
   public int getValue()
      {
      return value;
      }


   public void setValue(int acceptedStatus)
      {
      value = acceptedStatus;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      // The decoded int replaces the code as it is, with no check against the constants.
      value = in.getInt();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      out.putInt(value);
      }
   }
