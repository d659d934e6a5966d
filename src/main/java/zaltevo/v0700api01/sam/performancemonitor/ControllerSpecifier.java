/*
 * Groups the storage array's volumes under the controller that currently manages each volume's
 * volume group, then samples per-volume performance counters through StorageArrayFacade and adds
 * up how much each counter grew between samples. buildFullArray creates one instance per
 * controller and fills its volume list. initializeStartingValues must then run once to record the
 * baseline readings, the boot time and the per-volume arrays that each later refreshStatistics
 * call updates. Every per-volume array is indexed in the same order as the related-volume list,
 * which is also the order passed to getVolumePerformanceInfo. Failures come back as int result
 * codes, and the facade's return code is held until it is read.
 */
package zaltevo.v0700api01.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.JALReturnCode;
import zaltevo.v0700api01.sam.jal.ManagementObjectReference;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;
import zaltevo.v0700api01.sam.jal.StorageArrayInfo;
import zaltevo.v0700api01.sam.jal.VolumeGroupInfo;
import zaltevo.v0700api01.sam.jal.VolumeInfo;
import zaltevo.v0700api01.symbol.VolumePerformanceInfo;

import java.util.Vector;

/**
 * Wraps a <CODE>ControllerInfo</CODE> for the Performance Monitor application
 * and keeps track of the statistics obtained during the sampling interval for
 * the volumes owned by that controller.
 */
class ControllerSpecifier
{
	//-------------------------------------------------------------------------
	private ControllerInfo m_ControllerInfo;
	/**
	 * Holds VolumeInfo elements in insertion order; index i here matches index i of every
	 * per-volume array below.
	 */
	private Vector m_RelatedVolumes;
	/**
	 * Time stamps of the previous and latest sample; getSampleInterval reports their difference,
	 * and both are set equal at initialization, so the interval is zero before the first refresh.
	 */
	private long m_OldTimeStamp;
	private long m_NewTimeStamp;
	/**
	 * Each m_Last array holds the latest raw reading, with the 2^32 adjustment applied, as the
	 * baseline for the next difference; each matching m_Total array sums that growth over all
	 * refreshes since initialization, starting at zero.
	 */
	private long[] m_LastTotalRequests;
	private long[] m_TotalRequests;
	private long[] m_LastTotalBlocks;
	private long[] m_TotalBlocks;
	private long[] m_LastTotalReadRequests;
	private long[] m_TotalReadRequests;
	private long[] m_LastTotalCacheReadChecks;
	private long[] m_TotalCacheReadChecks;
	private long[] m_LastTotalCacheReadHits;
	private long[] m_TotalCacheReadHits;
	/**
	 * Set when getVolumePerformanceInfo throws, and cleared by getLastExceptionsReturnCode so each
	 * failure is handed out once.
	 */
	private JALReturnCode m_LastExceptionsReturnCode;
	/**
	 * Boot time captured at initialization; refreshStatistics compares against it because counters
	 * from before and after a reboot cannot be subtracted.
	 */
	private long m_SABootTime;
	
	/**
	 * Equals 2^32. It is added to a negative reading to recover its unsigned 32-bit value, so -1
	 * becomes 4294967295, and to a negative difference when a counter wrapped between samples.
	 */
	private static final long OVERFLOW_ADJUSTMENT = (long)Math.pow(2,32);

	//-------------------------------------------------------------------------
	public static final int REFRESH_SUCCESSFUL =       0;	
	/**
	 * Result codes returned by initializeStartingValues and refreshStatistics.
	 */
	public static final int JAL_EXCEPTION_OCCURRED =   1;
	public static final int MISMATCHED_BOOT_TIMES =    2;
	
	//-------------------------------------------------------------------------
	private ControllerSpecifier(ControllerInfo controllerInfo)
	{
		m_ControllerInfo = controllerInfo;
		m_RelatedVolumes = new Vector();
		m_OldTimeStamp = 0;
		m_NewTimeStamp = 0;
		m_LastExceptionsReturnCode = null;
	}

	
	//-------------------------------------------------------------------------
	private void addVolumeInfo(VolumeInfo vi)
	{
		// Null volumes are skipped, so the list never holds null.
		if(vi != null)
			m_RelatedVolumes.addElement(vi);
	}
	
