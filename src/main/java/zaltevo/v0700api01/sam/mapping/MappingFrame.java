/*
 * Builds a window for viewing and editing a storage array's LUN mappings: a tree of the client
 * topology (root, default mappings cluster, clusters, hosts, host ports) on the left, and a
 * sortable table on the right listing the mappings of the selected tree node. Selecting a tree
 * node fills the shared m_SelectedMappings vector through
 * MappingTableModel.showAssociatedMappings, and the table model reads its rows from that vector.
 * m_LastFocusedComponent records whether the tree or the table last took the selection. It decides
 * which menu items are enabled, what Delete acts on, and which highlight colors the two renderers
 * use. Menu and popup items all route through actionPerformed to dialogs that work through the
 * facade, and REFRESH events from the facade rebuild the tree, table and label on the Swing
 * thread.
 */
package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.MessageBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.SortableJTable;
import zaltevo.v0700api01.sam.SortableTableModel;
import zaltevo.v0700api01.sam.jal.ClusterInfo;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.HostInfo;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayEvent;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayListener;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UserAssignedLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements StorageArrayListener so the facade can call notify after array changes. Implements
 * ActionListener because addMenuItem and addPopupItem register this frame on every menu and popup
 * item they create, and actionPerformed then tells them apart by object identity.
 */
public class MappingFrame extends JFrame implements StorageArrayListener, ActionListener {

    //
    // Data members.
    //

    static final int SCOPE_COLUMN = 0;
    /**
     * With SCOPE_COLUMN at 0, these indices serve both as model column numbers in getValueAt and
     * as positions in m_ColumnHeadings. The table renderer left-aligns only the scope column and
     * centers the others.
     */
    static final int VOLUME_NAME_COLUMN = 1;
    static final int VOLUME_ID_COLUMN = 2;
    static final int LUN_COLUMN = 3;

    /**
     * The headings double as column identifiers. setInitialTableWidths looks columns up with
     * getColumn(heading), so the four localized strings must differ from each other.
     */
    private final String[] m_ColumnHeadings = {
        Resource.getString("MAPPING_HEADER_SCOPE"),
        Resource.getString("MAPPING_HEADER_VOLUMENAME"),
        Resource.getString("MAPPING_HEADER_VOLUMEID"),
        Resource.getString("MAPPING_HEADER_LUN")
    };

    /**
     * Single-selection tree. Its last selected node's client is the object that the create, move,
     * replace, rename and define-mapping actions work on.
     */
    JTree m_ClientTree;
    /**
     * Rebuilt from a StorageArrayInfo by refresh, both in the constructor and on every REFRESH
     * event.
     */
    MappingTreeModel m_MappingTreeModel;

    /**
     * A SortableJTable over a SortableTableModel that wraps m_MappingTableModel. The view row from
     * getSelectedRow must therefore pass through getTrueRowIndex before it is used to index
     * m_SelectedMappings.
     */
    JTable m_MappingTable;
    MappingTableModel m_MappingTableModel;

    /**
     * Supplies the array snapshot, receives this frame as listener, and is handed to every dialog
     * so that the dialogs can apply changes.
     */
    StorageArrayFacade m_Facade;
    /**
     * Current array snapshot. It is replaced in notify, so readers always see the most recent
     * REFRESH.
     */
    StorageArrayInfo m_SaInfo;
    /**
     * LunMappingInfo objects of the selected tree node, in model order. It is shared by
     * showAssociatedMappings, which refills it, the table model, which reads it, and the change
     * and delete actions, which index it.
     */
    Vector m_SelectedMappings;

    /**
     * Either the tree or the table. It is first set while the constructor selects tree row 0. It
     * chooses the target of deleteSelectedNode and the selection colors in both renderers.
     */
    JComponent m_LastFocusedComponent;

    /**
     * May be null. The constructor checks it before enabling help keys and buttons, but dialogs
     * receive it unchanged.
     */
    HelpBroker m_HelpBroker = null;

    /**
     * Shows the max and defined partition counts. It is rewritten by updateMappingTableLabel at
     * construction and on every REFRESH.
     */
    JLabel m_MappingTableLabel;

    /**
     * Holds the tree panel on the left and the table panel on the right. setVisible limits the
     * divider position.
     */
    JSplitPane m_SplitPane;

    JMenuBar m_MenuBar;

    JMenu m_FileMenu;
    JMenu m_EditMenu;
    JMenu m_ConfigureMenu;
    JMenu m_TopologyMenu;
    JMenu m_MappingsMenu;
    JMenu m_HelpMenu;

    /**
     * Every item below except the two help items is created through addMenuItem, so
     * actionPerformed must have a branch for each of them.
     */
    JMenuItem m_ExitMenuItem;
    JMenuItem m_RenameMenuItem;
    JMenuItem m_DeleteMenuItem;
    JMenuItem m_CreateClusterMenuItem;
    JMenuItem m_CreateHostMenuItem;
    JMenuItem m_CreateHostPortMenuItem;
    JMenuItem m_MoveHostMenuItem;
    JMenuItem m_MoveHostPortMenuItem;
    JMenuItem m_ReplaceHostPortMenuItem;
    JMenuItem m_DefineMappingMenuItem;
    JMenuItem m_ChangeMappingMenuItem;
    /**
     * The two help items are added directly rather than through addMenuItem, so actionPerformed
     * never sees them. Their behavior comes only from enableHelpOnButton, which runs only when a
     * help broker exists.
     */
    JMenuItem m_QuickHelpMenuItem;
    JMenuItem m_HelpContentsMenuItem;

    /**
     * One popup for each kind of tree node, plus one for table rows. MappingTreeMouseListener
     * picks the tree popup from the client's type, and the tree selection listener hides all six
     * whenever the selection changes.
     */
    JPopupMenu m_RootPopup;
    JPopupMenu m_DefaultClusterPopup;
    JPopupMenu m_ClusterPopup;
    JPopupMenu m_HostPopup;
    JPopupMenu m_HostPortPopup;
    JPopupMenu m_MappingPopup;

    /**
     * Popup items repeat actions from the menu bar, but each has its own enabled state.
     * disableAllMenuItems and the enable methods must therefore handle menu and popup items
     * separately.
     */
    JMenuItem m_ClusterRenamePopupItem;
    JMenuItem m_HostRenamePopupItem;
    JMenuItem m_HostPortRenamePopupItem;
    JMenuItem m_ClusterDeletePopupItem;
    JMenuItem m_HostDeletePopupItem;
    JMenuItem m_HostPortDeletePopupItem;
    JMenuItem m_MappingDeletePopupItem;

    JMenuItem m_RootCreateClusterPopupItem;
    JMenuItem m_DefaultClusterCreateClusterPopupItem;
    JMenuItem m_RootCreateHostPopupItem;
    JMenuItem m_DefaultClusterCreateHostPopupItem;
    JMenuItem m_ClusterCreateHostPopupItem;
    JMenuItem m_CreateHostPortPopupItem;
    JMenuItem m_MoveHostPopupItem;
    JMenuItem m_MoveHostPortPopupItem;
    JMenuItem m_ReplaceHostPortPopupItem;
    JMenuItem m_DefaultClusterDefineMappingPopupItem;
    JMenuItem m_ClusterDefineMappingPopupItem;
    JMenuItem m_HostDefineMappingPopupItem;
    JMenuItem m_ChangeMappingPopupItem;
    /**
     * Appears only in the default-cluster popup, and enableTopologyMenus turns it on only for that
     * node type.
     */
    JMenuItem m_ShowUnnamedPortPopupItem;

    //
    // Constructor.
    //

