/*
 * Builds a dialog that shows the health of one tray's components: battery, fans, power supplies,
 * minihubs, ESM cards, thermal sensors and UPS. The constructor calls setStatusText once. That
 * method walks the array's component list and passes each component in this tray to a per-type
 * method, which creates that type's label on first sight and updates it for certain statuses. The
 * constructor then adds the labels to the middle panel in a fixed order. A battery component also
 * builds a top panel with a Reset button. Confirming a reset runs a background cache update, and
 * when the confirmation box closes, ResetWindowListener redraws the battery text from fresh data.
 * Every formatting call shares the one-slot m_OneArgument array.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.ParentModalDialog;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ComponentInfo;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TrayInfo;
import zaltevo.v0700api01.sam.util.BackgroundTask;
import zaltevo.v0700api01.symbol.Component;
import zaltevo.v0700api01.symbol.ComponentStatus;
import zaltevo.v0700api01.symbol.ComponentType;
import zaltevo.v0700api01.symbol.MinihubType;
import zaltevo.v0700api01.symbol.SACache;
import zaltevo.v0700api01.symbol.TrayRef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Serves as the action listener for both the Close and Reset buttons, and actionPerformed tells
 * them apart by event source.
 */
public class TrayComponentsDialog extends ParentModalDialog 
								 implements ActionListener {
	
	// Panels
	JPanel m_PanelForTopAndMiddle = new JPanel(new GridBagLayout());
	/**
	 * Stays null unless a battery component is found, because only setBatteryStatusText creates
	 * it.
	 */
	JPanel m_TopPanel;
	JPanel m_MiddlePanel = new JPanel(new GridBagLayout());
	
	// Constraints
	GridBagConstraints m_LabelConstraints;
	
	// Labels
	JLabel m_BatteryIcon;
	/**
	 * Also marks whether the battery section exists: non-null means the top panel, battery icon
	 * and Reset button have all been built.
	 */
	JTextArea m_BatteryStatusTextArea;
	/**
	 * Each component label stays null until setStatusText sees a component of that kind in this
	 * tray, and addLabel skips nulls, so only kinds that are present appear.
	 */
	JLabel m_FansLabel;
	JLabel m_PowerSupplyLabel;
	JLabel m_HostMiniHubLabel;
	JLabel m_DriveMiniHubLabel;
	JLabel m_TrayMiniHubLabel;
	JLabel m_TemperatureLabel;
	JLabel m_EsmCardLabel;
	JLabel m_UpsLabel;
	
	// Buttons
	JButton m_CloseButton;
	/**
	 * Null when the tray has no battery, so in that case no event source can equal it.
	 */
	JButton m_ResetButton;
	
	// Info
	StorageArrayFacade m_StorageArrayFacade;
	StorageArrayInfo m_StorageArrayInfo;
	TrayInfo m_TrayInfo;
	/**
	 * Supplies battery age and remaining life to setBatteryStatusText, and ResetWindowListener
	 * replaces it after a reset.
	 */
	SACache m_SaCache; 
	
	/**
	 * Reused as the argument array for every MessageFormat call; each use sets slot 0 just before
	 * formatting, so its value only matters right after that assignment.
	 */
	Object[] m_OneArgument = new Object[1];
	
	// Other instance variables
	ConfirmationBox m_ResetMessageBox;
	/**
	 * Set by the reset background task and read and cleared by ResetWindowListener.windowClosed.
	 */
	boolean m_IsBatteryReset = false;
	/**
	 * Holds the status from the last setBatteryStatusText call so a post-reset redraw can replay
	 * it; it starts as optimal.
	 */
	int m_CurrentBatteryStatus = ComponentStatus.COMP_STAT_OPTIMAL;
	/**
	 * Each failure counter starts at zero and grows by one per failed component of its kind, so
	 * the label shows the running total.
	 */
	int m_FailedFanCount;
	int m_FailedDriveMiniHubCount;
	int m_FailedHostMiniHubCount;
	int m_FailedEsmCardCount;
	int m_FailedPowerSupplyCount;
	int m_FailedTrayMiniHubCount;
	
	/**
	 * Order matters here: m_CloseButton must exist before setStatusText runs, because the battery
	 * section links focus to it, and setStatusText must run before the addLabel calls, because it
	 * creates the labels.
	 */
	public TrayComponentsDialog(Window _parent,
								StorageArrayFacade _saFacade,
								TrayInfo _trayInfo){
		
		super(_parent);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,20,15));
		m_StorageArrayFacade = _saFacade;
		// The constructor reads this snapshot once; later array changes are not shown unless
		// ResetWindowListener fetches it again.
		m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
		m_TrayInfo = _trayInfo;
		m_SaCache  = m_StorageArrayInfo.getCache(); 
		this.getContentPane().setLayout(new BorderLayout());
		this.setVisible(false);
		String trayLocId = "";
		// A tray id of -1 leaves the title argument as an empty string instead of formatting the
		// number.
		if(m_TrayInfo.getTrayId() != -1){
			trayLocId = Integer.toString(m_TrayInfo.getTrayId());
			
		}
		m_OneArgument[0] = trayLocId;
		String title =  null;
		// Picks the title from slot counts. For example, 0 drive and 2 controller slots gives the
		// controller title, 12 drive and 0 controller slots gives the drive title, and both
		// positive or both zero gives the generic one.
		if(m_TrayInfo.getNumDriveSlots() == 0 &&
		   m_TrayInfo.getNumControllerSlots() > 0){
			title = MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_TITLE_CONTROLLER"),
						m_OneArgument);
		}
		else if(m_TrayInfo.getNumDriveSlots() > 0 &&
				m_TrayInfo.getNumControllerSlots() == 0){
			title = MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_TITLE_DRIVE"),
						m_OneArgument);
		}
		else{
			title = MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_TITLE_GENERIC"),
						m_OneArgument);
		}
		this.setTitle(title);
		
		// The string constraints are BorderLayout region names: the status panels go in the center
		// and the button row at the bottom.
		this.getContentPane().add("Center",m_PanelForTopAndMiddle);
		this.getContentPane().add("South" ,southPanel);
		
		// Close
		m_CloseButton = new JButton();
		m_CloseButton.setText(Resource.getString("CLOSE"));
		m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
		m_CloseButton.addActionListener(this);
		southPanel.add(m_CloseButton);
		
		super.setInitialFocusTo(m_CloseButton);
			
		// When the tray has a battery, this adds the top panel to m_PanelForTopAndMiddle before
		// the middle panel below, so the battery section sits above the component list.
		setStatusText();
		
		// A REMAINDER width ends the row, so the middle panel gets its own row under the top panel
		// when that exists, and both weights let it take the extra space.
		GridBagConstraints midConstraints = new GridBagConstraints();
		midConstraints.gridx = GridBagConstraints.RELATIVE;
		midConstraints.weightx = 1.0;
		midConstraints.weighty = 1.0;
		midConstraints.fill = GridBagConstraints.BOTH;
		midConstraints.gridwidth = GridBagConstraints.REMAINDER;
		midConstraints.insets = new Insets(15,15,0,15);
		
		((GridBagLayout)m_PanelForTopAndMiddle.getLayout()).setConstraints(
											m_MiddlePanel, midConstraints);
		
		m_PanelForTopAndMiddle.add(m_MiddlePanel);
		
		// Display order is fixed here, not taken from the component list, and labels for kinds not
		// found are null and skipped.
		addLabel(m_FansLabel);
		addLabel(m_PowerSupplyLabel);
		addLabel(m_HostMiniHubLabel);
		addLabel(m_DriveMiniHubLabel);
		addLabel(m_TrayMiniHubLabel);
		addLabel(m_EsmCardLabel);
		addLabel(m_TemperatureLabel);
		addLabel(m_UpsLabel);
		
		// Pads the packed size by 50 pixels in width and 20 in height.
		Dimension size = this.getPreferredSize();
		this.setSize(size.width  + 50,
					 size.height + 20);
		
	} // end constructor
	
	public void actionPerformed(ActionEvent _evt){
		
		if(_evt.getSource() == m_CloseButton){
			// Posting WINDOW_CLOSING sends the Close button through the same close handling as the
			// window's own close control.
			this.dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		}
		else if(_evt.getSource() == m_ResetButton){
			
			// A new confirmation box is made on every press, and the field keeps it so
			// ResetListener can hand it to BackgroundTask.
			m_ResetMessageBox = 
				new ConfirmationBox(this,
					Resource.getString("TRAY_COMPONENTS_CONFIRM_RESET_TITLE"),
					Resource.getString("TRAY_COMPONENTS_CONFIRM_RESET_TEXT"),
					MessageBox.ICON_QUESTION,
					MessageBox.MB_YESNO,
					MessageBox.DEF_BUTTON2);
			
			// The action listener starts the reset, and the window listener refreshes the battery
			// text once the box has closed.
			m_ResetMessageBox.setActionListener(new ResetListener());
			m_ResetMessageBox.addWindowListener(new ResetWindowListener(this));
			m_ResetMessageBox.setVisible(true);
		}
		
	} // end actionPerformed
	
	/**
	 * Adds one label as a full-width row of the middle panel and builds the shared constraints on
	 * the first call; GridBagLayout.setConstraints stores a copy, so reusing one object is fine.
	 */
	private void addLabel(JLabel _label){
		
		if(_label == null)
			return;
		
		if(m_LabelConstraints == null){
			m_LabelConstraints = new GridBagConstraints();
			m_LabelConstraints.gridx = GridBagConstraints.RELATIVE;
			m_LabelConstraints.weightx = 1.0;
			m_LabelConstraints.weighty = 1.0;
			m_LabelConstraints.fill = GridBagConstraints.BOTH;
			m_LabelConstraints.gridwidth = GridBagConstraints.REMAINDER;
			m_LabelConstraints.insets = new Insets(0,15,5,15);
		}
				
		((GridBagLayout)m_MiddlePanel.getLayout()).setConstraints(_label, 
																  m_LabelConstraints);
		m_MiddlePanel.add(_label);
		
	} // end addLabel
	
	/**
	 * Updates the battery section, building it on the first call. If a tray has two battery
	 * components, the text shows the last one's values. ResetWindowListener also calls it after a
	 * reset.
	 */
	private void setBatteryStatusText(int _batteryStatus){
		
		String batteryStatus = "";
		m_CurrentBatteryStatus = _batteryStatus;
	
		if(m_BatteryStatusTextArea == null){
			
			m_TopPanel = new JPanel(new GridBagLayout());
			GridBagConstraints topConstraints = new GridBagConstraints();
			topConstraints.gridx = GridBagConstraints.RELATIVE;
			topConstraints.weightx = 1.0;
			// Weighty 0.1 against the middle panel's 1.0 sends most spare height to the middle
			// panel: of 110 extra pixels, about 10 go to the top and 100 to the middle.
			topConstraints.weighty = 0.1;
			topConstraints.fill = GridBagConstraints.HORIZONTAL;
			topConstraints.gridwidth = GridBagConstraints.REMAINDER;
			topConstraints.insets = new Insets(15,15,0,15);

			((GridBagLayout)m_PanelForTopAndMiddle.getLayout()).setConstraints(
											m_TopPanel, topConstraints);

			m_PanelForTopAndMiddle.add(m_TopPanel);
			
			// Battery icon
			m_BatteryIcon = new JLabel();
			// The optimal icon is set only here. Later calls change the icon only for the near-expiration
			// and failed statuses.
			m_BatteryIcon.setIcon(Resource.getIcon(getClass(),"ICON_BATTERY_OPTIMAL"));
			GridBagConstraints tempConstraints = new GridBagConstraints();
			tempConstraints.gridx = 0;
			// The near-zero weightx keeps the icon column at its natural width, so the text area
			// beside it gets almost all the extra width.
			tempConstraints.weightx = 0.001;
			tempConstraints.weighty = 1.0;
			tempConstraints.fill = GridBagConstraints.NONE;
			tempConstraints.insets = new Insets(0,15,5,0);

			((GridBagLayout)m_TopPanel.getLayout()).setConstraints(
											m_BatteryIcon, tempConstraints);

			m_TopPanel.add(m_BatteryIcon);
			
			m_BatteryStatusTextArea = new JTextArea();
			m_BatteryStatusTextArea.setLineWrap(true);
			m_BatteryStatusTextArea.setWrapStyleWord(true);
			m_BatteryStatusTextArea.setEditable(false);
			// Matching the panel background and the label font makes the read-only, wrapping text
			// area look like a multi-line label.
			m_BatteryStatusTextArea.setBackground(m_TopPanel.getBackground());
			m_BatteryStatusTextArea.setFont(m_BatteryIcon.getFont());
			
			tempConstraints = new GridBagConstraints();
			tempConstraints.gridx = 1;
			tempConstraints.weightx = 1.0;
			tempConstraints.weighty = 1.0;
			tempConstraints.fill = GridBagConstraints.BOTH;
			tempConstraints.gridwidth = GridBagConstraints.REMAINDER;
			tempConstraints.insets = new Insets(0,15,0,15);

			((GridBagLayout)m_TopPanel.getLayout()).setConstraints(
											m_BatteryStatusTextArea, tempConstraints);

			m_TopPanel.add(m_BatteryStatusTextArea);
			
			m_ResetButton = new JButton();
			m_ResetButton.setText(
				Resource.getString("TRAY_COMPONENTS_RESET"));
			
			m_ResetButton.setMnemonic(
				Resource.getChar("TRAY_COMPONENTS_RESET_MNEMONIC"));
			
			// These two calls make Tab move between Reset and Close in both directions;
			// m_CloseButton must already be set.
			m_ResetButton.setNextFocusableComponent(m_CloseButton);
			m_CloseButton.setNextFocusableComponent(m_ResetButton);
			
			tempConstraints = new GridBagConstraints();
			tempConstraints.gridx = GridBagConstraints.RELATIVE;
			tempConstraints.weightx = 1.0;
			tempConstraints.weighty = 1.0;
			tempConstraints.fill = GridBagConstraints.NONE;
			// As the last item in the top panel, the Reset button gets a row of its own, at
			// natural size and aligned right.
			tempConstraints.anchor = GridBagConstraints.EAST;
			tempConstraints.gridwidth = GridBagConstraints.REMAINDER;
			tempConstraints.insets = new Insets(5,15,5,15);

			((GridBagLayout)m_TopPanel.getLayout()).setConstraints(
											m_ResetButton, tempConstraints);

			m_TopPanel.add(m_ResetButton);
			
			m_ResetButton.addActionListener(this);
			
			TitledBorder border = 
				new TitledBorder(Resource.getString("TRAY_COMPONENTS_BORDER_TITLE_TOP"));
			
			border.setTitlePosition(TitledBorder.TOP);
			border.setTitleJustification(TitledBorder.LEFT);
			border.setTitleColor(Color.black);
			
			m_TopPanel.setBorder(border);
			
			// The middle panel gets its titled border here, so it has one only when the tray has a
			// battery.
			border = 
				new TitledBorder(Resource.getString("TRAY_COMPONENTS_BORDER_TITLE_BOTTOM"));
			
			border.setTitlePosition(TitledBorder.TOP);
			border.setTitleJustification(TitledBorder.LEFT);
			border.setTitleColor(Color.black);
			
			m_MiddlePanel.setBorder(border);
			
		} // end if
		
		m_BatteryStatusTextArea.setText(" ");
		
		// Battery age is formatted from the cache each call, so after a reset the new cache values
		// appear.
		m_OneArgument[0] = Integer.toString(m_SaCache.getBatteryAge());
		
		String age = MessageFormat.format(Resource.getString("BATTERY_AGE"),
										  m_OneArgument);
		String lifeRemaining = null;
		// Zero counts as a real value, so 0 formats as zero days left; only negative values show
		// the disabled text.
		if(m_SaCache.getBatteryLifeRemaining() >= 0){
			m_OneArgument[0] = Integer.toString(m_SaCache.getBatteryLifeRemaining());
			lifeRemaining = MessageFormat.format(
								Resource.getString("BATTERY_DAYS_LEFT"),
								m_OneArgument);
		}
		else{
			// Battery monitoring disabled
			lifeRemaining = Resource.getString("BATTERY_DAYS_DISABLED");
		}
		
		// Statuses other than optimal, near expiration and failed leave batteryStatus empty, so the status line shows no
		// value.
		switch(_batteryStatus){
			
			case ComponentStatus.COMP_STAT_OPTIMAL:
				batteryStatus = SamResource.getGlobalString("OK");
				break;
				
			case ComponentStatus.COMP_STAT_BATTERY_NEAR_EXPIRATION:
				batteryStatus = Resource.getString("NEAR_EXPIRATION");
				m_BatteryIcon.setIcon(Resource.getIcon(getClass(),"ICON_BATTERY_FAILED"));
				break;
			
			case ComponentStatus.COMP_STAT_FAILED:
				batteryStatus = Resource.getString("FAILED");
				m_BatteryIcon.setIcon(Resource.getIcon(getClass(),"ICON_BATTERY_FAILED"));
				break;
			
		} // end switch
		
		// The empty string from an unlisted status still goes through the pattern, so the status
		// line keeps its prefix.
		m_OneArgument[0] = batteryStatus;
		
		String batteryStatusText = MessageFormat.format(
										Resource.getString("BATTERY_STATUS"),
										m_OneArgument);
		
		// The text area ends with three lines: status, age, then remaining life.
		m_BatteryStatusTextArea.setText(batteryStatusText);
		m_BatteryStatusTextArea.append("\n");
		m_BatteryStatusTextArea.append(age);
		m_BatteryStatusTextArea.append("\n");
		m_BatteryStatusTextArea.append(lifeRemaining);
		
	} // end setBatteryStatusText
	
	/**
	 * Like the other per-kind methods, this creates the label showing OK on first sight and
	 * changes it only for failed components, so the label reads OK unless at least one has failed.
	 */
	private void setDriveMiniHubStatusText(int _hubStatus){
		
		if(m_DriveMiniHubLabel == null){
			
			m_DriveMiniHubLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_DriveMiniHubLabel.setIcon(Resource.getIcon(getClass(),"ICON_MINI_HUB_OPTIMAL"));
			m_DriveMiniHubLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_DRV_MINI_HUB_STATUS"),
							m_OneArgument));
						
		} // end if
		
		switch(_hubStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				++m_FailedDriveMiniHubCount;
				// Slot 0 is filled twice: first with the count, then with TRAY_COMPONENTS_FAILED
				// formatted from it. For a second failure, 2 goes into the failed pattern, and
				// that result goes into the status pattern.
				m_OneArgument[0] = Integer.toString(m_FailedDriveMiniHubCount);
				m_OneArgument[0] = 
					MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_FAILED"),
						m_OneArgument);
				m_DriveMiniHubLabel.setIcon(Resource.getIcon(getClass(),"ICON_MINI_HUB_FAILED"));
				m_DriveMiniHubLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_DRV_MINI_HUB_STATUS"),
							m_OneArgument));
									
				break;
				
		} // end switch
		
	} // end setDriveMiniHubStatus
	
	/**
	 * ESM cards follow the same pattern: OK at creation, with the failed icon and running failure
	 * count after any failure.
	 */
	private void setEsmCardStatusText(int _esmCardStatus){
		
		if(m_EsmCardLabel == null){
			
			m_EsmCardLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_EsmCardLabel.setIcon(Resource.getIcon(getClass(),"ICON_ESM_CARD_OPTIMAL"));

			m_EsmCardLabel.setText(MessageFormat.format(
							Resource.getString("ESM_STATUS"),
							m_OneArgument));
						
		} // end if
		
		switch(_esmCardStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				++m_FailedEsmCardCount;
				m_OneArgument[0] = Integer.toString(m_FailedEsmCardCount);
				m_OneArgument[0] = 
					MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_FAILED"),
						m_OneArgument);
				m_EsmCardLabel.setIcon(Resource.getIcon(getClass(),"ICON_ESM_CARD_FAILED"));
				m_EsmCardLabel.setText(MessageFormat.format(
							Resource.getString("ESM_STATUS"),
							m_OneArgument));
									
				break;
				
		} // end switch
		
	} // end setEsmCardStatus
	
	/**
	 * Fan status follows the create-as-OK, count-failures pattern, and statuses other than failed
	 * leave the label untouched.
	 */
	private void setFanStatusText(int _fanStatus){
		
		if(m_FansLabel == null){
			
			m_FansLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_FansLabel.setIcon(Resource.getIcon(getClass(),"ICON_FAN_OPTIMAL"));
			
			m_FansLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_FANS_STATUS"),
							m_OneArgument));
						
		} // end if
		
		switch(_fanStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				++m_FailedFanCount;
				m_OneArgument[0] = Integer.toString(m_FailedFanCount);
				m_OneArgument[0] = 
					MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_FAILED"),
						m_OneArgument);
				m_FansLabel.setIcon(Resource.getIcon(getClass(),"ICON_FAN_FAILED"));
				m_FansLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_FANS_STATUS"),
							m_OneArgument));
									
				break;
				
		} // end switch
		
	} // end setFanStatus
	
	/**
	 * Host-side minihubs get their own counter and label, so host and drive failures are counted
	 * separately.
	 */
	private void setHostMiniHubStatusText(int _hubStatus){
		
		if(m_HostMiniHubLabel == null){
			
			m_HostMiniHubLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_HostMiniHubLabel.setIcon(Resource.getIcon(getClass(),"ICON_MINI_HUB_OPTIMAL"));
			m_HostMiniHubLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_HOST_MINI_HUB_STATUS"),
							m_OneArgument));
						
		} // end if
		
		switch(_hubStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				++m_FailedHostMiniHubCount;
				m_OneArgument[0] = Integer.toString(m_FailedHostMiniHubCount);
				m_OneArgument[0] = 
					MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_FAILED"),
						m_OneArgument);
				m_HostMiniHubLabel.setIcon(Resource.getIcon(getClass(),"ICON_MINI_HUB_FAILED"));
				m_HostMiniHubLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_HOST_MINI_HUB_STATUS"),
							m_OneArgument));
									
				break;
				
		} // end switch
		
	} // end setHostMiniHubStatus
	
	/**
	 * Power supplies are counted the same way, and the failure count shown includes every failed
	 * supply in this tray.
	 */
	private void setPowerSupplyStatusText(int _supplyStatus){
		
		if(m_PowerSupplyLabel == null){
			
			m_PowerSupplyLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_PowerSupplyLabel.setIcon(Resource.getIcon(getClass(),"ICON_POWER_SUPPLY_OPTIMAL"));
			m_PowerSupplyLabel.setText(MessageFormat.format(
									Resource.getString("TRAY_COMPONENTS_PWR_SUPPLY_STATUS"),
									m_OneArgument));
									
		} // end if
		
		switch(_supplyStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				++m_FailedPowerSupplyCount;
				m_OneArgument[0] = Integer.toString(m_FailedPowerSupplyCount);
				m_OneArgument[0] = 
					MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_FAILED"),
						m_OneArgument);
						
				m_PowerSupplyLabel.setIcon(Resource.getIcon(getClass(),"ICON_POWER_SUPPLY_FAILED"));
				m_PowerSupplyLabel.setText(MessageFormat.format(
									Resource.getString("TRAY_COMPONENTS_PWR_SUPPLY_STATUS"),
									m_OneArgument));
									
				break;
			
		} // end switch
		
	} // end setPowerSupplyStatusText
	
	/**
	 * Goes through every component of the whole array, not just this tray, and filters by tray
	 * reference. An empty component list builds no labels and no battery section, so the middle
	 * panel stays empty.
	 */
	private void setStatusText(){
		
		ComponentInfo[] componentInfoA = m_StorageArrayInfo.getComponentInfos();
		int status;	
		int componentType;
		Component component;
		
		for(int i=0; i<componentInfoA.length; i++){
			
			component = componentInfoA[i];
			TrayRef trayRef = component.getPhysicalLocation().getTrayRef(); 
			
			// Only components whose tray reference equals this tray's are shown. Component types
			// not listed below are ignored.
			if(m_TrayInfo.getReference().equals(trayRef)){
				
				// Status and type are compared as their integer values against the constants in
				// ComponentStatus and ComponentType.
				status = component.getStatus().getValue();
				componentType = component.getComponentData().getComponentType().getValue();
				
				switch(componentType){
					
					case ComponentType.COMP_TYPE_FAN:
						setFanStatusText(status);
						break;
						
					case ComponentType.COMP_TYPE_BATTERY:
						setBatteryStatusText(status);
						break;
					
					case ComponentType.COMP_TYPE_POWER_SUPPLY:
						setPowerSupplyStatusText(status);
						break;
					
					case ComponentType.COMP_TYPE_THERMAL_SENSOR:
						setTemperatureStatusText(status);
						break;
					
					case ComponentType.COMP_TYPE_ESM:
						setEsmCardStatusText(status);
						break;
						
					case ComponentType.COMP_TYPE_UPS:
						setUpsStatusText(status);
						break;
						
					case ComponentType.COMP_TYPE_MINIHUB:
						
						// Any minihub whose type is not host-side is sent to the drive minihub
						// label.
						if(component.getComponentData().getMinihub().getMinihubData()
								.getMinihubType().getValue() == MinihubType.MINIHUB_TYPE_HOSTSIDE)
								setHostMiniHubStatusText(status);
						else							
							setDriveMiniHubStatusText(status);
							
						break;
				} // end switch
				
			} // end if
		} // end for
	
	} // end setStatusText
	
	/**
	 * Unlike the counted kinds, this keeps no tally. With several sensors, the last listed status
	 * decides the text, and the icon changes only for the two exceeded states.
	 */
	private void setTemperatureStatusText(int _temperatureStatus){
		
		if(m_TemperatureLabel == null){
			
			m_TemperatureLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_TemperatureLabel.setIcon(Resource.getIcon(getClass(),
													   "ICON_TEMPERATURE_OPTIMAL"));
			m_TemperatureLabel.setText(MessageFormat.format(
									Resource.getString("THERMAL_SENSOR_STATUS"),
									m_OneArgument));
									
		} // end if
		
		switch(_temperatureStatus){
			
			// Near expiration changes only the text and keeps the current icon. Statuses not listed leave
			// the label as it is.
			case ComponentStatus.COMP_STAT_BATTERY_NEAR_EXPIRATION:
				m_OneArgument[0] = Resource.getString("NEAR_EXPIRATION");
				m_TemperatureLabel.setText(MessageFormat.format(
									Resource.getString("THERMAL_SENSOR_STATUS"),
									m_OneArgument));
									
				break;
				
			case ComponentStatus.COMP_STAT_NOMINAL_TEMP_EXCEED:
				m_OneArgument[0] = Resource.getString("NOMINAL_TEMP_EXCEED");
				m_TemperatureLabel.setIcon(Resource.getIcon(getClass(),
													 "ICON_TEMP_NOMINAL_EXCEEDED"));
				m_TemperatureLabel.setText(MessageFormat.format(
									Resource.getString("THERMAL_SENSOR_STATUS"),
									m_OneArgument));
									
				break;
				
			case ComponentStatus.COMP_STAT_MAX_TEMP_EXCEED:
				m_OneArgument[0] = Resource.getString("MAX_TEMP_EXCEED");
				m_TemperatureLabel.setIcon(Resource.getIcon(getClass(),
													   "ICON_TEMP_MAX_EXCEEDED"));
				m_TemperatureLabel.setText(MessageFormat.format(
									Resource.getString("THERMAL_SENSOR_STATUS"),
									m_OneArgument));
									
				break;
				
		} // end switch
		
	} // end setTemperatureStatusText
	
	private void setTrayMiniHubStatusText(int _hubStatus){
		
		if(m_TrayMiniHubLabel == null){
			
			m_TrayMiniHubLabel = new JLabel();
			m_OneArgument[0] = Resource.getString("OK");
			m_TrayMiniHubLabel.setIcon(Resource.getIcon(getClass(),"ICON_MINI_HUB_OPTIMAL"));
			m_TrayMiniHubLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_TRAY_MINI_HUB_STATUS"),
							m_OneArgument));
						
		} // end if
		
		switch(_hubStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				++m_FailedTrayMiniHubCount;
				m_OneArgument[0] = Integer.toString(m_FailedTrayMiniHubCount);
				m_OneArgument[0] = 
					MessageFormat.format(
						Resource.getString("TRAY_COMPONENTS_FAILED"),
						m_OneArgument);
				m_TrayMiniHubLabel.setIcon(Resource.getIcon(getClass(),"ICON_MINI_HUB_FAILED"));
				m_TrayMiniHubLabel.setText(MessageFormat.format(
							Resource.getString("TRAY_COMPONENTS_TRAY_MINI_HUB_STATUS"),
							m_OneArgument));
									
				break;
				
		} // end switch
		
	} // end setTrayMiniHubStatus
	
	/**
	 * Recomputes both icon and text on every call, so with more than one UPS the last one
	 * processed decides what is shown.
	 */
	private void setUpsStatusText(int _upsStatus){
		
		String upsIconName = null;
		
		if(m_UpsLabel == null){
			
			m_UpsLabel = new JLabel();
		} // end if
		
		switch(_upsStatus){
			
			case ComponentStatus.COMP_STAT_FAILED:
				m_OneArgument[0] = Resource.getString("UPS_FAILED");
				upsIconName = "ICON_UPS_TWO_MINUTE";
				break;
				
			case ComponentStatus.COMP_STAT_UPS_ON_BATTERY:
				m_OneArgument[0] = Resource.getString("UPS_ON_BATTERY");
				upsIconName = "ICON_UPS_INUSE"; 
				break;
				
			// Every other status is shown as standby, so the label always ends with both
			// an icon and text.
			default:
				m_OneArgument[0] = Resource.getString("UPS_STANDBY");
				upsIconName = "ICON_UPS_STANDBY";	
				break;
				
		} // end switch
		
		// By this point upsIconName is set on every path, because the default case covers every
		// status not named above.
		m_UpsLabel.setIcon(Resource.getIcon(getClass(),upsIconName));
		
		m_UpsLabel.setText(MessageFormat.format(
							Resource.getString("UPS_STATUS"),
							m_OneArgument));
	
	} // end setUpsStatusText
	
	/**
	 * A non-static inner class so the task can reach the dialog's facade, info and reset flag; it
	 * is set as the confirmation box's action listener.
	 */
	class ResetListener implements ActionListener{
		
		public void actionPerformed(ActionEvent _evt){
			
			// The confirmation box is passed to BackgroundTask, and start() launches performOp.
			new BackgroundTask(m_ResetMessageBox) {
				public void performOp() throws ManagementOperationFailedException {
					// The current cache goes back with a true flag, and refresh follows so that a
					// later getStorageArrayInfo call returns the updated state.
					m_StorageArrayFacade.setSACacheParams(true, m_StorageArrayInfo.getCache());
					m_StorageArrayFacade.refresh();
					// The flag is set only after both calls return, so if either throws, m_IsBatteryReset
					// keeps its previous value. It is read and cleared by ResetWindowListener.windowClosed.
					m_IsBatteryReset = true;
				}
			}.start();
			
		} // end actionPerformed
		
	} // end inner class ResetListener
	
	/**
	 * Static nested class that reaches the dialog through the reference it was given; it listens
	 * on the confirmation box, not on the dialog.
	 */
	static class ResetWindowListener extends WindowAdapter{
		
		private TrayComponentsDialog dialog;
		
		ResetWindowListener(TrayComponentsDialog _dialog){
			dialog = 
				_dialog;
		} // end constructor
		
		public void windowClosed(WindowEvent _evt){
			
			// When no reset has finished, closing the box changes nothing.
			if(dialog.m_IsBatteryReset){
				
				dialog.m_IsBatteryReset = false;
				// Fetches fresh array info and cache so the redraw shows the post-reset battery
				// age and remaining life.
				dialog.m_StorageArrayInfo = dialog.m_StorageArrayFacade.getStorageArrayInfo();
				dialog.m_SaCache = dialog.m_StorageArrayInfo.getCache();
				// Replays the last known status; the battery section already exists, so only the
				// text and possibly the icon change.
				dialog.setBatteryStatusText(dialog.m_CurrentBatteryStatus);
				// Revalidates because the new text can change the area's preferred height.
				dialog.m_BatteryStatusTextArea.revalidate();
			}
		} // end windowClosed()
		
	} // end static inner class ResetWindowListener
	 
} // end class TrayComponentsDialog
