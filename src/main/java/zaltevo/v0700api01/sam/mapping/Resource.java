package zaltevo.v0700api01.sam.mapping;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/*
 | Convenience class to call base class resource methods with the proper
 | bundle name.  This ensures the correct bundle is used for all accesses,
 | with the bundle loaded at 1st access.  This is so the higher level
 | derived classes invoking getResource routines, etc., don't have to be
 | specifically responsible for using the correct bundle.
*/

class Resource extends SamResource
{
    /**
     * Loaded on the first access by any getter and reused afterwards. Every getter checks for it,
     * since any of them may be called first.
     */
    private static ResourceBundle m_Resource = null;

    /**
     * Only the static methods are used, so there is no need to create one.
     */
    protected Resource() {}

    /*
     | Public access methods
    */
    public static char getChar(String key)
    {
    	if (m_Resource == null)
    		m_Resource = getResourceBundle("mapping/MappingStrings");

    	return getChar(key, m_Resource);
    }

    public static Icon getIcon(Class ref, String key)
    {
    	if (m_Resource == null)
    		m_Resource = getResourceBundle("mapping/MappingStrings");

    	return getIcon(ref, key, m_Resource);
    }

    public static String getString(String key)
    {
    	if (m_Resource == null)
    		m_Resource = getResourceBundle("mapping/MappingStrings");

    	return getString(key, m_Resource);
    }
}
