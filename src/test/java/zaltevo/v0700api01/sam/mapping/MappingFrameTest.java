/*
 * Tests MappingFrame's jobs against a fresh fixture per test. open starts the fixture, opens the
 * management app and clicks the menu item whose text matches MENU_ITEM_PAR_MAPPINGS, then keeps
 * the frame and its facade in fields. close disposes every window, detaches the frame from the
 * facade and closes the fixture. Each test selects a tree node or table row, clicks a job's menu
 * item, fills the dialog and presses its button. It then waits until both the array's storage pool
 * bundle and the frame's tree or table show the result. The pool helpers match array objects by
 * label, and same compares references by their token bytes.
 */
package zaltevo.v0700api01.sam.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zaltevo.standin.Swing.*;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zaltevo.shared.ManagementApp;
import zaltevo.standin.StandInFixture;
import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.sam.jal.HostPortInfo;
import zaltevo.v0700api01.sam.jal.JALReturnCode;
import zaltevo.v0700api01.sam.jal.LunMappingInfo;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.TopologyElement;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.Cluster;
import zaltevo.v0700api01.symbol.Host;
import zaltevo.v0700api01.symbol.HostPort;
import zaltevo.v0700api01.symbol.LUNMapping;
import zaltevo.v0700api01.symbol.SYMbolRef;
import zaltevo.v0700api01.symbol.StoragePoolBundle;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.UserAssignedLabel;

/**
 * The mappings window's jobs on the stand-in array (seed: Cluster1 ⊃ hostA with port hostA_hba0, standalone hostB
 * with port hostB_hba0; Data1→hostA LUN 0, Data2→Cluster1 LUN 1, Logs→default cluster LUN 2; unnamed ports ..03, ..04).
 */
class MappingFrameTest {

    /**
     * The fixture, the frame's facade and the frame are set by open before every test and released
     * by close after it.
     */
    private StandInFixture f;
    private StorageArrayFacade facade;
    private MappingFrame frame;

    @BeforeEach
    void open() throws Exception {
        f = StandInFixture.start();
        // as the user opens it: the array window's Configure > Storage Partitions and Mappings item
        String item = SamResource.getResourceBundle("main/MainStrings").getString("MENU_ITEM_PAR_MAPPINGS");
        edt(() -> {
            JFrame main = (JFrame) f.coupler().createManagementApp();
            ((ManagementApp) main).start(50, 50);
            // Every matching item is clicked. menuItems covers the bar's menus and one level of
            // submenus.
            for (JMenuItem i : menuItems(find(main, JMenuBar.class))) {
                if (item.equals(i.getText())) {
                    i.doClick();
                }
            }
            return null;
        });
        // The MappingFrame opened by the click is retrieved as a dialog window.
        frame = dialog(MappingFrame.class);
        // Uses the frame's own facade, so the changes a test makes directly reach the same
        // listener the frame has registered.
        facade = frame.m_Facade;
    }

