/*
 * Holds whether a call was accepted (MSG_ACCEPTED, 0) or denied (MSG_DENIED, 1) and moves it as
 * one XDR integer; RPCReplyMsg reads this value to decide which reply arm follows it on the wire.
 */
package zaltevo.v0700api01.jrpc;

public class RPCReplyStatus implements XDRType, RPCMsgConstants
   {
   // Message type constants
   public static final int MSG_ACCEPTED                   = 0;
   public static final int MSG_DENIED                     = 1;

   // Instance variables
   private int value;


   // Constructors
   public RPCReplyStatus()
      {
      }


   public RPCReplyStatus(int replyStatus)
      {
      value = replyStatus;
      }


   public RPCReplyStatus(RPCReplyStatus replyStatus)
      {
      value = replyStatus.value;
      }


   // Methods
   public int getValue()
      {
      return value;
      }


   public void setValue(int replyStatus)
      {
      value = replyStatus;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      // No check is made that the integer is one of the two constants.
      value = in.getInt();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      out.putInt(value);
      }
   }
