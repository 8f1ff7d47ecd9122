package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.EDMBuffer;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// J11, J12, J13, J14
class QueryTest extends StandInTest
{
    /**
     * Queries model demo of repository Shapes through query schema QUERIES, with no input or
     * output files (the two nulls, which fileMapsGoInAndComeBack fills). asTable asks for a
     * GenericTable instead of a GenericValue.
     */
    Object query(String function, Object[] args, boolean asTable) throws Exception
    {
        return api.RemoteQuery("Shapes", "demo", "QUERIES", function, args, null, null, asTable);
    }

    @Test
    void scalarArgumentsGiveAGenericValueAndNilGivesANullValue() throws Exception
    {
        loadDemo();
        // The demo model holds three points, so COUNT gives 3 as a long.
        GenericValue count = (GenericValue) query("COUNT", new Object[] { "point" }, false);
        assertEquals(3L, count.getValue());
        assertEquals(0, count.getDatatype());
        // A GenericValue can carry the ids of defined types; here "polyline" goes as a value of
        // the defined type label, looked up by name, and only the one polyline is counted.
        long label = api.RemoteProxy.GetDefinedType("DEMO", "label");
        GenericValue typed = (GenericValue) query("COUNT", new Object[] { new GenericValue("polyline", 4, new long[] { label }) }, false);
        assertEquals(1L, typed.getValue());
        // The same typed value, given as UTF-8 bytes instead of a String, counts the same.
        GenericValue typedBytes = new GenericValue("polyline".getBytes("utf-8"), 4, new long[] { label });
        assertEquals(1L, ((GenericValue) query("COUNT", new Object[] { typedBytes }, false)).getValue());
        // A null among the arguments adds nothing: 2.5 + 2 = 4.5.
        assertEquals(4.5, ((GenericValue) query("SUM", new Object[] { 2.5, 2L, null }, false)).getValue());

        // With only a null argument, SUM gives a GenericValue whose value is null, and its
        // datatype code differs from the count's.
        GenericValue nil = (GenericValue) query("SUM", new Object[] { null }, false);
        assertNull(nil.getValue());
        assertEquals(21, nil.getDatatype());
    }

    @Test
    void resultTypePicksSelectArrayOrColumnTable() throws Exception
    {
        loadDemo();
        // Asked for as a table, even a single number comes back as one row, holding 3 at row 0,
        // column 0.
        GenericTable one = (GenericTable) query("COUNT", new Object[] { "point" }, true);
        assertEquals(1, one.getRowCount());
        assertEquals(3L, one.getValue(0, 0));

        GenericTable points = api.RemoteSelectInstances("Shapes", "demo", "point", null, null, 0);
        // IDS returns one value per point, so the table has one column and three rows, in the same
        // order as RemoteSelectInstances lists the points.
        GenericTable ids = (GenericTable) query("IDS", new Object[] { "point" }, true);
        assertEquals(1, ids.getColumnCount());
        assertEquals(3, ids.getRowCount());
        assertEquals(points.getInstanceId(2), ids.getValue(2, 0));

        // Of the points at x 0, 3 and 6.5, only #2 and #3 pass x > 1. Row 1 is #3, whose third
        // column holds its name 'end', and row 0 is #2, the second instance that
        // RemoteSelectInstances gives.
        GenericTable rows = (GenericTable) query("SELECT", new Object[] { "point", "x > 1" }, true);
        assertEquals(2, rows.getRowCount());
        assertEquals("end", rows.getValue(1, 2));
        assertEquals(points.getInstanceId(1), rows.getInstanceId(0));
    }

    @Test
    void anArrayArgumentSendsAllArgumentsAsXmlParameters() throws Exception
    {
        loadDemo();
        // Arrays are flattened into the sum and the null adds nothing: 1 + 2 + 3.5 + 4 = 10.5.
        GenericValue sum = (GenericValue) query("SUM", new Object[] { new double[] { 1, 2 }, 3.5, new long[] { 4 }, null }, false);
        assertEquals(10.5, sum.getValue());
    }

    @Test
    void anSdaiErrorReachesTheCaller() throws Exception
    {
        loadDemo();
        Exception ex = assertThrows(Exception.class, () -> query("NO_SUCH_FUNCTION", new Object[0], false));
        // An unknown function comes back as an exception whose message carries the error number.
        assertEquals("Sdai Error: 1002", ex.getMessage());
        // A query schema other than QUERIES fails as well.
        assertThrows(Exception.class, () -> api.RemoteQuery("Shapes", "demo", "NOSCHEMA", "COUNT", new Object[] { "point" }, null, null, false));
        assertThrows(Exception.class, () -> query("IDS", new Object[] { "point" }, false));  // an array is no single value
    }

    @Test
    void fileMapsGoInAndComeBack() throws Exception
    {
        loadDemo();
        // Two input files, "hello " (6 bytes) and "maps" (4 bytes), go in under their names; each
        // output FileType names an in-memory content that the reply fills.
        FileType[] in = { new FileType("a.txt", new CmdBufferFileBase.FileContentInMem("hello ".getBytes("utf-8"))),
                          new FileType("b.txt", new CmdBufferFileBase.FileContentInMem("maps".getBytes("utf-8"))) };
        CmdBufferFileBase.FileContentInMem out1 = new CmdBufferFileBase.FileContentInMem(), out2 = new CmdBufferFileBase.FileContentInMem();
        FileType[] out = { new FileType("x.txt", out1), new FileType("y.txt", out2) };
        GenericValue size = (GenericValue) api.RemoteQuery("Shapes", "demo", "QUERIES", "CONCAT_MAPS", new Object[0], in, out, false);
        // CONCAT_MAPS joins the inputs in order, writes the result to both outputs and returns its
        // length: 6 + 4 = 10.
        assertEquals(10L, size.getValue());
        assertEquals("hello maps", new String(out1.getData(), "utf-8"));
        assertEquals("hello maps", new String(out2.getData(), "utf-8"));
    }

