/*
 * Swing label that shows elapsed time as hours, minutes and seconds, each formatted with the
 * COUNTER_DISPLAY_FORMAT resource pattern and joined by COUNTER_DISPLAY_SEPARATOR. A Swing Timer
 * calls actionPerformed once per period, which adds the wall-clock time since the last stamp to
 * the seconds, carries the overflow upward and redraws. start stamps the time and starts the
 * timer, stop adds the final partial period, and reset zeroes the display.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A time counter used for counting and displaying elapsed time.
 */
public class Counter extends JLabel implements ActionListener
{
	private static final int	MILLISEC_IN_SECOND = 1000;
	private static final double	SECONDS_IN_MINUTE = 60.0;
	private static final double	MINUTES_IN_HOUR = 60.0;

	private float				m_Hours;
	private float				m_Minutes;
	private float				m_Seconds;
	private Timer				m_Timer;
	private long				m_TimeStamp;
	private DecimalFormat		m_DecimalFormatHours;
	private DecimalFormat		m_DecimalFormatMinutes;
	private DecimalFormat		m_DecimalFormatSeconds;
	
//-----------------------------------------------------------------------------
	public Counter(int a_Period)
	{
		super();
		m_DecimalFormatHours = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
		m_DecimalFormatMinutes = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
		m_DecimalFormatSeconds = new DecimalFormat(Resource.getString("COUNTER_DISPLAY_FORMAT"));
		reset();
		// The period is given in seconds and converted to milliseconds; the timer fires only after
		// start is called.
		m_Timer = new Timer(a_Period*MILLISEC_IN_SECOND, this);
		m_Timer.stop();	
	}
	
//-----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent a_Event)
	{
		if(a_Event.getSource() == m_Timer)
		{
			updateCounter();
			setText(buildDisplayString());
		}
	}

//-----------------------------------------------------------------------------
	private String buildDisplayString()
	{
		return m_DecimalFormatHours.format(m_Hours)+
			Resource.getString("COUNTER_DISPLAY_SEPARATOR")+
			m_DecimalFormatMinutes.format(m_Minutes)+
			Resource.getString("COUNTER_DISPLAY_SEPARATOR")+
			m_DecimalFormatSeconds.format(m_Seconds);
	}
	
//-----------------------------------------------------------------------------
	public void reset()
	{
		// Leaves the timer and m_TimeStamp alone, so while the timer runs, the next update adds
		// time measured from the last stamp rather than from the reset.
		m_Hours = 0;
		m_Minutes = 0;
		m_Seconds = 0;
		
		setText(buildDisplayString());
	}
	
//-----------------------------------------------------------------------------
	public void start()
	{
		if(!m_Timer.isRunning())
		{
			m_Timer.start();
			// The stamp is taken only when starting from stopped, so repeated start calls do not
			// drop the time already elapsed.
			m_TimeStamp = System.currentTimeMillis();
		}
	}
	
//-----------------------------------------------------------------------------
	public void stop()
	{
		if(m_Timer.isRunning())
		{
			m_Timer.stop();
			updateCounter();
			setText(buildDisplayString());
		}
	}

//-----------------------------------------------------------------------------
	private void updateCounter()
	{
		long timeStamp = System.currentTimeMillis();
		float periodInSeconds = (timeStamp - m_TimeStamp) / (float) MILLISEC_IN_SECOND;
		
		m_Seconds += periodInSeconds;
		m_TimeStamp = timeStamp;
		
		// Carries whole minutes out of the seconds: 59.5 plus a 1.0-second period gives 60.5, so
		// one minute is added and 0.5 seconds remain; hours are carried from minutes the same way.
		if(m_Seconds >= SECONDS_IN_MINUTE)
		{
			m_Minutes += (int)(m_Seconds/SECONDS_IN_MINUTE);
			m_Seconds %= SECONDS_IN_MINUTE;
		}
		if(m_Minutes >= MINUTES_IN_HOUR)
		{
			m_Hours += (int)(m_Minutes/MINUTES_IN_HOUR);
			m_Minutes %= MINUTES_IN_HOUR;
		}
	}
}
