/*
 * Wraps a table model so sorting keeps the array totals row apart from ordinary rows, and
 * remembers the last sort so it can be reapplied whenever the underlying data changes.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.SortableTableModel;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

class SortablePerfMonTableModel extends SortableTableModel
{
  private boolean m_Ascending       = true;
  private Vector  m_LastSortColumns = new Vector();

  public SortablePerfMonTableModel( TableModel model )
  { super( model );
  }

  protected int compareRows( int row1, int row2, Vector sortColumns )
  { TableModel model;
    PerfMonTableModel tableModel;
    int result = 0;

    model = getTrueModel();
    if( model instanceof PerfMonTableModel )
    { tableModel = ((PerfMonTableModel) model);
      // When ascending, the totals row compares greater than every other row; when descending, it
      // compares smaller. Its placement does not depend on its values.
      if( tableModel.getRowDataAt( row1 ) instanceof ArrayTotalsRowData )
      { if( m_Ascending )
          result = 1;
        else
          result = -1;
      }
      else if( tableModel.getRowDataAt( row2 ) instanceof ArrayTotalsRowData )
      { if( m_Ascending )
          result = -1;
        else
          result = 1;
      }
      else
        //Compare the rows as usual
        result = super.compareRows( row1, row2, sortColumns );
    }
    else
      //Compare the rows as usual
      result = super.compareRows( row1, row2, sortColumns );

    return( result );
  }

  protected void sort( Vector sortColumns, boolean ascending )
  { m_Ascending = ascending;
    // Stored so that tableChanged can repeat this sort after a data refresh.
    m_LastSortColumns = sortColumns;
    super.sort( sortColumns, ascending );
  }

  /**
   * Re-sorts with the remembered columns only if a sort has already happened, then tells listeners
   * that all data changed.
   */
  public void tableChanged( TableModelEvent tableModelEvent )
  { super.tableChanged( tableModelEvent );
    if( m_LastSortColumns.size() > 0 )
      super.sort( m_LastSortColumns, m_Ascending );

    fireTableDataChanged();
  }
}