    @AfterEach
    void close() throws Exception {
        edt(() -> {
            // Disposing every window also removes dialogs left open by a failed test, so the next
            // test finds only its own windows.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        // The frame stops listening before the fixture closes.
        facade.removeStorageArrayListener(frame);
        f.close();
    }

    /** Define a cluster from the root, a host in it, and a port on the host from the list of unnamed ports. */
    @Test
    void definesClusterHostAndPortFromUnnamedPorts() throws Exception {
        // The root is selected by its label, which arrayNode reads from the tree.
        select(arrayNode());
        click(frame.m_CreateClusterMenuItem);
        CreateClusterDialog cd = dialog(CreateClusterDialog.class);
        edt(() -> { cd.m_NameField.setText("Sales"); cd.m_OkButton.doClick(); return null; });
        // Both the array and the tree must show the cluster; the array alone could change before
        // the frame reloads.
        until(() -> cluster("Sales") != null && treeLabels().contains("Sales"), "cluster Sales");

        select("Sales");
        click(frame.m_CreateHostMenuItem);
        CreateHostDialog hd = dialog(CreateHostDialog.class);
        edt(() -> { hd.m_NameField.setText("hostC"); hd.m_OkButton.doClick(); return null; });
        until(() -> host("hostC") != null && treeLabels().contains("hostC"), "host hostC");
        // Checks that the new host was created inside the selected cluster.
        assertTrue(same(host("hostC").getClusterRef(), cluster("Sales").getClusterRef()));

        select("hostC");
        click(frame.m_CreateHostPortMenuItem);
        HostPortCreateDialog pd = dialog(HostPortCreateDialog.class);
        // The combo must offer exactly the two unnamed identifiers, in order, before one is
        // chosen.
        until(() -> items(pd.m_PortIDCombo).equals(List.of(id(3), id(4))), "unnamed ports in the combo");
        edt(() -> {
            pd.m_PortIDCombo.setSelectedItem(id(3));
            pd.m_PortLabelCombo.setSelectedItem("hostC_hba0");
            pd.m_OkButton.doClick();
            return null;
        });
        until(() -> port("hostC_hba0") != null && treeLabels().contains("hostC_hba0"), "port hostC_hba0");
        assertTrue(same(port("hostC_hba0").getHostRef(), host("hostC").getHostRef()));
        // The new port must carry the identifier picked from the combo, compared in the same hex
        // form.
        assertEquals(id(3), Convert.toHexNoSpaces(port("hostC_hba0").getHostPortName().getValue()));
    }

    /** Define Mapping offers the volumes and LUNs the host does not see yet, maps at the chosen free LUN, and Apply
     *  leaves it open with what is still free. */
    @Test
    void definesMappingAtFreeLun() throws Exception {
        select("hostB");
        assertTrue(frame.m_HostDefineMappingPopupItem.isEnabled());
        click(frame.m_DefineMappingMenuItem);
        DefineMappingDialog d = dialog(DefineMappingDialog.class);
        // hostB already sees Logs through the default cluster, so only Data1 and Data2 are
        // offered.
        assertEquals(List.of("Data1", "Data2"), items(d.m_VolumeCombo));
        assertFalse(items(d.m_LunCombo).contains("2"), "LUN 2 of the default cluster is seen by hostB");
        edt(() -> {
            d.m_VolumeCombo.setSelectedItem("Data2");
            // LUN 5 is used by no mapping that hostB sees, so it is free.
            d.m_LunCombo.setSelectedItem(Integer.valueOf(5));
            d.m_ApplyButton.doClick();
            return null;
        });
        // Waits until both the array mapping exists and the table shows the row Data2@5.
        until(() -> mapping("Data2", host("hostB").getHostRef()) != null && tableRows().contains("Data2@5"), "mapping");
        assertEquals(5, mapping("Data2", host("hostB").getHostRef()).getLun());
        // After Apply, Data2 and LUN 5 are taken, so the combos reload to Data1 alone and to a LUN
        // list without 5.
        until(() -> items(d.m_VolumeCombo).equals(List.of("Data1")) && !items(d.m_LunCombo).contains("5"), "lists reloaded");
        assertTrue(edt(d::isShowing));
    }

    /** Change Mapping gives a mapping another LUN, then moves it to the host's cluster. */
    @Test
    void changesLunAndMovesMappingToCluster() throws Exception {
        // hostA sees Data1 at LUN 0 directly, Data2 at LUN 1 through Cluster1 and Logs at LUN 2,
        // so LUN 1 must not be offered.
        select("hostA");
        selectRow("Data1@0");
        click(frame.m_ChangeMappingMenuItem);
        ChangeMappingDialog d = dialog(ChangeMappingDialog.class);
        assertFalse(items(d.m_LunCombo).contains("1"), "LUN 1 of Cluster1 is seen by hostA");
        edt(() -> { d.m_LunCombo.setSelectedItem(Integer.valueOf(7)); d.m_OkButton.doClick(); return null; });
        until(() -> tableRows().contains("Data1@7"), "LUN 7 in the table");
        assertEquals(7, mapping("Data1", host("hostA").getHostRef()).getLun());

        selectRow("Data1@7");
        click(frame.m_ChangeMappingMenuItem);
        ChangeMappingDialog m = dialog(ChangeMappingDialog.class);
        edt(() -> {
            // Scans from index 1 for the destination labelled Cluster1. If none matches, the combo
            // keeps its current choice.
            for (int i = 1; i < m.m_Destinations.size(); i++) {
                if ("Cluster1".equals(text(((TopologyElement) m.m_Destinations.elementAt(i)).getLabel()))) {
                    m.m_DestinationCombo.setSelectedIndex(i);
                }
            }
            m.m_OkButton.doClick();
            return null;
        });
        // The mapping now belongs to Cluster1's reference, and the LUN 7 chosen before carries
        // over.
        until(() -> mapping("Data1", cluster("Cluster1").getClusterRef()) != null, "mapping moved to Cluster1");
        assertEquals(7, mapping("Data1", cluster("Cluster1").getClusterRef()).getLun());
        select("Cluster1");
        until(() -> tableRows().contains("Data1@7"), "the cluster's table shows it");
    }

    /** Change Mapping gives a mapping scoped to a host port another LUN and leaves it on the port. */
    @Test
    void changesLunOfAPortMapping() throws Exception {
        // The mapping at LUN 0 is Data1's in the seed.
        StorageArrayInfo info = facade.getStorageArrayInfo();
        LunMappingInfo data1 = Arrays.stream(info.getLunMappingInfos()).filter(m -> m.getLun() == 0).findFirst().get();
        HostPortInfo hba = Arrays.stream(info.getHostPortInfos()).filter(p -> "hostA_hba0".equals(p.getHostPortLabel())).findFirst().get();
        facade.moveLUNMapping(data1, 0, hba);  // another manager scopes Data1 to hostA's port
        // Waits for the frame's own copy of the array info to show a port-scoped mapping before
        // the port node is selected.
        until(() -> Arrays.stream(frame.m_SaInfo.getLunMappingInfos()).anyMatch(m -> m.getTopologyElement() instanceof HostPortInfo), "refresh");
        select("hostA_hba0");
        selectRow("Data1@0");
        click(frame.m_ChangeMappingMenuItem);
        ChangeMappingDialog d = dialog(ChangeMappingDialog.class);
        edt(() -> { d.m_LunCombo.setSelectedItem(Integer.valueOf(7)); d.m_OkButton.doClick(); return null; });
        // The mapping must still be found under the port's reference, now at LUN 7.
        until(() -> mapping("Data1", port("hostA_hba0").getHostPortRef()) != null
            && mapping("Data1", port("hostA_hba0").getHostPortRef()).getLun() == 7, "LUN 7 on the port");
    }

    /** Rename a cluster, a host and a port; the port keeps its identifier. */
    @Test
    void renamesClusterHostAndPort() throws Exception {
        // The port identifier is captured before the renames so it can be compared after them.
        byte[] id = port("hostA_hba0").getHostPortName().getValue();
        // Each pair is an old label and a new one. Each rename finds its node by the old label, so
        // every entry must still carry its seed name when its turn comes.
        String[][] renames = { { "Cluster1", "Finance" }, { "hostA", "hostA1" }, { "hostA_hba0", "hostA_fc0" } };
        for (String[] r : renames) {
            select(r[0]);
            click(frame.m_RenameMenuItem);
            RenameDialog d = dialog(RenameDialog.class);
            assertEquals(r[0], edt(() -> d.m_NameField.getText()));
            edt(() -> { d.m_NameField.setText(r[1]); d.m_OkButton.doClick(); return null; });
            // The new label must appear in the tree and the old one must be gone.
            until(() -> treeLabels().contains(r[1]) && !treeLabels().contains(r[0]), "renamed in the tree: " + r[1]);
        }
        assertNotNull(cluster("Finance"));
        assertNotNull(host("hostA1"));
        assertTrue(Arrays.equals(id, port("hostA_fc0").getHostPortName().getValue()));
    }

    /** Replace Host Port gives the port an unnamed identifier and keeps its label. */
    @Test
    void replacesPortIdentifier() throws Exception {
        // Replace must change the port's identifier to id(4) while the label hostB_hba0 still
        // finds the port.
        select("hostB_hba0");
        click(frame.m_ReplaceHostPortMenuItem);
        ReplaceHostPortDialog d = dialog(ReplaceHostPortDialog.class);
        until(() -> items(d.m_PortIDCombo).contains(id(4)), "unnamed ports in the combo");
        edt(() -> { d.m_PortIDCombo.setSelectedItem(id(4)); d.m_OkButton.doClick(); return null; });
        until(() -> id(4).equals(Convert.toHexNoSpaces(port("hostB_hba0").getHostPortName().getValue())), "new id");
    }

    /** Move a host out of its cluster, then its port to another host. */
    @Test
    void movesHostOutOfClusterAndPortToAnotherHost() throws Exception {
        select("hostA");
        click(frame.m_MoveHostMenuItem);
        MoveHostDialog d = dialog(MoveHostDialog.class);
        // Entry 0 of the move choices is null, and choosing it takes the host out of its cluster.
        assertNull(d.m_Places.elementAt(0));
        edt(() -> { d.m_Combo.setSelectedIndex(0); d.m_OkButton.doClick(); return null; });
        // Cluster1 must end with no children in the tree, and hostA's cluster reference must be
        // all zero bytes.
        until(() -> isNull(host("hostA").getClusterRef()) && childLabels("Cluster1").isEmpty(), "hostA out of Cluster1");

        select("hostA_hba0");
        click(frame.m_MoveHostPortMenuItem);
        MoveHostPortDialog p = dialog(MoveHostPortDialog.class);
        // The only host offered is hostB, the one host other than the port's current host, hostA.
        assertEquals(List.of("hostB"), items(p.m_Combo));
        edt(() -> { p.m_OkButton.doClick(); return null; });
        until(() -> same(port("hostA_hba0").getHostRef(), host("hostB").getHostRef())
                && childLabels("hostB").contains("hostA_hba0"), "port moved to hostB");
    }

    /** The default cluster's popup lists the identifiers the array sees without a host port. */
    @Test
    void listsUnnamedPorts() throws Exception {
        // The default cluster node is found by its bundle label.
        select(Resource.getString("TREE_DEFAULT_CLUSTER"));
        click(frame.m_ShowUnnamedPortPopupItem);
        UnnamedPortsDialog d = dialog(UnnamedPortsDialog.class);
        until(() -> items(d.m_PortIDCombo).equals(List.of(id(3), id(4))), "the unnamed ports");
    }

    /** Delete a mapping, a port, a host and a cluster after Yes; Delete on the root or default cluster asks nothing. */
    @Test
    void deletesMappingPortHostCluster() throws Exception {
        // The mapping is deleted from hostA's table; yes answers the confirmation.
        select("hostA");
        selectRow("Data1@0");
        click(frame.m_DeleteMenuItem);
        yes();
        until(() -> mapping("Data1", host("hostA").getHostRef()) == null && !tableRows().contains("Data1@0"), "mapping");

        // Deleted in the order port, host, cluster. Each wait requires the label to leave the tree
        // before the next deletion.
        for (String name : new String[] { "hostB_hba0", "hostB", "Cluster1" }) {
            select(name);
            click(frame.m_DeleteMenuItem);
            yes();
            until(() -> !treeLabels().contains(name), name + " gone from the tree");
        }
        // hostA and its port survive the deletion of Cluster1, and only one mapping is left.
        StoragePoolBundle pool = pool();
        assertEquals(0, pool.getCluster().length);
        assertEquals(List.of("hostA"), labels(pool.getHost()));
        assertEquals(List.of("hostA_hba0"), labels(pool.getHostPort()));
        assertEquals(1, pool.getLunMapping().length, "only the default cluster's mapping is left");

        // Calls deleteSelectedNode directly on the root and the default cluster; no
        // ConfirmationBox may appear.
        for (String name : new String[] { arrayNode(), Resource.getString("TREE_DEFAULT_CLUSTER") }) {
            select(name);
            edt(() -> { frame.deleteSelectedNode(); return null; });
            assertNull(showing(ConfirmationBox.class));
        }
    }

    /** An empty name, a duplicate name and a LUN taken meanwhile show the array's error text and change nothing. */
    @Test
    void arrayErrorsShowTheirTextAndChangeNothing() throws Exception {
        select(arrayNode());
        click(frame.m_CreateClusterMenuItem);
        CreateClusterDialog cd = dialog(CreateClusterDialog.class);
        edt(() -> { cd.m_NameField.setText(""); cd.m_OkButton.doClick(); return null; });
        // The shown error must equal the bundle text for that return code. The cluster count stays
        // 1 and the dialog stays open.
        assertEquals(error(0x3a), errorText());
        assertEquals(1, pool().getCluster().length);
        assertTrue(edt(cd::isShowing));

        select("hostB");
        click(frame.m_RenameMenuItem);
        RenameDialog rd = dialog(RenameDialog.class);
        edt(() -> { rd.m_NameField.setText("hostA"); rd.m_OkButton.doClick(); return null; });
        // Renaming hostB to an existing host's name shows the array's error, and hostB keeps its
        // name.
        assertEquals(error(0x39), errorText());
        assertNotNull(host("hostB"));

        select("hostB");
        click(frame.m_DefineMappingMenuItem);
        DefineMappingDialog dd = dialog(DefineMappingDialog.class);
        // m_Volumes and the combo share their order, so the combo index of Data2 selects its
        // VolumeInfo.
        VolumeInfo data2 = (VolumeInfo) dd.m_Volumes.elementAt(items(dd.m_VolumeCombo).indexOf("Data2"));
        facade.createLUNMapping(data2, 3, 0, null);  // another manager takes LUN 3 for every host
        edt(() -> {
            dd.m_VolumeCombo.setSelectedItem("Data1");
            dd.m_LunCombo.setSelectedItem(Integer.valueOf(3));
            dd.m_OkButton.doClick();
            return null;
        });
        // LUN 3 is chosen in the dialog after it was taken, so the array refuses it and hostB gets
        // no Data1 mapping.
        assertEquals(error(0x3e), errorText());
        assertNull(mapping("Data1", host("hostB").getHostRef()));
    }

    /** Define Mapping and Change Mapping are offered only where they can work. */
    @Test
    void offersMappingJobsOnlyWhereTheyCanWork() throws Exception {
        // The root and a host port must not offer Define Mapping, whatever the volumes are.
        select(arrayNode());
        assertFalse(frame.m_DefineMappingMenuItem.isEnabled(), "root");
        select("hostA_hba0");
        assertFalse(frame.m_DefineMappingMenuItem.isEnabled(), "host port");
        // every volume is mapped somewhere, and the default cluster is seen by every host
        select(Resource.getString("TREE_DEFAULT_CLUSTER"));
        assertFalse(frame.m_DefaultClusterDefineMappingPopupItem.isEnabled(), "default cluster");
        // Cluster1 already sees all three volumes (its own, hostA's and the default cluster's)
        select("Cluster1");
        assertFalse(frame.m_ClusterDefineMappingPopupItem.isEnabled(), "Cluster1");
        select("hostB");
        assertTrue(frame.m_HostDefineMappingPopupItem.isEnabled(), "hostB");
        // hostB has no mapping: an empty table selects no row, so there is nothing to change
        assertEquals(0, (int) edt(() -> frame.m_MappingTable.getRowCount()));
        assertEquals(-1, (int) edt(() -> frame.m_MappingTable.getSelectedRow()));
        assertFalse(frame.m_ChangeMappingMenuItem.isEnabled());
    }

    // ---- driving the window ----

    private static String error(int code) {
        // Looks up the bundle's error text for a JAL return code, as the frame's error display is
        // expected to show it.
        return SamResource.getErrorString(new JALReturnCode(code));
    }

    /**
     * Collects menu items from each menu and from one level of submenus inside it. Deeper items
     * are not collected.
     */
    private static List<JMenuItem> menuItems(JMenuBar bar) {
        List<JMenuItem> l = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (c instanceof JMenu) {
                    for (Component x : ((JMenu) c).getMenuComponents()) {
                        if (x instanceof JMenuItem) {
                            l.add((JMenuItem) x);
                        }
                    }
                } else if (c instanceof JMenuItem) {
                    l.add((JMenuItem) c);
                }
            }
        }
        return l;
    }

