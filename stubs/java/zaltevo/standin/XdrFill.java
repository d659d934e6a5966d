/*
 * Stands in for the storage array device: part of the stand-in array that serves the program's
 * ONC RPC protocol on loopback (see StandInArray). Not part of the program.
 */
package zaltevo.standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import zaltevo.v0700api01.jrpc.RPCError;
import zaltevo.v0700api01.jrpc.XDRInputStream;
import zaltevo.v0700api01.jrpc.XDROutputStream;
import zaltevo.v0700api01.jrpc.XDRType;
import zaltevo.v0700api01.symbol.SYMbolRef;

/**
 * Fills symbol objects so that they encode (the encoders throw on null strings, missing nested
 * objects and fixed opaques of the wrong size), and copies them through XDR.
 */
final class XdrFill {

    private XdrFill() {
    }

    /** Fills every null member of o (recursively) with a value that encodes; returns o. */
    static <T> T fill(T o) {
        fill(o, 0);
        return o;
    }

    private static void fill(Object o, int depth) {
        if (o == null || depth > 12) {
            return;
        }
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(o);
                    Class<?> t = f.getType();
                    if (v == null) {
                        if (t == String.class) {
                            f.set(o, "");
                        } else if (t == byte[].class) {
                            int n = fixedSize(o, f.getName());
                            if (n > 0) {
                                f.set(o, new byte[n]);
                            }
                        } else if (!t.isArray() && !t.isPrimitive() && XDRType.class.isAssignableFrom(t)
                                   && !Modifier.isAbstract(t.getModifiers())) {
                            v = t.getDeclaredConstructor().newInstance();
                            f.set(o, v);
                        }
                    }
                    if (v instanceof XDRType) {
                        fill(v, depth + 1);
                    } else if (v instanceof Object[]) {
                        for (Object e : (Object[]) v) {
                            fill(e, depth + 1);
                        }
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // leave that member as it is
                }
            }
        }
    }

    /** Size of the fixed opaques the encoders insist on; 0 = variable (may stay null). */
    private static int fixedSize(Object owner, String name) {
        if (owner instanceof SYMbolRef && name.equals("refToken")) {
            return 12;
        }
        switch (name) {
        case "reserved1":
            return 12;
        case "fwVersion":
        case "appVersion":
        case "bootVersion":
            return owner.getClass().getSimpleName().equals("SAInfo")
                || owner.getClass().getSimpleName().equals("CompatibleFirmware") ? 4 : 0;
        case "macAddr":
            return 6;
        case "nodeName":
        case "portName":
        case "salt":
            return 8;
        case "portId":
            return owner.getClass().getSimpleName().equals("FibreInterfaceInfo") ? 3 : 0;
        case "value":
            return owner.getClass().getSimpleName().equals("HostPortName") ? 8 : 0;
        case "digest":
            return 20;
        default:
            return 0;
        }
    }

    /** A deep copy of src made by encoding it and decoding into dst; returns dst. */
    static <T extends XDRType> T copy(XDRType src, T dst) {
        try {
            XDROutputStream out = new XDROutputStream();
            src.xdrEncode(out);
            dst.xdrDecode(new XDRInputStream(out.getMessage()));
            return dst;
        } catch (RPCError e) {
            throw new IllegalStateException("stand-in object does not encode: " + e.getMessage(), e);
        }
    }

    /** The encoded bytes of o. */
    static byte[] bytes(XDRType o) throws RPCError {
        XDROutputStream out = new XDROutputStream();
        o.xdrEncode(out);
        byte[] b = new byte[out.getMessage().getMessageSize()];
        out.getMessage().copyData(b);
        return b;
    }
}
