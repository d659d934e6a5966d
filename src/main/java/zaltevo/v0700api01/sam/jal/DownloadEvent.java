package zaltevo.v0700api01.sam.jal;

/**
 * Data for a download event
 */
public class DownloadEvent {

    /**
     * Type of DownloadEvent
     */
    public static final int TRANSFER_PROGRESS = 0;
    public static final int REBOOT_WAIT = 1;

    /**
     * Target of the DownloadEvent.
     */
    public static final int FIRST_CONTROLLER = 0;
    public static final int SECOND_CONTROLLER = 1;

    private int m_EventType;
    private int m_Target;
    private int m_PercentComplete;
 
    /**
     * Arguments are not checked. Event types and targets both use 0 and 1, so swapped arguments
     * are accepted without complaint.
     */
    public DownloadEvent(int eventType, int target, int percentComplete) {
	m_EventType = eventType;
	m_Target = target;
	m_PercentComplete = percentComplete;
    }

    /**
     * Type of event
     *
     * @see DownloadEvent#TRANSFER_PROGRESS
     * @see DownloadEvent#REBOOT_WAIT
     *
     */
    public int getEventType() {
	return m_EventType;
    }

    /**
     * Percent complete, valid only for TRANSFER_PROGRESS events.
     */
    public int getPercentComplete() {
	return m_PercentComplete;
    }

    /**
     * Target of event
     *
     * 0 - indicates first controller
     * 1 - indicates second controller
     *
     */
    public int getTarget() {
	// Compare against FIRST_CONTROLLER and SECOND_CONTROLLER.
	return m_Target;
    }
    
} // end class DownloadEvent
