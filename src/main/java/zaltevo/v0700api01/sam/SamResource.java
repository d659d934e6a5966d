package zaltevo.v0700api01.sam;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.ReturnCode;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * 
 * The SAM client consists of text strings, error messages, resource strings.
 * This class provides a central location for acquiring the text strings that is invoked by other
 * areas of the SAM client.
 * 
 */
public class SamResource
{
    /**
     * The global resource bundle.
     */
    private static ResourceBundle m_GlobalResource;

    /**
     * Instance used to locate resources relative to this class.
     */
    private static SamResource m_SamClass;

    /**
     * The basic internal constructor method.
     */
    protected SamResource()
    {
    }

    /**
     * Obtain the mnemonic from the specified key in the specified resource bundle. For symbols, only
     * the first character of the string returned from a getString call will be used and returned..
     * 
     * @param key
     *                The key associated with the localized char to return
     * @param bundle
     *                The resource bundle where the char resides
     */
    public static char getChar( String key, ResourceBundle bundle )
    {
        // '\0' is returned when the key is missing or its value is empty, so callers must treat
        // '\0' as no mnemonic.
        char ResourceChar = '\0';
        String c = null;

        try
        {
            c = bundle.getString( key );
        }
        catch( MissingResourceException nrse )
        {
            // A missing key is logged and then handled like an empty value instead of being
            // propagated.
            c = "";
            Trace.println( 8,
                    "Resource#getMnemonic - Caught a missing resource exception for " + key );
        }

        if( c != null && c.length() > 0 )
        {
            ResourceChar = c.charAt( 0 );
        }

        return ResourceChar;
    }

