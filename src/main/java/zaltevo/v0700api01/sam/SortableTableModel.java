package zaltevo.v0700api01.sam;

import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

// SortableTableModel is a wrapper over a TableModel which 
// shields the original table model's data from reordering.
// To use this, define a TableModel: 
//
// TableModel baseModel = new baseModel();
//
// Place this TableModel into a SortableTableModel:
//
// SortableTableModel sortedModel = new SortableTableModel( baseModel );

public class SortableTableModel extends AbstractTableModel 
    implements TableModelListener 
{
    /**
     * Maps each view row to a row index in m_TrueModel. It is the identity order until sort runs,
     * and resetIndex rebuilds it from scratch.
     */
    private int[]        m_Map;
    private TableModel  m_TrueModel;
    /**
     * When true, any change in the base model throws away the current sort order and restores base
     * order.
     */
    private boolean     m_SortOnUpdate = true;

    static Class numberClass;
    static Class stringClass;
    static Class booleanClass;
    static Class dateClass;

    {
        // This runs for every new instance, but initTypes loads the classes only once because it
        // checks stringClass first.
        initTypes();
    }

    public SortableTableModel( TableModel baseModel ) {
        setTrueModel( baseModel );
    }

    /**
     * Both arguments must be non-null and castable to the type chosen by columnClass. Columns of
     * any other class are compared by their toString text.
     */
    protected int compareObjects( Class columnClass, 
                                  Object  arg1, 
                                  Object  arg2 ) 
    {
        // This matches only classes whose direct superclass is Number, such as Integer or Double.
        // A column declared as Number itself falls through to the toString comparison.
        if ( columnClass.getSuperclass() == numberClass ) {
            double v1 = ( (Number)arg1 ).doubleValue();
            double v2 = ( (Number)arg2 ).doubleValue();

            if ( v1 == v2 ) {
                return 0;
            } else if ( v1 < v2 ) {
                return -1;
            } else {
                return 1;
            }

        } else if ( columnClass == stringClass ) {
            return ( ( (String)arg1 ).compareTo( (String)arg2 ) );

        } else if ( columnClass == booleanClass ) {
            // False sorts before true.
            boolean b1 = ( (Boolean)arg1 ).booleanValue();
            boolean b2 = ( (Boolean)arg2 ).booleanValue();

            if ( b1 == b2 ) {
                return 0;
            } else if ( b1 == false ) {
                return -1;
            } else {
                return 1;
            }

        } else if ( columnClass == dateClass ) {
            long t1 = ( (Date)arg1 ).getTime();
            long t2 = ( (Date)arg2 ).getTime();

            if ( t1 == t2 ) {
                return 0;
            } else if ( t1 < t2 ) {
                return -1;
            } else {
                return 1;
            }
        } else {
            return arg1.toString().compareTo( arg2.toString() );            
        }
    }

    /**
     * Columns are tried in order, and the first non-zero result decides. An empty column list
     * makes every pair equal, so a sort leaves the order unchanged.
     */
    protected int compareRows( int row1, int row2, Vector columns ) {
        int ordering = 0;

        for ( int i = 0; i < columns.size(); ++i ) {
            ordering = 
                compareRowsByColumn( row1, 
                                     row2, 
                                     ( (Integer)columns.elementAt( i ) ).intValue() );

            if ( ordering != 0 ) {
                return ordering;
            } 
        }

        return ordering;
    }

    protected int compareRowsByColumn( int   row1, 
                                       int   row2, 
                                       int   column ) 
    {
        // The class and values come from the base model, so row1 and row2 are true row indexes,
        // not view indexes.
        Class columnClass = m_TrueModel.getColumnClass( column );
        Object arg1 = m_TrueModel.getValueAt( row1, column );
        Object arg2 = m_TrueModel.getValueAt( row2, column );

        // Handle special cases first (nulls).

        if ( arg1 == null && arg2 == null ) {
            // Nulls sort before any non-null value in ascending order.
            return 0;
        } else if ( arg1 == null ) {
             return -1;
        } else if ( arg2 == null ) {
             return 1;
        }

        // At this point, we know we have two objects of the same type.

        return compareObjects( columnClass, arg1, arg2 );
    }

    public Class getColumnClass( int i ) {
        return m_TrueModel.getColumnClass( i );
    }

    public int getColumnCount() {
        return m_TrueModel.getColumnCount();
    }

    public String getColumnName( int i ) {
        return m_TrueModel.getColumnName( i );
    }

    public int getRowCount() {
        return m_TrueModel.getRowCount();
    }

    public TableModel getTrueModel() {
        return m_TrueModel;
    }

    public int getTrueRowIndex( int viewIndex ) {
        // An out-of-range index returns -1 here. getValueAt, isCellEditable and setValueAt index
        // m_Map without this check.
        if ( viewIndex >= m_Map.length || viewIndex < 0 ) {
            return -1;
        }

        return m_Map[ viewIndex ];
    }

    /**
     * Row is a view index and is translated through m_Map.
     */
    public Object getValueAt( int row, int column ) {
        return m_TrueModel.getValueAt( m_Map[ row ], column );
    }

    public boolean isCellEditable( int row, int column ) {
        return m_TrueModel.isCellEditable( m_Map[ row ], column );
    }

    private void resetIndex() {
        // The array is sized to the base model's row count at the moment of this call.
        m_Map = new int[ m_TrueModel.getRowCount() ];

        for ( int i = 0; i < m_Map.length; ++i ) {
            m_Map[ i ] = i;
        }
    }

    public void setTrueModel( TableModel model ) {
        if ( m_TrueModel != null ) {
            // if the true model has been set before, stop listening to it.

            m_TrueModel.removeTableModelListener( this );
        }

        m_TrueModel = model;
        // The map is rebuilt before listening starts, so it is valid when the first change event
        // arrives.
        resetIndex();

        m_TrueModel.addTableModelListener( this );
    }

    public void setValueAt( Object value, int row, int column ) {
        m_TrueModel.setValueAt( value, m_Map[ row ], column );
    }

    /**
     * This is a merge sort of the window [low, high) from "from" into "to". Both arrays must hold
     * the same values in that window on entry. For 4 rows it splits [0,2) and [2,4), sorts each
     * into "from", then merges them back into "to".
     */
    private void shuttleSort( int[]  from, 
                              int[]  to, 
                              int    low, 
                              int    high, 
                              Vector columns, 
                              boolean sortAscending ) 
    {
        int direction = ( sortAscending ) ? 1 : -1;

        // A window of 0 or 1 element is already sorted. Nothing is copied, which is why "to" must
        // already match "from".
        if ( high - low < 2 ) {
            // return if the sort window size is zero or otherwise.  
            // sorting can only happen if the window size is 2 or 
            // larger.

            return;
        }

        // Calculate the mid point of our window.

        int middle = ( low + high ) / 2;

        // Perform recursive shuttle sorts on this window.

        shuttleSort( to, from, low, middle, columns, sortAscending );
        // The arrays swap roles at each level, so the sorted halves land in "from", ready to merge
        // into "to".
        shuttleSort( to, from, middle, high, columns, sortAscending );

        // Combine two sorted windows back into the other array.
        //
        // Note that this optimization allows us to destroy and reuse
        // two memory buffers rather than allocating a buffer for
        // every merge step.

        for ( int p = low, q = middle, i = low; i < high; ++i ) {
            // The right element is taken only when it orders strictly after the left one. Ties
            // keep the left element first, so equal rows keep their relative order both ascending
            // and descending.
            if ( q < high && ( p >= middle || 
                               compareRows( from[ p ], 
                                            from[ q ], 
                                            columns ) * direction > 0 ) ) 
            {
                to [ i ] = from[ q++ ];
            } else {
                to [ i ] = from[ p++ ];
            }
        }
    }

    protected void sort( Vector columns, boolean sortAscending ) {
        synchronized ( this ) {
            // The clone gives both arrays equal contents and the result lands in m_Map. The
            // listener event fires outside the lock.
            shuttleSort( (int[])m_Map.clone(), m_Map, 0, m_Map.length, columns, sortAscending );
        }

        fireTableDataChanged();
    }    

    public void sortOnUpdateEvent( boolean sortOnUpdate ) {
        m_SortOnUpdate = sortOnUpdate;
    }

    public void tableChanged( TableModelEvent event ) {
        if ( m_SortOnUpdate || m_Map.length != m_TrueModel.getRowCount() ) {
            // This discards any sort. When sort-on-update is off, the existing map is kept as it
            // is unless the base model's row count has changed.
            resetIndex();
        }

        // Every base-model change is passed on as a full data change, whatever rows the event
        // named.
        fireTableDataChanged();
    }

    static Class classForName(String className) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException ex ) {
            // A missing core class is raised as a link error rather than a checked exception.
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }

    synchronized static void initTypes() {
        if ( stringClass == null ) {
            numberClass = classForName( "java.lang.Number" );
            stringClass = classForName( "java.lang.String" );
            booleanClass = classForName( "java.lang.Boolean" );
            dateClass = classForName( "java.util.Date" );
        }
    }
}
