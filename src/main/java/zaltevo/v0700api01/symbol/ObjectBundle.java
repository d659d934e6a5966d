/*
 * Carries a snapshot of storage array configuration in one XDR message: a 64-bit configuration
 * generation, the StorageArray, seven counted arrays (trays, components, controllers, drives,
 * volume groups, volumes, free extents) and a closing StoragePoolBundle. xdrDecode and xdrEncode
 * visit these in exactly the same sequence, each array as an integer count followed by its
 * elements, so the order of the blocks is part of the wire format. Decoding builds fresh arrays
 * but reuses the existing sa and storagePoolBundle objects; encoding writes a null array as count
 * 0.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

//==============================================================================

public class ObjectBundle implements XDRType, SYMbolAPIConstants
{
    public ObjectBundle()
    {
    }

    /**
     * Shallow copy: all arrays and the sa and storagePoolBundle objects are shared with the
     * original, so edits to elements show up in both.
     */
    public ObjectBundle(ObjectBundle original)
    {
        configGeneration   = original.configGeneration;
        sa                 = original.sa;
        tray               = original.tray;
        component          = original.component;
        controller         = original.controller;
        drive              = original.drive;
        volumeGroup        = original.volumeGroup;
        volume             = original.volume;
        freeExtent         = original.freeExtent;
        storagePoolBundle  = original.storagePoolBundle;
    }

    //==========================================================================

    public Component[] getComponent()
    {
        return component;
    }

    /**
     * Read and written as a 64-bit value, unlike the 32-bit counts around it.
     */
    public long getConfigGeneration()
    {
        return configGeneration;
    }

    public Controller[] getController()
    {
        return controller;
    }

    public Drive[] getDrive()
    {
        return drive;
    }

    public FreeExtent[] getFreeExtent()
    {
        return freeExtent;
    }

    public StorageArray getSa()
    {
        return sa;
    }

    public StoragePoolBundle getStoragePoolBundle()
    {
        return storagePoolBundle;
    }

    public Tray[] getTray()
    {
        return tray;
    }

    public Volume[] getVolume()
    {
        return volume;
    }

    public VolumeGroup[] getVolumeGroup()
    {
        return volumeGroup;
    }

    public void setComponent(Component[] component)
    {
        this.component = component;
    }

    public void setConfigGeneration(long configGeneration)
    {
        this.configGeneration = configGeneration;
    }

    public void setController(Controller[] controller)
    {
        this.controller = controller;
    }

    public void setDrive(Drive[] drive)
    {
        this.drive = drive;
    }

    public void setFreeExtent(FreeExtent[] freeExtent)
    {
        this.freeExtent = freeExtent;
    }

    public void setSa(StorageArray sa)
    {
        this.sa = sa;
    }

    public void setStoragePoolBundle(StoragePoolBundle storagePoolBundle)
    {
        this.storagePoolBundle = storagePoolBundle;
    }

    public void setTray(Tray[] tray)
    {
        this.tray = tray;
    }

    public void setVolume(Volume[] volume)
    {
        this.volume = volume;
    }

    public void setVolumeGroup(VolumeGroup[] volumeGroup)
    {
        this.volumeGroup = volumeGroup;
    }

    //==========================================================================

    public void xdrDecode(XDRInputStream xdr)
        throws RPCError
    {
        int len;

        // The generation is read first and the storage pool bundle last; moving any block shifts
        // where every later field is read from.
        configGeneration = xdr.getLong();
        // Decodes into the existing StorageArray, so a reference taken earlier through getSa sees
        // the new values.
        sa.xdrDecode(xdr);

        // Each array is preceded by its count; a count of 0 or below gives an empty array.
        len = xdr.getInt();
        List<Tray> trayList = new ArrayList<Tray>();
        // Each element is a new object, so values from a previous decode never leak into the new
        // array.
        for (int idx = 0; idx < len; idx++)
        {
            Tray item = new Tray();
            item.xdrDecode(xdr);
            trayList.add(item);
        }
        tray = trayList.toArray(new Tray[trayList.size()]);

        len = xdr.getInt();
        List<Component> componentList = new ArrayList<Component>();
        for (int idx = 0; idx < len; idx++)
        {
            Component item = new Component();
            item.xdrDecode(xdr);
            componentList.add(item);
        }
        component = componentList.toArray(new Component[componentList.size()]);

        len = xdr.getInt();
        List<Controller> controllerList = new ArrayList<Controller>();
        for (int idx = 0; idx < len; idx++)
        {
            Controller item = new Controller();
            item.xdrDecode(xdr);
            controllerList.add(item);
        }
        controller = controllerList.toArray(new Controller[controllerList.size()]);

        len = xdr.getInt();
        List<Drive> driveList = new ArrayList<Drive>();
        for (int idx = 0; idx < len; idx++)
        {
            Drive item = new Drive();
            item.xdrDecode(xdr);
            driveList.add(item);
        }
        drive = driveList.toArray(new Drive[driveList.size()]);

        len = xdr.getInt();
        List<VolumeGroup> volumeGroupList = new ArrayList<VolumeGroup>();
        for (int idx = 0; idx < len; idx++)
        {
            VolumeGroup item = new VolumeGroup();
            item.xdrDecode(xdr);
            volumeGroupList.add(item);
        }
        // Volume groups are read before volumes here, and the encoder keeps the same order.
        volumeGroup = volumeGroupList.toArray(new VolumeGroup[volumeGroupList.size()]);

        len = xdr.getInt();
        List<Volume> volumeList = new ArrayList<Volume>();
        for (int idx = 0; idx < len; idx++)
        {
            Volume item = new Volume();
            item.xdrDecode(xdr);
            volumeList.add(item);
        }
        volume = volumeList.toArray(new Volume[volumeList.size()]);

        len = xdr.getInt();
        List<FreeExtent> freeExtentList = new ArrayList<FreeExtent>();
        for (int idx = 0; idx < len; idx++)
        {
            FreeExtent item = new FreeExtent();
            item.xdrDecode(xdr);
            freeExtentList.add(item);
        }
        freeExtent = freeExtentList.toArray(new FreeExtent[freeExtentList.size()]);

        // Reuses the existing StoragePoolBundle object, as with sa above.
        storagePoolBundle.xdrDecode(xdr);
    }

    public void xdrEncode(XDROutputStream xdr)
        throws RPCError
    {
        int len;

        xdr.putLong(configGeneration);
        sa.xdrEncode(xdr);

        // A null array is sent as count 0; for example a bundle with tray unset encodes 0 and
        // decodes back as an empty Tray array, not null.
        len = tray == null ? 0 : tray.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            tray[idx].xdrEncode(xdr);
        }

        len = component == null ? 0 : component.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            component[idx].xdrEncode(xdr);
        }

        len = controller == null ? 0 : controller.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            controller[idx].xdrEncode(xdr);
        }

        len = drive == null ? 0 : drive.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            drive[idx].xdrEncode(xdr);
        }

        len = volumeGroup == null ? 0 : volumeGroup.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            volumeGroup[idx].xdrEncode(xdr);
        }

        len = volume == null ? 0 : volume.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            volume[idx].xdrEncode(xdr);
        }

        len = freeExtent == null ? 0 : freeExtent.length;
        xdr.putInt(len);
        for (int idx = 0; idx < len; idx++)
        {
            freeExtent[idx].xdrEncode(xdr);
        }

        // Written last to mirror xdrDecode.
        storagePoolBundle.xdrEncode(xdr);
    }

    //==========================================================================

    private long configGeneration;
    private StorageArray sa = new StorageArray();
    /**
     * Each of these arrays is null until set or decoded; after xdrDecode every one of them is
     * non-null, possibly empty.
     */
    private Tray[] tray;
    private Component[] component;
    private Controller[] controller;
    private Drive[] drive;
    private VolumeGroup[] volumeGroup;
    private Volume[] volume;
    private FreeExtent[] freeExtent;
    /**
     * Created eagerly so xdrDecode can fill it in place.
     */
    private StoragePoolBundle storagePoolBundle = new StoragePoolBundle();
}

//==============================================================================
