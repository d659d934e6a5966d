/*
 * Carries an array of HostPort values. On the XDR wire this is a count followed by each HostPort
 * encoded in turn.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;
import java.util.ArrayList;

public class UnlabeledHostPorts implements XDRType, SYMbolAPIConstants
{

    public UnlabeledHostPorts()
    {
    }

    /**
     * The copy shares the same array with the original, so changing an element in one is seen in
     * both.
     */
    public UnlabeledHostPorts(UnlabeledHostPorts original)
    {
        value = original.value;
    }

    public HostPort[] getValue()
    {
        return value;
    }

    public void setValue(HostPort value[])
    {
        this.value = value;
    }

    /**
     * A new HostPort is created and decoded for each counted entry. A count of zero or below
     * yields an empty array rather than null.
     */
    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        int valueLength = xdris.getInt();
        ArrayList valueList = new ArrayList();
        for(int i = 0; i < valueLength; i++)
        {
            HostPort element = new HostPort();
            element.xdrDecode(xdris);
            valueList.add(element);
        }
        value = (HostPort[])valueList.toArray(new HostPort[valueList.size()]);

    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        // Null is sent as count 0 and decodes back as an empty array. Every element must be
        // non-null, or encoding throws partway through the stream.
        int valueLength = value != null ? value.length : 0;
        xdros.putInt(valueLength);
        for(int i = 0; i < valueLength; i++)
            value[i].xdrEncode(xdros);

    }

    private HostPort value[];
}
