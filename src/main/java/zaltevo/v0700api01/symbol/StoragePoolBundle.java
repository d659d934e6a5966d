/*
 * Groups six arrays of SAPortGroup, SAPort, Cluster, Host, HostPort and LUNMapping items and
 * converts them to and from XDR. Each array goes on the wire as an int count followed by its
 * elements, in the order saPortGroup, saPort, cluster, host, hostPort, lunMapping. That order
 * differs from the field declaration order, and xdrDecode and xdrEncode must keep it in step. Null
 * arrays encode as count 0 and decode back as empty arrays.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

import java.util.ArrayList;

public class StoragePoolBundle implements XDRType, SYMbolAPIConstants
{
    private Cluster[] cluster;
    private Host[] host;
    private HostPort[] hostPort;
    private LUNMapping[] lunMapping;
    private SAPort[] saPort;
    private SAPortGroup[] saPortGroup;
    

    /**
     * Leaves all six arrays null, so encoding a new bundle writes six zero counts, 24 bytes in
     * all.
     */
    public StoragePoolBundle()
    {
    }
    

    /**
     * Shares the six arrays with other instead of copying them, so element changes made through
     * either object show in both.
     */
    public StoragePoolBundle(StoragePoolBundle other)
    {
        saPortGroup = other.saPortGroup;
        saPort = other.saPort;
        cluster = other.cluster;
        host = other.host;
        hostPort = other.hostPort;
        lunMapping = other.lunMapping;
    }
    

    public Cluster[] getCluster()
    {
        return cluster;
    }
    

    public Host[] getHost()
    {
        return host;
    }
    

    public HostPort[] getHostPort()
    {
        return hostPort;
    }
    

    public LUNMapping[] getLunMapping()
    {
        return lunMapping;
    }
    

    public SAPort[] getSaPort()
    {
        return saPort;
    }
    

    public SAPortGroup[] getSaPortGroup()
    {
        return saPortGroup;
    }
    

    public void setCluster(Cluster[] cluster)
    {
        this.cluster = cluster;
    }
    

    public void setHost(Host[] host)
    {
        this.host = host;
    }
    

    public void setHostPort(HostPort[] hostPort)
    {
        this.hostPort = hostPort;
    }
    

    public void setLunMapping(LUNMapping[] lunMapping)
    {
        this.lunMapping = lunMapping;
    }
    

    public void setSaPort(SAPort[] saPort)
    {
        this.saPort = saPort;
    }
    

    public void setSaPortGroup(SAPortGroup[] saPortGroup)
    {
        this.saPortGroup = saPortGroup;
    }
    

    /**
     * Each field is assigned only after its whole array decodes. If the stream fails partway, the
     * arrays before the failing one already hold new data and the rest keep their old values.
     */
    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        {
            int count = in.getInt();
            // A negative count throws XDR_ARRAY_LENGTH before any element is read; zero yields an
            // empty array.
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            // Collects decoded items so the typed array is built only once the count is reached; a
            // count of 2 decodes two SAPortGroup objects and yields a length-2 array.
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                SAPortGroup item = new SAPortGroup();
                item.xdrDecode(in);
                list.add(item);
            }
            saPortGroup = (SAPortGroup[]) list.toArray(new SAPortGroup[list.size()]);
        }
        {
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                SAPort item = new SAPort();
                item.xdrDecode(in);
                list.add(item);
            }
            saPort = (SAPort[]) list.toArray(new SAPort[list.size()]);
        }
        {
            // Clusters come third on the wire, after the port groups and ports, regardless of
            // field order.
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                Cluster item = new Cluster();
                item.xdrDecode(in);
                list.add(item);
            }
            cluster = (Cluster[]) list.toArray(new Cluster[list.size()]);
        }
        {
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                Host item = new Host();
                item.xdrDecode(in);
                list.add(item);
            }
            host = (Host[]) list.toArray(new Host[list.size()]);
        }
        {
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                HostPort item = new HostPort();
                item.xdrDecode(in);
                list.add(item);
            }
            hostPort = (HostPort[]) list.toArray(new HostPort[list.size()]);
        }
        {
            // LUN mappings are the final array of the record.
            int count = in.getInt();
            if (count < 0) {
                throw new RPCError("XDR_ARRAY_LENGTH");
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < count; ++i) {
                LUNMapping item = new LUNMapping();
                item.xdrDecode(in);
                list.add(item);
            }
            lunMapping = (LUNMapping[]) list.toArray(new LUNMapping[list.size()]);
        }
    }
    

    /**
     * Writes the arrays in the same order xdrDecode reads them, each as a count followed by its
     * elements.
     */
    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        {
            // A null array is written as count 0, which xdrDecode turns into an empty array, not
            // null.
            int len = saPortGroup == null ? 0 : saPortGroup.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                // Each element must be non-null because its xdrEncode is called directly.
                saPortGroup[i].xdrEncode(out);
            }
        }
        {
            int len = saPort == null ? 0 : saPort.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                saPort[i].xdrEncode(out);
            }
        }
        {
            int len = cluster == null ? 0 : cluster.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                cluster[i].xdrEncode(out);
            }
        }
        {
            int len = host == null ? 0 : host.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                host[i].xdrEncode(out);
            }
        }
        {
            int len = hostPort == null ? 0 : hostPort.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                hostPort[i].xdrEncode(out);
            }
        }
        {
            // Written last, mirroring the final block of xdrDecode.
            int len = lunMapping == null ? 0 : lunMapping.length;
            out.putInt(len);
            for (int i = 0; i < len; ++i) {
                lunMapping[i].xdrEncode(out);
            }
        }
    }
}
