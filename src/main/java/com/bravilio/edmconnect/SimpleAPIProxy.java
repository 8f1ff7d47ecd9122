/*
 * Exposes model operations on instances, attributes, aggregates, schemas, validation and queries
 * as typed Java methods, each sending an operation name plus its arguments through one remote byte
 * query. Every remote call goes through wrapCall, which encodes the name and argument array, sends
 * the bytes via the held SimpleAPI, decodes the reply into an Object array and rethrows any
 * exception carried in it. Public methods cast element 0 to their return type and copy further
 * elements into caller-supplied Holder objects. GetInstanceModel alone is computed locally, with
 * no remote call.
 */
package com.bravilio.edmconnect;

public class SimpleAPIProxy 
{
	/**
	 * Package-private, so only code in this package creates proxies; the SimpleAPI given here
	 * carries every remote call this proxy makes.
	 */
	SimpleAPIProxy(SimpleAPI remoteAPI) throws Exception
	{		
		this.remoteAPI = remoteAPI;
	}
	
	/**
	 * Single transport shared by all operations; it must be set before any method that calls
	 * wrapCall is used.
	 */
	protected SimpleAPI remoteAPI;
	/**
	 * Returns the decoded reply values in the order the remote side produced them; callers index
	 * this array by position, so slot 0 for the main value and slots 1 and 2 for extra outputs
	 * form a contract with the remote operation of the same name.
	 */
	protected Object[] wrapCall(String procName, Object[] in) throws Exception
	{				
		EncodingsHelper.Holder<Exception> retEx = new EncodingsHelper.Holder<Exception>();
		byte[] input = EncodingsHelper.inParams(procName, in, null);
		// The five fixed strings and the two true flags are the same for every operation; only the
		// encoded input bytes vary with procName and the arguments.
		Object[] res = EncodingsHelper.outParams(remoteAPI.RemoteByteQuery("DataRepository", "PLUGINQUERYSCHEMA_DUMMYMODEL", "pluginqueryschema", "EARLYBINDING", input, true, true), retEx);
		// A failure reported in the reply is turned back into a thrown exception here, so callers
		// never receive a result array for a failed operation.
		if(retEx.val != null)
		{
			throw retEx.val;
		}
		return res;
	}	

	public void Remove(long aggregate, long element) throws Exception{
		wrapCall("Remove", new Object[]{aggregate, element});
	}

	public void edmiPutAggrByIndex(long aggregate, long index, Object value, long[] valueType) throws Exception{
		wrapCall(   "edmiPutAggrByIndex", new Object[]{aggregate, index, value, valueType});
	}

	public void ChangeOpenMode(long model, int mode) throws Exception{
		wrapCall(   "ChangeOpenMode", new Object[]{model, mode});
	}

	/**
	 * The unboxing cast expects a Long in slot 0; any other type there raises ClassCastException.
	 */
	public long CreateAggr(long instance, long attribute) throws Exception{
		return (Long)wrapCall(   "CreateAggr", new Object[]{instance, attribute})[0];
	}

	public long CreateInstance(long model, long entity) throws Exception{
		return (Long)wrapCall(   "CreateInstance", new Object[]{model, entity})[0];
	}

	public long CreateNestedAggr(long aggregate) throws Exception{
		return (Long)wrapCall(   "CreateNestedAggr", new Object[]{aggregate})[0];
	}

	public long CreateNestedAggrByIndex(long aggregate, long index) throws Exception{
		return (Long)wrapCall(   "CreateNestedAggrByIndex", new Object[]{aggregate, index})[0];
	}

	public long CreateNestedTypedAggr(long aggregate, long[] aggrType, long index) throws Exception{
		return (Long)wrapCall(   "CreateNestedTypedAggr", new Object[]{aggregate, aggrType, index})[0];
	}

	public long CreateTypedAggr(long instance, long attribute, long[] aggrType) throws Exception{
		return (Long)wrapCall(   "CreateTypedAggr", new Object[]{instance, attribute, aggrType})[0];
	}

	public void DeleteInstanceAndReferences(long instance) throws Exception{
		wrapCall(   "DeleteInstanceAndReferences", new Object[]{instance});
	}

