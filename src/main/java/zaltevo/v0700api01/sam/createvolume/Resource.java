/*
 * Looks up characters, icons and strings for volume creation through SamResource. All three
 * getters use one bundle, which is loaded by whichever getter runs first and then kept in a shared
 * static field.
 */
package zaltevo.v0700api01.sam.createvolume;

import zaltevo.v0700api01.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource
{
	private static ResourceBundle m_Resource;
	
	protected Resource () {}

	public static char getChar (String key)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle
				(
					"createvolume/CreateVolumeStrings"
				);
		}

		return SamResource.getChar (key, m_Resource);
	}


	public static Icon getIcon (Class clazz, String fileName)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle
				(
					"createvolume/CreateVolumeStrings"
				);
		}

		return SamResource.getIcon (clazz, fileName, m_Resource);
	}


	public static String getString (String key)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle
				(
					"createvolume/CreateVolumeStrings"
				);
		}
		
		return SamResource.getString (key, m_Resource);
	}

}