	//-------------------------------------------------------------------------
	public static ControllerSpecifier[] buildFullArray(StorageArrayFacade sam)
	{
		ControllerSpecifier returnedCSs[] = null;
		ControllerInfo ci[] = null;
		StorageArrayInfo saInfo = null;
		VolumeInfo[] volInfo = null;
		VolumeGroupInfo volGroupInfo = null;
		int i=0, j=0;
		ManagementObjectReference mgrRef = null;
		ControllerInfo targetControllerInfo = null;
		
		saInfo = sam.getStorageArrayInfo();
		ci = saInfo.getControllerInfos();		
		// Creates one specifier per controller, in the same order as ci, so index j of ci and
		// index j of the result refer to the same controller.
		returnedCSs = new ControllerSpecifier[ci.length];

		// Initialize all of the controller specifiers
		for(i=0; i<ci.length; i++)
			returnedCSs[i] = new ControllerSpecifier(ci[i]);
	
		// Take each volume, look for associated volume group. If there is one, obtain the controller
		// that owns it. Get the reference to that controller. Use that reference to find 
		// the correct controller in the controller list. Then add that volume information to that
		// controller specifier.
		volInfo = saInfo.getVolumeInfos();	
			//  Retrieve volume info for each volume located on the storage array.
			//  Check to see if the volume is associated with a volume group.  If the volume is
			//  associated with a volume group, then obtain the current managing controller
			//  and retrieve the ControllerInfo object associated with that controller. 
		for(i=0; i<volInfo.length; i++)
		{
			// Cleared for each volume so that a volume without a volume group is not assigned to
			// the previous volume's controller.
			mgrRef = null;
			volGroupInfo = volInfo[i].getVolumeGroupInfo();
			if(volGroupInfo != null)
				mgrRef = volGroupInfo.getCurrentManagerInfo().getReference();

			if(mgrRef != null)
			{
				for(j=0; j<ci.length; j++)
				{
					targetControllerInfo = ci[j];	
					// Controllers are matched with equals on their references; a volume whose
					// manager matches no controller is left out of every specifier.
					if(mgrRef.equals(targetControllerInfo.getReference()))
					{
						returnedCSs[j].addVolumeInfo(volInfo[i]);
						// Stops at the first matching controller, so a volume is added at most
						// once.
						break;
					}
				}
			}
		}
		return returnedCSs;
	}
	
	//-------------------------------------------------------------------------
	private void displayRefreshStatisticsTraceData(VolumePerformanceInfo[] volPerfInfo, int i)
	{
		// Writes a level-13 trace of the raw readings, the adjusted baseline and the accumulated
		// totals for volume i. It reads m_RelatedVolumes at the same index, so it assumes the
		// readings come back in the order the volumes were sent.
		Trace.println(13, "Obtaining performance data for volume "+((VolumeInfo)(m_RelatedVolumes.elementAt(i))).getUserAssignedLabel());
		Trace.println(13, "Raw controller performance data:");
		Trace.println(13, "  Time stamp: "+volPerfInfo[i].getTime());
		Trace.println(13, "  Requests: "+volPerfInfo[i].getTotalRequestsServiced());
		Trace.println(13, "  Read requests: "+volPerfInfo[i].getTotalReadRequests());
		Trace.println(13, "  Blocks requested: "+volPerfInfo[i].getTotalBlocksRequested());
		Trace.println(13, "  Cache read checks: "+volPerfInfo[i].getTotalCacheReadChecks());
		Trace.println(13, "  Cache read check hits: "+volPerfInfo[i].getTotalCacheReadCheckHits());

		Trace.println(13, "Adjusted performance data:");
		Trace.println(13, "  Time stamp: "+m_NewTimeStamp);
		Trace.println(13, "  Requests: "+m_LastTotalRequests[i]);
		Trace.println(13, "  Read requests: " +m_LastTotalReadRequests[i]);
		Trace.println(13, "  Blocks requested: "+m_LastTotalBlocks[i]);
		Trace.println(13, "  Cache read checks: "+m_LastTotalCacheReadChecks[i]);
		Trace.println(13, "  Cache read check hits: "+m_LastTotalCacheReadHits[i]);
	
		Trace.println(13, "Accumulated performance data:");
		Trace.println(13, "  Requests: "+m_TotalRequests[i]);
		Trace.println(13, "  Read requests: " +m_TotalReadRequests[i]);
		Trace.println(13, "  Blocks requested: "+m_TotalBlocks[i]);
		Trace.println(13, "  Cache read checks: "+m_TotalCacheReadChecks[i]);
		Trace.println(13, "  Cache read check hits: "+m_TotalCacheReadHits[i]);
	}

