/*
 * Extends SamFileFilter with an int data-format tag, such as DATAFORMAT_REPORT or
 * DATAFORMAT_COMMADELIMIT, which is fixed at construction and returned by getDataFormatType.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.v0700api01.sam.SamFileFilter;

class PerfMonFileFilter extends SamFileFilter
{
	/*
	 *	Fields
	 */
	private int m_DataFormatType;
	
	/*
	 *	Constants
	 */
	public static final int DATAFORMAT_REPORT = 0;
	public static final int DATAFORMAT_COMMADELIMIT = 1;

	/*
	 *	Constructors
	 */
	public PerfMonFileFilter(String extension, String description, int dataFormatType)
	{
		// The extension and description pass to SamFileFilter unchanged.
		super(extension, description);
		m_DataFormatType = dataFormatType;
	}
	
	/*
	 *	Methods
	 */
	public int getDataFormatType()
	{
		return m_DataFormatType;
	}
}
