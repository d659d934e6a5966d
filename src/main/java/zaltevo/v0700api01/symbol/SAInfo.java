/*
 * Carries the status, identity, versions and several extra fields of one storage array, read from
 * and written to an XDR stream. xdrDecode fills the fields in one fixed order and xdrEncode writes
 * them in that same order. The nested identifier and label decode into the objects already held,
 * so those must be non-null before decoding. Each int array goes out as a count followed by its
 * values, and on the read side it is gathered into a capped, growing buffer.
 */
package zaltevo.v0700api01.symbol;

import java.util.Arrays;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

/**
 * This structure contains the information for a storage array.
 */
public class SAInfo implements XDRType, SYMbolAPIConstants
{
    private boolean needsAttention;
    private boolean fixing;
    /**
     * Created up front because xdrDecode fills this object in place rather than replacing it;
     * setting it to null makes decoding and encoding fail with a NullPointerException.
     */
    private SAIdentifier saId = new SAIdentifier();
    private String managementClassName;
    private UserAssignedLabel storageArrayLabel = new UserAssignedLabel();
    private long bootTime;
    private byte[] fwVersion;
    private byte[] appVersion;
    private byte[] bootVersion;
    private String nvsramVersion;
    private String fwPrefix;
    private String res1;
    private String res2;
    private int[] res3;
    private int[] res4;
    private int[] res5;
    private int[] res6;
    private byte[] res7;
    private byte[] res8;

    public SAInfo()
    {
    }

    /**
     * A shallow copy: the identifier, the label and every array are shared with the source, so
     * decoding into this copy rewrites the source's identifier and label too.
     */
    public SAInfo(SAInfo source)
    {
        this.needsAttention = source.needsAttention;
        this.fixing = source.fixing;
        this.saId = source.saId;
        this.managementClassName = source.managementClassName;
        this.storageArrayLabel = source.storageArrayLabel;
        this.bootTime = source.bootTime;
        this.fwVersion = source.fwVersion;
        this.appVersion = source.appVersion;
        this.bootVersion = source.bootVersion;
        this.nvsramVersion = source.nvsramVersion;
        this.fwPrefix = source.fwPrefix;
        this.res1 = source.res1;
        this.res2 = source.res2;
        this.res3 = source.res3;
        this.res4 = source.res4;
        this.res5 = source.res5;
        this.res6 = source.res6;
        this.res7 = source.res7;
        this.res8 = source.res8;
    }

    public byte[] getAppVersion()
    {
        return appVersion;
    }

    public long getBootTime()
    {
        return bootTime;
    }

    public byte[] getBootVersion()
    {
        return bootVersion;
    }

    public boolean getFixing()
    {
        return fixing;
    }

    public String getFwPrefix()
    {
        return fwPrefix;
    }

    public byte[] getFwVersion()
    {
        return fwVersion;
    }

    public String getManagementClassName()
    {
        return managementClassName;
    }

    public boolean getNeedsAttention()
    {
        return needsAttention;
    }

    public String getNvsramVersion()
    {
        return nvsramVersion;
    }

    public String getRes1()
    {
        return res1;
    }

    public String getRes2()
    {
        return res2;
    }

    public int[] getRes3()
    {
        return res3;
    }

    public int[] getRes4()
    {
        return res4;
    }

    public int[] getRes5()
    {
        return res5;
    }

    public int[] getRes6()
    {
        return res6;
    }

    public byte[] getRes7()
    {
        return res7;
    }

    public byte[] getRes8()
    {
        return res8;
    }

    public SAIdentifier getSaId()
    {
        return saId;
    }

    public UserAssignedLabel getStorageArrayLabel()
    {
        return storageArrayLabel;
    }

    public void setAppVersion(byte[] appVersion)
    {
        this.appVersion = appVersion;
    }

    public void setBootTime(long bootTime)
    {
        this.bootTime = bootTime;
    }

    public void setBootVersion(byte[] bootVersion)
    {
        this.bootVersion = bootVersion;
    }

    public void setFixing(boolean fixing)
    {
        this.fixing = fixing;
    }

    public void setFwPrefix(String fwPrefix)
    {
        this.fwPrefix = fwPrefix;
    }

    public void setFwVersion(byte[] fwVersion)
    {
        this.fwVersion = fwVersion;
    }

    public void setManagementClassName(String managementClassName)
    {
        this.managementClassName = managementClassName;
    }

    public void setNeedsAttention(boolean needsAttention)
    {
        this.needsAttention = needsAttention;
    }

    public void setNvsramVersion(String nvsramVersion)
    {
        this.nvsramVersion = nvsramVersion;
    }

    public void setRes1(String res1)
    {
        this.res1 = res1;
    }

    public void setRes2(String res2)
    {
        this.res2 = res2;
    }

    public void setRes3(int[] res3)
    {
        this.res3 = res3;
    }

    public void setRes4(int[] res4)
    {
        this.res4 = res4;
    }

    public void setRes5(int[] res5)
    {
        this.res5 = res5;
    }

    public void setRes6(int[] res6)
    {
        this.res6 = res6;
    }

