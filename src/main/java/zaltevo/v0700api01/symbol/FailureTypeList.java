/*
 * Wraps an array of FailureTypeEntry for XDR transfer as an int count followed by that many tagged
 * entries. Decoding always replaces the array with freshly built entries, and encoding treats a
 * null array as empty.
 */
package zaltevo.v0700api01.symbol;

import java.util.ArrayList;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class FailureTypeList implements XDRType, SYMbolAPIConstants {
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private FailureTypeEntry[] failureList;

	//----------------/
	//- Constructors -/
	//----------------/

	public FailureTypeList() {
	}

	/**
	 * Shares the source's array instead of copying it.
	 */
	public FailureTypeList(FailureTypeList copy) {
		this.failureList = copy.failureList;
	}

	//-----------/
	//- Methods -/
	//-----------/

	public FailureTypeEntry[] getFailureList() {
		return this.failureList;
	}

	public void setFailureList(FailureTypeEntry[] failureList) {
		this.failureList = failureList;
	}

	/**
	 * Reads the count, then decodes that many new entries back to back. For example, a count of 2
	 * reads two entries. A count of 0 or below yields an empty array, never null.
	 */
	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		int length;
		length = xdr.getInt();
		ArrayList<FailureTypeEntry> entries = new ArrayList<FailureTypeEntry>();
		for (int i = 0; i < length; i++) {
			FailureTypeEntry entry = new FailureTypeEntry();
			entry.xdrDecode(xdr);
			entries.add(entry);
		}
		failureList = entries.toArray(new FailureTypeEntry[entries.size()]);
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		int length = 0;
		if (failureList != null) {
			length = failureList.length;
		}
		// A null array is written as count 0, so it decodes back as an empty array, not null.
		xdr.putInt(length);
		for (int i = 0; i < length; i++) {
			failureList[i].xdrEncode(xdr);
		}
	}
}
