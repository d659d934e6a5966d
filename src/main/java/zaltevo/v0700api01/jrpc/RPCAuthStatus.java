/*
 * Holds one authentication status code as an int and moves it as a single XDR integer. The
 * constants name codes 1 to 5; any int may be stored or copied, and the no-argument constructor
 * leaves 0, which none of the constants use.
 */
package zaltevo.v0700api01.jrpc;

public class RPCAuthStatus implements XDRType, RPCMsgConstants
   {
   // Authentication status constants (RFC 1057 auth_stat)
   public static final int AUTH_BADCRED                   = 1;
   public static final int AUTH_REJECTEDCRED              = 2;
   public static final int AUTH_BADVERF                   = 3;
   public static final int AUTH_REJECTEDVERF              = 4;
   public static final int AUTH_TOOWEAK                   = 5;


   // Instance variables
   private int value;


   // Constructors
   public RPCAuthStatus()
      {
      }


   public RPCAuthStatus(int authStatus)
      {
      value = authStatus;
      }


   public RPCAuthStatus(RPCAuthStatus authStatus)
      {
      value = authStatus.value;
      }


   // Methods
   public int getValue()
      {
      return value;
      }


   public void setValue(int authStatus)
      {
      value = authStatus;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      // The decoded int replaces the code as it is, unchecked against the constants.
      value = in.getInt();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      out.putInt(value);
      }
   }
