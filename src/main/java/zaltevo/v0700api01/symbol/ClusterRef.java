package zaltevo.v0700api01.symbol;

/**
 * Adds no fields; its state and wire form come from SYMbolRef.
 */
public class ClusterRef extends SYMbolRef
{

    /**
     * default constructor
     */
    public ClusterRef() {
        super();
    }   // default constructor


    /**
     * copy constructor
     */
    public ClusterRef(ClusterRef other) {
         super(other);
    }   // copy constructor

} // ClusterRef
