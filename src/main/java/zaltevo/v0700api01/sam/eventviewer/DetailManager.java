package zaltevo.v0700api01.sam.eventviewer;

import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.util.EventResource;
import zaltevo.v0700api01.symbol.MelEntry;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Position;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The <code>DetailManager</code> class is responsible for managing the contents of the
 * details display area in the SAM Event Viewer.  This display area is represented by a 
 * JTextPane instance, and this class attempts to encapsulate all of the details of 
 * controlling that class.
 * <p>
 */
class DetailManager
{
	private static final int FONT_SIZE = 12;
	
	private StyleContext          m_StyleContext;
	private DefaultStyledDocument m_Doc;
	private Style                 m_HeaderStyle;
	private static final String   m_HeaderStyleName = "headers";
	private Style                 m_DataItemStyle;
	private static final String   m_DataStyleName = "data items";
	private Style                 m_RawDataStyle;
	private static final String   m_RawDataStyleName = "raw data";
	/**
	 * These Positions track edits. The end position always sits one past the content, so
	 * m_EndPos.getOffset()-1 equals the current length and inserting there appends.
	 */
	private Position              m_StartPos, m_EndPos;
	private JTextPane             m_DetailArea;
	private EventDecoder          m_Decoder;
	
	/**
	 * Constructor, which needs a reference to the current EventDecoder instance as well as
	 * a reference to the JTextPane instance that will be the ultimate consumer of all processed
	 * data.
	 */
	public DetailManager(EventDecoder decoder, JTextPane detailArea)
	{
		m_Decoder                        = decoder;
		m_DetailArea                     = detailArea;	
		
		m_StyleContext                   = new StyleContext(); 
		
		// Must run after m_StyleContext is created, because the styles are added to that context,
		// which the document then shares.
		loadStyles();	
		
		m_Doc                            = new DefaultStyledDocument(m_StyleContext);		
		m_DetailArea.setStyledDocument(m_Doc);
	
		// The start position stays at 0, so it is used both as the remove offset and as the test
		// for an empty document.
		m_StartPos = m_Doc.getStartPosition();
		m_EndPos   = m_Doc.getEndPosition();
	}
	
	/**
	 * Display a <code>MelEntry's</code> details in the text area owned by this object.
	 *
	 * @param   entry The entry to display in the detail area.
	 */
	public void display(MelEntry entry)
	{		
		try
		{
			// remove the old document, if this is not the first time this method is called
			if (m_StartPos.getOffset() != (m_EndPos.getOffset() - 1))
			{
				m_Doc.remove(m_StartPos.getOffset(), m_EndPos.getOffset()-1);
			}
			if (entry == null)
			{
				// A null entry shows only the prompt text.
				m_Doc.insertString(0, EventResource.getString("EV_DETAIL_DISPLAY_SELECT_ONE"), m_DataItemStyle);
				return;
			}
			
			EventDate  date = m_Decoder.getDate(entry);
			
			m_Doc.insertString(0, EventResource.getString("EV_DETAIL_HEADER_DATE_TIME"), m_HeaderStyle);
			// Each insert appends at the current end, so the fields appear in call order.
			m_Doc.insertString(m_EndPos.getOffset()-1, date.toString(), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n" + EventResource.getString("EV_DETAIL_HEADER_SEQ_NUM"), m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getSequenceNumber(entry), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n" + EventResource.getString("EV_DETAIL_HEADER_EVENT_TYPE"), m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getEventType(entry), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n" + EventResource.getString("EV_DETAIL_HEADER_DESCRIPTION"), m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getDescription(entry), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n" + EventResource.getString("EV_DETAIL_HEADER_ASC_ASCQ"), m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getAscAscq(entry), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n" + EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE"), m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getComponentType(entry), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n" + EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION"), m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getComponentLocation(entry), m_DataItemStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, "\n\n" + EventResource.getString("EV_DETAIL_HEADER_RAW_DATA") + "\n", m_HeaderStyle);
			m_Doc.insertString(m_EndPos.getOffset()-1, EventDecoder.getRawData(entry), m_RawDataStyle);
				
			// move the caret to the top when done
			m_DetailArea.setCaretPosition(0);					
		}
		catch(BadLocationException ble)
		{
			// A failed insert leaves whatever text was already written in the pane.
			return;
		}

	}
	
	/**
	 * Add all of the styles used by the <code>DetailManager</code> to the document object.
	 */
	public void loadStyles()
	{
		                 
		m_HeaderStyle = m_StyleContext.addStyle(m_HeaderStyleName, null);
		StyleConstants.setFontFamily(m_HeaderStyle, SamResource.getGlobalString("FONT_FAMILY_NAME_DIALOG"));
		StyleConstants.setFontSize(m_HeaderStyle, FONT_SIZE);
		StyleConstants.setBold(m_HeaderStyle, true);

		// Inherits font family and size from the header style and only turns bold off.
		m_DataItemStyle = m_StyleContext.addStyle(m_DataStyleName, m_HeaderStyle);		
		StyleConstants.setBold(m_DataItemStyle, false);

		// Has no parent, so it takes the default font family. Its size is FONT_SIZE too.
		m_RawDataStyle = m_StyleContext.addStyle(m_RawDataStyleName, null);
		StyleConstants.setFontSize(m_RawDataStyle, FONT_SIZE);
           
	}
}
