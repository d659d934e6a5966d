/*
 * Pairs an authentication flavor with its variable-length opaque body and moves both through XDR,
 * the flavor first and then the bytes, in the same order for encoding and decoding.
 */
package zaltevo.v0700api01.jrpc;

public class RPCOpaqueAuth implements XDRType, RPCMsgConstants
   {
   // Instance variables
   private RPCAuthType type;
   private byte[]      info;


   // Constructors
   public RPCOpaqueAuth()
      {
      type = new RPCAuthType();
      }


   /**
    * Copies references, not contents: the new object shares the type object and the byte array
    * with the source, so changing the type value through either object shows in both.
    */
   public RPCOpaqueAuth(RPCOpaqueAuth auth)
      {
      type = auth.type;
      info = auth.info;
      }


   // Methods
   public byte[] getInfo()
      {
      return info;
      }


   public RPCAuthType getType()
      {
      return type;
      }


   public void setInfo(byte[] info)
      {
      this.info = info;
      }


   public void setType(RPCAuthType type)
      {
      this.type = type;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      type.xdrDecode(in);
      info = in.getVariableOpaque();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      type.xdrEncode(out);
      out.putVariableOpaque(info);
      }
   }
