/*
 * Defines a Swing panel type for drawing a storage array's physical layout. Subclasses supply
 * popup, association, selection-clearing and refresh behaviour. Selection listeners are kept here
 * in a shared vector that subclasses walk when posting events.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;

import java.util.Vector;

import javax.swing.JPanel;

public abstract class PhysicalView extends JPanel 
{

	public abstract void addPopupMenuListener(PopupMenuListener l);

	public void addSelectionListener(SelectionListener l)
	{
		// ignore null listeners
		if(l==null)
			return;

		// prevent duplicates
		if(!m_SelectionListeners.contains(l))
			m_SelectionListeners.addElement(l);
	}

	public abstract void clearAllAssociations();

	public abstract void clearAllSelections();

	/**
	 * Read by subclasses when they post selection events; add keeps it free of null and duplicate
	 * entries.
	 */
	protected Vector m_SelectionListeners = new Vector(1);


	public abstract void removePopupMenuListener(PopupMenuListener l);

	public void removeSelectionListener(SelectionListener l)
	{
		m_SelectionListeners.removeElement(l);
	}

	public abstract void showAssociations(VolumeGroupInfo volGroup);

	public abstract void updatePhysicalView();
}
