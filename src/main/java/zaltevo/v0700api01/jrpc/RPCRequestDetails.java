/*
 * Bundles a decoded call message with the caller's address and port and whether it arrived over a
 * stream connection. All four values are fixed at construction and only read afterwards.
 */
package zaltevo.v0700api01.jrpc;

import java.net.InetAddress;

public class RPCRequestDetails
   {
   private RPCMsg      m_CallMsg;
   private InetAddress m_CallerIpAddress;
   private int         m_CallerPort;
   /**
    * True for a connection-based stream transport, false for a datagram.
    */
   private boolean     m_StreamConnection;


   // Constructors
   RPCRequestDetails(RPCMsg callMsg, InetAddress callerIpAddress, int callerPort, boolean streamConnection)
      {
      m_CallMsg          = callMsg;
      m_CallerIpAddress  = callerIpAddress;
      m_CallerPort       = callerPort;
      m_StreamConnection = streamConnection;
      }


   // Methods
   public RPCMsg getCallMsg()
      {
      return m_CallMsg;
      }


   public InetAddress getCallerIpAddress()
      {
      return m_CallerIpAddress;
      }


   public int getCallerPort()
      {
      return m_CallerPort;
      }


   public boolean isStreamConnection()
      {
      return m_StreamConnection;
      }
   }
