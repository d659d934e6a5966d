/*
 * Draws each row of the logical-view tree as a panel with a status icon on the west and the node's
 * text in the centre, where an association marker can also appear. JTree calls
 * getTreeCellRendererComponent for every row it paints and gets back this same panel each time.
 * Each call therefore resets the colours, the centre icon and the m_IsGlobalIcon flag before
 * setting them for the current node. The chosen icon key is looked up either in the shared global
 * icon set or in this package's icons, depending on that flag. getPreferredSize adds width beyond
 * the layout's own size.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.VolumeAction;
import zaltevo.v0700api01.symbol.VolumeStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

//***************************************************************************************************************
public class SamaTreeCellRenderer extends JPanel
                                  implements TreeCellRenderer
             {
  //Tree Node
    boolean               m_Selected;
    /**
     * True means the icon key is looked up through SamResource.getGlobalIcon, false means through
     * this package's Resource.getIcon; it is reset on every render call.
     */
    boolean               m_IsGlobalIcon;
    StorageArrayFacade          m_Facade;
    JTree                 m_Tree;
    JLabel                m_WestLabel;
    JLabel                m_CenterLabel;
    /**
     * Loaded once per renderer and shared by every associated row.
     */
    final Icon            m_AssociatedIcon = Resource.getIcon(getClass(), "ICON_ASSOCIATION");
    
//***************************************************************************************************************
  public SamaTreeCellRenderer( StorageArrayFacade facade )
                                   {
                                     m_Facade = facade;
                                     
                                     setSize(10, 10);
                                     setBackground( Color.white );
                                     // Three-pixel horizontal gap between the status icon and the
                                     // text.
                                     setLayout( new BorderLayout(3, 0) );
                                     
                                     m_WestLabel = new JLabel();
                                     add("West", m_WestLabel);
                                     
                                     m_CenterLabel = new JLabel();
                                     add("Center", m_CenterLabel);
                                   }
//***************************************************************************************************************
 private String getIconFileNameForVolume(VolumeInfo volumeInfo)
                {
                 String iconFileName = null;

                 // Offline takes precedence over status and action; for example, an offline
                 // degraded volume shows the offline icon.
                 if(volumeInfo.getOffline() == true)
                   {
                     m_IsGlobalIcon = true;
                     return( "ICON_VOLUME_OFFLINE" );
                   }
                 
                 // A volume under modification shows the long-operation icon unless it has failed.
                 if((volumeInfo.getAction().getValue() == VolumeAction.VOL_ACTION_NONE) ||
                    (volumeInfo.getStatus().getValue() == VolumeStatus.VOL_STATUS_FAILED))
                   {
                     // All status icons in this branch come from the global set.
                     m_IsGlobalIcon = true;
                     
                     switch(volumeInfo.getStatus().getValue())
                     {
                       case VolumeStatus.VOL_STATUS_OPTIMAL:  
                         iconFileName = "ICON_VOLUME_OPTIMAL";
                         break;
                          
                       case VolumeStatus.VOL_STATUS_DEGRADED:  
                         iconFileName = "ICON_VOLUME_DEGRADED";
                         break;

                       case VolumeStatus.VOL_STATUS_FAILED:
                         iconFileName = "ICON_VOLUME_FAILED";
                         break;
                         
                       case VolumeStatus.VOL_STATUS_IMPAIRED:
                         iconFileName = "ICON_VOLUME_IMPAIRED";
                         break;
                         
                       // A status not listed here is drawn with the optimal icon.
                       default:
                         iconFileName = "ICON_VOLUME_OPTIMAL";                        
                     }                     
                   }
                 else iconFileName = "ICON_VOLUME_LONG_OPERATION";
         
                // Only the long-operation key leaves m_IsGlobalIcon false, so that icon comes from
                // this package's resources.
                return( iconFileName );
               }

//***************************************************************************************************************
 public Dimension getPreferredSize()
               {
                 // For example, a layout width of 120 with a 16-pixel-wide west label gives 139;
                 // with no icon it gives 123.
                 Dimension prefSize = super.getPreferredSize();
                
                 if(prefSize != null)
                 {
                   if(m_WestLabel.getIcon() == null)
                   {
                     prefSize = new Dimension(prefSize.width+3, prefSize.height);
                   }
                   else
                   {
                     int iconWidth = m_WestLabel.getPreferredSize().width;
                     prefSize = new Dimension(prefSize.width+iconWidth+3, prefSize.height);
                   }
                 }
                
                return(prefSize);                
               }

