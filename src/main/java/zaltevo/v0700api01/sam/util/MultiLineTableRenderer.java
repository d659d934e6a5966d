/*
 * Table cell renderer that shows a cell's text as a list, one centered row per line, styled with
 * the table header's colors and border. A single instance serves every cell: each call splits the
 * value's text into lines, loads them as the list data and returns the same component.
 */
package zaltevo.v0700api01.sam.util;

import zaltevo.trace.Trace;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class MultiLineTableRenderer extends JList implements TableCellRenderer
{
    public MultiLineTableRenderer()
    {
        // The list's default cell renderer is a JLabel, which is cast to center each line; it is
        // then set back as the list's renderer.
        ListCellRenderer renderer = getCellRenderer();
        setOpaque(true);

        setForeground(UIManager.getColor("TableHeader.foreground"));
        setBackground(UIManager.getColor("TableHeader.background"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        ((JLabel) renderer).setHorizontalAlignment(SwingConstants.CENTER);
        setCellRenderer(renderer);
    }

    public Component getTableCellRendererComponent
        (JTable table,
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column)
    {
        Vector lines = new Vector();

        // The table's font is applied on every call so the lines match the table's text.
        setFont(table.getFont());

        String cellValue = "";

        // A null value becomes an empty string, which yields no lines and an empty list.
        if (value != null)
        {
            cellValue = value.toString();
        }

        StringReader valueReader = new StringReader(cellValue);
        BufferedReader bufferedReader = new BufferedReader(valueReader);

        try
        {
            String data = "";
            // readLine splits on \n, \r or \r\n and drops the terminators; for example, "a\nb"
            // gives rows "a" and "b".
            while ((data = bufferedReader.readLine()) != null)
            {
                lines.addElement(data);
            }
        }
        catch (IOException e)
        {
            Trace.printStackTrace(8, e);
        }

        // Replaces the previous cell's data, since this one component is reused for every cell.
        setListData(lines);

        return this;
    }
}
