/*
 * Marks a SYMbolRef as a LUN mapping reference; both constructors defer to SYMbolRef.
 */
package zaltevo.v0700api01.symbol;

public class LUNMappingRef
    extends SYMbolRef
{

    public LUNMappingRef()
    {
        super();
    }

    public LUNMappingRef(LUNMappingRef other)
    {
        super(other);
    }

}
