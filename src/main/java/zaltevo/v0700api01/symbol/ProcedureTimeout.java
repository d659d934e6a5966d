package zaltevo.v0700api01.symbol;

import java.util.Hashtable;

/**
 * Maps procedure numbers to timeouts. Each instance builds its own table, and any number not
 * listed gets DEFAULT_PROC_TIMEOUT.
 */
public class ProcedureTimeout   {
	
    public final static int DEFAULT_PROC_TIMEOUT = 40;
    private final static int NINETY_SEC_PROC_TIMEOUT = 90;
    private final static int TWO_MIN_PROC_TIMEOUT = 120;
    private final static int THREE_MIN_PROC_TIMEOUT = 180;


    //
    // Constructors
    //
    public ProcedureTimeout(){
    	// Certain Enum number return timeouts other than the default.
    	// They are put into a hashtable so that they can be looked
    	// up uniquely.
         try { 
    		// m_Hashtable is declared below but initialised before this body runs, so it already
    		// exists here. A repeated key would overwrite the earlier entry.
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_createVolume), new Integer(NINETY_SEC_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_deleteVolume), new Integer(NINETY_SEC_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_getCriticalMelEntries), new Integer(NINETY_SEC_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_getMelExtent), new Integer(NINETY_SEC_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_getVolumePerformanceInfo), new Integer(NINETY_SEC_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_startVolumeRAIDMigration), new Integer(NINETY_SEC_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_clearSAConfiguration), new Integer(TWO_MIN_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_startDriveReconstruction), new Integer(TWO_MIN_PROC_TIMEOUT));
    		m_Hashtable.put(new Integer(SYMbolAPIClientV1.PROC_autoSAConfiguration), new Integer(THREE_MIN_PROC_TIMEOUT));
    	} catch (NullPointerException npe){
    	} // Add nothing to the hashtable
    }

    //
    // Attributes
    //
    private Hashtable m_Hashtable = new Hashtable();
    
    // Gets the timeout for a procedure, or the default if it has none of its own.
	public int getProcTimeout(int procedureEnum){
		// For example, 50 gives 180, 19 gives 120, 7 gives 90, and an unlisted number such as 1
		// gives 40.
		Object obj = null;
		obj = m_Hashtable.get(new Integer(procedureEnum));
		if (obj != null){
			return((Integer)obj).intValue();
		} else {
			return DEFAULT_PROC_TIMEOUT;
		}

	}
}
