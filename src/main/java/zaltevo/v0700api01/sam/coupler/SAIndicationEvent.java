package zaltevo.v0700api01.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.MonitorControl;

/**
 * The SAIndicationEvent is a class that encapsulates all the data for a particular indication event.
 * It contains an AlertInfo object or a DeviceStatus object or a DeviceName object,
 * depending on the type of IndicationEvent.
 */
public class
SAIndicationEvent extends IndicationEvent {
	protected AlertInfo m_AlertInfo;
	/**
	 * Every constructor overwrites this default with the type it is given.
	 */
	protected int m_EventType = 5; // INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	protected String m_DeviceName;
	/**
	 * Integer.MIN_VALUE means no status was given; only the status constructors replace it, and
	 * toString prints it through the unknown-status branch.
	 */
	protected int m_DeviceStatus = Integer.MIN_VALUE ;

	/**
	 * Empty rather than null for events built without a class name.
	 */
	protected String m_ManagementClassName = "" ; // Used on FIRMWARE_VERSION_CHANGED

	/**
	 * Constructs a new IndicationEvent of the given type for the
	 * given source (IndicationMonitor).
	 * @param source should be the IndicationMonitor object
	 * @param type the type of the event
	 */
	public SAIndicationEvent( MonitorControl source, int type )
	{
		super( source ) ;
		m_EventType = type ;
	}

	/**
	 * Constructs a new IndicationEvent containing the current
	 * device status the storage array and includes
	 * an event type of INDICATIONEVENT_NODESTATE_EVENT for the given
	 * source (IndicationMonitor).
	 * @param status the current status of the storage array
	 * @param source should be the IndicationMonitor object
	 */
	public SAIndicationEvent( MonitorControl source, int status, int type ) {
		// Status comes before type here, so (source, 2, 2) is a node-state event with status 2;
		// swapping the two ints still compiles.
		super( source );
		m_EventType = type ;
		m_DeviceStatus = status ;
	}

	/**
	 * Constructs a new IndicationEvent containing the management
	 * class name for the given event type and
	 * source (IndicationMonitor).
	 * @param type the type of the event
	 * @param className the management class name
	 * @param source should be the IndicationMonitor object
	 */
	public SAIndicationEvent( MonitorControl source, int type, String className ) {
		// Differs from the (source, int status, int type) overload only by the String, which
		// SAStatusMonitor fills with the firmware event's info string for type 4.
		super( source );
		m_EventType = type ;
		m_ManagementClassName = className ;
	}

	/**
	 * Constructs a new IndicationEvent for an alert event for the given
	 * device and an AlertInfo
	 * object and the given source (IndicationMonitor).
	 * @param alertInfo the AlertInfo object
	 * @param type is the INDICATIONEVENT_ALERT_EVENT
	 * @param source source should be the IndicationMonitor object
	 */
	public SAIndicationEvent( MonitorControl source, AlertInfo alertInfo, int type) {
		super( source );
		m_AlertInfo = alertInfo;
		m_EventType = type ;
	}

	/**
	 * Constructs a new IndicationEvent for an alert event for the given
	 * device and an AlertInfo
	 * object and the given source (IndicationMonitor).
	 * @param alertInfo the AlertInfo object
	 * @param name the device's name
	 * @param status the current device status
	 * @param type is the INDICATIONEVENT_ALERT_EVENT
	 * @param source source should be the IndicationMonitor object
	 */
	public SAIndicationEvent( MonitorControl source, AlertInfo alertInfo, String name, int status,
					int type ) {
		super( source );
		m_AlertInfo = alertInfo;
		m_EventType = type;
		m_DeviceName = name;
		m_DeviceStatus = status ;
	}

	/**
	 * Constructs a new IndicationEvent for a name change event for the given
	 * device and name
	 * object and the given source (IndicationMonitor).
	 * @param name the device's name
	 * @param type is INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	 * @param source source should be the IndicationMonitor object
	 */
	public SAIndicationEvent( MonitorControl source, String name, int type) {
		// Name comes before type; (source, type, String) is the class-name constructor instead.
		super( source );
		m_EventType = type;
		m_DeviceName = name;
	}

	/**
	 * Gets the associated AlertInfo object.
	 * non_null if indication event type is INDICATIONEVENT_ALERT_EVENT.
	 * @return the associated AlertInfo object or null.
	 */
	public AlertInfo getAlertInfo() {
		// Null unless an AlertInfo constructor was used.
		return m_AlertInfo;
	}

	/**
	 * Gets the type of this indication event of a device.
	 * @return the type of the event
	 */
	public int getIndicationEventType() {
		return m_EventType;
	}

	/**
	 * Gets the associated device name for an indication event type of INDICATIONEVENT_NODE_NAME_CHANGED_EVENT
	 * @return the associated device name
	 */
	public String getName() {
		// Null unless a name constructor was used.
		return m_DeviceName;
	}

	/**
	 * Gets the management class name which is associated with an indication event of
	 * INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	 * @return the associated management class name
	 */
	public String getNewManagementClassName() {
		return m_ManagementClassName;
	}

	/**
	 * Gets the associated device status for an indication event type of INDICATIONEVENT_NODESTATE_EVENT
	 * @return the associated device status
	 */
	public int getStatus() {
		// Integer.MIN_VALUE unless a status constructor was used.
		return m_DeviceStatus;
	}

	/**
	 * Returns a string representation of this IndicationEvent object.
	 * @return a string representation of this IndicationEvent.
	 */
	public String toString()
	{
		// Leading newline puts the class name on its own line in logs.
		StringBuffer sb = new StringBuffer( "\n" );
		sb.append( getClass().getName() );

		sb.append( "\nEvent Type:" ) ;

		// 1 alert, 2 node state, 3 name changed, 4 firmware changed, 5 unknown; any other value is
		// printed raw by the default branch.
		switch( m_EventType )
		{
		case IndicationEvent.ALERT:
			sb.append( "INDICATIONEVENT_ALERT_EVENT" );
			/* The AlertInfo object is only valid for the alert event. */
			if ( m_AlertInfo != null )
			{
				sb.append( "\n alertInfo:" + m_AlertInfo );
			}
			else
			{
				sb.append( "Null AlertInfo" );
			}
			break;

		case IndicationEvent.NODESTATE:
			sb.append( "INDICATIONEVENT_NODESTATE_EVENT" );
			/* Officially, The DeviceStatus is only valid for the INDICATIONEVENT_NODESTATE_EVENT. */
			sb.append( "\nDevice Status:" );
			// Status 1 fixing, 2 needs attention, 3 optimal, 4 unresponsive; the Integer.MIN_VALUE
			// default falls to the unknown branch.
			switch( m_DeviceStatus )
			{
				case 1 :
					sb.append( "\t DEVICE_STATUS_FIXING \n") ;
					 break ;
				case 2 :
					sb.append( "\t DEVICE_STATUS_NEEDATTENTION \n") ;
					 break ;
				case 3 :
					sb.append( "\t DEVICE_STATUS_OPTIMAL \n") ;
					 break ;
				case 4 :
					sb.append( "\t DEVICE_STATUS_UNRESPONSIVE \n") ;
					 break ;
				default:
					sb.append( "\t Unkown status -- value:" + m_DeviceStatus + "\n" ) ;
					 break ;
			} // End of status switch statement
			break; // End of NODESTATE_EVENT

			case IndicationEvent.NODE_NAME_CHANGED:
				sb.append( "INDICATIONEVENT_NODE_NAME_CHANGED_EVENT" );
				sb.append( "\n\tNew Device Name:" );
				if ( m_DeviceName != null )
				{
					sb.append( m_DeviceName + "\n" );
				}
				else
				{
					sb.append( "Null Device Name\n" );
				}
				break; // End of NODE_NAME_CHANGED_EVENT

			case IndicationEvent.FIRMWARE_VERSION_CHANGED:
				// The management class name is not included in the text.
				sb.append( "INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT" );
				 break; // End of FIRMWARE_VERSION_CHANGED_EVENT

			case 5:
				sb.append( "INDICATIONEVENT_EVENT_TYPE_UNKNOWN" );
				break;

			default:
				sb.append( "No such type-- value =" + m_EventType ) ;
				 break; // End of DEFAULT statement

		} // End of m_EventType switch statement

		return sb.toString();
	}



} // End of class SAIndicationEvent