    /**
     * Decode a ReturnCode from symbol into its corresponding description id. Uses the switch
     * statement to check for all symbol return codes and return the appropriate text description.
     * 
     * If the codes are changed or updated - Then this switch statement must be updated to correctly
     * handle the return codes.
     * 
     * @param returnCode
     *                The return code to get a descriptive error string.
     */
    public static String getErrorString( ReturnCode returnCode )
    {
        String error = null;

        int ret = returnCode.getValue();

        // The code is passed as a String so MessageFormat inserts it verbatim. An Integer argument
        // would be number-formatted, e.g. 1000 as "1,000" in an English locale. Every message can
        // refer to it as {0}.
        Object [] args = { Integer.toString( ret ) };

        // Codes with no case, such as 0, 95 to 98, 1014 and anything above 1018, get
        // JAL_RETCODE_DEFAULT. Its text can still show the number through {0}.
        switch( ret )
        {
        case 1:
            error = "JAL_RETCODE_OK";
            break;

        case 2:
            error = "JAL_RETCODE_ERROR";
            break;

        case 3:
            error = "JAL_RETCODE_BUSY";
            break;

        case 4:
            error = "JAL_RETCODE_ILLEGAL_PARAM";
            break;

        case 5:
            error = "JAL_RETCODE_NO_HEAP";
            break;

        case 6:
            error = "JAL_RETCODE_DRIVE_NOT_EXIST";
            break;

        case 7:
            error = "JAL_RETCODE_DRIVE_NOT_UNASSIGNED";
            break;

        case 8:
            error = "JAL_RETCODE_NO_SPARES_ASSIGNED";
            break;

        case 9:
            error = "JAL_RETCODE_SOME_SPARES_ASSIGNED";
            break;

        case 10:
            error = "JAL_RETCODE_VOLUME_NOT_EXIST";
            break;

        case 11:
            error = "JAL_RETCODE_VOLUME_RECONFIGURING";
            break;

        case 12:
            error = "JAL_RETCODE_NOT_DUAL_ACTIVE";
            break;

        case 13:
            error = "JAL_RETCODE_TRY_ALTERNATE";
            break;

        case 14:
            error = "JAL_RETCODE_BACKGROUND";
            break;

        case 15:
            error = "JAL_RETCODE_NOT_IMPLEMENTED";
            break;

        case 16:
            error = "JAL_RETCODE_RESERVATION_CONFLICT";
            break;

        case 17:
            error = "JAL_RETCODE_VOLUME_DEAD";
            break;

        case 18:
            error = "JAL_RETCODE_INTERNAL_ERROR";
            break;

        case 19:
            error = "JAL_RETCODE_INVALID_REQUEST";
            break;

        case 20:
            error = "JAL_RETCODE_ICON_FAILURE";
            break;

        case 21:
            error = "JAL_RETCODE_VOLUME_FORMATTING";
            break;

        case 22:
            error = "JAL_RETCODE_ALT_REMOVED";
            break;

        case 23:
            error = "JAL_RETCODE_CACHE_SYNC_FAILURE";
            break;

        case 24:
            error = "JAL_RETCODE_INVALID_FILE";
            break;

        case 25:
            error = "JAL_RETCODE_RECONFIG_SMALL_DACSTORE";
            break;

        case 26:
            error = "JAL_RETCODE_RECONFIG_FAILURE";
            break;

        case 27:
            error = "JAL_RETCODE_NVRAM_ERROR";
            break;

        case 28:
            error = "JAL_RETCODE_FLASH_ERROR";
            break;

        case 29:
            error = "JAL_RETCODE_AUTH_FAIL_PARAM";
            break;

        case 30:
            error = "JAL_RETCODE_AUTH_FAIL_PASSWORD";
            break;

        case 31:
            error = "JAL_RETCODE_MEM_PARITY_ERROR";
            break;

        case 32:
            error = "JAL_RETCODE_INVALID_CONTROLLERREF";
            break;

        case 33:
            error = "JAL_RETCODE_INVALID_VOLUMEGROUPREF";
            break;

        case 34:
            error = "JAL_RETCODE_INVALID_VOLUMEREF";
            break;

        case 35:
            error = "JAL_RETCODE_INVALID_DRIVEREF";
            break;

        case 36:
            error = "JAL_RETCODE_INVALID_FREEEXTENTREF";
            break;

        case 37:
            error = "JAL_RETCODE_VOLUME_OFFLINE";
            break;

        case 38:
            error = "JAL_RETCODE_VOLUME_NOT_OPTIMAL";
            break;

        case 39:
            error = "JAL_RETCODE_MODESENSE_ERROR";
            break;

        case 40:
            error = "JAL_RETCODE_INVALID_SEGMENTSIZE";
            break;

        case 41:
            error = "JAL_RETCODE_INVALID_CACHEBLKSIZE";
            break;

        case 42:
            error = "JAL_RETCODE_INVALID_FLUSH_THRESHOLD";
            break;

        case 43:
            error = "JAL_RETCODE_INVALID_FLUSH_AMOUNT";
            break;

        case 44:
            error = "JAL_RETCODE_INVALID_LABEL";
            break;

        case 45:
            error = "JAL_RETCODE_INVALID_CACHE_MODIFIER";
            break;

        case 46:
            error = "JAL_RETCODE_INVALID_READAHEAD";
            break;

        case 47:
            error = "JAL_RETCODE_INVALID_RECONPRIORITY";
            break;

        case 48:
            error = "JAL_RETCODE_INVALID_SCANPERIOD";
            break;

        case 49:
            error = "JAL_RETCODE_INVALID_TRAYPOS_LENGTH";
            break;

        case 50:
            error = "JAL_RETCODE_INVALID_REGIONID";
            break;

        case 51:
            error = "JAL_RETCODE_INVALID_FIBREID";
            break;

        case 52:
            error = "JAL_RETCODE_INVALID_ENCRYPTION";
            break;

        case 53:
            error = "JAL_RETCODE_INVALID_RAIDLEVEL";
            break;

        case 54:
            error = "JAL_RETCODE_INVALID_EXPANSION_LIST";
            break;

        case 55:
            error = "JAL_RETCODE_NO_SPARES_DEASSIGNED";
            break;

        case 56:
            error = "JAL_RETCODE_SOME_SPARES_DEASSIGNED";
            break;

        case 57:
            error = "JAL_RETCODE_PART_DUP_ID";
            break;
        case 58:
            error = "JAL_RETCODE_PART_LABEL_INVALID";
            break;
        case 59:
            error = "JAL_RETCODE_PART_NODE_NONEXISTENT";
            break;
        case 60:
            error = "JAL_RETCODE_PART_PORT_ID_INVALID";
            break;
        case 61:
            error = "JAL_RETCODE_PART_VOLUME_NONEXISTENT";
            break;
        case 62:
            error = "JAL_RETCODE_PART_LUN_COLLISION";
            break;
        case 63:
            error = "JAL_RETCODE_PART_VOL_MAPPING_EXISTS";
            break;
        case 64:
            error = "JAL_RETCODE_PART_MAPPING_NONEXISTENT";
            break;
        case 65:
            error = "JAL_RETCODE_PART_NO_HOSTPORTS";
            break;
        case 66:
            error = "JAL_RETCODE_IMAGE_TRANSFERRED";
            break;
        case 67:
            error = "JAL_RETCODE_FILE_TOO_LARGE";
            break;
        case 68:
            error = "JAL_RETCODE_INVALID_OFFSET";
            break;
        case 69:
            error = "JAL_RETCODE_OVERRUN";
            break;
        case 70:
            error = "JAL_RETCODE_INVALID_CHUNKSIZE";
            break;
        case 71:
            error = "JAL_RETCODE_INVALID_TOTALSIZE";
            break;
        case 72:
            error = "JAL_RETCODE_DOWNLOAD_NOT_PERMITTED";
            break;
        case 73:
            error = "JAL_RETCODE_SPAWN_ERROR";
            break;
        case 74:
            error = "JAL_RETCODE_VOLTRANSFER_ERROR";
            break;
        case 75:
            error = "JAL_RETCODE_INVALID_DLSTATE";
            break;
        case 76:
            error = "JAL_RETCODE_CACHECONFIG_ERROR";
            break;
        case 77:
            error = "JAL_RETCODE_DOWNLOAD_IN_PROGRESS";
            break;
        case 78:
            error = "JAL_RETCODE_DRIVE_NOT_OPTIMAL";
            break;

        case 79:
            error = "JAL_RETCODE_DRIVE_REMOVED";
            break;

        case 80:
            error = "JAL_RETCODE_DUPLICATE_DRIVES";
            break;

        case 81:
            error = "JAL_RETCODE_NUMDRIVES_ADDITIONAL";
            break;

        case 82:
            error = "JAL_RETCODE_NUMDRIVES_GROUP";
            break;

        case 83:
            error = "JAL_RETCODE_DRIVE_TOO_SMALL";
            break;

        case 84:
            error = "JAL_RETCODE_CAPACITY_CONSTRAINED";
            break;

        case 85:
            error = "JAL_RETCODE_MAX_VOLUMES_EXCEEDED";
            break;

        case 86:
            error = "JAL_RETCODE_PART_IS_UTM_LUN";
            break;

        case 87:
            error = "JAL_RETCODE_SOME_SPARES_TOO_SMALL";
            break;

        case 88:
            error = "JAL_RETCODE_SPARES_SMALL_UNASSIGNED";
            break;

        case 89:
            error = "JAL_RETCODE_RETCODE_TOO_MANY_PARTITIONS";
            break;

        case 90:
            error = "JAL_RETCODE_PARITY_SCAN_IN_PROGRESS";
            break;

        case 91:
            error = "JAL_RETCODE_INVALID_SAFE_ID";
            break;

        case 92:
            error = "JAL_RETCODE_INVALID_SAFE_KEY";
            break;

        case 93:
            error = "JAL_RETCODE_INVALID_SAFE_CAPABILITY";
            break;

        case 94:
            error = "JAL_RETCODE_INVALID_SAFE_VERSION";
            break;

        case 99:
            error = "JAL_RETCODE_UTM_CONFLICT";
            break;

        case 1000:
            error = "JAL_RETCODE_SYMBOL_SERVER_UNREACHABLE";
            break;

        case 1001:
            error = "JAL_RETCODE_INVALID_REFERENCE";
            break;

        case 1002:
            error = "JAL_RETCODE_ENCRYPTION_ALGORITHM_ERROR";
            break;
        
        case 1003:
        	error = "JAL_RETCODE_MANAGEMENT_CLASS_MISMATCH";
        	break;

        case 1004:
            error = "JAL_RETCODE_CLOCKS_OUT_OF_SYNC";
            break;

        case 1005:
            error = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1";
            break;

        case 1006:
            error = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2";
            break;

        case 1007:
            error = "JAL_RETCODE_CNTLR_A_UNREACHABLE";
            break;

        case 1008:
            error = "JAL_RETCODE_CNTLR_B_UNREACHABLE";
            break;

        case 1009:
            error = "JAL_RETCODE_MGMT_PATH_NOT_PROVIDED";
            break;

        case 1010:
            error = "JAL_RETCODE_NO_PATH_TO_CNTLR_A";
            break;

        case 1011:
            error = "JAL_RETCODE_NO_PATH_TO_CNTLR_B";
            break;

        case 1012:
            error = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL1";
            break;

        case 1013:
            error = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL2";
            break;

        case 1015:
            error = "JAL_RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE";
            break;

        case 1016:
            error = "JAL_RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE";
            break;

        case 1017:
            error = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A";
            break;

        case 1018:
            error = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B";
            break;

        default:
            error = "JAL_RETCODE_DEFAULT";
        }

        // The resource text is a MessageFormat pattern, so a literal apostrophe must be written as
        // two. A missing key formats to an empty string.
        return MessageFormat.format( getGlobalString( error ), args );
    }

