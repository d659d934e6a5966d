/*
 * Carries a tray id, a slot, an SAIdentifier, one controller reference and a list of controller
 * references, and converts them to and from an XDR stream. The nested SAIdentifier and
 * ControllerRef are decoded in place, into the objects the default constructor creates, while the
 * list is rebuilt as a new array on each decode. Encode and decode walk the fields in one fixed
 * order, and the list travels as a count followed by that many entries.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class AccessibleController implements XDRType, SYMbolAPIConstants
{
    private int trayId;
    private int slot;
    private SAIdentifier saId;
    private ControllerRef thisController;
    private ControllerRef allControllers[];


    /**
     * default constructor
     */
    public AccessibleController() {
        this.saId = new SAIdentifier();
        this.thisController = new ControllerRef();
    }   // default constructor


    /**
     * copy constructor
     */
    public AccessibleController(AccessibleController other) {
         // Shallow copy: saId, thisController and the allControllers array are the same objects as
         // in other, so decoding into one copy also changes those parts of the other.
         this.trayId = other.trayId;
         this.slot = other.slot;
         this.saId = other.saId;
         this.thisController = other.thisController;
         this.allControllers = other.allControllers;
    }   // copy constructor


    public ControllerRef[] getAllControllers() { return allControllers; }
    public SAIdentifier getSaId() { return saId; }
    public int getSlot() { return slot; }
    public ControllerRef getThisController() { return thisController; }
    public int getTrayId() { return trayId; }

    public void setAllControllers(ControllerRef[] allControllers) { this.allControllers = allControllers; }
    public void setSaId(SAIdentifier saId) { this.saId = saId; }
    public void setSlot(int slot) { this.slot = slot; }
    public void setThisController(ControllerRef thisController) { this.thisController = thisController; }
    public void setTrayId(int trayId) { this.trayId = trayId; }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        trayId = xdr.getInt();
        slot = xdr.getInt();
        // Decodes into the existing saId and thisController, so both must be non-null here; the
        // default constructor sets them up, but a setter given null would not.
        saId.xdrDecode(xdr);
        thisController.xdrDecode(xdr);
        // The count read first sizes the new array, and each slot gets a fresh ControllerRef
        // before decoding because a new ControllerRef[n] holds only nulls.
        int allControllers_count = xdr.getInt();
        allControllers = new ControllerRef[allControllers_count];
        for (int allControllers_index = 0; allControllers_index < allControllers_count; ++allControllers_index)
        {
            allControllers[allControllers_index] = new ControllerRef();
            allControllers[allControllers_index].xdrDecode(xdr);
        }
    }


    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        xdr.putInt(trayId);
        xdr.putInt(slot);
        saId.xdrEncode(xdr);
        thisController.xdrEncode(xdr);
        // A null list is sent as count 0, so encoding null and decoding it back yields an empty
        // array rather than null; with three entries the stream holds 3 and then three encoded
        // refs.
        int allControllers_count = allControllers == null ? 0 : allControllers.length;
        xdr.putInt(allControllers_count);
        for (int allControllers_index = 0; allControllers_index < allControllers_count; ++allControllers_index)
        {
            allControllers[allControllers_index].xdrEncode(xdr);
        }
    }

} // AccessibleController
