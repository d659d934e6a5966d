package zaltevo.v0700api01.symbol;

/**
 * References to port groups on a storage array.
 */
public class SAPortGroupRef extends SYMbolRef
{
    public SAPortGroupRef()
    {
    }

    /**
     * Copying is left to the SYMbolRef copy constructor; this class adds no fields.
     */
    public SAPortGroupRef(SAPortGroupRef source)
    {
        super(source);
    }
}