    public void setRes7(byte[] res7)
    {
        this.res7 = res7;
    }

    public void setRes8(byte[] res8)
    {
        this.res8 = res8;
    }

    public void setSaId(SAIdentifier saId)
    {
        this.saId = saId;
    }

    public void setStorageArrayLabel(UserAssignedLabel storageArrayLabel)
    {
        this.storageArrayLabel = storageArrayLabel;
    }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        needsAttention = inputStream.getBoolean();
        fixing = inputStream.getBoolean();
        // The identifier and then the label read their own parts from the stream at this point, so
        // their wire layout sits between the two flags and the boot time.
        saId.xdrDecode(inputStream);
        managementClassName = inputStream.getString();
        storageArrayLabel.xdrDecode(inputStream);
        bootTime = inputStream.getLong();
        // The three version fields are read as fixed-length opaques of VERSION_BYTES each, so no
        // count precedes them on the wire.
        fwVersion = inputStream.getFixedOpaque(SYMbolAPIConstants.VERSION_BYTES);
        appVersion = inputStream.getFixedOpaque(SYMbolAPIConstants.VERSION_BYTES);
        bootVersion = inputStream.getFixedOpaque(SYMbolAPIConstants.VERSION_BYTES);
        nvsramVersion = inputStream.getString();
        // Unlike the other strings, the firmware prefix is read with MAX_FW_PREFIX_LENGTH as a
        // limit, and xdrEncode passes the same limit.
        fwPrefix = inputStream.getString(SYMbolAPIConstants.MAX_FW_PREFIX_LENGTH);
        res1 = inputStream.getString();
        res2 = inputStream.getString();
        // Each of the four int arrays arrives as a count and then that many ints; a count of zero
        // decodes to a zero-length array, never null.
        res3 = getIntArray(inputStream);
        res4 = getIntArray(inputStream);
        res5 = getIntArray(inputStream);
        res6 = getIntArray(inputStream);
        res7 = inputStream.getVariableOpaque();
        res8 = inputStream.getVariableOpaque();
    }

    /**
     * Reads a count and then that many ints, growing the buffer only as values arrive so a large
     * count does not allocate everything at once. A negative count throws IllegalArgumentException
     * rather than RPCError. For a count of 3000 the buffer starts at 1024 entries, doubles to 2048
     * at index 1024, then grows to min(3000, 4096) = 3000 at index 2048, so the returned array
     * always has exactly count entries.
     */
    private static int[] getIntArray(XDRInputStream inputStream) throws RPCError
    {
        int count = inputStream.getInt();
        if (count < 0)
        {
            throw new IllegalArgumentException("Invalid array length: " + count);
        }
        // Starting at no more than 1024 entries bounds the first allocation whatever count the
        // stream claims.
        int[] values = new int[Math.min(count, 1024)];
        for (int index = 0; index < count; index++)
        {
            if (index == values.length)
            {
                // The long arithmetic keeps the doubled size from overflowing int before it is
                // capped at count, which itself fits in an int.
                values = Arrays.copyOf(values, (int) Math.min((long) count, values.length * 2L));
            }
            values[index] = inputStream.getInt();
        }
        return values;
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putBoolean(needsAttention);
        outputStream.putBoolean(fixing);
        saId.xdrEncode(outputStream);
        outputStream.putString(managementClassName);
        storageArrayLabel.xdrEncode(outputStream);
        outputStream.putLong(bootTime);
        // The version arrays are written with the same fixed length VERSION_BYTES that xdrDecode
        // reads.
        outputStream.putFixedOpaque(fwVersion, SYMbolAPIConstants.VERSION_BYTES);
        outputStream.putFixedOpaque(appVersion, SYMbolAPIConstants.VERSION_BYTES);
        outputStream.putFixedOpaque(bootVersion, SYMbolAPIConstants.VERSION_BYTES);
        outputStream.putString(nvsramVersion);
        outputStream.putString(fwPrefix, SYMbolAPIConstants.MAX_FW_PREFIX_LENGTH);
        outputStream.putString(res1);
        outputStream.putString(res2);
        // A null array is written with a count of zero, so after a round trip the receiver sees an
        // empty array instead of null.
        int countRes3 = (res3 == null) ? 0 : res3.length;
outputStream.putInt(countRes3);
for (int index5 = 0; index5 < countRes3; index5++)
{
    outputStream.putInt(res3[index5]);
}
        int countRes4 = (res4 == null) ? 0 : res4.length;
outputStream.putInt(countRes4);
for (int index6 = 0; index6 < countRes4; index6++)
{
    outputStream.putInt(res4[index6]);
}
        int countRes5 = (res5 == null) ? 0 : res5.length;
outputStream.putInt(countRes5);
for (int index7 = 0; index7 < countRes5; index7++)
{
    outputStream.putInt(res5[index7]);
}
        int countRes6 = (res6 == null) ? 0 : res6.length;
outputStream.putInt(countRes6);
for (int index8 = 0; index8 < countRes6; index8++)
{
    outputStream.putInt(res6[index8]);
}
        outputStream.putVariableOpaque(res7);
        outputStream.putVariableOpaque(res8);
    }
}
