/*
 * Stand-in for the model server's in-memory store, for tests and tries only: repositories hold
 * models of instances and aggregates, read from and written to STEP and to a small XML form of
 * the stand-in's own, and selected by a condition of comparisons joined by AND.
 */
package com.bravilio.edmconnect.stubs;

import com.bravilio.edmconnect.stubs.Dictionary.Attribute;
import com.bravilio.edmconnect.stubs.Dictionary.Entity;
import com.bravilio.edmconnect.stubs.Dictionary.Type;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Keeps repositories of models in memory and finds models, instances and aggregates by id: a
 * model's id is a counter shifted into the high 32 bits with 0x80 below, and each instance,
 * aggregate or large-object id takes those high bits plus a per-model counter from 0x100 (the
 * first model gives 0x100000080 and its first instance 0x100000100), so modelOf can mask an id
 * back to its model. readStep and readXml first create every instance, then fill in values, so
 * forward references resolve; each bad entity or value is counted, not thrown. select filters
 * instances by entity and by comparisons joined by AND.
 */
public class Store
{
    public final Dictionary dict;
    public final Map<String, Map<String, Model>> repositories = new LinkedHashMap<>();
    private final Map<Long, Model> models = new HashMap<>();
    // large objects by id, and their ids by instance and attribute id
    public final Map<Long, ByteArrayOutputStream> largeObjects = new HashMap<>();
    private final Map<List<Long>, Long> largeObjectIds = new HashMap<>();
    private long nextModel = 1;

    public Store(Dictionary dict)
    {
        this.dict = dict;
        repositories.put("DataRepository", new LinkedHashMap<>());
    }

    public class Model
    {
        public final long id = (nextModel++ << 32) | 0x80;
        public final String repository, name;
        public Dictionary.Schema schema;
        public final Map<Long, Instance> instances = new LinkedHashMap<>();
        public final Map<Long, Aggr> aggregates = new HashMap<>();
        public boolean readOnly;
        private long next = 0x100;

        Model(String repository, String name, Dictionary.Schema schema)
        {
            this.repository = repository;
            this.name = name;
            this.schema = schema;
            models.put(id, this);
        }

        // Instance and aggregate ids share the model's high 32 bits.
        long newId()  { return (id & 0xFFFFFFFF00000000L) | next++; }

        public Instance create(Entity entity)
        {
            Instance i = new Instance(this, entity);
            instances.put(i.id, i);
            return i;
        }

        public Aggr createAggr(Type type, Object owner, long attr, long index)
        {
            Aggr a = new Aggr(this, type, owner, attr, index);
            aggregates.put(a.id, a);
            return a;
        }

        public void clear()
        {
            instances.clear();
            aggregates.clear();
        }
    }

    public class Instance
    {
        public final long id;
        public final Model model;
        public final Entity entity;
        public final Object[] values;

        Instance(Model model, Entity entity)
        {
            this.model = model;
            this.id = model.newId();
            this.entity = entity;
            this.values = new Object[entity.attributes.size()];
        }
    }

    public class Aggr
    {
        public final long id;
        public final Model model;
        public Type type;
        public final List<Object> elements = new ArrayList<>();
        public final Object owner;  // an Instance, or the Aggr that holds this one
        public final long ownerAttr, ownerIndex;

        Aggr(Model model, Type type, Object owner, long ownerAttr, long ownerIndex)
        {
            this.model = model;
            this.id = model.newId();
            this.type = type;
            this.owner = owner;
            this.ownerAttr = ownerAttr;
            this.ownerIndex = ownerIndex;
        }
    }

    public static class StoreException extends Exception
    {
        public final int code;

        public StoreException(int code, String msg)
        {
            super(msg);
            this.code = code;
        }
    }

    // Error codes, sent as SDAI errors or reply statuses.
    public static final int NOT_FOUND = 1002, BAD_VALUE = 1003, READ_ONLY = 1004;

    // item, unless it is null: then the error NOT_FOUND, "No " and what.
    public static <T> T found(T item, String what) throws StoreException
    {
        if (item == null)
            throw new StoreException(NOT_FOUND, "No " + what);
        return item;
    }

