/*
 * Pairs a CandidateSelectionType with a DriveRefList and encodes them as a tagged union on an XDR
 * stream. The type code goes first and decides whether the list follows, and only
 * CANDIDATE_SEL_MANUAL carries it. Both halves are decoded in place, into the objects the default
 * constructor creates, so neither may be null when xdrDecode runs.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class CandidateSelectionTypeData implements XDRType, SYMbolAPIConstants
{
    private CandidateSelectionType candidateSelectionType;
    private DriveRefList driveRefList;


    /**
     * default constructor
     */
    public CandidateSelectionTypeData() {
        this.candidateSelectionType = new CandidateSelectionType();
        this.driveRefList = new DriveRefList();
    }   // default constructor


    /**
     * copy constructor
     */
    public CandidateSelectionTypeData(CandidateSelectionTypeData other) {
         // Shares both nested objects with other rather than copying them, so a later decode into
         // one instance changes both.
         this.candidateSelectionType = other.candidateSelectionType;
         this.driveRefList = other.driveRefList;
    }   // copy constructor


    public CandidateSelectionType getCandidateSelectionType() { return candidateSelectionType; }
    public DriveRefList getDriveRefList() { return driveRefList; }

    public void setCandidateSelectionType(CandidateSelectionType candidateSelectionType) { this.candidateSelectionType = candidateSelectionType; }
    public void setDriveRefList(DriveRefList driveRefList) { this.driveRefList = driveRefList; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        candidateSelectionType.xdrDecode(xdr);
        // With code 2 (CANDIDATE_SEL_MANUAL) the list is read next; with 1, 3 or any other code
        // nothing more is read, and driveRefList keeps whatever it held before.
        switch (candidateSelectionType.getValue())
        {
        case CandidateSelectionType.CANDIDATE_SEL_MANUAL:
            driveRefList.xdrDecode(xdr);
           break;
        }
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        candidateSelectionType.xdrEncode(xdr);
        // This switch must match the one in xdrDecode exactly, or the reader would expect a list
        // that was never sent or skip one that was.
        switch (candidateSelectionType.getValue())
        {
        case CandidateSelectionType.CANDIDATE_SEL_MANUAL:
            driveRefList.xdrEncode(xdr);
           break;
        }
    }

} // CandidateSelectionTypeData
