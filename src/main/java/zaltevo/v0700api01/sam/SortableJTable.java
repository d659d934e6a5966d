package zaltevo.v0700api01.sam;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * This class extends JTable to provide sortability on columns, including support for multiple-column
 * sorts.
 * 
 */
public class SortableJTable extends JTable
{
	/**
	 * This is set only by setModel(SortableTableModel), and sorting needs it to be non-null.
	 */
	private SortableTableModel m_SortableModel;
	
	// List of column indices as Integers in order of decreasing precedence for sorting purposes.
	private Vector m_SortColumns = new Vector();  
	
	// Stores the previous sort column for non-weighted sorting purposes.
	private int m_PreviousSortColumn = -1;
	/**
	 * Together with m_PreviousSortColumn, which holds a model index, this decides the direction of
	 * the next single-column sort.
	 */
	private boolean m_PreviousSortAscending = false;
	
	/**
	 * Empty constructor - does not give the table a model.
	 */
	public SortableJTable()
	{
		// JTable's constructor creates the table header that the listener attaches to.
		super();
		// The listener registers itself on the table header.
		new MouseListener( this, this );
	}
	
	/**
	 * Constructor assigns the SortableTableModel to this JTable.
	 * @param model	SortableTableModel to assign to this table.
	 */
	public SortableJTable( SortableTableModel model )
	{
		this();
		setModel( model );
	}	

	
	//------------------------------------------------------------------------------------------------------------------
	// Getters and Setters
	// --------------------------------------------------------------------------------------------------
	
	/**
	 * Assign the SortableTableModel to this JTable.
	 * 
	 * @param model		The SortableTableModel to assign to this table.
	 */
	public void setModel( SortableTableModel model )
	{
		// This overloads rather than overrides JTable.setModel(TableModel). A call through a
		// TableModel reference skips it and leaves m_SortableModel and the sort state unchanged.
		m_SortableModel = model;
		super.setModel( model );
		// Old sort columns may not exist in the new model, so the sort history is cleared.
		m_SortColumns.setSize( 0 );
		m_PreviousSortColumn = -1;
		m_PreviousSortAscending = false;		
	}
	
	/**
	 * Directly sets the vector of sort columns (Integers) in decreasing order of precedence.
	 * Note this acts on column model indices, not view indices.
	 * @param v	Vector of Integers to use as sort columns in decreasing order of precedence.
	 */
	public void setSortColumns( Vector v )
	{
		// The Vector is kept, not copied. Later sorts reorder it in place, so the caller's Vector
		// changes too.
		m_SortColumns = v;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// Sort methods
	// --------------------------------------------------------------------------------------------------
	
	/**
	 * Sort based on column index. This uses a previous-column weighted algorithm to determine ascending or descending sort
	 * direction - it assumes that the previously sorted column was previously asc or desc and flips it.  This should
	 * only be used when sorting on a single column.  To sort alternate columns, use sortOnColumn( column, ascending ).
	 * @param column		Column index to sort on.
	 */
	public void sortOnColumn( int column )
	{
		// The index is converted because m_PreviousSortColumn holds a model index. The view index
		// is still what gets passed on below.
		int modelColumn = convertColumnIndexToModel( column );
		
		if ( modelColumn >= 0 )
		{
			// A new column always starts ascending, and clicking the same column again flips the
			// direction.
			boolean ascending = true;
			
			// Try to alternate asc/desc on the same column if the user keeps clicking there.
			if ( modelColumn == m_PreviousSortColumn )
				ascending = !m_PreviousSortAscending;
			sortOnColumn( column, ascending );
		}
	}
	
	/**
	 * Sort based on column index and direction of the sort.  This adds the selected column to the head of the list
	 * and tells the model to sort according to the column order with the appropriate direction being followed.
	 * @param columnIndex	The column to sort on.  Note, this is the displayed column index, not the model index.
	 * @param ascending		Whether or not to sort in ascending or descending order.
	 */
	public void sortOnColumn( int columnIndex, boolean ascending )
	{
		getColumnModel();
		columnIndex = convertColumnIndexToModel( columnIndex );
		Integer column = new Integer( columnIndex );

			
		// convertColumnIndexToModel passes negative indices through unchanged, so -1 from a click
		// outside the columns stops here.
		if ( columnIndex >= 0 )
		{
			// Move this column to the head of the list of sort columns, note this puts it at the 
			// head of the list on the first click.
			m_SortColumns.removeElement( column );
			// removeElement matches by equals, so each column appears only once. For example, [2,
			// 0] with column 0 clicked becomes [0, 2], and the other columns keep their relative
			// order at lower precedence.
			m_SortColumns.insertElementAt( column, 0 );
							
			// Now sort on the model.
			m_SortableModel.sort( m_SortColumns, ascending );
			m_PreviousSortColumn = columnIndex;
			m_PreviousSortAscending = ascending;
		}
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// Private classes
	// --------------------------------------------------------------------------------------------------
	
	/**
	 * Listens to the table header for mouse clicks and calls the sorting mechanism when needed.
	 */
	private static class MouseListener extends MouseAdapter
	{
		private SortableJTable m_Table;
		private SortableJTable outerTable;
		
		/**
		 * Constructor.
		 */
		MouseListener( SortableJTable outerTable, SortableJTable table )
		{
			this.outerTable = outerTable;
			m_Table = table;
			m_Table.getTableHeader().addMouseListener( this );
		}
		
		/**
		 * Sorts on the clicked header column on a single click.
		 */
		public void mouseClicked( MouseEvent e )
		{   
		    TableColumnModel columnModel = m_Table.getColumnModel();		    
		    int viewColumn = columnModel.getColumnIndexAtX(e.getX());  // Note, this is the view index, not model index.		    
	        // getColumnIndexAtX gives -1 beyond the last column. A double-click delivers a count-1
	        // event and then a count-2 event, so it sorts once, not twice.
	        if( e.getClickCount() == 1 && viewColumn >= 0 )
	        	m_Table.sortOnColumn( viewColumn );	    
		}
	}
	
	
}
