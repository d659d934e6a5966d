/*
 * Wraps a Volume record for the management layer, turning its volume and volume-group tokens into
 * ManagementObjectReference objects when it is constructed. swizzleReferences resolves the group
 * reference through an ObjectGraph and caches the resulting VolumeGroupInfo. That group is then
 * swizzled as well. A group reference that does not resolve is reported to stderr and Trace and
 * leaves the cache null, so a later call tries again. isRoot always answers false.
 */
package zaltevo.v0700api01.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0700api01.symbol.UnicodeTranslator;
import zaltevo.v0700api01.symbol.Volume;

public class VolumeInfo extends Volume
	implements ManagementObjectVersion
{
	private ManagementObjectReference m_Ref;
	private ManagementObjectReference m_VolumeGroupRef;
	private VolumeGroupInfo			  m_VolumeGroupInfo;

	public VolumeInfo( Volume volume )
	{
		super( volume );
		m_Ref = new ManagementObjectReference(  volume.getVolumeRef().getRefToken() );
		m_VolumeGroupRef = new ManagementObjectReference(  volume.getVolumeGroupRef().getRefToken() );
	}

	public ManagementObjectReference getReference()
	{
		return m_Ref;
	}

	public boolean isRoot()
	{
		return false;
	}

	public void swizzleReferences( ObjectGraph graph )
	{
		if (  m_VolumeGroupInfo != null )
		{
			// already swizzled me.
			return;
		}
		if ( m_VolumeGroupRef.isNull() )
		{
			// no reference to swizzle.
			return;
		}
		// The cast assumes the graph maps this reference to a VolumeGroupInfo.
		m_VolumeGroupInfo = (VolumeGroupInfo)graph.resolveReference( m_VolumeGroupRef );
		if ( m_VolumeGroupInfo != null )
		{
			m_VolumeGroupInfo.swizzleReferences(graph);
		}
		else
		{
			String msg = new String( "**** VolumeInfo: ref " + Trace.bytesToString( m_Ref.getRawRef() ) + " contains bad volumeGroupRef " + Trace.bytesToString( m_VolumeGroupRef.getRawRef() ) );
			System.err.println( msg );
			Trace.println( 0, msg );
		}
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append( "VolumeInfo | " );
		result.append( m_Ref );
		result.append( " | volume=" );
		result.append( super.getVolumeHandle() );
		return result.toString();
	}

	public String getUserAssignedLabel()
	{
		return UnicodeTranslator.getString( super.getLabel().getValue() );
	}

	public VolumeGroupInfo getVolumeGroupInfo()
	{
		return m_VolumeGroupInfo;
	}
}
