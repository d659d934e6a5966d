package zaltevo.v0700api01.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.symbol.MelEntry;
import zaltevo.v0700api01.symbol.MelExtent;

import java.util.Vector;

/**
 * The <code>EventCache</code> represents a cache of MelEntry objects to be presented to
 * the <code>EventViewerJTable</code> class for display.  The update method preserves the
 * freshest data possible by removing the oldest entries and adding new stuff wherever
 * possible.
 */
public class EventCache extends Vector
{
	private StorageArrayFacade m_Facade;
	private MelExtent m_ReceivedExtent;

	/**
	 * Constructor takes a reference to the StorageArrayFacade and is really not much
	 * more.
	 *
	 * @param   facade The facade for the desired storage array.
	 */
	public EventCache(StorageArrayFacade facade)
	{
		super();
		m_Facade = facade;
	}

	/**
	 * Get entries from the storage array that are to be added to this cache.
	 *
	 * @param   targetSize 		Target number of entries in the cache.
	 * @param   extentSize			Number of total entries contained by the array.
	 * @param   extent          The extent containing all cache entries on the array.
	 * @exception ManagementOperationFailedException if there is a fundamental problem.
	 */
	private void getAdditionalEntries(int targetSize, int extentSize, MelExtent extent)
		throws ManagementOperationFailedException
	{

		long      lastEntryNum = 0;
		int       entryCount = 0;
		MelEntry[] rawEntries = null;
		MelExtent  additionalExtent = new MelExtent();

		// figure out the number of elements to add
		if (targetSize > extentSize)
		{
			// This fills up to the smaller of the two counts, min(targetSize, extentSize). For
			// example, target 100, extent 500 and 60 cached gives 40.
			entryCount = extentSize - this.size();
		}
		else
		{
			entryCount = targetSize - this.size();
		}

		// create the extent, based on the size of the cache and the current size; an empty
		// cache fills back from the end of the array's extent
		lastEntryNum = this.isEmpty() ? extent.getEndingSeqNum()
		                              : ((MelEntry) this.lastElement()).getSequenceNumber();
		additionalExtent.setEndingSeqNum(lastEntryNum - 1);
		additionalExtent.setStartingSeqNum(lastEntryNum - entryCount);

		Trace.printf (11, "EventCache.getAdditionalEntries(): Requesting extent %d to %d.",
						new Long(additionalExtent.getEndingSeqNum()),
						new Long(additionalExtent.getStartingSeqNum()));

		// request the entries from the storage array and add them, oldest last
		rawEntries = m_Facade.getMelEntries(additionalExtent);
		if (rawEntries != null)
		{
			// Walking the array backwards appends older entries at the end, keeping newest-first
			// order when the array is ascending.
			for (int i = rawEntries.length; i > 0; i--)
			{
				this.addElement(rawEntries[i-1]);
			}
		}

	}

	/**
	 * Get the size of the entire extent for this cache.
	 *
	 * @return The difference between the starting and ending sequence of the
	 *         received extent.  If no extent exists, return -1.
	 */
	int getExtentSize()
	{
		if (m_ReceivedExtent == null)
		{
			// -1 until update() has received an extent, or when the facade returned none.
			return -1;
		}
		else
		{
			return getExtentSize(m_ReceivedExtent);
		}
	}

	/**
	 * Casts to int. An extent of 100..150 gives 50.
	 */
	int getExtentSize(MelExtent extent)
	{
		long firstEntryNum = 0;
		long lastEntryNum = 0;
		int size = 0;

		// determine the maximum number of entries on the storage array
		firstEntryNum =  extent.getStartingSeqNum();
		lastEntryNum = extent.getEndingSeqNum();
		size = (int) (lastEntryNum - firstEntryNum);

		return size;
	}

