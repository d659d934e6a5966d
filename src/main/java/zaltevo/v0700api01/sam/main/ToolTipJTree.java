/*
 * A single-selection logical-view tree that draws its rows with SamaTreeCellRenderer, gives each
 * node a status tooltip and opens a context menu on right-click. It reads storage array state,
 * menus and popups from fields of the MainFrame passed in. Tooltip text follows the same rules the
 * renderer uses for icons, including the rule that a volume being modified and not failed shows
 * its modification state. A popup-trigger mouse event first selects the row under the pointer and
 * then shows the menu that matches that node's type.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.FreeExtentInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.Capability;
import zaltevo.v0700api01.symbol.VolumeAction;
import zaltevo.v0700api01.symbol.VolumeStatus;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//**************************************************************************************************************
class ToolTipJTree extends JTree
                   {  
                    /**
                     * Source of the storage array state, menus and popups used for tooltips and
                     * context menus.
                     */
                    MainFrame m_MainFrame;
                    
  //************************************************************************************************************                            
   public ToolTipJTree(DefaultTreeModel model, MainFrame mainFrame)
                {
                 super( model );
                      
                 m_MainFrame = mainFrame;
                 // Setting any non-null tooltip registers the tree with the tooltip manager, which
                 // then asks getToolTipText(MouseEvent) for the text at each hover point.
                 setToolTipText("");
                 
                 this.setSelectionModel( new DefaultTreeSelectionModel() );
                 // Single selection means a right-click replaces any earlier selection with the
                 // row under the pointer.
                 this.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
                 this.setEditable(false);
                 this.setShowsRootHandles(true); 
                 // Fixed 25-pixel rows for the renderer's icon and text.
                 this.setRowHeight(25);
                 this.setCellRenderer( new SamaTreeCellRenderer(m_MainFrame.m_StorageArrayFacade));
               }
   
  //************************************************************************************************************ 
   public String getToolTipText(MouseEvent evt)
                {
                  // -1 means the pointer is not over any row, so no tooltip is shown.
                  int row = getRowForLocation (evt.getX(), evt.getY());

                  if(row == -1) return(null);

                  TreePath path              = getPathForLocation( evt.getX(), evt.getY());
                  // Every node in this tree is taken to be a LogicalViewTreeNode.
                  LogicalViewTreeNode node   = (LogicalViewTreeNode)path.getLastPathComponent();
                  String tip                 = null;

                  // Other types leave tip null, so no tooltip appears.
                  switch (node.getType()) 
                   {
                     case LogicalViewTreeNode.NODE_ROOT:
                                     // Same order as the renderer's icons: needs-attention first,
                                     // then fixing, otherwise optimal.
                                     if(m_MainFrame.m_StorageArrayInfo.getSaInfo().getNeedsAttention() == true)
                                       tip = Resource.getString("NEEDS_ATTENTION_TOOLTIP");
                                     else if(m_MainFrame.m_StorageArrayInfo.getSaInfo().getFixing() == true)
                                       tip = Resource.getString("FIXING_TOOLTIP");
                                     else
                                       tip = Resource.getString("OPTIMAL");
                                       
                                     break;
                      
                     case LogicalViewTreeNode.NODE_VOLUME:
                                     tip = getVolumeTooltip( (VolumeInfo)node.getObject() );
                                     break;
                      
                     case LogicalViewTreeNode.NODE_VOLUME_GROUP:
                                     if(((VolumeGroupInfo)node.getObject()).getOffline() == true)
                                       tip = Resource.getString("OFFLINE");
                                     else
                                       tip = Resource.getString("ONLINE");
                                    break;
                      
                     case LogicalViewTreeNode.NODE_FREE_EXTENT: 
                                     tip = Resource.getString("TREE_NODE_FREE_CAPACITY_TOOLTIP");
                                     break;
                      
                     case LogicalViewTreeNode.NODE_UNCONFIGURED:
                                     tip = Resource.getString("TREE_NODE_UNCONFIGURED_CAPACITY_TOOLTIP");
                                     break;                                 
                   }

                  return( tip );
                }
