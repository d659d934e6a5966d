/*
 * Encodes a tagged union over XDR: a drive type code, then address data chosen by that code. The
 * SCSI code is followed by SCSI info, the fibre code by exactly two fibre address entries, and any
 * other value by nothing. Encoder and decoder switch on the same code, so the arm that is written
 * is the arm that is read.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DriveTypeData implements XDRType, SYMbolAPIConstants
{
    private DriveType driveType;
    private FibreDriveAddressInfo [] fibre;
    private SCSIDriveAddressInfo scsi;

    /**
     * fibre stays null until a fibre-type decode or a call to setFibre. Encoding with the fibre
     * type therefore requires at least two non-null entries to be set first.
     */
    public
    DriveTypeData()
    {
        driveType = new DriveType();
        scsi = new SCSIDriveAddressInfo();
    }

    public
    DriveTypeData( DriveTypeData other )
    {
        driveType = other.driveType;
        fibre = other.fibre;
        scsi = other.scsi;
    }

    public DriveType getDriveType() { return driveType; }
    public FibreDriveAddressInfo [] getFibre() { return fibre; }
    public SCSIDriveAddressInfo getScsi() { return scsi; }

    public void setDriveType( DriveType driveType ) { this.driveType = driveType; }
    public void setFibre( FibreDriveAddressInfo [] fibre ) { this.fibre = fibre; }
    public void setScsi( SCSIDriveAddressInfo scsi ) { this.scsi = scsi; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        driveType.xdrDecode( xdrIn );

        // Only the chosen arm is touched. For example, decoding the SCSI code leaves any fibre
        // array from earlier use as it was, and the UNKNOWN code changes neither field.
        switch ( driveType.getValue() ) {
        case DriveType.DRIVE_TYPE_SCSI:
            scsi.xdrDecode( xdrIn );

            break;
        case DriveType.DRIVE_TYPE_FIBRE:
            fibre = new FibreDriveAddressInfo [ 2 ];
            for ( int i = 0; i < 2; i++ ) {
                fibre[i] = new FibreDriveAddressInfo();
                fibre[i].xdrDecode( xdrIn );
            }

            break;
        default:
            break;
        }
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        driveType.xdrEncode( xdrOut );

        switch ( driveType.getValue() ) {
        case DriveType.DRIVE_TYPE_SCSI:
            scsi.xdrEncode( xdrOut );

            break;
        case DriveType.DRIVE_TYPE_FIBRE:
            // Always writes two entries. A longer array passed to setFibre still encodes only its
            // first two.
            for ( int i = 0; i < 2; i++ ) {
                fibre[i].xdrEncode( xdrOut );
            }

            break;
        default:
            break;
        }
    }
}
