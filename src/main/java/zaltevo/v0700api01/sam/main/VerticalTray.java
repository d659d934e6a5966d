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
import java.awt.Dimension;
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/**
 * This class paints a box with a vertical tray drawn in it along with a tray label.
 */
public class VerticalTray extends PhysicalTray
{
	/**
	 * Pixel offsets for the null layout. INDENT_X is also the first x and starting tray width, and
	 * INDENT_Y is the first y and starting tray height.
	 */
	static final int INDENT_X = 20;
	static final int INDENT_Y = 10;
	static final int COLUMN_GAP = 5;
	static final int VERTICAL_GAP= 20;

	/**
	 * Placement cursor and running extents. The constructor relies on this order: the button goes
	 * on top, then the controllers in a row, then the drives in a column right of the last
	 * controller.
	 */
	int m_CurrentX = INDENT_X;
	int m_CurrentY = INDENT_Y;
	int m_TrayWidth = INDENT_X;
	int m_TrayHeight = INDENT_Y;

	StorageArrayInfo m_StorageArrayInfo;
	JButton m_ComponentsButton;
	Window m_Parent;

    /**
     * One listener is shared by every controller and drive. It dispatches on the type of the event
     * source.
     */
    MenuPopupListener m_MouseListener = new MenuPopupListener( this );


    public VerticalTray( Window parent, StorageArrayFacade arrayFacade, TrayInfo trayInfo )
    {
		super();
		String title = "";
		JTextArea textArea = new JTextArea();

		// With no layout manager, every child must be given explicit bounds or it will not show.
		setLayout( null );
		setSize( 80, 25 );
		setForeground( Color.black );
		setBackground( Color.white );

		m_TrayInfo = trayInfo;
		m_ArrayFacade = arrayFacade;

		m_Parent = parent;

		// This snapshot feeds the controllers and drives. updateTrayComponents fetches the info
		// again from the facade.
		m_StorageArrayInfo = m_ArrayFacade.getStorageArrayInfo();

		// Add Components Button
		addComponentsButton();

		// Add the controllers
		addControllers( m_StorageArrayInfo.getControllerInfos() );

		// Add the drives.
		addDrives( m_StorageArrayInfo.getDriveInfos() );

		// Now that all the components are added, correctly set the component status
		updateTrayComponents();

		// Now center the button.
		centerComponentsButton();

		// Now we can size according to the m_TrayWidth and m_TrayHeight settings;
		Rectangle r = getBounds();
		// The extra 5 leaves a margin past the rightmost and lowest component; a width of 120
		// becomes 125.
		r.width = m_TrayWidth + 5;
		r.height = m_TrayHeight + 5;
		setBounds( r );
		// Preferred, minimum and maximum are all pinned to the computed size, so a parent layout
		// cannot stretch or shrink the tray.
		setPreferredSize(getSize());
		setMinimumSize(getSize());
		setMaximumSize(getSize());

		// Determine the tray label.

		if ( trayInfo.getNumDriveSlots() == 0 && trayInfo.getNumControllerSlots() > 0 )
		{
			// The type set here selects the tooltip in updateTrayComponents: CONTROLLER_TRAY is
			// controller-only, DRIVE_TRAY is drive-only, and GENERIC_TRAY covers trays with both or neither.
			title = Resource.getString( "CONTROLLER_TRAY_TITLE" );
			// controller tray
			m_TrayType = CONTROLLER_TRAY;
		}
		else if ( trayInfo.getNumDriveSlots() > 0 && trayInfo.getNumControllerSlots() == 0 )
		{
			title = Resource.getString( "DRIVE_TRAY_TITLE" );
			// drive tray
			m_TrayType = DRIVE_TRAY;
		}
		else
		{
			title = Resource.getString( "GENERIC_TRAY_TITLE" );
			// generic tray
			m_TrayType = GENERIC_TRAY;
		}


		// A tray id of -1 leaves the title without a number.
		if ( trayInfo.getTrayId() != -1 )
			title += Integer.toString( trayInfo.getTrayId() );

        setBorder(new LineBorder(Color.black));


		// One character per line, so "AB" becomes "A\nB\n".
		String displayTitle = "";
		// put each character on its own line so the title is displayed vertically.
		for ( int i=0; i<title.length(); i++ )
		{
			displayTitle += title.substring( i, i+1 );
			displayTitle += "\n";
		}
		textArea.setSize(10,20);
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setText(displayTitle);
		// The title gets the tray height less top and bottom indents; a 300-pixel tray allows 280,
		// and longer titles are cut off.
		textArea.setLocation(0,INDENT_Y);

		// Base on the trays size, calculated above, determine if the title should be
		// cutoff at the bottom of the tray area.
		if ( textArea.getPreferredSize().height > getSize().height - (2 * INDENT_Y) )
			textArea.setSize( textArea.getPreferredSize().width, getSize().height - (2 * INDENT_Y) );
		else
			textArea.setSize( textArea.getPreferredSize() );

		// Now add the TextArea
		add(textArea);
    }


