package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableTableModel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders performance table cells. It picks the name-column icon by row type, bolds the array
 * totals row, and shows text formatted by PerfMonTableModel.
 */
class PerfTableCellRenderer extends DefaultTableCellRenderer
{

    // Private font for the array totals row
    private Font m_ArrayTotalsLabelFont;
    
    // Private icon used for volume rows on the left most column
    private Icon m_VolumeLabelIcon;
    
    // Private icon used for controller rows on the left most column
    private Icon m_ControllerLabelIcon;

    // Private icon used for array totals rows on the left most column
    private Icon m_ArrayTotalsLabelIcon;
    
    /**
     * PerfTableCellRenderer - default constructor
     */
    public PerfTableCellRenderer()
    {
        // Load the row icons
        m_VolumeLabelIcon = SamResource.getGlobalIcon( "ICON_VOLUME_OPTIMAL" );
        
        m_ArrayTotalsLabelIcon = SamResource.getGlobalIcon(
            "ICON_STORAGE_ARRAY_OPTIMAL" );
        
        m_ControllerLabelIcon = Resource.getIcon( getClass(),
            "CONTROLLER_LABEL_ICON" );
    }
    
    /**
     * Overrides the getTableCellRendererComponent method of DefaultTableCellRenderer
     */
    public Component getTableCellRendererComponent( JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column )
    {
        int trueRow;
        int trueColumn;
        RowData trueRowData;

        // The column might have been reordered by the user, so we need to
        // convert the column number on the screen to the internal column
        // number
        trueColumn = table.convertColumnIndexToModel( column );
        
        // Call parent's method so that we get everything from the base class
        // now override the things we want to manage
        Component component = super.getTableCellRendererComponent( table, 
            value, isSelected, hasFocus, row, trueColumn );
            
        // Make a boldface font from the given font size
        if ( m_ArrayTotalsLabelFont == null )
        {
            // Built once from the first rendered cell's font, so later table font changes do not
            // reach the bold font. The superclass resets the font on every call, so the bold does
            // not carry over to other rows.
            m_ArrayTotalsLabelFont = new Font( component.getFont().getName(), 
                Font.BOLD, component.getFont().getSize() );
        }
        
        // Get the actual table model  
        if ( table.getModel() instanceof SortableTableModel )
        {
            // Only a SortableTableModel wrapping a PerfMonTableModel gets icons and formatting.
            // Any other model is drawn as the superclass draws it.
            SortableTableModel sortableTableModel = 
                (SortableTableModel) table.getModel();
            
            // The original model may have been reordered by the user, so we need 
            // to get actual row of the original (true) model
            trueRow = sortableTableModel.getTrueRowIndex( row );

            // The true model holds the performance data for each row
            if ( sortableTableModel.getTrueModel() instanceof PerfMonTableModel )
            {
                // Formatting uses the true row and model column, so sorting and column reordering
                // still show the right values.
                PerfMonTableModel model = 
                    (PerfMonTableModel) sortableTableModel.getTrueModel();
                
                // Get the actual row data for the given row
                trueRowData = model.getRowDataAt( trueRow );
                
                // Non-name columns clear the icon explicitly because one renderer component is
                // reused for every cell, and an icon from a previous cell would otherwise remain.
                if ( trueRowData instanceof VolumeRowData )
                {
                    if ( trueColumn == PerfMonTableModel.COLUMN_DEVICENAME )
                    {
                         ( (JLabel) component ).setIcon( m_VolumeLabelIcon );   
                    }
                    else
                    {
                         ( (JLabel) component ).setIcon( null );   
                    }
                }
                else if ( trueRowData instanceof ControllerRowData )
                {
                    if ( trueColumn == PerfMonTableModel.COLUMN_DEVICENAME )
                    {
                         ( (JLabel) component ).setIcon( m_ControllerLabelIcon );   
                    }
                    else
                    {
                         ( (JLabel) component ).setIcon( null );   
                    }
                }
                else if( trueRowData instanceof ArrayTotalsRowData )
                {
                    // Make the font bold
                    component.setFont( m_ArrayTotalsLabelFont );

                    if ( trueColumn == PerfMonTableModel.COLUMN_DEVICENAME )
                    {
                         ( (JLabel) component ).setIcon( m_ArrayTotalsLabelIcon );   
                    }
                    else
                    {
                         ( (JLabel) component ).setIcon( null );   
                    }
                }
                
                // Set the display data to the formatted value
                String formattedCellValue = model.getFormattedValueAt( trueRow, 
                    trueColumn );
                
                ( (JLabel) component ).setText( formattedCellValue );
            }
        }
        
        return component;
    }
}
