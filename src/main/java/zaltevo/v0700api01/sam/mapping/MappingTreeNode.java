package zaltevo.v0700api01.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * Tree node wrapping one TopologyElement client. Its child nodes are kept in step with the
 * client's own children by recursiveRefresh.
 */
class MappingTreeNode
{
	TopologyElement client;
	Vector children;


public MappingTreeNode( TopologyElement _client )
{
	client = _client;
	children = new Vector();
}

public void deleteNode(MappingTreeModel model, TreePath pathToParent, MappingTreeNode child, int indexToChild)
{
	// The child's subtree is emptied first, so deletion events fire bottom-up before the event for
	// the child itself.
	child.recursiveDelete(model, pathToParent);
	children.removeElement(child);
	// indexToChild must be the child's position before removal, since the event reports where the
	// child used to be.
	model.fireNodeDeleted(pathToParent, child, indexToChild);
}

TopologyElement fetchNewClient(StorageArrayInfo info)
{
	/*
	 | Clusters, host ports and hosts are fetched anew from the given info
	 | by their references; any other client (e.g. the
	 | DefaultMappingsCluster) is kept as it is.
	*/
	if (client == null)
		return null;

	if (client instanceof ClusterInfo) {
		return info.getClusterInfoFor(((ClusterInfo) client).getClusterRef());
	}

	if (client instanceof HostPortInfo) {
		return info.getHostPortInfoFor(((HostPortInfo) client).getHostPortRef());
	}

	if (client instanceof HostInfo) {
		return info.getHostInfoFor(((HostInfo) client).getHostRef());
	}

	return client;
}

public MappingTreeNode getChild(int ndx)
{
	return (MappingTreeNode)(children.elementAt(ndx));
}

public int getChildCount()
{
	return children.size();
}

public TopologyElement getClient()
{
	return client;
}

public MappingTreeNode insertNode(
										MappingTreeModel model,
										TreePath pathToParent,
										TopologyElement newClient,
										int ndx)
{
	MappingTreeNode newNode = new MappingTreeNode(newClient);
	children.insertElementAt(newNode, ndx);
	model.fireNodeInserted(pathToParent, newNode, ndx);
	return newNode;
}

public MappingTreeNode lookForChildNodeWithClient(StorageArrayInfo info, TopologyElement client)
{
	Enumeration enm;
	MappingTreeNode child;

	/*
	 | Return the child with the same client, or the child having a TE
	 | with the same ref, if it exists
	*/
	enm = children.elements();
	while (enm.hasMoreElements()) {
		child = (MappingTreeNode) enm.nextElement();

		/*
		 | Special case: DefaultMappingsCluster has no reference, so it
		 | only matches another DefaultMappingsCluster
		*/
		if (child.getClient() instanceof DefaultMappingsCluster)
			if (client instanceof DefaultMappingsCluster)
				return child;
			else
				continue;

		// A match by reference lets a freshly fetched element find the node built for an older
		// copy of it.
		if (child.nodeMatchesRef(client))
			return child;
	}
	return null;
}

public boolean nodeMatchesRef(TopologyElement target)
{
	/*
	 | Return true if the target TE has the same ref as this.
	 | Check for DefaultMappingsCluster first, since its reference is null.
	 |
	 | target can also be the DefaultMappingsCluster itself.  In this
	 | case we return true only if (target == client), i.e. same object.
	*/

	if (target instanceof DefaultMappingsCluster || client instanceof DefaultMappingsCluster) {
		// Identity, not reference, because a DefaultMappingsCluster has no reference to compare.
		if (target == client)
			return true;

		return false;
	}

	// The client's reference must be non-null here. The DefaultMappingsCluster case was handled
	// above.
	return client.getReference().equals(target.getReference());
}

/*
 | Delete all of this node's children from the tree, firing a deletion
 | event for each.  Leaf clients have nothing to delete.
*/
public void recursiveDelete( MappingTreeModel model, TreePath pathToParent)
{
	if (client.isLeaf())		// Most clients are - HostPorts, VirtualDisks, etc.
		return;

	// Events for our children need a path that ends at this node.
	TreePath pathToChild= pathToParent.pathByAddingChild(this);

	// Walks from the end so each removal leaves the indexes still to visit unchanged.
	for (int i = children.size() - 1; i > -1; i--) {
		deleteNode(model, pathToChild, (MappingTreeNode) children.elementAt(i), i);
	}
}

public void recursiveRefresh(
										StorageArrayInfo info,
										MappingTreeModel model,
										TreePath pathToParent)
{
	MappingTreeNode anyChild = null;
	TopologyElement element;
	int i;
	MappingTreeNode child;
	TreePath pathToChild;

	// A null parent path means this node is the tree root.
	if (pathToParent != null)
		pathToChild = pathToParent.pathByAddingChild(this);
	else
		pathToChild = new TreePath(this);

	/*
	 | Try to set our client again from the latest; if it fails,
	 | then it fails.  This is a more obvious solution than comparing
	 | the new to the old in the tree, earlier.
	*/

	client = fetchNewClient(info);

	/*
	 | for every child of ours, if he's not expected, delete him.
	*/
	for (i=children.size()-1; i > -1; i--)
	{
		// First pass: drop every child whose client no longer appears among the client's children.
		// It runs backwards so removals keep the remaining indexes valid.
		child = (MappingTreeNode) children.elementAt(i);

		boolean found = false;

		int numKids = client.getChildCount(info);
		int j;
		for (j = 0; j < numKids; j++) {
			if (child.nodeMatchesRef(client.getChild(info, j))) {
				found = true;
			}
		}
		if (!found) {
			Trace.println(18,
			 "Tree node "+UnicodeTranslator.getString(getClient().getLabel().getValue())+" going to delete child "+UnicodeTranslator.getString(child.getClient().getLabel().getValue()));
			deleteNode(model, pathToChild, child, i);
		}
	}

	// Second pass: walk the expected children in order. A missing one is inserted at index i; an
	// existing one is refreshed and reported as modified at i.
	for (i=0; i < client.getChildCount(info); i++) {
		element = client.getChild(info, i);

		anyChild = lookForChildNodeWithClient(info, element);

		if (anyChild == null) {

			/*
			 | Insert a node for the new child into the tree.
			*/
			anyChild = insertNode(model, pathToChild, element, i);

			// The new node is refreshed at once so its own subtree is filled in before the loop
			// moves on.
			anyChild.recursiveRefresh(info, model, pathToChild);
		}
		else {
			anyChild.recursiveRefresh(info, model, pathToChild);
			model.fireNodeModified(pathToChild, anyChild, i);
		}
	}
}
}    // End of class