    /**
     * Items are turned into strings. An Integer LUN of 5 therefore compares as "5", and a null
     * item becomes "null".
     */
    private static List<String> items(JComboBox combo) {
        try {
            return edt(() -> {
                List<String> l = new ArrayList<>();
                for (int i = 0; i < combo.getItemCount(); i++) {
                    l.add(String.valueOf(combo.getItemAt(i)));
                }
                return l;
            });
        } catch (Exception e) {
            // Checked exceptions are wrapped, so this helper can be called inside the lambdas
            // given to until.
            throw new IllegalStateException(e);
        }
    }

    /** The tree's text of the array node. */
    private String arrayNode() throws Exception {
        // The label is read from the client object of the tree model's root.
        return edt(() -> text(((MappingTreeNode) frame.m_MappingTreeModel.getRoot()).getClient().getLabel()));
    }

    /** Gives the component the focus, as a click does, so no late focus event changes the menus afterwards. */
    private static void focus(JComponent c) throws Exception {
        // Polls every 20 ms for at most 2000 ms. If focus never arrives, it returns silently and
        // the selection still goes ahead.
        edt(c::requestFocusInWindow);
        for (long end = System.currentTimeMillis() + 2000; !edt(c::isFocusOwner) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    /** Selects the tree node with that label, as a click on it does. */
    private void select(String label) throws Exception {
        // Waits for the node to exist, then finds its path again inside the edt call that selects
        // it.
        until(() -> path(label) != null, "tree node " + label);
        focus(frame.m_ClientTree);
        edt(() -> {
            frame.m_ClientTree.setSelectionPath(path(label));
            return null;
        });
    }

    /** Selects the table row "volume@lun", as a click on it does (a selected row is selected anew). */
    private void selectRow(String row) throws Exception {
        until(() -> tableRows().contains(row), "table row " + row);
        focus(frame.m_MappingTable);
        edt(() -> {
            int i = tableRows().indexOf(row);
            // A row already selected is cleared first, so setting the same interval still counts
            // as a new selection.
            frame.m_MappingTable.clearSelection();
            frame.m_MappingTable.setRowSelectionInterval(i, i);
            return null;
        });
    }

    private TreePath path(String label) {
        try {
            return edt(() -> path(new TreePath(frame.m_MappingTreeModel.getRoot()), label));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first preorder search. The first node whose label matches wins, so with duplicate
     * labels the shallower, earlier node is chosen. Returns null when nothing matches.
     */
    private TreePath path(TreePath p, String label) {
        MappingTreeNode node = (MappingTreeNode) p.getLastPathComponent();
        if (label.equals(text(node.getClient().getLabel()))) {
            return p;
        }
        for (int i = 0; i < frame.m_MappingTreeModel.getChildCount(node); i++) {
            TreePath found = path(p.pathByAddingChild(frame.m_MappingTreeModel.getChild(node, i)), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lists every node's label in preorder, root first.
     */
    private List<String> treeLabels() {
        try {
            return edt(() -> {
                List<String> l = new ArrayList<>();
                collect((MappingTreeNode) frame.m_MappingTreeModel.getRoot(), l);
                return l;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lists only the direct children of the node with that label. The label must exist, or the
     * path lookup returns null and the call fails.
     */
    private List<String> childLabels(String label) {
        try {
            return edt(() -> {
                List<String> l = new ArrayList<>();
                MappingTreeNode node = (MappingTreeNode) path(label).getLastPathComponent();
                for (int i = 0; i < frame.m_MappingTreeModel.getChildCount(node); i++) {
                    l.add(text(((MappingTreeNode) frame.m_MappingTreeModel.getChild(node, i)).getClient().getLabel()));
                }
                return l;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void collect(MappingTreeNode node, List<String> l) {
        l.add(text(node.getClient().getLabel()));
        for (int i = 0; i < frame.m_MappingTreeModel.getChildCount(node); i++) {
            collect((MappingTreeNode) frame.m_MappingTreeModel.getChild(node, i), l);
        }
    }

    /** The mapping table's rows as "volume@lun", in view order. */
    private List<String> tableRows() {
        try {
            return edt(() -> {
                List<String> l = new ArrayList<>();
                for (int i = 0; i < frame.m_MappingTable.getRowCount(); i++) {
                    l.add(frame.m_MappingTable.getValueAt(i, MappingFrame.VOLUME_NAME_COLUMN) + "@"
                          + frame.m_MappingTable.getValueAt(i, MappingFrame.LUN_COLUMN));
                }
                return l;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the stand-in's state ----

    private static String text(UserAssignedLabel l) {
        return UnicodeTranslator.getString(l.getValue());
    }

    /**
     * Builds an 8-byte identifier with fixed bytes at positions 0 and 2 and n in the last byte. It
     * is rendered by Convert.toHexNoSpaces, the same form the combos and port names are compared
     * in. Values of n above 255 wrap in the byte cast.
     */
    private static String id(int n) {
        byte[] b = new byte[8];
        b[0] = 0x21;
        b[2] = 0x02;
        b[7] = (byte) n;
        return Convert.toHexNoSpaces(b);
    }

    /**
     * References are equal when their token bytes are equal, whatever the objects are.
     */
    private static boolean same(SYMbolRef a, SYMbolRef b) {
        return Arrays.equals(a.getRefToken(), b.getRefToken());
    }

    /**
     * True when the token is twelve zero bytes, which is how the test recognizes a host with no
     * cluster.
     */
    private static boolean isNull(SYMbolRef r) {
        return Arrays.equals(r.getRefToken(), new byte[12]);
    }

    /**
     * Takes a new snapshot on every call, so each lookup reads the array's current state.
     */
    private StoragePoolBundle pool() {
        return f.array().snapshot().getStoragePoolBundle();
    }

    /**
     * The first cluster with that label, or null. host and port below follow the same rule.
     */
    private Cluster cluster(String label) {
        return Arrays.stream(pool().getCluster()).filter(c -> label.equals(text(c.getLabel()))).findFirst().orElse(null);
    }

    private Host host(String label) {
        return Arrays.stream(pool().getHost()).filter(h -> label.equals(text(h.getLabel()))).findFirst().orElse(null);
    }

    private HostPort port(String label) {
        return Arrays.stream(pool().getHostPort()).filter(p -> label.equals(text(p.getLabel()))).findFirst().orElse(null);
    }

    /** The mapping of that volume to that target, or null. */
    private LUNMapping mapping(String volume, SYMbolRef target) {
        // Matches on both the volume reference and the target reference, so the same volume mapped
        // to another host, cluster or port is not returned.
        SYMbolRef v = f.array().volume(volume).getVolumeRef();
        return Arrays.stream(pool().getLunMapping())
            .filter(m -> same(m.getVolumeRef(), v) && same(m.getMapRef(), target)).findFirst().orElse(null);
    }

    private static List<String> labels(Object[] objects) {
        List<String> l = new ArrayList<>();
        for (Object o : objects) {
            // Anything that is not a Host is cast to HostPort, so only arrays of those two types
            // may be passed.
            l.add(o instanceof Host ? text(((Host) o).getLabel()) : text(((HostPort) o).getLabel()));
        }
        return l;
    }
}
