package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.tSelect;

/**
 * A value with its datatype and, for a typed value, its type path, as a query takes and returns
 * it.
 */
public class GenericValue
{
    protected Object value;
    protected int datatype;
    protected long[] types;

    /**
     * The datatype follows the value's class with the codes tArguments.setSelect writes: 21 null,
     * 0 Long, 1 Double, 2 Boolean, 4 String or byte[].
     */
    public GenericValue(Object _value)
    {
        // The datatype is chosen inside the this(...) call because that call must come first.
        // Integer, Float and other classes fail through unsupported.
        this(_value, _value == null ? 21: _value instanceof Long ? 0: _value instanceof Double ? 1:
             _value instanceof Boolean ? 2: (_value instanceof String || _value instanceof byte[]) ? 4:
             unsupported(_value), null);
    }

    public GenericValue(tSelect ts)
    {
        this(ts.getValue(), ts.getDatatype(), ts.getTypes());
    }

    // For an instance (datatype 8) or a value of a defined type (types holds its type path).
    public GenericValue(Object _value, int _datatype, long[] _types)
    {
        // Nothing checks that the datatype matches the value's class.
        value = _value;
        datatype = _datatype;
        types = _types;
    }

    /**
     * Declared to return int only so it fits the conditional expression. It always throws.
     */
    private static int unsupported(Object value)
    {
        throw new RuntimeException("Unsupported type of value: " + value);
    }

    public Object getValue()  { return value; }

    public int getDatatype()  { return datatype; }

    public long[] getTypes()  { return types; }
}
