/*
 * Carries a name string and a version string and writes them to an XDR stream as two strings, name
 * first; xdrDecode reads them back in the same order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class InventoryItem
    implements XDRType , SYMbolAPIConstants
{
    private String itemName;
    private String itemVersion;

    public InventoryItem()
    {
        super();
    }

    // Clone a new InventoryItem
    public InventoryItem(InventoryItem other)
    {
        super();
        this.itemName = other.itemName;
        this.itemVersion = other.itemVersion;
    }

    public String getItemName()
    {
        return this.itemName;
    }

    public String getItemVersion()
    {
        return this.itemVersion;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public void setItemVersion(String itemVersion)
    {
        this.itemVersion = itemVersion;
    }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        // The read order here must mirror xdrEncode, because XDR fields carry no tags and are
        // matched only by their position in the stream.
        this.itemName = input.getString();
        this.itemVersion = input.getString();
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        output.putString(this.itemName);
        output.putString(this.itemVersion);
    }

}