//***************************************************************************************************************
 public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
                  {
                    String iconFileName = null;
                    
                    m_Tree       = tree;
                    m_Selected   = sel;
                    // The panel is reused for every row, so the flag is cleared here to keep one
                    // row's icon source from carrying over to the next.
                    m_IsGlobalIcon = false;
                    
                    m_WestLabel.setFont( tree.getFont() );
                    m_CenterLabel.setFont( tree.getFont() );

                    // The row text is whatever the node's toString returns.
                    m_CenterLabel.setText(value.toString());

                    if ( m_Selected == false ) 
                          {
                           setBackground(tree.getBackground());
                           m_CenterLabel.setForeground(Color.black);
                           m_WestLabel.setForeground(Color.black);
                           // Clearing the centre icon removes any association marker left by an
                           // earlier row; it is set again below only for associated nodes.
                           m_CenterLabel.setIcon(null);
                          } 
                    else {
                           // Selected rows take their highlight colours from the look and feel.
                           setBackground( UIManager.getColor("textHighlight"));
                           m_CenterLabel.setForeground(UIManager.getColor("textHighlightText"));
                           m_WestLabel.setForeground(UIManager.getColor("textHighlightText"));
                           m_CenterLabel.setIcon(null);
                          }
                    
                    // Only LogicalViewTreeNode values get icons; other values get text and colours
                    // only.
                    if (value instanceof LogicalViewTreeNode)
                       {
                        LogicalViewTreeNode globalNode = (LogicalViewTreeNode)value;

                        // For other types iconFileName stays null, and the status icon is
                        // cleared below.
                        switch (globalNode.getType()) 
                               {
                                 case LogicalViewTreeNode.NODE_ROOT:
                                                  // Needs-attention is checked before fixing; those
                                                  // two icons come from this package, and only the
                                                  // optimal icon is global.
                                                  if(m_Facade.getStorageArrayInfo().getSaInfo().getNeedsAttention() == true)
                                                   iconFileName = "ICON_STORAGE_ARRAY_NEEDS_ATTENTION";
                                                 else if(m_Facade.getStorageArrayInfo().getSaInfo().getFixing() == true)
                                                   iconFileName = "ICON_STORAGE_ARRAY_FIXING";
                                                 else
                                                   {
                                                    iconFileName   = "ICON_STORAGE_ARRAY_OPTIMAL";
                                                    m_IsGlobalIcon = true;
                                                   }
                                                 break;
                        		           
                                 case LogicalViewTreeNode.NODE_VOLUME:
                                                    // The volume helper may set m_IsGlobalIcon, which
                                                    // decides the lookup below.
                                                    iconFileName = getIconFileNameForVolume((VolumeInfo)globalNode.getObject());
                                                    break;
        
                                 case LogicalViewTreeNode.NODE_VOLUME_GROUP:
                                                     // Volume group icons come from this package, whether
                                                     // offline or optimal.
                                                     if(((VolumeGroupInfo)globalNode.getObject()).getOffline() == true)
                                                       iconFileName = "ICON_VOLUME_GROUP_OFFLINE_LVIEW";
                                                     else
                                                       iconFileName = "ICON_VOLUME_GROUP_OPTIMAL";
                                                     break;
                                       
                                 case LogicalViewTreeNode.NODE_FREE_EXTENT: 
                                                     iconFileName = "ICON_FREE_CAPACITY_LVIEW";                               
                                                     break;
                                
                                 case LogicalViewTreeNode.NODE_UNCONFIGURED:
                                                     iconFileName = "ICON_UNCONFIGURED_CAPACITY";                               
                                                     break;                                         
                               }

                         // The association marker sits on the centre label beside the text,
                         // separate from the status icon.
                         if(globalNode.isAssociated() == true)
                           m_CenterLabel.setIcon(m_AssociatedIcon);
                         
                         // A node type not matched above leaves the key null, which clears the
                         // status icon.
                         if(iconFileName != null)
                           {
                             if(m_IsGlobalIcon == true)
                               m_WestLabel.setIcon( SamResource.getGlobalIcon(iconFileName));
                             else
                               m_WestLabel.setIcon( Resource.getIcon(getClass(), iconFileName) );
                           }
                         else
                           m_WestLabel.setIcon(null);
                       }
                     
                    // Returns the shared panel, which JTree paints for this row before asking
                    // about the next.
                    return(this);
                  }
//***************************************************************************************************************
                  } // end class