//***************************************************************************************************************
   private String getVolumeTooltip(VolumeInfo info)
                 {
                   // Single argument for the modification pattern; it also serves as the plain
                   // result.
                   Object args[] = new Object[1];

                   // Offline is checked before any status, so an offline failed volume reads as
                   // offline.
                   if(info.getOffline() == true)
                     args[0] = Resource.getString("OFFLINE");
                   else if( info.getStatus().getValue() == VolumeStatus.VOL_STATUS_DEGRADED )
                     args[0] = Resource.getString("DEGRADED");
                   else if( info.getStatus().getValue() == VolumeStatus.VOL_STATUS_FAILED )
                     args[0] = Resource.getString("FAILED");    
                   else if( info.getStatus().getValue() == VolumeStatus.VOL_STATUS_IMPAIRED )
                     args[0] = Resource.getString("IMPAIRED");     
                   else
                     args[0] = Resource.getString("OPTIMAL");
                        
                   // Same rule as the renderer's long-operation icon: a volume with an action
                   // under way that has not failed gets its status word put into the
                   // TOOLTIP_MODIFICATION pattern, so "Degraded" fills the pattern's {0}.
                   if((info.getAction().getValue() != VolumeAction.VOL_ACTION_NONE) &&
                      (info.getStatus().getValue() != VolumeStatus.VOL_STATUS_FAILED))
                   {
                     return(MessageFormat.format(Resource.getString("TOOLTIP_MODIFICATION"), args));
                   }
                   else
                   {
                     return((String)args[0]);
                   }
                 }
//***************************************************************************************************************
   public void processMouseEvent( MouseEvent evt )
	       {	           
                 TreePath selPath          = null;
	         TreePath path             = null;
	         LogicalViewTreeNode node  = null;
	        JPopupMenu popup           = null;
                Component invoker          = null;
                int        selctedRow      = -1;

	         // The base handling runs first for every event, so normal clicks and selection work
	         // before any popup logic.
	         super.processMouseEvent(evt);	    

	         // Which press or release counts as a popup trigger depends on the platform.
	         if (!evt.isPopupTrigger()) return;

	         selctedRow = getRowForLocation(evt.getX(), evt.getY() );
                 path       = getPathForLocation(evt.getX(), evt.getY() ); 
	         
                 // Right-clicking a row selects it, so the menu commands act on the node under the
                 // pointer.
                 if( path != null ) setSelectionPath(path);
                 
	         selPath = getSelectionPath();

	         // Continues only when the pointer is on a row and that row's path is the current
	         // selection.
	         if (selctedRow != -1 && (path == selPath) )
	            {
		     node = (LogicalViewTreeNode)selPath.getLastPathComponent();
		
		     // The modifiers must equal the button-3 mask exactly, so a right-click with Shift or
		     // Ctrl held shows no menu.
		     if (evt.getModifiers() == MouseEvent.BUTTON3_MASK) 
		         {
                          switch( node.getType() )
		                 {
		  	          case LogicalViewTreeNode.NODE_ROOT:  
                                                              popup = m_MainFrame.m_MenuStorageArray.getPopupMenu();
                                                              break;
			
		                  case LogicalViewTreeNode.NODE_VOLUME:
                                                              popup = m_MainFrame.m_MenuVolume.getPopupMenu();
                                                              break;
	
		                  case LogicalViewTreeNode.NODE_VOLUME_GROUP:  
                                                              popup = m_MainFrame.m_MenuVolumeGroup.getPopupMenu();
                                                              break;
			
		                  case LogicalViewTreeNode.NODE_FREE_EXTENT: 
                                                              // The free-capacity menu needs an online volume
                                                              // group and the sub-LUNs capability enabled; otherwise nothing
                                                              // is shown.
                                                              if(((FreeExtentInfo)node.getObject()).getVolumeGroupInfo().getOffline() == false &&
                                                                 m_MainFrame.m_StorageArrayInfo.isCapabilityEnabled(Capability.CAPABILITY_SUB_LUNS_ALLOWED))
                                                                 m_MainFrame.m_FreeCapacityPopup.show( m_MainFrame.m_LogicalViewTree, evt.getX(), evt.getY() );
                                                              // The free-capacity popup is shown directly, and
                                                              // returning here skips the invoker handling below.
                                                              return;
			
		                  case LogicalViewTreeNode.NODE_UNCONFIGURED: 
                                                              // The unconfigured-capacity popup is always shown
                                                              // for its node.
                                                              m_MainFrame.m_UnconfiguredPopup.show( m_MainFrame.m_LogicalViewTree, evt.getX(), evt.getY() );
                                                              return;
		                 }
	
                          // Null when the node type matched none of the cases, in which case no
                          // menu appears.
                          if( popup != null )
			    {
                                // show makes the tree the popup's invoker, so the earlier invoker
                                // is put back afterwards and the menu still belongs to its
                                // menu-bar menu.
                                invoker = popup.getInvoker();		
                                popup.show( m_MainFrame.m_LogicalViewTree, evt.getX(), evt.getY() );
                                popup.setInvoker(invoker);
                            }
			 }
	       }
       }
} // end class
//***************************************************************************************************************
