package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.ChangeInfo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Polls the storage array for configuration and critical MEL changes and
 * notifies the registered listeners about them.
 */

public class AsyncEventNotifier implements Runnable {

    /**
     * Wait value passed to getChangeInfo() on each pass of the polling loop.
     */
    private static final int MAX_CONFIG_WAIT = 30;

    private StorageArrayFacade m_Saf;
    private Vector m_StorageArrayListenerList;

    private ChangeInfo m_LastSample;


    /**
     * The first pass of run() compares the array's values against the -1 seeds set here, so any
     * other config generation or critical MEL sequence number posts an event on that first pass.
     */
    public AsyncEventNotifier(StorageArrayFacade saf) {
	m_Saf = saf;
	m_StorageArrayListenerList = new Vector();
	m_LastSample = new ChangeInfo();
	m_LastSample.setConfigGeneration(-1);
	m_LastSample.setLastCriticalMelSeqNumber(-1);
    } // END constructor


    /**
     * Registers a listener to be notified when something has changed in the storage array.
     */
    public void addStorageArrayListener(StorageArrayListener sal) {
	m_StorageArrayListenerList.addElement(sal);
    }


    /**
     * Refreshes the object graph and posts a configuration change event.
     */
    public void loadObjectGraph() throws ManagementOperationFailedException {
	
	StorageArrayInfo storagearray = null;
	long oldConfiguration = 0;
	
	// Wait value 0 here, unlike the MAX_CONFIG_WAIT used by the polling loop.
	ChangeInfo ci = m_Saf.getChangeInfo(m_LastSample, 0); 

	long generation = m_Saf.refresh();
	// The generation returned by refresh() replaces the one reported by the array, so run()
	// compares against the generation that was actually loaded.
	ci.setConfigGeneration(generation);

	postStorageArrayEvent(new StorageArrayEvent(StorageArrayEvent.REFRESH, generation, ""));
	// The sample is replaced only after the event is posted; if getChangeInfo() or refresh()
	// throws, the previous sample stays.
	m_LastSample = ci;
	
    }


    /**
     * @param storageArrayEvent the event describing a change to the storage array.
     */
    void postStorageArrayEvent( StorageArrayEvent storageArrayEvent ) {
	
	// Listeners are notified from a copy, so a listener may add or remove listeners inside
	// notify() without disturbing this enumeration.
	Enumeration listeners = ((Vector)m_StorageArrayListenerList.clone()).elements();
	
	while (listeners.hasMoreElements()) {
	    // Each listener has its own try, so an exception from one listener does not stop the
	    // others from being notified.
	    try {
	    	StorageArrayListener sal = (StorageArrayListener)listeners.nextElement();
	    	sal.notify(storageArrayEvent);
	    } catch (Exception e) {
		Trace.println(0, "AsyncEventNotifier caught Exception: " + e.toString());
		Trace.printStackTrace(0, e);
	    }
	}

    }


    public void removeStorageArrayListener(StorageArrayListener sal) {
	m_StorageArrayListenerList.removeElement(sal);
    }


    /**
     * Polls for changes and posts an event for each configuration or
     * critical MEL change that is seen.
     */
    public void run() {
	
	StorageArrayInfo storagearray = null;
	long oldConfiguration = 0;
	
	/**
	 * This while loop is kept alive for the duration of the JAL.
	 */
	while (true) {
	    try {
		ChangeInfo ci = m_Saf.getChangeInfo(m_LastSample, MAX_CONFIG_WAIT); 
		
		/**
		 * Check to see if the configuration has changed
		 */
		if (ci.getConfigGeneration() != m_LastSample.getConfigGeneration()) {
		    long generation = m_Saf.refresh();
		    ci.setConfigGeneration(generation);
		    
		    postStorageArrayEvent(new StorageArrayEvent(StorageArrayEvent.REFRESH, generation, ""));
		}
		
		if (ci.getLastCriticalMelSeqNumber() !=
		    m_LastSample.getLastCriticalMelSeqNumber()) {
		    
		    // Event type 1 carries the critical MEL sequence number; type 0 carries the config
		    // generation.
		    postStorageArrayEvent(new StorageArrayEvent(StorageArrayEvent.ERROR_LOG,
								ci.getLastCriticalMelSeqNumber(),
								""));
		}
		
		
		// Updated only when the whole pass succeeds, so after an exception the next pass compares
		// against the old sample and reports the change again.
		m_LastSample = ci;
	    } catch (Exception any) {
		
		Trace.println(0, "AEN thread caught exception " + any.getMessage());
		Trace.printStackTrace(0, any);
		try {
		    // A pause of 5 seconds after a failure keeps a persistent error from spinning the
		    // loop; interrupts are ignored and the loop never exits.
		    Thread.sleep(5000l);
		} catch (InterruptedException ie) {
		}
	    }
	}
	
    } // end run()

} // end class AsyncEventNotifier