	//-------------------------------------------------------------------------
	public ControllerInfo getControllerInfo()
	{
		return m_ControllerInfo;
	}
	
	//-------------------------------------------------------------------------
	public JALReturnCode getLastExceptionsReturnCode()
	{
		// Returns the stored code and clears it, so a second call returns null until another
		// failure occurs.
		JALReturnCode rc = m_LastExceptionsReturnCode;
		m_LastExceptionsReturnCode = null;
		return rc;
	}
	//-------------------------------------------------------------------------
	public long getSampleInterval()
	{
		// Gives the difference between the latest two sample time stamps, in the units getTime
		// reports; for example, stamps 1000 then 1060 give 60.
		return m_NewTimeStamp - m_OldTimeStamp;
	}
	
	//-------------------------------------------------------------------------
	public long getTotalBlocks(int i)
	{
		return m_TotalBlocks[i];
	}
	
	//-------------------------------------------------------------------------
	public long getTotalCacheReadChecks(int i)
	{
		return m_TotalCacheReadChecks[i];
	}

	//-------------------------------------------------------------------------
	public long getTotalCacheReadHits(int i)
	{
		return m_TotalCacheReadHits[i];
	}
	
	//-------------------------------------------------------------------------
	public long getTotalReadRequests(int i)
	{
		return m_TotalReadRequests[i];
	}

	//-------------------------------------------------------------------------
	public long getTotalRequests(int i)
	{
		return m_TotalRequests[i];
	}
	
	//-------------------------------------------------------------------------
	public VolumeInfo getVolumeInfoAtIndex(int i)
	{
		VolumeInfo vi = null;	
		
		if(m_RelatedVolumes != null)
			vi = (VolumeInfo)m_RelatedVolumes.elementAt(i);	
		return vi;
	}
	
	//-------------------------------------------------------------------------
	public int getVolumeInfoCount()
	{
		int c = 0;
		
		if(m_RelatedVolumes != null)
			c = m_RelatedVolumes.size();
		return c;
	}

	
	//-------------------------------------------------------------------------
	public int initializeStartingValues(StorageArrayFacade sam)
	{
		int i = 0;
		VolumePerformanceInfo[] volPerfInfo;
		VolumeInfo[] volumes = null;
		int retVal=REFRESH_SUCCESSFUL;
		volPerfInfo = null;

		// With no related volumes, nothing is queried or allocated and REFRESH_SUCCESSFUL is
		// returned.
		if(m_RelatedVolumes.size() > 0)
		{
			volumes = new VolumeInfo[m_RelatedVolumes.size()];
			// copyInto fills the array in list order, which keeps index i aligned with
			// m_RelatedVolumes.
			m_RelatedVolumes.copyInto(volumes);	

			try
			{
				volPerfInfo = sam.getVolumePerformanceInfo(m_ControllerInfo, volumes);
			}	
			catch(ManagementOperationFailedException ex)
			{
				Trace.println(12, "Got exception on getVolumePerformanceInfo: ");
				Trace.println(12, "JAL return code is "+ex.getJALReturnCode().getValue());
				// On failure volPerfInfo stays null, so the baseline and arrays below are left
				// untouched and the code is kept for getLastExceptionsReturnCode.
				retVal=JAL_EXCEPTION_OCCURRED;
				m_LastExceptionsReturnCode = ex.getJALReturnCode();
			}
			if(volPerfInfo != null)
			{
				// Recorded only after a successful read, so the boot time pairs with the baseline
				// counters.
				m_SABootTime = sam.getStorageArrayInfo().getSaInfo().getBootTime();

				// Takes the first non-zero volume time stamp for both old and new; if every stamp
				// is zero, both end up as zero.
				for(i=0; i<volPerfInfo.length; i++)
				{
					m_OldTimeStamp = volPerfInfo[i].getTime();
					m_NewTimeStamp = volPerfInfo[i].getTime();	
					if(volPerfInfo[i].getTime() != 0)
						break;
				}
				// The arrays are sized to the reply rather than to the volume list, and they are
				// reallocated on every call, so calling this again discards earlier accumulated
				// totals.
				m_LastTotalRequests = new long[volPerfInfo.length];
				m_LastTotalBlocks = new long[volPerfInfo.length];
				m_LastTotalReadRequests = new long[volPerfInfo.length];
				m_LastTotalCacheReadHits = new long[volPerfInfo.length];
				m_LastTotalCacheReadChecks = new long[volPerfInfo.length];
				
				m_TotalRequests = new long[volPerfInfo.length];
				m_TotalBlocks = new long[volPerfInfo.length];
				m_TotalReadRequests = new long[volPerfInfo.length];
				m_TotalCacheReadHits = new long[volPerfInfo.length];
				m_TotalCacheReadChecks = new long[volPerfInfo.length];
				for(i=0; i<volPerfInfo.length; i++)
				{
					/*
					 *	Check for total requests
					 */
					m_LastTotalRequests[i] = volPerfInfo[i].getTotalRequestsServiced();
					// A negative reading is treated as a sign-extended 32-bit count and shifted
					// back into the unsigned range; the four checks below do the same.
					if(m_LastTotalRequests[i] < 0)
					{
						m_LastTotalRequests[i] += OVERFLOW_ADJUSTMENT;
					}

					/*
					 *	Check for total blocks
					 */

					m_LastTotalBlocks[i] = volPerfInfo[i].getTotalBlocksRequested();
					if(m_LastTotalBlocks[i] < 0)
					{
						m_LastTotalBlocks[i] += OVERFLOW_ADJUSTMENT;
					}

					/*
					 *	Check for total read requests
					 */

					m_LastTotalReadRequests[i] = volPerfInfo[i].getTotalReadRequests();
					if(m_LastTotalReadRequests[i] < 0)
					{
						m_LastTotalReadRequests[i] += OVERFLOW_ADJUSTMENT;
					}
	
					/*
					 *	Check for Cache read checks
					 */

					m_LastTotalCacheReadChecks[i] = volPerfInfo[i].getTotalCacheReadChecks();
					if(m_LastTotalCacheReadChecks[i] < 0)
					{
						m_LastTotalCacheReadChecks[i] += OVERFLOW_ADJUSTMENT;
					}
			
					/*
					 *	Check for cache read hits
					 */

					m_LastTotalCacheReadHits[i] = volPerfInfo[i].getTotalCacheReadCheckHits();
					if(m_LastTotalCacheReadHits[i] < 0)
					{
						m_LastTotalCacheReadHits[i] += OVERFLOW_ADJUSTMENT;
					}
					
					displayRefreshStatisticsTraceData(volPerfInfo, i);
				}
			}
		}
		return(retVal);
	}

