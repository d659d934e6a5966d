/*
 * Encodes a tagged union: the MinihubType code comes first, and only when it equals
 * MINIHUB_TYPE_HOSTSIDE (1) is a ControllerRef read or written after it. For
 * MINIHUB_TYPE_DRIVESIDE (2) or any other code the record ends after the type, and
 * parentController keeps whatever it held before. Decode and encode use the same switch, so both
 * directions agree on the layout.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

//==============================================================================

public class MinihubTypeData implements XDRType, SYMbolAPIConstants
{
    public MinihubTypeData()
    {
    }

    /**
     * Shallow copy; the MinihubType and ControllerRef objects are shared with the original.
     */
    public MinihubTypeData(MinihubTypeData original)
    {
        minihubType      = original.minihubType;
        parentController = original.parentController;
    }

    //==========================================================================

    public MinihubType getMinihubType()
    {
        return minihubType;
    }

    public ControllerRef getParentController()
    {
        return parentController;
    }

    public void setMinihubType(MinihubType minihubType)
    {
        this.minihubType = minihubType;
    }

    public void setParentController(ControllerRef parentController)
    {
        this.parentController = parentController;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        // The type must be decoded first because its value selects what, if anything, follows.
        minihubType.xdrDecode(xdr);

        switch (minihubType.getValue())
        {
        case MinihubType.MINIHUB_TYPE_HOSTSIDE:
            parentController.xdrDecode(xdr);
            break;
        // For any code other than 1 nothing further belongs to this record, so the next read
        // starts the following field of the enclosing structure.
        default:
            break;
        }
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        minihubType.xdrEncode(xdr);

        switch (minihubType.getValue())
        {
        case MinihubType.MINIHUB_TYPE_HOSTSIDE:
            parentController.xdrEncode(xdr);
            break;
        default:
            break;
        }
    }

    //==========================================================================

    private MinihubType minihubType = new MinihubType();
    /**
     * Created eagerly so xdrDecode has an object to decode into; it is ignored on the wire unless
     * the type is host-side.
     */
    private ControllerRef parentController = new ControllerRef();
}

//==============================================================================
