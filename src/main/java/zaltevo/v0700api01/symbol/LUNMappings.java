/*
 * Combines a ReturnCode with an array of LUNMapping and serializes them as the return code, a
 * count word, then each mapping in array order. Decoding reads the return code into the object
 * already held, then builds a fresh array of newly constructed mappings, one per counted entry.
 * Encoding writes a null array as count zero, the same bytes an empty array gives.
 */
package zaltevo.v0700api01.symbol;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class LUNMappings
    implements XDRType, SYMbolAPIConstants
{
    private ReturnCode returnCode;
    /**
     * Null after the default constructor; xdrDecode always replaces it with a non-null array.
     */
    private LUNMapping[]  lunMapping;

    public LUNMappings()
    {
        super();
        this.returnCode = new ReturnCode();
    }

    // Clone a new LUNMappings
    public LUNMappings(LUNMappings other)
    {
        super();
        this.returnCode = other.returnCode;
        this.lunMapping = other.lunMapping;
    }

    public LUNMapping[] getLunMapping()
    {
        return this.lunMapping;
    }

    public ReturnCode getReturnCode()
    {
        return this.returnCode;
    }

    public void setLunMapping(LUNMapping[] lunMapping)
    {
        this.lunMapping = lunMapping;
    }

    public void setReturnCode(ReturnCode returnCode)
    {
        this.returnCode = returnCode;
    }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        this.returnCode.xdrDecode(input);
        int count = input.getInt();
        List<LUNMapping> decoded = new ArrayList<LUNMapping>();
        for (int i = 0; i < count; i++)
        {
            LUNMapping item = new LUNMapping();
            item.xdrDecode(input);
            decoded.add(item);
        }
        // For a count of 2 this yields an array of length 2 in stream order; a count of 0 or below
        // gives length 0.
        lunMapping = decoded.toArray(new LUNMapping[decoded.size()]);
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        this.returnCode.xdrEncode(output);
        int count = (this.lunMapping == null ? 0 : this.lunMapping.length);
        output.putInt(count);
        for (int i = 0; i < count; i++)
            this.lunMapping[i].xdrEncode(output);
    }

}
