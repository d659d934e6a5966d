package zaltevo.v0700api01.sam.eventviewer;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The <code>Date</code> class does not automatically format the date in the 
 * shorter NumericFormat provided by java string formatting, so it needed to 
 * be overridden with this simple class.
 */
 
class EventDate extends Date
{
	TimeZone tz;
	
	public EventDate()
	{
		super();
		// The zone is fixed when the object is created. toString formats in short date and time
		// style in that zone.
		tz = TimeZone.getDefault();
	}

	public String toString()
	{
			DateFormat formatter;

			formatter = DateFormat.getInstance();
			formatter.setTimeZone(tz);
			return formatter.format(this);
	}
}
