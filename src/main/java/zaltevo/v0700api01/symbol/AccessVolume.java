/*
 * Holds one record of an enabled flag, an int handle, a long capacity and two opaque byte blocks,
 * and moves it to and from an XDR stream. xdrDecode reads the fields in the same order that
 * xdrEncode writes them, and nothing but position tells the fields apart. Callers build an
 * instance, fill it with setters or xdrDecode, and read it back with the getters.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class AccessVolume implements XDRType, SYMbolAPIConstants
{
    private boolean enabled;
    private int volumeHandle;
    private long capacity;
    private byte[] reserved1;
    private byte[] reserved2;


    /**
     * default constructor
     */
    public AccessVolume() {
    }   // default constructor


    /**
     * copy constructor
     */
    public AccessVolume(AccessVolume other) {
         // Copies field by field, but the two byte arrays are shared with other rather than
         // cloned, so changing an element through either object changes both.
         this.enabled = other.enabled;
         this.volumeHandle = other.volumeHandle;
         this.capacity = other.capacity;
         this.reserved1 = other.reserved1;
         this.reserved2 = other.reserved2;
    }   // copy constructor


    public long getCapacity() { return capacity; }
    public boolean getEnabled() { return enabled; }
    public byte[] getReserved1() { return reserved1; }
    public byte[] getReserved2() { return reserved2; }
    public int getVolumeHandle() { return volumeHandle; }

    public void setCapacity(long capacity) { this.capacity = capacity; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setReserved1(byte[] reserved1) { this.reserved1 = reserved1; }
    public void setReserved2(byte[] reserved2) { this.reserved2 = reserved2; }
    public void setVolumeHandle(int volumeHandle) { this.volumeHandle = volumeHandle; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        enabled = xdr.getBoolean();
        volumeHandle = xdr.getInt();
        capacity = xdr.getLong();
        // reserved1 is read as exactly 12 bytes, matching the 12 passed to putFixedOpaque on
        // encode, while reserved2 takes whatever length the stream gives for it.
        reserved1 = xdr.getFixedOpaque(12);
        reserved2 = xdr.getVariableOpaque();
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putBoolean(enabled);
        xdr.putInt(volumeHandle);
        xdr.putLong(capacity);
        xdr.putFixedOpaque(reserved1, 12);
        xdr.putVariableOpaque(reserved2);
    }

} // AccessVolume
