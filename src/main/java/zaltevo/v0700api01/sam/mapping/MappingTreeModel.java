/*
 * Adapts a MappingTreeNode hierarchy to Swing's TreeModel; the root wraps a RootNode built from
 * the array info. Navigation calls cast their arguments to MappingTreeNode and delegate to it. The
 * fire methods each build a one-child TreeModelEvent and pass it to every registered
 * TreeModelListener. refresh first updates the RootNode with new info and then walks the tree with
 * recursiveRefresh, passing this model. setOwningTree must be called before any insert event,
 * because fireNodeInserted expands the parent path on m_Tree.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class MappingTreeModel
	implements TreeModel
{
	MappingTreeNode m_Root;
	EventListenerList m_MappingModelListeners;
	/**
	 * Stays null until setOwningTree is called. Only fireNodeInserted reads it.
	 */
	JTree m_Tree;

	public MappingTreeModel(
		StorageArrayInfo	Info)
	{
		m_Root = new MappingTreeNode(new RootNode(Info));

		m_MappingModelListeners = new EventListenerList();
	}

	public void addTreeModelListener(TreeModelListener Listener)
	{
		// EventListenerList stores listeners as class and instance pairs. The fire loops match on
		// this same class key.
		m_MappingModelListeners.add(
			javax.swing.event.TreeModelListener.class,
			Listener);
	}

	public void fireNodeDeleted(TreePath ParentPath, MappingTreeNode Node, int DeleteIndex)
	{
		Object[] Listeners = m_MappingModelListeners.getListenerList();
		TreeModelEvent Event;

		int[] ChildIndices = new int[1];
		Object[] Children = new Object[1];

		Trace.println(17, "Tree model firing node deleted on " + UnicodeTranslator.getString(Node.getClient().getLabel().getValue()));

		ChildIndices[0] = DeleteIndex;
		Children[0] = Node;

		Event = new TreeModelEvent(this, ParentPath, ChildIndices, Children);

		// The list is a flat array of class and listener pairs, so the loop steps by 2 from
		// length-2, and the most recently added listener is notified first. With two listeners the
		// array has length 4, and the loop visits entries 2 and then 0.
		for
		(
			int ListenerLoop = Listeners.length-2;
			ListenerLoop >= 0;
			ListenerLoop -= 2
		)
		{
			if (Listeners[ListenerLoop]==javax.swing.event.TreeModelListener.class)
				((TreeModelListener)Listeners[ListenerLoop + 1]).treeNodesRemoved(Event);
		}
	}

	public void fireNodeInserted(TreePath ParentPath, MappingTreeNode Node, int InsertIndex)
	{
		Object[] Listeners = m_MappingModelListeners.getListenerList();
		TreeModelEvent Event;

		int[] ChildIndices = new int[1];
		Object[] Children = new Object[1];

		Trace.println(17, "Tree model firing node inserted on " + UnicodeTranslator.getString(Node.getClient().getLabel().getValue()));

		ChildIndices[0] = InsertIndex;
		Children[0] = Node;

		Event = new TreeModelEvent(this, ParentPath, ChildIndices, Children);

		for
		(
			int ListenerLoop = Listeners.length-2;
			ListenerLoop >= 0;
			ListenerLoop -= 2
		)
		{
			if (Listeners[ListenerLoop]==javax.swing.event.TreeModelListener.class)
				((TreeModelListener) Listeners[ListenerLoop + 1]).treeNodesInserted(Event);
		}

		// The path is expanded after all listeners have handled the insertion, so the tree already
		// knows about the new child.
		m_Tree.expandPath(ParentPath);
	}

	public void fireNodeModified(TreePath EventPath, MappingTreeNode Node, int EventIndex)
	{
		Object[] Listeners = m_MappingModelListeners.getListenerList();
		TreeModelEvent Event;

		int[] ChildIndices = new int[1];
		Object[] Children = new Object[1];

		Trace.println(18, "Tree model firing node modified on " + UnicodeTranslator.getString(Node.getClient().getLabel().getValue()));

		ChildIndices[0] = EventIndex;
		Children[0] = Node;

		// The event has the same one-child shape as the insert and delete events, built around the
		// caller's path and index.
		Event = new TreeModelEvent(this, EventPath, ChildIndices, Children);

		for
		(
			int ListenerLoop = Listeners.length - 2;
			ListenerLoop >= 0;
			ListenerLoop -= 2
		)
		{
			if(Listeners[ListenerLoop] == javax.swing.event.TreeModelListener.class)
				((TreeModelListener)Listeners[ListenerLoop + 1]).treeNodesChanged(Event);
		}
	}

	public Object getChild(Object Parent, int Index)
	{
		return ((MappingTreeNode) Parent).getChild(Index);
	}

	public int getChildCount(Object Parent)
	{
		return ((MappingTreeNode) Parent).getChildCount();
	}

	public int getIndexOfChild(Object Parent, Object Child)
	{
		int ChildCount;
		
		ChildCount = ((MappingTreeNode) Parent).getChildCount();

		// Children are matched by identity (==), not by equals.
		for(int Index = 0 ; Index < ChildCount ; Index++)
			if(((MappingTreeNode) Parent).getChild(Index) == Child)
				return(Index);

		Trace.println(17, "Tree model attempted getting index of alleged child " + UnicodeTranslator.getString(((MappingTreeNode) Child).getClient().getLabel().getValue()) + " from parent " + UnicodeTranslator.getString(((MappingTreeNode) Parent).getClient().getLabel().getValue()) + " which it isn't!");

		// When the child is not found, this traces the mismatch and returns -1.
		return(-1);
	}

	public Object getRoot()
	{
		return m_Root;
	}

	/**
	 * A node counts as a leaf if its client reports itself as a leaf, or if it currently has no
	 * children. A node type that can have children therefore shows as a leaf while it is empty.
	 */
	public boolean isLeaf(Object Node)
	{
		if(((MappingTreeNode) Node).getClient().isLeaf())
			return true;
		if(((MappingTreeNode) Node).getChildCount() == 0)
			return true;
		return false;
	}

	public void refresh(StorageArrayInfo Info)
	{
		Trace.println(17, "Tree model performing refresh");

		((RootNode) m_Root.getClient()).refresh(Info);

		// The root's client must be refreshed first, so the recursive walk sees the new info from
		// the top.
		m_Root.recursiveRefresh(Info, this, null);
	}

	public void removeTreeModelListener(TreeModelListener Listener)
	{
		m_MappingModelListeners.remove(javax.swing.event.TreeModelListener.class, Listener);
	}
	
	public void setOwningTree(JTree Tree)
	{
		m_Tree = Tree;
	}
	
	/**
	 * Values edited in the view are ignored, and no node is changed here.
	 */
	public void valueForPathChanged(TreePath PathChanged, Object NewValue) { }
}
