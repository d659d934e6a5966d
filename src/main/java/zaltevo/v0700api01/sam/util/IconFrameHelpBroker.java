/*
 * Help broker that works like DefaultHelpBroker but, once the presentation is set up, gives the
 * help window the global storage-array icon.
 */
package zaltevo.v0700api01.sam.util;

import zaltevo.v0700api01.sam.SamResource;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconFrameHelpBroker extends DefaultHelpBroker
{
   public IconFrameHelpBroker()
   {
      super();
   }

   public IconFrameHelpBroker(HelpSet hs)
   {
      super(hs);
   }

   public void initPresentation()
   {
      // Runs first so the help window exists before its icon is set. The icon must be an ImageIcon
      // for the cast below.
      super.initPresentation();
      Icon icon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");
      if (icon != null)
      {
         java.awt.Window window = getWindowPresentation().getHelpWindow();
         if (window != null)
            window.setIconImage(((ImageIcon)icon).getImage());
      }
   }
}
