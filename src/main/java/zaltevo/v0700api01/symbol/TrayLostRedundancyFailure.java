/*
 * Reports a tray that has lost redundancy: which tray, the channel number still in use, and the
 * failed component. xdrDecode and xdrEncode handle the three values in one shared order.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class TrayLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{

    /**
     * Both nested references are created here because xdrDecode decodes into them in place and
     * never replaces them.
     */
    public TrayLostRedundancyFailure()
    {
        trayLostRedundancy = new TrayRef();
        failedEsm = new ComponentRef();
    }

    /**
     * Shallow copy: both reference objects are shared with the original, so decoding into one
     * object also changes the other.
     */
    public TrayLostRedundancyFailure(TrayLostRedundancyFailure original)
    {
        trayLostRedundancy = original.trayLostRedundancy;
        workingChannel = original.workingChannel;
        failedEsm = original.failedEsm;
    }

    public ComponentRef getFailedEsm()
    {
        return failedEsm;
    }

    public TrayRef getTrayLostRedundancy()
    {
        return trayLostRedundancy;
    }

    public int getWorkingChannel()
    {
        return workingChannel;
    }

    public void setFailedEsm(ComponentRef failedEsm)
    {
        this.failedEsm = failedEsm;
    }

    public void setTrayLostRedundancy(TrayRef trayLostRedundancy)
    {
        this.trayLostRedundancy = trayLostRedundancy;
    }

    public void setWorkingChannel(int workingChannel)
    {
        this.workingChannel = workingChannel;
    }

    /**
     * The order tray, channel, component must match xdrEncode and the sender exactly.
     */
    public void xdrDecode(XDRInputStream xdris)
                   throws RPCError
    {
        trayLostRedundancy.xdrDecode(xdris);
        workingChannel = xdris.getInt();
        failedEsm.xdrDecode(xdris);
    }

    public void xdrEncode(XDROutputStream xdros)
                   throws RPCError
    {
        trayLostRedundancy.xdrEncode(xdros);
        xdros.putInt(workingChannel);
        failedEsm.xdrEncode(xdros);
    }

    private TrayRef trayLostRedundancy;
    private int workingChannel;
    private ComponentRef failedEsm;
}
