/*
 * Checks how instance rows come back as GenericTable: one instance's attributes, selects by
 * condition, attribute list and hit limit, and members of an aggregate. It also checks two raw
 * column-table details: the bit map of set values and a datatype 5 column decoded from a
 * hand-built buffer. Most tests load the demo model first. That model holds three points (origin
 * at 0,0, an unnamed one at 3,4, and end at 6.5,0) and one polyline.
 */
package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.EDMBuffer;
import com.bravilio.edmconnect.core.tColumnTable;
import com.bravilio.edmconnect.generated.RemoteSelectInstances;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

// J4, J5, J6
class InstancesTest extends StandInTest
{
    @Test
    void getInstanceGivesItsAttributes() throws Exception
    {
        loadDemo();
        long id = api.RemoteSelectInstances("Shapes", "demo", "point", "name = 'end'", "", 0).getInstanceId(0);
        GenericTable t = api.RemoteGetInstance(id);
        assertEquals(1, t.getRowCount());
        assertEquals(id, t.getInstanceId(0));
        // Without an attribute list the columns come in the order X, Y, NAME with upper-case
        // names. So column 2 is NAME, and column 0 holds the x value 6.5.
        assertEquals("NAME", t.getColumnName(2));
        assertEquals(6.5, t.getValue(0, 0));
        assertEquals("end", t.getValue(0, 2));
    }

    @Test
    void selectInstancesByConditionAndAttributes() throws Exception
    {
        loadDemo();
        // Only end (6.5, 0) has x > 1 and y <= 0. The columns follow the order of the attrs list:
        // name, then x.
        GenericTable t = api.RemoteSelectInstances("Shapes", "demo", "point", "x > 1 AND y <= 0", "name, x", 0);
        assertEquals(1, t.getRowCount());
        assertEquals(2, t.getColumnCount());
        assertEquals("X", t.getColumnName(1));
        assertEquals("end", t.getValue(0, 0));
        assertEquals(6.5, t.getValue(0, 1));
    }

    @Test
    void nullConditionAndAttributesSelectAllAndHitsLimitTheRows() throws Exception
    {
        loadDemo();
        GenericTable all = api.RemoteSelectInstances("Shapes", "demo", "point", null, null, 0);
        assertEquals(3, all.getRowCount());
        assertEquals(3, all.getColumnCount());
        // Null condition and null attrs give every point with all three attributes, in row order
        // origin, point 2, end.
        assertNull(all.getValue(1, 2));  // point #2 has no name
        assertEquals(4.0, all.getValue(1, 1));
        // A hits value of 2 cuts the three rows to two, while 0 sets no limit.
        assertEquals(2, api.RemoteSelectInstances("Shapes", "demo", "point", null, null, 2).getRowCount());
    }

    @Test
    void bitMapHasALongForEachSixtyFourHitsOrPart() throws Exception
    {
        StringBuilder step = new StringBuilder("DATA;\n");
        // 100 points, and only #70 gets a name, so the name column has exactly one set value.
        for (int i = 1; i <= 100; ++i)
            step.append('#').append(i).append("=POINT(1.,2.,").append(i == 70 ? "'seventy'": "$").append(");\n");
        api.RemoteReadStepFile("Shapes", "many", "DEMO", ModelFilesTest.inMemory(step + "ENDSEC;\n"), 0);
        // The command is built and run by hand so its response, with the raw column table, can be
        // read afterwards.
        RemoteSelectInstances cmd = new RemoteSelectInstances();
        cmd.getDirectRequest().setRep("Shapes");
        cmd.getDirectRequest().setModel("many");
        cmd.getDirectRequest().setEntity("point");
        cmd.getDirectRequest().setAttrs("name");
        cmd.getDirectRequest().setHits(100);
        api.executeWithAutoRetry(cmd);
        // The bit map has one long per 64 rows, so 100 rows give two longs. Row 69 (0-based) falls
        // in the second long at bit 69 - 64 = 5, hence {0, 1 << 5}.
        assertArrayEquals(new long[] {0, 1L << 5}, cmd.getDirectResponse().getColumnTableObj().getBitMapLong(0));
    }

    @Test
    void aColumnOfDatatypeFiveGivesStrings()
    {
        // The column is laid out by hand. Datatype 5 goes in the long at offset 0, and the long at
        // offset 24 holds the buffer index of the area where RED was written.
        EDMBuffer b = new EDMBuffer(32);
        int values = b.allocate(8, false);
        b.writeString(values, "RED");
        b.writeLong(0, 5);
        b.writeLong(24, b.offset2Index(values));
        assertEquals("RED", new tColumnTable(b, 0, 1, 1, 0).getPvalueWithCheck(0)[0]);
    }

    @Test
    void selectAggrInstancesGivesTheMembers() throws Exception
    {
        loadDemo();
        GenericTable line = api.RemoteSelectInstances("Shapes", "demo", "polyline", null, "points", 0);
        // The polyline's points column gives the aggregate id as a Long. Of its members, origin (x
        // 0) and point 2 (x 3) pass x < 5, and point 2 has no name.
        GenericTable points = api.RemoteSelectAggrInstances((Long) line.getValue(0, 0), "x < 5", "name", 0);
        assertEquals(2, points.getRowCount());
        assertEquals("origin", points.getValue(0, 0));
        assertNull(points.getValue(1, 0));
    }
}
