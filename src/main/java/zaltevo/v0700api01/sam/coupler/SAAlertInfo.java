/*
 * Carries one alert's ASCII and Unicode descriptions, timestamp, error code and profile as an
 * AlertInfo. The constructor sets these values, and callers then read them through getters.
 */
package zaltevo.v0700api01.sam.coupler;

import zaltevo.shared.AlertInfo;

public class SAAlertInfo implements AlertInfo {

    protected String m_AsciiDes;
    protected String m_UnicodeDes;
    protected String m_Profile;
    /**
     * The constructor assigns every field, so these MIN_VALUE defaults never survive construction.
     */
    protected long   m_TimeStamp = Long.MIN_VALUE;
    protected int    m_ErrorCode = Integer.MIN_VALUE;

    public SAAlertInfo( String ascii, 
			String unicode, 
			long   timestamp,
			int    errorcode,
			String profile ) 
    {
	m_AsciiDes = ascii;
	m_UnicodeDes = unicode;
	m_TimeStamp = timestamp;
	m_ErrorCode = errorcode;
	m_Profile = profile;
    }

    public String getASCIIDescription() {
	return m_AsciiDes; 
    }
    
    public int getErrorCode() {
	return m_ErrorCode; 
    }

    public String getProfile() {
	return m_Profile; 
    }

    public long getTimeStamp() {
	return m_TimeStamp;
    }
    
    public String getUnicodeDescription() {
	return m_UnicodeDes; 
    }

}
