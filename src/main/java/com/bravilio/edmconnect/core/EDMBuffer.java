package com.bravilio.edmconnect.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * EDM Connect data buffer: a fixed body block followed by a growing strings block
 */
@SuppressWarnings("FieldAccessNotGuarded") // Unknown synchronization policy
public class EDMBuffer {

    /**
     * Offset value that stands for the start of the strings block
     */
    public static final int STRINGS_POS_ZERO = -1;

    /**
     * Shared zero-length array, so a fresh or reinitialized buffer holds no strings storage until
     * the first write into the strings block.
     */
    private static final byte[] emptyBuf = new byte[0];
    protected byte[] body;
    protected byte[] strings = emptyBuf;
    /**
     * Bytes of the strings block in use; the array length is capacity and may be larger.
     */
    protected int stringsLen;


    protected String strEnc = Command.DefaultStringEncoding;
    
    /**
    * EDMBuffer.getEDMBuffer - returns EDMBuffer
    */
    public static EDMBuffer getEDMBuffer(final int size) {
        return new EDMBuffer(size);
    }

    /**
     * EDM Connect buffer
     * @param size body size
     */
    public EDMBuffer(final int size) {
        body = new byte[size];
        stringsLen = 0;
    }

    /**
     * Set string encoding
     * @param strEnc new strings encoding
     */
    public void setStringEncoding(final String strEnc) {
        this.strEnc = strEnc;
    }

    /**
     * Returns string encoding
     * @return string encoding 
     */
    public String getStringEncoding() {
        return strEnc;
    }

    /**
     * Enlarge strings memory array if more than available
     * @param size required size
     */
    private void enlargeStrings(final int size) {
        // Capacity grows in steps 0 -> 256 -> 4096, then times 4 up to 256 KiB, then doubling;
        // e.g. a request for 5000 bytes yields 16384.
        if (strings.length >= size) {
            return;
        }
        int sz = strings.length;

        while (sz < size) {
            sz = sz == 0 ? 256 : sz == 256 ? 4096 : sz >= 256 * 1024 ? sz * 2 : sz * 4;
        }
        // Growth is capped below 512 MiB; the message shows old capacity and requested size, not
        // the computed step.
        if (sz >= 512 * 1024 * 1024) {
            throw new RuntimeException("strings too large (" + strings.length + " -> " + size + ")");
        }

        final byte[] strings1 = new byte[sz];
        // Existing bytes keep their positions, so offsets already handed out stay valid after
        // growth.
        if (strings.length > 0) {
            System.arraycopy(strings, 0, strings1, 0, strings.length);
        }
        strings = strings1;
    }

    private static byte Int2Byte(final int i) {
        // Maps 0..255 onto the signed byte range; e.g. 200 becomes -56.
        return (byte) (i <= 127 ? i : i - 256);
    }

    private static int Byte2Int(final byte b) {
        // Inverse of Int2Byte; e.g. -56 reads back as 200.
        return b >= 0 ? b : 256 + b;
    }

    /**
     * Read unsigned byte
     * @param offs offset
     * @return data
     */
    public int readByte(final int offs) {
        // Offsets below body.length address the body; larger ones address the strings block
        // shifted by body.length.
        final byte[] buf = offs < body.length ? body : strings;
        final int addr = offs < body.length ? offs : offs - body.length;
        return Byte2Int(buf[addr + 0]);
    }

    /**
     * Read double word from offs
     * @param offs1 offset
     * @return read double word
     */
    public int readInt(final int offs1) {
        // STRINGS_POS_ZERO means the first byte of the strings block. Values are little-endian:
        // the lowest byte comes first.
        final int offs = offs1 == STRINGS_POS_ZERO ? body.length : offs1;
        final byte[] buf = offs < body.length ? body : strings;
        final int addr = offs < body.length ? offs : offs - body.length;
        return 0
            | (Byte2Int(buf[addr + 0]) << 0)
            | (Byte2Int(buf[addr + 1]) << 8)
            | (Byte2Int(buf[addr + 2]) << 16)
            | (Byte2Int(buf[addr + 3]) << 24);
    }