	public Object GetAggrElementWithNull(long aggregate, long index, EncodingsHelper.Holder<long[]> valueType) throws Exception{
		Object[] res = wrapCall(   "GetAggrElementWithNull", new Object[]{aggregate, index});
		// Slot 1 of the reply holds the value's type descriptor, written into the caller's holder
		// before slot 0 is returned; the holder must not be null.
		valueType.val = (long[])res[1];
		return res[0];
	}

	public long[] GetAggrInstances(long aggregate, long instanceType) throws Exception {
		return (long[])wrapCall(   "GetAggrInstances", new Object[]{aggregate, instanceType})[0];
	}

	public Object GetAttrWithNull(long instance, long attribute, EncodingsHelper.Holder<long[]> valueType) throws Exception {
		Object[] res = wrapCall(   "GetAttrWithNull", new Object[]{instance, attribute}); 
		valueType.val = (long[])res[1];
		return res[0];
	}

	public Object GetAttr(long instance, String attrName, EncodingsHelper.Holder<long[]> valueType) throws Exception{
		Object[] res = wrapCall("GetAttr", new Object[]{instance, attrName}); 
		valueType.val = (long[])res[1];
		return res[0];
	}

	public long GetDefinedType(String schemaName, String typeName) throws Exception{
		// A trailing 0L is appended to the arguments here and in the other lookups by name;
		// callers cannot choose that value.
		return (Long)wrapCall("GetDefinedType", new Object[]{schemaName, typeName,0l})[0];
	}

	public long[] GetDefinedTypes(String schemaName, String[] typeNames) throws Exception{
		return (long[])wrapCall(   "GetDefinedTypes", new Object[]{schemaName, typeNames,0l})[0];
	}

	public long GetEntityInSchema(String schemaName, String entityName) throws Exception{
		return (Long)wrapCall(   "GetEntityInSchema", new Object[]{schemaName, entityName,0l})[0];
	}

	public long[] GetEntitiesInSchema(String schemaName, String[] entityNames) throws Exception{
		return (long[])wrapCall(   "GetEntitiesInSchema", new Object[]{schemaName, entityNames,0l})[0];
	}

	public long GetInstanceModel(long instance) {
		// Keeps the upper 32 bits of the instance id and replaces the lower 32 with 0x80, e.g.
		// 0x0000000500001234 becomes 0x0000000500000080.
		return (instance & 0xFFFFFFFF00000000L) | 0x80L;
	}

	public long GetInstanceType(long instance) throws Exception{
		return (Long)wrapCall(   "GetInstanceType", new Object[]{instance})[0];
	}

	public long GetModel(String repositoryName, String modelName) throws Exception{
		return (Long)wrapCall(   "GetModel", new Object[]{repositoryName, modelName,0l})[0];
	}

	public long GetSchema(String schemaName) throws Exception{
		return (Long)wrapCall(   "GetSchema", new Object[]{schemaName,0l})[0];
	}

	public void PutAttr(long instance, long attribute, Object value, long[] valueType) throws Exception{
		wrapCall(   "PutAttr", new Object[]{instance, attribute, value, valueType});
	}

	public long[] SelectInstances(long model, String entityName, String condition, long options, int count) throws Exception{
		return (long[])wrapCall(   "SelectInstances", new Object[]{model, entityName, condition, options, count})[0];
	}

