package zaltevo.v0700api01.sam;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files ending in one extension.
 */
public class SamFileFilter extends FileFilter
{
	private String m_Extension;
	private String m_Description;

	public SamFileFilter(String extension, String description)
	{
		m_Extension = extension.startsWith(".") ? extension : "." + extension;
		m_Description = description;
	}

	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(m_Extension.toLowerCase());
	}

	public String getDescription()
	{
		return m_Description;
	}
}
