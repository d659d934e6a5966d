package zaltevo.v0700api01.sam.performancemonitor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer for Performance Monitor. Allows a new line to be entered on
 * a JTable header: the header text is split at its first '\n' character.
 */
class PerfTableHeaderRenderer extends DefaultTableCellRenderer
{

  /**
   * Inner class that just creates a JPanel container for the table
   * header, showing the header text on two labels.
   */
  static class MultiLineTableHeaderPanel
    extends JPanel
  {
    private PerfTableHeaderRenderer renderer;
    private JLabel m_TopLabel;
    private JLabel m_BottomLabel;

    // Constructor
    public MultiLineTableHeaderPanel(PerfTableHeaderRenderer renderer)
    {
      this.renderer = renderer;
      this.renderer = renderer;
      setLayout(new BorderLayout());
      m_TopLabel = new JLabel("", JLabel.CENTER);
      add(m_TopLabel, BorderLayout.NORTH);
      m_BottomLabel = new JLabel("", JLabel.CENTER);
      add(m_BottomLabel, BorderLayout.CENTER);
      setBorder(new BevelBorder(BevelBorder.RAISED));
    }

    /**
     * The text is split at the first '\n': "Read\nKB/s" gives top "Read" and bottom "KB/s". Any
     * later '\n' stays in the bottom label.
     */
    public void setText(String text)
    {
      int newlineIndex = 0;
      if (text!=null)
      {
        newlineIndex = text.indexOf('\n');
        if (newlineIndex==-1)
        {
          // Without a newline the top label is cleared and the whole text goes to the bottom, so
          // single-line headers sit on the same line as the second line of two-line headers.
          m_TopLabel.setText(null);
          m_BottomLabel.setText(text);
        }
        else
        {
          m_TopLabel.setText(text.substring(0, newlineIndex));
          m_BottomLabel.setText(text.substring(newlineIndex+1));
        }
      }
      else
      {
        // Null text clears both labels rather than leaving the previous header's text.
        m_TopLabel.setText(null);
        m_BottomLabel.setText(null);
      }
    }

  } // end class MultiLineTableHeaderPanel

  /**
   * Gets the header component to be rendered for the passed in JTable.
   *
   * @param table The JTable that the header will appear in.
   * @param value The header text to be shown.
   * @param isSelected Not used.
   * @param hasFocus Not used.
   * @param row The row cell that we are about to render.
   * @param column The column that we are about to render.
   *
   * @return The header panel, or null if no table is given.
   */
  public Component getTableCellRendererComponent( JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column )
  {
    MultiLineTableHeaderPanel comp = null;
    if (table!=null)
    {
      JTableHeader header = table.getTableHeader();
      // A new panel is built on every call, so no label state carries over between columns.
      comp = new MultiLineTableHeaderPanel(this);
      if (header!=null)
      {
        // The header value must be a String or null, or this cast throws ClassCastException.
        String currText = (String)value;
        comp.setText(currText);
        // Colours and font are copied only when the table has a header; otherwise the panel keeps
        // its own defaults.
        comp.setForeground(header.getForeground());
        comp.setBackground(header.getBackground());
        comp.setFont(header.getFont());
        comp.m_TopLabel.setForeground(header.getForeground());
        comp.m_TopLabel.setFont(header.getFont());
        comp.m_BottomLabel.setForeground(header.getForeground());
        comp.m_BottomLabel.setFont(header.getFont());
      }
    }
    return comp;
  }

} // end class PerfTableHeaderRenderer
