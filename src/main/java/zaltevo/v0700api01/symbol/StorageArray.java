/*
 * Holds a snapshot of storage array state and converts it to and from XDR, with xdrDecode reading
 * the fields in exactly the order xdrEncode writes them. Nested structures are decoded in place
 * into objects that the default constructor creates. The four arrays each travel as an int count
 * followed by that many elements. A null array and an empty one both encode as count 0, and
 * decoding always yields an array, never null. The record ends with 12 fixed reserved bytes and a
 * length-prefixed reserved block.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

import java.util.ArrayList;

/**
    Return information about the storage array.
***/
public class StorageArray implements XDRType, SYMbolAPIConstants
{
    private AccessVolume accessVolume;
    private SACache cache;
    /**
     * Null until set or decoded; encoded as an empty array when null.
     */
    private Capability[] capabilities;
    private CompatibleFirmware[] compatibility;
    private int definedPartitionCount;
    private FeatureParams featureParameters;
    private UserAssignedLabel[] hostPortType;
    private int mediaScanPeriod;
    private PremiumFeature[] premiumFeatures;
    /**
     * Always 12 bytes on the wire, with no length prefix.
     */
    private byte[] reserved1;
    /**
     * Variable length on the wire, so it carries its own length prefix.
     */
    private byte[] reserved2;
    private SAInfo saInfo;
    private SAIdentifier safeId;
    private TrayPositionList trayPositionList;
    

    /**
     * Creates only the nested structures that xdrDecode decodes into; the arrays, counts and
     * reserved blocks stay null or zero until set or decoded.
     */
    public StorageArray()
    {
        saInfo = new SAInfo();
        safeId = new SAIdentifier();
        cache = new SACache();
        accessVolume = new AccessVolume();
        featureParameters = new FeatureParams();
        trayPositionList = new TrayPositionList();
    }
    

    /**
     * Copies references only, so the copy shares every nested object and array with other, and
     * decoding into one changes the nested objects of both.
     */
    public StorageArray(StorageArray other)
    {
        saInfo = other.saInfo;
        safeId = other.safeId;
        cache = other.cache;
        accessVolume = other.accessVolume;
        featureParameters = other.featureParameters;
        mediaScanPeriod = other.mediaScanPeriod;
        capabilities = other.capabilities;
        premiumFeatures = other.premiumFeatures;
        trayPositionList = other.trayPositionList;
        hostPortType = other.hostPortType;
        compatibility = other.compatibility;
        definedPartitionCount = other.definedPartitionCount;
        reserved1 = other.reserved1;
        reserved2 = other.reserved2;
    }
    

    public AccessVolume getAccessVolume()
    {
        return accessVolume;
    }
    

    public SACache getCache()
    {
        return cache;
    }
    

    public Capability[] getCapabilities()
    {
        return capabilities;
    }
    

    public CompatibleFirmware[] getCompatibility()
    {
        return compatibility;
    }
    

    public int getDefinedPartitionCount()
    {
        return definedPartitionCount;
    }
    

    public FeatureParams getFeatureParameters()
    {
        return featureParameters;
    }
    

    public UserAssignedLabel[] getHostPortType()
    {
        return hostPortType;
    }
    

    public int getMediaScanPeriod()
    {
        return mediaScanPeriod;
    }
    

    public PremiumFeature[] getPremiumFeatures()
    {
        return premiumFeatures;
    }
    

    public byte[] getReserved1()
    {
        return reserved1;
    }
    

    public byte[] getReserved2()
    {
        return reserved2;
    }
    

    public SAInfo getSaInfo()
    {
        return saInfo;
    }
    

    public SAIdentifier getSafeId()
    {
        return safeId;
    }
    

    public TrayPositionList getTrayPositionList()
    {
        return trayPositionList;
    }
    

    public void setAccessVolume(AccessVolume accessVolume)
    {
        this.accessVolume = accessVolume;
    }
    

    public void setCache(SACache cache)
    {
        this.cache = cache;
    }
    

    public void setCapabilities(Capability[] capabilities)
    {
        this.capabilities = capabilities;
    }
    

    public void setCompatibility(CompatibleFirmware[] compatibility)
    {
        this.compatibility = compatibility;
    }
    

    public void setDefinedPartitionCount(int definedPartitionCount)
    {
        this.definedPartitionCount = definedPartitionCount;
    }
    

