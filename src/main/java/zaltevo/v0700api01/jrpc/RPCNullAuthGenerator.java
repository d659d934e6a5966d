package zaltevo.v0700api01.jrpc;

/**
 * This class is the null authentication generator used if the caller does
 * not specify an authentication generator.  It simply generates empty
 * authentication elements.
 * 
 **/
public class RPCNullAuthGenerator implements RPCAuthGenerator
   {
   private RPCOpaqueAuth m_NullAuth;
   

   /**
    * Constructs a new <CODE>RPCNullAuthGenerator</CODE> object.
    */
   public RPCNullAuthGenerator()
      {
      m_NullAuth = new RPCOpaqueAuth();
      // Null authentication flavor
      m_NullAuth.getType().setValue(RPCAuthType.AUTH_NONE);
      m_NullAuth.setInfo(new byte[0]);
      }
   

   // RPCAuthGenerator methods
   
   /* (non-Javadoc)
    * @see zaltevo.v0700api01.jrpc.RPCAuthGenerator#getFinalAuthData(zaltevo.v0700api01.jrpc.RPCOpaqueAuth, zaltevo.v0700api01.jrpc.XDRMessageIOV)
    */
   public RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth verf, XDRMessageIOV message)
      {
      return m_NullAuth;
      }
   

   /* (non-Javadoc)
    * @see zaltevo.v0700api01.jrpc.RPCAuthGenerator#getInitialAuthData()
    */
   public RPCOpaqueAuth getInitialAuthData()
      {
      return m_NullAuth;
      }
   }
