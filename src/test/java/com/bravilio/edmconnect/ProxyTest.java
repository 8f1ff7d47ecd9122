/*
 * Checks SimpleAPIProxy calls, which return ids and values: dictionary look-ups by name, creating
 * and editing instances and attributes, aggregates and nested aggregates, validation and queries,
 * and procedures that fail. The shared type holder gets the type path of each value read through
 * GetAttr, GetAttrWithNull or GetAggrElementWithNull. It is reused, so a later call overwrites it.
 * Ids from one call feed the next, such as a model id from GetModel and an entity id from
 * GetEntityInSchema going into CreateInstance.
 */
package com.bravilio.edmconnect;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// J15, J16, J17, J18
class ProxyTest extends StandInTest
{
    EncodingsHelper.Holder<long[]> type = new EncodingsHelper.Holder<long[]>();

    @Test
    void dictionaryLookUps() throws Exception
    {
        SimpleAPIProxy p = api.RemoteProxy;
        long schema = p.GetSchema("DEMO"), point = p.GetEntityInSchema("DEMO", "point"), line = p.GetEntityInSchema("DEMO", "POLYLINE");
        // Entity names match whatever their case ('point', 'POLYLINE'). The list form returns ids
        // in the order of the names asked for, here polyline before point.
        assertArrayEquals(new long[] { line, point }, p.GetEntitiesInSchema("DEMO", new String[] { "polyline", "point" }));
        long label = p.GetDefinedType("DEMO", "label");
        assertArrayEquals(new long[] { label, p.GetDefinedType("DEMO", "colour") }, p.GetDefinedTypes("DEMO", new String[] { "label", "colour" }));
        long x = p.GetAttrDefinition(point, "x");
        assertArrayEquals(new long[] { x, p.GetAttrDefinition(line, "points") }, p.GetAttrsDefinition(new long[] { point, line }, new String[] { "x", "points" }));
        // The two query schemas of DataRepository get different ids.
        assertTrue(p.GetQuerySchema("DataRepository", "QUERIES") != p.GetQuerySchema("DataRepository", "PLUGINQUERYSCHEMA"));
        assertEquals(1, p.GetViewEntitiesInSchema(schema, new String[] { "named_points" }).length);
        long method = p.GetMethodDefinition("DEMO", "polyline", "polyline_length");
        assertArrayEquals(new long[] { method }, p.GetMethodsDefinition("DEMO", "polyline", new String[] { "polyline_length" }));
        // The schema's XML carries the same ids the look-ups returned, with upper-case entity and
        // attribute names.
        String xml = p.getSchemaAsXML("DataRepository", "DEMO");
        assertTrue(xml.startsWith("<schema name=\"DEMO\" id=\"" + schema + "\">"), xml);
        assertTrue(xml.contains("<entity name=\"POINT\" id=\"" + point + "\"><attribute name=\"X\" id=\"" + x + "\""), xml);
    }

    @Test
    void modelAndInstanceEdits() throws Exception
    {
        loadDemo();
        SimpleAPIProxy p = api.RemoteProxy;
        long model = p.GetModel("Shapes", "demo"), point = p.GetEntityInSchema("DEMO", "point");
        long x = p.GetAttrDefinition(point, "x"), name = p.GetAttrDefinition(point, "name");
        assertEquals("UTF-8", p.GetModelStringEncoding(model));

        long created = p.CreateInstance(model, point);
        assertEquals(model, p.GetInstanceModel(created));
        assertEquals(point, p.GetInstanceType(created));
        p.PutAttr(created, x, 7.5, null);
        p.PutAttr(created, name, "seven", null);
        assertEquals("seven", p.GetAttr(created, "name", type));
        // name is of defined type label, so its type path is that one id. x is a plain value, so
        // its path read next is empty.
        assertArrayEquals(new long[] { p.GetDefinedType("DEMO", "label") }, type.val);
        assertEquals(7.5, p.GetAttrWithNull(created, x, type));
        assertArrayEquals(new long[0], type.val);
        GenericTable row = api.RemoteGetInstance(created);
        assertEquals(7.5, row.getValue(0, 0));
        // y was never set on the new point, so the row gives null for column 1.
        assertNull(row.getValue(0, 1));

        long[] big = p.SelectInstances(model, "point", "x > 5", 0, 0);
        // Of the demo points only end (6.5) has x > 5, and the new point (7.5) follows it in the
        // selection.
        assertArrayEquals(new long[] { api.RemoteSelectInstances("Shapes", "demo", "point", "name = 'end'", null, 0).getInstanceId(0), created }, big);
        EncodingsHelper.Holder<Long> matches = new EncodingsHelper.Holder<Long>();
        // The hashed look-up finds the one instance whose name is 'seven' and reports one match
        // through the holder.
        assertEquals(created, p.edmiGetHashedAttrInstance(model, name, "seven", 0, matches));
        assertEquals(1L, matches.val);

        p.UnsetAttr(created, name);
        assertNull(p.GetAttrWithNull(created, name, type));
        // After UnsetAttr, GetAttrWithNull gives null while GetAttr throws.
        assertThrows(Exception.class, () -> p.GetAttr(created, "name", type));

        long line = api.RemoteSelectInstances("Shapes", "demo", "polyline", null, null, 0).getInstanceId(0);
        long first = big[0];
        // big[0] is end. Deleting it with its references takes it out of the polyline's points,
        // leaving 2 of 3.
        p.DeleteInstanceAndReferences(first);
        assertEquals(2L, p.SizeOf((Long) p.GetAttrWithNull(line, p.GetAttrDefinition(p.GetInstanceType(line), "points"), type)));
        p.DeleteModelContents(model);
        // DeleteModelContents empties the model, but the model still answers a select with zero
        // rows.
        assertEquals(0, api.RemoteSelectInstances("Shapes", "demo", "point", null, null, 0).getRowCount());
    }