    /**
     * Get a mnemonic char from the resource bundle. Uses the class accessor getChar with the class
     * resource bundle.
     * 
     * @param key
     *                The key mapped to the mnemonic char
     */
    public static char getGlobalChar( String key )
    {
        // Loading first makes sure the global bundle is requested before getChar reads it.
        loadGlobalResourceBundle();
        return getChar( key, m_GlobalResource );
    }

    /**
     * Get a icon from the global resource bundle.
     * 
     * @param key
     *                The key mapped to the path
     */
    public static Icon getGlobalIcon( String key )
    {
        Icon icon = null;

        // This must come before the getResource call below. It sets m_SamClass, which is otherwise
        // null until some bundle has been requested.
        loadGlobalResourceBundle();

        String path = getString( key, m_GlobalResource );

        // An empty path means the key was missing or blank, and null is returned without a
        // separate trace.
        if( path.length() > 0 )
        {
            // The path is resolved relative to this class's package unless it starts with "/".
            URL url = m_SamClass.getClass().getResource( path );

            if( url == null )
            {
                Trace.println( 8, "Call to getGlobalIcon() returned a null URL for" + key );
            }
            else
            {
                icon = new ImageIcon( url );
            }
        }

        return icon;
    }

    /**
     * Get a string from the global resource bundle. Uses the class accessor getString with the
     * global string file.
     * 
     * @param key
     *                The key mapped to the string.
     */
    public static String getGlobalString( String key )
    {
        loadGlobalResourceBundle();
        return getString( key, m_GlobalResource );
    }

