package zaltevo.v0700api01.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.IndicationListener;
import zaltevo.shared.MonitorControl;
import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.eventviewer.EventDecoder;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayEvent;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayListener;
import zaltevo.v0700api01.sam.main.Profile;
import zaltevo.v0700api01.symbol.MelEntry;
import zaltevo.v0700api01.symbol.MelExtent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Registers with the facade at construction; each array event starts a MonitorThread that
 * refreshes the array info and reports firmware changes, status and name changes and new critical
 * MEL entries to the IndicationListeners.
 */
public class SAStatusMonitor implements MonitorControl
{
	private StorageArrayFacade m_StorageArrayFacade;
	private StorageArrayInfo m_StorageArrayInfo;
	private ArrayListener m_StorageArrayListener;
	private MelEntry[] m_CriticalMelEntries;
	/**
	 * notifyListeners walks a clone of this Vector, so listeners may add or remove themselves
	 * while being informed.
	 */
	private Vector m_StatusMonitorListeners = new Vector();
	/**
	 * Starting sequence number of the next critical MEL scan: the last ending number seen, which
	 * is the first entry not yet scanned (the extent's ending number is exclusive).
	 */
	private long m_LastExtentEndingSeqNum;
	private int m_DeviceStatus = 3; // DEVICE_STATUS_OPTIMAL
	private String m_OriginalDeviceName ;
	private boolean m_LastDeviceFixing = false;
	private boolean m_LastDeviceNeedsAttention = false;

	private MonitorThread m_MonitorThread;
	/** Held by each MonitorThread while it runs, so one array event is handled at a time. */
	private final Object m_MonitorLock = new Object();
	private static final String MONITORTHREADNAME = "MonitorThread";

	/**
	 * False when the starting point could not be read; the next MonitorThread retries before
	 * scanning.
	 */
	private boolean m_GotExtents = false;
	private boolean m_IsRunning = false;
	private String m_ProfileString;

/**
 * Creates a new status monitor.
 * @param storageArrayFacade the StorageArrayFacade object to get indication events for.
 */

	public SAStatusMonitor( StorageArrayFacade storageArrayFacade )
	{
		m_StorageArrayFacade = storageArrayFacade;
		// Make sure that any events that may have occured
		// before the storageArrayFacade was added as a
		// listeners are ignored.
		try
		{
			// Ending 50 stores 50, so only entries from there on are scanned.
			m_LastExtentEndingSeqNum = m_StorageArrayFacade.getMelExtent().getEndingSeqNum();
			m_GotExtents = true;
		}
		catch ( ManagementOperationFailedException except )
		{
			// The starting point stays 0 and m_GotExtents false, so the first MonitorThread reads
			// it again.
			Trace.println( 24, "SAStatusMonitor : Exception " + except.toString());
			m_GotExtents = false;
		}

		//Find out original states of Device Stautus, and name
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		// Baseline for change detection; only later differences raise events.
		m_OriginalDeviceName = m_StorageArrayInfo.getUserAssignedLabel();
		m_LastDeviceFixing = m_StorageArrayInfo.getSaInfo().getFixing();
		m_LastDeviceNeedsAttention = m_StorageArrayInfo.getSaInfo().getNeedsAttention();
		// Registered last so an early event finds the baseline name and flags already set.
		startMonitor();
	}

	/**
	 * Adds an indication listener to the list of listeners.
	 * These indicationListeners will be informed if any indication event occurs.
	 * @param indicationListener IndicationListener
	 */
	public void addIndicationListener( IndicationListener indicationListener )
	{
		m_StatusMonitorListeners.addElement( indicationListener );
	}

	/**
	 * Look for any new critical mels and if any new critical mels are reported
	 * call the listeners with an alert info object.
	 */
	private void checkCriticalMels( StorageArrayEvent event )
	{
		MelExtent extent = null;
		AlertInfo alertInfo;

		try
		{
			extent = m_StorageArrayFacade.getMelExtent();

			//The mels we want to get are from the previous extent ending sequence number
			//to the end of the most recent extent.
			extent.setStartingSeqNum( m_LastExtentEndingSeqNum );
			long endingNum = extent.getEndingSeqNum();

			// Growth: with a start of 100 and ending 120 the scan covers 100 to 119 and 120 becomes
			// the next start.
			if( endingNum != 0 && endingNum > m_LastExtentEndingSeqNum )
			{
				m_LastExtentEndingSeqNum = endingNum;
				extent.setEndingSeqNum( endingNum - 1 );
			}
			else if( endingNum == 0 )
			{
				// Empty log: start and stored point are reset to 0.
				m_LastExtentEndingSeqNum = endingNum;
				extent.setStartingSeqNum( endingNum );
			}
			else
			{
				//The ending number did not grow, so start waiting for
				//extents based on the new values in the event log.
				m_LastExtentEndingSeqNum = endingNum;
				extent.setStartingSeqNum( m_LastExtentEndingSeqNum );
			}

			Trace.println( 24, "SAStatusMonitor : Getting Critical MELs within: " + extent.getStartingSeqNum() + " - " + extent.getEndingSeqNum() );

			// Overwritten on every scan; only the latest batch is kept.
			m_CriticalMelEntries = m_StorageArrayFacade.getCriticalMelEntries( extent );

			if( m_CriticalMelEntries != null && m_CriticalMelEntries.length > 0 )
			{
				try
				{
					// Built once per batch and shared by every alert in it; on failure the stack
					// trace text takes its place so alerts still carry a report.
					Profile profile = new Profile( m_StorageArrayFacade );
					m_ProfileString = profile.getProfileString();
				}
				catch( Exception e )
				{
					Trace.printStackTrace( 24, e );
					StringWriter trace = new StringWriter();
					e.printStackTrace( new PrintWriter( trace ) );
					m_ProfileString = trace.toString();
				}

				// One alert event per critical entry, in array order.
				for( int i = 0; i < m_CriticalMelEntries.length; i++ )
				{
					alertInfo = melToAlertInfo( m_CriticalMelEntries[i] );
					notifyListeners( new SAIndicationEvent(
										 			this,
													alertInfo,
													IndicationEvent.ALERT ) );
				}
			}
		}
		catch ( ManagementOperationFailedException except )
		{
			Trace.println( 24, "checkCriticalMels : Exception " + except.toString());
		}
	}