    /**
     * Read quad word from offs
     * @param offs1 offset
     * @return read quad word
     */
    public long readLong(final int offs1) {
        final int offs = offs1 == STRINGS_POS_ZERO ? body.length : offs1;
        final byte[] buf = offs < body.length ? body : strings;
        final int addr = offs < body.length ? offs : offs - body.length;
        return 0
            | (((long) Byte2Int(buf[addr + 0])) << 0)
            | (((long) Byte2Int(buf[addr + 1])) << 8)
            | (((long) Byte2Int(buf[addr + 2])) << 16)
            | (((long) Byte2Int(buf[addr + 3])) << 24)
            | (((long) Byte2Int(buf[addr + 4])) << 32)
            | (((long) Byte2Int(buf[addr + 5])) << 40)
            | (((long) Byte2Int(buf[addr + 6])) << 48)
            | (((long) Byte2Int(buf[addr + 7])) << 56);
    }

    /**
     * Write unsigned byte
     * @param offs offset
     * @param val data
     */
    public void writeByte(final int offs, final int val) {
        byte[] buf = offs < body.length ? body : strings;
        final int addr = offs < body.length ? offs : offs - body.length;
        // The first write into an empty strings block reserves 8 bytes, so strings index 0 stays a
        // header and never holds data. After that, writes must fall inside stringsLen and never
        // grow the block.
        if (addr >= 0 && buf == strings) {
            if (stringsLen == 0) {
                enlargeStrings(stringsLen += 8);
            } else if (addr + 1 > stringsLen) {
                throw new RuntimeException();
            }
        }
        buf[addr + 0] = Int2Byte((val >> 0) & 0xFF);
    }

    /**
     * Write double word
     * @param offs offset 
     * @param val int data
     */
    public void writeInt(final int offs, final int val) {
        writeByte(offs, val);
        writeByte(offs + 1, val >> 8);
        writeByte(offs + 2, val >> 16);
        writeByte(offs + 3, val >> 24);
    }

    /**
     * Write quad word into buffer
     * @param offs offset
     * @param val long data
     */
    public void writeLong(final int offs, final long val) {
        byte[] buf = offs < body.length ? body : strings;
        final int addr = offs < body.length ? offs : offs - body.length;
        // Same rule as writeByte: only the first write into an empty strings block reserves space,
        // later writes must fit within the 8 bytes ending before stringsLen.
        if (addr >= 0 && buf == strings) {
            if (stringsLen == 0) {
                enlargeStrings(stringsLen += 8);
            } else if (addr + 8 > stringsLen) {
                throw new RuntimeException();
            }
        }
        buf[addr + 0] = Int2Byte((int) ((val >> 0) & 0xFF));
        buf[addr + 1] = Int2Byte((int) ((val >> 8) & 0xFF));
        buf[addr + 2] = Int2Byte((int) ((val >> 16) & 0xFF));
        buf[addr + 3] = Int2Byte((int) ((val >> 24) & 0xFF));
        buf[addr + 4] = Int2Byte((int) ((val >> 32) & 0xFF));
        buf[addr + 5] = Int2Byte((int) ((val >> 40) & 0xFF));
        buf[addr + 6] = Int2Byte((int) ((val >> 48) & 0xFF));
        buf[addr + 7] = Int2Byte((int) ((val >> 56) & 0xFF));
    }


    /**
     * Append long value to strings block
     * @param val long value
     */
    public void addLong(final long val) {
        // stringsLen is raised first, so the value lands in the last 8 bytes just reserved.
        enlargeStrings(stringsLen += 8);
        writeLong(body.length + stringsLen - 8, val);
    }


    /**
     * Index 2 offset converter
     * @param idx index
     * @return offset
     */
    public int index2Offset(final int idx) {
        // Index 0 stands for a null reference and maps to offset 0; any other index is counted
        // from the start of the strings block, e.g. index 16 with a 64-byte body gives offset 80.
        return idx == 0 ? 0 : body.length + idx;
    }

    /**
     * Read index from offs
     * @param offs offs
     * @return index
     */
    public int readIndex(final int offs) {
        return index2Offset((int) readLong(offs));
    }


    /**
     * Offset 2 index converter
     * @param offs offset
     * @return index
     */
    public int offset2Index(final int offs) {
        // A nonzero body offset cannot be expressed as an index, so only 0 or strings-block
        // offsets are accepted.
        if (offs > 0 && offs < body.length) {
            throw new RuntimeException();
        }
        return offs == 0 ? 0 : offs - body.length;
    }

    /**
     * Write index into offset block
     * @param offs offset
     * @param idx index
     */
    public void writeIndex(final int offs, final int idx) {
        writeLong(offs, offset2Index(idx));
    }

    
    /**
     * Read double from buffer
     * @param offs offset
     * @return double from buffer
     */
    public double readDouble(final int offs) {
        return Double.longBitsToDouble(readLong(offs));
    }