    /**
     * Get the path from the specified key in the global resource bundle and return the
     * ImageIcon for the image.
     * 
     * @param key
     *                The key associated with the path to the image.
     */
    public static Icon getIcon( Class clazz, String key )
    {
        Icon icon = null;

        loadGlobalResourceBundle();

        String path = getString( key, m_GlobalResource );

        if( path.length() > 0 )
        {
            // The path comes from the global bundle but is resolved relative to clazz, so callers
            // in other packages can keep images beside their own classes.
            URL url = clazz.getResource( path );

            if( url == null )
            {
                Trace.println( 8, "Call to getIcon() returned a null URL for" + key );
            }
            else
            {
                icon = new ImageIcon( url );
            }
        }

        return icon;
    }

    /**
     * Get the path from the specified key in the specified resource bundle and return the
     * ImageIcon for the image.
     * 
     * @param key
     *                The key associated with the path to the image.
     * @param bundle
     *                The resource bundle to get the path from.
     */
    public static Icon getIcon( Class clazz, String key, ResourceBundle bundle )
    {
        Icon icon = null;

        // The global bundle is not loaded here, and bundle must be non-null.
        String path = getString( key, bundle );

        if( path.length() > 0 )
        {
            URL url = clazz.getResource( path );

            if( url == null )
            {
                Trace.println( 8, "Call to getIcon() returned a null URL for" + key );
            }
            else
            {
                icon = new ImageIcon( url );
            }
        }

        return icon;
    }

