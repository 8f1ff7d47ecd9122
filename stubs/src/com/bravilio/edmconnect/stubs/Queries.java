/*
 * Stand-in for the model server's query schemas, for tests and tries only: the query schema
 * QUERIES with COUNT, IDS, SELECT, SUM and CONCAT_MAPS, run on a model of the store, and the
 * arguments and results in the stand-in's XML wrapper form.
 */
package com.bravilio.edmconnect.stubs;

import com.bravilio.edmconnect.stubs.Dictionary.Entity;
import com.bravilio.edmconnect.stubs.Store.Instance;
import com.bravilio.edmconnect.stubs.Store.Model;
import com.bravilio.edmconnect.stubs.Store.StoreException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;

public class Queries
{
    public static final List<String> FUNCTIONS = java.util.Arrays.asList("COUNT", "IDS", "SELECT", "SUM", "CONCAT_MAPS");

    // A SELECT result: the rows, all of one entity.
    public static class Table
    {
        public final Entity entity;
        public final List<Instance> rows;

        Table(Entity entity, List<Instance> rows)
        {
            this.entity = entity;
            this.rows = rows;
        }
    }

    /**
     * Runs function of the query schema QUERIES on the model rep.model. A result is a value
     * (null for nil), a List (an array) or a Table; CONCAT_MAPS writes every input map into each
     * output map.
     */
    public static Object call(Store store, String rep, String model, String function, List<Object> args,
                              List<byte[]> inputMaps, List<ByteArrayOutputStream> outputMaps) throws Exception
    {
        switch (Dictionary.key(function))
        {
            case "COUNT":
                return (long) select(store, rep, model, args, null).size();
            case "IDS":
            {
                List<Object> ids = new ArrayList<>();
                for (Instance i : select(store, rep, model, args, null))
                    ids.add(i.id);
                return ids;
            }
            case "SELECT":
            {
                Model m = store.model(rep, model);
                List<Instance> rows = select(store, rep, model, args, args.size() > 1 ? (String) args.get(1): null);
                return new Table(m.schema.entities.get(Dictionary.key((String) args.get(0))), rows);
            }
            case "SUM":
            {
                List<Object> numbers = new ArrayList<>();
                flatten(args, numbers);
                Double sum = null;
                for (Object n : numbers)
                    if (n != null)
                        sum = (sum == null ? 0: sum) + ((Number) n).doubleValue();
                return sum;  // nil when there is no number
            }
            case "CONCAT_MAPS":
            {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (byte[] in : inputMaps)
                    all.write(in);
                for (ByteArrayOutputStream out : outputMaps)
                    all.writeTo(out);
                return (long) all.size();
            }
            default:
                throw new StoreException(Store.NOT_FOUND, "No function " + function);
        }
    }

    private static List<Instance> select(Store store, String rep, String model, List<Object> args, String condition) throws StoreException
    {
        Model m = store.model(rep, model);
        Entity e = args.isEmpty() ? null: m.schema.entities.get(Dictionary.key(String.valueOf(args.get(0))));
        if (e == null)
            throw new StoreException(Store.NOT_FOUND, "No entity " + args);
        return store.select(m.instances.values(), e, condition, Long.MAX_VALUE);
    }

    private static void flatten(List<?> values, List<Object> into)
    {
        for (Object v : values)
        {
            if (v instanceof List)
                flatten((List<?>) v, into);
            else
                into.add(v);
        }
    }

    // ---------------- XML wrapper form ----------------

    // The values of <iso_10303_28><uos> wrappers such as SimpleAPI writes them, in order.
    public static List<Object> fromXml(byte[] xml) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        return values((Element) root.getElementsByTagName("uos").item(0));
    }

    private static List<Object> values(Element parent)
    {
        List<Object> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
                continue;
            Element e = (Element) n;
            String text = e.getTextContent();
            switch (e.getTagName())
            {
                case "string-wrapper": list.add(text); break;
                case "double-wrapper": list.add(Double.valueOf(text)); break;
                case "integer-wrapper": list.add(Long.valueOf(text)); break;
                case "boolean-wrapper": list.add(Boolean.valueOf(text)); break;
                case "aggregate-wrapper": list.add(values(e)); break;
                default: list.add(null);
            }
        }
        return list;
    }

    // A result in the same wrapper form; a table is an aggregate of rows of attribute values.
    public static String toXml(Object result, String encoding)
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?><iso_10303_28><uos>");
        if (result instanceof Table)
        {
            List<Object> rows = new ArrayList<>();
            for (Instance i : ((Table) result).rows)
            {
                List<Object> row = new ArrayList<>();
                for (Object v : i.values)
                    row.add(Store.wireValue(v));
                rows.add(row);
            }
            result = rows;
        }
        wrap(sb, result);
        return sb.append("</uos></iso_10303_28>").toString();
    }

    private static void wrap(StringBuilder sb, Object v)
    {
        String tag = v == null ? "generic": v instanceof String ? "string": v instanceof Double ? "double":
                     v instanceof Boolean ? "boolean": v instanceof List ? "aggregate": "integer";
        sb.append('<').append(tag).append("-wrapper>");
        if (v instanceof List)
            for (Object e : (List<?>) v)
                wrap(sb, e);
        else if (v instanceof String)
            sb.append("<![CDATA[").append(((String) v).replace("]]>", "]]]]><![CDATA[>")).append("]]>");
        else if (v != null)
            sb.append(v);
        sb.append("</").append(tag).append("-wrapper>");
    }
}
