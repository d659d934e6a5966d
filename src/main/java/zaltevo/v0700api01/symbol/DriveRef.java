/*
 * Drive-specific reference whose state, copying and XDR handling all come from SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class DriveRef extends SYMbolRef
{
    public
    DriveRef()
    {
        super();
    }

    public
    DriveRef( DriveRef other )
    {
        super( other );
    }
}
