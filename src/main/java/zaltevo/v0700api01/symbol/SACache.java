/*
 * Holds five int settings and two reserved byte arrays, and moves them over XDR in exactly that
 * field order. The first reserved block has a fixed length and the second carries its own length,
 * so the decode and encode sequences must stay in step with each other and with the peer's layout.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class SACache 
    implements XDRType, SYMbolAPIConstants 
{
    //
    // constructors
    //
    public SACache(){}
    /**
     * Copies the arrays by reference, so the copy and src share the same reserved1 and reserved2
     * bytes, and changing an element through either one shows in both.
     */
    public SACache(SACache src) { 
        batteryAge = src.batteryAge;
        batteryLifeRemaining = src.batteryLifeRemaining;
        cacheBlkSize = src.cacheBlkSize;
        demandFlushAmount = src.demandFlushAmount;
        demandFlushThreshold = src.demandFlushThreshold;
        reserved1 = src.reserved1; 
        reserved2 = src.reserved2; 
    }
    //
    // Accessors & Mutators
    //
    public int getBatteryAge(){return batteryAge;}
    public int getBatteryLifeRemaining(){return batteryLifeRemaining;}
    public int getCacheBlkSize(){return cacheBlkSize;}
    public int getDemandFlushAmount(){return demandFlushAmount;}
    public int getDemandFlushThreshold(){return demandFlushThreshold;}
    public byte[] getReserved1(){return reserved1;}
    public byte[] getReserved2(){return reserved2;}

    public void setBatteryAge( int value ) { batteryAge = value; }
    public void setBatteryLifeRemaining( int value ) { batteryLifeRemaining = value; }
    public void setCacheBlkSize( int value ) { cacheBlkSize = value; }
    public void setDemandFlushAmount( int value ) { demandFlushAmount = value; }
    public void setDemandFlushThreshold( int value ) { demandFlushThreshold = value; }
    public void setReserved1( byte [] value){ reserved1 = value; }
    public void setReserved2( byte [] value){ reserved2 = value; }
    //
    // Attributes
    //
    private int batteryAge;
    private int batteryLifeRemaining;
    private int cacheBlkSize;
    private int demandFlushAmount;
    private int demandFlushThreshold;
    /**
     * Stays null until set or decoded; xdrDecode replaces it with the array read from the stream,
     * 12 bytes long.
     */
    private byte[] reserved1;
    private byte[] reserved2;
    //
    // XDR interface
    //
    public void xdrDecode( XDRInputStream xdrs ) throws RPCError {
        batteryAge = xdrs.getInt();
        batteryLifeRemaining = xdrs.getInt();
        cacheBlkSize = xdrs.getInt();
        demandFlushAmount = xdrs.getInt();
        demandFlushThreshold = xdrs.getInt();
        // 2*6 gives a fixed block of 12 bytes with no length word on the wire. Encode passes the
        // same 12, so both sides read and write exactly that size.
        reserved1 = xdrs.getFixedOpaque(2*6);
        // The variable opaque carries its own length ahead of the data, so reserved2 takes
        // whatever size the stream reports.
        reserved2 = xdrs.getVariableOpaque();
    }

    public void xdrEncode( XDROutputStream xdrs ) throws RPCError {
        xdrs.putInt(batteryAge);
        xdrs.putInt(batteryLifeRemaining);
        xdrs.putInt(cacheBlkSize);
        xdrs.putInt(demandFlushAmount);
        xdrs.putInt(demandFlushThreshold);
        xdrs.putFixedOpaque(reserved1, 2*6);
        xdrs.putVariableOpaque(reserved2);
    }
}
