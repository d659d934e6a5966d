/*
 * Gives static access to the script engine's localized text: the first getChar or getString call
 * loads the ScriptEngineStrings bundle into the shared static field, later calls of either method
 * reuse it, and each lookup then defers to SamResource.
 */
package zaltevo.v0700api01.sam.scriptengine;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

class Resource extends SamResource
{
  private static ResourceBundle m_Resource;

  protected Resource() {
    super();
    return;
  }

  public static char getChar(String resourceID)
  {
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("scriptengine/ScriptEngineStrings");
    }

    return SamResource.getChar(resourceID, m_Resource);
  }

  public static String getString(String resourceID)
  {
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("scriptengine/ScriptEngineStrings");
    }

    return SamResource.getString(resourceID, m_Resource);
  }
}