    public Model model(String repository, String name) throws StoreException
    {
        Map<String, Model> rep = repositories.get(repository);
        return found(rep == null ? null: rep.get(name), "model " + repository + "." + name);
    }

    // A model read from a file is created, with its repository, when it does not exist yet.
    public Model modelForRead(String repository, String name, String schemaName) throws StoreException
    {
        Dictionary.Schema schema = dict.schema(schemaName);
        Map<String, Model> rep = repositories.getOrDefault(repository, new LinkedHashMap<>());
        Model m = rep.get(name);
        if (schema == null && (m == null || schemaName != null && !schemaName.isEmpty()))
            throw new StoreException(NOT_FOUND, "No schema " + schemaName);
        repositories.put(repository, rep);
        if (m == null)
            rep.put(name, m = new Model(repository, name, schema));
        if (m.readOnly)
            throw new StoreException(READ_ONLY, "Model " + name + " is read-only");
        m.clear();
        if (schema != null)
            m.schema = schema;
        return m;
    }

    // Repositories are numbered from 1 in the order they appeared.
    public long repositoryId(String name) throws StoreException
    {
        long id = new ArrayList<>(repositories.keySet()).indexOf(name) + 1;
        if (id == 0)
            throw new StoreException(NOT_FOUND, "No repository " + name);
        return id;
    }

    // The id of the large object of the instance's attribute, made empty when it has none.
    public long largeObject(Instance i, Attribute a)
    {
        List<Long> key = java.util.Arrays.asList(i.id, a.id);
        Long id = largeObjectIds.get(key);
        if (id == null || !largeObjects.containsKey(id))
        {
            largeObjectIds.put(key, id = i.model.newId());
            largeObjects.put(id, new ByteArrayOutputStream());
        }
        return id;
    }

    public Model model(long id) throws StoreException
    {
        return found(models.get(id), "model " + id);
    }

    // The model that holds the instance or aggregate with that id, or null.
    private Model modelOf(long id)
    {
        return models.get((id & 0xFFFFFFFF00000000L) | 0x80);
    }

    public Instance instance(long id) throws StoreException
    {
        Model m = modelOf(id);
        return found(m == null ? null: m.instances.get(id), "instance " + id);
    }

    public Aggr aggr(long id) throws StoreException
    {
        Model m = modelOf(id);
        return found(m == null ? null: m.aggregates.get(id), "aggregate " + id);
    }

    // ---------------- select ----------------

    private static final Pattern COMPARISON = Pattern.compile("\\s*(\\w+)\\s*(<=|>=|<>|=|<|>)\\s*(.*?)\\s*");

    /**
     * The instances of entity (any entity when null) that meet condition, at most hits of them.
     */
    public List<Instance> select(Collection<?> from, Entity entity, String condition, long hits) throws StoreException
    {
        List<Instance> result = new ArrayList<>();
        for (Object o : from)
        {
            if (result.size() >= hits)
                break;
            if (o instanceof Instance && (entity == null || ((Instance) o).entity == entity)
                    && meets((Instance) o, condition))
                result.add((Instance) o);
        }
        return result;
    }

    private boolean meets(Instance inst, String condition) throws StoreException
    {
        if (condition == null || condition.trim().isEmpty())
            return true;
        for (String part : condition.split("(?i)\\s+AND\\s+"))
        {
            Matcher m = COMPARISON.matcher(part);
            Attribute a = m.matches() ? inst.entity.attribute(m.group(1)): null;
            if (a == null)
                throw new StoreException(BAD_VALUE, "Bad condition: " + part);
            Object v = inst.values[a.index];
            String lit = m.group(3);
            int cmp;
            if (v == null)
                return false;
            else if (v instanceof Number || v instanceof Instance)
            {
                double d = v instanceof Instance ? ((Instance) v).id: ((Number) v).doubleValue();
                cmp = Double.compare(d, Double.parseDouble(lit.replace("#", "")));
            }
            else
                cmp = String.valueOf(v).compareTo(lit.replaceAll("^'(.*)'$", "$1").replace("''", "'"));
            String op = m.group(2);
            if (!(op.equals("=") ? cmp == 0: op.equals("<>") ? cmp != 0: op.equals("<") ? cmp < 0:
                  op.equals(">") ? cmp > 0: op.equals("<=") ? cmp <= 0: cmp >= 0))
                return false;
        }
        return true;
    }

