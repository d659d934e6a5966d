package zaltevo.v0700api01.jrpc;

import zaltevo.trace.Trace;

/**
 * <b>RPCDebug -- Provide diagnostics/debugging for RPC</b>
 * <p>
 * This class is a debugging container for static methods (such as
 * doing an hex dump of an XDRMessageIOV).
 * 
 */

public class RPCDebug
{
	/**
	 * A static method to dump an IOV in a readable format.  This is the
	 * only way to reasonably read a message before it has been sent to an
	 * XDRInputStream.
	 * <p>
	 * @param outlevel - the trace level
	 * @param msg - the XDRMessageIOV to be dumped out.
	 */

	public static void dumpIOV(int outlevel, XDRMessageIOV msg)
	{
		int		cnt = 0;
		int		element = 0;
		int		end;
		int		size = msg.getMessageSize();
		String	desc;

		// cnt counts the bytes dumped so far, element the IOV buffer index
		while (cnt < size)
		{
			byte	data[] = msg.getBuffer(element);

			// Each buffer is cut to the bytes still inside the message. Example: size 30 over two
			// 24-byte buffers dumps 24, then 6.
			end = Math.min(data.length, size - cnt);

			desc = "IOV element " + Integer.toString(element);
			Trace.printBuffer(outlevel, desc, data, 0, end);

			element++;
			cnt += end;
		}
	}
}
