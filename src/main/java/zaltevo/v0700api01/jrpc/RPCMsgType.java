/*
 * Holds the integer that tells a call message from a reply, CALL being 0 and REPLY 1, and reads or
 * writes it as a single XDR integer through its XDRType methods.
 */
package zaltevo.v0700api01.jrpc;

public class RPCMsgType implements XDRType, RPCMsgConstants
   {
   // Message type constants
   public static final int CALL                           = 0;
   public static final int REPLY                          = 1;

   // Instance variables
   private int value;


   // Constructors
   public RPCMsgType()
      {
      }


   public RPCMsgType(int msgType)
      {
      value = msgType;
      }


   public RPCMsgType(RPCMsgType msgType)
      {
      value = msgType.value;
      }


   // Methods
   public int getValue()
      {
      return value;
      }


   public void setValue(int msgType)
      {
      value = msgType;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      // Whatever integer arrives is stored as is, without checking it against CALL or REPLY, so
      // the caller must test the value itself.
      value = in.getInt();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      out.putInt(value);
      }
   }