    // ---------------- values ----------------

    /**
     * The reply datatype of a value of type t: 0 integer, 1 real, 2 boolean, 3 logical, 4 string
     * or enumeration, 8 instance, and 14, the stand-in's code for an aggregate id.
     */
    public static int datatype(Type t)
    {
        Type b = t.base();
        return b.element != null ? 14: b.entity != null ? 8: b.enumeration != null ? 4:
               b.name.equals("INTEGER") ? 0: b.name.equals("REAL") || b.name.equals("NUMBER") ? 1:
               b.name.equals("BOOLEAN") ? 2: b.name.equals("LOGICAL") ? 3: 4;
    }

    // The value as a reply carries it: instances and aggregates as their ids.
    public static Object wireValue(Object v)
    {
        return v instanceof Instance ? (Object) ((Instance) v).id: v instanceof Aggr ? (Object) ((Aggr) v).id: v;
    }

    // ---------------- STEP ----------------

    static class Ref
    {
        final long n;
        Ref(long n)  { this.n = n; }
    }

    static class Symbol
    {
        final String name;
        Symbol(String name)  { this.name = name; }
    }

    /**
     * Reads the DATA section into m and returns the number of errors: unknown entities, wrong
     * attribute counts and values that do not fit their attribute.
     */
    public int readStep(Model m, String text)
    {
        int errors = 0;
        Map<Long, Instance> byNumber = new HashMap<>();
        Map<Instance, List<Object>> raw = new LinkedHashMap<>();
        int data = text.indexOf("DATA;");
        int[] pos = { data < 0 ? text.length(): data + 5 };
        Matcher head = Pattern.compile("\\s*#(\\d+)\\s*=\\s*(\\w+)\\s*").matcher(text);
        while (head.find(pos[0]) && head.start() == pos[0])
        {
            pos[0] = head.end();
            @SuppressWarnings("unchecked")
            List<Object> params = (List<Object>) parseStep(text, pos);
            pos[0] = text.indexOf(';', pos[0]) + 1;
            Entity e = m.schema.entities.get(Dictionary.key(head.group(2)));
            if (e == null || params.size() != e.attributes.size())
            {
                ++errors;
                continue;
            }
            Instance inst = m.create(e);
            byNumber.put(Long.parseLong(head.group(1)), inst);
            raw.put(inst, params);
        }
        for (Map.Entry<Instance, List<Object>> r : raw.entrySet())
            for (Attribute a : r.getKey().entity.attributes)
            {
                try
                {
                    r.getKey().values[a.index] = fromStep(r.getValue().get(a.index), a.type, byNumber, m, r.getKey(), a.id, 0);
                }
                catch (RuntimeException ex)
                {
                    ++errors;
                }
            }
        return errors;
    }

    private static Object parseStep(String s, int[] pos)
    {
        while (Character.isWhitespace(s.charAt(pos[0])))
            ++pos[0];
        char c = s.charAt(pos[0]);
        int start = pos[0];
        if (c == '(')
        {
            List<Object> list = new ArrayList<>();
            ++pos[0];
            while (true)
            {
                while (Character.isWhitespace(s.charAt(pos[0])))
                    ++pos[0];
                if (s.charAt(pos[0]) == ')')
                {
                    ++pos[0];
                    return list;
                }
                list.add(parseStep(s, pos));
                while (Character.isWhitespace(s.charAt(pos[0])))
                    ++pos[0];
                if (s.charAt(pos[0]) == ',')
                    ++pos[0];
            }
        }
        if (c == '\'')
        {
            StringBuilder sb = new StringBuilder();
            for (++pos[0]; ; ++pos[0])
            {
                if (s.charAt(pos[0]) == '\'' && s.charAt(pos[0] + 1) != '\'')
                    break;
                if (s.charAt(pos[0]) == '\'')
                    ++pos[0];
                sb.append(s.charAt(pos[0]));
            }
            ++pos[0];
            return sb.toString();
        }
        if (c == '$' || c == '*')
        {
            ++pos[0];
            return null;
        }
        if (c == '.')
        {
            pos[0] = s.indexOf('.', start + 1) + 1;
            return new Symbol(s.substring(start + 1, pos[0] - 1));
        }
        if (c == '#')
        {
            for (++pos[0]; Character.isDigit(s.charAt(pos[0])); ++pos[0]);
            return new Ref(Long.parseLong(s.substring(start + 1, pos[0])));
        }
        if (Character.isLetter(c))
        {   // a typed parameter: the value inside it
            for (; s.charAt(pos[0]) != '('; ++pos[0]);
            ++pos[0];
            Object v = parseStep(s, pos);
            pos[0] = s.indexOf(')', pos[0]) + 1;
            return v;
        }
        for (; pos[0] < s.length() && "+-.0123456789Ee".indexOf(s.charAt(pos[0])) >= 0; ++pos[0]);
        String num = s.substring(start, pos[0]);
        return num.contains(".") || num.contains("E") || num.contains("e") ? (Object) Double.valueOf(num): (Object) Long.valueOf(num);
    }