    @Test
    void aZippedFileInAReplyEndsAtItsSizeAndTheNextFileFollows() throws Exception
    {
        // fcZip zips "result" into memory; the zipped size is where the reader must stop.
        CmdBufferFileBase.FileContentInMem zipped = (CmdBufferFileBase.FileContentInMem) CmdBufferFileBase.fcZip(
                new CmdBufferFileBase.FileContentInMem("result".getBytes("utf-8")), new CmdBufferFileBase.FileContentInMem());
        CmdBufferFileBase.FileContentInMem result = new CmdBufferFileBase.FileContentInMem(), map = new CmdBufferFileBase.FileContentInMem();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The zipped bytes and the plain "map" follow each other with no separator, so only the
        // declared sizes tell where the first file ends.
        reply.write(zipped.getData());
        reply.write("map".getBytes("utf-8"));
        int read = new CmdBufferFileBase(new EDMBuffer(0), 0, 0)
        {
            // The subclass gives the test access to the reader. Each file is registered with its
            // content and then prepared with its size: result with the zipped size and third
            // argument 1, map with 3 bytes and 0. inputFiles then reads them in that order.
            int input(InputStream in) throws IOException
            {
                addFileContent("result", result);
                prepareFile("result", zipped.getSize(), 1);
                addFileContent("map", map);
                prepareFile("map", 3, 0);
                return inputFiles(in);
            }
        }.input(new ByteArrayInputStream(reply.toByteArray()));
        // Every byte of the reply is consumed and each content holds its own text, so the zipped
        // file neither ran into the next one nor swallowed it.
        assertEquals(reply.size(), read);
        assertEquals("result", new String(result.getData(), "utf-8"));
        assertEquals("map", new String(map.getData(), "utf-8"));
    }

    @Test
    void byteQueryWithAndWithoutTheZeroEncoding() throws Exception
    {
        // The encoded call for GetEntityInSchema holds a zero byte, as the check on the array's
        // text confirms, so the two ways of sending it below really differ.
        byte[] call = EncodingsHelper.inParams("GetEntityInSchema", new Object[] { "DEMO", "point", 0L }, null);
        assertTrue(Arrays.toString(call).contains(" 0,"));
        // Sent as is with both flags true, the bytes come back plain. Sent through encodeZero with
        // both flags false, the reply comes back zero-encoded and must decode to the same bytes.
        byte[] reply = api.RemoteByteQuery("DataRepository", "PLUGINQUERYSCHEMA_DUMMYMODEL", "pluginqueryschema", "EARLYBINDING",
                                           call, true, true);
        byte[] encoded = api.RemoteByteQuery("DataRepository", "PLUGINQUERYSCHEMA_DUMMYMODEL", "pluginqueryschema", "EARLYBINDING",
                                             EncodingsHelper.encodeZero(call), false, false);
        assertArrayEquals(reply, EncodingsHelper.decodeZero(encoded));
        EncodingsHelper.Holder<Exception> ex = new EncodingsHelper.Holder<Exception>();
        // Decoding the reply gives the same entity id that the proxy's own GetEntityInSchema call
        // returns, and leaves no error in the holder.
        assertEquals(api.RemoteProxy.GetEntityInSchema("DEMO", "point"), EncodingsHelper.outParams(reply, ex)[0]);
        assertNull(ex.val);
    }

    @Test
    void xmlQueryInlineAndAsAParameterFile() throws Exception
    {
        loadDemo();
        // The parameters are given by position as ISO 10303-28 XML: a double 2.5 and an aggregate
        // holding integer 1 sum to 3.5.
        String sum = api.RemoteXMLQuery("Shapes", "demo", "QUERIES", "SUM",
                "<iso_10303_28><uos><double-wrapper pos=\"1\">2.5</double-wrapper><aggregate-wrapper pos=\"2\">"
                + "<integer-wrapper>1</integer-wrapper></aggregate-wrapper></uos></iso_10303_28>", null);
        assertTrue(sum.contains("<uos><double-wrapper>3.5</double-wrapper></uos>"), sum);

        // The condition is padded past 400000 characters; no point has such a name, so SELECT
        // returns an empty aggregate.
        StringBuilder big = new StringBuilder("<iso_10303_28><uos><string-wrapper pos=\"1\">point</string-wrapper>"
                + "<string-wrapper pos=\"2\">x &gt; 1 AND name = '");
        while (big.length() < 400000)
            big.append('x');
        big.append("'</string-wrapper></uos></iso_10303_28>");
        String rows = api.RemoteXMLQuery("Shapes", "demo", "QUERIES", "SELECT", big.toString(), null);
        assertTrue(rows.contains("<uos><aggregate-wrapper></aggregate-wrapper></uos>"), rows);
        // The same oversized parameters also work for COUNT, which still counts the three points.
        assertTrue(api.RemoteXMLQuery("Shapes", "demo", "QUERIES", "COUNT", big.toString(), null).contains(">3<"));
    }
}
