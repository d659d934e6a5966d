package zaltevo.v0700api01.jrpc;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.Closeable;
import java.util.Hashtable;
import java.util.Vector;

public abstract class RPCServer 
   {
   private int                  m_Program;
   private int                  m_Version;
   private int                  m_TcpTimeout;
   private boolean              m_UdpStarted = false;
   private boolean              m_TcpStarted = false;
   private Thread               m_UdpThread;
   private Thread               m_TcpListenerThread;
   private ThreadGroup          m_ThreadGroup;
   private boolean              m_RunAsDaemon = false;
   private Hashtable            m_ReqDetailsTable = new Hashtable();
   private Vector               m_Sockets = new Vector();
   
   
   // Constructors
   public RPCServer(int program, int version)
      {
      m_Program = program;
      m_Version = version;
      m_ThreadGroup = new ThreadGroup(toString());
      }
   
   
   // Methods
   // Override this method to reject incoming connections (UDP clients,
   // as well as incoming TCP connections.
   public boolean allowConnection(InetAddress clientIp)
      {
      return true;
      }

   
   // This method is used to report exceptions on server threads.  The
   // default implementation writes the exception and its stack trace to
   // the trace log.  Override this to report server exceptions to the user.
   protected void exceptionHandler(Exception e)
      {
      Trace.println(
         4, "Exception in RPC server: " + e.toString());
      Trace.printStackTrace(4, e);
      }
   

   // Returns information about the current request being processed.  Since
   // the server can process calls for multiple clients simultaneously, it was
   // necessary to map the info by thread ID.  So note that, in order to
   // access the info, it is necessary that processCall() or nullHandler()
   // runs on the SAME thread that processed the original RPC call.  That
   // means that, if you override the call handlers type make any blocking
   // calls, ensure that, if you return from the call handlers, it is on the
   // same thread from which you got the request.
   public RPCRequestDetails getRequestDetails()
      {
      return (RPCRequestDetails) m_ReqDetailsTable.get(
         Thread.currentThread());
      }
   
   
   public synchronized int getTcpTimeout()
      {
      return m_TcpTimeout;
      }
   

   // Closes the listening sockets and open connections, so the ports can
   // be bound again, then interrupts the server threads.
   public synchronized void halt()
      {
      Object[] sockets = m_Sockets.toArray();
      m_Sockets.removeAllElements();
      for (int i = 0; i < sockets.length; i++)
         {
         try
            {
            ((Closeable) sockets[i]).close();
            }
         catch (IOException e)
            {
            // No big deal...
            }
         }
      // Closed sockets end the running threads; they get a moment to end,
      // which lets go of the ports. Waiting ones are interrupted. (Stopping
      // a thread while it exits makes the JDK's buffer cleaner exit the JVM.)
      Thread[] threads = new Thread[m_ThreadGroup.activeCount() + 4];
      int count = m_ThreadGroup.enumerate(threads);
      long end = System.currentTimeMillis() + 500;
      for (int i = 0; i < count; i++)
         {
         try
            {
            if (threads[i].getState() == Thread.State.RUNNABLE)
               threads[i].join(Math.max(1, end - System.currentTimeMillis()));
            }
         catch (InterruptedException e)
            {
            // Interrupt it below
            }
         }
      try
         {
         m_ThreadGroup.interrupt();
         }
      catch (Exception e) 
         {
         // No big deal...
         }
      }
   
   
   // Override this method to provide behavior for the NULL procedure.
   public void nullHandler()
      throws RPCError
      {
      // Default is to do nothing
      }
   
   
   // Override this method to handle all calls to the server.  The generic
   // RPCServer class calls this from its message dispatch code when a call
   // message comes in.
   public abstract XDRType processCall(int procedureNo, XDRInputStream args)
      throws RPCError;
   
   
   // Causes the RPC server threads to run as daemon threads.  This method should
   // only be called before starting the server.
   public void setDaemon(boolean setting)
      {
      m_RunAsDaemon = setting;
      }
   
   
   public synchronized void setTcpTimeout(int seconds)
      {
      m_TcpTimeout = seconds;
      }
   
   
   // Returns port number
   public synchronized int startTCP(int port)
      throws RPCError, IOException
      {
      return startTCP(null, port);
      }


   // Returns port number; a null address binds all addresses.
   public synchronized int startTCP(InetAddress bindAddr, int port)
      throws RPCError, IOException
      {
      ServerSocket ss;
      
      if (m_TcpStarted)
         throw new RPCError(RPCError.TCP_SERVER_ACTIVE);
      ss = new ServerSocket(port, 50, bindAddr);
      m_Sockets.addElement(ss);
      port = ss.getLocalPort();
      m_TcpListenerThread = new Thread(
         m_ThreadGroup, new TCPListenerThread(ss));
      m_TcpListenerThread.setDaemon(m_RunAsDaemon);
      m_TcpListenerThread.start();
      m_TcpStarted = true;
      return port;
      }
   
   
   private synchronized void startTcpHandler(Socket s)
      throws IOException
      {
      if (!allowConnection(s.getInetAddress()))
         {
         s.close();
         return;
         }
      m_Sockets.addElement(s);
      Thread t = new Thread(m_ThreadGroup, new TCPConnectionThread(s));
      t.setDaemon(m_RunAsDaemon);
      t.start();
      }
   
   
   // Returns port number
   public synchronized int startUDP(int port)
      throws RPCError, IOException
      {
      return startUDP(null, port);
      }


   // Returns port number; a null address binds all addresses.
   public synchronized int startUDP(InetAddress bindAddr, int port)
      throws RPCError, IOException
      {
      DatagramSocket datagramSocket;
      
      if (m_UdpStarted)
         throw new RPCError(RPCError.UDP_SERVER_ACTIVE);
      
      datagramSocket = new DatagramSocket(port, bindAddr);
      port = datagramSocket.getLocalPort();
      m_Sockets.addElement(datagramSocket);
      
      m_UdpThread = new Thread(m_ThreadGroup, new UDPThread(datagramSocket));
      m_UdpThread.setDaemon(m_RunAsDaemon);
      m_UdpThread.start();
      m_UdpStarted = true;
      return port;
      }
   
   
   private XDRMessageIOV transact(
      XDRMessageIOV msg, boolean streamConnection, InetAddress ipAddr, int port)
      throws RPCError
      {
      XDRMessageIOV     ret;
      XDRInputStream    in;
      XDROutputStream   out = null;
      RPCMsg            callMsg;
      RPCMsg            replyMsg;
      XDRType           result = null;
      boolean           caughtError = false;
      boolean           suppressReply = false;
      Thread            t;
      RPCAcceptedReply  rplReplyArm;
      RPCAcceptedStatus rplReplyStatus;

      ret           = null;
      in            = new XDRInputStream(msg);
      callMsg       = new RPCMsg();
      replyMsg      = new RPCMsg();
      t             = Thread.currentThread();
      rplReplyArm   = replyMsg.getBody().getReplyMsg().getAcceptedReply();
      rplReplyStatus = rplReplyArm.getBody().getStatus();

      Trace.println(4, "Received call from "+ipAddr);
      if (Trace.isTracing(5))
         RPCDebug.dumpIOV(5, msg);
      
      // The initial processing of the call message is handled here.
      // Then control is returned to the main dispatch code on the
      // individual server, so processCall() can unmarshall the
      // incoming call parameters.
      callMsg.xdrDecode(in);
      if ((callMsg.getBody().getMsgType().getValue() != RPCMsgType.CALL) ||
          (callMsg.getBody().getCallMsg().getRpcVersion() != RPCMsgConstants.VERSION))
         return null;
      replyMsg.setXid(callMsg.getXid());
      replyMsg.getBody().getMsgType().setValue(RPCMsgType.REPLY);
      rplReplyStatus.setValue(RPCAcceptedStatus.SUCCESS);
      rplReplyArm.setVerifier(
         callMsg.getBody().getCallMsg().getVerifier());
      if (callMsg.getBody().getCallMsg().getProgramNo() != m_Program)
         rplReplyStatus.setValue(RPCAcceptedStatus.PROG_UNAVAIL);
      else if (callMsg.getBody().getCallMsg().getVersionNo() != m_Version)
         {
         rplReplyStatus.setValue(RPCAcceptedStatus.PROG_MISMATCH);
         rplReplyArm.getBody().getVersions().setLow(m_Version);
         rplReplyArm.getBody().getVersions().setHigh(m_Version);
         }
      else
         {
         RPCRequestDetails details = new RPCRequestDetails(
            callMsg, ipAddr, port, streamConnection);
         m_ReqDetailsTable.put(t, details);
         try
            {
            caughtError = false;
            suppressReply = false;
            result = processCall(
               callMsg.getBody().getCallMsg().getProcedure(),
               in);
            }
         catch (RPCError e)
            {
            if (e.getMessage().equals(RPCError.SUPPRESS_REPLY))
               suppressReply = true;
            else 
               caughtError = true;
            }
         finally
            {
            m_ReqDetailsTable.remove(t);
            }
            
            if (!suppressReply)
               {
               if (caughtError)
                  rplReplyStatus.setValue(RPCAcceptedStatus.GARBAGE_ARGS);
               else
                  if (result == null)
                     rplReplyStatus.setValue(RPCAcceptedStatus.PROC_UNAVAIL);
                  else
                     rplReplyStatus.setValue(RPCAcceptedStatus.SUCCESS);
               }
         }
         
      if (!suppressReply)
         {
         out = new XDROutputStream();
         replyMsg.xdrEncode(out);
         if (result != null)
            result.xdrEncode(out);
         
         ret = out.getMessage();

         Trace.println(4, "Sending reply to "+ipAddr);
         if (Trace.isTracing(6))
            RPCDebug.dumpIOV(6, ret);
         }
      
      return ret;
      }
   
   
   class TCPConnectionThread implements Runnable
      {
      private TCPChannel m_Channel;
      private Socket      m_Socket;
      private InetAddress m_RemoteAddress;
      private int         m_RemotePort;
      
      TCPConnectionThread(Socket s)
         throws IOException
         {
         m_Socket = s;
         m_RemoteAddress = s.getInetAddress();
         m_RemotePort = s.getPort();
         m_Channel = new TCPChannel(s);
         m_Channel.setTimeout(getTcpTimeout());
         }
      
      // Override to be sure we clean up after ourselves.
      protected void finalize()
      throws Throwable
          {
          if (m_Channel != null)
              m_Channel.close();
          }
      
      public void run()
         {
         boolean        done = false;
         XDRMessageIOV  msg;
         XDRMessageIOV  ret;
      
         StringBuffer name = new StringBuffer();
         name.append(getClass().getName());
         name.append("[" + m_RemoteAddress.toString() + ":" + m_RemotePort +
            "]");
         Thread.currentThread().setName(name.toString());

         Trace.println(4, "Server TCP thread started");
         while (!done)
            {
            try
               {
               msg = m_Channel.receiveMsg();
               ret = transact(msg, true, m_RemoteAddress, m_RemotePort);
               msg = null;

               if (ret != null)
                  {
                  m_Channel.sendMsg(ret);
                  ret = null;
                  }
               }
            catch (Exception e)
               {
               exceptionHandler(e);
               done = true;
               }
            }
         
         Trace.println(4, "Server TCP thread exiting");
         m_Sockets.removeElement(m_Socket);
         try
            {
            m_Channel.close();
            m_Channel = null;
            }
         catch (Exception e)
            {
            // no big deal
            }
         }
      }
   
   
   class TCPListenerThread implements Runnable
      {
      private ServerSocket m_Sock;
      
      TCPListenerThread(ServerSocket sock)
         {
         m_Sock = sock;  
         }
      
      protected void finalize()
      throws Throwable
          {
          }
      
      public void run()
         {
         boolean done = false;
         Socket  s;
         StringBuffer name = new StringBuffer();
         int port =  m_Sock.getLocalPort();
      
         name.append(getClass().getName());
         name.append("[" + port + "]");
         Thread.currentThread().setName(name.toString());

         Trace.printf(
            4, "Server TCP listener running on port %d",
            new Integer(port));
         while(!done)
            {
            try
               {
               s = m_Sock.accept();
               startTcpHandler(s);
               }
            catch (IOException e)
               {
               exceptionHandler(e);
               done = true;
               }
            }
         try
            {
            m_Sock.close();
            }
         catch (IOException e)
            {
            // no big deal
            }
         }
      }
   
   
   class UDPThread implements Runnable
      {
      private UDPChannel m_Channel;
      private int        m_Port;
      private DatagramSocket m_Sock;
      
      UDPThread(DatagramSocket sock)
         {
         m_Sock = sock;
         m_Channel = new UDPChannel(sock);
         m_Port = sock.getLocalPort();
         }
      
      // Override to be sure we clean up after ourselves.
      protected void finalize()
      throws Throwable
          {
          if (m_Channel != null)
              m_Channel.close();
          }
      
      public void run()
         {
         UDPMessageBundle msgBundle = null;
         UDPMessageBundle returnBundle = null;
         XDRMessageIOV    msg = null;
         XDRMessageIOV    ret = null;
      
         StringBuffer name = new StringBuffer();
         name.append(getClass().getName());
         name.append("[" + m_Port + "]");
         Thread.currentThread().setName(name.toString());

         Trace.printf(
            4, "Server UDP thread running on port %d",
            new Integer(m_Port));
         while(!m_Sock.isClosed())
            {
            try
               {
               msgBundle = m_Channel.receiveMsg();
               if (!allowConnection(msgBundle.getAddress()))
                  continue;
               
               msg = msgBundle.getMsg();
               ret = transact(
                  msg, false,
                  msgBundle.getAddress(), msgBundle.getPort());
               msg = null;
               if (ret != null)
                  {
                  returnBundle = new UDPMessageBundle(
                     ret, msgBundle.getAddress(), msgBundle.getPort());
                  m_Channel.sendMsg(returnBundle);
                  ret = null;
                  returnBundle = null;
                  }
               }
            catch (Exception e)
               {
               exceptionHandler(e);
               }
            }
         }
      }
   }