    private Object fromStep(Object v, Type t, Map<Long, Instance> byNumber, Model m, Object owner, long attr, long index)
    {
        Type b = t.base();
        if (v == null)
            return null;
        if (b.element != null)
        {
            Aggr a = m.createAggr(t, owner, attr, index);
            for (Object e : (List<?>) v)
                a.elements.add(fromStep(e, b.element, byNumber, m, a, attr, a.elements.size()));
            return a;
        }
        if (b.entity != null)
        {
            Instance i = byNumber.get(((Ref) v).n);
            if (i == null)
                throw new IllegalArgumentException("Unresolved reference #" + ((Ref) v).n);
            return i;
        }
        if (v instanceof Symbol)
        {
            String name = ((Symbol) v).name;
            return b.enumeration != null ? name: Boolean.valueOf(name.equals("T"));
        }
        return simple(b, v);
    }

    // A number or string as a value of the simple type b.
    static Object simple(Type b, Object v)
    {
        switch (b.name)
        {
            case "INTEGER": return ((Number) v).longValue();
            case "REAL": case "NUMBER": return ((Number) v).doubleValue();
            case "STRING": case "BINARY": return (String) v;
            default: throw new IllegalArgumentException("Not a " + b.name + ": " + v);
        }
    }

    public String writeStep(Model m, String fileName, int realPrecision)
    {
        StringBuilder sb = new StringBuilder("ISO-10303-21;\nHEADER;\nFILE_DESCRIPTION((''),'2;1');\n");
        sb.append("FILE_NAME(").append(quote(fileName)).append(",'',(''),(''),'','','');\n");
        sb.append("FILE_SCHEMA(('").append(m.schema.name).append("'));\nENDSEC;\nDATA;\n");
        Map<Instance, Integer> numbers = new HashMap<>();
        for (Instance i : m.instances.values())
            numbers.put(i, numbers.size() + 1);
        for (Instance i : m.instances.values())
        {
            sb.append('#').append(numbers.get(i)).append('=').append(i.entity.name).append('(');
            for (Attribute a : i.entity.attributes)
                sb.append(a.index > 0 ? ",": "").append(toStep(i.values[a.index], a.type, numbers, realPrecision));
            sb.append(");\n");
        }
        return sb.append("ENDSEC;\nEND-ISO-10303-21;\n").toString();
    }

    private String toStep(Object v, Type t, Map<Instance, Integer> numbers, int precision)
    {
        Type b = t.base();
        if (v == null)
            return "$";
        if (v instanceof Aggr)
        {
            StringBuilder sb = new StringBuilder("(");
            for (Object e : ((Aggr) v).elements)
                sb.append(sb.length() > 1 ? ",": "").append(toStep(e, b.element, numbers, precision));
            return sb.append(')').toString();
        }
        if (v instanceof Instance)
            return "#" + numbers.get(v);
        if (v instanceof Boolean)
            return (Boolean) v ? ".T.": ".F.";
        if (v instanceof Double)
            return real((Double) v, precision);
        if (v instanceof String)
            return b.enumeration != null ? "." + v + ".": quote((String) v);
        return String.valueOf(v);
    }

