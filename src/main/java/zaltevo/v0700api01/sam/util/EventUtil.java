/*
 * Turns the fields of a MelEntry event into display strings: description, priority, category,
 * component type and location, sense data and hex raw data. Most methods build a key or an index
 * and read localized text from EventResource. getUSASCIIDescription instead reads the same
 * description keys from a US-locale bundle that is loaded once and kept in a static field.
 * getComponentLocation picks a decoder by component type and hands trays and tray/slot pairs to
 * decodeTray and decodeTraySlot. The label arrays at the bottom are filled from EventResource when
 * the class loads, so their text stays fixed from then on.
 */
package zaltevo.v0700api01.sam.util;

import zaltevo.v0700api01.sam.SamResource;
import zaltevo.v0700api01.sam.jal.Convert;
import zaltevo.v0700api01.symbol.ComponentLocation;
import zaltevo.v0700api01.symbol.EventComponentType;
import zaltevo.v0700api01.symbol.MelEntry;
import zaltevo.v0700api01.symbol.TraySlot;
import zaltevo.v0700api01.symbol.UnicodeTranslator;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventUtil
{
   /**
    * US-locale bundle, null until the first call to getUSASCIIDescription loads it, then reused by
    * later calls.
    */
   private static ResourceBundle m_USASCIIResource = null;

   /*  -------------------------------------------------------------------------------------------*/
   // Decodes the event number into its event description
   public static String getDescription(MelEntry event)
   {
      StringBuffer keyBuffer = new StringBuffer();
      // The prefix is not used literally but read from EventResource under the key
      // EV_DESCRIPTION_. The uppercase hex event type from getEventType is appended to it, so
      // event type 0x4a1 yields that prefix value followed by 4A1.
      String eventType        = EventResource.getString("EV_DESCRIPTION_");
      String eventTypeKey     = keyBuffer.append(eventType).append(EventUtil.getEventType(event)).toString();
      String eventDescription = EventResource.getString(eventTypeKey);
                          
      // An empty lookup result falls back to the generic unknown description, so unlisted event
      // types still get display text.
      if (eventDescription.length() == 0)
      {
          eventDescription = EventResource.getString("EV_DESCRIPTION_UNKNOWN");
      }
   
      return eventDescription;

   } // end of getDescription()

  /*  -------------------------------------------------------------------------------------------*/
   public static String getRawData(MelEntry event)
   {
      // Raw bytes are rendered as hex with line breaks, passing LINE_LENGTH as the per-line
      // length.
      return Convert.toHexWithNewLines(event.getRawData(), LINE_LENGTH);
   }

  /*  -------------------------------------------------------------------------------------------*/

   public static String getSequenceNumber(MelEntry event)
   {
      return Long.toString(event.getSequenceNumber());
   }

  /*  -------------------------------------------------------------------------------------------*/


   public static String getEventPriority(MelEntry event)
   {
      int priority = event.getPriority().getValue();
      // Default kept when the priority value has no entry in m_Priorities.
      String prt = EventResource.getString("EV_PRIORITY_UNKNOWN");;
      
      // Only 0 and 1 index m_Priorities (critical, info). For example, priority 1 gives the info
      // label, while 2 or -1 keeps the unknown label.
      if((priority >= 0) && (priority < m_Priorities.length))
      {
          prt = m_Priorities[priority];
      }
      
      return prt;
   }

  /*  -------------------------------------------------------------------------------------------*/

   public static String getEventType(MelEntry event)
   {
      // Hex digits without leading zeros, uppercased next so the result matches the key suffixes
      // used by getDescription and getUSASCIIDescription; for example, 0x4a1 gives "4A1".
      String key = Integer.toHexString(event.getEventType());

      return key.toUpperCase();
   }


  /*  -------------------------------------------------------------------------------------------*/

   public static String getEventCategory(MelEntry event)
   {
      // The category value is used directly as an index into the ten-entry m_Categories, so it
      // must lie in 0 through 9.
      return m_Categories[event.getCategory().getValue()];
   }

  /*  -------------------------------------------------------------------------------------------*/

   public static String getComponentLocation(MelEntry event)
   {
      // Stays null, and is returned as null, when the component type matches none of the cases
      // below.
      String componentLoc = null;

      ComponentLocation loc = event.getComponentLocation();

      // Chip, controller and drive carry a tray and a slot. Enclosure, ESM, fan, power supply,
      // battery and port CRU carry only a tray. Volumes use their label and volume groups their
      // number.
      switch(loc.getEventComponentType().getValue())
      {
         case EventComponentType.EVENT_COMP_TYPE_UNKNOWN: // unknown
           componentLoc = EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");
           break;
         case EventComponentType.EVENT_COMP_TYPE_UPS: // location not applicable
           componentLoc = EventResource.getString("EV_COMPONENT_LOC_NA");
           break;
         case EventComponentType.EVENT_COMP_TYPE_CHIP: // chip
           componentLoc = EventUtil.decodeTraySlot(loc.getChipLoc());
           break;
         case EventComponentType.EVENT_COMP_TYPE_CONTROLLER: // controller
           componentLoc = EventUtil.decodeTraySlot(loc.getControllerLoc());
           break;
         case EventComponentType.EVENT_COMP_TYPE_DRIVE: // drive
           componentLoc = EventUtil.decodeTraySlot(loc.getDriveLoc());
           break;
         case EventComponentType.EVENT_COMP_TYPE_ENCLOSURE: // enclosure
           componentLoc = EventUtil.decodeTray(loc.getEnclosureTray());
           break;
         case EventComponentType.EVENT_COMP_TYPE_ESM: // ESM
           componentLoc = EventUtil.decodeTray(loc.getEsmTray());
           break;
         case EventComponentType.EVENT_COMP_TYPE_FAN: // fan
           componentLoc = EventUtil.decodeTray(loc.getFanTray());
           break;
         case EventComponentType.EVENT_COMP_TYPE_POWER_SPLY: // power supply
           componentLoc = EventUtil.decodeTray(loc.getPowerSupplyTray());
           break;
         case EventComponentType.EVENT_COMP_TYPE_BATTERY: // battery
           componentLoc = EventUtil.decodeTray(loc.getBatteryTray());
           break;
         case EventComponentType.EVENT_COMP_TYPE_VOLUME: // volume
           // The label's raw value is turned into a String by UnicodeTranslator.
           componentLoc = UnicodeTranslator.getString(loc.getLabel().getValue());
           break;
         case EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP: // volume group
            {
               int groupNumber = loc.getGroupNumber();
               StringBuffer keyBuffer = new StringBuffer();
               // The group label text is followed directly by the number with no separator added
               // here; for example, group 3 gives the label followed by 3.
               keyBuffer.append(EventResource.getString("EV_COMPONENT_LOC_GROUP")).append(groupNumber);
               componentLoc = keyBuffer.toString();
            }
            break;
         case EventComponentType.EVENT_COMP_TYPE_PORT_CRU: // port CRU
           componentLoc = decodeTray(loc.getPortCruTray());
           break;
      }

      return componentLoc;
   }// end of getComponentLocation()

  /*  -------------------------------------------------------------------------------------------*/

   public static String getAscAscq(MelEntry event)
   {
      int asc = event.getASC();
      int ascq = event.getASCQ();
      int senseKey = event.getSenseKey();
      // Sense key, ASC and ASCQ are written as lowercase hex without padding and joined by the
      // global slash string. For example, sense key 6, ASC 0x29 and ASCQ 0 give 6, 29 and 0 with
      // that separator between them.
      StringBuffer returnString = new StringBuffer(Integer.toHexString(senseKey)).append(SamResource.getGlobalString("SPECIAL_CHAR_SLASH")).append(Integer.toHexString(asc)).append(SamResource.getGlobalString("SPECIAL_CHAR_SLASH")).append(Integer.toHexString(ascq));
      return returnString.toString();
   } // end of getAscAscq()

  /*  -------------------------------------------------------------------------------------------*/

   public static String getComponentType(MelEntry event)
   {
      int value = event.getComponentType().getValue();
      String retVal = null;
      // Linear search over the two parallel arrays. The bound comes from m_ComponentTypes, so both
      // arrays must keep the same length and order.
      for(int i = 0; i < m_ComponentTypes.length; i++)
      {
        if(m_ComponentTypeEnums[i] == value)
        {
           retVal = m_ComponentTypes[i];
           break;
        }
      }
      // When no enum value matches, the method falls back to index 0, the unknown component type
      // label.
      if(retVal == null)
      {
         retVal = m_ComponentTypes[0];
      }
      return retVal;
   }

  /*  -------------------------------------------------------------------------------------------*/
  public static String decodeTraySlot(TraySlot slot)
  {
      String key;
      
      // A tray number equal to CONTROLLER_TRAY (-1) marks the controller tray. There the slot
      // selects the controller: slot 0 gives controller A and any other slot gives controller B.
      if(slot.getTray() == CONTROLLER_TRAY)
      {
        if(slot.getSlot() == 0)
        {
           key = EventResource.getString("EV_COMPONENT_LOC_CONT_A");
        }
        else
        {
           key = EventResource.getString("EV_COMPONENT_LOC_CONT_B");
        }
      }
      else
      {
        StringBuffer keyBuffer = new StringBuffer();
        // Other trays spell out tray and slot. For example, tray 2 slot 5 gives the tray label, 2,
        // the global comma string, the slot label and 5.
        keyBuffer.append(EventResource.getString("EV_COMPONENT_LOC_TRAY")).append(slot.getTray()).append(SamResource.getGlobalString("SPECIAL_CHAR_COMMA")).append(EventResource.getString("EV_COMPONENT_LOC_SLOT")).append(slot.getSlot());

        key = keyBuffer.toString();
      }

      return key;

   }  // end of decodeTraySlot()
  
  /*  -------------------------------------------------------------------------------------------*/
  public static String decodeTray(int tray)
  {
      String key;
      
      // Uses the same CONTROLLER_TRAY sentinel as decodeTraySlot; any other value, including other
      // negatives, prints as a numbered tray.
      if(tray == CONTROLLER_TRAY)
      {
          key = EventResource.getString("EV_COMPONENT_LOC_CONT_TRAY");
      }
      else
      {
           StringBuffer keyBuffer = new StringBuffer();
           keyBuffer.append(EventResource.getString("EV_COMPONENT_LOC_TRAY")).append(tray);
           key = keyBuffer.toString();
      }
      
      return key;
  } // end of decodeTray()

  /*  -------------------------------------------------------------------------------------------*/

   public static String getUSASCIIDescription(MelEntry event)
   {
      String usEvent = ""; 
      StringBuffer keyBuffer = new StringBuffer(); // US ASCII
      
      // Loaded lazily with Locale.US so the text does not follow the default locale; later calls
      // reuse the cached bundle.
      if(m_USASCIIResource == null)
      {
        m_USASCIIResource = ResourceBundle.getBundle("zaltevo.v0700api01.sam.util.EventStrings", Locale.US);
      }

      // ResourceBundle.getString throws MissingResourceException for an absent key, so a missing
      // prefix or a missing event-specific key leaves the description empty.
      try
      {                         
          String usEventType    = m_USASCIIResource.getString("EV_DESCRIPTION_");
          String usEventTypeKey = keyBuffer.append(usEventType).append(EventUtil.getEventType(event)).toString();
         
          usEvent  = m_USASCIIResource.getString(usEventTypeKey);
      }  
      catch(MissingResourceException mre)
      {
         // default to an empty description
         usEvent = "";
      }     
      
      // An empty result, whether from a missing key or an empty entry, falls back to the unknown
      // description. If that key is missing too, the method returns an empty string.
      if(usEvent.length() == 0 )
      {
         try
         {
           usEvent = m_USASCIIResource.getString("EV_DESCRIPTION_UNKNOWN");
         }
         catch(MissingResourceException mre)
         {
           // default to an empty description
           usEvent = "";
         }        
      }

      return usEvent;
   }

  /*  -------------------------------------------------------------------------------------------*/  
  private static final int LINE_LENGTH         = 16;
  /**
   * Sentinel tray number for the controller tray, tested by decodeTraySlot and decodeTray.
   */
  private static final int CONTROLLER_TRAY     = -1;
  
  /* Event Priority */
  private static final String[] m_Priorities = 
  {

    EventResource.getString("EV_PRIORITY_CRITICAL"),
    EventResource.getString("EV_PRIORITY_INFO"),
  };
        
  /* Event Category */
  private static final String[] m_Categories =
  {
    EventResource.getString("EV_CATEGORY_UNKNOWN"),
    EventResource.getString("EV_CATEGORY_ERROR"),
    EventResource.getString("EV_CATEGORY_FAILURE"),
    EventResource.getString("EV_CATEGORY_COMMAND"),
    EventResource.getString("EV_CATEGORY_NOTIFICATION"),
    EventResource.getString("EV_CATEGORY_STATE_CHANGE"),
    EventResource.getString("EV_CATEGORY_HOST_ENTRY"),
    EventResource.getString("EV_CATEGORY_GENERAL"),
    "Temp1",
    "Temp2",
  };

  /*  ---------------------------------------------------------------------------------------------*/
  /* Component Type */
  private static final String[] m_ComponentTypes =
  {
    EventResource.getString("EV_COMPONENT_TYPE_UNKNOWN"),
    EventResource.getString("EV_COMPONENT_TYPE_DRIVE"),
    EventResource.getString("EV_COMPONENT_TYPE_CONTROLLER"),
    EventResource.getString("EV_COMPONENT_TYPE_BATTERY"),
    EventResource.getString("EV_COMPONENT_TYPE_FAN"),
    EventResource.getString("EV_COMPONENT_TYPE_POWER_SUPPLY"),
    EventResource.getString("EV_COMPONENT_TYPE_ENCLOSURE"),
    EventResource.getString("EV_COMPONENT_TYPE_ENV_CARD"),
    EventResource.getString("EV_COMPONENT_TYPE_UPS"),
    EventResource.getString("EV_COMPONENT_TYPE_CHIP"),
    EventResource.getString("EV_COMPONENT_TYPE_VOLUME"),
    EventResource.getString("EV_COMPONENT_TYPE_VOL_GROUP"),
    EventResource.getString("EV_COMPONENT_TYPE_PORT_CRU")
  };

  /* Component types enumerations, parallel to m_ComponentTypes */
  private static final int[] m_ComponentTypeEnums =
  {
    EventComponentType.EVENT_COMP_TYPE_UNKNOWN,
    EventComponentType.EVENT_COMP_TYPE_DRIVE,
    EventComponentType.EVENT_COMP_TYPE_CONTROLLER,
    EventComponentType.EVENT_COMP_TYPE_BATTERY,
    EventComponentType.EVENT_COMP_TYPE_FAN,
    EventComponentType.EVENT_COMP_TYPE_POWER_SPLY,
    EventComponentType.EVENT_COMP_TYPE_ENCLOSURE,
    EventComponentType.EVENT_COMP_TYPE_ESM,
    EventComponentType.EVENT_COMP_TYPE_UPS,
    EventComponentType.EVENT_COMP_TYPE_CHIP,
    EventComponentType.EVENT_COMP_TYPE_VOLUME,
    EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP,
    EventComponentType.EVENT_COMP_TYPE_PORT_CRU

  };
}
