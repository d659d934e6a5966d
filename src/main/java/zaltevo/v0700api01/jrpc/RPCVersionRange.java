/*
 * Holds a low and a high version number and moves them as two XDR integers, low first.
 */
package zaltevo.v0700api01.jrpc;

public class RPCVersionRange implements XDRType
   {
   // Instance variables
   private int low;
   private int high;


   // Constructors
   public RPCVersionRange()
      {
      }


   // Methods
   public int getLow()
      {
      return low;
      }


   public int getHigh()
      {
      return high;
      }


   public void setLow(int low)
      {
      this.low = low;
      }


   public void setHigh(int high)
      {
      this.high = high;
      }


   // XDRType methods
   public void xdrDecode(XDRInputStream in)
      throws RPCError
      {
      // Reads in the same order that xdrEncode writes, so each of the two ints lands in its own
      // field.
      low = in.getInt();
      high = in.getInt();
      }


   public void xdrEncode(XDROutputStream out)
      throws RPCError
      {
      out.putInt(low);
      out.putInt(high);
      }
   }