    // A real with precision significant digits, always with a decimal point.
    static String real(double d, int precision)
    {
        String s = precision > 0 ? new BigDecimal(d).round(new MathContext(precision)).stripTrailingZeros().toString()
                                 : Double.toString(d);
        return s.contains(".") ? s: s.contains("E") ? s.replace("E", ".E"): s + ".";
    }

    static String quote(String s)
    {
        return "'" + (s == null ? "": s.replace("'", "''")) + "'";
    }

    // ---------------- XML ----------------

    /**
     * The stand-in's own ISO 10303-28 style: one element per instance, named by its entity and
     * with an id, holding an element per set attribute; a reference has a ref attribute and an
     * aggregate holds one "e" element per member.
     */
    public String writeXml(Model m, int realPrecision)
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<iso_10303_28 schema=\"").append(m.schema.name).append("\"><uos>\n");
        for (Instance i : m.instances.values())
        {
            sb.append('<').append(i.entity.name).append(" id=\"i").append(i.id).append("\">");
            for (Attribute a : i.entity.attributes)
                if (i.values[a.index] != null)
                    toXml(sb, a.name, i.values[a.index], realPrecision);
            sb.append("</").append(i.entity.name).append(">\n");
        }
        return sb.append("</uos></iso_10303_28>\n").toString();
    }

    private void toXml(StringBuilder sb, String tag, Object v, int precision)
    {
        sb.append('<').append(tag);
        if (v instanceof Instance)
            sb.append(" ref=\"i").append(((Instance) v).id).append("\"/>");
        else if (v instanceof Aggr)
        {
            sb.append('>');
            for (Object e : ((Aggr) v).elements)
                toXml(sb, "e", e, precision);
            sb.append("</").append(tag).append('>');
        }
        else
        {
            String text = v instanceof Double ? real((Double) v, precision): String.valueOf(v);
            sb.append('>').append(text.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(tag).append('>');
        }
    }

    // Reads an XML file of writeXml's form into m and returns the number of errors.
    public int readXml(Model m, byte[] xml) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        int errors = 0;
        Map<String, Instance> byId = new HashMap<>();
        List<Element> elements = children((Element) root.getElementsByTagName("uos").item(0));
        for (Element el : elements)
        {
            Entity e = m.schema.entities.get(Dictionary.key(el.getTagName()));
            if (e == null)
                ++errors;
            else
                byId.put(el.getAttribute("id"), m.create(e));
        }
        for (Element el : elements)
        {
            Instance inst = byId.get(el.getAttribute("id"));
            for (Element ae : inst == null ? new ArrayList<Element>(): children(el))
            {
                Attribute a = inst.entity.attribute(ae.getTagName());
                try
                {
                    inst.values[a.index] = fromXml(ae, a.type, byId, m, inst, a.id, 0);
                }
                catch (RuntimeException ex)
                {
                    ++errors;
                }
            }
        }
        return errors;
    }

    private Object fromXml(Element el, Type t, Map<String, Instance> byId, Model m, Object owner, long attr, long index)
    {
        Type b = t.base();
        if (b.element != null)
        {
            Aggr a = m.createAggr(t, owner, attr, index);
            for (Element e : children(el))
                a.elements.add(fromXml(e, b.element, byId, m, a, attr, a.elements.size()));
            return a;
        }
        if (b.entity != null)
        {
            Instance i = byId.get(el.getAttribute("ref"));
            if (i == null)
                throw new IllegalArgumentException("Unresolved reference " + el.getAttribute("ref"));
            return i;
        }
        String text = el.getTextContent();
        if (b.enumeration != null)
            return text;
        if (b.name.equals("BOOLEAN") || b.name.equals("LOGICAL"))
            return Boolean.valueOf(text);
        return simple(b, b.name.equals("INTEGER") ? (Object) Long.valueOf(text):
                         b.name.equals("REAL") || b.name.equals("NUMBER") ? (Object) Double.valueOf(text): text);
    }

    private static List<Element> children(Element el)
    {
        List<Element> list = new ArrayList<>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                list.add((Element) n);
        return list;
    }
}