	/**
	 * Notifies the listeners of changes in the device state and name.
	 */
	private void checkNameAndState()
	{
		// Look for device status change.
		boolean deviceFixing = m_StorageArrayInfo.getSaInfo().getFixing();
		// At most one node-state event per call; fixing is checked before needs attention.
		boolean deviceNeedsAttention = m_StorageArrayInfo.getSaInfo().getNeedsAttention();
		String userAssignedLabel = m_StorageArrayInfo.getUserAssignedLabel();

		Trace.println( 24, "checkNameAndState : deviceFixing = " + deviceFixing +
			"   deviceNeedsAttention = " + deviceNeedsAttention + "   deviceName = " +
			userAssignedLabel );

		// Status 1 = fixing, 2 = needs attention, 3 = optimal; event type 2 = node state
		if ( deviceFixing && !m_LastDeviceFixing )
		{
			notifyListeners( new SAIndicationEvent(
								this,
								1,
								IndicationEvent.NODESTATE ) );
		}
		else if ( deviceNeedsAttention &&
			!m_LastDeviceNeedsAttention )
		{
			notifyListeners( new SAIndicationEvent(
								this,
								2,
								IndicationEvent.NODESTATE ) );
		}
		else if ( ( !deviceFixing && m_LastDeviceFixing ) ||
			( !deviceNeedsAttention && m_LastDeviceNeedsAttention ) )
		{
			SAIndicationEvent event = null;
			if( deviceNeedsAttention )
			{
				event = new SAIndicationEvent(
								this,
								2,
								IndicationEvent.NODESTATE );
			}
			else
			{
				event = new SAIndicationEvent(
								this,
								3,
								IndicationEvent.NODESTATE );
			}
			notifyListeners( event );
		}
		// Updated after the comparison so each transition is reported once.
		m_LastDeviceFixing = deviceFixing;
		m_LastDeviceNeedsAttention = deviceNeedsAttention;

		if ( m_OriginalDeviceName.equals( userAssignedLabel ) == false )
		{
			// Event type 3 = node name changed
			notifyListeners(
							new SAIndicationEvent( this, userAssignedLabel, IndicationEvent.NODE_NAME_CHANGED ) );
			// Updated after notifying, so the next rename is compared with this label.
			m_OriginalDeviceName = userAssignedLabel;
		}
	}

/**
 * Returns the StorageArrayInfo member field.
 * This value may or may not be set before using this method. The user must call getStorageArrayInfo to ensure that
 * the most recently updated Storage Array info is set.
 *
 * @return The StorageArrayInfo object.
 */
	 private StorageArrayInfo getStorageArrayInfoMember()
	{
		return m_StorageArrayInfo;
	}

/**
 * Returns true if Status Monitor is monitoring array events.
 * @return boolean
 */
	boolean isRunning()
	{
		return m_IsRunning;
	}

