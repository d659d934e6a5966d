package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Logical tree node carrying a node type and a typed object. Equality is decided by type and then
 * by reference.
 */
public class LogicalViewTreeNode
    extends DefaultMutableTreeNode
{
    // Node types
    public static final int    NODE_ROOT            = 0;
    public static final int    NODE_VOLUME          = 1;
    public static final int    NODE_VOLUME_GROUP    = 2;
    public static final int    NODE_FREE_EXTENT     = 3;
    public static final int    NODE_UNCONFIGURED     = 4;
    public static final int    NODE_UNKNOWN         = 6;

    // Members
    protected int           m_NodeType;
    protected Object        m_Object;
    protected boolean       m_ActiveNode        = true;
    protected boolean       m_IsAssociated = false;


    // Ctor

    /**************************************************************************
     * Constructor for a node that may have children, using the given value
     * as its user object.
     */
    public LogicalViewTreeNode( Object value )
    {
        // Always allows children. The typed object and type are set separately through the
        // setters.
        super();

        super.parent = null;
        super.allowsChildren = true;
        super.userObject = value;
    }


    /**************************************************************************
     * Check to see if these nodes are of the same type and point to the same reference.
     */
    public boolean equals( LogicalViewTreeNode aNode )
    {
        // Overloads rather than overrides Object.equals, so it applies only when the argument is
        // statically a LogicalViewTreeNode. Types must match before m_Object is cast. An object
        // that does not match its type throws ClassCastException.
        if( m_NodeType != aNode.getType() )
        {
            return false;
        }

        switch( aNode.getType() )
        {
            case NODE_VOLUME:
                return ((VolumeInfo)m_Object).getReference().equals( ((VolumeInfo)aNode.getObject()).getReference() );

            case NODE_VOLUME_GROUP:
                return ((VolumeGroupInfo)m_Object).getReference().equals( ((VolumeGroupInfo)aNode.getObject()).getReference() );

            case NODE_FREE_EXTENT:
                return ((FreeExtentInfo)m_Object).getReference().equals( ((FreeExtentInfo)aNode.getObject()).getReference() );

            // All unconfigured nodes are equal to one another. Root, unknown and other types fall
            // through to comparing user object strings.
            case NODE_UNCONFIGURED:
                return true;
         	default:
                return userObject.toString().equals( aNode.getUserObject().toString() );

        }

    }


    /**************************************************************************
     * Accessor methods.
     */
    public Object getObject(){ return m_Object; }
    public int getType() { return m_NodeType; }
    public boolean isActive() { return m_ActiveNode; }
    public boolean isAssociated() { return m_IsAssociated; }


    /**************************************************************************
     * Setter methods.
     */
    public void setActive( boolean isActive ) { m_ActiveNode = isActive; }
    public void setAssociated( boolean associated ) { m_IsAssociated = associated; }
    public void setObject( Object obj ) { m_Object = obj; }
    public void setType( int type ) { m_NodeType = type; }


    /**************************************************************************
     * Update, called when a node that represents the same object is passed in. We need to
     * update the object pointers and miscellaneous information.
     */
    public void update( LogicalViewTreeNode aNode )
    {
        // Ignored when types differ. Replaces the object and user object but keeps the active and
        // associated flags.
        if( m_NodeType != aNode.getType() )
        {
            return;
        }

        m_Object = aNode.getObject();
        userObject = aNode.userObject;
    }
}
