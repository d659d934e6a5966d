/*
 * Stand-in for the host management application's API (the host program cannot be had):
 * only the members that the plug-in calls or implements.
 */
package zaltevo.trace;

import java.util.HashSet;
import java.util.Set;

/**
 * Trace output by channel. The channels to print are listed in the system property
 * "zaltevo.trace" (numbers separated by commas, or "all"); output goes to stderr and the
 * newest lines are kept for the TraceDialog.
 */
public final class Trace
{
    private static final int KEPT_CHARS = 64 * 1024;
    private static final Set<Integer> channels = new HashSet<Integer>();
    private static final boolean all;
    private static final StringBuilder kept = new StringBuilder();

    static
    {
        String setting = System.getProperty("zaltevo.trace", "");
        all = setting.trim().equalsIgnoreCase("all");
        for (String part : setting.split(","))
        {
            try
            {
                channels.add(Integer.valueOf(part.trim()));
            }
            catch (NumberFormatException e)
            {
                // not a channel number
            }
        }
    }

    private Trace()
    {
    }

    public static boolean isTracing(int level)
    {
        return all || channels.contains(level);
    }

    public static void println(int level, String message)
    {
        if (isTracing(level))
            output(level, message);
    }

    /** Formats %d %s %x %o (any object) and %R (bytes in hex) itself; never throws. */
    public static void printf(int level, String format, Object... args)
    {
        if (!isTracing(level))
            return;
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; format != null && i < format.length(); i++)
        {
            char c = format.charAt(i);
            if (c != '%' || i + 1 >= format.length())
            {
                out.append(c);
                continue;
            }
            char conversion = format.charAt(++i);
            if (conversion == '%')
            {
                out.append('%');
                continue;
            }
            Object arg = args != null && next < args.length ? args[next++] : null;
            if (conversion == 'x' && arg instanceof Integer)
                out.append(Integer.toHexString((Integer) arg));
            else if (conversion == 'x' && arg instanceof Number)
                out.append(Long.toHexString(((Number) arg).longValue()));
            else if (conversion == 'R' && arg instanceof byte[])
                out.append(bytesToString((byte[]) arg));
            else
            {
                try
                {
                    out.append(String.valueOf(arg));
                }
                catch (RuntimeException e)
                {
                    out.append(e);
                }
            }
        }
        int end = out.length();
        while (end > 0 && (out.charAt(end - 1) == '\n' || out.charAt(end - 1) == '\r'))
            end--;
        output(level, out.substring(0, end));
    }

    public static void printStackTrace(int level, Throwable t)
    {
        if (!isTracing(level) || t == null)
            return;
        java.io.StringWriter text = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(text));
        output(level, text.toString().trim());
    }

    public static String bytesToString(byte[] bytes)
    {
        if (bytes == null)
            return "null";
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            out.append(Character.forDigit((b >> 4) & 0xF, 16));
            out.append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }

    /** Hex dump of data[offset, offset + length), 16 bytes a line. */
    public static void printBuffer(int level, String description, byte[] data, int offset, int length)
    {
        if (!isTracing(level))
            return;
        StringBuilder out = new StringBuilder(String.valueOf(description));
        for (int i = 0; data != null && i < length && offset + i < data.length; i++)
        {
            if (i % 16 == 0)
                out.append(String.format("%n%08x ", i));
            out.append(String.format(" %02x", data[offset + i] & 0xFF));
        }
        output(level, out.toString());
    }

    /** The newest trace output, for the TraceDialog. */
    static synchronized String getKeptOutput()
    {
        return kept.toString();
    }

    private static synchronized void output(int level, String text)
    {
        String line = "[" + level + "] " + text;
        System.err.println(line);
        kept.append(line).append('\n');
        if (kept.length() > KEPT_CHARS)
            kept.delete(0, kept.length() - KEPT_CHARS);
    }
}
