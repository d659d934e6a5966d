/*
 * Holds an array of MelEntry and moves it over XDR as a count word followed by each entry's full
 * encoding. Decoding builds a new MelEntry for each counted item and collects them into a fresh
 * array; encoding writes a null array as zero entries.
 */
package zaltevo.v0700api01.symbol;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class MelEntryList
    implements XDRType, SYMbolAPIConstants
{
    private MelEntry[]  events;

    public MelEntryList()
    {
        super();
    }

    // Clone a new MelEntryList
    public MelEntryList(MelEntryList other)
    {
        super();
        this.events = other.events;
    }

    public MelEntry[] getEvents()
    {
        return this.events;
    }

    public void setEvents(MelEntry[] events)
    {
        this.events = events;
    }

    public void xdrDecode(XDRInputStream input) throws RPCError
    {
        int count = input.getInt();
        List<MelEntry> decoded = new ArrayList<MelEntry>();
        for (int i = 0; i < count; i++)
        {
            MelEntry item = new MelEntry();
            item.xdrDecode(input);
            decoded.add(item);
        }
        // A count of 0 or less gives an empty array, never null, so callers can iterate the result
        // of a decode directly.
        events = decoded.toArray(new MelEntry[decoded.size()]);
    }

    public void xdrEncode(XDROutputStream output) throws RPCError
    {
        int count = (this.events == null ? 0 : this.events.length);
        output.putInt(count);
        for (int i = 0; i < count; i++)
            this.events[i].xdrEncode(output);
    }

}
