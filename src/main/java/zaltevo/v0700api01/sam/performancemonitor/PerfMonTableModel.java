package zaltevo.v0700api01.sam.performancemonitor;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

/**
 * Table model with one row per RowData and eight fixed columns. The COLUMN_* indices must stay in
 * the same order as m_ColumnHeadings.
 */
class PerfMonTableModel extends AbstractTableModel
{

    /** Index of the column containing the device name. */
    public static final int COLUMN_DEVICENAME = 0;

    /** Index of the column containing the total I/Os. */
    public static final int COLUMN_TOTALIOS = 1;

    /** Index of the column containing the percentage of I/Os that were reads. */
    public static final int COLUMN_READPERCENT = 2;

    /** 
     * Index of the column containing the percentage of I/Os that were 
     * cache hits. 
     */
    public static final int COLUMN_CACHEHITS = 3;
    
    /** 
     * Index of the column containing the current KB/s rate.
     */
    public static final int COLUMN_KBPERSECOND = 4;

    /** 
     * Index of the column containing the maximum KB/s rate.
     */
    public static final int COLUMN_MAXKBPERSECOND = 5;

    /** 
     * Index of the column containing the current I/Os per second rate.
     */
    public static final int COLUMN_IOSPERSECOND = 6;

    /** 
     * Index of the column containing the maximum I/Os per second rate.
     */
    public static final int COLUMN_MAXIOSPERSECOND = 7;


    // Localized column headings
    private final String m_ColumnHeadings[] =
    {
        Resource.getString( "PERF_DATA_TABLE_COLUMN_DEVICENAME_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_TOTALIOS_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_READPERCENT_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_CACHEHITS_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_KBPERSECOND_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_MAXKBPERSECOND_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_IOSPERSECOND_HEADER" ),
        Resource.getString( "PERF_DATA_TABLE_COLUMN_MAXIOSPERSECOND_HEADER" ),
    };

    // Private array of all table rows
    private RowData [] m_TableData;
    
    // Private float number formatter for the non-integer columns
    private DecimalFormat m_FloatNumberFormatter;
    
