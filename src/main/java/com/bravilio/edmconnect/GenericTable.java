package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.tArray;
import com.bravilio.edmconnect.core.tColumnTable;
import com.bravilio.edmconnect.core.tSelect;

/**
 * A query or select result read out of the reply: rows of values under named columns, with the
 * instance id of each row where the server sent them.
 */
public class GenericTable
{
    protected String[] columnNames;
    protected Object[][] values;  // [row][column], null where the value is unset
    protected long[] instanceIds;

    public GenericTable(tColumnTable ct)
    {
        columnNames = new String[ct.columns];
        // Sized rows by columns, but filled one column at a time.
        values = new Object[ct.hits][ct.columns];
        for (int c = 0; c < ct.columns; ++c)
        {
            columnNames[c] = ct.getName(c);
            for (int r = 0; r < ct.hits; ++r)
                values[r][c] = ct.getPvalue(c, r, true);
        }
        // May be null, in which case getInstanceId gives 0 for every row.
        instanceIds = ct.getInstanceIds();
    }

    // One row and one column.
    public GenericTable(tSelect ts)
    {
        // The one column name stays null, and instanceIds stays null, so getInstanceId gives 0.
        columnNames = new String[1];
        values = new Object[][] { { ts.getValue() } };
    }

    // One column, a row for each element.
    public GenericTable(tArray ta)
    {
        columnNames = new String[1];
        Object[] elements = ta.getPvalue(true);
        values = new Object[elements.length][];
        for (int r = 0; r < elements.length; ++r)
            values[r] = new Object[] { elements[r] };
    }

    public int getColumnCount()  { return columnNames.length; }

    public int getRowCount()  { return values.length; }

    public String getColumnName(int column)  { return columnNames[column]; }

    /**
     * Indexes are not checked. Out of range they throw ArrayIndexOutOfBoundsException.
     */
    public Object getValue(int row, int column)  { return values[row][column]; }

    // 0 where the server sent no instance ids.
    public long getInstanceId(int row)
    {
        return instanceIds == null ? 0L: instanceIds[row];
    }
}