	//-------------------------------------------------------------------------
	public int refreshStatistics(StorageArrayFacade sam)
	{
		VolumeInfo[] volumes = null;
		int i=0;
		VolumePerformanceInfo[] volPerfInfo = null;
		long saBootTime;
	    long currTotalRequests;
	    long currTotalBlocks;
	    long currTotalReadRequests;
	    long currTotalCacheReadHits;
	    long currTotalCacheReadChecks;
	    long diff;
	    int retVal=REFRESH_SUCCESSFUL;

		if(m_RelatedVolumes.size() > 0)
		{
			// Counters are only comparable while the storage array has not rebooted
			saBootTime = sam.getStorageArrayInfo().getSaInfo().getBootTime();
			// A changed boot time means the counters restarted. MISMATCHED_BOOT_TIMES is returned
			// and no sample is taken, which leaves all baselines, totals and time stamps as they
			// were.
			if(saBootTime != m_SABootTime)
			{
				Trace.println(12, "Returning MISMATCHED_BOOT_TIMES");
				Trace.println(12, "Original boot time: "+m_SABootTime);
				Trace.println(12, "New boot time: "+saBootTime);
				retVal=MISMATCHED_BOOT_TIMES;
			}
			else
			{
				volumes = new VolumeInfo[m_RelatedVolumes.size()];
				m_RelatedVolumes.copyInto(volumes);

				try
				{
					// Relies on initializeStartingValues having allocated the per-volume arrays; a
					// failure here leaves volPerfInfo null and skips every update below.
					volPerfInfo = sam.getVolumePerformanceInfo(m_ControllerInfo, volumes);
				}
				catch(ManagementOperationFailedException ex)
				{
					Trace.println(12, "Got exception on getVolumePerformanceInfo");
					Trace.println(12, "JAL return code is "+ex.getJALReturnCode().getValue());
					retVal=JAL_EXCEPTION_OCCURRED;
					m_LastExceptionsReturnCode = ex.getJALReturnCode();
				}
			}
		}
	
		if(volPerfInfo != null)
		{
			// The previous latest stamp becomes the old one before the new stamp is read, so
			// getSampleInterval covers just this refresh.
			m_OldTimeStamp = m_NewTimeStamp;

			// Use the first non-zero volume time stamp
			for(i=0; i<volPerfInfo.length; i++)
			{
				// The first non-zero volume stamp wins; if all are zero, the new stamp is zero.
				m_NewTimeStamp = volPerfInfo[i].getTime();
				if(m_NewTimeStamp != 0)
					break;
			}
			
			for(i=0; i<volPerfInfo.length; i++)
			{
				/* Check for total requests	*/
				currTotalRequests = volPerfInfo[i].getTotalRequestsServiced();
				// A zero reading adds nothing to the total but still becomes the new baseline
				// below.
				if(currTotalRequests != 0)
				{
					if(currTotalRequests < 0)
					{
						currTotalRequests += OVERFLOW_ADJUSTMENT;
					}
		
					// Measures growth since the last sample. A negative difference means the
					// counter wrapped past 2^32: last 4294967290 and current 5 give -4294967285,
					// and adding 2^32 gives 11.
					diff = currTotalRequests - m_LastTotalRequests[i];
					if(diff < 0)
					{
						diff += OVERFLOW_ADJUSTMENT;	
					}
					m_TotalRequests[i] += diff;	
				}
				// Stored after the difference so the next refresh measures from this reading; read
				// requests, blocks, cache read checks and cache read hits below follow the same
				// steps.
				m_LastTotalRequests[i] = currTotalRequests;

				/* Check for total read requests	*/	
				currTotalReadRequests = volPerfInfo[i].getTotalReadRequests();
				if(currTotalReadRequests != 0)
				{
					if(currTotalReadRequests < 0)
					{
						currTotalReadRequests += OVERFLOW_ADJUSTMENT;
					}
	
					diff = currTotalReadRequests - m_LastTotalReadRequests[i];
					if(diff < 0)
					{
						diff += OVERFLOW_ADJUSTMENT;
					}
					m_TotalReadRequests[i] += diff;	
				}
				m_LastTotalReadRequests[i] = currTotalReadRequests;

				/* Check for total blocks */
				currTotalBlocks = volPerfInfo[i].getTotalBlocksRequested();
				if(currTotalBlocks != 0)
				{
					if(currTotalBlocks < 0)
					{
						currTotalBlocks += OVERFLOW_ADJUSTMENT;
					}
		
					diff = currTotalBlocks - m_LastTotalBlocks[i];
					if(diff < 0)
					{
						diff += OVERFLOW_ADJUSTMENT;
					}
					m_TotalBlocks[i] += diff;
				}
				m_LastTotalBlocks[i] = currTotalBlocks;

				/* Check for Cache Read Checks 	*/
				currTotalCacheReadChecks = volPerfInfo[i].getTotalCacheReadChecks();
				if(currTotalCacheReadChecks != 0)
				{
					if(currTotalCacheReadChecks < 0)
					{
						currTotalCacheReadChecks += OVERFLOW_ADJUSTMENT;
					}
		
					diff = currTotalCacheReadChecks - m_LastTotalCacheReadChecks[i];
					if(diff < 0)
					{
						diff += OVERFLOW_ADJUSTMENT;
					}
					m_TotalCacheReadChecks[i] += diff;
				}
				m_LastTotalCacheReadChecks[i] = currTotalCacheReadChecks;

				/* Check for cache read hits 	*/
				currTotalCacheReadHits = volPerfInfo[i].getTotalCacheReadCheckHits();
				if(currTotalCacheReadHits != 0)
				{
					if(currTotalCacheReadHits < 0)
					{
						currTotalCacheReadHits += OVERFLOW_ADJUSTMENT;
					}
		
					diff = currTotalCacheReadHits - m_LastTotalCacheReadHits[i];
					if(diff < 0)
					{
						diff += OVERFLOW_ADJUSTMENT;
					}
 					m_TotalCacheReadHits[i] += diff;
				}
				m_LastTotalCacheReadHits[i] = currTotalCacheReadHits; 
				
				displayRefreshStatisticsTraceData(volPerfInfo, i);
			}		
		}
		// Also REFRESH_SUCCESSFUL when there are no related volumes; on JAL_EXCEPTION_OCCURRED or
		// MISMATCHED_BOOT_TIMES the time stamps and totals are unchanged.
		return retVal;
	}

}
