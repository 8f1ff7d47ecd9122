package com.bravilio.edmconnect.core;

/**
 * EDM Connect arrays
 */
@SuppressWarnings("FieldAccessNotGuarded") // Unknown synchronization policy
public class tArray extends CmdBufferBase {
    public final int hits;
    public final int datatype;

    public tArray(final EDMBuffer buffer, final int offset, final int hits, final int datatype) {
        // Each element is an 8-byte slot; offset is the slot holding the array's index, or
        // STRINGS_POS_ZERO for an array at the strings start.
        super(buffer, 8 * hits, offset);
        this.hits = hits;
        this.datatype = datatype;
    }

    /**
     * Get double array
     * @return array of doubles
     */
    public double[] getDouble() {
        return buffer.readDoubleArray(offset, hits);
    }

    /**
     * Get long array
     * @return array of longs
     */
    public long[] getLong() {
        return buffer.readLongArray(offset, hits);
    }

    /**
     * Get strings array
     * @return array of strings
     */
    public String[] getString() {
        return buffer.readStringArray(offset, hits);
    }

    /**
     * Get select array
     * @return array of selects, null for empty elements
     */
    public tSelect[] getSelect() {
        final tSelect[] ret = new tSelect[hits];
        for (int inx = 0; inx < ret.length; inx++) {
            // Element value is a strings index; 0 maps to offset 0 and gives a null entry.
            final int selectOffset = buffer.index2Offset((int) getLong(inx));
            ret[inx] = selectOffset == 0 ? null : new tSelect(buffer, selectOffset);
        }
        return ret;
    }

    /**
     * Get double array element by offs
     * @param offs int number of array
     * @return double
     */
    public double getDouble(final int offs) {
        return buffer.readDoubleArray1(offset, offs);
    }

    /**
     * Get long array element by offs
     * @param offs int number of array
     * @return long
     */
    public long getLong(final int offs) {
        return buffer.readLongArray1(offset, offs);
    }

    /**
     * Get string array element by offs int number of array
     * @param offs int number of array
     * @return string array element
     */
    public String getString(final int offs) {
        return buffer.readStringArray1(offset, offs);
    }

    /**
     * Get select array element by offs int number of array
     * @param offs int number of array
     * @return select array element
     */
    public tSelect getSelect(final int offs) {
        final int selectOffset = buffer.index2Offset((int) getLong(offs));
        return selectOffset == 0 ? null : new tSelect(buffer, selectOffset);
    }

    /**
     * To get any PValue from the array in the requested index and apply logic for selects
     * @param offs int index in the array
     * @param isRunMode true to return the value of a select instead of the select itself
     * @return select array element getPValue
     */
    public Object getPvalue(final int offs, final boolean isRunMode) {
        // Datatypes 4, 5 and 6 are read as strings, 1 as double, 10 as select; anything else is
        // read as a long.
        if ((datatype == 4)
            || (datatype == 5)
            || (datatype == 6)) {
            return getString(offs);
        } else if (datatype == 1) {
            return new Double(getDouble(offs));
        } else if (datatype == 10) {
            final tSelect select = getSelect(offs);
            // In run mode the select's value is returned, otherwise the select object itself.
            return (select == null) ? null : (isRunMode) ? select.getValue() : select;
        } else {
            return new Long(getLong(offs));
        }
    }

    /**
     * To get array of PValue from the ALL requested array and apply logic for selects
     * @param isRunMode true to return the values of selects instead of the selects themselves
     * @return select array element getPValue
     */
    public Object[] getPvalue(final boolean isRunMode) {
        final Object[] ret = new Object[hits];
        for (int inx = 0; inx < ret.length; inx++) {
            if ((datatype == 4)
                || (datatype == 5)
                || (datatype == 6)) {
                ret[inx] = getString(inx);
            } else if (datatype == 1) {
                ret[inx] = new Double(getDouble(inx));
            } else if (datatype == 10) {
                final tSelect select = getSelect(inx);
                ret[inx] = (select == null) ? null : (isRunMode) ? select.getValue() : select;
            } else {
                ret[inx] = new Long(getLong(inx));
            }
        }
        return ret;
    }
}
