package zaltevo.v0700api01.sam.recoveryguru;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * A simple implementation of the resource mechanism for <CODE>recoveryguru</CODE> specific strings,
 * characters, and icons.
 */
class RecGuruResource extends SamResource
{
	/** Holds a reference to the String resource bundle */
	private static ResourceBundle	m_Resource;





	/**
	 * The constructor for <code>RecGuruResource</code> just calls the
	 * super constructor.
	 */
	protected RecGuruResource()
	{
		super();
	}	/* RecGuruResource() */

	/**
	 * Retrieve the character with the key <CODE>s</CODE> from the <CODE>ResourceBundle</CODE>.
	 * @param s The key for the character to retrieve
	 * @return The character from the <CODE>ResourceBundle</CODE>
	 */
	public static char getChar( String s )
	{
		// The bundle is loaded on the first call to any of the three getters and then shared by
		// all of them, since the field is static. The path "recoveryguru/RecGuruStrings" is
		// resolved by SamResource.getResourceBundle.
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("recoveryguru/RecGuruStrings");
		}	/* if resource bundle not loaded */

		return SamResource.getChar(s, m_Resource);
	}	/* getChar( String ) */

	/**
	 * Get the icon for <code>key</code> from <code>baseclass</code>.
	 * @param baseclass The name of the base class for this resource
	 * @param key The key for the corresponding <code>Icon</code>
	 * @return The corresponding icon
	 */
	public static Icon getIcon( Class baseclass, String key )
	{
		// Same lazy load as getChar, so icons can be fetched before any string.
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("recoveryguru/RecGuruStrings");
		}	/* if resource bundle not loaded */
		return SamResource.getIcon(baseclass, key, m_Resource);
	}	/* getIcon( Class, String ) */

	/**
	 * Retrieve the <CODE>String</CODE> with the key <CODE>s</CODE> from the <CODE>ResourceBundle</CODE>.
	 * @param s The key for the string to retrieve
	 * @return The string from the <CODE>ResourceBundle</CODE>
	 */
	public static String getString( String s )
	{
		// Same lazy load as getChar. Every string lookup in RecGuruJFrame goes through here.
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("recoveryguru/RecGuruStrings");
		}	/* if resource bundle not loaded */

		return SamResource.getString(s, m_Resource);
	}	/* getString( String ) */
}	/* RecGuruResource */
