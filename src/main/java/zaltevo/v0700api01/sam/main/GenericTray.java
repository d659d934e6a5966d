/*
 * Builds a Swing panel for one storage tray: the constructor classifies the tray by its controller
 * and drive slot counts, places lettered controller boxes in a column and drive boxes in a row at
 * absolute positions, then adds a components button whose icon and tooltip show whether any
 * component in this tray is non-optimal. The layout cursor fields are advanced by each add step in
 * turn, so controllers are placed before drives and the button last. The panel's final width and
 * height are read from those cursor fields. One shared mouse listener forwards presses on
 * controllers or drives to the tray's click handlers, and the button opens a dialog listing the
 * tray's components.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ComponentInfo;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.symbol.ComponentStatus;
import zaltevo.v0700api01.symbol.Location;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public
class GenericTray extends PhysicalTray
{

    // Custom layout constants
    static final int INDENT_X = 12;
    static final int INDENT_Y = 17;
    static final int HORIZONTAL_GAP = 10;

    /**
     * m_CurrentX and m_CurrentY are the next placement point; m_TrayWidth is the rightmost x used
     * so far and starts at the left indent.
     */
    int             m_CurrentX      = INDENT_X,
                    m_CurrentY      = INDENT_Y,
                    m_TrayWidth     = INDENT_X;

    StorageArrayInfo m_StorageArrayInfo;
    JButton         m_ComponentsButton;
    MenuPopupListener   m_MouseListener;
    Window        	m_Parent;



    public GenericTray( Window parent, StorageArrayFacade facade, TrayInfo trayInfo )
    {
        // Created before the add steps because each controller and drive box registers this same
        // listener instance.
        m_MouseListener = new MenuPopupListener( this );

        // With a null layout every child needs explicit bounds from setBounds; this 275x120 size
        // is replaced at the end of the constructor.
        setLayout( null );
        setSize( 275, 120 );
        setForeground( new Color( 0 ) );
        setBackground( Color.white );

        m_TrayInfo      = trayInfo;
        m_ArrayFacade   = facade;
        m_Parent        = parent;

        // This holds every controller, drive and component in the whole array; the add steps below
        // filter them by this tray's reference.
        m_StorageArrayInfo = m_ArrayFacade.getStorageArrayInfo();

        String titleString;
        // Controllers only gives CONTROLLER_TRAY and drives only gives DRIVE_TRAY. Both or neither gives
        // GENERIC_TRAY. updateTrayComponents picks the tooltip from this value.
        if( ( trayInfo.getNumDriveSlots() == 0 ) && ( trayInfo.getNumControllerSlots() > 0 ) )
        {
            titleString = Resource.getString( "CONTROLLER_TRAY_TITLE" );
            m_TrayType = CONTROLLER_TRAY;
        }
        else if( ( trayInfo.getNumDriveSlots() > 0 ) && ( trayInfo.getNumControllerSlots() == 0 ) )
        {
            titleString = Resource.getString( "DRIVE_TRAY_TITLE" );
            m_TrayType = DRIVE_TRAY;
        }
        else
        {
            titleString = Resource.getString( "GENERIC_TRAY_TITLE" );
            m_TrayType = GENERIC_TRAY;
        }
        // Only when the id isn't -1 is it appended, directly after the title text with no
        // separator added here.
        if( trayInfo.getTrayId() != -1 )
        {
            titleString += Integer.toString( trayInfo.getTrayId() );
        }

        TitledBorder border = new TitledBorder( new LineBorder( Color.black ), titleString );
        border.setTitlePosition( TitledBorder.TOP );
        border.setTitleJustification( TitledBorder.LEFT );
        border.setTitleColor( Color.black );

        setBorder( border );

        // ---------------------------
        // Add controllers, if present
        addControllers( m_StorageArrayInfo.getControllerInfos());

        // ---------------------------
        // Add drives, if any
        addDrives( m_StorageArrayInfo.getDriveInfos());

        // ---------------------------
        // Add components button
        addComponentsButton();

        // --------------------------
        // Update component button
        updateTrayComponents();

        // ---------------------------
        // Set tray size
        Rectangle r = getBounds();
        // Width includes the components button and its trailing gap; height is the stacked
        // controller heights plus the drive row plus 3.
        r.width = m_TrayWidth;
        r.height = m_CurrentY + 3;
        setBounds( r );
        // Preferred size is set to match so a parent layout keeps the computed size.
        setPreferredSize( getSize() );
    }

    private void addComponentsButton()
    {
        Icon i = null;

        i = Resource.getIcon( getClass(), "ICON_COMPONENTS_BUTTON_OPTIMAL" );

        // Centres the button vertically in the height used so far, so it depends on running after
        // controllers and drives; e.g. m_CurrentY 100 and icon height 32 give y = 50 - 16 = 34.
        int y = m_CurrentY / 2 - i.getIconHeight() / 2;
        m_TrayWidth += HORIZONTAL_GAP;
        m_ComponentsButton = new JButton();
        // The button is 8 pixels larger than the icon in each dimension, leaving room for the
        // bevel border.
        m_ComponentsButton.setBounds( m_TrayWidth, y, i.getIconWidth() + 8, i.getIconHeight() + 8 );
        m_ComponentsButton.setBackground( new Color( 0xCCCCCC ) );
        m_ComponentsButton.setIcon( i );
        m_ComponentsButton.setFocusPainted( false );
        m_ComponentsButton.addActionListener( new ComponentsButtonListener() );
        m_ComponentsButton.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
        // e.g. m_TrayWidth 100 becomes 110 after the gap, and a 40-wide button leaves it at 160,
        // the panel width.
        m_TrayWidth += m_ComponentsButton.getBounds().width + HORIZONTAL_GAP;

        add( m_ComponentsButton );
    }

    private void addControllers( ControllerInfo[] controllerInfos )
    {
        PhysicalController pc   = null;
        JLabel             label   = null;
        // A one-character array that is incremented after each label, giving the letters A, B, C
        // and so on, one per slot.
        char[]             s = { 'A' };
        ControllerInfo     ci   = null;
        Location           loc  = null;
        int                slot;

        int numControllers = m_TrayInfo.getNumControllerSlots();

        // Allocated even for zero slots, so later code gets an empty array rather than null.
        m_PhysicalControllers = new PhysicalController[ numControllers ];

        if( numControllers < 1 ) {
            return;
        }

        for( int i = 0; i < numControllers; i++ )
        {
            // letter
            label = new JLabel();
            label.setText( new String( s ) );
            label.setBounds( m_CurrentX, m_CurrentY + 4, 15, 15 );
            add( label );
            s[ 0 ]++;
            m_CurrentX += label.getBounds().width;

            // controller
            pc = new PhysicalController( null, false );
            pc.setBounds( m_CurrentX, m_CurrentY, pc.getPreferredSize().width, pc.getPreferredSize().height );
            pc.addMouseListener( m_MouseListener );
            add( pc );
            // The tray width follows each controller's right edge less 3 pixels, e.g. x 27 plus
            // width 200 gives 224.
            if( m_TrayWidth < m_CurrentX + pc.getBounds().width - 3 )
            {
                m_TrayWidth = m_CurrentX + pc.getBounds().width - 3;
            }

            // Resetting X and adding the height stacks controllers vertically; the drive row then
            // starts at the left indent below them.
            m_CurrentX = INDENT_X;
            m_CurrentY += pc.getBounds().height;

            m_PhysicalControllers[ i ] = pc;
        }

        // NOTE: m_PhysicalControllers has an index of "position number" - 1.
        // Set up the controllers as appropriate
        for( int i = 0; i < controllerInfos.length; i++ )
        {
            ci = controllerInfos[ i ];
            loc = ci.getPhysicalLocation();

            if( loc == null )
            {
                continue;
            }
            // Ignore the controller if it has a different tray ref.
            if( m_TrayInfo != null && !(m_TrayInfo.getReference().equals( loc.getTrayRef() )) )
            {
                continue;
            }
            // Locations are 1-based while the array is 0-based: slot 1 maps to index 0; slot 0 or
            // a slot past the count is logged at trace level 9 and skipped.
            slot = loc.getSlot();
            slot--; // Adjust for the array index.

            if( slot > (m_PhysicalControllers.length - 1) || slot < 0 )
            {
                Trace.println( 9, "Invalid controller slot number " + loc.getSlot() );
                continue;
            }
            m_PhysicalControllers[ slot ].updateObject( ci );
            // Only controller boxes matched to an info object are added to m_PhysicalObjects,
            // unlike drives, where every box is added.
            m_PhysicalObjects.addElement( m_PhysicalControllers[ slot ] );

        }
    }

    private void addDrives( DriveInfo[] driveInfos )
    {
        PhysicalDrive      pd = null;
        DriveInfo          di   = null;
        Location           loc  = null;
        int                slot;

        int numDrives = m_TrayInfo.getNumDriveSlots();

        m_PhysicalDrives = new PhysicalDrive[ numDrives ];

        if( numDrives < 1 ) {
            return;
        }

        for( int i = 0; i < numDrives; i++ )
        {
            pd = new PhysicalDrive( null, false );
            pd.setBounds( m_CurrentX, m_CurrentY, pd.getPreferredSize().width, pd.getPreferredSize().height );
            // Drives go left to right in a single row, and X is not reset afterwards; the button
            // is placed from m_TrayWidth, not from X.
            m_CurrentX += pd.getPreferredSize().width;
            if( m_TrayWidth < m_CurrentX )
            {
                m_TrayWidth = m_CurrentX;
            }
            pd.addMouseListener( m_MouseListener );
            m_PhysicalDrives[i] = pd;
            // Each drive box is added to m_PhysicalObjects whether or not an info object later
            // fills it.
            m_PhysicalObjects.addElement( pd );
            add( pd );
        }

        if( numDrives > 0 )
        {
            // The row height is taken from the last drive box.
            m_CurrentY += pd.getBounds().height;
        }

        for( int i = 0; i < driveInfos.length; i++ )
        {
           di = driveInfos[i];
           loc = di.getPhysicalLocation();

          // A removed drive or one without a location leaves its slot box without info.
          if( loc == null  || di.getRemoved() == true ) {
                continue;
            }

			// Ignore the drive if it has a different tray ref.
		    if( m_TrayInfo != null && !(m_TrayInfo.getReference().equals( loc.getTrayRef() )) )
			{
			   continue;
			}
            slot = loc.getSlot();

            // Valid slots run from 1 to numDrives; with 12 slots, slot 12 fills index 11 and slot
            // 13 is only logged.
            if( slot > numDrives || slot < 1 )
            {
                Trace.println( 9, "Invalid drive slot number " +
                        slot  );
            }
            else
            {
                m_PhysicalDrives[slot - 1].updateObject( di );
            }
        }
    }
    /**
     * Public so it can be called again to refresh the button. The tray counts as optimal unless a
     * component in this tray has a status other than optimal. The first such component ends the
     * search, and an empty list stays optimal.
     */
    public void updateTrayComponents() {
    	Icon i;
    	Object[] args = new Object[1];
		String toolTipString;
        String status = Resource.getString("FAILED");
        String iconKey = "ICON_COMPONENTS_BUTTON_OPTIMAL";

        boolean trayOptimal = true;
        status = Resource.getString("OPTIMAL");
        // Find this tray's optimal status
        ComponentInfo[] componentInfos = m_ArrayFacade.getStorageArrayInfo().getComponentInfos();
        for(int i1 = 0; i1 < componentInfos.length; i1++ )
        {
            // A component counts toward this tray when its location's tray reference equals this
            // tray's reference and its status value differs from optimal.
            if(componentInfos[i1].getLocationInfo().getTrayInfo().getReference().equals( m_TrayInfo.getReference())  && componentInfos[i1].getStatus().getValue() != ComponentStatus.COMP_STAT_OPTIMAL)
            {
                trayOptimal = false;
                break;
            }
        }

        if(!trayOptimal)
        {
            status =  Resource.getString("NEEDS_ATTENTION_TOOLTIP");
            iconKey = "ICON_COMPONENTS_BUTTON_FAILED";
        }
        // The icon key is the failed one only when a non-optimal component was found.
        i = Resource.getIcon( getClass(), iconKey );

        args[0] = status;
        // GENERIC_TRAY and any unrecognised type use the generic tooltip. args[0] fills placeholder {0}
        // of the chosen pattern.
        switch( m_TrayType )
        {
            case CONTROLLER_TRAY:
                toolTipString = MessageFormat.format(Resource.getString( "COMPONENTS_BUTTON_CONTROLLER_TOOLTIP"  ),args  );
                break;

            case DRIVE_TRAY:
                toolTipString = MessageFormat.format(Resource.getString( "COMPONENTS_BUTTON_DRIVE_TOOLTIP"  ),args  );
                break;

            case GENERIC_TRAY:
            default:
                toolTipString = MessageFormat.format(Resource.getString( "COMPONENTS_BUTTON_GENERIC_TOOLTIP" ), args   );
                break;
        }
        // Setting both tooltip and icon lets a later call to this method refresh the button in
        // place.
        m_ComponentsButton.setToolTipText( toolTipString );
        m_ComponentsButton.setIcon( i );
    }

    /**
     * Static, so it keeps the tray in a field; one instance serves every controller and drive box
     * of the tray.
     */
    static class MenuPopupListener extends MouseAdapter {
        private GenericTray tray;

        MenuPopupListener( GenericTray tray ) {
            this.tray = tray;
        }

        public void mousePressed( MouseEvent e ) {
            // The event source's type picks the handler; presses from any other component do
            // nothing.
            if (e.getSource() instanceof PhysicalController) {
                tray.mouseClickController(e);
                return;
            }
            if (e.getSource() instanceof PhysicalDrive) {
                tray.mouseClickDrive( e);
                return;
            }
        }
    }

    /**
     * A non-static inner class, so it reads the tray's parent window, facade and tray info
     * directly.
     */
    class ComponentsButtonListener implements ActionListener
    {
        public void actionPerformed( ActionEvent evt )
        {
            Cursor savedCursor = null;
            JButton button = null;

            // The cursor is saved before the wait cursor is shown and is put back once setVisible
            // returns.
            savedCursor = m_Parent.getCursor();

            // Acts only on events from this tray's own button.
            if( m_ComponentsButton == evt.getSource() )
            {
                button = (JButton)(evt.getSource());
                if( button != null )
                {
                    m_Parent.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                    TrayComponentsDialog dialog = null;

                    dialog = new TrayComponentsDialog( m_Parent, m_ArrayFacade, m_TrayInfo );
                    dialog.setVisible( true );

                    m_Parent.setCursor( savedCursor );
                }
            }
        }
    }
}
