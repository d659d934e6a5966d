/*
 * Looks up characters, icons and strings in the controller download string bundle. Whichever of
 * the three getters runs first loads that bundle through SamResource, and later calls reuse it.
 * Each getter then passes the key and the bundle to the matching SamResource method.
 */
package zaltevo.v0700api01.sam.controllerdownload;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Resource adds the controller download string bundle to
 * SamResource.
 */
class Resource extends zaltevo.v0700api01.sam.SamResource {
    protected Resource() {
    }

    /**
     * Shared by all three getters and null until the first lookup loads it.
     */
    private static ResourceBundle m_Resource;


    public static char getChar( String key ) {
        if ( m_Resource == null ) {
            m_Resource = SamResource.getResourceBundle( "controllerdownload/CDMStrings" );
        }

        return SamResource.getChar( key, m_Resource );
    }

    public static Icon getIcon( Class loader, String key ) {
        if ( m_Resource == null ) {
            m_Resource = SamResource.getResourceBundle( "controllerdownload/CDMStrings" );
        }

        return SamResource.getIcon( loader, key, m_Resource );
    }

    public static String getString( String key ) {
        if ( m_Resource == null ) {
            m_Resource = SamResource.getResourceBundle( "controllerdownload/CDMStrings" );
        }
        return SamResource.getString( key, m_Resource );
    }
}
