/*
 * Runs the main window of a storage array manager. The constructor builds the menus, the tool bar
 * and the optional feature broker additions. The first setVisible(true) takes a snapshot of the
 * array from the facade, builds the split pane and fills the logical tree, then registers the
 * frame as a facade listener. Each REFRESH event rebuilds the tree on the Swing thread in three
 * passes: mark every node inactive, re-add or update the current nodes, then remove whatever is
 * still inactive. Selections in the tree or in the physical view decide which menu items are
 * enabled, through the setEnabled*MenuItems methods.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.shared.ManagementApp;
import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.FeatureBrokerInterface;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DiscoveredController;
import zaltevo.v0700api01.sam.jal.DriveInfo;
import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayEvent;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayListener;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.ControllerStatus;
import zaltevo.v0700api01.symbol.DriveStatus;
import zaltevo.v0700api01.symbol.RAIDLevel;
import zaltevo.v0700api01.symbol.SegmentSizeTransition;
import zaltevo.v0700api01.symbol.VolumeGroup;
import zaltevo.v0700api01.symbol.VolumeStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MainFrame extends JFrame implements ManagementApp, StorageArrayListener{
	
	/**
	 * Compared case-insensitively with the ENABLE_SAVE_CONFIGURATION resource to decide whether
	 * the save-configuration item is built.
	 */
	final String TRUE = "true";

    /**
     * Created in initializeTree, so it stays null until the first setVisible(true); setEnabled
     * checks for that.
     */
    ToolTipJTree     m_LogicalViewTree;
	JPanel           m_LogicalViewPanel;
	JPanel           m_MiddlePanel;
	JSplitPane       m_SplitPane;
	/**
	 * Cleared to null by SymWindow when the window closes, so the listener is removed from the
	 * facade only once.
	 */
	StorageArrayFacade m_StorageArrayFacade;
	/**
	 * Snapshot read by every enablement method. It is replaced by setVisible(true) and, on the
	 * event thread, by each REFRESH.
	 */
	StorageArrayInfo   m_StorageArrayInfo;
	PhysicalView     m_PhysicalView;
	DiscoveredController[] m_ControllerList;
	/**
	 * Root of the logical tree. It has type NODE_ROOT, so addNodeToDataModel updates it in place
	 * rather than inserting a second root.
	 */
	LogicalViewTreeNode   m_RootNode;

	DefaultTreeModel m_TreeModel;

	/**
	 * Filled from physical-view selection events; setEnabled reads the first controller entry to
	 * restore the mode radio buttons.
	 */
	DriveInfo m_SelectedDrives[];
	ControllerInfo    m_SelectedControllers[];
	/**
	 * Set when a volume group or volume node is selected in the tree, from the node's attached
	 * info object.
	 */
	VolumeGroupInfo   m_SelectedVolumeGroup;
	VolumeInfo        m_SelectedVolume;

	/**
	 * Holds the segment-size radio items; updateSegmentSizeMenuItems removes the old items from it
	 * before adding new ones, so only current items are grouped.
	 */
	ButtonGroup m_SegmentSizeGroup = new ButtonGroup();
	/**
	 * Each ButtonGroup keeps one radio item selected, so a programmatic setSelected on one item
	 * clears the others in its group.
	 */
	ButtonGroup m_RaidLevelGroup;
	ButtonGroup m_ControllerSlot;
	ButtonGroup m_ControllerModeGroup;

	/**
	 * Starts true and is set false only by SymWindow.windowClosing; isRunning reports it.
	 */
	boolean     m_IsRunning = true;
	/**
	 * Stays null when the help set cannot be loaded, and every help registration checks for that.
	 */
	HelpBroker  m_MainHelpBroker;
	boolean     m_ComponentsAdjusted = false;

	/**
	 * One listener receives actions from every item built by createMenuItem or createRadioMenuItem
	 * and from every tool-bar button.
	 */
	MenuAndToolBarListener m_MenuAndToolBarListener;
	JMenuBar               m_JMenuBar;
	JMenu				   m_MenuStorageArray;
	JMenuItem			   m_MenuItemLocate;
	JMenuItem			   m_MenuItemStopLocate;
	JMenuItem			   m_MenuItemProfile;
	JMenuItem      		   m_MenuChangePassword;

	JMenu				   m_MenuFeature;
	JMenuItem			   m_MenuItemFeatureEnable;
	JMenuItem			   m_MenuItemFeatureDisable;
	JMenuItem			   m_MenuItemFeatureList;

	JMenu				   m_MenuDownload;
	JMenuItem			   m_MenuItemDownloadFirmware;
	JMenuItem			   m_MenuItemDownloadNVSram;

	JMenuItem			   m_MenuItemViewLog;
	JMenuItem			   m_MenuItemPerfMon;
	JMenuItem			   m_MenuItemSetClock;
	JMenuItem			   m_MenuItemMediaScan;
	JMenuItem			   m_MenuItemCacheSettings;
	JMenuItem			   m_MenuItemRedistGroups;
	JMenuItem			   m_MenuItemRecoverSA;
	JMenuItem			   m_MenuItemRenameSA;
	JMenuItem			   m_MenuItemExit;
	JMenu				   m_MenuConfigure;
	JMenuItem			   m_MenuItemAutoConfig;
	JMenuItem			   m_MenuItemCreateVol;
	JMenuItem			   m_MenuItemPartitionMappings;
	JMenuItem			   m_MenuItemSaveConfiguration;
	JMenuItem			   m_MenuItemTrayOrder;
	JMenuItem			   m_MenuItemClearConfig;

	JMenu				   m_MenuVolumeGroup;
	JMenuItem			   m_MenuItemLocateVG;
	JMenu				   m_MenuChangeRaidLevel;
	JRadioButtonMenuItem   m_MenuItemRaid0;
	JRadioButtonMenuItem   m_MenuItemRaid1;
	JRadioButtonMenuItem   m_MenuItemRaid3;
	JRadioButtonMenuItem   m_MenuItemRaid5;
	JMenu				   m_MenuChangeOwnership;
	JRadioButtonMenuItem   m_MenuItemSlotA;
	JRadioButtonMenuItem   m_MenuItemSlotB;
	JMenuItem			   m_MenuItemAddFreeCap;
	JMenuItem			   m_MenuItemDefragment;
	JMenuItem			   m_MenuItemOnlineVG;
	JMenuItem			   m_MenuItemOfflineVG;
	JMenuItem			   m_MenuItemInitVG;
	JMenuItem			   m_MenuItemReviveVG;
	JMenuItem			   m_MenuItemRedundancyVG;
	JMenuItem			   m_MenuItemDeleteVG;

	JMenu				   m_MenuVolume;
	JMenu				   m_MenuSegmentSize;
	JMenuItem			   m_MenuItemFormatVol;
	JSeparator			   m_MenuItemSeparator42;
	JMenuItem			   m_MenuItemDeleteVol;
	JMenuItem			   m_MenuItemRenameVol;
	JMenuItem			   m_MenuItemPropertiesVol;


	JMenu                  m_MenuController;
	JMenuItem              m_MenuItemOnlineCtrl;
	JMenuItem              m_MenuItemOfflineCtrl;
	JMenu                  m_MenuControllerMode;
	JRadioButtonMenuItem   m_MenuItemActiveCtrl;
	JRadioButtonMenuItem   m_MenuItemPassiveCtrl;
	JMenuItem              m_MenuItemComponentsCtrl;
	JMenuItem              m_MenuItemPropertiesCtrl;

	JMenu                  m_MenuDrive;
	JMenuItem              m_MenuItemLocateDrive;
	JMenuItem              m_MenuItemSetSpareDrive;
	JMenuItem              m_MenuItemUnsetSpareDrive;
	JMenuItem              m_MenuItemFailDrive;
	JMenuItem              m_MenuItemReviveDrive;
	JMenuItem              m_MenuItemReconstructDrive;
	JMenuItem              m_MenuItemInitializeDrive;
	JMenuItem              m_MenuItemComponentsDrive;
	JMenuItem              m_MenuItemPropertiesDrive;

	JMenu				   m_MenuHelp;
	JMenuItem			   m_MenuItemQuickHelp;
	JMenuItem			   m_MenuItemContents;
	JMenuItem			   m_MenuItemRecoveryProcedures;
	JMenuItem			   m_MenuItemAbout;
	JPopupMenu			   m_FreeCapacityPopup;
	JMenuItem			   m_FreeCapacityPopupCreateVolume;
	JPopupMenu			   m_UnconfiguredPopup;
	JMenuItem			   m_UnconfiguredCreateVolume;
	/**
	 * One instance is registered on the Volume Group, Volume, Controller and Drive menu popups.
	 */
	RemoveSubmenus         m_RemoveSubmenuListener = new RemoveSubmenus();

	JToolBar               m_ToolBar;
	JButton                m_ButtonCreateVolume;
	JButton                m_ButtonPartitions;
	JButton                m_ButtonEventLog;
	JButton                m_ButtonPerfMon;
	JButton                m_ButtonRecover;
	/**
	 * Added to the glass pane only while the frame is disabled; see setEnabled.
	 */
	GlassMouseListener     m_GlassMouseListener = new GlassMouseListener(this);
	/**
	 * Null unless the feature broker supplies a selection listener; createSplitPane registers it
	 * on the physical view when present.
	 */
	SelectionListener      m_FeatureBrokerSelectionListener;

	/**
	 * Caches the class object so that loadClass runs only on the first construction.
	 */
	static Class mainFrameClass;

	/*
		MainFrame constructor
	*/
	public MainFrame(StorageArrayFacade storageArrayFacade){
		super();
		SymWindow windowListener = new SymWindow(this);

		m_StorageArrayFacade = storageArrayFacade;

		getContentPane().setLayout(new BorderLayout(0,0));

		// Goes through the overridden setVisible; with false it only sets the frame icon and skips
		// createSplitPane.
		setVisible(false);
		setSize(620,400);
		addWindowListener(windowListener);

// setup the help broker.
		try{
			// Looks up the class once and stores it in the static field. loadClass turns a missing
			// class into NoClassDefFoundError, which the catch below does not handle.
			final Class clazz = mainFrameClass != null ? mainFrameClass : (mainFrameClass = loadClass("zaltevo.v0700api01.sam.main.MainFrame"));
			final java.lang.ClassLoader classLoader = clazz.getClassLoader();
			// The help set is found through this class's loader by its resource base name, so it
			// must be packaged next to these classes.
			URL hsURL = HelpSet.findHelpSet(classLoader, "zaltevo/v0700api01/sam/help/sam");
			HelpSet mainHelpSet = new HelpSet(classLoader , hsURL);
			// Registers a custom broker class under the helpBroker/class key in the implementation
			// registry, so that createHelpBroker builds that class.
			mainHelpSet.setKeyData(HelpSet.implRegistry, "helpBroker/class", "zaltevo.v0700api01.sam.util.IconFrameHelpBroker");
			m_MainHelpBroker = mainHelpSet.createHelpBroker();
			m_MainHelpBroker.initPresentation();
		}
		catch (HelpSetException e) {
			// When help fails, the broker stays null and a warning box is shown; the rest of the
			// constructor still runs, without help.
			Trace.println(8, "MainFrame - caught HelpSetException getting help set");
	    	MessageBox msgBox = new MessageBox(this, 
        		                          Resource.getString("MB_HELPSET_EXCEPTION_TITLE"),
			                              Resource.getString("MB_HELPSET_EXCEPTION_TEXT"),
			                              MessageBox.ICON_WARNING,
			                              MessageBox.MB_OK,
			                              MessageBox.DEF_BUTTON1,
			                              true);
			msgBox.setVisible(true);
		}

		if (m_MainHelpBroker != null) {
    		// F1 on the root pane opens the mainscreen help topic.
    		m_MainHelpBroker.enableHelpKey(getRootPane(),
		                                   "mainscreen",	
		                                   null);
		}

		// Must exist before any createMenuItem or createRadioMenuItem call, because those register
		// it as each item's action listener.
		m_MenuAndToolBarListener = new MenuAndToolBarListener();

		// Create and populate the MainFrame menu bar
		m_JMenuBar = new JMenuBar();
		m_JMenuBar.setOpaque(false);

		m_MenuStorageArray = createMenu(Resource.getString("MENU_STORAGE_ARRAY"),
			Resource.getChar("MENU_STORAGE_ARRAY_MNEMONIC"));
		m_JMenuBar.add(m_MenuStorageArray);
		
		m_MenuItemLocate = createMenuItem(Resource.getString("MENU_ITEM_LOCATE"));
		m_MenuStorageArray.add(m_MenuItemLocate);

		m_MenuItemStopLocate = createMenuItem(Resource.getString("MENU_ITEM_STOP_LOCATE"));
		m_MenuStorageArray.add(m_MenuItemStopLocate);

		m_MenuItemProfile = createMenuItem(Resource.getString("MENU_ITEM_PROFILE"));
		m_MenuStorageArray.add(m_MenuItemProfile);
		
		m_MenuChangePassword = createMenuItem(Resource.getString("MENU_ITEM_PASSWORD"));
		m_MenuStorageArray.add(m_MenuChangePassword);
		
		m_MenuStorageArray.add(new JSeparator());

      	// The Download submenu sits between two separators; its items are added after the submenu
      	// has been placed in the Storage Array menu, and the order of these adds does not matter.
      	m_MenuDownload    = createMenu(Resource.getString("MENU_DOWNLOAD"));
      	m_MenuStorageArray.add(m_MenuDownload);
      	
		m_MenuStorageArray.add(new JSeparator());

		m_MenuItemDownloadFirmware = createMenuItem(Resource.getString("MENU_ITEM_FIRMWARE"));
		m_MenuDownload.add(m_MenuItemDownloadFirmware);
		
		m_MenuItemDownloadNVSram = createMenuItem(Resource.getString("MENU_ITEM_NVSRAM"));
		m_MenuDownload.add(m_MenuItemDownloadNVSram);


		m_MenuItemViewLog = createMenuItem(Resource.getString("MENU_ITEM_VIEW_LOG"));
		m_MenuStorageArray.add(m_MenuItemViewLog);

		m_MenuStorageArray.add(new JSeparator());
		
		m_MenuItemPerfMon = createMenuItem(Resource.getString("MENU_ITEM_PERF_MON"));
		m_MenuStorageArray.add(m_MenuItemPerfMon);
		
		m_MenuStorageArray.add(new JSeparator());
		
		m_MenuItemSetClock = createMenuItem(Resource.getString("MENU_ITEM_SET_CLOCK"));
		m_MenuStorageArray.add(m_MenuItemSetClock);
		
		m_MenuItemMediaScan = createMenuItem(Resource.getString("MENU_ITEM_MEDIA_SCAN"));
		m_MenuStorageArray.add(m_MenuItemMediaScan);
		
		m_MenuItemCacheSettings = createMenuItem(Resource.getString("MENU_ITEM_CACHE_SETTINGS"));
		m_MenuStorageArray.add(m_MenuItemCacheSettings);
		
		m_MenuItemRedistGroups = createMenuItem(Resource.getString("MENU_ITEM_REDIST_GROUPS"));
		m_MenuStorageArray.add(m_MenuItemRedistGroups);
		
		m_MenuStorageArray.add(new JSeparator());
		
		m_MenuItemRecoverSA = createMenuItem(Resource.getString("MENU_ITEM_RECOVER_SA"));
		m_MenuStorageArray.add(m_MenuItemRecoverSA);
		
		m_MenuStorageArray.add(new JSeparator());
		
		// The premium features submenu is filled below; m_MenuItemFeatureDisable is later enabled
		// only when the array reports an enabled premium feature.
		m_MenuFeature  = createMenu(Resource.getString("MENU_PREMIUM_FEATURES"));

		m_MenuStorageArray.add(m_MenuFeature);
		
		m_MenuStorageArray.add(new JSeparator());
		
		m_MenuItemFeatureEnable = createMenuItem(Resource.getString("MENU_ITEM_PREMIUM_ENABLE"));
		m_MenuFeature.add(m_MenuItemFeatureEnable);
		
		m_MenuItemFeatureDisable = createMenuItem(Resource.getString("MENU_ITEM_PREMIUM_DISABLE"));
		m_MenuFeature.add(m_MenuItemFeatureDisable);
		
		m_MenuItemFeatureList = createMenuItem(Resource.getString("MENU_ITEM_PREMIUM_LIST"));
		m_MenuFeature.add(m_MenuItemFeatureList);

		
		
		m_MenuItemRenameSA = createMenuItem(Resource.getString("MENU_ITEM_RENAME_ARRAY"));
		m_MenuStorageArray.add(m_MenuItemRenameSA);	
			
		m_MenuStorageArray.add(new JSeparator());
		
		m_MenuItemExit = createMenuItem(Resource.getString("MENU_ITEM_EXIT"));
		m_MenuStorageArray.add(m_MenuItemExit);

		m_MenuConfigure = createMenu(Resource.getString("MENU_CONFIGURE"),
			Resource.getChar("MENU_CONFIGURE_MNEMONIC"));
		m_JMenuBar.add(m_MenuConfigure);

		m_MenuItemAutoConfig = createMenuItem(Resource.getString("MENU_ITEM_AUTO_CONFIG"));
		m_MenuConfigure.add(m_MenuItemAutoConfig);

		m_MenuItemCreateVol = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME"));
		m_MenuConfigure.add(m_MenuItemCreateVol);

		m_MenuItemPartitionMappings = createMenuItem(Resource.getString("MENU_ITEM_PAR_MAPPINGS"));
		m_MenuConfigure.add(m_MenuItemPartitionMappings);

		m_MenuConfigure.add(new JSeparator());

		// When the flag is not "true", the save-configuration item and its separator are never
		// created and the field stays null.
		if (Resource.getString("ENABLE_SAVE_CONFIGURATION").equalsIgnoreCase(TRUE)){
			m_MenuItemSaveConfiguration = createMenuItem(Resource.getString("MENU_ITEM_SAVE_CONFIG"));
			m_MenuConfigure.add(m_MenuItemSaveConfiguration);

			m_MenuConfigure.add(new JSeparator());
		}

		m_MenuItemTrayOrder = createMenuItem(Resource.getString("MENU_ITEM_TRAY_ORDER"));
		m_MenuConfigure.add(m_MenuItemTrayOrder);

		m_MenuConfigure.add(new JSeparator());

		m_MenuItemClearConfig = createMenuItem(Resource.getString("MENU_ITEM_CLEAR_CONFIG"));
		m_MenuConfigure.add(m_MenuItemClearConfig);

		m_MenuVolumeGroup = createMenu(Resource.getString("MENU_VOLUME_GROUP"),
			Resource.getChar("MENU_VOLUME_GROUP_MNEMONIC"));
		m_JMenuBar.add(m_MenuVolumeGroup);

		// Closes any open submenu, such as Change RAID Level, when this menu's popup hides.
		m_MenuVolumeGroup.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

		m_MenuItemLocateVG = createMenuItem(Resource.getString("MENU_ITEM_LOCATE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemLocateVG);

		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuChangeRaidLevel = createMenu(Resource.getString("MENU_CHANGE_RAID_LEVEL"));
		m_MenuVolumeGroup.add(m_MenuChangeRaidLevel);

		m_MenuItemRaid0 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID0"));
		m_MenuChangeRaidLevel.add(m_MenuItemRaid0);

		m_MenuItemRaid1 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID1"));
		m_MenuChangeRaidLevel.add(m_MenuItemRaid1);

		m_MenuItemRaid3 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID3"));
		m_MenuChangeRaidLevel.add(m_MenuItemRaid3);

		m_MenuItemRaid5 = createRadioMenuItem(Resource.getString("MENU_ITEM_RAID5"));
		m_MenuChangeRaidLevel.add(m_MenuItemRaid5);

		// The RAID radios are selected programmatically in setEnabledVolumeGroupMenuItems to show
		// the selected group's current level.
		m_RaidLevelGroup = new ButtonGroup();
		m_RaidLevelGroup.add(m_MenuItemRaid0);
		m_RaidLevelGroup.add(m_MenuItemRaid1);
		m_RaidLevelGroup.add(m_MenuItemRaid3);
		m_RaidLevelGroup.add(m_MenuItemRaid5);

		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuChangeOwnership = createMenu(Resource.getString("MENU_CHANGE_OWNERSHIP"));
		m_MenuVolumeGroup.add(m_MenuChangeOwnership);

		m_MenuItemSlotA = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTA"));
		m_MenuChangeOwnership.add(m_MenuItemSlotA);

		m_MenuItemSlotB = createRadioMenuItem(Resource.getString("MENU_ITEM_SLOTB"));
		m_MenuChangeOwnership.add(m_MenuItemSlotB);

		// The slot radios show the group's current controller; their labels are rewritten per
		// group to mark the preferred slot.
		m_ControllerSlot = new ButtonGroup();
		m_ControllerSlot.add(m_MenuItemSlotA);
		m_ControllerSlot.add(m_MenuItemSlotB);

		m_MenuItemAddFreeCap = createMenuItem(Resource.getString("MENU_ITEM_ADD_FREE_CAP"));
		m_MenuVolumeGroup.add(m_MenuItemAddFreeCap);

		m_MenuItemDefragment = createMenuItem(Resource.getString("MENU_ITEM_DEFRAGMENT"));
		m_MenuVolumeGroup.add(m_MenuItemDefragment);

		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuItemOnlineVG = createMenuItem(Resource.getString("MENU_ITEM_ONLINE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemOnlineVG);

		m_MenuItemOfflineVG = createMenuItem(Resource.getString("MENU_ITEM_OFFLINE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemOfflineVG);

		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuItemInitVG = createMenuItem(Resource.getString("MENU_ITEM_INIT_VG"));
		m_MenuVolumeGroup.add(m_MenuItemInitVG);

		m_MenuItemReviveVG = createMenuItem(Resource.getString("MENU_ITEM_REVIVE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemReviveVG);

		m_MenuItemRedundancyVG = createMenuItem(Resource.getString("MENU_ITEM_REDUNDANCY_VG"));
		m_MenuVolumeGroup.add(m_MenuItemRedundancyVG);

		m_MenuVolumeGroup.add(new JSeparator());

		m_MenuItemDeleteVG = createMenuItem(Resource.getString("MENU_ITEM_DELETE_VG"));
		m_MenuVolumeGroup.add(m_MenuItemDeleteVG);

		m_MenuVolume = createMenu(Resource.getString("MENU_VOLUME"),
			Resource.getChar("MENU_VOLUME_MNEMONIC"));
		m_JMenuBar.add(m_MenuVolume);
		m_MenuVolume.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

		// Starts empty and is filled by updateSegmentSizeMenuItems from the array's supported
		// sizes on the first menu update.
		m_MenuSegmentSize = createMenu(Resource.getString("MENU_SEGMENT_SIZE"));
		m_MenuVolume.add(m_MenuSegmentSize);

		m_MenuVolume.add(new JSeparator());

		m_MenuItemFormatVol = createMenuItem(Resource.getString("MENU_ITEM_FORMAT_VOL"));
		m_MenuVolume.add(m_MenuItemFormatVol);

		m_MenuVolume.add(new JSeparator());

		m_MenuItemDeleteVol = createMenuItem(Resource.getString("MENU_ITEM_DELETE_VOL"));
		m_MenuVolume.add(m_MenuItemDeleteVol);

		m_MenuItemRenameVol = createMenuItem(Resource.getString("MENU_ITEM_RENAME_VOL"));
		m_MenuVolume.add(m_MenuItemRenameVol);

		m_MenuVolume.add(new JSeparator());

		m_MenuItemPropertiesVol = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_VOL"));
		m_MenuVolume.add(m_MenuItemPropertiesVol);

		m_MenuController = createMenu(Resource.getString("MENU_CONTROLLER"), 
						Resource.getChar("MENU_CONTROLLER_MNEMONIC"));
		m_JMenuBar.add(m_MenuController);
		m_MenuController.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

		m_MenuItemOnlineCtrl = createMenuItem(Resource.getString("MENU_ITEM_ONLINE_CTRL"));
		m_MenuController.add(m_MenuItemOnlineCtrl);

		m_MenuItemOfflineCtrl = createMenuItem(Resource.getString("MENU_ITEM_OFFLINE_CTRL"));
		m_MenuController.add(m_MenuItemOfflineCtrl);

		m_MenuController.add(new JSeparator());

		m_MenuControllerMode = createMenu(Resource.getString("MENU_CONTROLLER_MODE"));
		m_MenuController.add(m_MenuControllerMode);

		m_MenuItemActiveCtrl = createRadioMenuItem(Resource.getString("MENU_ITEM_ACTIVE_CTRL"));
		m_MenuControllerMode.add(m_MenuItemActiveCtrl);

		m_MenuItemPassiveCtrl = createRadioMenuItem(Resource.getString("MENU_ITEM_PASSIVE_CTRL"));
		m_MenuControllerMode.add(m_MenuItemPassiveCtrl);

		m_MenuController.add(new JSeparator());

		// Active and passive are exclusive; the enablement code selects the controller's current
		// mode and disables that choice.
		m_ControllerModeGroup = new ButtonGroup();
		m_ControllerModeGroup.add(m_MenuItemActiveCtrl);
		m_ControllerModeGroup.add(m_MenuItemPassiveCtrl);

		m_MenuItemComponentsCtrl = createMenuItem(Resource.getString("MENU_ITEM_COMPONENTS_CTRL"));
		m_MenuController.add(m_MenuItemComponentsCtrl);

		m_MenuItemPropertiesCtrl = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_CTRL"));
		m_MenuController.add(m_MenuItemPropertiesCtrl);

		m_MenuDrive = createMenu(Resource.getString("MENU_DRIVE"),
							 Resource.getChar("MENU_DRIVE_MNEMONIC"));
		m_JMenuBar.add(m_MenuDrive);
		m_MenuDrive.getPopupMenu().addPopupMenuListener(m_RemoveSubmenuListener);

		m_MenuItemLocateDrive = createMenuItem(Resource.getString("MENU_ITEM_LOCATE_DRIVE"));
		m_MenuDrive.add(m_MenuItemLocateDrive);

		m_MenuDrive.add(new JSeparator());

		m_MenuItemSetSpareDrive = createMenuItem(Resource.getString("MENU_ITEM_SET_SPARE_DRIVE"));
		m_MenuDrive.add(m_MenuItemSetSpareDrive);	

		m_MenuItemUnsetSpareDrive = createMenuItem(Resource.getString("MENU_ITEM_UNSET_SPARE_DRIVE"));
		m_MenuDrive.add(m_MenuItemUnsetSpareDrive);	

		m_MenuDrive.add(new JSeparator());

		m_MenuItemFailDrive = createMenuItem(Resource.getString("MENU_ITEM_FAIL_DRIVE"));
		m_MenuDrive.add(m_MenuItemFailDrive);	

		m_MenuItemReviveDrive = createMenuItem(Resource.getString("MENU_ITEM_REVIVE_DRIVE"));
		m_MenuDrive.add(m_MenuItemReviveDrive);	

		m_MenuItemReconstructDrive = createMenuItem(Resource.getString("MENU_ITEM_RECONSTRUCT_DRIVE"));
		m_MenuDrive.add(m_MenuItemReconstructDrive);	

		m_MenuItemInitializeDrive = createMenuItem(Resource.getString("MENU_ITEM_INIT_DRIVE"));
		m_MenuDrive.add(m_MenuItemInitializeDrive);	

		m_MenuDrive.add(new JSeparator());

		m_MenuItemComponentsDrive = createMenuItem(Resource.getString("MENU_ITEM_COMPONENTS_DRIVE"));
		m_MenuDrive.add(m_MenuItemComponentsDrive);	

		m_MenuItemPropertiesDrive = createMenuItem(Resource.getString("MENU_ITEM_PROPERTIES_DRIVE"));
		m_MenuDrive.add(m_MenuItemPropertiesDrive);	

		// The Help menu is built here but added to the bar only at the end of the constructor,
		// after any feature broker menus, so it stays last.
		m_MenuHelp = createMenu(Resource.getString("MENU_HELP"),
								Resource.getChar("MENU_HELP_MNEMONIC"));

		m_MenuItemQuickHelp = createMenuItem(Resource.getString("MENU_ITEM_QUICK_HELP"));
		m_MenuHelp.add(m_MenuItemQuickHelp);
		
		m_MenuHelp.add(new JSeparator());
		
		m_MenuItemContents = createMenuItem(Resource.getString("MENU_ITEM_CONTENTS"));
		m_MenuHelp.add(m_MenuItemContents);
		
		m_MenuHelp.addSeparator();

		m_MenuItemRecoveryProcedures = createMenuItem(Resource.getString("MENU_ITEM_REC_PROCS"));
		m_MenuHelp.add(m_MenuItemRecoveryProcedures);

		m_MenuHelp.addSeparator();

		m_MenuItemAbout = createMenuItem(Resource.getString("MENU_ITEM_ABOUT"));
		m_MenuHelp.add(m_MenuItemAbout);

		// Register the help listeners after the help menu items are created.
		if (m_MainHelpBroker != null) {
		    // Help listeners on menu items need the items to exist, which is why they are
		    // registered only after the Help menu is built.
		    m_MainHelpBroker.enableHelpOnButton(m_MenuItemQuickHelp, 
				                                "mainscreen", 
				                                null);
		    m_MainHelpBroker.enableHelpOnButton(m_MenuItemRecoveryProcedures,
				                                "rec_procedures",
				                                null);
		    m_MainHelpBroker.enableHelpOnButton(m_MenuItemContents,
				                                "intro_SAM",
				                                null);
		}


		m_MiddlePanel = new JPanel();
		m_MiddlePanel.setLayout(new BorderLayout(0,0));

		// The menu bar goes into the content pane's North area instead of being set with
		// setJMenuBar.
		getContentPane().add("North", m_JMenuBar);
		// end menu bar
		// begin tool bar
		m_ToolBar = new JToolBar();
		// The tool bar cannot be dragged out; the zero margin keeps the buttons close together.
		m_ToolBar.setFloatable(false);
		m_ToolBar.setMargin(new Insets(0,0,0,0));

		// Disabled or enabled by updateMenusAndTreeViewText; it is enabled only for a free extent
		// or unconfigured capacity node.
		m_ButtonCreateVolume = new JButton();
		m_ButtonCreateVolume.setIcon(SamResource.getGlobalIcon("ICON_VOLUME_CREATE"));
		m_ButtonCreateVolume.setToolTipText(Resource.getString("BUTTON_CREATE_VOLUME_TOOLTIP"));
		m_ButtonCreateVolume.addActionListener(m_MenuAndToolBarListener);
		m_ButtonCreateVolume.setBorderPainted(true);
		m_ButtonCreateVolume.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonCreateVolume.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonCreateVolume);

		m_ButtonPartitions = new JButton();
		m_ButtonPartitions.setIcon(SamResource.getGlobalIcon("ICON_PARTITIONS"));
		m_ButtonPartitions.setToolTipText(Resource.getString("BUTTON_PARTITIONS_TOOLTIP"));
		m_ButtonPartitions.addActionListener(m_MenuAndToolBarListener);
		m_ButtonPartitions.setBorderPainted(true);
		m_ButtonPartitions.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonPartitions.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonPartitions);

		m_ToolBar.addSeparator();

		m_ButtonEventLog = new JButton();
		m_ButtonEventLog.setIcon(SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG"));
		m_ButtonEventLog.setToolTipText(Resource.getString("BUTTON_EVENT_LOG_TOOLTIP"));
		m_ButtonEventLog.addActionListener(m_MenuAndToolBarListener);
		m_ButtonEventLog.setBorderPainted(true);
		m_ButtonEventLog.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonEventLog.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonEventLog);

		m_ToolBar.addSeparator();

		m_ButtonPerfMon = new JButton();
		m_ButtonPerfMon.setIcon(SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR"));
		m_ButtonPerfMon.setToolTipText(Resource.getString("BUTTON_PERF_MONITOR_TOOLTIP"));
		m_ButtonPerfMon.addActionListener(m_MenuAndToolBarListener);
		m_ButtonPerfMon.setBorderPainted(true);
		m_ButtonPerfMon.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonPerfMon.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonPerfMon);

		m_ToolBar.addSeparator();

		// Starts with the optimal icon; updateMenusAndTreeViewText switches it to the
		// needs-attention icon when the array reports it.
		m_ButtonRecover = new JButton();
		m_ButtonRecover.setIcon(SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL"));
		m_ButtonRecover.setToolTipText(Resource.getString("BUTTON_RECOVERY_GURU_TOOLTIP"));
		m_ButtonRecover.addActionListener(m_MenuAndToolBarListener);
		m_ButtonRecover.setBorderPainted(true);
		m_ButtonRecover.setBorder(new BevelBorder(BevelBorder.RAISED));
		m_ButtonRecover.setAlignmentY(0.1f);
		m_ToolBar.add(m_ButtonRecover);

		// end tool bar

		/*
		 * end MenuBar and Menu selection stuff
		 */

	    m_MiddlePanel.add("North", m_ToolBar);
	    getContentPane().add("Center", m_MiddlePanel);

		// Context popup whose create item is enabled together with the menu's create item;
		// updateMenusAndTreeViewText hides it when that item becomes disabled.
		m_FreeCapacityPopup = new JPopupMenu();
		m_FreeCapacityPopupCreateVolume = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME"));
		m_FreeCapacityPopup.add(m_FreeCapacityPopupCreateVolume);

		// Its item is labelled for creating a volume group and is hidden whenever the tree
		// selection changes.
		m_UnconfiguredPopup = new JPopupMenu();
		m_UnconfiguredCreateVolume = createMenuItem(Resource.getString("MENU_ITEM_CREATE_VOLUME_GROUP"));
		m_UnconfiguredPopup.add(m_UnconfiguredCreateVolume);

    	//FEATUREBROKER
		setupFeatureBroker();

		m_JMenuBar.add(m_MenuHelp);
	}
	/**
	 * root is the parent to attach under and is matched by equals, not identity, because
	 * populateTree passes freshly built nodes as parents. A node whose type equals the tree root's
	 * type (NODE_ROOT) updates the root in place and is never inserted.
	 */
	private void addNodeToDataModel(LogicalViewTreeNode root, LogicalViewTreeNode node){
		LogicalViewTreeNode parentNode = null;
		LogicalViewTreeNode childNode = null; 
		boolean foundIt = false;

		// The search starts at the model root on every call, so callers can pass a freshly built
		// parent that equals a node already in the model.
		parentNode = (LogicalViewTreeNode)m_TreeModel.getRoot();

		if ( node.getType() ==  parentNode.getType())
			{
			// The root is updated and repainted only when equals reports a difference. Its active
			// flag is not set here, and the sweep in removeInactiveChildNodes(null) starts below
			// the root, so the root is never removed.
			if(!parentNode.equals(node)) {
			parentNode.update(node);
			m_TreeModel.nodeChanged(parentNode);
			}
			return;
		}

		// Breadth-first order visits the root first, then each level; the first node that equals
		// root becomes the parent.
		Enumeration children = parentNode.breadthFirstEnumeration();
		while (children.hasMoreElements()) {
			parentNode = (LogicalViewTreeNode)children.nextElement();
			if (parentNode.equals(root)) {
				foundIt = true;
				break;
			}
		}

		// A node whose parent is not in the model is dropped and only traced, so its own children
		// will also fail to find a parent.
		if (!foundIt) {
			Trace.println(8, "Parent not found for node " + node.getUserObject());
    		Trace.println(8, "MainFrame - parent was " + root.getUserObject());
			return;
		}
		// If the node already exists, update it and mark it active.
		for (int i=0; i<parentNode.getChildCount(); i++){
			childNode = (LogicalViewTreeNode)parentNode.getChildAt(i);

			if (childNode.equals(node)) {

				childNode.update(node);//update the info

				childNode.setActive(true);
				m_TreeModel.nodeChanged(childNode);
				

				return;
			}
		}
		// must be a new node - go ahead and add it to the tree.
		if ((node.getType() == LogicalViewTreeNode.NODE_VOLUME) || (node.getType() == LogicalViewTreeNode.NODE_FREE_EXTENT)){
			addVolumeOrCapacityNode(parentNode, node);
		}
		else if (node.getType() == LogicalViewTreeNode.NODE_VOLUME_GROUP){
			addVolumeGroup(parentNode, node);
		}
		else {
			m_TreeModel.insertNodeInto(node, parentNode, parentNode.getChildCount());
			// Row 0 is the root; expanding it makes the newly appended top-level child visible.
			if (m_LogicalViewTree.isExpanded(0) == false) {
				m_LogicalViewTree.expandRow(0);
			}
		}
	}
	
	/**
	 * Volume groups are kept in ascending sequence order and always before the unconfigured
	 * capacity node. For example, with children VG1, VG3 and Unconfigured, VG2 goes in at
	 * index 1 and VG5 at index 2.
	 */
	private void addVolumeGroup(LogicalViewTreeNode parent, LogicalViewTreeNode childNode){
		
		LogicalViewTreeNode child;
		// id2 is updated only for volume-group children. Any other child before the unconfigured
		// node is compared using the previous group's number, or -1 when there is none yet.
		long id = -1L;
		long id2= -1L;
		boolean foundIndex = false;
		
		id = ((VolumeGroupInfo)childNode.getObject()).getSequenceNum();
			
		for (int i=0; i<parent.getChildCount(); i++){
			child = (LogicalViewTreeNode)parent.getChildAt(i);
			
			if (child.getType() == LogicalViewTreeNode.NODE_VOLUME_GROUP){
				id2 = ((VolumeGroupInfo)child.getObject()).getSequenceNum();
			}

			// Volume groups go before the unconfigured capacity node.
			if (child.getType() == LogicalViewTreeNode.NODE_UNCONFIGURED){
				m_TreeModel.insertNodeInto(childNode, parent, i);
				foundIndex = true;
				break;
			}

			// Strictly greater, so a new group goes after existing groups with an equal sequence
			// number.
			if(id2 > id){
				//insert this volume group
				m_TreeModel.insertNodeInto(childNode, parent, i);
				foundIndex = true;
				break;
			}
		}//end parent's child
		
		//did not insert then add in end
		if (!foundIndex){
			m_TreeModel.insertNodeInto(childNode, parent, parent.getChildCount());
		}
	}
	
	/**
	 * Inserts a volume or free extent among its siblings in ascending sector offset. For example,
	 * with children at offsets 0 and 2048, a node at offset 1024 goes in at index 1. Inserting a
	 * volume also expands the root and the parent group so the new volume is visible.
	 */
	private void addVolumeOrCapacityNode(LogicalViewTreeNode parent, LogicalViewTreeNode childNode){
		
		LogicalViewTreeNode child;
		long id = 0L;
		long id2= 0L;
		boolean foundIndex = false;

		// Volumes and free extents are ordered by sector offset.
		if (childNode.getType() == LogicalViewTreeNode.NODE_VOLUME) {
			id = ((VolumeInfo)childNode.getObject()).getSectorOffset();
		} else if (childNode.getType() == LogicalViewTreeNode.NODE_FREE_EXTENT)  {
			id = ((FreeExtentInfo)childNode.getObject()).getSectorOffset();
		}

		for (int i=0; i<parent.getChildCount(); i++){
			child = (LogicalViewTreeNode)parent.getChildAt(i);

			// A child of any other type keeps id2 from the previous child.
			if (child.getType() == LogicalViewTreeNode.NODE_VOLUME) {
				id2 = ((VolumeInfo)child.getObject()).getSectorOffset();
			} else if (child.getType() == LogicalViewTreeNode.NODE_FREE_EXTENT)  {
				id2 = ((FreeExtentInfo)child.getObject()).getSectorOffset();
			}

			// Ties do not satisfy the strict test, so a node with an equal offset goes after the
			// existing one.
			if(id2 > id){
				m_TreeModel.insertNodeInto(childNode, parent, i);
				foundIndex = true;
				break;
			}
		}

		//did not insert then add in end
		if (!foundIndex){
			m_TreeModel.insertNodeInto(childNode, parent, parent.getChildCount());
		}

		// Only volumes trigger expansion; inserting a free extent leaves the tree's expansion
		// state as it is.
		if (childNode.getType() == LogicalViewTreeNode.NODE_VOLUME) {
			// The root is expanded first so that the parent group has a visible row for the scan
			// below.
			if (m_LogicalViewTree.isExpanded(0) == false) {
				m_LogicalViewTree.expandRow(0);
			}

			int numberRows = m_LogicalViewTree.getRowCount();
			for (int i = 0; i < numberRows; i++) {
				// Compared by identity because parent is the node actually held by the model,
				// found earlier by addNodeToDataModel.
				LogicalViewTreeNode node = (LogicalViewTreeNode)m_LogicalViewTree.getPathForRow(i).getLastPathComponent();
				if (node == parent) {
					if (m_LogicalViewTree.isExpanded(i) == false) {
						m_LogicalViewTree.expandRow(i);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * The alignment of 0 aligns the menu to the top inside the bar; no mnemonic is set in this
	 * variant.
	 */
	private JMenu createMenu (String label) {
		JMenu menu;
		menu   = new JMenu(label);
		menu.setAlignmentY(0f);
		return menu;
	}	     

	private JMenu createMenu (String label, char mnemonic) {
		JMenu menu;
		menu   = new JMenu(label);
		menu.setMnemonic(mnemonic);
		menu.setAlignmentY(0f);
		return menu;
	}	     

	/**
	 * Every plain item sends its actions to the shared menu and tool-bar listener, so that field
	 * has to be set before this is called.
	 */
	private JMenuItem createMenuItem (String label) {
		JMenuItem menuItem;
		menuItem = new JMenuItem(label);
		menuItem.addActionListener(m_MenuAndToolBarListener);
		return menuItem;
	}	     

	/**
	 * Works like createMenuItem; callers put the item into the matching ButtonGroup themselves.
	 */
	private JRadioButtonMenuItem createRadioMenuItem (String label) {
		JRadioButtonMenuItem menuItem;
		menuItem = new JRadioButtonMenuItem(label);
		menuItem.addActionListener(m_MenuAndToolBarListener);
		return menuItem;
	}	     
	
	/**
	 * Builds the physical view and the logical tree, places them side by side, fills the tree and
	 * then registers for facade events. m_StorageArrayInfo must already be set, because
	 * initializeTree and populateTree read it.
	 */
	private void createSplitPane() {
		JPanel physicalViewPanel = new JPanel();

		// The physical view must exist before initializeTree, because selecting row 0 there runs
		// the tree listener, which calls updatePhysicalView.
		m_PhysicalView = new PhysicalViewPanel(this, m_StorageArrayFacade);
		// Physical-view selections go both to this frame, for menu enablement, and to the feature
		// broker when it provided a listener.
		m_PhysicalView.addSelectionListener(new PhysicalPanelListener());
		if (m_FeatureBrokerSelectionListener != null) {
			m_PhysicalView.addSelectionListener(m_FeatureBrokerSelectionListener);
		}
		// Right-clicks on drives or controllers open the Drive or Controller menu's popup as a
		// context menu.
		m_PhysicalView.addPopupMenuListener(new PhysicalViewPanelPopupListener());

		physicalViewPanel.setLayout(new BorderLayout());

		// The minimum sizes set the smallest width the split pane divider can leave for either
		// side.
		physicalViewPanel.setMinimumSize(new Dimension(50,100)); 

		// Wrap the physical view in a scroll pane.
		JScrollPane physicalViewScrollPane = new JScrollPane(m_PhysicalView);
		// Each scroll-arrow click moves the view 10 pixels.
		physicalViewScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		physicalViewPanel.add("Center",physicalViewScrollPane);

		initializeTree();

		m_LogicalViewPanel = new JPanel();
		m_LogicalViewPanel.setLayout(new BorderLayout());
		m_LogicalViewPanel.setMinimumSize(new Dimension(50,100)); 

		JScrollPane logSP = new JScrollPane(m_LogicalViewTree);
		m_LogicalViewPanel.add("Center", logSP);

		JLabel logicalViewLabelPanel = new JLabel ("    " + 
								Resource.getString("LOGICAL_VIEW_PANEL_LABEL"));
		// A bold version of the panel's own font at the same size, shared by both view labels.
		Font labelFont = new Font(m_LogicalViewPanel.getFont().getName(),
										Font.BOLD,
										m_LogicalViewPanel.getFont().getSize());
		logicalViewLabelPanel.setFont(labelFont);
		m_LogicalViewPanel.add("North",logicalViewLabelPanel);

		JLabel physicalViewLabelPanel = new JLabel("    " + 
								Resource.getString("PHYSICAL_VIEW_PANEL_LABEL"));
		physicalViewLabelPanel.setFont(labelFont);
		physicalViewPanel.add("North",physicalViewLabelPanel);

		// The logical tree is on the left and the physical view on the right.
		m_SplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
									 m_LogicalViewPanel,
									 physicalViewPanel);
		// With continuous layout off, the panes are laid out again only when the divider is
		// released.
		m_SplitPane.setContinuousLayout(false); 
		m_SplitPane.setDividerSize(5); 
		m_MiddlePanel.add("Center", m_SplitPane);

		// When population fails, the error is logged and the frame still appears, showing whatever
		// nodes were added before the failure.
		try {
			populateTree();
		} catch (Exception e) {
			Trace.println(8, "Got an exception populating the SAM's tree");
			Trace.printStackTrace(8, e);
		}

		// Registration comes after the tree is filled, so a REFRESH handled later always finds a
		// tree model and physical view to update.
		m_StorageArrayFacade.addStorageArrayListener(this);
	}
	
	/**
	 * The root gets NODE_ROOT, the same type populateTree gives the storage array node, so refreshes
	 * update it in place.
	 */
	private void initializeTree() {
		// The array's user label fills the {0} placeholder of the title pattern.
		setTitle( MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"),
		           new Object[] { m_StorageArrayInfo.getUserAssignedLabel() }));
		m_RootNode = new LogicalViewTreeNode(
		                     m_StorageArrayInfo.getUserAssignedLabel());
		m_RootNode.setType(LogicalViewTreeNode.NODE_ROOT);

		m_TreeModel = new DefaultTreeModel(m_RootNode);
		m_LogicalViewTree = new ToolTipJTree(m_TreeModel, this);
		
		m_LogicalViewTree.setBackground(Color.white);
		m_LogicalViewTree.addTreeSelectionListener(new LogicalViewTreeListener());
      // The selection listener was added just before, so this selection runs the menu and
      // physical-view update once during startup.
      m_LogicalViewTree.setSelectionRow(0);

		// The numeric keypad plus key expands the lead-selected node; nothing happens when nothing
		// is selected.
		ActionListener expandKeyAction = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				TreePath p = m_LogicalViewTree.getLeadSelectionPath();

				if (p != null)
				   m_LogicalViewTree.expandPath(p);

			}
		};
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while the tree or one of its
		// children has focus.
		m_LogicalViewTree.registerKeyboardAction(expandKeyAction,
						      KeyStroke.getKeyStroke(KeyEvent.VK_ADD,
												   0,
												   false),
						      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// The numeric keypad minus key collapses the lead-selected node.
		ActionListener collapseKeyAction = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				TreePath p = m_LogicalViewTree.getLeadSelectionPath();

				if (p != null)
				   m_LogicalViewTree.collapsePath(p);

			}
		};
		m_LogicalViewTree.registerKeyboardAction(collapseKeyAction,
						      KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT,
												   0,
												   false),
						      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	}
	
	public boolean isRunning() {
		return (m_IsRunning);
	}
	
	/**
	 * Only REFRESH events are handled. The facade info is read on the notifying thread, and the tree
	 * and menus are rebuilt later on the Swing event thread.
	 */
	public void notify(StorageArrayEvent event){
		if (event.getEventType() == StorageArrayEvent.REFRESH) {
			Trace.println(8, "Updating SAM's main screen after receiving a REFRESH event from the facade.");
			// The facade is queried on the notifying thread; the final local hands the snapshot to
			// the runnable.
			final StorageArrayInfo storageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();

			SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){					
						// The field is replaced only on the event thread, so tree building and
						// menu code running there see one consistent snapshot.
						m_StorageArrayInfo = storageArrayInfo;

						// We are updating the tree, so show the wait cursor.
						Cursor currentCursor = getCursor();
						setCursor(new Cursor(Cursor.WAIT_CURSOR));

						// Any exception is caught and logged without being rethrown, so the cursor
						// saved before is restored in every case.
						try {
							populateTree();
							// Menus are evaluated against the selection after the sweep, which
							// moves the selection to the root if the selected node was removed.
							updateMenusAndTreeViewText(m_LogicalViewTree.getSelectionPath());
							m_PhysicalView.updatePhysicalView();
						} catch (Exception e) {
							Trace.println(8, "Got an exception updating the SAM's main screen");
							Trace.printStackTrace(8, e);
						}

						// We have completed updating the tree, let's reset the cursor back.
						setCursor(currentCursor);

					}
				}
			);
		}
	}

	/**
	 * Refreshes the tree in three passes: mark all nodes inactive, re-add each group, volume, free
	 * extent and the unconfigured node, then sweep what was not re-added. Nodes are built fresh
	 * and matched to existing ones by equals inside addNodeToDataModel.
	 */
	private void populateTree(){
		// args carries the two-value tree-label patterns and arg2 the one-value patterns; both are
		// reused across iterations.
		Object args[] = new Object[2];
		float fSumUnconfigured = 0.0f;

		// Mark all nodes inactive; nodes still present are reactivated below.
		setChildNodesInactive(null);
		String strStorageArrayName = m_StorageArrayInfo.getUserAssignedLabel();
		Object arg2[] = new Object[1];
		arg2[0] = strStorageArrayName;
		setTitle( MessageFormat.format(Resource.getString("MAIN_FRAME_TITLE"), arg2));
		// This node has the root type, so addNodeToDataModel applies it to the existing root and
		// returns without inserting it.
		LogicalViewTreeNode storageArrayNode = new LogicalViewTreeNode(
							Resource.getString("TREE_NODE_STORAGE_ARRAY") +
							strStorageArrayName);
		storageArrayNode.setType(LogicalViewTreeNode.NODE_ROOT);

		// A null parent is fine here because the root-type branch returns before the parent is
		// used.
		addNodeToDataModel(null, storageArrayNode);

		// Get an array of all volume groups and sort a copy of it
		// by sequence number.
		VolumeGroupInfo[] messyArrayOfVGInfos = m_StorageArrayInfo.getVolumeGroupInfos();
		// The groups are sorted in a copy, so the array returned by the snapshot keeps its own
		// order.
		VolumeGroupInfo[] tidyArrayOfVGInfos = new VolumeGroupInfo[messyArrayOfVGInfos.length];

		for (int i=0; i < messyArrayOfVGInfos.length; i++)
		{
			tidyArrayOfVGInfos[i] = messyArrayOfVGInfos[i];
		}

		boolean sortNeeded = true;

		// Bubble sort by ascending sequence number that repeats passes until one pass makes no
		// swap. For example, [3,1,2] becomes [1,3,2] and then [1,2,3] in the first pass, and the
		// second pass makes no swap and ends the loop. Equal numbers are not swapped.
		while (sortNeeded)
		{
			sortNeeded = false;

			for (int j = 0; j < tidyArrayOfVGInfos.length; j++)
			{
				// Guards the last index, which has no right-hand neighbour to compare with.
				if (j + 1 < tidyArrayOfVGInfos.length)
				{
					if (tidyArrayOfVGInfos[j].getSequenceNum() > tidyArrayOfVGInfos[j + 1].getSequenceNum())
					{
						sortNeeded = true;
						VolumeGroupInfo swapper = tidyArrayOfVGInfos[j + 1];
						tidyArrayOfVGInfos[j + 1] = tidyArrayOfVGInfos[j];
						tidyArrayOfVGInfos[j] = swapper;
					}
				}
			}
		}



		for (int i=0; i < tidyArrayOfVGInfos.length; i++)
		{
			// Label values: {0} is the group's sequence number and {1} is its RAID level value.
			args[0] = new Integer(tidyArrayOfVGInfos[i].getSequenceNum());
			args[1] = new Integer(tidyArrayOfVGInfos[i].getRaidLevel().getValue());
			String strVolumeGroupName = MessageFormat.format(Resource.getString("TREE_NODE_VOLUME_GROUP"), args);
			LogicalViewTreeNode volumeGroupNode = new LogicalViewTreeNode(strVolumeGroupName);
			volumeGroupNode.setType(LogicalViewTreeNode.NODE_VOLUME_GROUP);
			volumeGroupNode.setObject(tidyArrayOfVGInfos[i]);
			// The fresh group node is then passed as the parent of its volumes and free extents;
			// addNodeToDataModel finds the matching node in the model by equals.
			addNodeToDataModel(storageArrayNode, volumeGroupNode);
			VolumeInfo volumes[] = m_StorageArrayInfo.getVolumeInfosInVolGroup(
			                              tidyArrayOfVGInfos[i].getVolumeGroupRef());

			for (int j=0; j<volumes.length; j++) {
				args[0] = volumes[j].getUserAssignedLabel();
				String capacityString = Resource.createCapacityString(volumes[j].getCapacity());
				args[1] = capacityString;
				String strVolumeName = MessageFormat.format(Resource.getString("TREE_NODE_VOLUME"), args);
				LogicalViewTreeNode volumeNode = new LogicalViewTreeNode(strVolumeName);
				volumeNode.setType(LogicalViewTreeNode.NODE_VOLUME);
				volumeNode.setObject(volumes[j]);
				addNodeToDataModel(volumeGroupNode, volumeNode);
			}

			FreeExtentInfo freeNodes[] = m_StorageArrayInfo.getFreeExtentInfosInVolGroup(
			                                tidyArrayOfVGInfos[i].getVolumeGroupRef());

			for (int j=0; j<freeNodes.length; j++) {
				// Free extents are labelled with their raw capacity, while volumes use
				// getCapacity.
				String capacityString = Resource.createCapacityString(freeNodes[j].getRawCapacity());
				arg2[0] = capacityString;
				String strFreeCapacityName = MessageFormat.format(Resource.getString("TREE_NODE_FREE_CAPACITY"), arg2);
				LogicalViewTreeNode freeCapacityNode = new LogicalViewTreeNode(strFreeCapacityName);
				freeCapacityNode.setType(LogicalViewTreeNode.NODE_FREE_EXTENT);
				freeCapacityNode.setObject(freeNodes[j]);
				addNodeToDataModel(volumeGroupNode, freeCapacityNode);
			}
		}

		// Add the unconfigured capacity node.
		DriveInfo drives[] = m_StorageArrayInfo.getDriveInfos();
		// Adds up the usable capacity of every available drive. For example, available drives of
		// 100 and 50 give 150, which is then formatted by createCapacityString.
		for (int i = 0; i < drives.length; i++) {
			DriveInfo drive = drives[i];
			if (drive.getAvailable()) {
				float value = drive.getUsableCapacity();
				fSumUnconfigured += value;
			}
		}

		// With no available capacity the unconfigured node is not re-added, so it stays inactive
		// and the sweep below removes it.
		if (fSumUnconfigured > 0) {
			String capacityString = Resource.createCapacityString(fSumUnconfigured);
			arg2[0] = capacityString;
			String strUnconfiguredCapacityName = MessageFormat.format(Resource.getString("TREE_NODE_UNCONFIGURED_CAPACITY"), arg2);
			LogicalViewTreeNode unconfiguredCapacityNode = new LogicalViewTreeNode(strUnconfiguredCapacityName);
			unconfiguredCapacityNode.setType(LogicalViewTreeNode.NODE_UNCONFIGURED);
			addNodeToDataModel(storageArrayNode, unconfiguredCapacityNode);
		}

		removeInactiveChildNodes(null);
	}

	/**
	 * A null argument starts at the root's children; the root itself is never checked, so it is
	 * never removed.
	 */
	private void removeInactiveChildNodes(LogicalViewTreeNode node) {
		TreePath selectedTreePath = null;
		LogicalViewTreeNode treeNode = null;
		LogicalViewTreeNode parentNode = null;

		if (node == null) {
			parentNode = (LogicalViewTreeNode)m_TreeModel.getRoot();

			// Walks the children from last to first, so removing one does not shift the indexes
			// still to be visited. For example, removing the child at index 2 of three leaves
			// indexes 0 and 1 unchanged.
			for (int i = m_TreeModel.getChildCount(parentNode) - 1; i > -1; i--) {
				treeNode = (LogicalViewTreeNode)m_TreeModel.getChild(parentNode, i);
				removeInactiveChildNodes(treeNode);
			}
		} else {
			// Inactive nodes are removed together with their children.
			if (node.isActive() == false) {
				// The selection is moved to the root before the selected node is removed, and the
				// selection listener then updates the menus for the root.
				selectedTreePath = m_LogicalViewTree.getSelectionPath();

				if ((selectedTreePath != null) && 
					(node == selectedTreePath.getLastPathComponent())) {
					// We are deleting the selected node, let's go back to the root.
        			m_LogicalViewTree.setSelectionRow(0);
				}

				// removeNodeFromParent fires the model's removal event, so the tree view drops the
				// node together with its subtree.
				m_TreeModel.removeNodeFromParent(node);
			} else {

				// Crawl down all children.
				for (int i = m_TreeModel.getChildCount(node) - 1; i > -1; i--) {
					treeNode = (LogicalViewTreeNode)m_TreeModel.getChild(node, i);
					removeInactiveChildNodes(treeNode);
				}

			}
		}

		return;
	}

	/**
	 * Marks the given node and every descendant inactive; a null argument starts at the model
	 * root.
	 */
	private void setChildNodesInactive(LogicalViewTreeNode node) {
		LogicalViewTreeNode treeNode = null;

		if (node == null) {
			node = (LogicalViewTreeNode)m_TreeModel.getRoot();
		}

		node.setActive(false);

		for (int i = 0; i < node.getChildCount(); i++) {
			treeNode = (LogicalViewTreeNode)node.getChildAt(i);
			setChildNodesInactive(treeNode);
		}

	}
	
	/**
	 * Copies the array's references into a new array, so later changes to the caller's array slots
	 * do not affect this list; a null argument keeps the previous list.
	 */
	public void setDiscoveredControllers(DiscoveredController[] ctrlInfo){
		
		if (ctrlInfo != null){
			m_ControllerList = new DiscoveredController[ctrlInfo.length];
			for (int i = 0; i < ctrlInfo.length; i++){
				m_ControllerList[i] = ctrlInfo[i];
			}
		}
	}
	
	/**
	 * Overrides the frame's setEnabled so that a disabled frame also shows the glass pane, which
	 * consumes mouse clicks. Re-enabling recomputes the menu state.
	 */
	public void setEnabled(boolean bTrueOrFalse) {

		JComponent mainFrameGlassPane = (JComponent)getRootPane().getGlassPane();

		TreePath rootPath = null;

		if (bTrueOrFalse == true) {
			// The click-consuming listener is removed before the glass pane is hidden.
			mainFrameGlassPane.removeMouseListener(m_GlassMouseListener);
			mainFrameGlassPane.setVisible(false);

			if (m_LogicalViewTree != null) {
				// The tree does not exist before the first setVisible(true), so the menu update is
				// skipped until then.
				rootPath = m_LogicalViewTree.getLeadSelectionPath();
			}

			if (rootPath != null) {
				updateMenusAndTreeViewText(rootPath);
			}

			// Selects the active or passive radio button to match the first controller last
			// selected in the physical view.
			if ((m_SelectedControllers != null) &&
			    (m_SelectedControllers.length > 0)) {
					if (m_SelectedControllers[0].getActive()) {
						m_MenuItemActiveCtrl.setSelected(true);
					} else {
						m_MenuItemPassiveCtrl.setSelected(true);
					}
			}
		} else {
			// A visible glass pane with a mouse listener receives the clicks, so the components
			// underneath do not get them.
			mainFrameGlassPane.addMouseListener(m_GlassMouseListener);
			mainFrameGlassPane.setVisible(true);
		}

		// The superclass is called last, after the glass pane and menus have been prepared.
		super.setEnabled(bTrueOrFalse);

	}
	
	/**
	 * Chooses controller menu states from the controller's status and mode. Removed controllers
	 * get everything disabled; for other controllers the status decides online or offline, and the
	 * current mode's radio is selected and disabled so that only the other mode can be picked.
	 */
	private void setEnabledControllerMenuItems(ControllerInfo ctrlInfo){

		// A removed controller.
		if (ctrlInfo.getStatus().getValue() == ControllerStatus.CONT_STAT_REMOVED){
			setEnabledControllerMenuItems(false);

			boolean preferredOwner = false;
			// Looks for a volume group whose current manager has the same reference as this
			// controller.
			VolumeGroupInfo volumeGroups[] = m_StorageArrayInfo.getVolumeGroupInfos();

			for (int i=0; i<volumeGroups.length; i++) {
				if (volumeGroups[i].getCurrentManagerInfo().getReference().equals(ctrlInfo.getReference())) {
					preferredOwner = true;
					break;
				}
			}

			if (preferredOwner) {
				// Let the user change the mode of a failed controller that still owns volume groups.
				m_MenuControllerMode.setEnabled(true);
				// Active is selected but disabled, which leaves Passive as the only choice in the
				// mode menu.
				m_MenuItemActiveCtrl.setSelected(true);
				m_MenuItemPassiveCtrl.setEnabled(true);
				m_MenuItemActiveCtrl.setEnabled(false);
			}

		} else {

			// Statuses other than optimal or failed leave the online, offline and mode items as
			// they already were.
			if (ctrlInfo.getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL){
				m_MenuItemOnlineCtrl.setEnabled(false);
				m_MenuItemOfflineCtrl.setEnabled(true);
				m_MenuControllerMode.setEnabled(true);
			} else if (ctrlInfo.getStatus().getValue() == ControllerStatus.CONT_STAT_FAILED){
				m_MenuItemOnlineCtrl.setEnabled(true);
				m_MenuItemOfflineCtrl.setEnabled(false);
			}
				
			if (ctrlInfo.getActive()){
				m_MenuItemActiveCtrl.setSelected(true);
				m_MenuItemPassiveCtrl.setEnabled(true);
				m_MenuItemActiveCtrl.setEnabled(false);
			} else {
				m_MenuItemPassiveCtrl.setSelected(true);
				m_MenuItemActiveCtrl.setEnabled(true);
				m_MenuItemPassiveCtrl.setEnabled(false);
			}
			
			m_MenuItemComponentsCtrl.setEnabled(true);					
			m_MenuItemPropertiesCtrl.setEnabled(true);
		}
	}
	
	/**
	 * Switches the mode submenu as a whole; the active and passive radio items keep their own
	 * enabled flags.
	 */
	private void setEnabledControllerMenuItems(boolean bTrueOrFalse){
		m_MenuItemOnlineCtrl.setEnabled(bTrueOrFalse);
		m_MenuItemOfflineCtrl.setEnabled(bTrueOrFalse);
		m_MenuItemComponentsCtrl.setEnabled(bTrueOrFalse);					
		m_MenuItemPropertiesCtrl.setEnabled(bTrueOrFalse);
		m_MenuControllerMode.setEnabled(bTrueOrFalse);
	}
	
	private void setEnabledDriveMenuItems(boolean bTrueOrFalse){
			m_MenuItemLocateDrive.setEnabled(bTrueOrFalse);
			m_MenuItemSetSpareDrive.setEnabled(bTrueOrFalse);
			m_MenuItemUnsetSpareDrive.setEnabled(bTrueOrFalse);
			m_MenuItemFailDrive.setEnabled(bTrueOrFalse);
			m_MenuItemReviveDrive.setEnabled(bTrueOrFalse);
			m_MenuItemReconstructDrive.setEnabled(bTrueOrFalse);
			m_MenuItemInitializeDrive.setEnabled(bTrueOrFalse);
			m_MenuItemComponentsDrive.setEnabled(bTrueOrFalse);
			m_MenuItemPropertiesDrive.setEnabled(bTrueOrFalse);
	}
	
	/**
	 * Enables every drive item and lets each selected drive only disable items, so an item stays
	 * enabled only when all selected drives allow it. For example, one hot spare and one non-spare
	 * drive disable both Set Spare and Unset Spare.
	 */
	private void setEnabledDriveMenuItems(DriveInfo[] drives){
		
		setEnabledDriveMenuItems(true);

		// If multiple drives are selected, disable menu items that make no sense.
		if (drives.length > 1) {
			m_MenuItemComponentsDrive.setEnabled(false);
			m_MenuItemPropertiesDrive.setEnabled(false);
			m_MenuItemFailDrive.setEnabled(false);
		}

		for (int i=0; i < drives.length; i++) {
			// A null or removed drive disables every drive item and stops checking the remaining
			// drives.
			if (drives[i] == null || drives[i].getRemoved()) {
				setEnabledDriveMenuItems(false);
				break;
			}
			else {
				
				if (drives[i].getHotSpare()) {
					m_MenuItemSetSpareDrive.setEnabled(false);
					m_MenuItemInitializeDrive.setEnabled(false);

					// If there is an associated Volume Group then you can't unset.
					if (drives[i].getVolumeGroupInfo() != null){
						m_MenuItemUnsetSpareDrive.setEnabled(false);
					}
				} else {
					m_MenuItemUnsetSpareDrive.setEnabled(false);
				}
					
				// Optimal drives cannot be revived or reconstructed, replaced drives cannot become
				// spares, and any other status blocks both Set Spare and Fail.
				if (drives[i].getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL){
					m_MenuItemReconstructDrive.setEnabled(false);
					m_MenuItemReviveDrive.setEnabled(false);
				}
				else if (drives[i].getStatus().getValue() == DriveStatus.DRIVE_STAT_REPLACED){
					m_MenuItemSetSpareDrive.setEnabled(false);
				}
				else {
					m_MenuItemSetSpareDrive.setEnabled(false);
					m_MenuItemFailDrive.setEnabled(false);
				}
					
				if (drives[i].getOffline()) {
					m_MenuItemLocateDrive.setEnabled(false);
					m_MenuItemSetSpareDrive.setEnabled(false);
					m_MenuItemUnsetSpareDrive.setEnabled(false);
					m_MenuItemReconstructDrive.setEnabled(false);
				}
	
				// An available drive cannot be reconstructed; a drive that is not available cannot
				// be made a hot spare.
				if (drives[i].getAvailable()) {
					m_MenuItemReconstructDrive.setEnabled(false);
				}
				else {
					m_MenuItemSetSpareDrive.setEnabled(false);
				}
	
				// Initialize stays enabled only for an offline drive that is not replaced.
				if (!drives[i].getOffline() ||
					drives[i].getStatus().getValue() == DriveStatus.DRIVE_STAT_REPLACED) {
					m_MenuItemInitializeDrive.setEnabled(false);
				}
				
				// Reconstruct needs a volume group with no failed volumes.
				VolumeGroup volGroup = drives[i].getVolumeGroupInfo();
				if (volGroup != null) {
					VolumeInfo volumes[] = m_StorageArrayInfo.getVolumeInfosInVolGroup(volGroup.getVolumeGroupRef());
					// A null volume list leaves Reconstruct as it is.
					if (volumes != null) {
						for (int j=0; j<volumes.length; j++) {
							if (volumes[j].getStatus().getValue() == VolumeStatus.VOL_STATUS_FAILED) {
								m_MenuItemReconstructDrive.setEnabled(false);
								break;
							}
						}
					}
				} else {
					m_MenuItemReconstructDrive.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Enables all volume group items, then disables them by volume states, the group's offline
	 * flag, its RAID level and drive availability. It also marks the preferred controller slot in
	 * the labels and selects the current slot and RAID level.
	 */
	private void setEnabledVolumeGroupMenuItems(VolumeGroupInfo vgInfo){
		
		DriveInfo[] di = m_StorageArrayInfo.getDriveInfos();
		
		ControllerInfo[] ci= m_StorageArrayInfo.getControllerInfos();

		setEnabledVolumeGroupMenuItems(true);

	// Disable as necessary.  Some of these have additional logic determining 
	// whether they should be explicitly enabled or disabled.
		
		VolumeInfo[] vol = m_StorageArrayInfo.getVolumeInfosInVolGroup( vgInfo.getVolumeGroupRef());
		// A group with no volumes keeps volOptimal true, but volOptNonExist stays false. For
		// example, volumes [optimal, failed] give volOptimal false, volOptNonExist true and
		// volFailed true: RAID change, add capacity and defragment are disabled, while the
		// redundancy check and revive stay enabled.
		boolean volOptimal = true;
		boolean volFailed = false;
		// True when at least one volume is optimal.
		boolean volOptNonExist = false;
		for (int i = 0; i < vol.length; i++){
			int status = vol[i].getStatus().getValue();
			if (status == VolumeStatus.VOL_STATUS_OPTIMAL) { 
				volOptNonExist = true; 
			} else {
				volOptimal = false;
			}

			if (status == VolumeStatus.VOL_STATUS_FAILED) {
				volFailed = true; 
			} 
		}

		if (volOptimal == false) {
		// RAID level changing not allowed on non-optimal volumes.
			m_MenuChangeRaidLevel.setEnabled(false);

		// Add free capacity not allowed on non-optimal volumes.
			m_MenuItemAddFreeCap.setEnabled(false);

		// Defragment not allowed on non-optimal volumes.
			m_MenuItemDefragment.setEnabled(false);
		}

		if (volOptNonExist == false) {
			// Redundancy check not allowed unless we have an optimal volume.
			m_MenuItemRedundancyVG.setEnabled(false);
		}

		if (volFailed == false) {
			// Revive not allowed unless we have a failed volume.
			m_MenuItemReviveVG.setEnabled(false);
		}
		
		
		// Online is enabled only for an offline group; an offline group loses almost every other
		// operation.
		if (vgInfo.getOffline()){
		// If the volume group is offline, disable most operations.
			m_MenuChangeRaidLevel.setEnabled(false);
			m_MenuChangeOwnership.setEnabled(false);
			m_MenuItemAddFreeCap.setEnabled(false);
			m_MenuItemDefragment.setEnabled(false);
			m_MenuItemOfflineVG.setEnabled(false);
			m_MenuItemInitVG.setEnabled(false);			
			m_MenuItemReviveVG.setEnabled(false);			
			m_MenuItemDeleteVG.setEnabled(false);			
		} else {
			m_MenuItemOnlineVG.setEnabled(false);		
		}

		// The labels are reset first, so a preferred mark left from a previously selected group
		// does not remain on the other slot.
		m_MenuItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA"));
		m_MenuItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB"));

		// Slot 1 is controller A, slot 2 is controller B.
		int preferredControllerSlotID = vgInfo.getPreferredManagerInfo().getPhysicalLocation().getSlot();

		if (preferredControllerSlotID == 1){
			m_MenuItemSlotA.setText(Resource.getString("MENU_ITEM_SLOTA_PREFERRED"));
		}
		else if (preferredControllerSlotID == 2){
			m_MenuItemSlotB.setText(Resource.getString("MENU_ITEM_SLOTB_PREFERRED"));
		}

		int currentControllerSlotID = vgInfo.getCurrentManagerInfo().getPhysicalLocation().getSlot();
		
			// A current slot other than 1 or 2 leaves the previous radio selection in place.
			if (currentControllerSlotID == 1){
				m_MenuItemSlotA.setSelected(true);
			}
			else if (currentControllerSlotID == 2){
				m_MenuItemSlotB.setSelected(true);
			}
			
			// Each slot stays disabled unless some controller in that slot is optimal and is
			// active.
			m_MenuItemSlotA.setEnabled(false);
			m_MenuItemSlotB.setEnabled(false);
			// Enable only the working controllers.
			
			for (int j=0; j<ci.length; j++) {
				if (ci[j].getPhysicalLocation().getSlot() == 1 && 
					ci[j].getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL &&
					ci[j].getActive()) {
					// Controller in slot A is good.
						m_MenuItemSlotA.setEnabled(true);
				} else if (ci[j].getPhysicalLocation().getSlot() == 2 && 
					ci[j].getStatus().getValue() == ControllerStatus.CONT_STAT_OPTIMAL &&
					ci[j].getActive()) {
					// Controller in slot B is good.
						m_MenuItemSlotB.setEnabled(true);
				}
			}

		// Levels other than 0, 1, 3 and 5 leave the previous RAID radio selection in place.
		int raidLevel = vgInfo.getRaidLevel().getValue();
		
		// If it's a Raid 0 then we can't give redundancy
		switch (raidLevel){
			case RAIDLevel.RAID0:
				m_MenuItemRaid0.setSelected(true);
				m_MenuItemRedundancyVG.setEnabled(false);
				break;
			case RAIDLevel.RAID1:
				m_MenuItemRaid1.setSelected(true);
				break;
			case RAIDLevel.RAID3:
				m_MenuItemRaid3.setSelected(true);
				break;
			case RAIDLevel.RAID5:
				m_MenuItemRaid5.setSelected(true);
				break;
			default:
				break;
		}
		
		// If all drives are used then disable
		boolean disabled = true;
		for (int i=0; i<di.length; i++){
			if (di[i].getAvailable()){
				disabled = false;
				break;
			}
		}
		
		if (disabled){
			m_MenuItemAddFreeCap.setEnabled(false);
		}
	}
	
	private void setEnabledVolumeGroupMenuItems(boolean bTrueOrFalse){
		m_MenuItemLocateVG.setEnabled(bTrueOrFalse);
		m_MenuChangeRaidLevel.setEnabled(bTrueOrFalse);
		m_MenuChangeOwnership.setEnabled(bTrueOrFalse);
		m_MenuItemAddFreeCap.setEnabled(bTrueOrFalse);
		m_MenuItemDefragment.setEnabled(bTrueOrFalse);
		m_MenuItemOnlineVG.setEnabled(bTrueOrFalse);
		m_MenuItemOfflineVG.setEnabled(bTrueOrFalse);
		m_MenuItemInitVG.setEnabled(bTrueOrFalse);			
		m_MenuItemReviveVG.setEnabled(bTrueOrFalse);			
		m_MenuItemRedundancyVG.setEnabled(bTrueOrFalse);
		m_MenuItemDeleteVG.setEnabled(bTrueOrFalse);
	}
	
	/**
	 * Enables the volume items, then narrows them down by the volume's offline flag, its failed
	 * status and the segment-size changes the array allows for the current size.
	 */
	private void setEnabledVolumeMenuItems(VolumeInfo volInfo){

		int currentSize;

		boolean bEnableSmallerMenuItem = false;
		boolean bEnableLargerMenuItem = false;

		setEnabledVolumeMenuItems(true);

		// An offline volume returns with everything disabled, before the segment-size items are
		// looked at.
		if (volInfo.getOffline()) { setEnabledVolumeMenuItems(false); return; }

		// A failed volume cannot be formatted or change segment size, but it can still be deleted,
		// renamed or inspected.
		if (volInfo.getStatus().getValue() == VolumeStatus.VOL_STATUS_FAILED) {
			m_MenuItemFormatVol.setEnabled(false);
			m_MenuSegmentSize.setEnabled(false);
		}
		
		SegmentSizeTransition[] transitions = m_StorageArrayInfo.getFeatureParameters().getSegTransitions();
		// A HALF transition enables the next smaller size, a DOUBLE the next larger. Duplicate
		// entries change nothing.
		for (int i=0; i<transitions.length; i++){
			if (transitions[i].getValue() == SegmentSizeTransition.SEG_TRANSITION_HALF){
				bEnableSmallerMenuItem = true;
			} else if (transitions[i].getValue() == SegmentSizeTransition.SEG_TRANSITION_DOUBLE){
				bEnableLargerMenuItem = true;
			}
		}

		// Every size item starts disabled; only the current size and its allowed neighbours are
		// enabled afterwards.
		for (int i=0; i<m_MenuSegmentSize.getItemCount(); i++){
			m_MenuSegmentSize.getItem(i).setEnabled(false);
		}

		// The neighbours are taken by position in the menu, which follows the order of
		// getSupportedSegSizes.
		currentSize = volInfo.getSegmentSize();

		for (int i=0; i<m_MenuSegmentSize.getItemCount(); i++){
			SegmentSizeMenuItem menuItem = (SegmentSizeMenuItem)m_MenuSegmentSize.getItem(i);
			
			// Sizes below 1000 are in KB; convert them to bytes.
			if (currentSize < 1000){
				currentSize = currentSize * 1024;
			}
			
			// When no item matches, no item is selected and all size items stay disabled.
			if (menuItem.getSegmentSize() == currentSize) {
				menuItem.setSelected(true);
				menuItem.setEnabled(true);

				if (bEnableSmallerMenuItem == true) {
					if (i-1 > -1) {
						m_MenuSegmentSize.getItem(i-1).setEnabled(true);
					}
				}

				if (bEnableLargerMenuItem == true) {
					if (i+1 < m_MenuSegmentSize.getItemCount()) {
						m_MenuSegmentSize.getItem(i+1).setEnabled(true);
					}
				}
				break;
			}
		}
	}
	
	private void setEnabledVolumeMenuItems(boolean bTrueOrFalse){
		m_MenuSegmentSize.setEnabled(bTrueOrFalse);
		m_MenuItemFormatVol.setEnabled(bTrueOrFalse);
		m_MenuItemDeleteVol.setEnabled(bTrueOrFalse);
		m_MenuItemRenameVol.setEnabled(bTrueOrFalse);
		m_MenuItemPropertiesVol.setEnabled(bTrueOrFalse);
	}

	/**
	 * Overrides the frame's setVisible, which is also called with false from the constructor.
	 * Showing the frame takes a fresh snapshot and builds the split pane each time true is passed;
	 * start only calls it for a hidden frame.
	 */
	public void setVisible(boolean visible){
		Icon icon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");

		// The icon may be missing when no resources are available.
		if(icon != null) {
			// The cast assumes the resource icon is an ImageIcon.
			setIconImage(((ImageIcon)icon).getImage());
		}
		
		if (visible == true) {
			m_StorageArrayInfo = m_StorageArrayFacade.getStorageArrayInfo();
			createSplitPane();
			
			// Lays out the new split pane before the frame is shown.
			validate();
			// The shared listener receives the frame and the help broker only now, after the views
			// exist.
			m_MenuAndToolBarListener.setMainFrameAndHelpBroker(this, m_MainHelpBroker);
			
			// Tab from the tree or the physical view moves focus to the create-volume button.
			m_LogicalViewTree.setNextFocusableComponent( m_ButtonCreateVolume );
			m_PhysicalView.setNextFocusableComponent( m_ButtonCreateVolume );
	   }
		
		super.setVisible(visible);
		
		if (visible == true) {
			// Focus is requested after the frame is shown, because a component in a hidden window
			// cannot take focus.
			m_LogicalViewTree.requestFocus();	
		}
	}
	private void setupFeatureBroker(){
		// Load the optional feature broker and add its menus and buttons; its
		// selection listener is kept for the physical view.
		String featureBrokerClassName = new String("zaltevo.v0700api01.sam.featurebroker.FeatureBroker");
		FeatureBrokerInterface featureBroker;

		try {
			// The broker is loaded by name through reflection; when the class is absent, only a
			// trace line is written and the frame works without it.
			Class fbClass = Class.forName(featureBrokerClassName);
			// newInstance needs an accessible no-argument constructor. Any other failure,
			// including a class that does not implement the interface, goes to the general catch.
			featureBroker = (FeatureBrokerInterface)fbClass.newInstance();
			featureBroker.setStorageArrayFacade(m_StorageArrayFacade);
			featureBroker.setParentWindow(this);
			// Broker menus are appended after the built-in menus; Help is added after this method
			// returns, so it stays at the far right.
			JMenu[] menus = featureBroker.getMenus();
			if (menus != null) {
				for (int i=0; i<menus.length; i++) {
					m_JMenuBar.add(menus[i]);
				}
			}
			JButton[] buttons = featureBroker.getButtons();
			if (buttons != null) {
				// The separator is added only when at least one broker button follows it.
				if (buttons.length > 0) {
					m_ToolBar.addSeparator();
				}
				for (int i=0; i<buttons.length; i++) {
					m_ToolBar.add(buttons[i]);
				}
			}

			SelectionListener listener = featureBroker.getSelectionListener();

			// A null listener leaves the field null, and createSplitPane then skips registering
			// it.
			if(listener == null){
				return;
			}
			m_FeatureBrokerSelectionListener = listener;
		}
		catch (ClassNotFoundException e) {
			Trace.println(8, "MainFrame - no feature broker class found.");
		}
		catch (Exception e) {
			Trace.println(8, "MainFrame - Exception setting up feature broker.");
    		Trace.printStackTrace(8, e);
		}
	}
	/**
	 * Positions and shows the frame only when it is hidden; calling it on a visible frame does
	 * nothing.
	 */
	public void start(int xLocation, int yLocation) {
		if (isVisible() == false) {
			setLocation(xLocation, yLocation);
			setVisible(true);
		}
	}
	
	public void stop() {
		if (isVisible() == true) {
			// We want to go through the shutdown code that will result
			// with the facade removing us as a listener.
   		m_MenuAndToolBarListener.stop();
		   // dispatchEvent delivers the closing event at once, so SymWindow.windowClosing runs
		   // before this returns.
		   this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Disables the controller, drive, create, auto-config, redistribute and feature-disable items,
	 * then enables what fits the selected node and the array as a whole. With a null path the
	 * node-specific step is skipped and the free-capacity popup is hidden.
	 */
	private void updateMenusAndTreeViewText(TreePath treePath) {
		VolumeGroupInfo[] volGroups;
		
		setEnabledControllerMenuItems(false);
		setEnabledDriveMenuItems(false);
		m_MenuItemCreateVol.setEnabled(false);
		m_MenuItemAutoConfig.setEnabled(false);
		m_ButtonCreateVolume.setEnabled(false);
		m_FreeCapacityPopupCreateVolume.setEnabled(false);
		m_MenuItemRedistGroups.setEnabled(false);
		m_MenuItemFeatureDisable.setEnabled(false);

		if (treePath != null){
			// The segment-size menu is rebuilt before the volume branch below reads its items.
			updateSegmentSizeMenuItems();
			
			LogicalViewTreeNode node = (LogicalViewTreeNode)treePath.getLastPathComponent();

			switch(node.getType()){
			case LogicalViewTreeNode.NODE_ROOT: // storage array
					setEnabledVolumeMenuItems(false);
					setEnabledVolumeGroupMenuItems(false);
					break;
			case LogicalViewTreeNode.NODE_VOLUME: // volume
					setEnabledVolumeGroupMenuItems(false);
					m_SelectedVolume = (VolumeInfo)node.getObject();
					setEnabledVolumeMenuItems(m_SelectedVolume);
					// The associated flag marks the selected node; the tree listener clears it on
					// the next selection change.
					node.setAssociated(true);
					break;
				case LogicalViewTreeNode.NODE_VOLUME_GROUP: // volume group
					setEnabledVolumeMenuItems(false);
					m_SelectedVolumeGroup = (VolumeGroupInfo)node.getObject();
					setEnabledVolumeGroupMenuItems(m_SelectedVolumeGroup);
					node.setAssociated(true);
					break;
				case LogicalViewTreeNode.NODE_FREE_EXTENT: // free extent
					FreeExtentInfo freeExt =(FreeExtentInfo)node.getObject();
					setEnabledVolumeMenuItems(false);
					setEnabledVolumeGroupMenuItems(false);
					// The same create item reads create volume for a free extent and create volume
					// group for unconfigured capacity.
					m_MenuItemCreateVol.setText(Resource.getString("MENU_ITEM_CREATE_VOLUME"));
					// A volume can be created in a free extent only when the array allows sub-LUNs
					// and the extent's group is online.
					if (m_StorageArrayInfo.isCapabilityEnabled(Capability.CAPABILITY_SUB_LUNS_ALLOWED) && 
						!freeExt.getVolumeGroupInfo().getOffline()) {
						m_MenuItemCreateVol.setEnabled(true);
						m_ButtonCreateVolume.setEnabled(true);
						m_FreeCapacityPopupCreateVolume.setEnabled(true);
					}
					node.setAssociated(true);
					break;
				case LogicalViewTreeNode.NODE_UNCONFIGURED: // unconfigured capacity
					setEnabledVolumeMenuItems(false);
					setEnabledVolumeGroupMenuItems(false);
					m_MenuItemCreateVol.setText(Resource.getString("MENU_ITEM_CREATE_VOLUME_GROUP"));
					m_MenuItemCreateVol.setEnabled(true);	
					m_ButtonCreateVolume.setEnabled(true);	
					m_FreeCapacityPopupCreateVolume.setEnabled(true);
					node.setAssociated(true);
					break;
				default:
					setEnabledVolumeMenuItems(false);
					setEnabledVolumeGroupMenuItems(false);
			}
		}
		
		// Auto configuration is offered when any free extent exists; otherwise it is offered when
		// at least one drive is available.
		if (m_StorageArrayInfo.getFreeExtentInfos().length > 0){
			// We want auto configuration from free space in Volume Groups.
			m_MenuItemAutoConfig.setEnabled(true);
		} else {
			// We want auto configuration from unconfigured storage.  Is there some available to use?
			DriveInfo[] drives = m_StorageArrayInfo.getDriveInfos();
			for (int i=0; i<drives.length; i++){
				if (drives[i].getAvailable()){
					m_MenuItemAutoConfig.setEnabled (true);
					break;
				}
			}
		}

		volGroups = m_StorageArrayInfo.getVolumeGroupInfos();

		// Redistribution is offered as soon as any group's current controller differs, by equals,
		// from its preferred one.
		for (int i = 0; i < volGroups.length; i++) {

			ControllerInfo prefCont = volGroups[i].getPreferredManagerInfo();
			ControllerInfo currCont = volGroups[i].getCurrentManagerInfo();

			if (currCont.equals(prefCont)){
				// If the volume groups are on their preferred controllers don't bother the user.
			} else {
				m_MenuItemRedistGroups.setEnabled(true);
				break;
			}
		}
		if (m_StorageArrayInfo.areAnyPremiumFeaturesEnabled() == true) {
			m_MenuItemFeatureDisable.setEnabled(true);
		}

		if (m_StorageArrayInfo.getSaInfo().getNeedsAttention()) {
			m_ButtonRecover.setIcon(SamResource.getGlobalIcon("ICON_RECOVERY_GURU_NEEDS_ATTENTION"));
		} else {
			m_ButtonRecover.setIcon(SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL"));
		}

		// The free-capacity popup is hidden when nothing is selected, or when its create item has
		// become disabled and that item's visible flag is set.
		if ((treePath == null) ||
			((m_FreeCapacityPopupCreateVolume.isEnabled() == false) &&
			(m_FreeCapacityPopupCreateVolume.isVisible() == true))) {
			 
			m_FreeCapacityPopup.setVisible(false);
		}
	}
	
	/**
	 * Clears the physical view and highlights the drives of the group behind the selected node.
	 * The caller passes only non-null paths.
	 */
	private void updatePhysicalView(TreePath treePath){
		LogicalViewTreeNode selectedNode = (LogicalViewTreeNode)treePath.getLastPathComponent();
		VolumeGroupInfo vgInfo;

		m_PhysicalView.clearAllAssociations();
		m_PhysicalView.clearAllSelections();
		
		switch (selectedNode.getType()) {
		   case LogicalViewTreeNode.NODE_VOLUME_GROUP: // volume group
				vgInfo = (VolumeGroupInfo)selectedNode.getObject();
				m_PhysicalView.showAssociations(vgInfo);
				break;
			case LogicalViewTreeNode.NODE_VOLUME: // volume
				m_PhysicalView.showAssociations(((VolumeInfo)(selectedNode.getObject())).getVolumeGroupInfo());
				break;
			case LogicalViewTreeNode.NODE_FREE_EXTENT: // free extent
				// A free extent's group is read from its parent node, which holds the group's info
				// because populateTree adds free extents under group nodes.
				LogicalViewTreeNode parentNode = (LogicalViewTreeNode)selectedNode.getParent();
				vgInfo = (VolumeGroupInfo)parentNode.getObject();
				m_PhysicalView.showAssociations(vgInfo);
				break;
			case LogicalViewTreeNode.NODE_UNCONFIGURED: // unconfigured capacity
				// Unconfigured capacity passes null to showAssociations; the root and any other
				// type only clear the view.
				m_PhysicalView.showAssociations(null);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Builds one radio item per supported segment size. The rebuild is skipped whenever the number
	 * of sizes equals the number of items; the values themselves are not compared.
	 */
	private void updateSegmentSizeMenuItems(){
		
		String label = null;
		Object[] args = new Object[1];

		int[] segmentSizes = m_StorageArrayInfo.getFeatureParameters().getSupportedSegSizes();
		
		if (segmentSizes.length ==  m_MenuSegmentSize.getItemCount()){
			// Do not bother rebuilding since we have the same copy.
			return;
		}
		
		// Each old item is taken out of the listener, the button group and the menu, so no old
		// item stays grouped with the new ones.
		while (m_MenuSegmentSize.getItemCount() > 0){
			m_MenuSegmentSize.getItem(0).removeActionListener(m_MenuAndToolBarListener);
			m_SegmentSizeGroup.remove(m_MenuSegmentSize.getItem(0));
			m_MenuSegmentSize.remove(0);
		}
		
		for (int i=0; i<segmentSizes.length; i++){
			
			SegmentSizeMenuItem menuItem = null;
			
			int newSize = segmentSizes[i];
			
			// Sizes above 1000 are in bytes; show them in KB.
			if (newSize > 1000){
				newSize /= 1024;
			}
			args[0] = Integer.toString(newSize);
			label = MessageFormat.format(Resource.getString("MENU_ITEM_SEGMENT_SIZE"), args);
			// The item keeps the unconverted size, which setEnabledVolumeMenuItems compares
			// against the volume's converted segment size.
			menuItem = new SegmentSizeMenuItem(this, label, segmentSizes[i]);
			menuItem.addActionListener(m_MenuAndToolBarListener);
			m_MenuSegmentSize.add(menuItem);
			m_SegmentSizeGroup.add(menuItem);

		}
	}
	/**
	 * @return java.lang.Class
	 * @param className java.lang.String
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an Error, so callers need no catch clause; the
			// constructor's HelpSetException handler does not stop it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Handles a tree selection change: clears the first associated flag it finds, updates menus
     * and the physical view, and closes open menu popups.
     */
    class LogicalViewTreeListener implements TreeSelectionListener{
		public void valueChanged(TreeSelectionEvent event){

			// The new lead path is null when the selection is cleared, as PhysicalPanelListener
			// does; the menus are then updated without a node.
			TreePath treePath = event.getNewLeadSelectionPath();

			LogicalViewTreeNode node;
			LogicalViewTreeNode rootNode = (LogicalViewTreeNode) m_TreeModel.getRoot();
			Enumeration e = rootNode.breadthFirstEnumeration();

			while (e.hasMoreElements()) {
				node = (LogicalViewTreeNode)e.nextElement();

				if (node.isAssociated()) {
					node.setAssociated(false);
					m_TreeModel.nodeChanged(node);
					// The search stops at the first flagged node found in breadth-first order.
					break;	
				}
			}

			updateMenusAndTreeViewText(treePath);
			if (treePath != null) {
				updatePhysicalView(treePath);
			}

			// Closes each top-level menu popup and the unconfigured popup once the enablement has
			// changed.
			m_MenuStorageArray.getPopupMenu().setVisible(false);
			m_MenuVolumeGroup.getPopupMenu().setVisible(false);
			m_MenuVolume.getPopupMenu().setVisible(false);
			m_MenuController.getPopupMenu().setVisible(false);
			m_MenuDrive.getPopupMenu().setVisible(false);

			m_UnconfiguredPopup.setVisible(false);
		}
	}

	/**
	 * Handles selections in the physical view. Controllers take precedence over drives, and only
	 * the first controller sets the controller menu.
	 */
	class PhysicalPanelListener implements SelectionListener {	
		public void actionPerformed(SelectionEvent selectionEvent){	
			
			m_PhysicalView.requestFocus();
			// Clearing the tree selection runs the tree listener with a null path, which disables
			// the controller and drive items, so the enabling below has to come after it.
			m_LogicalViewTree.clearSelection();
	
			setEnabledVolumeGroupMenuItems(false);
			setEnabledVolumeMenuItems(false);
			m_SelectedDrives = selectionEvent.getDrives();
			m_SelectedControllers = selectionEvent.getControllers();

			// Assumes the event supplies non-null controller and drive arrays; an empty pair
			// disables both menus.
			if (m_SelectedControllers.length > 0) {
				setEnabledDriveMenuItems(false);
				setEnabledControllerMenuItems(m_SelectedControllers[0]);
			} else if (m_SelectedDrives.length > 0) {
				setEnabledControllerMenuItems(false);
				setEnabledDriveMenuItems(m_SelectedDrives);
			} else {
				setEnabledControllerMenuItems(false);
				setEnabledDriveMenuItems(false);
			}
   	}
	}
	
	/**
	 * Shows the Drive or the Controller menu's own popup as a context menu at the click point; a
	 * drive is checked first.
	 */
	class PhysicalViewPanelPopupListener implements PopupMenuListener {
		public void actionPerformed(PopupMenuEvent e){

			JPopupMenu popup;
			if (e.getDrive() != null){
				popup = m_MenuDrive.getPopupMenu();
				Component invoker = popup.getInvoker();
				// show makes the clicked component the invoker; the saved invoker is put back so
				// the popup still opens from its menu bar entry.
				popup.show((Component)e.getSource(), e.getX(), e.getY());
				popup.setInvoker(invoker);
			} else if(e.getController() != null){
				popup = m_MenuController.getPopupMenu();
				Component invoker = popup.getInvoker();
				popup.show((Component)e.getSource(), e.getX(), e.getY());
				popup.setInvoker(invoker);
			}
  	}
	}

	/**
	 * Radio item that carries a raw supported segment size for matching against the selected
	 * volume.
	 */
	static class SegmentSizeMenuItem extends JRadioButtonMenuItem{
		int size; 
		private MainFrame m_MainFrame;

		public SegmentSizeMenuItem(MainFrame mainFrame, String label, int size){
			super(label);
			m_MainFrame = mainFrame;
			this.size = size;
		}

		public int getSegmentSize(){
			return size;
		}
	}


	/**
	 * On closing, it unregisters the frame from the facade, stops the shared listener, hides and
	 * disposes of the frame and marks it as no longer running.
	 */
	static class SymWindow extends WindowAdapter {
		private MainFrame m_MainFrame;

		SymWindow(MainFrame mainFrame) {
			super();
			m_MainFrame = mainFrame;
		}
		
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only closing events whose source is this frame are acted on.
			if (object == m_MainFrame) {
				if (m_MainFrame.m_StorageArrayFacade != null) {
					// There is no longer a need to listen.
					m_MainFrame.m_StorageArrayFacade.removeStorageArrayListener(m_MainFrame);
					// Clearing the field makes a second closing event skip unregistering.
					m_MainFrame.m_StorageArrayFacade = null;
				}
				// Stop the menu and tool bar listener.
				m_MainFrame.m_MenuAndToolBarListener.stop();
				// Hide first, then dispose.
				m_MainFrame.setVisible(false);
				m_MainFrame.dispose();
				// Mark the frame as no longer running.
				m_MainFrame.m_IsRunning = false;
			}
		}
	}

	/**
	 * Used on the glass pane while the frame is disabled; it consumes each click it receives.
	 */
	static class GlassMouseListener extends MouseAdapter{

		private MainFrame m_MainFrame;

		GlassMouseListener(MainFrame mainFrame) {
			this.m_MainFrame = mainFrame;
		}

		public void mouseClicked(MouseEvent e) {
			e.consume();
		}
	}	

	/**
	 * When a top-level menu popup is about to hide, it also hides the popup of each direct JMenu
	 * child, such as the RAID level, ownership, segment size or controller mode submenus.
	 */
	class RemoveSubmenus implements javax.swing.event.PopupMenuListener {
		 public void popupMenuCanceled(javax.swing.event.PopupMenuEvent event) {}
		 public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent event) {
			 JPopupMenu settingsMenu = (JPopupMenu)event.getSource();
			 // getSubElements returns the popup's direct children; nested submenus deeper down are
			 // not visited.
			 MenuElement[] subElements = settingsMenu.getSubElements();

			 for (int i=0; i<subElements.length; i++) {
				 if (subElements[i] instanceof JMenu) {
					 JMenu subMenu = (JMenu)subElements[i];
					 JPopupMenu subPopupMenu = subMenu.getPopupMenu();
					 subPopupMenu.setVisible(false);
				 }
			 }
		}
		 public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent event) {}
	}
}