    @Test
    void aggregates() throws Exception
    {
        loadDemo();
        SimpleAPIProxy p = api.RemoteProxy;
        long model = p.GetModel("Shapes", "demo"), lineType = p.GetEntityInSchema("DEMO", "polyline");
        long points = p.GetAttrDefinition(lineType, "points");
        long[] ids = p.SelectInstances(model, "point", "", 0, 0);

        long line = p.CreateInstance(model, lineType);
        long aggr = p.CreateAggr(line, points);
        p.edmiPutAggrByIndex(aggr, 0, ids[2], null);
        p.edmiPutAggrByIndex(aggr, 1, ids[0], null);
        // The new polyline's points are filled by 0-based index: end, origin, point 2.
        p.edmiPutAggrByIndex(aggr, 2, ids[1], null);
        assertEquals(3L, p.SizeOf(aggr));
        // GetLowerBound gives 2, yet the put and get calls use 0-based positions: index 1 holds
        // ids[0].
        assertEquals(2L, p.GetLowerBound(aggr));
        assertEquals(ids[0], p.GetAggrElementWithNull(aggr, 1, type));
        assertArrayEquals(new long[] { ids[2], ids[0], ids[1] }, p.GetAggrInstances(aggr, p.GetEntityInSchema("DEMO", "point")));
        GenericTable members = api.RemoteSelectAggrInstances(aggr, null, "name", 0);
        // The select over the aggregate follows its order, so end comes first.
        assertEquals("end", members.getValue(0, 0));

        p.Remove(aggr, ids[0]);
        p.UnsetAggrByIndex(aggr, 1);
        assertEquals(2L, p.SizeOf(aggr));
        // Removing origin (index 1) moves point 2 to index 1. Unsetting that index keeps the slot,
        // so the size stays 2 and index 1 reads null.
        assertNull(p.GetAggrElementWithNull(aggr, 1, type));
        assertEquals(aggr, p.CreateTypedAggr(line, points, new long[0]) - 1);  // ids are given in order

        EncodingsHelper.Holder<Long> attr = new EncodingsHelper.Holder<Long>(), index = new EncodingsHelper.Holder<Long>();
        // For an aggregate owned by an instance, the owner is the polyline and attr gets the
        // points attribute.
        assertEquals(line, p.edmiGetAggrOwner(aggr, attr, index));
        assertEquals(points, (long) attr.val);
    }

