/*
 * Adds no state to SYMbolRef; the copy constructor just delegates to it.
 */
package zaltevo.v0700api01.symbol;

public class FreeExtentRef extends SYMbolRef
{
    public FreeExtentRef()
    {
    }

    public FreeExtentRef(FreeExtentRef rval)
    {
        super(rval);
    }

}
