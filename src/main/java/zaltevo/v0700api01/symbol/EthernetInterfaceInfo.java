/*
 * Holds settings for one Ethernet interface, namely channel, speed, IP, alias, hardware address
 * and two reserved blocks, and moves them over XDR. xdrDecode and xdrEncode walk the fields in one
 * fixed order: three ints, a string, two fixed-length opaques of 6 and 12 bytes, then a
 * variable-length opaque.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class EthernetInterfaceInfo implements XDRType, SYMbolAPIConstants {
	private int channel;
	private int speed;
	/**
	 * The IP address is kept as a single int exactly as it arrives on the wire, and this class
	 * does no byte-order conversion.
	 */
	private int ip;
	private String alias;
	private byte[] macAddr;
	private byte[] reserved1;
	private byte[] reserved2;
	
	public EthernetInterfaceInfo(){}
	/**
	 * The copy shares the alias string and all three byte arrays with the source, so a change to
	 * array contents made through one object shows in the other.
	 */
	public EthernetInterfaceInfo(EthernetInterfaceInfo from) {
		this.channel = from.channel;
		this.speed = from.speed;
		this.ip = from.ip;
		this.alias = from.alias;
		this.macAddr = from.macAddr;
		this.reserved1 = from.reserved1;
		this.reserved2 = from.reserved2;
	}
	public String getAlias() { return alias; }
	public int getChannel() { return channel; }
	public int getIp() { return ip; }
	public byte[] getMacAddr() { return macAddr; }
	public byte[] getReserved1() { return reserved1; }
	public byte[] getReserved2() { return reserved2; }
	public int getSpeed() { return speed; }
	public void setAlias( String alias) { this.alias = alias; }
	public void setChannel( int channel ) { this.channel = channel; }
	public void setIp( int ip) { this.ip = ip; }
	public void setMacAddr( byte[] macAddr) { this.macAddr = macAddr; }
	public void setReserved1( byte[] reserved1) { this.reserved1 = reserved1; }
	public void setReserved2( byte[] reserved2) { this.reserved2 = reserved2; }
	public void setSpeed( int speed) { this.speed = speed; }
	
	public void xdrDecode( XDRInputStream xdr) throws RPCError {
		
		this.channel = xdr.getInt();
		this.speed = xdr.getInt();
		this.ip = xdr.getInt();
		this.alias = xdr.getString();
		this.macAddr = xdr.getFixedOpaque( 6);
		this.reserved1 = xdr.getFixedOpaque( 12);
		this.reserved2 = xdr.getVariableOpaque();
	}
	public void xdrEncode( XDROutputStream xdr) throws RPCError {
		
		xdr.putInt( this.channel);
		xdr.putInt( this.speed);
		xdr.putInt( this.ip);
		xdr.putString( this.alias);
		xdr.putFixedOpaque( this.macAddr, 6);
		xdr.putFixedOpaque( this.reserved1, 12);
		xdr.putVariableOpaque( this.reserved2);
	}
	
}