	/**
	 * Translate a Mel Event to an AlertInfo object.
	 */
	private AlertInfo melToAlertInfo( MelEntry mel )
	{
		AlertInfo alertInfo = null;
		String country;

		country = Locale.getDefault().getCountry();

		// In these countries both description arguments use getDescription; elsewhere the first,
		// ASCII one comes from getUSASCIIDescription.
		if( country.equals( "US" ) || country.equals( "UM")
			|| country.equals( "VI" ) )
		{
			alertInfo = new SAAlertInfo(
				EventDecoder.getDescription( mel ),
				EventDecoder.getDescription( mel ),
				mel.getTimeStamp(),
				mel.getEventType(),
				m_ProfileString );
		}
		else
		{
			alertInfo = new SAAlertInfo(
				EventDecoder.getUSASCIIDescription( mel ),
				EventDecoder.getDescription( mel ),
				mel.getTimeStamp(),
				mel.getEventType(),
				m_ProfileString );
		}
		Trace.println( 24, "melToAlertInfo : description: " + alertInfo.getASCIIDescription() + " time: " +
			alertInfo.getTimeStamp() + " event type: " + alertInfo.getErrorCode() );
		return alertInfo;
	}

/**
 * Notifies the listeners of this status monitor of an indication event.
 * @param event IndicationEvent
 */
	private synchronized void notifyListeners( IndicationEvent event )
	{
		// Synchronized so concurrent MonitorThreads deliver events one at a time; the clone keeps
		// iteration unaffected by listener changes.
		for ( Enumeration e = (( Vector ) m_StatusMonitorListeners.clone() ).elements(); e.hasMoreElements(); )
		{
			(( IndicationListener)e.nextElement() ).informed( event );
			Trace.println( 24, "notifyListeners : Indication event type : " + event.getIndicationEventType() );
		}
	}

/**
 * Removes the indication listener from the list of listeners for this status monitor,
 * if it is present.
 * @param indicationListener IndicationListener
 * @return boolean true if the listener was in the list, false otherwise.
 */
	public boolean removeIndicationListener( IndicationListener indicationListener )
	{
		// addIndicationListener does not reject duplicates; this removes one occurrence per call.
		if ( m_StatusMonitorListeners.contains( indicationListener ) )
		{
			m_StatusMonitorListeners.removeElement( indicationListener );
			return true;
		}
		else return false;
	}

	/**
	 * Notifies the listeners that firmware has changed.
	 */
	private void sendFirmwareVersionChange( StorageArrayEvent event )
	{
		String version = null;
		IndicationEvent indEvent = null;

		// The info string is carried as the event's management class name.
		version = event.getInfoString();

		// Event type 4 = firmware version changed
		indEvent = new SAIndicationEvent(
						this,
						IndicationEvent.FIRMWARE_VERSION_CHANGED,
						version );

		notifyListeners( indEvent );
		// Removes the array listener; the running thread still goes on to the state, name and MEL
		// checks.
		stop();
	}

/**
 * Start to monitor the array.
 */
	private void startMonitor()
	{
		if ( m_StorageArrayFacade != null )
		{
			/*
			 *	listen to the array for events.
			 */
			m_StorageArrayListener = new ArrayListener();
			m_StorageArrayFacade.addStorageArrayListener( m_StorageArrayListener );
			m_IsRunning = true;
		}
	}

/**
 * Stop to monitor the array.
 *
 */
	public void stop()
	{
		if ( m_StorageArrayFacade != null )
		{
			m_StorageArrayFacade.removeStorageArrayListener( m_StorageArrayListener );
			m_IsRunning = false;
		}
	}

	class ArrayListener implements StorageArrayListener
	{
		public void notify( StorageArrayEvent event )
		{
			Trace.println( 24, "ArrayListener : notify : event type: " + event.getEventType() +
				" config num: " + event.getConfigNum() );
			// A new thread per array event, so the facade's notifying thread is not held by the
			// checks.
			m_MonitorThread = new MonitorThread( SAStatusMonitor.this );
			m_MonitorThread.setName( MONITORTHREADNAME );
			m_MonitorThread.setEvent( event );
			m_MonitorThread.start();
		}
	}

	static class MonitorThread extends Thread
	{
		private SAStatusMonitor statusMonitor;
		StorageArrayEvent saEvent;
		Object myLock;
		MelExtent extent;

		MonitorThread( SAStatusMonitor statusMonitor )
		{
			this.statusMonitor = statusMonitor;
			this.statusMonitor = statusMonitor;
			this.myLock = statusMonitor.m_MonitorLock;
		}
		public void run()
		{
			synchronized( myLock )
			{
				//Find out new state of Device Stautus, and name
				statusMonitor.m_StorageArrayInfo = statusMonitor.m_StorageArrayFacade.getStorageArrayInfo();

				//Event type 2: a new firmware version, in which case the
				//listeners are notified and the status monitor is stopped.
				if( saEvent.getEventType() == StorageArrayEvent.MANAGEMENT_CLASS_CHANGE )
				{
					statusMonitor.sendFirmwareVersionChange( saEvent );
				}

				statusMonitor.checkNameAndState();

				// The extents could not be read when monitoring started,
				// so set the next extent search starting point
				// based on what is found for the last extent.
				if( statusMonitor.m_GotExtents == false )
				{
					try
					{
						extent = ( statusMonitor.m_StorageArrayFacade.getMelExtent() );
						// Ending 80 stores 80, matching the constructor.
						statusMonitor.m_LastExtentEndingSeqNum = extent.getEndingSeqNum();
						statusMonitor.m_GotExtents = true;
					}
					catch ( ManagementOperationFailedException except )
					{
						Trace.println( 24, "SAStatusMonitor : Exception " + except.toString());
						statusMonitor.m_GotExtents = false;
					}
				}

				//Event type 1: the event log changed
				if( saEvent.getEventType() == StorageArrayEvent.ERROR_LOG )
				{
					statusMonitor.checkCriticalMels( saEvent );
				}
			}
		}
		public void setEvent( StorageArrayEvent event )
		{
			synchronized( this )
			{
				// Set before start() is called, so run always sees the event.
				this.saEvent = event;
			}
		}
	}

}
