package zaltevo.v0700api01.sam.coupler;

import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.DeviceCouplerCreationException;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.DiscoveredController;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.main.MainFrame;
import zaltevo.v0700api01.sam.main.PasswordEnter;
import zaltevo.v0700api01.sam.scriptengine.ScriptEngine;
import zaltevo.v0700api01.symbol.ControllerRef;
import zaltevo.v0700api01.symbol.SAIdentifier;
import zaltevo.v0700api01.symbol.SYMbolRef;

import java.net.InetAddress;
import java.io.Reader;
import java.io.Writer;

/**
 *   SADeviceCoupler - implementation of the Device Coupler for 
 *   the SA DeviceManagement application.
 */
public class SADeviceCoupler implements DeviceCoupler {

    private StorageArrayFacade m_StorageArrayFacade;
    private MainFrame          m_SAM;
    private SAStatusMonitor    m_SAStatusMonitor;
    private static final String COUPLERTHREADNAME = "CouplerThread";

    /**
     *   addLinkPathList : Adds controller information to the SAF
     */
    public void addLinkPathList( SALinkPath[] discoveredControllers ) {

        SALinkPath             sapath   = null;
        InetAddress            ipaddy   = null;
        SYMbolRef              ref      = null;
        DiscoveredController[] discCont = null;

        // this may cause an exception.
        verifyStorageArrayFacadeMember();

        // get the current state of the IP address to controller mappings.
        if (Trace.isTracing( 23 ) ) {
            for ( int i = 0; i < discoveredControllers.length; i++ ) {
                sapath = discoveredControllers[i];
                ipaddy = sapath.getIPAddress();
                // The ControllerRef is built here only to format the token for the trace.
                ref = new ControllerRef();
                ref.setRefToken( sapath.getControllerRef() );
                Trace.println( 23, "addLinkPathList : " +
                               i + " IP Address  = " + ipaddy.getHostAddress() );
                Trace.println( 23 , "addLinkPathList : " + 
                               i + " Controller Ref = " + 
                               Trace.bytesToString(ref.getRefToken()) );
            }
        }

        // add the discovered controllers to the SAF
        discCont = setDiscoveredControllers( discoveredControllers );
        
        if ( discCont != null ) {
            // Prevent NullObjectReference Exception
            m_StorageArrayFacade.addDiscoveredControllers( discCont );
        }
    }
    /**	  
     *	createManagementApp : returns the running management window or
     *	creates a new one.
     */
    public synchronized ManagementApp createManagementApp() {

        // throws IllegalStateException if there is no facade.
        verifyStorageArrayFacadeMember();

        if ( m_SAM != null ) {
            // A running window is reused and brought to the front. A stopped one is replaced by a
            // new window on the current facade.
            if ( m_SAM.isRunning() ) {
                Trace.println( 23, "createManagementApp : sam_running = true: returning existing SAM!" );
                m_SAM.toFront();
                return m_SAM;
            } else {
                Trace.println( 23, "createManagementApp : sam_running = false: creating new SAM!" );
                m_SAM = new MainFrame( m_StorageArrayFacade );
                return m_SAM;
            }
        } else {
            Trace.println( 23, "createManagementApp : m_SAM = null : creating new SAM!" );
            m_SAM = new MainFrame( m_StorageArrayFacade );
            return m_SAM;
        }

    }
    /**
     *   createMonitor : returns a MonitorContol object which is the
     *   status monitor object that the NWManager uses to get storage
     *   array event data from the SA.
     */
    public MonitorControl  createMonitor () {
        // throws IllegalStateException if there is no facade.
        verifyStorageArrayFacadeMember();

        if ( m_SAStatusMonitor != null ) {
            return m_SAStatusMonitor;
        } else {
            Trace.println( 23, "createMonitor : m_MonitorControl == null : creating new Monitor!" );
            m_SAStatusMonitor = new SAStatusMonitor( m_StorageArrayFacade );
            return m_SAStatusMonitor;
        }
    }
    /**	  
     *	createScriptEngine : creates a new ScriptEngine on the facade.
     */
    public synchronized ScriptEngineControl createScriptEngine( Reader scriptReader, 
                                                                Writer scriptWriter ) 
    {
	ScriptEngine scriptEngine = null;

        // this may cause an exception.
        verifyStorageArrayFacadeMember();

        Trace.println( 23, "createScriptEngine : creating new ScriptEngine!" );
        scriptEngine = new ScriptEngine( m_StorageArrayFacade, 
                                         scriptReader, 
                                         scriptWriter );
        return scriptEngine;
    }
    /**
     *   initialization( SALinkPath[] discoveredControllers )
     *   Creates the StorageArrayFacade for the discovered controllers.
     */
    public void initialization( SALinkPath[] discoveredControllers )
        throws DeviceCouplerCreationException
    {    
        SALinkPath             sapath;
        InetAddress            ipaddy  = null;
        SYMbolRef              ref     = null;
        DiscoveredController[] discCont = null;

        // get the current state of the IP address to controller mappings.

        // Try to trace only the controller list.
        if (Trace.isTracing( 23 ) ) {
            for (int i = 0; i < discoveredControllers.length; i++) {
                sapath = discoveredControllers[i];
                ipaddy = sapath.getIPAddress();
                ref    = new ControllerRef();
                ref.setRefToken( sapath.getControllerRef() );
                Trace.println( 23, "initialization : " + 
                               i + " IP Address  = " + ipaddy.getHostAddress() );
                Trace.println( 23, "initialization : " + 
                               i + " Controller Ref = " + 
                               Trace.bytesToString( ref.getRefToken() ) );
            }
        }
	
        // add the discovered controllers to the SAF
        discCont = setDiscoveredControllers( discoveredControllers );

        try {
            Trace.println( 23, "initialization : " +
                           "creating new StorageArrayFacade" );

            // If construction throws, m_StorageArrayFacade keeps its previous value.
            m_StorageArrayFacade = new StorageArrayFacade( discCont );

            PasswordEnter pswdEnter = new PasswordEnter();
            m_StorageArrayFacade.setPasswordEntry( pswdEnter );

        } catch (ManagementOperationFailedException jalEx ) {

            // The JAL return code is turned into a message and surfaced as a creation failure.
            String errstr = 
                SamResource.getErrorString( jalEx.getJALReturnCode() );

            Trace.println( 23, 
                           "initialization : creating SAF exception: " +
                           errstr );
            Trace.println( 23, 
                           "initialization : " +
                           "throwing SADeviceCouplerCreationException" );

            throw new DeviceCouplerCreationException( errstr );
        }
    }
    /**	  
     *	isManagementAppRunning : true if the management window is visible.
     */
    public synchronized boolean isManagementAppRunning() {
        // This reports visibility, so a window that exists but is hidden counts as not running.
        if ( m_SAM == null || !m_SAM.isVisible() ) {
            return false;     
        } else {
            return true; 
        }
    }
    /**
     *   setDiscoveredControllers : builds a DiscoveredController for
     *   each link path.
     */
    private DiscoveredController[] setDiscoveredControllers(SALinkPath[] paths)
    {
        DiscoveredController[] discCont = null;
        ControllerRef          ref      = null;
        SAIdentifier           id       = null;
        InetAddress[]          addys = null;

        // The array always has one slot per path; an empty input yields an empty array.
        discCont = new DiscoveredController[ paths.length ];

        for (int i = 0; ( i < paths.length ); i++ ) {

            // create the controllerRef from the Link path's Controller ref.
	    ref = new ControllerRef();
            ref.setRefToken( paths[i].getControllerRef() );

            // then create an sa Identifier from the link paths SAWWN
            id = new SAIdentifier();

            id.setWorldWideName( paths[i].getSAId() );

            // create a new InetAddress array capturing the link paths IP.

            addys = new InetAddress[1];
            addys[0] = paths[i].getIPAddress();

	    Trace.println(23, "setDiscoveredControllers : " +
			  "Creating DiscoveredController object: " + i +
			  " : " + addys[0].getHostAddress());

	    discCont[i] = new DiscoveredController( ref, id, addys );
	}
	return discCont;
    }
    /**	  
     *	shutdown : stops the monitor and management window and closes
     *	the facade.
     */
    public void shutdown() {
	// A monitor that exists but is not running is not stopped, but it is still dropped.
	if ( m_SAStatusMonitor != null && m_SAStatusMonitor.isRunning() ) {
	    Trace.println( 23, "shutdown : " + 
			   "shutting down m_SAStatusMonitor!" );
	    m_SAStatusMonitor.stop();
	}
	m_SAStatusMonitor = null;

	// The monitor and the window are stopped before the facade closes, so both were built on a
	// facade that is still open.
	if ( m_SAM != null ) {
	    Trace.println( 23, "shutdown : " + 
			   "shutting down m_SAM!" );
	    m_SAM.stop();
            m_SAM = null;
	}

	if ( m_StorageArrayFacade != null ) {
	    Trace.println( 23, "shutdown : " + 
			   "shutting down m_StorageArrayFacade!" );
	    m_StorageArrayFacade.close();
	    // After this, the create and add methods throw IllegalStateException until initialization
	    // runs again.
	    m_StorageArrayFacade = null;
	}

    }
    /**
     *   void verifyStorageArrayFacadeMember() 
     *   throws exception if the SA Facade has not been
     *   instantiated properly.
     */
    private void verifyStorageArrayFacadeMember() { 
        if ( m_StorageArrayFacade == null ) {
            Trace.println( 23, 
                           "verifyStorageArrayFacadeMember : " +
                           "m_StorageArrayFacade == null!" );
            // This is an unchecked exception, so callers need not declare it.
            throw new IllegalStateException( "No StorageArrayFacade" );
        } 
    }
}
