/*
 * Models the body of a denied reply as a rejection status followed by either a version range or an
 * authentication status, chosen by that status. Decoding reads the status and then the arm it
 * names, and encoding writes them in the same order, so the two stay symmetric. All three parts
 * exist from construction, but at most one arm is read or written on the wire.
 */
package zaltevo.v0700api01.jrpc;

public class RPCRejectedReply implements XDRType, RPCMsgConstants
   {
   // Instance variables
   private RPCRejectedStatus  status;
   private RPCVersionRange    versions;
   private RPCAuthStatus      authStatus;


   // Constructors
   public RPCRejectedReply()
      {
      status     = new RPCRejectedStatus();
      versions   = new RPCVersionRange();
      authStatus = new RPCAuthStatus();
      }


   /**
    * Shares the three part objects with the source rather than copying them.
    */
   public RPCRejectedReply(RPCRejectedReply reply)
      {
      status     = reply.status;
      versions   = reply.versions;
      authStatus = reply.authStatus;
      }


   // Methods
   public RPCAuthStatus getAuthStatus()
      {
      return authStatus;
      }


   public RPCRejectedStatus getStatus()
      {
      return status;
      }


   public RPCVersionRange getVersions()
      {
      return versions;
      }


   public void setAuthStatus(RPCAuthStatus authStatus)
      {
      this.authStatus = authStatus;
      }


   public void setStatus(RPCRejectedStatus status)
      {
      this.status = status;
      }


   public void setVersions(RPCVersionRange versions)
      {
      this.versions = versions;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      status.xdrDecode(in);
      // The arm depends only on the current status value: RPC_MISMATCH (0) adds the version range
      // and AUTH_ERROR (1) adds the auth status. Any other value adds nothing, so an unknown
      // status ends the body after the integer.
      switch (status.getValue())
         {
         case RPCRejectedStatus.RPC_MISMATCH:
            versions.xdrDecode(in);
            break;
         case RPCRejectedStatus.AUTH_ERROR:
            authStatus.xdrDecode(in);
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
         case RPCRejectedStatus.RPC_MISMATCH:
            versions.xdrEncode(out);
            break;
         case RPCRejectedStatus.AUTH_ERROR:
            authStatus.xdrEncode(out);
            break;
         default:
            break;
         }
      }
   }
