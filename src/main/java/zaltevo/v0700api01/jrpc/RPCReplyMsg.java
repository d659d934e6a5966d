/*
 * Models a reply body as a status followed by an accepted or a rejected arm, chosen by that
 * status. Decoding reads the status and then the arm it names, and encoding mirrors that order.
 * The arm that is not named is neither read nor written and keeps whatever it held. Both arms are
 * built up front, so either can be filled in before encoding.
 */
package zaltevo.v0700api01.jrpc;

public class RPCReplyMsg implements XDRType, RPCMsgConstants
   {
   // Instance variables
   private RPCReplyStatus  status;
   private RPCAcceptedReply acceptedReply;
   private RPCRejectedReply rejectedReply;


   // Constructors
   public RPCReplyMsg()
      {
      status        = new RPCReplyStatus();
      acceptedReply = new RPCAcceptedReply();
      rejectedReply = new RPCRejectedReply();
      }


   /**
    * Shares the status and both arm objects with the source instead of copying them, so edits made
    * through either object affect both.
    */
   public RPCReplyMsg(RPCReplyMsg reply)
      {
      status        = reply.status;
      acceptedReply = reply.acceptedReply;
      rejectedReply = reply.rejectedReply;
      }


   // Methods
   public RPCAcceptedReply getAcceptedReply()
      {
      return acceptedReply;
      }


   public RPCRejectedReply getRejectedReply()
      {
      return rejectedReply;
      }


   public RPCReplyStatus getStatus()
      {
      return status;
      }


   public void setAcceptedReply(RPCAcceptedReply acceptedReply)
      {
      this.acceptedReply = acceptedReply;
      }


   public void setRejectedReply(RPCRejectedReply rejectedReply)
      {
      this.rejectedReply = rejectedReply;
      }


   public void setStatus(RPCReplyStatus status)
      {
      this.status = status;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      status.xdrDecode(in);
      // MSG_ACCEPTED (0) selects the accepted arm and MSG_DENIED (1) the rejected one; any other
      // status leaves the body as just the status integer.
      switch (status.getValue())
         {
         case RPCReplyStatus.MSG_ACCEPTED:
            acceptedReply.xdrDecode(in);
            break;
         case RPCReplyStatus.MSG_DENIED:
            rejectedReply.xdrDecode(in);
            break;
         default:
            break;
         }
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      status.xdrEncode(out);
      switch (status.getValue())
         {
         case RPCReplyStatus.MSG_ACCEPTED:
            acceptedReply.xdrEncode(out);
            break;
         case RPCReplyStatus.MSG_DENIED:
            rejectedReply.xdrEncode(out);
            break;
         default:
            break;
         }
      }
   }
