/*
 * Holds an array of IOInterfaceTypeData and moves it to and from an XDR stream as a count word
 * followed by each entry's own encoding, in array order. xdrDecode builds a fresh array from the
 * stream, while xdrEncode writes whatever array is currently set.
 */
package zaltevo.v0700api01.symbol;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class IOInterfaceTypeDataList
    implements XDRType, SYMbolAPIConstants
{
    /**
     * Null after the default constructor until set or decoded; xdrEncode treats null as zero
     * entries.
     */
    private IOInterfaceTypeData[]  interfaces;

    public IOInterfaceTypeDataList()
    {
        super();
    }

    // Clone a new list
    public IOInterfaceTypeDataList(IOInterfaceTypeDataList other)
    {
        super();
        this.interfaces = other.interfaces;
    }

    public IOInterfaceTypeData[] getInterfaces()
    {
        return this.interfaces;
    }

    public void setInterfaces(IOInterfaceTypeData[] interfaces)
    {
        this.interfaces = interfaces;
    }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        int count = input.getInt();
        List<IOInterfaceTypeData> decoded = new ArrayList<IOInterfaceTypeData>();
        for (int i = 0; i < count; i++)
        {
            IOInterfaceTypeData item = new IOInterfaceTypeData();
            item.xdrDecode(input);
            decoded.add(item);
        }
        // A count of zero or less leaves the loop unrun, so the result is an empty array rather
        // than null.
        interfaces = decoded.toArray(new IOInterfaceTypeData[decoded.size()]);
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        int count = (this.interfaces == null ? 0 : this.interfaces.length);
        output.putInt(count);
        for (int i = 0; i < count; i++)
            this.interfaces[i].xdrEncode(output);
    }

}
