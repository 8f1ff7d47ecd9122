/*
 * Encodes call arguments into an EDMBuffer as a table of 16-byte slots, each holding a datatype
 * code at +0 and a value at +8. Scalars like long, boolean, logical and instance go straight into
 * the value word, while doubles, strings and selects are placed in the buffer's strings block and
 * the value word holds their index. setSelect builds a tArgSelect record when object ids are given
 * and otherwise falls back to the plain setters.
 */
package com.bravilio.edmconnect.core;

/**
 * EDM Connect argument caller structure
 */
public class tArguments extends CmdBufferBase {

    protected int count = 0;

    /**
     * Reserves 16 bytes per argument, so slot n starts at offset + n * 16.
     */
    public tArguments(final EDMBuffer buffer, final int offset, final int count) {
        super(buffer, 16 * count, offset);
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setDatatype(final int offs, final int datatype) {
        buffer.writeLong(this.offset + offs * 16 + 0, datatype);
    }
    
    public void setNull(final int offs) {
        setDatatype(offs, 21); // null
        buffer.writeLong(this.offset + offs * 16 + 8, 0L);
    }

    /**
     * The double is stored outside the slot in 8 unaligned bytes taken from the strings block, and
     * the slot keeps that block's index.
     */
    public void setDouble(final int offs, final double value) {
        setDatatype(offs, 1); // double
        final int offs1 = buffer.allocate(8, false);
        buffer.writeDouble(offs1, value);
        buffer.writeLong(this.offset + offs * 16 + 8, buffer.offset2Index(offs1));
    }
    
    public void setLong(final int offs, final long value) {
        setDatatype(offs, 0); // long
        buffer.writeLong(offset + offs * 16 + 8, value);
    }

    /**
     * writeString throws if the value word already points at a different string, so a string slot
     * can be set only once.
     */
    public void setString(final int offs, final String value) {
        setDatatype(offs, 4); // string
        buffer.writeString(offset + offs * 16 + 8, value);
    }

    public void setString(final int offs, final byte[] value) {
        setDatatype(offs, 4); // string
        buffer.writeString(offset + offs * 16 + 8, value);
    }

    public void setBoolean(final int offs, final boolean value) {
        setDatatype(offs, 2); // boolean
        buffer.writeLong(offset + offs * 16 + 8, value ? 2L : 0L);
    }

    public void setLogical(final int offs, final long value) {
        setDatatype(offs, 3); // logical
        buffer.writeLong(offset + offs * 16 + 8, value);
    }
    
    public void setInstance(final int offs, final long value) {
        setDatatype(offs, 8); // instance
        buffer.writeLong(offset + offs * 16 + 8, value);
    }
    
    /**
     * With no foids, the value is written by the matching setter; with foids, an aligned select
     * record is allocated and filled by tArgSelect.
     */
    public void setSelect(final int offs, Object value, final int datatype, final long[] foids) throws Exception {
        if (foids == null || foids.length == 0) {
            if(value == null) {
                setNull(offs);
            } else if(value instanceof Double) {
                setDouble(offs, (Double) value);
            } else if(value instanceof Long) {
                setLong(offs, (Long)value);
            } else if(value instanceof Boolean) {
                setBoolean(offs, (Boolean)value);
            } else if(value instanceof String) {
                setString(offs, (String)value);
            } else if(value instanceof byte[]) {
                setString(offs, (byte[])value);
            }
            // This replaces the code the setter just wrote, so the caller's datatype wins. A value
            // of any other type gets only this code, and its value word is left as it was.
            setDatatype(offs, datatype);
            return;
        }

        setDatatype(offs, 10); // select

        int valueLength = value instanceof byte[] ? ((byte[]) value).length : 0;
        if (value != null && value instanceof String) {
            value =  ((String)value).getBytes(buffer.getStringEncoding());
            valueLength = ((byte[]) value).length;
        }
        // A 32-byte header, 8 bytes per foid, then the raw value bytes. For example, 2 foids and
        // "ab" give 32 + 16 + 2 = 50.
        final int len = 32 + (foids == null ? 0 : foids.length) * 8 + valueLength;
        // sizeAligned always reserves at least one byte past len, so 50 becomes 52, which leaves
        // room for the terminating zero that setValue writes at offset + len.
        final int offs1 = buffer.allocate(len, true);
        buffer.writeLong(this.offset + offs * 16 + 8, buffer.offset2Index(offs1));

        final tArgSelect v = new tArgSelect(buffer, offs1, len);
        v.setValue(value, datatype, foids);
    }

    protected static class tArgSelect extends CmdBufferBase {

        protected tArgSelect(final EDMBuffer buffer, final int offset, final int size) {
            super(buffer, size, offset);
        }

        /**
         * Record layout: +0 foid count, +8 datatype, +16 index of the foid list or 0, +24 value or
         * the index of its bytes, and from +32 the foids followed by the value bytes.
         */
        protected void setValue(final Object value, final int datatype, final long[] foids) throws Exception {
            final int count = foids == null ? 0 : foids.length;
            buffer.writeLong(offset + 0, count);
            buffer.writeLong(offset + 8, datatype);
            //---pvalue space---:
            buffer.writeLong(offset + 16, 0);
            // A null value is marked with code 21. The method returns before the foid list or its
            // index at +16 is written.
            if(value == null) {
                buffer.writeLong(offset + 8, 21L); // null
                buffer.writeLong(offset + 24, 0);
                return;
            } else if(value instanceof Double) {
                buffer.writeDouble(offset + 24, (Double) value);
            } else if(value instanceof Long) {
                buffer.writeLong(offset + 24, (Long)value);
            } else if(value instanceof Boolean) {
                buffer.writeLong(offset + 24, ((Boolean)value) ? 2L : 0L);
            } else {
                byte[] b=null;
                if(value instanceof String) {
                    b = ((String)value).getBytes(buffer.getStringEncoding());
                } else if(value instanceof byte[]) {
                    b= (byte[])value;
                } else {
                    throw new Exception("Uknown object type");
                }
                for(int inx=0;inx<b.length;inx++) {
                    buffer.writeByte(offset + 32 + count * 8 + inx, b[inx]);
                }
                buffer.writeByte(offset + 32 + count * 8 + b.length, 0);
                buffer.writeLong(offset + 24, buffer.offset2Index(offset + 32 + count * 8));
            }
            for (int inx = 0; inx < count; inx++) {
                buffer.writeLong(offset + 32 + inx * 8, foids[inx]);
            }
            // With no foids, the +16 word keeps the 0 written above.
            if (count > 0) {
                buffer.writeLong(offset + 16, buffer.offset2Index(offset + 32 + 0));
            }
        }
    }
}
