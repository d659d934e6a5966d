package zaltevo.v0700api01.symbol;

/**
 * Reference to a port on a storage array.
 */
public class SAPortRef extends SYMbolRef
{
    public SAPortRef()
    {
    }

    /**
     * Adds no fields; all copying is done by the SYMbolRef copy constructor.
     */
    public SAPortRef(SAPortRef source)
    {
        super(source);
    }
}
