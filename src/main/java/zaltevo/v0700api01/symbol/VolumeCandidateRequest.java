/*
 * Pairs a candidate selection type with a RAID level and moves them over an XDR stream, selection
 * type first.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class VolumeCandidateRequest implements XDRType, SYMbolAPIConstants
{
    //
    // private data
    //

    private CandidateSelectionTypeData candidateSelectionType;
    private RAIDLevel raidLevel;

    //
    // public methods
    //

    public VolumeCandidateRequest()
    {
        // Both nested records are built here because xdrDecode and xdrEncode call into them
        // directly. Setting either to null makes those calls throw NullPointerException.
        candidateSelectionType = new CandidateSelectionTypeData();
        raidLevel = new RAIDLevel();
    }

    /**
     * Shares both nested objects with from rather than copying them.
     */
    public VolumeCandidateRequest(VolumeCandidateRequest from)
    {
        this.candidateSelectionType = from.candidateSelectionType;
        this.raidLevel = from.raidLevel;
    }

    public CandidateSelectionTypeData getCandidateSelectionType()
    {
        return (candidateSelectionType);
    }

    public RAIDLevel getRaidLevel()
    {
        return (raidLevel);
    }

    public void setCandidateSelectionType(CandidateSelectionTypeData candidateSelectionType)
    {
        this.candidateSelectionType = candidateSelectionType;
    }

    public void setRaidLevel(RAIDLevel raidLevel)
    {
        this.raidLevel = raidLevel;
    }

    //
    // XDRType interface
    //

    public void xdrDecode(XDRInputStream xdrIs) throws RPCError
    {
        // Reads in the same order xdrEncode writes. The field is a CandidateSelectionTypeData, so
        // its encoding is defined by that class, not by the CandidateSelectionType used in
        // VolumeCandidate.
        candidateSelectionType.xdrDecode(xdrIs);
        raidLevel.xdrDecode(xdrIs);
    }

    public void xdrEncode(XDROutputStream xdrOs) throws RPCError
    {
        candidateSelectionType.xdrEncode(xdrOs);
        raidLevel.xdrEncode(xdrOs);
    }
}