	/**
	 * Get a list of the newest events on the array that have not already been cached.
	 *
	 * @param   extent The extent of unique events to request.
	 * @exception ManagementOperationFailedException if there is a fundamental problem.
	 */
	private void getNewEntries(MelExtent extent)
		throws ManagementOperationFailedException
	{

		MelEntry[] rawRecords = null;

		Trace.printf (11, "EventCache.getNewEntries(): Requesting extent %d to %d.",
				new Long(extent.getEndingSeqNum()),
				new Long(extent.getStartingSeqNum()));
		rawRecords = m_Facade.getMelEntries(extent);
		if (rawRecords != null)
		{
			for (int i = 0; i < rawRecords.length; i++)
			{
				// Inserting each record at index 0 reverses the array. The array must be ascending
				// for firstElement() to be the newest.
				this.insertElementAt(rawRecords[i], 0);
			}
		}
	}

	/**
	 * Remove the oldest elements from the cache to keep the size to a reasonable size.
	 *
	 * @param   targetSize Maximum number of elements allowed in the cache.
	 */
	private void trimExcessElements(int targetSize)
	{
		Trace.println(11, "Removing excess elements.");
		// Removes from the end, so the oldest entries go first.
		while (this.size() > targetSize)
		{
			this.removeElement(this.lastElement());
		}
	}

	/**
	 * Update the contents of the cache with the most recent events on the storage
	 * array and remove the oldest entries.
	 *
	 * @param targetSize Optimum number of elements that are presented to the
	 *                   EventViewerJTable.
	 */
	public void update (int targetSize)
		throws ManagementOperationFailedException
	{

		MelExtent extent = new MelExtent();
		long firstEntryNum = 0;
		long lastEntryNum = 0;
		long mostRecentSeqNum = 0;
		int extentSize = 0;

		// request the entire log size from the facade
		Trace.println(11, "EventCache.update(int): Requesting melExtent.");
		m_ReceivedExtent = m_Facade.getMelExtent();

		// check for null, and update if found data
		if (m_ReceivedExtent != null)
		{
			// for sanity's sake we can use variables
			firstEntryNum = m_ReceivedExtent.getStartingSeqNum();
			lastEntryNum = m_ReceivedExtent.getEndingSeqNum();
			Trace.printf(11, "Starting sequence number is %d",
						new Long(firstEntryNum));
			Trace.printf(11, "Ending sequence number is %d",
						new Long(lastEntryNum));

			// determine the total number of entries
			extentSize = (int) (lastEntryNum - firstEntryNum);

			Trace.printf (11, "EventCache size is %d.",
						new Integer(size()));
			// get the highest seq number from the cache
			if (this.size() > 0)
			{
				mostRecentSeqNum = ((MelEntry) this.firstElement()).getSequenceNumber();
				if (mostRecentSeqNum > lastEntryNum)
				{
					// A cached entry newer than the array's end cannot belong to the current log,
					// so the cache is rebuilt from scratch.
					this.removeAllElements();
				}
				// Cached entries older than the array's first one were cleared from its log.
				while (this.size() > 0
				       && ((MelEntry) this.lastElement()).getSequenceNumber() < firstEntryNum)
				{
					this.removeElementAt(this.size() - 1);
				}
			}
			Trace.printf(11, "mostRecentSeqNum is %d.", new Long(mostRecentSeqNum));
			Trace.printf(11, "endingSeqNum is %d.", new Long(lastEntryNum));
			if (this.size() > 0)
			{
				extent.setEndingSeqNum(lastEntryNum - 1);
				extent.setStartingSeqNum(mostRecentSeqNum + 1);
			}
			else if (extentSize <= targetSize)
			{
				extent.setEndingSeqNum(lastEntryNum - 1);
				extent.setStartingSeqNum(firstEntryNum);
			}
			else
			{
				extent.setEndingSeqNum(lastEntryNum - 1);
				// For example, extent 100..150 with target 20 requests 130..149.
				extent.setStartingSeqNum(lastEntryNum - targetSize);
			}

			// request any records newer than those already cached; the range is inclusive, so
			// equal ends are one entry
			if (extent.getEndingSeqNum() >= extent.getStartingSeqNum())
			{
				getNewEntries(extent);
			}
			if (this.size() > targetSize)
			{
				trimExcessElements(targetSize);
			}
			else if (this.size() < targetSize)
			{
				// Backfills older entries only when the array holds more than are cached.
				if (extentSize > this.size())
				{
					//still getting records
					getAdditionalEntries(targetSize, extentSize, m_ReceivedExtent);
				}
			}
		}
	}
}