    // Private integer number formatter for the totals I/Os column
    private DecimalFormat m_IntNumberFormatter;
    
    
    /**
     * PerfMonTableModel - default constructor
     *
     * @param rowData - array of performance monitor data 
     */
    public PerfMonTableModel( RowData[] rowData )
    {
        m_TableData = rowData;
        
        // Both number patterns come from resources, so digit grouping and decimal places follow
        // the localized strings.
        m_FloatNumberFormatter = new DecimalFormat( 
            Resource.getString( "FLOAT_FORMATTER_STRING" ) );  
        m_IntNumberFormatter = new DecimalFormat( 
            Resource.getString( "INTEGER_FORMATTER_STRING" ) );
    }

    
    /**
     * AbstractTableModel interface method
     */
    public Class getColumnClass( int column )
    {
        Object value;
        Class columnClass;
        int row = 0;

        if( (m_TableData != null) && (m_TableData.length > 0) )
        {
            // The class comes from row 0's actual value: String for the name, Long for total I/Os,
            // Double for the rest. A sorter then compares numbers, not text.
            value = getValueAt( row, column);
            columnClass = value.getClass();
        }
        else
        {
            // With no rows every column reports String. Sorting switches to the numeric classes
            // once setNewRowData supplies rows and fires a change.
            columnClass = (stringClass != null) ? stringClass :
                (stringClass = classForName( "java.lang.String" ) );
        }

        return columnClass;
    }

    
    /**
     * AbstractTableModel interface method
     */
    public int getColumnCount()
    {
        return m_ColumnHeadings.length;
    }

    
    /**
     * AbstractTableModel interface method
     */
    public String getColumnName(int column)
    {
        // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return( m_ColumnHeadings[column] );
    }

    
    /**
     * Returns the value in the specified cell, converted to 
     * an appropriately formatted string.
     */
    public String getFormattedValueAt( int row, int column )    
    {
        String formattedValue = null;
        RowData entry;

        // No null or range check here, so callers must pass a row below getRowCount.
        entry = m_TableData[row];

        // For each column index, format into appropriate string        
        switch( column )
        {
            case COLUMN_DEVICENAME:
                // A new String copies the name, so the caller gets its own instance.
                formattedValue = new String( entry.getDeviceName() );
                break;
                
            case COLUMN_TOTALIOS:
                // Only total I/Os uses the integer pattern. The percentage and rate columns all
                // use the float pattern.
                formattedValue = m_IntNumberFormatter.format( 
                    entry.getTotalIOs() );
                break;
                
            case COLUMN_READPERCENT:
                formattedValue = m_FloatNumberFormatter.format( 
                    entry.getReadPercentage() );
                break;
                
            case COLUMN_CACHEHITS:
                formattedValue = m_FloatNumberFormatter.format( 
                    entry.getCacheHitPercentage() );
                break;
                                
            case COLUMN_KBPERSECOND:
                formattedValue = m_FloatNumberFormatter.format( 
                    entry.getCurrentKBperSecond() );
                break;

            case COLUMN_MAXKBPERSECOND:
                formattedValue = m_FloatNumberFormatter.format( 
                    entry.getMaximumKBperSecond() );
                break;

            case COLUMN_IOSPERSECOND:
                formattedValue = m_FloatNumberFormatter.format( 
                    entry.getCurrentIOsPerSecond() );
                break;

            case COLUMN_MAXIOSPERSECOND:
                formattedValue = m_FloatNumberFormatter.format( 
                    entry.getMaximumIOsPerSecond() );
                break;
        }
        // An unknown column index falls through the switch and returns null.
        return formattedValue;
    }
    
    
    /**
     * AbstractTableModel interface method
     */
    public int getRowCount()
    {
        int rowCount = 0;
        
        if ( m_TableData != null )
        {
            rowCount = m_TableData.length;   
        }
        return rowCount;
    }

    /**
     * Returns the RowData of the specified row.
     */
    public RowData getRowDataAt( int row )
    {
        return m_TableData[row];   
    }
    
    /**
     * AbstractTableModel interface method
     */
    public Object getValueAt( int row, int column )
    {
        Object objectValue = null;
        RowData entry;

        entry = m_TableData[row];
            	
        // Wrap the column data in an appropriate object
        switch ( column ) 
        {
            case COLUMN_DEVICENAME:
                objectValue = new String( entry.getDeviceName() );
                break;
                
            case COLUMN_TOTALIOS:
                // Wrapped as Long, not Double, so getColumnClass reports Long for this column.
                objectValue = new Long( entry.getTotalIOs() );
                break;
    
            case COLUMN_READPERCENT:
                objectValue = new Double( entry.getReadPercentage() );
                break;

            case COLUMN_CACHEHITS:
                objectValue = new Double( entry.getCacheHitPercentage() );
                break;

            case COLUMN_KBPERSECOND:
                objectValue = new Double( entry.getCurrentKBperSecond() );
                break;
                
            case COLUMN_MAXKBPERSECOND:
                objectValue = new Double( entry.getMaximumKBperSecond() );
                break;

            case COLUMN_IOSPERSECOND:
                objectValue = new Double( entry.getCurrentIOsPerSecond() );
                break;

            case COLUMN_MAXIOSPERSECOND:
                objectValue = new Double( entry.getMaximumIOsPerSecond() );
                break;
        }
        return objectValue;
    }
    
    
    /**
     * Change the table's display contents
     */
    public void setNewRowData( RowData[] rowData )
    {
        // The array is replaced, not copied, and a full data-changed event makes listeners re-read
        // every cell.
        m_TableData = rowData;
        
        fireTableDataChanged();
    }

    
    /**
     * Cached class object for java.lang.String
     */
    static Class stringClass;
    
    /**
     * Converts the checked exception to an error. For java.lang.String it is not expected to
     * throw.
     */
    static Class classForName(String className) 
    {
        try 
        {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
}
