/*
 * Adds no fields and copies through the SYMbolRef copy constructor.
 */
package zaltevo.v0700api01.symbol;

public class TrayRef extends SYMbolRef
{

    public TrayRef()
    {
    }

    public TrayRef(TrayRef original)
    {
        super(original);
    }
}