	/**
	 * This function will add the components button to the tray
	 */
	private void addComponentsButton()
	{
		Icon icon = null;

		icon = Resource.getIcon( getClass(), "ICON_COMPONENTS_BUTTON_OPTIMAL" );

		// This x uses the width known so far; centerComponentsButton recomputes it once
		// controllers and drives have set the final width.
		int x = (m_TrayWidth / 2) - (icon.getIconWidth()/2);

		m_ComponentsButton = new JButton();
		// The extra 8 pixels pad the icon inside the bevel border.
		m_ComponentsButton.setBounds( x, m_CurrentY, icon.getIconWidth() + 8,
					icon.getIconHeight() + 8 );
		m_ComponentsButton.setBackground( new Color( 0xCCCCCC ) );
		m_ComponentsButton.setIcon( icon );
		m_ComponentsButton.setFocusPainted( false );
		m_ComponentsButton.addActionListener( new ComponentsButtonListener() );
		m_ComponentsButton.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED) );

		// Advances by icon height plus the gap, not the button height, so 12 of the 20 pixels
		// remain clear below the button.
		m_CurrentY += icon.getIconHeight() + VERTICAL_GAP;

		if ( m_TrayWidth < m_ComponentsButton.getBounds().width + 5 )
			m_TrayWidth += ( m_ComponentsButton.getBounds().width + 5 );

		add( m_ComponentsButton );
	}


	/**
	 * This function will construct the physical controllers.  It will generate appropriate
	 * names ( A, B, etc ) and properly size and position these physical controllers
	 * @param controllerInfos
	 */
	private void addControllers( ControllerInfo[] controllerInfos )
	{
		ControllerInfo controllerInfo = null;
		PhysicalController physicalController = null;

		// Labels follow slot order: slot 1 is 'A', slot 2 is 'B'.
		char name[] = { 'A' };

		int startingY = m_CurrentY;

		int numberOfControllers = this.m_TrayInfo.getNumControllerSlots();

		// Sized by slot count, with index = slot - 1. It is allocated before the early return, so
		// a tray without controller slots has an empty array.
		m_PhysicalControllers = new PhysicalController[ numberOfControllers ];

		// draw the controllers if there are controllers in the tray ( most are ).

		if ( numberOfControllers < 1 )
			return;

		for ( int i=0; i<numberOfControllers; i++ )
		{
			// Add a label.
			int localStartingY = m_CurrentY;
			JLabel label = new JLabel();
			label.setText( new String( name ) );
			label.setVerticalAlignment( SwingConstants.CENTER );
			label.setVerticalTextPosition( SwingConstants.CENTER );
			label.setHorizontalAlignment( SwingConstants.CENTER );
			label.setHorizontalTextPosition( SwingConstants.CENTER );

			// The 12x20 label sits 5 pixels in from the controller's left edge, and the controller
			// goes directly below it.
			label.setBounds( m_CurrentX + 5, localStartingY, 12, 20 );
			add( label );

			name[0]++;

			startingY = localStartingY + label.getBounds().height;

			physicalController = new PhysicalController(null, true );
			physicalController.setBounds( m_CurrentX, startingY, physicalController.getPreferredSize().width,
										physicalController.getPreferredSize().height );


			physicalController.addMouseListener( m_MouseListener );

			// Controllers sit side by side with a 5-pixel gap. After the loop this x is where the
			// drive column starts.
			m_CurrentX += (physicalController.getPreferredSize().width + 5);

			m_PhysicalControllers[ i ] = physicalController;
			m_PhysicalObjects.addElement( physicalController );

			// Add the controller to the container.
			add( physicalController );
		}

		// Update the tray height.  All of the controllers have the same Y.
		if ( m_TrayHeight < startingY + physicalController.getBounds().height )
			m_TrayHeight = startingY + physicalController.getBounds().height;

		if ( m_TrayWidth < m_CurrentX )
			m_TrayWidth = m_CurrentX;

		// Set the status of each controller.
		for ( int i=0; i<controllerInfos.length; i++ )
		{
			controllerInfo = controllerInfos[i];

			Location physicalLocation = controllerInfo.getPhysicalLocation();

			// Controllers with no physical location, or in another tray, keep their default state.
			if ( physicalLocation != null && (this.m_TrayInfo == null || this.m_TrayInfo.getReference().equals( physicalLocation.getTrayRef() ) ) )
			{
				int slot = physicalLocation.getSlot();

				// Slots are 1-based. An out-of-range slot is traced and skipped rather than
				// thrown.
				if ( slot > m_PhysicalControllers.length || slot < 1 )
				{
					Trace.println( 9, "Invalid controller slot number " + physicalLocation.getSlot() );
				}
				else
				{
					m_PhysicalControllers[ slot-1 ].updateObject( controllerInfo );
				}
			}

		}

	}


	/**
	 * This function will add the drive objects
	 * @param driveInfos
	 */
	private void addDrives( DriveInfo[] driveInfos )
	{
		DriveInfo driveInfo = null;
		PhysicalDrive physicalDrive = null;

		int slot;

		int numberOfDrives = this.m_TrayInfo.getNumDriveSlots();

		// Same sizing rule as the controllers: one entry per slot, and empty when the tray has no
		// drive slots.
		m_PhysicalDrives = new PhysicalDrive[ numberOfDrives ];

		if ( numberOfDrives < 1 )
			return;

		// A local y stacks drives downward from below the button, leaving m_CurrentY unchanged.
		int currentY = m_CurrentY;

		for ( int i=0; i<numberOfDrives; i++ )
		{
			physicalDrive = new PhysicalDrive(null, true);
			physicalDrive.setBounds( m_CurrentX, currentY, physicalDrive.getPreferredSize().width,
								physicalDrive.getPreferredSize().height );

			currentY += physicalDrive.getPreferredSize().height;

			if ( m_TrayHeight < currentY )
				m_TrayHeight = currentY;

			physicalDrive.addMouseListener( m_MouseListener );

			m_PhysicalDrives[ i ] = physicalDrive;
			m_PhysicalObjects.addElement( physicalDrive );

			add( physicalDrive );
		}

		if ( m_TrayWidth < m_CurrentX + physicalDrive.getBounds().width )
			m_TrayWidth = m_CurrentX + physicalDrive.getPreferredSize().width;


		for ( int i=0; i<driveInfos.length; i++ )
		{
			driveInfo = driveInfos[i];

			Location physicalLocation = driveInfo.getPhysicalLocation();

			// Removed drives, drives with no location and drives in another tray are skipped, so
			// their slots keep the default state.
			if ( physicalLocation != null && driveInfo.getRemoved() == false && (this.m_TrayInfo == null || this.m_TrayInfo.getReference().equals( physicalLocation.getTrayRef() ) ) )
			{
				slot = physicalLocation.getSlot();

				if ( slot > numberOfDrives || slot < 1 )
				{
					Trace.println( 9, "Invalid drive slot number " + slot );
				}
				else
				{
					m_PhysicalDrives[ slot-1 ].updateObject( driveInfo );
				}
			}
		}

	}


	/**
	 * This function will take the current Tray Width and make sure that the components button is painted in the middle
	 * of the tray.
	 */
	private void centerComponentsButton()
	{
		Rectangle r  = m_ComponentsButton.getBounds();
		Dimension d = m_ComponentsButton.getPreferredSize();


		// Grows the bounds to the preferred size but never shrinks them.
		if ( r.width < d.width )
			r.width = d.width;

		if ( r.height < d.height )
			r.height = d.height;

		// A tray width of 125 and a button width of 40 give x = 62 - 20 = 42.
		r.x = (m_TrayWidth/2) - (r.width/2);

		m_ComponentsButton.setBounds( r );
	}


	/**
	 * This method will update the icon and tooltip of the components button according to
	 * the status of the components in the tray.
	 */
	public void updateTrayComponents()
	{
		int status = 1;

		String title = null;
		String tooltip = null;
		String iconName = "ICON_COMPONENTS_BUTTON_OPTIMAL";
		Object[] args = { null };

		title = Resource.getString( "FAILED" );

		title = Resource.getString( "OPTIMAL" );

		ComponentInfo[] componentInfos = m_ArrayFacade.getStorageArrayInfo().getComponentInfos();

		// The first non-optimal component in this tray switches to the failed icon and attention
		// text, and the scan stops there.
		for ( int i=0; i<componentInfos.length; i++ )
		{
			if ( componentInfos[i].getLocationInfo().getTrayInfo().getReference().equals( m_TrayInfo.getReference() ))
			{
				// any status other than optimal means the component is not optimal
				if ( componentInfos[i].getStatus().getValue() != ComponentStatus.COMP_STAT_OPTIMAL )
				{
					title = Resource.getString( "NEEDS_ATTENTION_TOOLTIP" );
					iconName = "ICON_COMPONENTS_BUTTON_FAILED";
					status = 0;
					break;
				}
			}
		}

		Icon icon = Resource.getIcon( getClass(), iconName );
		args[0] = title;

		// args[0] fills the status into the chosen pattern.
		switch ( m_TrayType )
		{
			case CONTROLLER_TRAY:
				tooltip = MessageFormat.format(Resource.getString("COMPONENTS_BUTTON_CONTROLLER_TOOLTIP"), args );
			break;
			case DRIVE_TRAY:
				tooltip = MessageFormat.format(Resource.getString("COMPONENTS_BUTTON_DRIVE_TOOLTIP"), args );
			break;
			case GENERIC_TRAY:
			default:
				tooltip = MessageFormat.format(Resource.getString("COMPONENTS_BUTTON_GENERIC_TOOLTIP"), args );
			break;
		}
		m_ComponentsButton.setToolTipText( tooltip );
		m_ComponentsButton.setIcon( icon );
	}


	/**
	 * Static, so it holds the tray explicitly. Clicks on anything other than a controller or drive
	 * are ignored.
	 */
	static class MenuPopupListener extends MouseAdapter
	{
		private VerticalTray tray = null;


		MenuPopupListener( VerticalTray tray )
		{
			this.tray = tray;
		}

		public void mouseClicked(MouseEvent e)
		{
			if ( e.getSource() instanceof PhysicalController )
			{
				tray.mouseClickController( e );
			}
			else if ( e.getSource() instanceof PhysicalDrive )
			{
				tray.mouseClickDrive ( e );
			}
		}
	}


	/**
	 * Opens the components dialog for this tray only.
	 */
	class ComponentsButtonListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			if ( m_ComponentsButton == e.getSource() )
			{
				TrayComponentsDialog dialog = new TrayComponentsDialog( m_Parent, m_ArrayFacade, m_TrayInfo );
				dialog.setVisible(true);
			}
		}
	}

}
