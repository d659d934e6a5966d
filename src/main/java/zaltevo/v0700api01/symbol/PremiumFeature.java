/*
 * Bundles a Capability with three flags and serializes them as one XDR record: the Capability
 * first, then isEnabled, isCompliant and isWithinLimits as booleans, decoded in that same order.
 * The field order in xdrDecode and xdrEncode is the wire layout, so the two methods must change
 * together.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class PremiumFeature 
    implements XDRType, SYMbolAPIConstants 
{
    //
    // constructors
    //
    public PremiumFeature(){};

    /**
     * Assigns the Capability reference rather than cloning it, so the copy and src share one
     * Capability object, and decoding into either rewrites it for both.
     */
    public PremiumFeature(PremiumFeature src) {
        capability = src.capability;
        isEnabled = src.isEnabled;
        isCompliant = src.isCompliant;
        isWithinLimits = src.isWithinLimits;
    }
    //
    // Accessors & Mutators
    //
    public Capability getCapability() { return capability; }
    public boolean getIsCompliant(){return isCompliant;}
    public boolean getIsEnabled(){return isEnabled;}
    public boolean getIsWithinLimits(){return isWithinLimits;}

    public void setCapability(Capability val) { capability = val; }
    public void setIsCompliant(boolean val){isCompliant = val;}
    public void setIsEnabled(boolean val){isEnabled = val;}
    public void setIsWithinLimits(boolean val){isWithinLimits = val;}

    //
    // Attributes
    //
    private Capability capability = new Capability();
    private boolean  isEnabled;
    private boolean  isCompliant;
    private boolean  isWithinLimits;
    //
    // XDR interface
    //
    public void xdrDecode( XDRInputStream xdrs ) throws RPCError {
          capability.xdrDecode(xdrs);
          isEnabled = xdrs.getBoolean();
          isCompliant = xdrs.getBoolean();
          isWithinLimits = xdrs.getBoolean();
    }
    public void xdrEncode( XDROutputStream xdrs ) throws RPCError {
          capability.xdrEncode(xdrs);
          xdrs.putBoolean(isEnabled);
          xdrs.putBoolean(isCompliant);
          xdrs.putBoolean(isWithinLimits);
   }
}