    /**
     * Write double value into buffer
     * @param offs offset
     * @param val double value
     */
    public void writeDouble(final int offs, final double val) {
        writeLong(offs, Double.doubleToRawLongBits(val));
    }

    // --------------- strings ------------------------------------

    /**
     * Read string
     * @param offs offset
     * @return string
     */
    public String readStringAbs(final int offs) {
        int offs2 = offs;

        // Scanning stops at the terminating zero byte or at stringsLen, whichever comes first.
        // offs is an index into the strings array, not a whole-buffer offset.
        while (offs2 < stringsLen && strings[offs2] != 0) {
            offs2++;
        }
        try {
            return new String(strings, offs, offs2 - offs, strEnc);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Read string from buffer
     * @param offs offs zero return null
     * @return string
     */
    public String readString(final int offs) {
        // The slot at offs holds a strings index; 0 in the slot yields null, while
        // STRINGS_POS_ZERO reads directly from strings index 0.
        final int offs1 = offs == STRINGS_POS_ZERO ? 0 : (int) readLong(offs);
        return offs1 == 0 && offs != STRINGS_POS_ZERO ? null : readStringAbs(offs1);
    }

    /**
     * Read string from buffer as byte array
     * @param offs offset
     * @return byte[]
     */
    public byte[] readStringAbsAsBytes(final int offs) {
        int offs2 = offs;
        while (offs2 < stringsLen && strings[offs2] != 0) {
            offs2++;
        }
        final byte[] ret = new byte[offs2 - offs];
        for (int inx = 0; inx < offs2 - offs; inx++) {
            ret[inx] = strings[offs + inx];
        }
        return ret;
    }

    /**
     * Read string from buffer as byte array
     * @param offs offs zero return null
     * @return String byte[]
     */
    public byte[] readStringAsBytes(final int offs) {
        final int offs1 = offs == STRINGS_POS_ZERO ? 0 : (int) readLong(offs);
        return offs1 == 0 && offs != STRINGS_POS_ZERO ? null : readStringAbsAsBytes(offs1);
    }

    /**
     * Write string into buffer
     * @param offs offset
     * @param val string data as byte array
     */
    public void writeString(final int offs, final byte[] val) {
        _writeString(offs, val);
    }

    /**
     * Write string into buffer
     * @param offs offset
     * @param obj string data
     */
    public void writeString(final int offs, final String obj) {
        _writeString(offs, obj);
    }

    private void _writeString(final int offs, final Object obj) {
        // A slot may be written only once; rewriting the same content is allowed and does nothing,
        // any other value throws.
        if (readLong(offs) != 0) {
            if (obj instanceof String && readString(offs).equals(obj)) {
                return;
            }
            if (obj instanceof byte[] && Arrays.equals(readStringAsBytes(offs), (byte[])obj)) {
                return;
            }
            throw new RuntimeException("String set twice: " + obj);
        }

        if (obj == null) {
            writeLong(offs, 0L);
            return;
        }

        // Reserve the 8-byte header first so the string never starts at index 0, which would read
        // back as null.
        if (stringsLen == 0) {
            enlargeStrings(stringsLen += 8);
        }

        // The slot records the index where addString will place the bytes, so it must be written
        // before stringsLen advances.
        writeLong(offs, stringsLen);

        try {
            if (obj instanceof String) {
                addString((String) obj);
            } else {
                addString((byte[]) obj);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns size plus terminating zero byte, rounded up to 4 bytes
     * @param size size
     * @return alignment new size
     */
    public int sizeAligned(final int size) {
        // Adds 1 for the terminator and rounds up to a multiple of 4; e.g. 5 -> 8, 8 -> 12. The
        // mask also clears the sign bit.
        return (size + 4) & 0x3FFFFFFC;
    }


    /**
     * Write string into strings block, encoded with the current encoding
     * @param str string to add
     * @throws java.lang.Exception encoding errors
     */
    public void addString(final String str) throws Exception {
        if (str == null) {
            return;
        }
        final byte[] bytes = str.getBytes(strEnc);
        final int len = bytes.length;
        // Capacity covers the aligned size, so the terminator write at stringsLen + len always
        // fits.
        enlargeStrings(stringsLen + sizeAligned(len));
        for (int inx = 0; inx < len; inx++) {
            strings[stringsLen + inx] = bytes[inx];
        }
        strings[stringsLen + len] = 0;

        stringsLen += sizeAligned(len);
    }

    /**
     * Write byte array string into strings block with Aligned
     * @param bytes byte array
     */
    public void addString(final byte[] bytes) {
        if (bytes == null) {
            return;
        }
        final int len = bytes.length;
        enlargeStrings(stringsLen + sizeAligned(len));
        for (int inx = 0; inx < len; inx++) {
            strings[stringsLen + inx] = bytes[inx];
        }
        strings[stringsLen + len] = 0;
        stringsLen += sizeAligned(len);
    }

    /**
     * Allocate data size
     * @param size size
     * @param aligned is allign needed
     * @return allocated memory pointers
     */
    public int allocate(final int size, final boolean aligned) {
        // Zero or negative sizes are rejected so every allocation returns a distinct, nonzero
        // offset.
        if (size <= 0) {
            throw new RuntimeException();
        }

        if (stringsLen == 0) {
            enlargeStrings(stringsLen += 8);
        }

        // stringsLen is advanced before the offset is computed, so the returned offset points at
        // the start of the newly reserved region.
        enlargeStrings(stringsLen += aligned ? sizeAligned(size) : size);
        return index2Offset(stringsLen - (aligned ? sizeAligned(size) : size));
    }


    /**
     * Read strings array from table
     * @param offs offs 
     * @param count count
     * @return strings array
     */
    public String[] readStringArray(final int offs, final int count) {
        // STRINGS_POS_ZERO reads the array at the strings start; otherwise the slot holds an index,
        // and index 0 (offset 0) means no array, giving null. Elements are 8-byte slots.
        int off = offs == STRINGS_POS_ZERO ? body.length : readIndex(offs);
        if (off <= 0) {
            return null;
        }
        final String[] ret = new String[count];
        for (int inx = 0; inx < ret.length; inx++, off += 8) {
            ret[inx] = readString(off);
        }
        return ret;
    }

    /**
     * Write object as byte[] into buffer
     * @param offs offset
     * @param bytes object as byte[]
     */
    public void writeBytes(final int offs, final byte[] bytes) {
        // Unlike strings, bytes are written without a terminator or alignment, and even identical
        // content cannot be set twice.
        if (readLong(offs) != 0) {
            throw new RuntimeException("Bytes set twice: " + bytes);
        }

        if (bytes == null) {
            writeLong(offs, 0);
            return;
        }

        if (stringsLen == 0) {
            enlargeStrings(stringsLen += 8);
        }
        writeLong(offs, stringsLen);
        final int len = bytes.length;
        enlargeStrings(stringsLen + len);
        for (int inx = 0; inx < len; inx++) {
            strings[stringsLen + inx] = bytes[inx];
        }
        stringsLen += len;
    }

    /**
     * Read long array 
     * @param offs offset
     * @param cnt length cnt 
     * @return array of longs
     */
    public long[] readLongArray(final int offs, final int cnt) {
        int offs1 = offs == STRINGS_POS_ZERO ? body.length : readIndex(offs);
        if (offs1 <= 0) {
            return null;
        }
        final long[] ret = new long[cnt];

        for (int inx = 0; inx < ret.length; inx++, offs1 += 8) {
            ret[inx] = readLong(offs1);
        }
        return ret;
    }

    /**
     * Read double array from buffer
     * @param offs offset
     * @param cnt length
     * @return array of doubles
     */
    public double[] readDoubleArray(final int offs, final int cnt) {
        int offs1 = offs == STRINGS_POS_ZERO ? body.length : readIndex(offs);
        if (offs1 <= 0) {
            return null;
        }
        final double[] ret = new double[cnt];

        for (int inx = 0; inx < ret.length; inx++, offs1 += 8) {
            ret[inx] = readDouble(offs1);
        }
        return ret;
    }

    // ---------------- single array element methods ------------------------

    /**
     * Read one line value of string array
     * @param offs offs 
     * @param offs1 inside array string number
     * @return strings array one element
     */
    public String readStringArray1(final int offs, final int offs1) {
        // Element offs1 sits at off + offs1 * 8; a null array throws instead of returning null.
        final int off = offs == STRINGS_POS_ZERO ? body.length : readIndex(offs);
        if (off <= 0) {
            throw new RuntimeException("Null array");
        }
        return readString(off + offs1 * 8);
    }

    /**
     * Read one line value of long array
     * @param offs offs 
     * @param offs1 inside array long number
     * @return long array one element
     */
    public long readLongArray1(final int offs, final int offs1) {
        final int off1 = offs == STRINGS_POS_ZERO ? body.length : readIndex(offs);
        if (off1 <= 0) {
            throw new RuntimeException("Null array");
        }
        return readLong(off1 + offs1 * 8);
    }

    /**
     * Read one line value of double array
     * @param offs offs 
     * @param offs1 inside array double number
     * @return double array one element
     */
    public double readDoubleArray1(final int offs, final int offs1) {
        final int off = offs == STRINGS_POS_ZERO ? body.length : readIndex(offs);
        if (off <= 0) {
            throw new RuntimeException("Null array");
        }
        return readDouble(off + offs1 * 8);
    }

    /**
     * Not implemented
     * @param offs offs
     * @return null
     */
    public Object readObject(final int offs) {
        return null;
    }

    /**
     * Not implemented
     * @param offs offs
     * @param obj obj
     */
    public void writeObject(final int offs, final Object obj) {
    }

    /**
     * Append buffer content into stream
     * @param out target stream
     * @throws java.io.IOException errors
     */
    public void output(final OutputStream out) throws IOException {
        // Body goes out whole, then only the used part of the strings block, matching the layout
        // input reads back.
        if (body != null && body.length > 0) {
            out.write(body);
        }
        if (strings != null && strings.length > 0 && stringsLen > 0) {
            out.write(strings, 0, stringsLen);
        }
    }

    /**
     * Read data from stream into buffer
     * @param in input stream
     * @param offs offset inside body
     * @param size size
     * @throws IOException read errors or wrong data size
     */
    public void input(final InputStream in, final int offs, final int size) throws IOException {
        int count;
        int read = 0;

        if (body != null && body.length > 0 && offs < body.length) {
            int offs1 = offs;
            // A size of 0 or one larger than the rest of the body fills the body from offs to its
            // end; e.g. a 64-byte body, offs 16 and size 0 reads 48 bytes.
            int rdlen = size == 0 || size > body.length - offs ? body.length - offs : size;
            if (rdlen > 0) {
                do {
                    // read may return fewer bytes than asked, so the loop repeats until the body
                    // region is full or the stream ends.
                    count = in.read(body, offs1, rdlen - (offs1 - offs));
                    if (count == -1) {
                        break;
                    }
                    offs1 += count;
                    read += count;
                } while (offs1 < offs + rdlen);
                if (offs1 != offs + rdlen) {
                    throw new IOException("Wrong body read data size (expected " + rdlen + ", read " + (offs1 - offs) + ").");
                }
            }
        }

        // Whatever size remains after the body is appended to the strings block after its current
        // content.
        if (read < size) {
            enlargeStrings(stringsLen + (size - read));
        }
        if (strings != null && strings.length > 0 && read < size) {
            int offs1 = stringsLen;
            int rdlen = size - read;

            do {
                count = in.read(strings, offs1, rdlen);
                if (count == -1) {
                    break;
                }
                offs1 += count;
                read += count;

                rdlen -= count;
            } while (rdlen > 0 && offs1 < strings.length && read < size);

            // stringsLen takes in even a partial read before the size check, so a dump shows what
            // arrived.
            stringsLen = offs1;
            if (read != size) {
                tempDump();
                throw new IOException("Wrong strings read data size (expected " + size + ", read " + read + ").");
            }

        }
    }

    // ---------------- common methods --------------------

    /**
     * Returns size of data buffer
     * @return size of data
     */
    public int getSize() {
        // Counts the used strings bytes, not capacity.
        return (body != null ? body.length : 0) + (strings != null ? stringsLen : 0);
    }

    /**
     * Current zero offset of strings
     * @return offset of strings
     */
    public int getZeroOffset() {
        return body != null ? body.length : 0;
    }

    /**
     * Reinitialize buffer
     */
    public void tempReInit() {
        body = new byte[body.length];
        strings = emptyBuf;
        stringsLen = 0;
    }

    /**
     * Debug dump of the buffer content to stdout
     */
    public void tempDump() {
        if (body != null) {
            for (int offs = 0; offs < body.length; offs += 8) {
                System.out.println(readLong(offs));
            }
        }

        boolean str = false;
        if (strings != null) {
            for (int offs = 0; offs < stringsLen; offs++) {
                // Debug view only: each byte is taken as one char, so multi-byte encodings show
                // garbled, and each run of non-zero bytes is printed with its starting index.
                final char c = (char) strings[offs];
                if (c == 0) {
                    if (str) {
                        System.out.println();
                    }
                    str = false;
                } else {
                    if (!str) {
                        System.out.print("[" + offs + "]");
                    }
                    System.out.print(c);
                    str = true;
                }
            }
        }
    }
}
