package zaltevo.v0700api01.sam.saveconfig;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

/**
 * A simple implementation of the resource mechanism for <CODE>saveconfig</CODE> specific strings.
 */
class Resource extends SamResource
{
	/** Holds a reference to the String resource bundle */
	private static ResourceBundle	m_Resource;

	protected Resource()
	{
		super();
	}

	/**
	 * Retrieve the <CODE>String</CODE> with the key <CODE>s</CODE> from the <CODE>ResourceBundle</CODE>.
	 * @param s The key for the string to retrieve
	 * @return The string from the <CODE>ResourceBundle</CODE>
	 */
	public static String getString( String s )
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("saveconfig/SaveConfigStrings");
		}	/* if resource bundle not loaded */

		return SamResource.getString(s, m_Resource);
	}	/* getString( String ) */
}	/* Resource */
