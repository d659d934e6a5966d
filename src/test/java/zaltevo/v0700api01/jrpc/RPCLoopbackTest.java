/*
 * Runs a small RPC server on loopback and drives it through the jrpc client classes over TCP, UDP
 * and broadcast. startServer opens one shared IncrementServer on ports the system picks, and the
 * tests reach it through the ports it reports. stopServer halts it after all tests. Each test
 * builds its own clients and closes them in finally, so sockets do not outlive the test. The
 * port-reuse test runs servers of its own, so halting them leaves the shared server untouched.
 */
package zaltevo.v0700api01.jrpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jrpc library's own jobs through its public classes on loopback. */
class RPCLoopbackTest
{
    /**
     * The clients ask for the same program and version the server registers. A client built with
     * VERSION - 1 is how the version-mismatch case is produced.
     */
    private static final int PROGRAM = 0x20000123;
    private static final int VERSION = 3;
    /**
     * Shared by all tests. These are set once in startServer before any test runs, and the server
     * is halted in stopServer.
     */
    private static RPCServer server;
    private static int tcpPort;
    private static int udpPort;
    private static InetAddress loopback;

    /** Procedure 1 answers its int argument plus one; every other procedure is unavailable. */
    static class IncrementServer extends RPCServer
    {
        IncrementServer()
        {
            super(PROGRAM, VERSION);
        }

        /**
         * The client is expected to see any procedure other than 1, for which this returns null,
         * as PROC_UNAVAILABLE, as the error test asserts.
         */
        public XDRType processCall(int procedureNo, XDRInputStream args) throws RPCError
        {
            if (procedureNo != 1)
                return null;
            // Decodes the argument from the call stream and returns the same XDRint raised by one,
            // so 41 gives 42 and -5 gives -4.
            XDRint value = new XDRint();
            value.xdrDecode(args);
            value.setValue(value.getValue() + 1);
            return value;
        }
    }

    @BeforeAll
    static void startServer() throws Exception
    {
        loopback = InetAddress.getByName("127.0.0.1");
        server = new IncrementServer();
        server.setDaemon(true);
        // Port 0 lets the system choose a free port, and the returned numbers are the ports the
        // clients must use.
        tcpPort = server.startTCP(0);
        udpPort = server.startUDP(0);
    }

    @AfterAll
    static void stopServer()
    {
        server.halt();
    }

    /**
     * Calls procedure 1 and decodes the reply into a fresh XDRint. Any RPCError from the call
     * propagates, which the error test relies on through assertThrows.
     */
    private static int increment(RPCClient client, int value) throws Exception
    {
        XDRint arg = new XDRint();
        arg.setValue(value);
        XDRint result = new XDRint();
        client.call(1, arg, result);
        return result.getValue();
    }

    @Test
    void callsOverTcpAndUdp() throws Exception
    {
        RPCClient tcp = new RPCClient(loopback, PROGRAM, VERSION, tcpPort, true);
        RPCClient udp = new RPCClient(loopback, PROGRAM, VERSION, udpPort, false);
        try
        {
            assertEquals(42, increment(tcp, 41));
            assertEquals(8, increment(tcp, 7));
            assertEquals(-4, increment(udp, -5));
        }
        finally
        {
            tcp.close();
            udp.close();
        }
    }

    @Test
    void unknownProcedureAndWrongVersionReachTheCaller() throws Exception
    {
        RPCClient client = new RPCClient(loopback, PROGRAM, VERSION, tcpPort, true);
        // This client uses the same program and port but VERSION - 1, a version the server does
        // not serve.
        RPCClient oldClient = new RPCClient(loopback, PROGRAM, VERSION - 1, tcpPort, true);
        try
        {
            RPCError unknown = assertThrows(RPCError.class, () -> client.call(9, new XDRint(), new XDRint()));
            assertEquals(RPCError.PROC_UNAVAILABLE, unknown.getMessage());
            RPCError mismatch = assertThrows(RPCError.class, () -> increment(oldClient, 1));
            assertEquals(RPCError.PROG_MISMATCH, mismatch.getMessage());
            assertEquals(3, increment(client, 2), "the connection stays usable after an error");
        }
        finally
        {
            client.close();
            oldClient.close();
        }
    }

    @Test
    void broadcastToLoopbackReceivesTheReply() throws Exception
    {
        RPCClientBroadcast broadcast = new RPCClientBroadcast(PROGRAM, VERSION, udpPort);
        List<String> replies = new ArrayList<String>();
        try
        {
            broadcast.setAddress(loopback);
            // Bounds how long broadcast waits for answers. The call returns after that, so every
            // reply is in the list before the assertion.
            broadcast.setTimeout(1);
            XDRint arg = new XDRint();
            arg.setValue(99);
            broadcast.broadcast(1, arg, new XDRint(),
                (host, reply) -> replies.add(host.getHostAddress() + "=" + ((XDRint) reply).getValue()));
        }
        finally
        {
            broadcast.close();
        }
        assertEquals(List.of("127.0.0.1=100"), replies);
    }

    @Test
    void haltedServerFreesItsPortsForTheNextOne() throws Exception
    {
        RPCServer first = new IncrementServer();
        first.setDaemon(true);
        int port = first.startTCP(loopback, 0);
        // UDP binds the same port number TCP was given, so one number serves both protocols, and
        // each replacement server below must get both again.
        first.startUDP(loopback, port);
        // Runs twenty rounds of halt and restart on one port, where round r sends r and expects r
        // + 1. If a halted server kept its ports, startTCP or startUDP in the next round would
        // fail.
        for (int round = 0; round < 20; round++)
        {
            RPCClient client = new RPCClient(loopback, PROGRAM, VERSION, port, true);
            assertEquals(round + 1, increment(client, round));
            first.halt();
            first = new IncrementServer();
            first.setDaemon(true);
            first.startTCP(loopback, port);
            first.startUDP(loopback, port);
            client.close();
        }
        first.halt();
    }
}