    @Test
    void nestedAggregatesKnowTheirOwner() throws Exception
    {
        loadDemo();
        SimpleAPIProxy p = api.RemoteProxy;
        long gridType = p.GetEntityInSchema("DEMO", "grid"), rows = p.GetAttrDefinition(gridType, "rows");
        long grid = p.CreateInstance(p.GetModel("Shapes", "demo"), gridType);
        long outer = p.CreateAggr(grid, rows);
        long row0 = p.CreateNestedAggr(outer);
        long row2 = p.CreateNestedAggrByIndex(outer, 2);
        // row0 lands at index 0, row2 is created at index 2, and the typed row is then placed at
        // index 1, its last argument. That gives outer three elements.
        long row1 = p.CreateNestedTypedAggr(outer, new long[] { p.GetDefinedType("DEMO", "coordinates") }, 1);
        p.edmiPutAggrByIndex(row2, 0, 1.5, null);
        // Putting null at index 1 leaves that element unset, and it reads back as null.
        p.edmiPutAggrByIndex(row2, 1, null, null);
        assertEquals(3L, p.SizeOf(outer));
        assertEquals(row1, p.GetAggrElementWithNull(outer, 1, type));
        assertEquals(1.5, p.GetAggrElementWithNull(row2, 0, type));
        assertNull(p.GetAggrElementWithNull(row2, 1, type));

        EncodingsHelper.Holder<Long> attr = new EncodingsHelper.Holder<Long>(), index = new EncodingsHelper.Holder<Long>();
        // A nested aggregate's owner is the outer aggregate. attr still gives rows, and index
        // gives the position: 2 for row2, 0 for row0.
        assertEquals(outer, p.edmiGetAggrOwner(row2, attr, index));
        assertEquals(rows, (long) attr.val);
        assertEquals(2L, (long) index.val);
        assertEquals(outer, p.edmiGetAggrOwner(row0, attr, index));
        assertEquals(0L, (long) index.val);
    }

    @Test
    void checksAndQueries() throws Exception
    {
        loadDemo();
        SimpleAPIProxy p = api.RemoteProxy;
        long model = p.GetModel("Shapes", "demo");
        // The loaded demo passes with 0. The new empty polyline then adds two violations, counted
        // by the instance check and again by the model check.
        assertEquals(0L, p.ValidateModel(model, "Shapes.demo", 0, 0, ""));
        long line = p.CreateInstance(model, p.GetEntityInSchema("DEMO", "polyline"));
        assertEquals(2L, p.ValidateInstance(line, "Shapes.demo", 0, 0, ""));  // points and closed
        assertEquals(2L, p.ValidateModel(model, "Shapes.demo", 0, 0, ""));

        byte[] params = "<iso_10303_28><uos><string-wrapper>polyline</string-wrapper></uos></iso_10303_28>".getBytes("utf-8");
        EncodingsHelper.Holder<byte[]> result = new EncodingsHelper.Holder<byte[]>();
        EncodingsHelper.Holder<Integer> size = new EncodingsHelper.Holder<Integer>();
        // COUNT from QUERIES takes the entity name in the params XML, and the holders receive the
        // result bytes and their size. The answer is 2: the demo polyline and the one just
        // created.
        p.executeQuery(model, "Shapes", "QUERIES", "COUNT", 0, 0, params, params.length, result, size, 0);
        String xml = new String(result.val, "utf-8");
        assertTrue(xml.endsWith("<uos><integer-wrapper>2</integer-wrapper></uos></iso_10303_28>"), xml);
        // The size reported through the holder matches the length of the decoded text.
        assertEquals(xml.length(), (int) size.val);
    }

    @Test
    void failingProceduresReachTheCallerAsTheRethrownException() throws Exception
    {
        loadDemo();
        SimpleAPIProxy p = api.RemoteProxy;
        // A failing procedure reaches the caller as an Exception that carries the server's message
        // text.
        assertEquals("No schema NOSCHEMA", assertThrows(Exception.class, () -> p.GetSchema("NOSCHEMA")).getMessage());
        assertEquals("No entity circle", assertThrows(Exception.class, () -> p.GetEntityInSchema("DEMO", "circle")).getMessage());
        assertThrows(Exception.class, () -> p.GetInstanceType(12345L));
        long model = p.GetModel("Shapes", "demo"), point = p.GetEntityInSchema("DEMO", "point");
        long created = p.CreateInstance(model, point);
        // A string value for the attribute x is refused.
        assertThrows(Exception.class, () -> p.PutAttr(created, p.GetAttrDefinition(point, "x"), "not a real", null));
        assertThrows(Exception.class, () -> p.executeQuery(model, "Shapes", "QUERIES", "NOPE", 0, 0, new byte[0], 0,
                new EncodingsHelper.Holder<byte[]>(), new EncodingsHelper.Holder<Integer>(), 0));

        p.ChangeOpenMode(model, 1);  // read-only
        Exception ex = assertThrows(Exception.class, () -> p.PutAttr(created, p.GetAttrDefinition(point, "x"), 1.0, null));
        // While the model is read-only, edits fail with a message that names the model. After
        // ChangeOpenMode(model, 2) the same PutAttr goes through.
        assertEquals("Model demo is read-only", ex.getMessage());
        assertThrows(Exception.class, () -> p.CreateInstance(model, point));
        p.ChangeOpenMode(model, 2);
        p.PutAttr(created, p.GetAttrDefinition(point, "x"), 1.0, null);
    }
}
