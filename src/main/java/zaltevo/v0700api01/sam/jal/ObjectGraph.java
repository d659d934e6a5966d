/*
 * Keeps management objects in a table keyed by their reference, whose equals and hashCode compare
 * raw bytes, so equal references find the same object; swizzleReferences methods resolve parents
 * through resolveReference.
 */
package zaltevo.v0700api01.sam.jal;

import java.util.Hashtable;

/* Caches the management objects of the Management Information object graph by reference. */
public class ObjectGraph
{
    public synchronized void clear() {
      m_ObjectCache.clear();
    }

    public synchronized void deleteManagementObject(ManagementObjectReference ref) {
        m_ObjectCache.remove(ref);
    }

    public synchronized ManagementObjectVersion resolveReference(ManagementObjectReference ref) {
        // An unknown reference gives null.
        return (ManagementObjectVersion) m_ObjectCache.get(ref);
    }

    public int size() {
        return m_ObjectCache.size();
    }

    public synchronized void updateManagementObject(ManagementObjectVersion management_object_version) {
        // An object with an equal reference replaces the earlier entry.
        m_ObjectCache.put(management_object_version.getReference(), 
                        management_object_version);
    }

    private Hashtable m_ObjectCache;

    {
        m_ObjectCache = new Hashtable();
    }






}
