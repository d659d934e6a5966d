/*
 * Lazily loads the performance monitor's string bundle on the first call to any accessor, then
 * passes each char, icon or string lookup to the shared SamResource helpers, so the accessors can
 * be called in any order.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource
{
  /**
   * Stays null until the first accessor call loads the bundle; every later call reuses the same
   * bundle.
   */
  private static ResourceBundle m_Resource;

  protected Resource()
  { super();
  }

  public static char getChar( String key )
  { if( m_Resource == null )
      m_Resource = SamResource.getResourceBundle( "performancemonitor/PerfMonStrings" );

    return SamResource.getChar( key, m_Resource );
  }

  public static Icon getIcon( Class owner, String key )
  { if( m_Resource == null )
      m_Resource = SamResource.getResourceBundle( "performancemonitor/PerfMonStrings" );

    return SamResource.getIcon( owner, key, m_Resource );
  }

  public static String getString( String key )
  { if( m_Resource == null )
      m_Resource = SamResource.getResourceBundle( "performancemonitor/PerfMonStrings" );

    return SamResource.getString( key, m_Resource );
  }
}
