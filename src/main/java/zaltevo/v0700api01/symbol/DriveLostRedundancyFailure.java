/*
 * Records a drive lost-redundancy failure as a drive reference, an int channel and a component
 * reference, written and read over XDR in that order. The two references go through their own
 * codec methods.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{
    private DriveRef driveLostRedundancy;
    private int workingChannel;
    private ComponentRef failedEsm;

    /**
     * The nested references are built here so that xdrDecode can decode into them in place.
     * workingChannel starts at 0.
     */
    public
    DriveLostRedundancyFailure()
    {
        driveLostRedundancy = new DriveRef();
        workingChannel = 0;
        failedEsm = new ComponentRef();
    }

    /**
     * Shallow copy: the two reference objects are shared with other, while workingChannel is
     * copied by value.
     */
    public
    DriveLostRedundancyFailure( DriveLostRedundancyFailure other )
    {
        driveLostRedundancy = other.driveLostRedundancy;
        workingChannel = other.workingChannel;
        failedEsm = other.failedEsm;
    }

    public DriveRef getDriveLostRedundancy() { return driveLostRedundancy; }
    public ComponentRef getFailedEsm() { return failedEsm; }
    public int getWorkingChannel() { return workingChannel; }

    public void setDriveLostRedundancy( DriveRef driveLostRedundancy ) { this.driveLostRedundancy = driveLostRedundancy; }
    public void setFailedEsm( ComponentRef failedEsm ) { this.failedEsm = failedEsm; }
    public void setWorkingChannel( int workingChannel ) { this.workingChannel = workingChannel; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        driveLostRedundancy.xdrDecode( xdrIn );

        // The channel sits between the two references on the wire, so its position here must match
        // xdrEncode.
        workingChannel = xdrIn.getInt();

        failedEsm.xdrDecode( xdrIn );
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        driveLostRedundancy.xdrEncode( xdrOut );

        xdrOut.putInt( workingChannel );

        failedEsm.xdrEncode( xdrOut );
    }
}
