/*
 * Moves RPC messages over a datagram socket, one message per packet. receiveMsg wraps each
 * received packet's bytes and sender in a UDPMessageBundle. sendMsg flattens a bundle's message
 * into one contiguous buffer and sends it to the bundle's address and port.
 */
package zaltevo.v0700api01.jrpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UDPChannel
   {
   private DatagramSocket    m_Sock;
   /**
    * Size of the receive buffer; the socket truncates a longer datagram to this many bytes.
    */
   private static final int  MAX_MSG_SIZE = 8800;
   
   
   // Constructors
   UDPChannel(DatagramSocket sock)
      {
      m_Sock = sock;
      }


   // Methods
   void close()
      throws IOException
      {
      m_Sock.close();
      m_Sock = null;
      }
   
   
   // Override to be sure we clean up after ourselves.
   protected void finalize()
	   throws Throwable
	    {
	    if (m_Sock != null)
	        m_Sock.close();
	    }

   
   public InetAddress getLocalAddress()
      {
      return m_Sock.getLocalAddress();
      }
   

   UDPMessageBundle receiveMsg()
      throws RPCError, IOException
      {
      XDRMessageIOV  msg = new XDRMessageIOV();
      byte[]         buffer = new byte[MAX_MSG_SIZE];
      DatagramPacket pkt = new DatagramPacket(buffer, MAX_MSG_SIZE);

      m_Sock.receive(pkt);
      // Only the bytes actually received are added, as the message's last buffer.
      msg.addLastBuffer(buffer, pkt.getLength());
      buffer = null;
      return new UDPMessageBundle(
         msg, pkt.getAddress(), pkt.getPort());      
      }
   
   
   void sendMsg(UDPMessageBundle msg)
      throws RPCError, IOException
      {
      XDRMessageIOV  msgIOV = msg.getMsg();
      int            msgSize = msgIOV.getMessageSize();
      DatagramPacket pkt;
      byte[]         buffer = null;

      buffer = msgIOV.getContiguousBuffer();
      pkt = new DatagramPacket(
         buffer, msgSize, msg.getAddress(), msg.getPort());
      m_Sock.send(pkt);      
      }
   

   void setTimeout(int timeout)
      throws IOException
      {
      // Unlike TCPChannel.setTimeout, this value goes straight to the socket, so it is in
      // milliseconds.
      m_Sock.setSoTimeout(timeout);
      }
   }
