/*
 * Wraps a single integer identifying an NVSRAM region and reads or writes it as one XDR integer.
 * The constants list known ids, with REGION_ALL_REGIONS set to -1; decoding does not check the
 * value against them, so any integer read is kept as is.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class NVSRAMRegionId implements XDRType, SYMbolAPIConstants
{
    /**
     * -0x00000001 is simply -1, the only negative id, which keeps it apart from the positive ids
     * below.
     */
    public final static int REGION_ALL_REGIONS            = -0x00000001;
    public final static int REGION_SUBSYSTEM_ID           =  0x000000e8;
    public final static int REGION_SUBSYSTEM_FAULT_DATA   =  0x000000e9;
    public final static int REGION_DRIVE_FAULT_DATA       =  0x000000ea;
    public final static int REGION_HOST_MANAGED_DATA      =  0x000000ec;
    public final static int REGION_HOST_INTERFACE_DATA    =  0x000000ed;
    public final static int REGION_USER_CONFIG_DATA       =  0x000000ee;
    public final static int REGION_BOOTP_DATA             =  0x000000f0;

    /**
     * Leaves value at 0, which is none of the listed ids, until setValue or xdrDecode replaces it.
     */
    public NVSRAMRegionId()
    {
    }

    public NVSRAMRegionId(int value)
    {
        this.value = value;
    }

    /**
     * Copies the int, so the copy is independent of the original.
     */
    public NVSRAMRegionId(NVSRAMRegionId original)
    {
        value = original.value;
    }

    //==========================================================================

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
         throws RPCError
     {
         value = xdr.getInt();
     }

     public void xdrEncode(XDROutputStream xdr)
         throws RPCError
     {
         xdr.putInt(value);
     }

    //==========================================================================

    private int value;
}

//==============================================================================
