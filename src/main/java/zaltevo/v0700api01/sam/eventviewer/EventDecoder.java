/*
 * Decodes MelEntry records for the event viewer. Most static getters hand the entry straight to
 * EventUtil, while getDate turns the entry's timestamp into an EventDate. getColumnObject picks
 * one decoded value per table column, and print writes every field as a labelled text block. Each
 * instance owns a DetailManager bound to the given text pane; displayDetails forwards to it, and
 * it calls back into this decoder's getDate and static getters to fill the pane.
 */
package zaltevo.v0700api01.sam.eventviewer;

import zaltevo.v0700api01.sam.util.EventResource;
import zaltevo.v0700api01.sam.util.EventUtil;
import zaltevo.v0700api01.symbol.MelEntry;
import zaltevo.v0700api01.symbol.TraySlot;

import java.io.PrintWriter;

import javax.swing.JTextPane;

/**
 * The <code>EventDecoder</code> class is responsible for taking an instance of the
 * <code>MelEntry</code>, interpreting the data, and providing the data in a decoded
 * format.
 */
public class EventDecoder
{
	/**
	 * Platform line separator, so text written by print ends lines the way the local OS expects,
	 * unlike the "\n" used inside the styled detail document.
	 */
	static final String m_NewLine = System.getProperty("line.separator");
	private DetailManager m_DetailManager;
	private static final int MILLISECOND_MULTIPLIER = 1000;

	/** Constructor.  */
	public EventDecoder(JTextPane detailArea)
	{
		// Passing this lets the DetailManager call getDate on this same instance when it renders
		// an entry.
		m_DetailManager = new DetailManager(this, detailArea);
	}
	
	public static String decodeTray(int tray)
	{
		return EventUtil.decodeTray(tray);
	}
	
	public static String decodeTraySlot(TraySlot traySlot)
	{
		return EventUtil.decodeTraySlot(traySlot);
	}
	
	public void displayDetails(MelEntry entry)
	{
		m_DetailManager.display(entry);
	}
	
	public static String getAscAscq(MelEntry entry)
	{
		return EventUtil.getAscAscq(entry);
	}
	
	public Object getColumnObject( MelEntry entry, int columnIndex )
	{
		Object object;
		
		// Column order is 0 date, 1 priority, 2 category, 3 description. Any other index returns a
		// localized error string instead of throwing, so callers always receive a non-null value.
		switch(columnIndex)
		{
			case 0: object = getDate(entry);						
					break;
			case 1: object = getEventPriority(entry);
					break;
			case 2: object = getEventCategory(entry);
					break;
			case 3: object = getDescription(entry);
					break;
			default:  object = EventResource.getString("EV_ERROR_INVALID_COL_NUM");
					 break;
		}
	
		return object;
	}
	
	public static String getComponentLocation(MelEntry entry)
	{
		return EventUtil.getComponentLocation(entry);
	}
	
	public static String getComponentType(MelEntry entry)
	{
		return EventUtil.getComponentType(entry);
	}
	
	public EventDate getDate(MelEntry entry)
	{
		// convert the second values to millisecond values...
		EventDate date = new EventDate();
		long timeStamp = 0;
		
		// The timestamp is held in whole seconds and is widened to long before scaling, so the
		// product cannot overflow an int. For example, 1,000,000 seconds becomes 1,000,000,000
		// milliseconds.
		timeStamp = entry.getTimeStamp();
		timeStamp *= MILLISECOND_MULTIPLIER;
		// setTime replaces the current time that the EventDate constructor recorded.
		date.setTime(timeStamp);
		return date;		
	}
	
	public static String getDescription(MelEntry entry)
	{
		return EventUtil.getDescription(entry);
	}
	
	public static String getEventCategory(MelEntry entry)
	{
		return EventUtil.getEventCategory(entry);
	}

	public static String getEventPriority(MelEntry entry)
	{
		return EventUtil.getEventPriority(entry);
	}
	
	public static String getEventType(MelEntry entry)
	{
		return EventUtil.getEventType(entry);
	}
	
	public static String getRawData(MelEntry entry)
	{
		return EventUtil.getRawData(entry);
	}
	
	public static String getSequenceNumber(MelEntry entry)
	{
		return EventUtil.getSequenceNumber(entry);
	}
	
	public static String getUSASCIIDescription(MelEntry entry)
	{
		return EventUtil.getUSASCIIDescription(entry);
	}

	public void print(MelEntry entry, PrintWriter printWriter)
	{
		EventDate date;

			// Fields follow the order of the detail pane, with category and priority added after
			// event type. Each label starts on a new line, and a blank line sets the raw data
			// apart.
			date = getDate(entry);

			printWriter.print(EventResource.getString("EV_DETAIL_HEADER_DATE_TIME"));
			printWriter.print(date);
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_SEQ_NUM"));
			printWriter.print(getSequenceNumber(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_EVENT_TYPE"));
			printWriter.print(getEventType(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_CATEGORY"));
			printWriter.print(getEventCategory(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_PRIORITY"));
			printWriter.print(getEventPriority(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_DESCRIPTION"));
			printWriter.print(getDescription(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_ASC_ASCQ"));
			printWriter.print(getAscAscq(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE"));
			printWriter.print(getComponentType(entry));
			printWriter.print(m_NewLine + EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION"));
			printWriter.print(getComponentLocation(entry));
			printWriter.print(m_NewLine + m_NewLine + EventResource.getString("EV_DETAIL_HEADER_RAW_DATA") + m_NewLine);
			printWriter.println(getRawData(entry)); // println prints an OS specific line terminator
			// The two extra blank lines separate consecutive entries printed to the same writer.
			printWriter.println();
			printWriter.println();
	}
}