	public long SizeOf(long aggregate) throws Exception{
		return (Long)wrapCall(   "SizeOf", new Object[]{aggregate})[0];
	}
	public void UnsetAggrByIndex(long aggregate, long index) throws Exception{
		wrapCall("UnsetAggrByIndex", new Object[]{aggregate, index});
	}
	public void UnsetAttr(long instance, long attribute) throws Exception{
		wrapCall(   "UnsetAttr", new Object[]{instance, attribute});
	}
	public long GetLowerBound(long aggregate) throws Exception{
		return (Long)wrapCall(   "GetLowerBound", new Object[]{aggregate})[0];
	}
	public long ValidateModel(long model, String modelFullName, long errLevel, long valBehaviour, String filter) throws Exception{
		return (Long)wrapCall(   "ValidateModel", new Object[]{model, modelFullName, errLevel, valBehaviour, filter})[0];
	}
	public long ValidateInstance(long instance, String modelFullName, long errLevel, long valBehaviour, String filter) throws Exception{
		return (Long)wrapCall(   "ValidateInstance", new Object[]{instance, modelFullName, errLevel, valBehaviour, filter})[0];
	}
	public void DeleteModelContents(long model) throws Exception{
		wrapCall(   "DeleteModelContents", new Object[]{model});
	}
	public long edmiGetHashedAttrInstance(long model, long attribute, String key, long flags, EncodingsHelper.Holder<Long> secondResult) throws Exception{
		Object[] res = wrapCall(   "edmiGetHashedAttrInstance", new Object[]{model, attribute, key, flags});
		// Slot 1 holds a second numeric result for secondResult; slot 0 is the instance returned.
		secondResult.val = (Long)res[1];
		return (Long)res[0];
	}
	public long GetAttrDefinition(long entity, String attrName) throws Exception{
		return (Long)wrapCall(   "GetAttrDefinition", new Object[]{entity, attrName})[0];
	}
	public long[] GetAttrsDefinition(long[] entities, String[] attrNames) throws Exception{
		return (long[])wrapCall(   "GetAttrsDefinition", new Object[]{entities, attrNames})[0];
	}
	public long edmiGetAggrOwner(long aggregate, EncodingsHelper.Holder<Long> ownerAttr, EncodingsHelper.Holder<Long> ownerIndex) throws Exception{
		Object[] res = wrapCall(   "edmiGetAggrOwner", new Object[]{aggregate});
		// Reply order is owner in slot 0, owner attribute in slot 1 and owner index in slot 2;
		// both holders are filled before the owner is returned.
		ownerIndex.val = (Long)res[2];
		ownerAttr.val = (Long)res[1];
		return (Long)res[0];
	}
	public long GetQuerySchema(String repositoryName, String schemaName) throws Exception{
		return (Long)wrapCall(   "GetQuerySchema", new Object[]{repositoryName, schemaName,0l})[0];
	}
	public long[] GetViewEntitiesInSchema(long schema, String[] viewNames) throws Exception{
		return (long[])wrapCall(   "GetViewEntitiesInSchema", new Object[]{schema, viewNames})[0];
	}
	public long GetMethodDefinition(String schemaName, String entityName, String methodName) throws Exception{
		return (Long)wrapCall(   "GetMethodDefinition", new Object[]{schemaName, entityName, methodName,0l})[0];
	}
	public long[] GetMethodsDefinition(String schemaName, String entityName, String[] methodNames) throws Exception{
		return (long[])wrapCall(   "GetMethodsDefinition", new Object[]{schemaName, entityName, methodNames,0l})[0];
	}	
	public String GetModelStringEncoding(long model) throws Exception{
		return (String)wrapCall(   "GetModelStringEncoding", new Object[]{model})[0];
	}
	/**
	 * Both holders are in-out: their current values are sent with the request, then replaced by
	 * the reply's result buffer from slot 1 and result size from slot 2.
	 */
	public void executeQuery(long model, String repositoryName, String schemaName, String functionName, long returnType, long options, byte[] params, int paramsSize, EncodingsHelper.Holder<byte[]> result, EncodingsHelper.Holder<Integer> resultSize, long flags) throws Exception{
		byte[] paramsBuf = params;
		// With no params buffer, a zero-filled array of paramsSize bytes is sent instead, so
		// paramsSize must then be non-negative.
		if(paramsBuf == null)
		{
			paramsBuf = new byte[paramsSize];
		}
		// A null result buffer becomes an empty array before sending, so the request always
		// carries an array in that position.
		if(result.val == null)
		{
			result.val = new byte[0];
		}
		Object[] res = wrapCall("executeQuery", new Object[]{model, repositoryName, schemaName, functionName, returnType, options, EncodingsHelper.IntPtrZero, paramsBuf, paramsSize, EncodingsHelper.IntPtrZero, result.val, resultSize.val, flags});
		// If slot 2 is not an Integer the cast fails before either holder receives values from the
		// reply.
		resultSize.val = (Integer)res[2];
		result.val = (byte[])res[1];
	}
	public String getSchemaAsXML(String repositoryName, String schemaName) throws Exception{
		return (String)wrapCall(   "getSchemaAsXML", new Object[]{repositoryName, schemaName, 0l})[0];
	}
}
