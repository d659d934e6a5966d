package zaltevo.v0700api01.sam.jal;

/**
 * This class defines interface for parent objects in Java object graph
  */
public interface ManagementObjectVersion 
{
    public ManagementObjectReference getReference(); 

    public boolean isRoot();

    /**
     * Resolves stored references against the graph. The implementations here resolve each once and
     * then recurse to the parent.
     */
    public void swizzleReferences(ObjectGraph object_graph);

}