    public void setFeatureParameters(FeatureParams featureParameters)
    {
        this.featureParameters = featureParameters;
    }
    

    public void setHostPortType(UserAssignedLabel[] hostPortType)
    {
        this.hostPortType = hostPortType;
    }
    

    public void setMediaScanPeriod(int mediaScanPeriod)
    {
        this.mediaScanPeriod = mediaScanPeriod;
    }
    

    public void setPremiumFeatures(PremiumFeature[] premiumFeatures)
    {
        this.premiumFeatures = premiumFeatures;
    }
    

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }
    

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }
    

    public void setSaInfo(SAInfo saInfo)
    {
        this.saInfo = saInfo;
    }
    

    public void setSafeId(SAIdentifier safeId)
    {
        this.safeId = safeId;
    }
    

    public void setTrayPositionList(TrayPositionList trayPositionList)
    {
        this.trayPositionList = trayPositionList;
    }
    

    /**
     * Fields are overwritten as they are read, so if a later read throws, earlier fields already
     * hold new values while the failing array keeps its old one.
     */
    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        saInfo.xdrDecode(in);
        safeId.xdrDecode(in);
        cache.xdrDecode(in);
        accessVolume.xdrDecode(in);
        featureParameters.xdrDecode(in);
        mediaScanPeriod = in.getInt();
        {
            int count = in.getInt();
            // A negative count is rejected before any element is read; for example, -1 throws
            // XDR_ARRAY_LENGTH at once.
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            // Elements are collected first and become the field's array only when all have
            // decoded. For a count of 3, three Capability objects are decoded in turn and a
            // length-3 array results, while a count of 0 gives an empty array.
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                Capability item = new Capability();
                item.xdrDecode(in);
                list.add(item);
            }
            capabilities = (Capability[]) list.toArray(new Capability[list.size()]);
        }
        {
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                PremiumFeature item = new PremiumFeature();
                item.xdrDecode(in);
                list.add(item);
            }
            premiumFeatures = (PremiumFeature[]) list.toArray(new PremiumFeature[list.size()]);
        }
        // The tray list sits between the premium features and the host port types on the wire, so
        // its position here must match xdrEncode.
        trayPositionList.xdrDecode(in);
        {
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                UserAssignedLabel item = new UserAssignedLabel();
                item.xdrDecode(in);
                list.add(item);
            }
            hostPortType = (UserAssignedLabel[]) list.toArray(new UserAssignedLabel[list.size()]);
        }
        {
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                CompatibleFirmware item = new CompatibleFirmware();
                item.xdrDecode(in);
                list.add(item);
            }
            compatibility = (CompatibleFirmware[]) list.toArray(new CompatibleFirmware[list.size()]);
        }
        definedPartitionCount = in.getInt();
        // Reads exactly 12 bytes, matching the fixed length written by xdrEncode.
        reserved1 = in.getFixedOpaque(12);
        // Reads a length prefix and then that many bytes.
        reserved2 = in.getVariableOpaque();
    }
    

    /**
     * Writes every field in the same order xdrDecode reads it; any change to one order must be
     * made to the other as well.
     */
    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        saInfo.xdrEncode(out);
        safeId.xdrEncode(out);
        cache.xdrEncode(out);
        accessVolume.xdrEncode(out);
        featureParameters.xdrEncode(out);
        out.putInt(mediaScanPeriod);
        {
            // Null becomes count 0, so a newly built StorageArray encodes four empty arrays.
            int len = capabilities == null ? 0 : capabilities.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                // Each element must be non-null, since xdrEncode is called on it directly.
                capabilities[i].xdrEncode(out);
            }
        }
        {
            int len = premiumFeatures == null ? 0 : premiumFeatures.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                premiumFeatures[i].xdrEncode(out);
            }
        }
        trayPositionList.xdrEncode(out);
        {
            int len = hostPortType == null ? 0 : hostPortType.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                hostPortType[i].xdrEncode(out);
            }
        }
        {
            int len = compatibility == null ? 0 : compatibility.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                compatibility[i].xdrEncode(out);
            }
        }
        out.putInt(definedPartitionCount);
        // Written as exactly 12 bytes with no length prefix, so decoding reads it back with
        // getFixedOpaque(12).
        out.putFixedOpaque(reserved1, 12);
        // Carries its own length prefix, so reserved2 may be any length.
        out.putVariableOpaque(reserved2);
    }
}
