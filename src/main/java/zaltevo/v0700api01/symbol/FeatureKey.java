/*
 * Carries a feature key as four XDR fields in fixed order: an int key version, a Capability, an
 * SAIdentifier and a variable-length opaque digest. xdrDecode and xdrEncode walk the fields in
 * that same order, which the wire layout depends on.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FeatureKey implements XDRType, SYMbolAPIConstants {
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private int keyVersion;

	private Capability capability = new Capability();

	private SAIdentifier saId = new SAIdentifier();

	/**
	 * Raw digest bytes, null until set or decoded.
	 */
	private byte[] digest;

	//----------------/
	//- Constructors -/
	//----------------/

	public FeatureKey() {
	}

	/**
	 * Shallow copy: the digest array and the nested objects are shared with the source.
	 */
	public FeatureKey(FeatureKey copy) {
		this.keyVersion = copy.keyVersion;
		this.capability = copy.capability;
		this.saId = copy.saId;
		this.digest = copy.digest;
	}

	//-----------/
	//- Methods -/
	//-----------/

	public Capability getCapability() {
		return this.capability;
	}

	public byte[] getDigest() {
		return this.digest;
	}

	public int getKeyVersion() {
		return this.keyVersion;
	}

	public SAIdentifier getSaId() {
		return this.saId;
	}

	public void setCapability(Capability capability) {
		this.capability = capability;
	}

	public void setDigest(byte[] digest) {
		this.digest = digest;
	}

	public void setKeyVersion(int keyVersion) {
		this.keyVersion = keyVersion;
	}

	public void setSaId(SAIdentifier saId) {
		this.saId = saId;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		keyVersion = xdr.getInt();
		capability.xdrDecode(xdr);
		saId.xdrDecode(xdr);
		// Read as variable-length opaque, so the length comes from the stream. The digest array is
		// replaced, while capability and saId are filled in place.
		digest = xdr.getVariableOpaque();
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putInt(keyVersion);
		capability.xdrEncode(xdr);
		saId.xdrEncode(xdr);
		xdr.putVariableOpaque(digest);

	}
}
