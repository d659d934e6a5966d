/*
 * Central lookup for the SAM client's localized text, mnemonics and icons. It is backed by one
 * lazily loaded global bundle with the basis SamStrings, plus helpers that read from any bundle.
 * Each accessor that reads the global bundle first calls loadGlobalResourceBundle, which builds
 * the bundle once through getResourceBundle and caches it in m_GlobalResource; m_SamClass is reset
 * on each such call and serves only as the anchor for class-relative resource lookups. Missing
 * keys are caught and traced, yielding an empty string, the '\0' char or a null icon instead of an
 * exception. getErrorString maps a return code to a message key and fills the code's number into
 * that message.
 */
package zaltevo.v0700api01.sam;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.JALReturnCode;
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
        // '\0' is the result whenever the key is missing or maps to an empty string, so callers
        // can test for it to mean "no mnemonic".
        char ResourceChar = '\0';
        String c = null;

        try
        {
            c = bundle.getString( key );
        }
        catch( MissingResourceException nrse )
        {
            // An empty string here makes the length check below fail, leaving the '\0' default in
            // place.
            c = "";
            Trace.println( 8,
                    "Resource#getMnemonic - Caught a missing resource exception for " + key );
        }

        // Only the first character counts: a value of "File" yields 'F' and the rest of the string
        // is ignored.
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
        // Holds a resource key, not display text. The switch always assigns it, falling back to
        // JAL_RETCODE_DEFAULT.
        String error = null;

        int ret = returnCode.getValue();

        // The code is passed as a String rather than an Integer so MessageFormat applies no number
        // grouping: 1057 appears as "1057", not "1,057". It is the only argument, so messages can
        // use just the {0} placeholder.
        Object [] args = { Integer.toString( ret ) };

        // ReturnCode constants, four literal values and JALReturnCode constants all share this one
        // switch. A JALReturnCode value equal to any other case value would be a duplicate label
        // and fail to compile.
        switch( ret )
        {
        // Even success maps to a message key, so callers can display any returned code in the same
        // way.
        case ReturnCode.RETCODE_OK:
            error = "JAL_RETCODE_OK";
            break;

        case ReturnCode.RETCODE_ERROR:
            error = "JAL_RETCODE_ERROR";
            break;

        case ReturnCode.RETCODE_BUSY:
            error = "JAL_RETCODE_BUSY";
            break;

        case ReturnCode.RETCODE_ILLEGAL_PARAM:
            error = "JAL_RETCODE_ILLEGAL_PARAM";
            break;

        case ReturnCode.RETCODE_NO_HEAP:
            error = "JAL_RETCODE_NO_HEAP";
            break;

        case ReturnCode.RETCODE_DRIVE_NOT_EXIST:
            error = "JAL_RETCODE_DRIVE_NOT_EXIST";
            break;

        case ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED:
            error = "JAL_RETCODE_DRIVE_NOT_UNASSIGNED";
            break;

        case ReturnCode.RETCODE_NO_SPARES_ASSIGNED:
            error = "JAL_RETCODE_NO_SPARES_ASSIGNED";
            break;

        case ReturnCode.RETCODE_SOME_SPARES_ASSIGNED:
            error = "JAL_RETCODE_SOME_SPARES_ASSIGNED";
            break;

        case ReturnCode.RETCODE_VOLUME_NOT_EXIST:
            error = "JAL_RETCODE_VOLUME_NOT_EXIST";
            break;

        case ReturnCode.RETCODE_VOLUME_RECONFIGURING:
            error = "JAL_RETCODE_VOLUME_RECONFIGURING";
            break;

        case ReturnCode.RETCODE_NOT_DUAL_ACTIVE:
            error = "JAL_RETCODE_NOT_DUAL_ACTIVE";
            break;

        case ReturnCode.RETCODE_TRY_ALTERNATE:
            error = "JAL_RETCODE_TRY_ALTERNATE";
            break;

        case ReturnCode.RETCODE_BACKGROUND:
            error = "JAL_RETCODE_BACKGROUND";
            break;

        case ReturnCode.RETCODE_NOT_IMPLEMENTED:
            error = "JAL_RETCODE_NOT_IMPLEMENTED";
            break;

        case ReturnCode.RETCODE_RESERVATION_CONFLICT:
            error = "JAL_RETCODE_RESERVATION_CONFLICT";
            break;

        case ReturnCode.RETCODE_VOLUME_DEAD:
            error = "JAL_RETCODE_VOLUME_DEAD";
            break;

        case ReturnCode.RETCODE_INTERNAL_ERROR:
            error = "JAL_RETCODE_INTERNAL_ERROR";
            break;

        case ReturnCode.RETCODE_INVALID_REQUEST:
            error = "JAL_RETCODE_INVALID_REQUEST";
            break;

        case ReturnCode.RETCODE_ICON_FAILURE:
            error = "JAL_RETCODE_ICON_FAILURE";
            break;

        case ReturnCode.RETCODE_VOLUME_FORMATTING:
            error = "JAL_RETCODE_VOLUME_FORMATTING";
            break;

        case ReturnCode.RETCODE_ALT_REMOVED:
            error = "JAL_RETCODE_ALT_REMOVED";
            break;

        case ReturnCode.RETCODE_CACHE_SYNC_FAILURE:
            error = "JAL_RETCODE_CACHE_SYNC_FAILURE";
            break;

        case ReturnCode.RETCODE_INVALID_FILE:
            error = "JAL_RETCODE_INVALID_FILE";
            break;

        case ReturnCode.RETCODE_RECONFIG_SMALL_DACSTORE:
            error = "JAL_RETCODE_RECONFIG_SMALL_DACSTORE";
            break;

        case ReturnCode.RETCODE_RECONFIG_FAILURE:
            error = "JAL_RETCODE_RECONFIG_FAILURE";
            break;

        case ReturnCode.RETCODE_NVRAM_ERROR:
            error = "JAL_RETCODE_NVRAM_ERROR";
            break;

        case ReturnCode.RETCODE_FLASH_ERROR:
            error = "JAL_RETCODE_FLASH_ERROR";
            break;

        case ReturnCode.RETCODE_AUTH_FAIL_PARAM:
            error = "JAL_RETCODE_AUTH_FAIL_PARAM";
            break;

        case ReturnCode.RETCODE_AUTH_FAIL_PASSWORD:
            error = "JAL_RETCODE_AUTH_FAIL_PASSWORD";
            break;

        case ReturnCode.RETCODE_MEM_PARITY_ERROR:
            error = "JAL_RETCODE_MEM_PARITY_ERROR";
            break;

        case ReturnCode.RETCODE_INVALID_CONTROLLERREF:
            error = "JAL_RETCODE_INVALID_CONTROLLERREF";
            break;

        case ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF:
            error = "JAL_RETCODE_INVALID_VOLUMEGROUPREF";
            break;

        case ReturnCode.RETCODE_INVALID_VOLUMEREF:
            error = "JAL_RETCODE_INVALID_VOLUMEREF";
            break;

        case ReturnCode.RETCODE_INVALID_DRIVEREF:
            error = "JAL_RETCODE_INVALID_DRIVEREF";
            break;

        case ReturnCode.RETCODE_INVALID_FREEEXTENTREF:
            error = "JAL_RETCODE_INVALID_FREEEXTENTREF";
            break;

        case ReturnCode.RETCODE_VOLUME_OFFLINE:
            error = "JAL_RETCODE_VOLUME_OFFLINE";
            break;

        case ReturnCode.RETCODE_VOLUME_NOT_OPTIMAL:
            error = "JAL_RETCODE_VOLUME_NOT_OPTIMAL";
            break;

        case ReturnCode.RETCODE_MODESENSE_ERROR:
            error = "JAL_RETCODE_MODESENSE_ERROR";
            break;

        case ReturnCode.RETCODE_INVALID_SEGMENTSIZE:
            error = "JAL_RETCODE_INVALID_SEGMENTSIZE";
            break;

        case ReturnCode.RETCODE_INVALID_CACHEBLKSIZE:
            error = "JAL_RETCODE_INVALID_CACHEBLKSIZE";
            break;

        case ReturnCode.RETCODE_INVALID_FLUSH_THRESHOLD:
            error = "JAL_RETCODE_INVALID_FLUSH_THRESHOLD";
            break;

        case ReturnCode.RETCODE_INVALID_FLUSH_AMOUNT:
            error = "JAL_RETCODE_INVALID_FLUSH_AMOUNT";
            break;

        case ReturnCode.RETCODE_INVALID_LABEL:
            error = "JAL_RETCODE_INVALID_LABEL";
            break;

        case ReturnCode.RETCODE_INVALID_CACHE_MODIFIER:
            error = "JAL_RETCODE_INVALID_CACHE_MODIFIER";
            break;

        case ReturnCode.RETCODE_INVALID_READAHEAD:
            error = "JAL_RETCODE_INVALID_READAHEAD";
            break;

        case ReturnCode.RETCODE_INVALID_RECONPRIORITY:
            error = "JAL_RETCODE_INVALID_RECONPRIORITY";
            break;

        case ReturnCode.RETCODE_INVALID_SCANPERIOD:
            error = "JAL_RETCODE_INVALID_SCANPERIOD";
            break;

        case ReturnCode.RETCODE_INVALID_TRAYPOS_LENGTH:
            error = "JAL_RETCODE_INVALID_TRAYPOS_LENGTH";
            break;

        case ReturnCode.RETCODE_INVALID_REGIONID:
            error = "JAL_RETCODE_INVALID_REGIONID";
            break;

        case ReturnCode.RETCODE_INVALID_FIBREID:
            error = "JAL_RETCODE_INVALID_FIBREID";
            break;

        case ReturnCode.RETCODE_INVALID_ENCRYPTION:
            error = "JAL_RETCODE_INVALID_ENCRYPTION";
            break;

        case ReturnCode.RETCODE_INVALID_RAIDLEVEL:
            error = "JAL_RETCODE_INVALID_RAIDLEVEL";
            break;

        case ReturnCode.RETCODE_INVALID_EXPANSION_LIST:
            error = "JAL_RETCODE_INVALID_EXPANSION_LIST";
            break;

        case ReturnCode.RETCODE_NO_SPARES_DEASSIGNED:
            error = "JAL_RETCODE_NO_SPARES_DEASSIGNED";
            break;

        case ReturnCode.RETCODE_SOME_SPARES_DEASSIGNED:
            error = "JAL_RETCODE_SOME_SPARES_DEASSIGNED";
            break;

        case ReturnCode.RETCODE_PART_DUP_ID:
            error = "JAL_RETCODE_PART_DUP_ID";
            break;
        case ReturnCode.RETCODE_PART_LABEL_INVALID:
            error = "JAL_RETCODE_PART_LABEL_INVALID";
            break;
        case ReturnCode.RETCODE_PART_NODE_NONEXISTENT:
            error = "JAL_RETCODE_PART_NODE_NONEXISTENT";
            break;
        case ReturnCode.RETCODE_PART_PORT_ID_INVALID:
            error = "JAL_RETCODE_PART_PORT_ID_INVALID";
            break;
        case ReturnCode.RETCODE_PART_VOLUME_NONEXISTENT:
            error = "JAL_RETCODE_PART_VOLUME_NONEXISTENT";
            break;
        case ReturnCode.RETCODE_PART_LUN_COLLISION:
            error = "JAL_RETCODE_PART_LUN_COLLISION";
            break;
        case ReturnCode.RETCODE_PART_VOL_MAPPING_EXISTS:
            error = "JAL_RETCODE_PART_VOL_MAPPING_EXISTS";
            break;
        case ReturnCode.RETCODE_PART_MAPPING_NONEXISTENT:
            error = "JAL_RETCODE_PART_MAPPING_NONEXISTENT";
            break;
        case ReturnCode.RETCODE_PART_NO_HOSTPORTS:
            error = "JAL_RETCODE_PART_NO_HOSTPORTS";
            break;
        case ReturnCode.RETCODE_IMAGE_TRANSFERRED:
            error = "JAL_RETCODE_IMAGE_TRANSFERRED";
            break;
        case ReturnCode.RETCODE_FILE_TOO_LARGE:
            error = "JAL_RETCODE_FILE_TOO_LARGE";
            break;
        case ReturnCode.RETCODE_INVALID_OFFSET:
            error = "JAL_RETCODE_INVALID_OFFSET";
            break;
        case ReturnCode.RETCODE_OVERRUN:
            error = "JAL_RETCODE_OVERRUN";
            break;
        case ReturnCode.RETCODE_INVALID_CHUNKSIZE:
            error = "JAL_RETCODE_INVALID_CHUNKSIZE";
            break;
        case ReturnCode.RETCODE_INVALID_TOTALSIZE:
            error = "JAL_RETCODE_INVALID_TOTALSIZE";
            break;
        case ReturnCode.RETCODE_DOWNLOAD_NOT_PERMITTED:
            error = "JAL_RETCODE_DOWNLOAD_NOT_PERMITTED";
            break;
        case ReturnCode.RETCODE_SPAWN_ERROR:
            error = "JAL_RETCODE_SPAWN_ERROR";
            break;
        case ReturnCode.RETCODE_VOLTRANSFER_ERROR:
            error = "JAL_RETCODE_VOLTRANSFER_ERROR";
            break;
        case ReturnCode.RETCODE_INVALID_DLSTATE:
            error = "JAL_RETCODE_INVALID_DLSTATE";
            break;
        case ReturnCode.RETCODE_CACHECONFIG_ERROR:
            error = "JAL_RETCODE_CACHECONFIG_ERROR";
            break;
        case ReturnCode.RETCODE_DOWNLOAD_IN_PROGRESS:
            error = "JAL_RETCODE_DOWNLOAD_IN_PROGRESS";
            break;
        case ReturnCode.RETCODE_DRIVE_NOT_OPTIMAL:
            error = "JAL_RETCODE_DRIVE_NOT_OPTIMAL";
            break;

        case ReturnCode.RETCODE_DRIVE_REMOVED:
            error = "JAL_RETCODE_DRIVE_REMOVED";
            break;

        case ReturnCode.RETCODE_DUPLICATE_DRIVES:
            error = "JAL_RETCODE_DUPLICATE_DRIVES";
            break;

        case ReturnCode.RETCODE_NUMDRIVES_ADDITIONAL:
            error = "JAL_RETCODE_NUMDRIVES_ADDITIONAL";
            break;

        case ReturnCode.RETCODE_NUMDRIVES_GROUP:
            error = "JAL_RETCODE_NUMDRIVES_GROUP";
            break;

        case ReturnCode.RETCODE_DRIVE_TOO_SMALL:
            error = "JAL_RETCODE_DRIVE_TOO_SMALL";
            break;

        case ReturnCode.RETCODE_CAPACITY_CONSTRAINED:
            error = "JAL_RETCODE_CAPACITY_CONSTRAINED";
            break;

        case ReturnCode.RETCODE_MAX_VOLUMES_EXCEEDED:
            error = "JAL_RETCODE_MAX_VOLUMES_EXCEEDED";
            break;

        case ReturnCode.RETCODE_PART_IS_UTM_LUN:
            error = "JAL_RETCODE_PART_IS_UTM_LUN";
            break;

        case ReturnCode.RETCODE_SOME_SPARES_TOO_SMALL:
            error = "JAL_RETCODE_SOME_SPARES_TOO_SMALL";
            break;

        case ReturnCode.RETCODE_SPARES_SMALL_UNASSIGNED:
            error = "JAL_RETCODE_SPARES_SMALL_UNASSIGNED";
            break;

        case ReturnCode.RETCODE_TOO_MANY_PARTITIONS:
            error = "JAL_RETCODE_RETCODE_TOO_MANY_PARTITIONS";
            break;

        case ReturnCode.RETCODE_PARITY_SCAN_IN_PROGRESS:
            error = "JAL_RETCODE_PARITY_SCAN_IN_PROGRESS";
            break;

        // Codes 91 to 94 are matched by their literal values rather than by named constants. Each
        // maps to a key in the SAFE family.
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

        case ReturnCode.RETCODE_UTM_CONFLICT:
            error = "JAL_RETCODE_UTM_CONFLICT";
            break;

        // Codes defined on JALReturnCode use the same JAL_RETCODE_ key prefix as the ReturnCode
        // cases above.
        case JALReturnCode.RETCODE_SYMBOL_SERVER_UNREACHABLE:
            error = "JAL_RETCODE_SYMBOL_SERVER_UNREACHABLE";
            break;

        case JALReturnCode.RETCODE_INVALID_REFERENCE:
            error = "JAL_RETCODE_INVALID_REFERENCE";
            break;

        case JALReturnCode.RETCODE_ENCRYPTION_ALGORITHM_ERROR:
            error = "JAL_RETCODE_ENCRYPTION_ALGORITHM_ERROR";
            break;
        
        case JALReturnCode.RETCODE_MANAGEMENT_CLASS_MISMATCH:
        	error = "JAL_RETCODE_MANAGEMENT_CLASS_MISMATCH";
        	break;

        case JALReturnCode.RETCODE_CLOCKS_OUT_OF_SYNC:
            error = "JAL_RETCODE_CLOCKS_OUT_OF_SYNC";
            break;

        case JALReturnCode.RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1:
            error = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1";
            break;

        case JALReturnCode.RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2:
            error = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2";
            break;

        case JALReturnCode.RETCODE_CNTLR_A_UNREACHABLE:
            error = "JAL_RETCODE_CNTLR_A_UNREACHABLE";
            break;

        case JALReturnCode.RETCODE_CNTLR_B_UNREACHABLE:
            error = "JAL_RETCODE_CNTLR_B_UNREACHABLE";
            break;

        case JALReturnCode.RETCODE_MGMT_PATH_NOT_PROVIDED:
            error = "JAL_RETCODE_MGMT_PATH_NOT_PROVIDED";
            break;

        case JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_A:
            error = "JAL_RETCODE_NO_PATH_TO_CNTLR_A";
            break;

        case JALReturnCode.RETCODE_NO_PATH_TO_CNTLR_B:
            error = "JAL_RETCODE_NO_PATH_TO_CNTLR_B";
            break;

        case JALReturnCode.RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR1:
            error = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL1";
            break;

        case JALReturnCode.RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTLR2:
            error = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL2";
            break;

        case JALReturnCode.RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE:
            error = "JAL_RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE";
            break;

        case JALReturnCode.RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE:
            error = "JAL_RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE";
            break;

        case JALReturnCode.RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A:
            error = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A";
            break;

        case JALReturnCode.RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B:
            error = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B";
            break;

        default:
            // Unrecognized codes still produce a message. The default key's text receives the
            // numeric code as its argument, so code 999 fills {0} with "999".
            error = "JAL_RETCODE_DEFAULT";
        }

        // getGlobalString yields an empty string for a key missing from the bundle, and formatting
        // that gives an empty result. Single quotes in the bundle text act as MessageFormat escape
        // characters, so a literal apostrophe there must be doubled.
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
        // Loading first guarantees m_GlobalResource is initialized before getChar reads from it.
        // Every global accessor takes this same first step.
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
        // Stays null when the key is missing, its value is empty, or the path names no existing
        // resource.
        Icon icon = null;

        loadGlobalResourceBundle();

        // The bundle value here is a resource path, not display text. A missing key gives an empty
        // string, which skips the lookup below.
        String path = getString( key, m_GlobalResource );

        if( path.length() > 0 )
        {
            // m_SamClass was set by the load call above, so it is non-null here. Class.getResource
            // resolves a relative path inside this class's package, and a path starting with '/'
            // from the classpath root.
            URL url = m_SamClass.getClass().getResource( path );

            if( url == null )
            {
                Trace.println( 8, "Call to getGlobalIcon() returned a null URL for" + key );
            }
            else
            {
                // The image is created from the URL found above; a path that resolves to nothing
                // has already left the icon null.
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

        // The path is read from the global bundle as in getGlobalIcon, but it is resolved against
        // the caller's class instead of this one.
        loadGlobalResourceBundle();

        String path = getString( key, m_GlobalResource );

        if( path.length() > 0 )
        {
            // A relative path resolves in clazz's package, so the same key can point at different
            // image files for callers in different packages.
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

        // No global load happens here: the caller supplies the bundle, and both the key lookup and
        // the empty-path rule apply to that bundle.
        String path = getString( key, bundle );

        if( path.length() > 0 )
        {
            // The path is resolved against the caller's class, as in the two-argument overload.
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

        // Any of these parts may be empty; only non-empty parts are appended below.
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        String curBasis = basis;
        String curLocale = null;
        String rbName = null;

        // Created here so the class-relative probe below has an anchor even when this method is
        // called directly, outside loadGlobalResourceBundle.
        m_SamClass = new SamResource();

        // Builds the most specific name first: basis "SamStrings" with locale en_US gives
        // "SamStrings_en_US". A country is appended only after a language, and a variant only
        // after a country; with no language, the bare basis is probed.
        if( language.length() > 0 )
        {
            curLocale = "_" + language;
            curBasis += curLocale;

            if( country.length() > 0 )
            {
                curLocale = "_" + country;
                curBasis += curLocale;

                if( variant.length() > 0 )
                {
                    curLocale = "_" + variant;
                    curBasis += curLocale;
                }
            }
        }

        // Probes for a compiled bundle class and drops one underscore suffix per pass:
        // SamStrings_en_US.class, then SamStrings_en.class, then SamStrings.class. Only class
        // files are checked, so a locale-specific name is chosen only when its class exists.
        while( true )
        {
            rbName = curBasis + ".class";

            Trace.println( 8, "getResourceBundle: Trying to find resource file " + rbName );

            // A relative name is looked up in this class's package, the same package that is
            // prefixed to the bundle name further down.
            if( m_SamClass.getClass().getResource( rbName ) != null )
            {
                // The file exists so we will load it
                Trace.println( 8, "getResourceBundle: Found resource file " + rbName + ". Getting resource bundle." );
                break;
            }
            Trace.println( 8, "getResourceBundle: Resource file " + rbName + " was not found" );

            // The file does not exist so lets chop a piece off and use that filename
            int endBase = rbName.lastIndexOf( "_" );

            // Once no underscore is left, rbName is the bare basis plus ".class". The search stops
            // there and that name is loaded, whether or not its class was found.
            if( endBase == -1 || rbName.compareTo( basis ) == 0 )
            {
                // We cannot find an underscore in the name or we are comparing to the basic file so
                // lets load that one.
                Trace.println( 8, "getResourceBundle: Unable to find any locale specific "
                        + "resource files. Loading the default." );
                break;
            }
            // Cutting at the last underscore also drops the ".class" suffix, which is re-added at
            // the top of the loop. For example, "SamStrings_en_US.class" becomes "SamStrings_en".
            curBasis = rbName.substring( 0, endBase );
        }

        // Stripping the extension turns the probed file name back into a bundle base name.
        int extLoc = rbName.lastIndexOf( ".class" );

        if( extLoc != -1 )
        {
            rbName = rbName.substring( 0, extLoc );
        }

        String path = "zaltevo.v0700api01.sam.";

        // The bundle is named by its fully qualified name in this package, matching where the
        // probe looked.
        rbName = path + rbName;

        Trace.println( 8, "getResourceBundle: Loading resource bundle " + rbName );

        try
        {
            // The locale suffix is already part of the name, so the root locale is passed to keep
            // getBundle from appending another one.
            bundle = ResourceBundle.getBundle( rbName, new Locale( "" , "", "" ) );
        }
        catch( MissingResourceException nrse )
        {
            // A bundle that cannot be loaded is reported as null rather than thrown, so callers
            // must check the result.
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
        // Reads the cached bundle directly instead of delegating to getString(key, bundle). The
        // missing-key rule is the same: an empty string is returned and the miss is traced.
        loadGlobalResourceBundle();

        String resourceString = null;

        try
        {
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
            // Callers such as the icon methods call length() on the result, so it is never null: a
            // missing key becomes "".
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
        // The bundle loads once and later calls reuse it. If a load left it null, the next call
        // tries again.
        if( m_GlobalResource == null )
        {
            // The basis resolves to a class in this package, such as SamStrings_en under an
            // English default locale when that class exists.
            m_GlobalResource = SamResource.getResourceBundle( "SamStrings" );
        }

        // m_SamClass is replaced on every call, not just the first, so it is set before
        // getGlobalIcon resolves a path against it.
        m_SamClass = new SamResource();
    }
}
