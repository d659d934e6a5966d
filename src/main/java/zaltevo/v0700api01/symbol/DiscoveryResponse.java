/*
 * Holds one discovery reply: a flag, an opaque agent id and a list of controllers. xdrDecode and
 * xdrEncode must read and write that same order, because the stream carries values only, with no
 * field names. Each controller is handed to its own xdrDecode or xdrEncode in turn.
 */
package zaltevo.v0700api01.symbol;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;

public class DiscoveryResponse implements XDRType, SYMbolAPIConstants
{
    private boolean responseFromAgent;
    private byte [] agentId;
    private AccessibleController [] controllers;

    public
    DiscoveryResponse()
    {
    }

    /**
     * Shallow copy: the agentId and controllers arrays are shared with other, so changing an
     * element through one object also shows in the other.
     */
    public
    DiscoveryResponse( DiscoveryResponse other )
    {
        responseFromAgent = other.responseFromAgent;
        agentId = other.agentId;
        controllers = other.controllers;
    }

    public byte [] getAgentId() { return agentId; }
    public AccessibleController [] getControllers() { return controllers; }
    public boolean getResponseFromAgent() { return responseFromAgent; }

    public void setAgentId( byte [] agentId ) { this.agentId = agentId; }
    public void setControllers( AccessibleController [] controllers ) { this.controllers = controllers; }
    public void setResponseFromAgent( boolean responseFromAgent ) { this.responseFromAgent = responseFromAgent; }

    public void
    xdrDecode( XDRInputStream xdrIn )
        throws RPCError
    {
        responseFromAgent = xdrIn.getBoolean();

        agentId = xdrIn.getVariableOpaque();

        // The controller count comes first on the wire. A count of 3 allocates three slots, each
        // filled by a new AccessibleController that decodes its own fields. A count of 0 yields an
        // empty array, so a decoded response never has a null list.
        int controllersSize = xdrIn.getInt();
        controllers = new AccessibleController [ controllersSize ];

        for ( int controllersIndex = 0; controllersIndex < controllersSize; controllersIndex++ ) {
            controllers[controllersIndex] = new AccessibleController();
            controllers[controllersIndex].xdrDecode( xdrIn );
        }
    }

    public void
    xdrEncode( XDROutputStream xdrOut )
        throws RPCError
    {
        xdrOut.putBoolean( responseFromAgent );

        xdrOut.putVariableOpaque( agentId );

        // A null controllers array is written as count 0, so it comes back from xdrDecode as an
        // empty array rather than null.
        int controllersSize = (controllers == null) ? 0 : controllers.length;
        xdrOut.putInt( controllersSize );

        for ( int controllersIndex = 0; controllersIndex < controllersSize; controllersIndex++ ) {
            controllers[controllersIndex].xdrEncode( xdrOut );
        }
    }
}