    /**
     * Get a resource bundle using the specified basis and the default locale.
     * 
     * @param basis
     *                basis string that specifies the name and location of the resource bundle.
     */
    public static ResourceBundle getResourceBundle( String basis )
    {
        ResourceBundle bundle = null;

        // Current default locale information
        Locale locale = Locale.getDefault();

        String language = locale.getLanguage();
        String country = locale.getCountry();
        String vendor = locale.getVariant();

        String curBasis = basis;
        String curLocale = null;
        String rbName = null;

        m_SamClass = new SamResource();

        // This builds basis_language_country_variant, adding each part only if the previous one is
        // present. With basis "SamStrings" and locale en_US the result is "SamStrings_en_US". With
        // only "de" it is "SamStrings_de".
        if( language.length() > 0 )
        {
            curLocale = "_" + language;
            curBasis += curLocale;

            if( country.length() > 0 )
            {
                curLocale = "_" + country;
                curBasis += curLocale;

                if( vendor.length() > 0 )
                {
                    curLocale = "_" + vendor;
                    curBasis += curLocale;
                }
            }
        }

        // The loop walks from the most to the least specific name, dropping the last "_" segment
        // each time. For example it tries SamStrings_en_US.class, then SamStrings_en.class, then
        // SamStrings.class. Only class-based bundles are detected this way.
        while( true )
        {
            rbName = curBasis + ".class";

            Trace.println( 8, "getResourceBundle: Trying to find resource file " + rbName );

            // The check is relative to SamResource, so the bundle classes must sit in this class's
            // package.
            if( m_SamClass.getClass().getResource( rbName ) != null )
            {
                // The file exists so we will load it
                Trace.println( 8, "getResourceBundle: Found resource file " + rbName + ". Getting resource bundle." );
                break;
            }
            Trace.println( 8, "getResourceBundle: Resource file " + rbName + " was not found" );

            // The file does not exist so lets chop a piece off and use that filename
            int endBase = rbName.lastIndexOf( "_" );

            // For a basis without an underscore, the loop ends once no "_" remains and falls back
            // to the plain basis name.
            if( endBase == -1 || rbName.compareTo( basis ) == 0 )
            {
                // We cannot find an underscore in the name or we are comparing to the basic file so
                // lets load that one.
                Trace.println( 8, "getResourceBundle: Unable to find any locale specific "
                        + "resource files. Loading the default." );
                break;
            }
            curBasis = rbName.substring( 0, endBase );
        }

        // Stripping ".class" turns the file name back into a bundle base name.
        int extLoc = rbName.lastIndexOf( ".class" );

        if( extLoc != -1 )
        {
            rbName = rbName.substring( 0, extLoc );
        }

        // This must match the package used in the existence check above, or getBundle looks
        // somewhere other than where the file was found.
        String path = "zaltevo.v0700api01.sam.";

        rbName = path + rbName;

        Trace.println( 8, "getResourceBundle: Loading resource bundle " + rbName );

        try
        {
            // The locale suffix is already part of rbName. The empty locale makes getBundle try
            // rbName as given instead of appending the default locale's suffix to it.
            bundle = ResourceBundle.getBundle( rbName, new Locale( "" , "", "" ) );
        }
        catch( MissingResourceException nfe )
        {
            // Callers get null when even the chosen name cannot be loaded.
            bundle = null;
            Trace.println( 8, "getResourceBundle: Unable to load resource file " + rbName );
        }

        return bundle;
    }

    /**
     * Get a string from the global resource bundle.
     * 
     * @param key
     *                The key mapped to the string.
     */
    public static String getString( String key )
    {
        loadGlobalResourceBundle();

        String resourceString = null;

        try
        {
            // A missing key gives "" instead of an exception, the same as getString(key, bundle).
            resourceString = m_GlobalResource.getString( key );
        }
        catch( MissingResourceException nrse )
        {
            resourceString = "";
            Trace.println( 8,
                    "Resource#getString - Caught a missing resource exception for " + key );
        }

        return resourceString;
    }

    /**
     * Get a string from the specified resource bundle.
     * 
     * @param key
     *                The key mapped to the string.
     */
    public static String getString( String key, ResourceBundle bundle )
    {
        String s = null;

        try
        {
            // Missing keys give "", so callers can test length() instead of catching.
            s = bundle.getString( key );
        }
        catch( MissingResourceException nrse )
        {
            s = "";
            Trace.println( 8,
                    "SamResource#getString - Caught a missing resource exception for " + key );
        }

        return s;
    }

    /**
     * Load the global resource bundle if necessary.
     */
    private static void loadGlobalResourceBundle()
    {
        // The bundle is loaded once and kept. A null result leaves the field null, so the search
        // is repeated on the next call.
        if( m_GlobalResource == null )
        {
            m_GlobalResource = SamResource.getResourceBundle( "SamStrings" );
        }

        // This is recreated on every call, so m_SamClass is non-null for getGlobalIcon even when
        // the bundle was already loaded.
        m_SamClass = new SamResource();
    }
}
