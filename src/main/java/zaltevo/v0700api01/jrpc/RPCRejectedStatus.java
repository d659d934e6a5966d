/*
 * Holds the reason a call was denied, RPC_MISMATCH (0) or AUTH_ERROR (1), and reads or writes it
 * as one XDR integer; RPCRejectedReply uses this value to pick which arm follows it.
 */
package zaltevo.v0700api01.jrpc;

public class RPCRejectedStatus implements XDRType, RPCMsgConstants
   {
   // Rejected status constants
   public static final int RPC_MISMATCH                   = 0;
   public static final int AUTH_ERROR                     = 1;


   // Instance variables
   private int value;


   // Constructors
   public RPCRejectedStatus()
      {
      }


   public RPCRejectedStatus(int rejectedStatus)
      {
      value = rejectedStatus;
      }


   public RPCRejectedStatus(RPCRejectedStatus rejectedStatus)
      {
      value = rejectedStatus.value;
      }


   // Methods
   public int getValue()
      {
      return value;
      }


   public void setValue(int rejectedStatus)
      {
      value = rejectedStatus;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      // Stores whatever integer arrives, with no check that it is one of the two constants.
      value = in.getInt();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      out.putInt(value);
      }
   }
