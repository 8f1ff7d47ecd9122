/*
 * Stand-in for the model server's early-binding plug-in query (PLUGINQUERYSCHEMA.EARLYBINDING),
 * for tests and tries only: it decodes a SimpleAPIProxy call, performs the procedure on the store
 * and its dictionary, and encodes the result values or the error text.
 */
package com.bravilio.edmconnect.stubs;

import com.bravilio.edmconnect.EncodingsHelper;
import com.bravilio.edmconnect.stubs.Dictionary.Attribute;
import com.bravilio.edmconnect.stubs.Dictionary.Entity;
import com.bravilio.edmconnect.stubs.Dictionary.Schema;
import com.bravilio.edmconnect.stubs.Dictionary.Type;
import com.bravilio.edmconnect.stubs.Store.Aggr;
import com.bravilio.edmconnect.stubs.Store.Instance;
import com.bravilio.edmconnect.stubs.Store.Model;
import com.bravilio.edmconnect.stubs.Store.StoreException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EarlyBinding
{
    // Open modes of ChangeOpenMode.
    public static final int READ_ONLY = 1, READ_WRITE = 2;

    private final Store store;
    private final Dictionary dict;

    EarlyBinding(Store store)
    {
        this.store = store;
        this.dict = store.dict;
    }

    // The zero-encoded call in, the zero-encoded reply out.
    public byte[] call(byte[] encodedCall) throws Exception
    {
        EncodingsHelper.Holder<Exception> none = new EncodingsHelper.Holder<Exception>();
        Object[] call = EncodingsHelper.outParams(EncodingsHelper.decodeZero(encodedCall), none);
        Object[] results;
        String error = null;
        try
        {
            results = perform((String) call[0], call);
        }
        catch (Exception ex)
        {
            results = new Object[0];
            error = ex.getMessage() == null ? ex.toString(): ex.getMessage();
        }
        return EncodingsHelper.encodeZero(EncodingsHelper.inParams(null, results, error));
    }

    // a[0] is the procedure name, a[1] its first argument.
    private Object[] perform(String proc, Object[] a) throws Exception
    {
        switch (proc)
        {
            // ---- dictionary ----
            case "GetSchema":
                return one(schema(a[1]).id);
            case "GetEntityInSchema":
                return one(entity(schema(a[1]), a[2]).id);
            case "GetEntitiesInSchema":
            {
                Schema s = schema(a[1]);
                String[] names = (String[]) a[2];
                return one(itemIds(names.length, i -> entity(s, names[i])));
            }
            case "GetDefinedType":
                return one(definedType(schema(a[1]), a[2]).id);
            case "GetDefinedTypes":
            {
                Schema s = schema(a[1]);
                String[] names = (String[]) a[2];
                return one(itemIds(names.length, i -> definedType(s, names[i])));
            }
            case "GetAttrDefinition":
                return one(attribute(item(a[1], Entity.class), (String) a[2]).id);
            case "GetAttrsDefinition":
            {
                long[] entities = (long[]) a[1];
                String[] names = (String[]) a[2];
                return one(itemIds(names.length, i -> attribute(item(entities[i], Entity.class), names[i])));
            }
            case "GetQuerySchema":
                return one(Store.found(dict.querySchemas.get(Dictionary.key((String) a[2])), "query schema " + a[2]).id);
            case "GetViewEntitiesInSchema":
            {
                Schema s = item(a[1], Schema.class);
                String[] names = (String[]) a[2];
                return one(itemIds(names.length, i -> Store.found(s.views.get(Dictionary.key(names[i])), "view " + names[i])));
            }
            case "GetMethodDefinition":
                return one(method(schema(a[1]), a[2], (String) a[3]).id);
            case "GetMethodsDefinition":
            {
                Schema s = schema(a[1]);
                String[] names = (String[]) a[3];
                return one(itemIds(names.length, i -> method(s, a[2], names[i])));
            }
            case "getSchemaAsXML":
                return one(schemaXml(schema(a[2])));

            // ---- models and instances ----
            case "GetModel":
                return one(store.model((String) a[1], (String) a[2]).id);
            case "GetModelStringEncoding":
                store.model((Long) a[1]);
                return one("UTF-8");
            case "ChangeOpenMode":
                store.model((Long) a[1]).readOnly = (Integer) a[2] == READ_ONLY;
                return none();
            case "CreateInstance":
                return one(writable(store.model((Long) a[1])).create(item(a[2], Entity.class)).id);
            case "PutAttr":
            {
                Instance i = writable(store.instance((Long) a[1]));
                Attribute at = attribute(i, (Long) a[2]);
                i.values[at.index] = toStore(i.model, at.type, a[3]);
                return none();
            }
            case "GetAttr":
            case "GetAttrWithNull":
            {
                Instance i = store.instance((Long) a[1]);
                Attribute at = a[2] instanceof String ? attribute(i.entity, (String) a[2]): attribute(i, (Long) a[2]);
                Object v = i.values[at.index];
                if (v == null && proc.equals("GetAttr"))
                    throw new StoreException(Store.BAD_VALUE, "Attribute " + at.name + " is unset");
                return new Object[] { Store.wireValue(v), typePath(at.type) };
            }
            case "UnsetAttr":
            {
                Instance i = writable(store.instance((Long) a[1]));
                i.values[attribute(i, (Long) a[2]).index] = null;
                return none();
            }
            case "GetInstanceType":
                return one(store.instance((Long) a[1]).entity.id);
            case "SelectInstances":
            {
                Model m = store.model((Long) a[1]);
                List<Instance> found = store.select(m.instances.values(), entity(m.schema, a[2]), (String) a[3],
                                                    (Integer) a[5] <= 0 ? Long.MAX_VALUE: (Integer) a[5]);
                return one(ids(found));
            }
            case "edmiGetHashedAttrInstance":
            {
                Model m = store.model((Long) a[1]);
                Attribute at = item(a[2], Attribute.class);
                List<Instance> found = new ArrayList<>();
                for (Instance i : m.instances.values())
                    if (i.entity == at.entity && String.valueOf(i.values[at.index]).equals(a[3]))
                        found.add(i);
                return new Object[] { found.isEmpty() ? 0L: found.get(0).id, (long) found.size() };
            }
            case "DeleteInstanceAndReferences":
            {
                Instance gone = writable(store.instance((Long) a[1]));
                gone.model.instances.remove(gone.id);
                for (Instance i : gone.model.instances.values())
                    for (int k = 0; k < i.values.length; ++k)
                        if (i.values[k] == gone)
                            i.values[k] = null;
                gone.model.aggregates.values().removeIf(ag -> holder(ag) == gone);
                for (Aggr ag : gone.model.aggregates.values())
                    if (ag.type.base().name.equals("ARRAY"))  // keeps its size; the element is unset
                        ag.elements.replaceAll(e -> e == gone ? null: e);
                    else
                        ag.elements.removeIf(e -> e == gone);
                return none();
            }
            case "DeleteModelContents":
                writable(store.model((Long) a[1])).clear();
                return none();

            // ---- aggregates ----
            case "CreateAggr":
            case "CreateTypedAggr":
            {
                Instance i = writable(store.instance((Long) a[1]));
                Attribute at = attribute(i, (Long) a[2]);
                Type t = a.length > 3 && ((long[]) a[3]).length > 0 ? item(((long[]) a[3])[0], Type.class): at.type;
                if (!t.isAggregate())
                    throw new StoreException(Store.BAD_VALUE, "Attribute " + at.name + " is no aggregate");
                Aggr ag = i.model.createAggr(t, i, at.id, 0);
                i.values[at.index] = ag;
                return one(ag.id);
            }
            case "CreateNestedAggr":
            case "CreateNestedAggrByIndex":
            case "CreateNestedTypedAggr":
            {
                Aggr outer = writable(store.aggr((Long) a[1]));
                Type t = proc.equals("CreateNestedTypedAggr") && ((long[]) a[2]).length > 0 ? item(((long[]) a[2])[0], Type.class)
                                                                                            : outer.type.base().element;
                int index = proc.equals("CreateNestedAggr") ? outer.elements.size(): (int) (long) (Long) a[a.length - 1];
                if (!t.isAggregate())
                    throw new StoreException(Store.BAD_VALUE, "Elements are no aggregates");
                Aggr inner = outer.model.createAggr(t, outer, outer.ownerAttr, index);
                put(outer, index, inner);
                return one(inner.id);
            }
            case "edmiPutAggrByIndex":
            {
                Aggr ag = writable(store.aggr((Long) a[1]));
                put(ag, (int) (long) (Long) a[2], toStore(ag.model, ag.type.base().element, a[3]));
                return none();
            }
            case "GetAggrElementWithNull":
            {
                Aggr ag = store.aggr((Long) a[1]);
                int index = (int) (long) (Long) a[2];
                if (index < 0 || index >= ag.elements.size())
                    throw new StoreException(Store.BAD_VALUE, "Index " + index + " out of range");
                return new Object[] { Store.wireValue(ag.elements.get(index)), typePath(ag.type.base().element) };
            }
            case "GetAggrInstances":
            {
                List<Instance> found = new ArrayList<>();
                for (Object e : store.aggr((Long) a[1]).elements)
                    if (e instanceof Instance && ((Long) a[2] == 0 || ((Instance) e).entity.id == (Long) a[2]))
                        found.add((Instance) e);
                return one(ids(found));
            }
            case "SizeOf":
                return one((long) store.aggr((Long) a[1]).elements.size());
            case "GetLowerBound":
                return one(store.aggr((Long) a[1]).type.base().lower);
            case "Remove":
            {
                Aggr ag = writable(store.aggr((Long) a[1]));
                for (int k = 0; k < ag.elements.size(); ++k)
                    if (a[2].equals(Store.wireValue(ag.elements.get(k))))
                    {
                        ag.elements.remove(k);
                        return none();
                    }
                throw new StoreException(Store.NOT_FOUND, "No element " + a[2]);
            }
            case "UnsetAggrByIndex":
            {
                Aggr ag = writable(store.aggr((Long) a[1]));
                put(ag, (int) (long) (Long) a[2], null);
                return none();
            }
            case "edmiGetAggrOwner":
            {
                Aggr ag = store.aggr((Long) a[1]);
                return new Object[] { Store.wireValue(ag.owner), ag.ownerAttr, ag.ownerIndex };
            }

            // ---- checks and queries ----
            case "ValidateModel":
            {
                long errors = 0;
                for (Instance i : store.model((Long) a[1]).instances.values())
                    errors += unsetRequired(i);
                return one(errors);
            }
            case "ValidateInstance":
                return one(unsetRequired(store.instance((Long) a[1])));
            case "executeQuery":
            {
                Model m = store.model((Long) a[1]);
                if (!Dictionary.key((String) a[3]).equals("QUERIES"))
                    throw new StoreException(Store.NOT_FOUND, "No query schema " + a[3]);
                byte[] params = Arrays.copyOf((byte[]) a[8], ((Number) a[9]).intValue());  // the first paramsSize bytes
                Object result = Queries.call(store, m.repository, m.name, (String) a[4],
                        params.length == 0 ? new ArrayList<Object>(): Queries.fromXml(params),
                        new ArrayList<byte[]>(), new ArrayList<ByteArrayOutputStream>());
                byte[] xml = Queries.toXml(result, "UTF-8").getBytes(StandardCharsets.UTF_8);
                return new Object[] { 0L, xml, xml.length };
            }
            default:
                throw new StoreException(Store.NOT_FOUND, "No procedure " + proc);
        }
    }

    private static Object[] one(Object v)  { return new Object[] { v }; }

    private static Object[] none()  { return new Object[0]; }

    private static long[] ids(List<Instance> instances)
    {
        long[] ids = new long[instances.size()];
        for (int i = 0; i < ids.length; ++i)
            ids[i] = instances.get(i).id;
        return ids;
    }

    private interface Lookup
    {
        Dictionary.Item at(int i) throws StoreException;
    }

    // The ids of n dictionary items, the i-th as lookup finds it.
    private static long[] itemIds(int n, Lookup lookup) throws StoreException
    {
        long[] ids = new long[n];
        for (int i = 0; i < n; ++i)
            ids[i] = lookup.at(i).id;
        return ids;
    }

    private Schema schema(Object name) throws StoreException
    {
        return Store.found(dict.schema((String) name), "schema " + name);
    }

    private static Entity entity(Schema s, Object name) throws StoreException
    {
        return Store.found(s.entities.get(Dictionary.key((String) name)), "entity " + name);
    }

    private static Type definedType(Schema s, Object name) throws StoreException
    {
        return Store.found(s.types.get(Dictionary.key((String) name)), "defined type " + name);
    }

    private static Attribute attribute(Entity e, String name) throws StoreException
    {
        return Store.found(e.attribute(name), "attribute " + name);
    }

    // The attribute with that id, which must be one of the instance's entity.
    private Attribute attribute(Instance i, long id) throws StoreException
    {
        Attribute at = item(id, Attribute.class);
        if (at.entity != i.entity)
            throw new StoreException(Store.BAD_VALUE, "Attribute " + at.name + " is not one of " + i.entity.name);
        return at;
    }

    private static Dictionary.Item method(Schema s, Object entityName, String name) throws StoreException
    {
        entity(s, entityName);
        return Store.found(s.functions.get(Dictionary.key(name)), "method " + name);
    }

    // The dictionary item with that id, of the given class.
    private <T> T item(Object id, Class<T> type) throws StoreException
    {
        Object item = dict.byId.get((Long) id);
        if (!type.isInstance(item))
            throw new StoreException(Store.NOT_FOUND, "No " + type.getSimpleName() + " " + id);
        return type.cast(item);
    }

    private static <T> T writable(T target) throws StoreException
    {
        Model m = target instanceof Model ? (Model) target: target instanceof Instance ? ((Instance) target).model:
                  ((Aggr) target).model;
        if (m.readOnly)
            throw new StoreException(Store.READ_ONLY, "Model " + m.name + " is read-only");
        return target;
    }

    private static void put(Aggr ag, int index, Object v) throws StoreException
    {
        if (index < 0)
            throw new StoreException(Store.BAD_VALUE, "Index " + index + " out of range");
        while (ag.elements.size() <= index)
            ag.elements.add(null);
        ag.elements.set(index, v);
    }

    // The instance that holds ag, through any aggregates that hold it.
    private static Object holder(Aggr ag)
    {
        Object o = ag;
        while (o instanceof Aggr)
            o = ((Aggr) o).owner;
        return o;
    }

    // The ids of the defined types from t down to its base type.
    private static long[] typePath(Type t)
    {
        List<Long> path = new ArrayList<>();
        for (Type d = t; d != null && (d.underlying != null || d.enumeration != null); d = d.underlying)
            path.add(d.id);
        long[] ids = new long[path.size()];
        for (int i = 0; i < ids.length; ++i)
            ids[i] = path.get(i);
        return ids;
    }

    // A value as the proxy sends it, stored as a value of type t.
    private Object toStore(Model m, Type t, Object v) throws StoreException
    {
        Type b = t.base();
        if (v == null)
            return null;
        if (b.element != null)
            return store.aggr((Long) v);
        if (b.entity != null)
            return store.instance((Long) v);
        if (b.enumeration != null && b.enumeration.contains(Dictionary.key(String.valueOf(v))))
            return Dictionary.key((String) v);
        if ((b.name.equals("BOOLEAN") || b.name.equals("LOGICAL")) && v instanceof Boolean)
            return v;
        try
        {
            return Store.simple(b, v instanceof Integer ? (Object) ((Integer) v).longValue(): v);
        }
        catch (RuntimeException ex)
        {
            throw new StoreException(Store.BAD_VALUE, "Not a value of " + t.name + ": " + v);
        }
    }

    private static long unsetRequired(Instance i)
    {
        long n = 0;
        for (Attribute at : i.entity.attributes)
            if (!at.optional && i.values[at.index] == null)
                ++n;
        return n;
    }

    private static String schemaXml(Schema s)
    {
        StringBuilder sb = new StringBuilder("<schema name=\"" + s.name + "\" id=\"" + s.id + "\">");
        for (Type t : s.types.values())
            sb.append("<type name=\"").append(t.name).append("\" id=\"").append(t.id).append("\"/>");
        for (Entity e : s.entities.values())
        {
            sb.append("<entity name=\"").append(e.name).append("\" id=\"").append(e.id).append("\">");
            for (Attribute at : e.attributes)
                sb.append("<attribute name=\"").append(at.name).append("\" id=\"").append(at.id).append("\" type=\"")
                  .append(at.type.name).append("\" optional=\"").append(at.optional).append("\"/>");
            sb.append("</entity>");
        }
        for (Dictionary.Item f : s.functions.values())
            sb.append("<function name=\"").append(f.name).append("\" id=\"").append(f.id).append("\"/>");
        for (Entity v : s.views.values())
            sb.append("<view name=\"").append(v.name).append("\" id=\"").append(v.id).append("\"/>");
        return sb.append("</schema>").toString();
    }
}
