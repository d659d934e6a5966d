/*
 * Sends and receives whole RPC messages over a connected socket using record marking. Each
 * fragment is preceded by a four-byte big-endian header whose top bit flags the last fragment and
 * whose low 31 bits give the fragment length. receiveMsg reads fragments until it reaches the last
 * one and gathers their bytes into an XDRMessageIOV. sendMsg splits a message along the IOV's
 * buffers, one fragment per buffer. Both use the socket's streams, and close releases the streams
 * and the socket together.
 */
package zaltevo.v0700api01.jrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

// TCP channel
public class TCPChannel 
   {
   private Socket      m_Sock;
   private OutputStream   m_Out;
   private InputStream m_In;
   /**
    * Caps each buffer allocated while reading a fragment, so a large length in a header does not
    * force one large array up front.
    */
   private static final int  READ_CHUNK_SIZE = 8192;
   
   
   // Constructors
   public TCPChannel(Socket s)
      throws IOException
      {
      m_Sock = s;
      m_Out = m_Sock.getOutputStream();
      m_In = m_Sock.getInputStream();
      }
     
   
   // Methods
   public void close()
      throws IOException
      {
      // Close the streams as well as the socket
      m_In.close();
      // Each field is nulled after closing so that finalize does not close it a second time.
      m_In = null;
      m_Out.close();
      m_Out = null;
      m_Sock.close();
      m_Sock = null;
      }
   
   
   // Override to be sure we clean up after ourselves.
   protected void finalize()
   throws Throwable
       {
       if (m_In != null)
           m_In.close();
       if (m_Out != null)
           m_Out.close();
       if (m_Sock != null)
           m_Sock.close();
       }
 
   
   public InetAddress getLocalAddress()
      {
      return m_Sock.getLocalAddress();
      }
   

   /**
    * Loops because a single read may return fewer bytes than asked; it fills exactly length bytes
    * at offset or throws. A read timeout set through setTimeout becomes RPCError TIMEOUT, and a
    * read result of zero or less, such as -1 at end of stream, becomes CONNECTION_LOST.
    */
   private void readFully(byte[] buffer, int offset, int length)
      throws RPCError, IOException
      {
      int  bytesRead = 0;
      int  readSize;
      
      while(bytesRead < length)
         {
         try
            {
            readSize = m_In.read(buffer, offset + bytesRead, length - bytesRead);
            }
         catch(InterruptedIOException e)
            {
            throw new RPCError(RPCError.TIMEOUT);
            }
         
         if (readSize > 0) 
            bytesRead += readSize;
         else
            throw new RPCError(RPCError.CONNECTION_LOST);
         }
      }
      
   
   public XDRMessageIOV receiveMsg()
      throws RPCError, IOException
      {
      XDRMessageIOV ret = new XDRMessageIOV();
      byte[]        rpcHdr = new byte[4];
      byte[]        fragment;
      int           fragSize;
      int           headerVal;
      boolean       lastFrag = false;
      while(!lastFrag)
         {
         readFully(rpcHdr, 0, rpcHdr.length);
         // Assembles the header big-endian, masking each byte with 0xFF to stop sign extension.
         // For example, bytes 80 00 01 00 give 0x80000100, which means the last fragment and 256
         // bytes.
         headerVal = ((rpcHdr[0] & 0xFF) << 24) |
                     ((rpcHdr[1] & 0xFF) << 16) |
                     ((rpcHdr[2] & 0xFF) << 8)  |
                     (rpcHdr[3] & 0xFF);
         lastFrag = (headerVal & 0x80000000) != 0;
         fragSize = headerVal & 0x7FFFFFFF;
         // An empty fragment adds no buffer, but if it is flagged last the loop still ends.
         if (fragSize != 0) 
            {
            int remaining = fragSize;
            while (remaining > 0)
               {
               // For example, a 20000-byte fragment is read as chunks of 8192, 8192 and 3616
               // bytes, each appended as its own full buffer.
               int chunkSize = Math.min(remaining, READ_CHUNK_SIZE);
               fragment = new byte[chunkSize];
               readFully(fragment, 0, chunkSize);
               ret.addFullBuffer(fragment);
               remaining -= chunkSize;
               }
            }
         }
      return ret;
      }
   
   
   public void sendMsg(XDRMessageIOV msg)
      throws RPCError, IOException
      {
      byte[]   rpcHdr = new byte[4];
      int      headerVal;
      int      msgOffset = 0;
      int      bufIndex = 0;
      int      msgSize = msg.getMessageSize();
      byte[]   buf;
      int      txSize;
      
      while(msgOffset < msgSize)
         {
         buf = msg.getBuffer(bufIndex++);
         // Only the part of the buffer within the message size is sent, so a partly filled final
         // buffer is trimmed.
         txSize = Math.min(buf.length, msgSize - msgOffset);
         headerVal = txSize;
         // The fragment that reaches the end of the message gets the top bit set, which marks it
         // as last.
         if (msgOffset + txSize >= msgSize)
            headerVal |= 0x80000000;
         rpcHdr[0] = (byte) (headerVal >>> 24);
         rpcHdr[1] = (byte) (headerVal >>> 16);
         rpcHdr[2] = (byte) (headerVal >>> 8);
         rpcHdr[3] = (byte) headerVal;
         m_Out.write(rpcHdr);
         m_Out.write(buf, 0, txSize);
         msgOffset += txSize;
         }
      m_Out.flush();
      }
   

   public void setTimeout(int seconds)
      throws IOException
      {
      // Converts seconds to milliseconds; 0 means reads wait without limit.
      m_Sock.setSoTimeout(seconds * 1000);
      }
   }