    public MappingFrame(StorageArrayFacade facade, JFrame parent, HelpBroker helpBroker) {

        // The snapshot and the empty mapping vector must exist before the table and tree models
        // are built further down, because both models read these fields.
        m_Facade = facade;
        m_SaInfo = m_Facade.getStorageArrayInfo();
        m_SelectedMappings = new Vector();
        m_HelpBroker = helpBroker;

        // The frame icon is optional. The resource is cast to ImageIcon because setIconImage needs
        // its Image.
        ImageIcon icon = (ImageIcon)SamResource.getGlobalIcon("ICON_PARTITIONS");
        if (icon != null)
            setIconImage(icon.getImage());

        // The title is the array's user-assigned label with the localized suffix from
        // MAPPING_FRAME_TITLE appended directly after it.
        StringBuffer title = new StringBuffer(String.valueOf(m_SaInfo.getUserAssignedLabel()));
        title.append(Resource.getString("MAPPING_FRAME_TITLE"));
        setTitle(title.toString());

        // Binds the help key on the whole root pane to the main-screen topic, but only when a help
        // broker was supplied.
        if (m_HelpBroker != null)
            m_HelpBroker.enableHelpKey(getRootPane(), "spool_main_screen", null);

        //------ Add MenuBar to the frame. ------

        m_MenuBar = new JMenuBar();

        // The File menu holds only Exit, which is the one menu item that disableAllMenuItems never
        // touches.
        m_FileMenu = new JMenu(Resource.getString("MENU_FILE"));
        m_FileMenu.setMnemonic(
            Resource.getChar("MENU_FILE_MNEMONIC"));
        m_ExitMenuItem =
            addMenuItem(m_FileMenu, Resource.getString("MENU_ITEM_EXIT"));
        m_MenuBar.add(m_FileMenu);

        m_EditMenu = new JMenu(Resource.getString("MENU_EDIT"));
        m_EditMenu.setMnemonic(
            Resource.getChar("MENU_EDIT_MNEMONIC"));
        // Delete and Rename act on whatever the focus state picks. Delete acts on a tree node or a
        // mapping, while Rename acts only on tree nodes.
        m_DeleteMenuItem =
            addMenuItem(m_EditMenu, Resource.getString("MENU_ITEM_DELETE"));

        m_RenameMenuItem =
            addMenuItem(m_EditMenu, Resource.getString("MENU_ITEM_RENAME"));
        m_MenuBar.add(m_EditMenu);

        m_ConfigureMenu = new JMenu(Resource.getString("MENU_CONFIGURE"));
        m_ConfigureMenu.setMnemonic(
            Resource.getChar("MENU_CONFIGURE_MNEMONIC"));

        // A Topology submenu nested inside Configure. Its items are enabled per node type by
        // enableTopologyMenus.
        m_TopologyMenu =
            new JMenu(Resource.getString("MENU_CONFIGURE_TOPOLOGY"));
        m_CreateClusterMenuItem = addMenuItem(m_TopologyMenu,
            Resource.getString("MENU_ITEM_DEFINE_CLUSTER"));
        m_CreateHostMenuItem =
            addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_DEFINE_HOST"));
        m_CreateHostPortMenuItem =
            addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_DEFINE_HOST_PORT"));
        m_MoveHostMenuItem =
            addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_MOVE_HOST"));
        m_MoveHostPortMenuItem =
            addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_MOVE_HOST_PORT"));
        m_ReplaceHostPortMenuItem =
            addMenuItem(m_TopologyMenu, Resource.getString("MENU_ITEM_REPLACE_HOST_PORT"));
        m_ConfigureMenu.add(m_TopologyMenu);

        // A Mappings submenu under Configure. Define is enabled from the tree side, and Change
        // from the table side.
        m_MappingsMenu = new JMenu(Resource.getString("MENU_CONFIGURE_MAPPING"));
        m_DefineMappingMenuItem =
            addMenuItem(m_MappingsMenu, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
        m_ChangeMappingMenuItem =
            addMenuItem(m_MappingsMenu, Resource.getString("MENU_ITEM_CHANGE_MAPPING"));
        m_ConfigureMenu.add(m_MappingsMenu);
        m_MenuBar.add(m_ConfigureMenu);

        m_HelpMenu = new JMenu(Resource.getString("MENU_HELP"));
        m_HelpMenu.setMnemonic(Resource.getChar("MENU_HELP_MNEMONIC"));
        m_QuickHelpMenuItem =
            new JMenuItem(Resource.getString("MENU_ITEM_QUICK_HELP"));
        m_HelpMenu.add(m_QuickHelpMenuItem);
        m_HelpMenu.add(new JSeparator());
        m_HelpContentsMenuItem =
            new JMenuItem(Resource.getString("MENU_ITEM_CONTENTS_HELP"));
        m_HelpMenu.add(m_HelpContentsMenuItem);
        // Quick help opens the main-screen topic, and Contents opens the introduction topic.
        if (m_HelpBroker != null) {
            m_HelpBroker.enableHelpOnButton(m_QuickHelpMenuItem, "spool_main_screen", null);
            m_HelpBroker.enableHelpOnButton(m_HelpContentsMenuItem, "spool_intro", null);
        }
        m_MenuBar.add(m_HelpMenu);
        setJMenuBar(m_MenuBar);

        //------ Add context menus ------

        m_RootPopup = new JPopupMenu();
        // The root popup offers only the two create actions.
        m_RootCreateClusterPopupItem =
            addPopupItem(m_RootPopup, Resource.getString("MENU_ITEM_DEFINE_CLUSTER"));
        m_RootCreateHostPopupItem =
            addPopupItem(m_RootPopup, Resource.getString("MENU_ITEM_DEFINE_HOST"));

        // The default-cluster popup adds Define Mapping and the unnamed-port view to the create
        // actions. It has no rename or delete.
        m_DefaultClusterPopup = new JPopupMenu();
        m_DefaultClusterCreateClusterPopupItem =
            addPopupItem(m_DefaultClusterPopup, Resource.getString("MENU_ITEM_DEFINE_CLUSTER"));
        m_DefaultClusterCreateHostPopupItem =
            addPopupItem(m_DefaultClusterPopup, Resource.getString("MENU_ITEM_DEFINE_HOST"));
        m_DefaultClusterPopup.add(new JSeparator());
        m_DefaultClusterDefineMappingPopupItem =
            addPopupItem(m_DefaultClusterPopup, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
        m_DefaultClusterPopup.add(new JSeparator());
        m_ShowUnnamedPortPopupItem =
            addPopupItem(m_DefaultClusterPopup, Resource.getString("POPUP_ITEM_SHOW_UNDEFINED"));

        // The cluster popup has no Define Cluster item, since only the root and the default
        // cluster offer cluster creation.
        m_ClusterPopup = new JPopupMenu();
        m_ClusterCreateHostPopupItem =
            addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_DEFINE_HOST"));
        m_ClusterPopup.add(new JSeparator());
        m_ClusterDefineMappingPopupItem =
            addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
        m_ClusterPopup.add(new JSeparator());
        m_ClusterDeletePopupItem =
            addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_DELETE"));
        m_ClusterRenamePopupItem =
            addPopupItem(m_ClusterPopup, Resource.getString("MENU_ITEM_RENAME"));

        // The host popup adds host-port creation and Move Host, besides mapping, delete and
        // rename.
        m_HostPopup = new JPopupMenu();
        m_CreateHostPortPopupItem =
            addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_DEFINE_HOST_PORT"));
        m_HostPopup.add(new JSeparator());
        m_HostDefineMappingPopupItem =
            addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_DEFINE_MAPPING"));
        m_HostPopup.add(new JSeparator());
        m_MoveHostPopupItem =
            addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_MOVE_HOST"));
        m_HostPopup.add(new JSeparator());
        m_HostDeletePopupItem =
            addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_DELETE"));
        m_HostRenamePopupItem =
            addPopupItem(m_HostPopup, Resource.getString("MENU_ITEM_RENAME"));

        // The host-port popup has no mapping entry. Mappings are defined at host, cluster or
        // default-cluster scope.
        m_HostPortPopup = new JPopupMenu();
        m_MoveHostPortPopupItem =
            addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_MOVE_HOST_PORT"));
        m_ReplaceHostPortPopupItem =
            addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_REPLACE_HOST_PORT"));
        m_HostPortPopup.add(new JSeparator());
        m_HostPortDeletePopupItem =
            addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_DELETE"));
        m_HostPortRenamePopupItem =
            addPopupItem(m_HostPortPopup, Resource.getString("MENU_ITEM_RENAME"));

        // Shown for a right-clicked table row. Both its items work on the selected mapping row.
        m_MappingPopup = new JPopupMenu();
        m_ChangeMappingPopupItem =
            addPopupItem(m_MappingPopup, Resource.getString("MENU_ITEM_CHANGE_MAPPING"));
        m_MappingPopup.add(new JSeparator());
        m_MappingDeletePopupItem =
            addPopupItem(m_MappingPopup, Resource.getString("MENU_ITEM_DELETE"));

        //------ JTable for partition-to-LUN mappings. ------

        m_MappingTableModel = new MappingTableModel(this);
        // Returning false from isManagingFocus stops the table from keeping Tab keys to itself.
        // Together with the next-focusable links set in setVisible, this lets Tab move between
        // tree and table.
        m_MappingTable = new SortableJTable(
            new SortableTableModel(m_MappingTableModel)) {
            public boolean isManagingFocus() {return false;}
        };
        // Runs before the custom renderer is installed on the next lines, so the widths are
        // measured with the table's stock Object renderer.
        setInitialTableWidths();

        m_MappingTable.setBackground(Color.white);
        m_MappingTable.setShowGrid(false);

        // Installs MappingTableRenderer for Object-class cells. It supplies the focus-dependent
        // selection colors and the column alignment.
        m_MappingTable.setDefaultRenderer(Object.class, new MappingTableRenderer(this));

        // Single selection keeps getSelectedRow equal to the one mapping that the change and
        // delete actions use.
        m_MappingTable.getSelectionModel().setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);

        //------ JTree for client topology. ------

        m_MappingTreeModel = new MappingTreeModel(m_SaInfo);
        // setOwningTree is called before refresh so that the model is tied to this tree when it
        // first loads the snapshot.
        m_ClientTree = new JTree(m_MappingTreeModel);
        m_MappingTreeModel.setOwningTree(m_ClientTree);
        m_MappingTreeModel.refresh(m_SaInfo);

        m_ClientTree.setBackground(Color.white);
        // The renderer's constructor reads frame.m_ClientTree's background, so the tree must
        // already be assigned at this point.
        m_ClientTree.setCellRenderer(
            new MappingTreeCellRenderer(this, m_SaInfo));
        // Single selection keeps getLastSelectedPathComponent equal to the one node that every
        // topology action uses.
        m_ClientTree.setSelectionModel(new DefaultTreeSelectionModel());
        m_ClientTree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Selection changes fill the table and set the menus, focus changes swap menu sets and
        // repaint, and right clicks open the popups.
        m_ClientTree.addTreeSelectionListener(new MappingTreeSelectionListener());
        m_ClientTree.addFocusListener(new MappingTreeFocusHandler());
        m_ClientTree.addMouseListener(new MappingTreeMouseListener(this));
        m_ClientTree.setEditable(false);
        m_ClientTree.setShowsRootHandles(false);
        // A fixed row height of 25 pixels for every tree row.
        m_ClientTree.setRowHeight(25);
        // Registration is required for the host-port tooltips that MappingTreeCellRenderer sets to
        // show.
        ToolTipManager.sharedInstance().registerComponent(m_ClientTree);

        // Pressing the Plus keypad key expands a client node.
        ActionListener expandAction = new ActionListener() {
            // Acts on the selected path only. With no selection the key does nothing.
            public void actionPerformed(ActionEvent e) {
                TreePath path = m_ClientTree.getSelectionPath();
                if (path != null)
                    m_ClientTree.expandPath(path);
            }
        };
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT also covers the case where the tree itself has focus,
        // so the keypad key works while the tree is focused.
        m_ClientTree.registerKeyboardAction(expandAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Pressing the Minus keypad key collapses a client node.
        ActionListener collapseAction = new ActionListener() {
            // Mirrors the expand action: it collapses the selected path and does nothing without a
            // selection.
            public void actionPerformed(ActionEvent e) {
                TreePath path = m_ClientTree.getSelectionPath();
                if (path != null)
                    m_ClientTree.collapsePath(path);
            }
        };
        m_ClientTree.registerKeyboardAction(collapseAction,
            KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        //------ registration for events ------

        MappingTableListener mappingTableListener = new MappingTableListener();
        // Every table selection change, including one made in code by showAssociatedMappings,
        // reaches handleMappingSelection.
        m_MappingTable.getSelectionModel().addListSelectionListener(mappingTableListener);
        m_MappingTable.addMouseListener(new MappingTableMouseListener(this));
        m_MappingTable.addFocusListener(new MappingTableFocusHandler());

        //------ add components to frame ------

        JPanel tableFrame = new JPanel();
        tableFrame.setLayout(new BorderLayout());
        // The label starts empty and gets its text right away from the current snapshot, before it
        // is added to the panel.
        m_MappingTableLabel = new JLabel();
        updateMappingTableLabel(m_SaInfo);
        m_MappingTableLabel.setOpaque(true);
        m_MappingTableLabel.setBorder(new EmptyBorder(0, 2, 0, 0));
        tableFrame.add(m_MappingTableLabel, BorderLayout.NORTH);
        tableFrame.add(new JScrollPane(m_MappingTable), BorderLayout.CENTER);
        // The panel background follows the table's white background, which was set earlier in the
        // constructor.
        tableFrame.setBackground(m_MappingTable.getBackground());

        JPanel treeFrame = new JPanel();
        treeFrame.setLayout(new BorderLayout());
        JLabel treeLabel = new JLabel(Resource.getString("MAPPING_TREE_LABEL"));
        treeLabel.setOpaque(true);
        treeLabel.setBorder(new EmptyBorder(0, 2, 0, 0));
        treeFrame.add(treeLabel, BorderLayout.NORTH);
        treeFrame.add(new JScrollPane(m_ClientTree), BorderLayout.CENTER);

        GridLayout layout = new GridLayout();
        Container contentPane = getContentPane();
        // A default GridLayout holding a single component lets the split pane fill the whole
        // content pane.
        contentPane.setLayout(layout);

        m_SplitPane = new JSplitPane(
            JSplitPane.HORIZONTAL_SPLIT, treeFrame, tableFrame);

        contentPane.add(m_SplitPane);

        // Sizes the frame to the preferred size of the finished layout. This must come after all
        // components have been added.
        setSize(getPreferredSize());

        // Delete is bound at window level, so it reaches deleteSelectedNode wherever focus is in
        // the frame. Which object gets deleted depends on m_LastFocusedComponent.
        getRootPane().registerKeyboardAction(
            new DeleteListener(),
            KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Centers the frame over the parent. For example, a parent at (100, 50) sized 800×600 with
        // a 600×400 frame gives (100 + 100, 50 + 100) = (200, 150). A frame larger than the parent
        // gets negative offsets, and only the top edge is clamped below.
        Point parentLoc = parent.getLocation();
        Dimension parentSize = parent.getSize();
        Dimension dialogSize = getSize();
        Point newLoc = new Point(
            parentLoc.x + (parentSize.width - dialogSize.width) / 2,
            parentLoc.y + (parentSize.height - dialogSize.height) / 2);
        setLocation(newLoc);

        // If the frame extends off the top of the screen, move it down.
        if (getLocation().y < 0)
            setLocation(getLocation().x, 0);

        // Selecting the first row fires the tree selection listener. handleClientSelection then
        // fills the table and sets the menus before the frame is ever shown.
        m_ClientTree.setSelectionRow(0);

        // Leaves exactly the items for the selected tree node enabled. If nothing is selected,
        // enableTopologyMenus returns early and everything stays disabled.
        disableAllMenuItems();
        enableTopologyMenus();

        // Registered last, so notify can only start updating models and the label once all of them
        // exist.
        m_Facade.addStorageArrayListener(this);
    }

    //
    // Process menu events.
    //

    public void actionPerformed(ActionEvent e) {
        // Compares sources by identity. Each item appears in exactly one branch, and a source that
        // matches no branch is ignored.
        Object source = e.getSource();

        if (source == m_CreateHostMenuItem ||
            source == m_RootCreateHostPopupItem ||
            source == m_DefaultClusterCreateHostPopupItem ||
            source == m_ClusterCreateHostPopupItem)
            displayCreateHostDialog();

        else if (source == m_CreateClusterMenuItem ||
            source == m_RootCreateClusterPopupItem ||
            source == m_DefaultClusterCreateClusterPopupItem)
            displayCreateClusterDialog();

        else if (source == m_CreateHostPortMenuItem ||
            source == m_CreateHostPortPopupItem)
            displayCreateHostPortDialog();

        else if (source == m_MoveHostPortMenuItem ||
            source == m_MoveHostPortPopupItem)
            moveHostPort();

        else if (source == m_MoveHostMenuItem ||
            source == m_MoveHostPopupItem)
            moveHost();

        else if (source == m_DeleteMenuItem ||
            source == m_ClusterDeletePopupItem ||
            source == m_HostDeletePopupItem ||
            source == m_HostPortDeletePopupItem ||
            source == m_MappingDeletePopupItem)
            deleteSelectedNode();

        else if (source == m_DefineMappingMenuItem ||
            source == m_DefaultClusterDefineMappingPopupItem ||
            source == m_ClusterDefineMappingPopupItem ||
            source == m_HostDefineMappingPopupItem)
            displayCreateMappingDialog();

        else if (source == m_ChangeMappingMenuItem ||
            source == m_ChangeMappingPopupItem)
            changeSelectedMapping();

        else if (source == m_ReplaceHostPortMenuItem ||
            source == m_ReplaceHostPortPopupItem)
            replaceHostPort();

        else if (source == m_RenameMenuItem ||
            source == m_ClusterRenamePopupItem ||
            source == m_HostRenamePopupItem ||
            source == m_HostPortRenamePopupItem)
            renameSelectedNode();

        else if (source == m_ExitMenuItem) {
            // Posts a window-closing event instead of disposing directly, so the frame's close
            // handling runs exactly as if the user had closed the window.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }

        else if (source == m_ShowUnnamedPortPopupItem)
            showUnnamedHostPorts();
    }

    /**
     * Creates the item, appends it to the menu and registers this frame as its listener. Its
     * callers keep the returned reference so actionPerformed and the enable methods can find the
     * item later.
     */
    private JMenuItem addMenuItem(JMenu menu, String labelString) {
        JMenuItem retval = new JMenuItem(labelString);
        menu.add(retval);
        retval.addActionListener(this);
        return retval;
    }

    /**
     * Same as addMenuItem, but for popup menus. These items are dispatched through the same
     * actionPerformed.
     */
    private JMenuItem addPopupItem(JPopupMenu menu, String labelString) {
        JMenuItem retval = new JMenuItem(labelString);
        menu.add(retval);
        retval.addActionListener(this);
        return retval;
    }

    //
    // Handle context menu and button selections.
    //

    public void changeSelectedMapping() {

        // Sorting reorders only the view, so the selected view row is mapped back to a model row.
        // For example, if the sort shows model row 2 first, selecting view row 0 picks element 2
        // of m_SelectedMappings. The Change items are enabled only by enableMappingMenus, and its
        // callers run it only when a row is selected.
        int selectedRow = m_MappingTable.getSelectedRow();
        int trueRow = ((SortableTableModel)m_MappingTable.getModel()).
            getTrueRowIndex(selectedRow);
        LunMappingInfo lunMapping = (LunMappingInfo) m_SelectedMappings.elementAt(trueRow);
        new ChangeMappingDialog(this, m_Facade, m_SaInfo, lunMapping, m_HelpBroker).
            setVisible(true);
    }

    public void deleteSelectedNode() {

        // The target follows the last focused component, not the current keyboard focus. A tree
        // node is deleted as a client, and a table row is deleted as a mapping.
        // MappingDeleteHandler handles the confirmation in both cases.
        if (m_LastFocusedComponent == m_ClientTree) {
            TopologyElement client =
                ((MappingTreeNode)m_ClientTree.
                getLastSelectedPathComponent()).getClient();
            new MappingDeleteHandler(this, m_Facade, m_SaInfo)
                .confirmDeleteClient(client);
        }

        else if (m_LastFocusedComponent == m_MappingTable) {
            int selectedRow = m_MappingTable.getSelectedRow();
            // Converts the view row to a model row, as in changeSelectedMapping, before indexing
            // the vector.
            int trueRow = ((SortableTableModel)m_MappingTable.getModel()).
                getTrueRowIndex(selectedRow);
            LunMappingInfo lunMapping = (LunMappingInfo) m_SelectedMappings.elementAt(trueRow);
            new MappingDeleteHandler(this, m_Facade, m_SaInfo)
                .confirmDeleteMapping(lunMapping);
        }
    }

    /**
     * Clears every item that the enable methods can turn on, which is all items except Exit and
     * the two help items. Both enable methods only ever set items to true, so this must run before
     * either of them to drop the previous selection's items.
     */
    void disableAllMenuItems() {

        m_RenameMenuItem.setEnabled(false);
        m_DeleteMenuItem.setEnabled(false);
        m_CreateClusterMenuItem.setEnabled(false);
        m_CreateHostMenuItem.setEnabled(false);
        m_CreateHostPortMenuItem.setEnabled(false);
        m_MoveHostMenuItem.setEnabled(false);
        m_MoveHostPortMenuItem.setEnabled(false);
        m_ReplaceHostPortMenuItem.setEnabled(false);
        m_DefineMappingMenuItem.setEnabled(false);
        m_ChangeMappingMenuItem.setEnabled(false);
        m_ClusterRenamePopupItem.setEnabled(false);
        m_HostRenamePopupItem.setEnabled(false);
        m_HostPortRenamePopupItem.setEnabled(false);
        m_ClusterDeletePopupItem.setEnabled(false);
        m_HostDeletePopupItem.setEnabled(false);
        m_HostPortDeletePopupItem.setEnabled(false);
        m_MappingDeletePopupItem.setEnabled(false);
        m_RootCreateClusterPopupItem.setEnabled(false);
        m_DefaultClusterCreateClusterPopupItem.setEnabled(false);
        m_RootCreateHostPopupItem.setEnabled(false);
        m_DefaultClusterCreateHostPopupItem.setEnabled(false);
        m_ClusterCreateHostPopupItem.setEnabled(false);
        m_CreateHostPortPopupItem.setEnabled(false);
        m_MoveHostPopupItem.setEnabled(false);
        m_MoveHostPortPopupItem.setEnabled(false);
        m_ReplaceHostPortPopupItem.setEnabled(false);
        m_DefaultClusterDefineMappingPopupItem.setEnabled(false);
        m_ClusterDefineMappingPopupItem.setEnabled(false);
        m_HostDefineMappingPopupItem.setEnabled(false);
        m_ChangeMappingPopupItem.setEnabled(false);
        m_ShowUnnamedPortPopupItem.setEnabled(false);
    }

    public void displayCreateClusterDialog() {
        // Cluster creation does not depend on the selected node, so no selection is read.
        new CreateClusterDialog(this, m_Facade, m_HelpBroker).setVisible(true);
    }

    public void displayCreateHostDialog() {
        // If the selected client is a cluster, it is passed to the host dialog. For any other
        // selection, such as the root or the default cluster, the dialog receives null.
        Object client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();
        if (client instanceof ClusterInfo)
            new CreateHostDialog(this, m_Facade, (ClusterInfo) client, m_HelpBroker)
                .setVisible(true);
        else
            new CreateHostDialog(this, m_Facade, null, m_HelpBroker)
                .setVisible(true);
    }

    public void displayCreateHostPortDialog() {
        // Only a host selection opens the dialog. Any other client type does nothing.
        Object client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();
        if (client instanceof HostInfo) {
            new HostPortCreateDialog(this, m_Facade, m_SaInfo, (HostInfo) client, m_HelpBroker)
                .setVisible(true);
        }
    }

    public void displayCreateMappingDialog() {
        TopologyElement client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();
        // Only hosts and clusters can ask for confirmation, through their own
        // getConfirmLUNMappingCreation flag. Any other client type leaves confirm false and goes
        // straight to the dialog below.
        boolean confirm = false;

        if (client instanceof HostInfo)
            confirm = ((HostInfo)client).getConfirmLUNMappingCreation();
        else if (client instanceof ClusterInfo)
            confirm = ((ClusterInfo)client).getConfirmLUNMappingCreation();
        else if (client instanceof DefaultMappingsCluster) {
            // The default cluster opens the dialog at once with a null client and never asks for
            // confirmation.
            new DefineMappingDialog(this, m_Facade, m_SaInfo, null, m_HelpBroker)
                .setVisible(true);
            return;
        }

        if (confirm) { // Confirm first before creating a mapping.
            // With confirmation on, the mapping dialog is not opened here. It is opened later by
            // DefineMappingConfirmation when the box fires its action listener.
            ConfirmationBox messageDialog = new ConfirmationBox(
                this,
                Resource.getString("DEFINE_MAPPING_DIALOG_TITLE"),
                Resource.getString("DEFINE_MAPPING_CONFIRMATION"),
                MessageBox.ICON_WARNING,
                MessageBox.MB_OKCANCEL,
                MessageBox.DEF_BUTTON2);
            messageDialog.setActionListener(
                new DefineMappingConfirmation(client, messageDialog));

            messageDialog.setVisible(true);
        }
        else {
            new DefineMappingDialog(this, m_Facade, m_SaInfo, client, m_HelpBroker)
                .setVisible(true);
        }
    }

    /**
     * Enables only the change and delete items. It is meant to follow disableAllMenuItems so that
     * no tree items stay enabled while a mapping row is active.
     */
    void enableMappingMenus() {

        m_DeleteMenuItem.setEnabled(true);
        m_ChangeMappingMenuItem.setEnabled(true);
        m_MappingDeletePopupItem.setEnabled(true);
        m_ChangeMappingPopupItem.setEnabled(true);
    }

    void enableTopologyMenus() {

        // Set the correct topology menu items for the client
        // object under the currently selected tree node.
        MappingTreeNode node =
            (MappingTreeNode)m_ClientTree.getLastSelectedPathComponent();
        if (node == null)
            return;

        TopologyElement client = node.getClient();
        // The Define Mapping menu item depends on DefineMappingDialog.checkForRestrictions for
        // every client type, including the root and host ports. The popup variants below ask the
        // same question for their own node types.
        m_DefineMappingMenuItem.setEnabled(
            DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, client));

        // The branches are exclusive. Each enables one node type's set, and none of them disables
        // anything.
        if (client instanceof RootNode) {
            // Create items are enabled.
            m_CreateClusterMenuItem.setEnabled(true);
            m_CreateHostMenuItem.setEnabled(true);
            m_RootCreateClusterPopupItem.setEnabled(true);
            m_RootCreateHostPopupItem.setEnabled(true);
        }
        else if (client instanceof DefaultMappingsCluster) {
            // The default cluster allows creating clusters and hosts and viewing unnamed ports. It
            // has no rename or delete.
            m_CreateClusterMenuItem.setEnabled(true);
            m_CreateHostMenuItem.setEnabled(true);
            m_DefaultClusterCreateClusterPopupItem.setEnabled(true);
            m_DefaultClusterCreateHostPopupItem.setEnabled(true);
            m_DefaultClusterDefineMappingPopupItem.setEnabled(
                DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, client));
            m_ShowUnnamedPortPopupItem.setEnabled(true);
        }
        else if (client instanceof ClusterInfo) {
            // Rename and delete items are enabled.
            m_CreateHostMenuItem.setEnabled(true);
            m_RenameMenuItem.setEnabled(true);
            m_DeleteMenuItem.setEnabled(true);
            m_ClusterCreateHostPopupItem.setEnabled(true);
            m_ClusterDefineMappingPopupItem.setEnabled(
                DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, client));
            m_ClusterRenamePopupItem.setEnabled(true);
            m_ClusterDeletePopupItem.setEnabled(true);
        }
        else if (client instanceof HostInfo) {
            // Rename and delete items are enabled.
            m_CreateHostPortMenuItem.setEnabled(true);
            m_MoveHostMenuItem.setEnabled(true);
            m_RenameMenuItem.setEnabled(true);
            m_DeleteMenuItem.setEnabled(true);
            m_CreateHostPortPopupItem.setEnabled(true);
            m_MoveHostPopupItem.setEnabled(true);
            m_HostDefineMappingPopupItem.setEnabled(
                DefineMappingDialog.checkForRestrictions(m_Facade, m_SaInfo, client));
            m_HostRenamePopupItem.setEnabled(true);
            m_HostDeletePopupItem.setEnabled(true);
        }
        else if (client instanceof HostPortInfo) {
            // Rename and delete items are enabled.
            m_MoveHostPortMenuItem.setEnabled(true);
            m_ReplaceHostPortMenuItem.setEnabled(true);
            m_RenameMenuItem.setEnabled(true);
            m_DeleteMenuItem.setEnabled(true);
            m_MoveHostPortPopupItem.setEnabled(true);
            m_ReplaceHostPortPopupItem.setEnabled(true);
            m_HostPortRenamePopupItem.setEnabled(true);
            m_HostPortDeletePopupItem.setEnabled(true);
        }
    }

    /**
     * Ignores an empty selection, so clearing the tree selection keeps the previous table contents
     * and menu state. The step order matters: showAssociatedMappings selects table row 0 (if any), which
     * fires MappingTableListener, and handleMappingSelection then resets the menus and points
     * m_LastFocusedComponent at the table. The two lines after it run afterwards, so the tree's
     * items get enabled and the tree ends up as the last focused component.
     */
    public void handleClientSelection() {

        if (!m_ClientTree.isSelectionEmpty()) {
            disableAllMenuItems();
            m_MappingTableModel.showAssociatedMappings();
            enableTopologyMenus();
            m_LastFocusedComponent = m_ClientTree;
        }
    }

    public void handleMappingSelection() {

        // A row of -1 means the selection was cleared, for example by fireTableDataChanged during
        // a refill. In that case the menus and focus state are left alone.
        if (m_MappingTable.getSelectedRow() != -1) {
            disableAllMenuItems();
            enableMappingMenus();
            m_LastFocusedComponent = m_MappingTable;
        }
    }

    public void moveHost() {
        // Opens the dialog only for a selected host. Any other client type does nothing.
        Object client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();

        if (client instanceof HostInfo)
            new MoveHostDialog(this, m_Facade, m_SaInfo, (HostInfo) client, m_HelpBroker)
                .setVisible(true);
    }

    public void moveHostPort() {
        // Opens the dialog only for a selected host port. Any other client type does nothing.
        Object client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();

        if (client instanceof HostPortInfo)
            new MoveHostPortDialog(this, m_Facade, m_SaInfo, (HostPortInfo) client, m_HelpBroker)
                .setVisible(true);
    }

    /**
     * May be called off the Swing event thread. m_SaInfo is fetched here, and all model and label
     * updates are posted with invokeLater. Events whose type is not REFRESH are ignored.
     */
    public void notify(final StorageArrayEvent event) {

        if (event.getEventType() == StorageArrayEvent.REFRESH) {
            // The facade is read on the notifying thread. The Runnable below reads the field when
            // it runs, so it may see the snapshot from a later REFRESH.
            m_SaInfo = m_Facade.getStorageArrayInfo();

            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        // The tree is refreshed first because showAssociatedMappings reads the
                        // tree's selected node. Its mappings then come from the new snapshot.
                        m_MappingTreeModel.refresh(m_SaInfo);
                        m_MappingTableModel.showAssociatedMappings();
                        updateMappingTableLabel(m_SaInfo);
                    }
                }
            );
        }
    }

    public void renameSelectedNode() {
        // Passes any client type to RenameDialog. The rename items are enabled only for clusters,
        // hosts and host ports.
        TopologyElement client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();
        new RenameDialog(this, m_Facade, client, m_HelpBroker).setVisible(true);
    }

    public void replaceHostPort() {
        // Opens the dialog only for a selected host port. Any other client type does nothing.
        Object client =
            ((MappingTreeNode)m_ClientTree.getLastSelectedPathComponent()).getClient();

        if (client instanceof HostPortInfo)
            new ReplaceHostPortDialog(this, m_Facade, (HostPortInfo) client, m_HelpBroker)
                .setVisible(true);
    }

    //
    // Set up the initial table column widths and try to lay out nicely.
    //

    private void setInitialTableWidths() {

        // Determine the widths of the heading strings and sample
        // content strings for each column of the table.
        TableCellRenderer renderer = null;
        renderer = m_MappingTable.getDefaultRenderer(Object.class);

        // Each column's preferred width comes from a sample string rendered with the stock
        // renderer. The scope column uses the default-cluster name, the volume name and LUN
        // columns use their own headings, and the ID column uses a hex string made from a 12-byte
        // array.
        int scopeWidth = -1;
        Component scopeLabel = renderer.getTableCellRendererComponent(
            m_MappingTable,
            Resource.getString("TREE_DEFAULT_CLUSTER"),
            false, false, 0, 0);
        scopeWidth = scopeLabel.getPreferredSize().width;
        // Columns are found by identifier, which here is the heading string. This is why the
        // headings must be unique.
        TableColumn scopeColumn = m_MappingTable.getColumn(
            m_ColumnHeadings[SCOPE_COLUMN]);
        scopeColumn.setPreferredWidth(scopeWidth);
        scopeColumn.sizeWidthToFit();

        int nameWidth = -1;
        Component nameLabel = renderer.getTableCellRendererComponent(
            m_MappingTable,
            m_ColumnHeadings[VOLUME_NAME_COLUMN],
            false, false, 0, 0);
        nameWidth = nameLabel.getPreferredSize().width;
        TableColumn nameColumn = m_MappingTable.getColumn(
            m_ColumnHeadings[VOLUME_NAME_COLUMN]);
        nameColumn.setPreferredWidth(nameWidth);
        nameColumn.sizeWidthToFit();

        int volIDWidth = -1;
        byte[] dummyLdevID = { // zero-filled 12-byte volume ID
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        };
        // The byte array serves only to produce sample text for the ID column's measured width.
        Component ldevLabel = renderer.getTableCellRendererComponent(
            m_MappingTable,
            Convert.toHexNoSpaces(dummyLdevID),
            false, false, 0, 0);
        volIDWidth = ldevLabel.getPreferredSize().width;
        TableColumn ldevColumn = m_MappingTable.getColumn(
            m_ColumnHeadings[VOLUME_ID_COLUMN]);
        ldevColumn.setPreferredWidth(volIDWidth);
        ldevColumn.sizeWidthToFit();

        int lunWidth = -1;
        // The LUN column is sized from its heading alone, since LUN values are short decimal
        // strings.
        Component lunLabel = renderer.getTableCellRendererComponent(
            m_MappingTable,
            m_ColumnHeadings[LUN_COLUMN],
            false, false, 0, 0);
        lunWidth = lunLabel.getPreferredSize().width;
        TableColumn lunColumn = m_MappingTable.getColumn(
            m_ColumnHeadings[LUN_COLUMN]);
        lunColumn.setPreferredWidth(lunWidth);
        lunColumn.sizeWidthToFit();
    }

    //
    // Set up the initial component focus upon becoming visible.
    //

    public void setVisible(boolean b) {
        // Showing the window first lets the focus request and divider metrics apply to a displayed
        // frame. When hiding, only the super call runs.
        super.setVisible(b);
        double threshold = .30;

        if (b) {
            m_ClientTree.requestFocus();
            // Links the tree and table in both directions, so Tab cycles between the two.
            m_ClientTree.setNextFocusableComponent(m_MappingTable);
            m_MappingTable.setNextFocusableComponent(m_ClientTree);

            // Keep the tree from taking more than the threshold share of the width.
            double threshTemp =
                (double)m_SplitPane.getDividerLocation() /
                (double)getPreferredSize().width;
            if (threshTemp > threshold) {
				m_SplitPane.setDividerLocation(threshold);
			}
        }
    }

    //
    // Dialog to show host ports that have no name.
    //

    public void showUnnamedHostPorts() {
        // Opens the dialog from the default-cluster popup. It needs no selected client.
        new UnnamedPortsDialog(this, m_Facade, m_HelpBroker).setVisible(true);
    }

    //
    // Set label containing partition count statement.
    //

    private void updateMappingTableLabel(StorageArrayInfo saInfo) {

        // Argument {0} is the array's maximum partition count and {1} the number defined.
        // MessageFormat formats the Integers with locale grouping, so in an English locale 1000
        // shows as "1,000".
        Object[] labelArguments =
            new Object[] {
                new Integer(saInfo.
                    getFeatureParameters().getMaxPartitionCount()),
                new Integer(saInfo.getDefinedPartitionCount())
            };
        m_MappingTableLabel.setText(MessageFormat.format(
            Resource.getString("MAPPING_TABLE_LABEL"), labelArguments));
    }

    //
    // Used to confirm mapping creation for host and cluster objects.
    //

    class DefineMappingConfirmation implements ActionListener {

        /**
         * Captures the client selected when the box opened, so the mapping dialog targets that
         * client even if the tree selection changes meanwhile. m_SaInfo is read from the frame at
         * the moment of the action.
         */
        TopologyElement m_SelectedObject;
        ConfirmationBox m_MessageBox;

        public DefineMappingConfirmation(TopologyElement selectedObject, ConfirmationBox messageBox) {
            m_SelectedObject = selectedObject;
            m_MessageBox = messageBox;
        }

        public void actionPerformed(ActionEvent event) {
            // Calls done on the box before opening the mapping dialog.
            m_MessageBox.done();

            new DefineMappingDialog(
                MappingFrame.this, m_Facade, m_SaInfo, m_SelectedObject, m_HelpBroker)
                .setVisible(true);
        }
    }

    //
    // Handle partition table cell selection.
    //

    class MappingTableListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent ev) {
            // Runs for every selection change. handleMappingSelection ignores the changes that
            // leave no row selected.
            handleMappingSelection();
        }
    }

    //
    // Handle client tree cell selection.
    //

    class MappingTreeSelectionListener implements TreeSelectionListener {

        public void valueChanged(TreeSelectionEvent ev) {

            // Fills the table and sets the menus first. All six popups are then hidden, so an open
            // popup cannot act on the node that was selected before.
            handleClientSelection();

            m_RootPopup.setVisible(false);
            m_DefaultClusterPopup.setVisible(false);
            m_ClusterPopup.setVisible(false);
            m_HostPopup.setVisible(false);
            m_HostPortPopup.setVisible(false);
            m_MappingPopup.setVisible(false);
        }
    }

    //
    // Maintain focus and selection color coordination across GUI components.
    //

    class MappingTableFocusHandler implements FocusListener {

        public void focusGained(FocusEvent evt) {

            // The table takes over the menus only when it was not already the last focused
            // component and has a selected row. Focusing an empty table leaves the tree's menu set
            // active.
            if (m_LastFocusedComponent != m_MappingTable && m_MappingTable.getSelectedRow() != -1) {
                m_LastFocusedComponent = m_MappingTable;
                disableAllMenuItems();
                enableMappingMenus();
            }
            // Repaints on both gain and loss, because MappingTableRenderer picks its selection
            // colors from m_LastFocusedComponent.
            m_MappingTable.repaint();
        }

        public void focusLost(FocusEvent evt) {
            m_MappingTable.repaint();
        }
    }

    class MappingTreeFocusHandler implements FocusListener {

        public void focusGained(FocusEvent evt) {

            // Unlike the table handler, the tree takes over the menus on focus even without a
            // selected node. enableTopologyMenus then simply leaves everything disabled.
            if (m_LastFocusedComponent != m_ClientTree) {
                m_LastFocusedComponent = m_ClientTree;
                disableAllMenuItems();
                enableTopologyMenus();
            }
            // Repaints so that MappingTreeCellRenderer switches between highlighted and plain
            // selection colors.
            m_ClientTree.repaint();
        }

        public void focusLost(FocusEvent evt) {
            m_ClientTree.repaint();
        }
    }

    //
    // Show context menu on partition table.
    //

    static class MappingTableMouseListener extends MouseAdapter {

        /**
         * Static, so it reaches the frame's table, popup and handler through this reference rather
         * than the enclosing instance.
         */
        private MappingFrame frame;

        MappingTableMouseListener(MappingFrame parent) {
            super();
            frame = parent;
        }
        public void mousePressed(MouseEvent evt) {

            // Requires the modifiers to be exactly the right button. A right click with Shift or
            // Ctrl held therefore opens no popup.
            if (evt.getModifiers() != InputEvent.BUTTON3_MASK)
                return;

            // Clicks below the last row return -1 and are ignored. Otherwise the row under the
            // pointer is selected, and the menus are switched before the popup opens at the click
            // point.
            int row = frame.m_MappingTable.rowAtPoint(evt.getPoint());
            if (row == -1)
                return;
            frame.m_MappingTable.setRowSelectionInterval(row, row);
            frame.handleMappingSelection();
            frame.m_MappingPopup.show(
                frame.m_MappingTable, evt.getX(), evt.getY());
        }
    }

    //
    // Show context menu on client tree.
    //

    static class MappingTreeMouseListener extends MouseAdapter {

        /**
         * Static, so it works through this frame reference in the same way as the table mouse
         * listener.
         */
        private MappingFrame frame;

        MappingTreeMouseListener(MappingFrame parent) {
            super();
            frame = parent;
        }
        public void mousePressed(MouseEvent evt) {

            if (evt.getModifiers() != InputEvent.BUTTON3_MASK)
                return;

            // A right click on empty tree space gives a null path and opens nothing. On a node,
            // the node is selected and its menus are set before the matching popup opens.
            TreePath path =
                frame.m_ClientTree.getPathForLocation(evt.getX(), evt.getY());
            if (path != null) {
                frame.m_ClientTree.setSelectionPath(path);
                frame.handleClientSelection();
                TopologyElement client =
                    ((MappingTreeNode)path.getLastPathComponent()).getClient();

                // The popup is chosen by client type in this order. A client of any other type
                // gets selected but shows no popup.
                if (client instanceof RootNode)
                    frame.m_RootPopup.show(
                        frame.m_ClientTree, evt.getX(), evt.getY());
                else if (client instanceof DefaultMappingsCluster)
                    frame.m_DefaultClusterPopup.show(
                        frame.m_ClientTree, evt.getX(), evt.getY());
                else if (client instanceof ClusterInfo)
                    frame.m_ClusterPopup.show(
                        frame.m_ClientTree, evt.getX(), evt.getY());
                else if (client instanceof HostInfo)
                    frame.m_HostPopup.show(
                        frame.m_ClientTree, evt.getX(), evt.getY());
                else if (client instanceof HostPortInfo)
                    frame.m_HostPortPopup.show(
                        frame.m_ClientTree, evt.getX(), evt.getY());
            }
        }
    }

    //
    // Process key events.
    //

    class DeleteListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            // Routes the window-wide Delete key to the same method the Delete menu items use.
            deleteSelectedNode();
        }
    }

    //
    // MappingTableModel for data shown.
    //

    static class MappingTableModel extends AbstractTableModel {

        /**
         * Holds no data of its own. Row count and cell values come from the frame's
         * m_SelectedMappings and headings, so it must be told to fire when that vector changes.
         */
        private MappingFrame frame;

        MappingTableModel(MappingFrame parent) {
            super();
            frame = parent;
        }
        /**
         * Always four columns, one per heading.
         */
        public int getColumnCount() {return frame.m_ColumnHeadings.length;}

        public String getColumnName(int column) {
            return frame.m_ColumnHeadings[column];
        }

        public int getRowCount() {
            // Counts the mappings currently in the shared vector, which is empty when nothing is
            // selected.
            return frame.m_SelectedMappings.size();
        }

        public Object getValueAt(int row, int column) {

            // The row here is a model row, because SortableTableModel is layered above this model.
            LunMappingInfo lunMapping =
                (LunMappingInfo) frame.m_SelectedMappings.elementAt(row);
            TopologyElement client = lunMapping.getTopologyElement();

            // One argument array per scope pattern. Each holds the single label for MessageFormat.
            Object[] labelArguments1 = new Object[1];
            Object[] labelArguments2 = new Object[1];

            switch (column) {

                case MappingFrame.SCOPE_COLUMN:
                    // Scope names the mapping's cluster or host through a localized pattern. A
                    // null topology element means the default cluster. Any other element type
                    // falls through and the cell shows null.
                    if (client instanceof ClusterInfo) {
                        labelArguments1[0] = ((ClusterInfo) client).getClusterLabel();
                        return MessageFormat.format(Resource.getString("MAPPING_SCOPE_CLUSTER"), labelArguments1);
                    }
                    else if (client instanceof HostInfo) {
                        labelArguments2[0] = ((HostInfo) client).getHostLabel();
                        return MessageFormat.format(Resource.getString("MAPPING_SCOPE_HOST"), labelArguments2);
                    }
                    else if (client == null)
                        return Resource.getString("MAPPING_SCOPE_DEFAULT_CLUSTER");
                    break;

                case MappingFrame.VOLUME_NAME_COLUMN:
                    // Both volume columns show null when the mapping has no volume info. Otherwise
                    // they show the label and the hex of the world-wide name.
                    if (lunMapping.getVolumeInfo() != null)
                        return lunMapping.getVolumeInfo().getUserAssignedLabel();
                    break;

                case MappingFrame.VOLUME_ID_COLUMN:
                    if (lunMapping.getVolumeInfo() != null)
                        return Convert.toHexNoSpaces(lunMapping.getVolumeInfo().getWorldWideName());
                    break;

                case MappingFrame.LUN_COLUMN:
                    // The LUN is shown as its decimal string, for example 7 becomes "7".
                    return String.valueOf(lunMapping.getLun());
            }
            return null;
        }

        public void showAssociatedMappings() {

            // The vector is cleared before it is refilled. With no selected node, or when
            // getMappings returns null, the table ends up empty.
            frame.m_SelectedMappings.removeAllElements();
            MappingTreeNode node =
                (MappingTreeNode)frame.m_ClientTree.getLastSelectedPathComponent();
            if (node != null) {
                // The mappings are read from the frame's current snapshot, which notify replaces
                // before calling this method.
                LunMappingInfo[] lunMappings =
                    node.getClient().getMappings(frame.m_SaInfo);

                if (lunMappings != null) {
                    for (int i = 0; i < lunMappings.length; i++) {
                        frame.m_SelectedMappings.addElement(lunMappings[i]);
                    }
                }
            }
            // The model must fire after the vector changes. Without this the table would keep its
            // old row count and read stale or missing elements.
            fireTableDataChanged();
            // This selection fires the table's ListSelectionListener, which runs
            // handleMappingSelection while handleClientSelection is still in progress.
            // fireTableDataChanged has just cleared the old selection, so this is a real change.
            // An empty table gets no selection, so Change and Delete stay with the tree.
            if (frame.m_MappingTable.getRowCount() > 0)
                frame.m_MappingTable.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    //
    // Custom renderer for mapping table cells: selection colors and alignment.
    //

    static class MappingTableRenderer extends DefaultTableCellRenderer {

        /**
         * Static, so it reads m_LastFocusedComponent through this frame reference to choose the
         * selection colors.
         */
        private MappingFrame frame;

        MappingTableRenderer(MappingFrame parent) {
            super();
            frame = parent;
        }
        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

            // The selection colors are table-wide properties, so they are set only while rendering
            // the selected row. They are highlighted when the table was last focused, and
            // otherwise blend into the background with black text.
            if (table.getSelectedRow() == row) {
                if (frame.m_LastFocusedComponent == table) {
                    table.setSelectionBackground(UIManager.getColor("textHighlight"));
                    table.setSelectionForeground(UIManager.getColor("textHighlightText"));
                }
                else {
                    table.setSelectionBackground(table.getBackground());
                    table.setSelectionForeground(Color.black);
                }
            }
            // Passes false for hasFocus so that cells never draw a focus border, whatever the real
            // focus is.
            super.getTableCellRendererComponent(
                table, value, isSelected, false, row, column);

            // The scope text is left-aligned, and the other three columns are centered.
            if (column == MappingFrame.SCOPE_COLUMN)
                setHorizontalAlignment(JLabel.LEFT);
            else
                setHorizontalAlignment(JLabel.CENTER);
            return this;
        }
    }

    //
    // Defines the general icon and text formatting for the tree nodes.
    //

    static class MappingTreeCellRenderer extends DefaultTreeCellRenderer {

        /**
         * Static, so it reads m_LastFocusedComponent and the tree background through this frame
         * reference.
         */
        private MappingFrame frame;

        Icon rootNodeIcon;
        Icon hostNodeIcon;
        Icon hostPortNodeIcon;
        Icon clusterNodeIcon;
        Icon defaultClusterNodeIcon;

        /**
         * Set on every getTreeCellRendererComponent call and read in paint, so paint knows whether
         * to fill with the selection background.
         */
        boolean m_IsSelected;

        /**
         * Tooltip text for each host port type, built once from the snapshot given to the
         * constructor. It is indexed by HostPortInfo.getHostPortTypeIndex.
         */
        String m_PortTypes[];

        public MappingTreeCellRenderer(MappingFrame parent, StorageArrayInfo saInfo) {

            super();
            frame = parent;

            rootNodeIcon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");

            hostNodeIcon = Resource.getIcon(
                getClass(), "ICON_HOST_NODE");

            hostPortNodeIcon = Resource.getIcon(
                getClass(), "ICON_HOST_PORT_NODE");

            clusterNodeIcon = Resource.getIcon(
                getClass(), "ICON_CLUSTER_NODE");

            defaultClusterNodeIcon = Resource.getIcon(
                getClass(), "ICON_DEFAULT_CLUSTER_NODE");

            UserAssignedLabel[] portTypes = saInfo.getHostPortType();
            setTextNonSelectionColor(Color.black);
            // Reads the tree's background, which is why the frame assigns m_ClientTree before
            // creating this renderer.
            setBackgroundNonSelectionColor(frame.m_ClientTree.getBackground());
            setBorderSelectionColor(Color.black);
            m_PortTypes = new String[portTypes.length];
            Object[] labelArguments = new Object[1];

            // Each port type label passes through UnicodeTranslator and is then placed into the
            // TREE_CELL_PORT_TYPE pattern. The result keeps the same index as in saInfo.
            for (int i = 0; i < portTypes.length; i++) {
                labelArguments[0] = UnicodeTranslator.getString(portTypes[i].getValue());
                m_PortTypes[i] = MessageFormat.format(Resource.getString("TREE_CELL_PORT_TYPE"), labelArguments);
            }
        }

        public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

            Object[] labelArguments = new Object[1];

            // The selection colors must be set before the super call, which applies them. A tree
            // that was not last focused shows its selection in plain colors.
            if (frame.m_LastFocusedComponent == tree) {
                setBackgroundSelectionColor(UIManager.getColor("textHighlight"));
                setTextSelectionColor(UIManager.getColor("textHighlightText"));
            }
            else {
                setBackgroundSelectionColor(frame.m_ClientTree.getBackground());
                setTextSelectionColor(Color.black);
            }

            // Passes false for hasFocus so that no focus border is drawn around the node.
            super.getTreeCellRendererComponent(
                tree, value, sel, expanded, leaf, row, false);

            TopologyElement client = ((MappingTreeNode)value).getClient();
            m_IsSelected = sel;

            // Every node's label passes through UnicodeTranslator. The root and default cluster
            // show it as-is, while clusters, hosts and ports wrap it in their own localized
            // patterns.
            labelArguments[0] = UnicodeTranslator.getString(client.getLabel().getValue());
            if (client instanceof RootNode) {
                setText((String)labelArguments[0]);
                setIcon(rootNodeIcon);
                setToolTipText(null);
            }
            else if (client instanceof ClusterInfo) {
                setText(MessageFormat.format(Resource.getString("CLUSTER_NODE_LABEL"), labelArguments));
                setIcon(clusterNodeIcon);
                setToolTipText(null);
            }
            else if (client instanceof DefaultMappingsCluster) {
                setText((String)labelArguments[0]);
                setIcon(defaultClusterNodeIcon);
                setToolTipText(null);
            }
            else if (client instanceof HostInfo) {
                setText(MessageFormat.format(Resource.getString("HOST_NODE_LABEL"), labelArguments));
                setIcon(hostNodeIcon);
                setToolTipText(null);
            }
            else if (client instanceof HostPortInfo) {
                setText(MessageFormat.format(Resource.getString("PORT_NODE_LABEL"), labelArguments));
                setIcon(hostPortNodeIcon);
                // A host port gets its type tooltip only when the array reported port types. All
                // other nodes clear their tooltip.
                if (m_PortTypes.length > 0) {
                    setToolTipText(m_PortTypes[((HostPortInfo)client).getHostPortTypeIndex()]);
                }
                else {
                    setToolTipText(null);
                }
            }
            return this;
        }

        // Override this method to paint the background in the proper color.
        public void paint(Graphics g) {
            // Fills the whole cell, icon area included, with the selection or non-selection
            // background before the default painting. If no non-selection color is set, it falls
            // back to the component background.
            Color bColor;

            if (m_IsSelected)
                bColor = getBackgroundSelectionColor();
            else {
                bColor = getBackgroundNonSelectionColor();
                if (bColor == null)
                    bColor = getBackground();
            }
            g.setColor(bColor);
            g.fillRect(0, 0, getWidth(), getHeight());

            super.paint(g);
        }
    }
}
