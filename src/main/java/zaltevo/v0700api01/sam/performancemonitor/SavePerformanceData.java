/*
 * Saves the performance table to a file the user picks, either as a fixed-width report or comma
 * delimited. The constructor splits each two-line column header and precomputes the character
 * offset where each column starts. writeDataToFile calls retrieveAndValidateFileName, which also
 * sets m_DataFormat from the chosen filter. It then writes a title, the two header lines, one line
 * per table row and a footer of timing values. Open and write failures are shown in a warning box
 * rather than thrown.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

class SavePerformanceData
{
  private PerfMonTableModel m_TableData;
  /**
   * Character position where each column starts in the report format, indexed by table column.
   */
  private int[]             m_ColumnOffsets;
  /**
   * Top and bottom header line for each column.
   */
  private String[][]        m_SplitLabels;
  private JFrame            m_Parent;
  /**
   * Set only by retrieveAndValidateFileName, before anything is written.
   */
  private int               m_DataFormat;

  private static final int TOP_LABEL  = 0;
  private static final int BOTTOM_LABEL = 1;
  private static final int NUM_LABEL_LINES  = 2;

  private static final int INTERCOLUMN_SPACING = 2;
  private static final int VOLUMEHANDLE_SPACE = 2;

  public SavePerformanceData( PerfMonTableModel tableData, JFrame parent )
  { super();

    m_TableData = tableData;
    m_Parent = parent;
    // Must run before computeColumnOffsets, which reads m_SplitLabels.
    splitColumnHeaderStrings();
    computeColumnOffsets();
  }

  private void computeColumnOffsets()
  { int offset = 0;
    int length;
    int VOLUME_LABEL_LENGTH     = 32;
    int VOLUME_LABEL_COLUMN     = PerfMonTableModel.COLUMN_DEVICENAME;
    int TOTAL_IOS_COLUMN        = PerfMonTableModel.COLUMN_TOTALIOS;

    m_ColumnOffsets = new int[m_TableData.getColumnCount()];

    m_ColumnOffsets[VOLUME_LABEL_COLUMN] = 0;
    // Leaves room for a device name made of a 32-character volume label plus the label prefix,
    // handle space and separator; with a 7-character prefix and a 3-character separator this is 32
    // + 7 + 2 + 3 = 44.
    m_ColumnOffsets[TOTAL_IOS_COLUMN]    = VOLUME_LABEL_LENGTH + Resource.getString( "VOLUME_LABEL" ).length() + VOLUMEHANDLE_SPACE + Resource.getString( "VOLUME_LABEL_SEPARATOR" ).length();
    // The total IOs column is as wide as the integer format string; a 10-character formatter puts
    // the next column at 44 + 10 + 2 = 56.
    offset                              += m_ColumnOffsets[TOTAL_IOS_COLUMN] + Resource.getString( "INTEGER_FORMATTER_STRING" ).length() + INTERCOLUMN_SPACING;

    //Each remaining column starts where the previous one ends; its width is the longer of its two label lines
    for( int loop = 2; loop < m_TableData.getColumnCount(); loop++ )
    { if( m_SplitLabels[loop][TOP_LABEL].length() > m_SplitLabels[loop][BOTTOM_LABEL].length() )
        length = m_SplitLabels[loop][TOP_LABEL].length();
      else
        length = m_SplitLabels[loop][BOTTOM_LABEL].length();

      m_ColumnOffsets[loop] = offset;
      offset += length + INTERCOLUMN_SPACING;
    }
  }

  /**
   * Keeps re-showing the save dialog until the user cancels, picks a file that does not exist, or
   * confirms an overwrite. Returns null on cancel.
   */
  private File retrieveAndValidateFileName()
  { File                    file;
    boolean                 finished          = false;
    MessageBox              messageBox        = null;
    PerfMonFileFilter       standardFilter    = null;
    PerfMonFileFilter       commaFilter       = null;

    file = null;
    //Data format 0 is the fixed-width report, 1 is comma delimited
    standardFilter = new PerfMonFileFilter( Resource.getString( "SAVE_FILTER_LOG" ), Resource.getString( "SAVE_STATISTICS_REPORT_FILTER_DESCRIPTION" ), PerfMonFileFilter.DATAFORMAT_REPORT );
    commaFilter    = new PerfMonFileFilter( Resource.getString( "SAVE_FILTER_LOG" ), Resource.getString( "SAVE_STATISTICS_COMMADELIMIT_FILTER_DESCRIPTION" ), PerfMonFileFilter.DATAFORMAT_COMMADELIMIT );

    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle( Resource.getString( "SAVE_STATISTICS_DIALOG_TITLE" ) );
    fileChooser.setDialogType( JFileChooser.SAVE_DIALOG );
    fileChooser.addChoosableFileFilter( standardFilter );
    fileChooser.addChoosableFileFilter( commaFilter );
    fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
    fileChooser.setFileFilter( standardFilter );

    int approved = fileChooser.showSaveDialog( m_Parent );

    // The loop also ends as soon as a dialog returns anything other than APPROVE_OPTION, such as
    // cancel or close.
    while( !finished && approved == JFileChooser.APPROVE_OPTION )
    { //check to make sure that the user entered the file correctly
      file = fileChooser.getSelectedFile();

      if( file == null )
      { //error with entered file, tell user to re-enter
        messageBox = new MessageBox( m_Parent, Resource.getString( "SAVE_STATISTICS_DIALOG_TITLE" ), SamResource.getGlobalString( "ERROR_OPENING_FILE" ), MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true );
        messageBox.setVisible( true );

        approved = fileChooser.showSaveDialog( m_Parent );
      }
      else if( !file.exists() )
      { //file doesn't exist, create it
        finished = true;
      }
      else
      { messageBox = new MessageBox( m_Parent, Resource.getString( "SAVE_STATISTICS_DIALOG_TITLE" ), SamResource.getGlobalString( "FILE_OVERWRITE_CONFIRM" ), MessageBox.ICON_QUESTION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1, true );
        messageBox.setVisible( true );

        //ID_YES means the user confirmed the overwrite
        if( messageBox.getResponse() == MessageBox.ID_YES )
          finished = true;
        else
          approved = fileChooser.showSaveDialog( m_Parent );
      } //if-else a file has been specified
    } //while not finished

    if( finished )
    { if( fileChooser.getFileFilter() instanceof PerfMonFileFilter )
        m_DataFormat = ((PerfMonFileFilter) fileChooser.getFileFilter()).getDataFormatType();
      else
        m_DataFormat = standardFilter.getDataFormatType();
      return( file );
    }
    else
      return( null );
  }

  private void splitColumnHeaderStrings()
  { String columnName;
    int    index;

    m_SplitLabels = new String[m_TableData.getColumnCount()][NUM_LABEL_LINES];

    for( int loop = 0; loop < m_TableData.getColumnCount(); loop++ )
    { columnName = m_TableData.getColumnName( loop );

      // Each column name must contain this separator character. Otherwise indexOf returns -1 and
      // substring throws StringIndexOutOfBoundsException. For example, "Total" + separator + "IOs"
      // splits into "Total" and "IOs".
      index = columnName.indexOf( Resource.getChar( "NEWLINE_CHARACTER" ) );

      m_SplitLabels[loop][TOP_LABEL]  = columnName.substring( 0, index );
      m_SplitLabels[loop][BOTTOM_LABEL] = columnName.substring( index+1 );
    }
  }

  /**
   * The time and title arguments are written exactly as given; nothing happens if the user cancels
   * the dialog.
   */
  public void writeDataToFile( String startTime, String stopTime, String time, String pollInterval, String title )
  { File           file;
    BufferedWriter bufferedWriter;
    FileWriter     fileWriter;
    PrintWriter    printWriter;
    int            padding;

    file = retrieveAndValidateFileName();
    if( file != null )
    { try
      { fileWriter = new FileWriter( file );
        bufferedWriter = new BufferedWriter( fileWriter );
        // Autoflush pushes each println through the buffered writer.
        printWriter = new PrintWriter( bufferedWriter, true );

        printWriter.println( Resource.getString( "SAVE_DATA_TITLE_LINE" ) + title );
        printWriter.println();

        // m_SplitLabels[0].length is NUM_LABEL_LINES, so exactly two header lines are written.
        for( int loop = 0; loop < m_SplitLabels[0].length; loop++ )
        { for( int innerLoop = 0; innerLoop < m_TableData.getColumnCount(); innerLoop++ )
          { if( innerLoop > 0 )
            { if( m_DataFormat == PerfMonFileFilter.DATAFORMAT_REPORT )
              { padding = m_ColumnOffsets[innerLoop] - ( m_ColumnOffsets[innerLoop-1] + m_SplitLabels[innerLoop-1][loop].length() );

                for( int space = 0; space < padding; space++ )
                  printWriter.print( Resource.getString( "SPACE_FIELD_DELIMITER" ) );
              }
              else if( m_DataFormat == PerfMonFileFilter.DATAFORMAT_COMMADELIMIT )
                printWriter.print( Resource.getString( "COMMA_FIELD_DELIMITER" ) );
            }

            printWriter.print( m_SplitLabels[innerLoop][loop] );
          }

          printWriter.println();
        }

        for( int i = 0; i < m_TableData.getRowCount(); i++ )
        { for( int j = 0; j < m_TableData.getColumnCount(); j++ )
          { if( j > 0 )
            { if( m_DataFormat == PerfMonFileFilter.DATAFORMAT_REPORT )
              { padding = m_ColumnOffsets[j] - ( m_ColumnOffsets[j-1] + m_TableData.getFormattedValueAt( i, j-1 ).length() );

                for( int space = 0; space < padding; space++ )
                  printWriter.print( Resource.getString( "SPACE_FIELD_DELIMITER" ) );
              }
              else if( m_DataFormat == PerfMonFileFilter.DATAFORMAT_COMMADELIMIT )
                printWriter.print( Resource.getString( "COMMA_FIELD_DELIMITER" ) );
            }

            printWriter.print( m_TableData.getFormattedValueAt( i, j ) );
          }

          printWriter.println();
        }

        printWriter.println();
        printWriter.println( Resource.getString( "START_LABEL_TEXT" ) + startTime );
        printWriter.println( Resource.getString( "STOP_LABEL_TEXT" ) + stopTime );
        printWriter.println( Resource.getString( "TIME_MONITORED_LABEL_TEXT" ) + time );
        printWriter.println( Resource.getString( "POLL_INTERVAL_TEXT" ) + pollInterval );

        printWriter.flush();
        // PrintWriter does not throw on write errors, so the error flag is read after the flush
        // and before close, then raised as an IOException so the same warning box handles it.
        boolean writeFailed = printWriter.checkError();
        printWriter.close();
        if( writeFailed )
          throw new IOException( "Error writing " + file.getPath() );
      }
      catch( IOException ioException )
      { MessageBox messageBox = new MessageBox( m_Parent, Resource.getString( "SAVE_STATISTICS_DIALOG_TITLE" ), SamResource.getGlobalString( "ERROR_WRITING_FILE" ), MessageBox.ICON_WARNING, MessageBox.MB_OK, MessageBox.DEF_BUTTON1 );
        messageBox.setVisible( true );
      }
    }
  }
}
