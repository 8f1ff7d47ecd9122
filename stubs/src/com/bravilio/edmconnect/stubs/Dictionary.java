/*
 * Stand-in for the model server's data dictionary, for tests and tries only: it reads a small
 * subset of EXPRESS (SCHEMA, TYPE, ENTITY with explicit attributes, and the names of FUNCTION and
 * VIEW declarations) and gives every item an id.
 */
package com.bravilio.edmconnect.stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dictionary
{
    private long nextId = 1;
    public final Map<String, Schema> schemas = new LinkedHashMap<>();
    public final Map<Long, Object> byId = new LinkedHashMap<>();
    private final Map<String, Type> simpleTypes = new LinkedHashMap<>();
    // the stand-in's own query schemas
    public final Map<String, Item> querySchemas = new LinkedHashMap<>();

    public Dictionary()
    {
        for (String name : new String[] { "QUERIES", "PLUGINQUERYSCHEMA" })
            querySchemas.put(name, new Item(name));
    }

    public class Item
    {
        public final long id = nextId++;
        public final String name;

        Item(String name)
        {
            this.name = name;
            byId.put(id, this);
        }
    }

    public class Schema extends Item
    {
        public final Map<String, Type> types = new LinkedHashMap<>();
        public final Map<String, Entity> entities = new LinkedHashMap<>();
        public final Map<String, Item> functions = new LinkedHashMap<>();
        public final Map<String, Entity> views = new LinkedHashMap<>();

        Schema(String name)  { super(name); }

        // A simple type name, a defined type or an entity; null if there is none by that name.
        public Type type(String name)
        {
            String key = key(name);
            if (SIMPLE.contains(key))
                return simpleTypes.computeIfAbsent(key, k -> new Type(k, null, null));
            if (types.containsKey(key))
                return types.get(key);
            return entities.containsKey(key) ? entities.get(key).asType: null;
        }
    }

    // A simple type (INTEGER, REAL, ...), a defined type, an entity reference or an aggregate.
    public class Type extends Item
    {
        public Type underlying;       // of a defined type
        public Type element;          // of an aggregate; name is then LIST, SET, BAG or ARRAY
        public long lower;            // an aggregate's lower bound
        public Entity entity;         // of an entity reference
        public List<String> enumeration;

        Type(String name, Type underlying, Type element)
        {
            super(name);
            this.underlying = underlying;
            this.element = element;
        }

        // The type with defined types resolved.
        public Type base()  { return underlying != null ? underlying.base(): this; }

        public boolean isAggregate()  { return base().element != null; }
    }

    public class Entity extends Item
    {
        public final Schema schema;
        public final List<Attribute> attributes = new ArrayList<>();
        final Type asType;

        Entity(Schema schema, String name)
        {
            super(name);
            this.schema = schema;
            asType = new Type(name, null, null);
            asType.entity = this;
        }

        public Attribute attribute(String name)
        {
            for (Attribute a : attributes)
                if (a.name.equals(key(name)))
                    return a;
            return null;
        }
    }

    public class Attribute extends Item
    {
        public final Entity entity;
        public final int index;
        public final boolean optional;
        public Type type;

        Attribute(Entity entity, String name, boolean optional)
        {
            super(name);
            this.entity = entity;
            this.index = entity.attributes.size();
            this.optional = optional;
        }
    }

    static final List<String> SIMPLE = java.util.Arrays.asList("INTEGER", "REAL", "NUMBER", "STRING",
            "BOOLEAN", "LOGICAL", "BINARY");

    static String key(String name)  { return name.toUpperCase(Locale.ROOT); }

    public Schema schema(String name)  { return name == null ? null: schemas.get(key(name)); }

    public void load(File file) throws Exception
    {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replaceAll("(?s)\\(\\*.*?\\*\\)", " ").replaceAll("--[^\n]*", " ");
        Schema schema = null;
        Entity entity = null;
        String skipTo = null;
        List<Object[]> pending = new ArrayList<>();  // {attribute or type, type text} resolved last
        for (String st : text.split(";"))
        {
            st = st.trim().replaceAll("\\s+", " ");
            String word = key(st.split("[ (=]", 2)[0]);
            if (skipTo != null)
            {
                if (word.equals(skipTo))
                    skipTo = null;
            }
            else if (word.equals("SCHEMA"))
            {
                schema = new Schema(key(st.substring(6).trim()));
                schemas.put(schema.name, schema);
            }
            else if (word.equals("TYPE"))
            {
                Matcher m = Pattern.compile("(?i)TYPE (\\w+) ?= ?(.*)").matcher(st);
                m.matches();
                Type t = new Type(key(m.group(1)), null, null);
                schema.types.put(t.name, t);
                pending.add(new Object[] { t, m.group(2) });
                skipTo = "END_TYPE";
            }
            else if (word.equals("ENTITY"))
            {
                // EXPRESS gives a subtype the attributes of its supertypes, but this stub keeps
                // only the word after ENTITY and drops any SUBTYPE OF clause, so an entity gets
                // only the explicit attributes it declares itself.
                entity = new Entity(schema, key(st.substring(6).trim().split(" ")[0]));
                schema.entities.put(entity.name, entity);
            }
            else if (word.equals("END_ENTITY"))
                entity = null;
            else if (entity != null && st.contains(":") && !word.matches("WHERE|DERIVE|INVERSE|UNIQUE"))
            {
                String[] parts = st.split(":", 2);
                String type = parts[1].trim();
                boolean optional = key(type).startsWith("OPTIONAL ");
                for (String name : parts[0].split(","))
                {
                    Attribute a = new Attribute(entity, key(name.trim()), optional);
                    entity.attributes.add(a);
                    pending.add(new Object[] { a, optional ? type.substring(9): type });
                }
            }
            else if (entity != null)
                skipTo = "END_ENTITY";  // DERIVE, INVERSE, WHERE and UNIQUE clauses are not read
            else if (word.equals("FUNCTION") || word.equals("VIEW"))
            {
                String name = key(st.split("[ (]")[1]);
                if (word.equals("FUNCTION"))
                    schema.functions.put(name, new Item(name));
                else
                    schema.views.put(name, new Entity(schema, name));
                skipTo = "END_" + word;
            }
            else if (word.equals("END_SCHEMA"))
            {
                resolve(schema, pending);
                pending.clear();
                schema = null;
            }
        }
    }

    private void resolve(Schema schema, List<Object[]> pending)
    {
        for (Object[] p : pending)
        {
            Type t = parseType(schema, ((String) p[1]).trim());
            if (p[0] instanceof Attribute)
                ((Attribute) p[0]).type = t;
            else if (t.enumeration != null)
                ((Type) p[0]).enumeration = t.enumeration;
            else
                ((Type) p[0]).underlying = t;
        }
    }

    private Type parseType(Schema schema, String text)
    {
        Matcher aggr = Pattern.compile("(?i)(LIST|SET|BAG|ARRAY) ?(\\[[^]]*\\])? ?OF (UNIQUE )?(.*)").matcher(text);
        if (aggr.matches())
        {
            Type t = new Type(key(aggr.group(1)), null, parseType(schema, aggr.group(4).trim()));
            // EXPRESS aggregate bounds have a lower and an upper bound, but this stub keeps only
            // the lower one. A lower bound that is not a plain integer literal comes out as 0.
            t.lower = aggr.group(2) == null ? 0: Long.parseLong(aggr.group(2).replaceAll("\\[ ?(-?)(\\d*).*", "$1\\0$2"));
            return t;
        }
        Matcher en = Pattern.compile("(?i)ENUMERATION OF ?\\((.*)\\)").matcher(text);
        if (en.matches())
        {
            Type t = new Type("ENUMERATION", null, null);
            t.enumeration = new ArrayList<>();
            for (String v : en.group(1).split(","))
                t.enumeration.add(key(v.trim()));
            return t;
        }
        // EXPRESS also allows SELECT types. Here the first word, SELECT, names no simple, defined
        // or entity type, so loading a schema that declares one throws IllegalArgumentException.
        Type t = schema.type(text.split("[ (]")[0]);
        if (t == null)
            throw new IllegalArgumentException("Unknown type " + text + " in schema " + schema.name);
        return t;
    }
}
