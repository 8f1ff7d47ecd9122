package com.bravilio.edmconnect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * The encodings of SimpleAPIProxy's calls: a tagged binary form of a procedure call and of its
 * reply, and the zero encoding that lets such bytes travel as one string.
 */
public class EncodingsHelper
{
    // An out argument, filled in by the callee.
    public static class Holder<T>
    {
        public T val;
    }

    // A null pointer argument of the called procedure.
    public static final Object IntPtrZero = new Object();

    /**
     * Each value is written after one of these tags, and readValue maps the same numbers back.
     * Changing a number on one side alone breaks decoding.
     */
    private static final int NULL = 0, LONG = 1, INTEGER = 2, DOUBLE = 3, BOOLEAN = 4, STRING = 5,
            BYTES = 6, LONGS = 7, STRINGS = 8, OBJECTS = 9, INTPTRZERO = 10;

    public static int getArrayLength(Object array)
    {
        return Array.getLength(array);
    }

    // Elements of a primitive array come back boxed.
    public static Object getArrayElement(Object array, int index)
    {
        return Array.get(array, index);
    }

    /**
     * Byte 0 becomes 1 1 and byte 1 becomes 1 2, so the result holds no zero byte.
     */
    public static byte[] encodeZero(byte[] data)
    {
        // The capacity is only a hint. The output reaches twice the input length when every byte
        // is 0 or 1.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 16);
        for (byte b : data)
        {
            // Byte 1 is escaped too because it marks an escape. For example, {0, 5, 1} becomes {1,
            // 1, 5, 1, 2}.
            if (b == 0 || b == 1)
            {
                out.write(1);
                out.write(b + 1);
            }
            else
                out.write(b);
        }
        return out.toByteArray();
    }

    public static byte[] decodeZero(byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (int i = 0; i < data.length; ++i)
            out.write(data[i] == 1 ? data[++i] - 1: data[i]);
        return out.toByteArray();
    }

    /**
     * Encodes a list of values and an error text. A call's list is the procedure name followed by
     * args; a reply passes null as procName, its results as args, and the error text of a failed
     * procedure, or null.
     */
    public static byte[] inParams(String procName, Object[] args, String error) throws IOException
    {
        Object[] values = args;
        if (procName != null)
        {
            // The procedure name becomes element 0, so the callee reads it ahead of the arguments.
            values = new Object[args.length + 1];
            values[0] = procName;
            System.arraycopy(args, 0, values, 1, args.length);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The list comes first and the error text second, which is the order outParams reads them.
        writeValue(out, values);
        writeValue(out, error);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Decodes what inParams encoded and returns the list. An error text is put into exHolder as
     * an Exception with that message; without one exHolder gets null.
     */
    public static Object[] outParams(byte[] data, Holder<Exception> exHolder) throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        Object[] values = (Object[]) readValue(in);
        String error = (String) readValue(in);
        // The holder is always overwritten, so an exception left from an earlier reply never stays
        // in it.
        exHolder.val = error == null ? null: new Exception(error);
        return values;
    }

    /**
     * Only the types tested below are written. int[], double[], Float, Short and any other class
     * throw RuntimeException.
     */
    private static void writeValue(DataOutputStream out, Object v) throws IOException
    {
        // IntPtrZero is matched by identity, so only that one instance gets the INTPTRZERO tag.
        if (v == null)
            out.writeByte(NULL);
        else if (v == IntPtrZero)
            out.writeByte(INTPTRZERO);
        else if (v instanceof Long)
        {
            out.writeByte(LONG);
            out.writeLong((Long) v);
        }
        else if (v instanceof Integer)
        {
            out.writeByte(INTEGER);
            out.writeInt((Integer) v);
        }
        else if (v instanceof Double)
        {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) v);
        }
        else if (v instanceof Boolean)
        {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) v);
        }
        else if (v instanceof String || v instanceof byte[])
        {
            // The length prefix counts UTF-8 bytes, not chars. For example, "é" is written with
            // length 2.
            byte[] b = v instanceof String ? ((String) v).getBytes("utf-8"): (byte[]) v;
            out.writeByte(v instanceof String ? STRING: BYTES);
            out.writeInt(b.length);
            out.write(b);
        }
        else if (v instanceof long[])
        {
            out.writeByte(LONGS);
            out.writeInt(((long[]) v).length);
            for (long l : (long[]) v)
                out.writeLong(l);
        }
        else if (v instanceof Object[])
        {
            // String[] gets its own tag so it reads back as a String[]. Elements are written
            // recursively, so nested arrays and null elements work.
            out.writeByte(v instanceof String[] ? STRINGS: OBJECTS);
            out.writeInt(((Object[]) v).length);
            for (Object o : (Object[]) v)
                writeValue(out, o);
        }
        else
            throw new RuntimeException("Unsupported type of arg: " + v);
    }

    private static Object readValue(DataInputStream in) throws IOException
    {
        int tag = in.readByte();
        switch (tag)
        {
            case NULL: return null;
            case INTPTRZERO: return IntPtrZero;
            case LONG: return in.readLong();
            case INTEGER: return in.readInt();
            case DOUBLE: return in.readDouble();
            case BOOLEAN: return in.readBoolean();
            case STRING:
            case BYTES:
            {
                // readFully throws EOFException when the data ends before the stated length.
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return tag == STRING ? new String(b, "utf-8"): b;
            }
            case LONGS:
            {
                long[] l = new long[in.readInt()];
                for (int i = 0; i < l.length; ++i)
                    l[i] = in.readLong();
                return l;
            }
            case STRINGS:
            case OBJECTS:
            {
                // Only one of the two readInt calls runs, so the length is read once.
                Object[] o = tag == STRINGS ? new String[in.readInt()]: new Object[in.readInt()];
                for (int i = 0; i < o.length; ++i)
                    o[i] = readValue(in);
                return o;
            }
            // An unknown tag ends decoding instead of misreading the bytes that follow.
            default: throw new IOException("Unknown tag " + tag);
        }
    }
}
