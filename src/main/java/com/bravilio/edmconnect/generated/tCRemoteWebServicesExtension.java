/*
 * Fills a web-services request for one operation per call. Each method first stores its operation
 * code in the fixed block, then appends parameters through the buffer's add methods. Those methods
 * take no offset, so the order of the calls is the order the values travel in. An optional string
 * that is null goes out as a long 0 in place of the string, which keeps every position filled.
 */
package com.bravilio.edmconnect.generated;

public class tCRemoteWebServicesExtension extends tCRemoteWebServices {

	/**
	 * Return a list of web services
	 */
	public void wsListWebServices(String aName, String aOwner, String aExcludeFilter, long aOptions) throws Exception {
		setOperation(0);				// WS_LIST_WEB_SERVICES
		// For example, a null name with owner "sys" sends 0, then the owner string, then the
		// exclude filter or 0, and the options value last.
		if (aName == null) buffer.addLong(0); else buffer.addString(aName);
		if (aOwner == null) buffer.addLong(0); else buffer.addString(aOwner);
		if (aExcludeFilter == null) buffer.addLong(0); else buffer.addString(aExcludeFilter);
		buffer.addLong(aOptions);
	}

	/**
	 * Return a web service's WSDL
	 */
	public void wsGetWSDL(String aName, String aOwner, String aPort, String aBinding, String aService, String aLocation, long aOptions) throws Exception {
		setOperation(1);		// WS_GET_WSDL
		// The six optional strings go out in this fixed order, each replaced by 0 when null, and
		// the options long always ends the list.
		if (aName == null) buffer.addLong(0); else buffer.addString(aName);
		if (aOwner == null) buffer.addLong(0); else buffer.addString(aOwner);
		if (aPort == null) buffer.addLong(0); else buffer.addString(aPort);
		if (aBinding == null) buffer.addLong(0); else buffer.addString(aBinding);
		if (aService == null) buffer.addLong(0); else buffer.addString(aService);
		if (aLocation == null) buffer.addLong(0); else buffer.addString(aLocation);
		buffer.addLong(aOptions);
	}

	/**
	 * Execute a web service
	 */
	public void wsExecuteWebService() {
		setOperation(2);
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Dump a database
	 */
	public void drDumpDatabase() {
		setOperation(3);
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Dump a model
	 */
	public void drDumpModel() {
		setOperation(4);
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Restore a dumped database
	 */
	public void drRestoreDatabase() {
		setOperation(5);
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Restore a dumped model
	 */
	public void drRestoreModel() {
		setOperation(6);
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Delete the dumped database
	 */
	public void drDeleteDumpedDatabase() {
		setOperation(7);
		throw new RuntimeException("Not implemented");
	}

	/**
	 *  Get version information about the dumped database
	 */
	public void drGetDumpedDatabaseVersion() {
		setOperation(8);
		throw new RuntimeException("Not implemented");
	}

	/**
	 * Sends the name and the operation, then the declared input length, then a 0 or 1 logging
	 * flag, then the six logging values only when the flag is 1, then a zero credentials entry,
	 * and last the XML bytes.
	 */
	public void wsExecuteWebServiceEx(
	     String aName,
	     String aOperation,
	     long aInputMessageXmlLength,
	     LogDescription logDescription,
	     byte[] aInputMessageXml
	) throws Exception {
		setOperation(9);		// WS_EXECUTE_WEB_SERVICE_EX
		if (aName == null) buffer.addLong(0); else buffer.addString(aName);
		if (aOperation == null) buffer.addLong(0); else buffer.addString(aOperation);
		// The length travels as a value of its own ahead of the logging block, while the XML bytes
		// themselves come last.
		buffer.addLong(aInputMessageXmlLength);
		// The flag tells the receiver whether the next six values are present; when logDescription
		// is null, nothing more is added before the credentials entry.
		buffer.addLong(logDescription == null ? 0 : 1);
		if (logDescription != null) {
			buffer.addLong(logDescription.loggingOptions);
			if (logDescription.declarationsToLog == null) buffer.addLong(0); else buffer.addString(logDescription.declarationsToLog);
			if (logDescription.sourceLinesToLog == null) buffer.addLong(0); else buffer.addString(logDescription.sourceLinesToLog);
			if (logDescription.systemOutputFile == null) buffer.addLong(0); else buffer.addString(logDescription.systemOutputFile);
			if (logDescription.userOutputFile == null) buffer.addLong(0); else buffer.addString(logDescription.userOutputFile);
			buffer.addLong(logDescription.maxLogFileSize);

		}
		buffer.addLong(0);			// WSSecurityCredentialsEx
		buffer.addString(aInputMessageXml);
	}

	/**
	 * Holds the optional logging settings: null strings among them are sent as 0, and the two
	 * longs are sent as given.
	 */
	public static class LogDescription {
		public long loggingOptions;
		public String declarationsToLog;
		public String sourceLinesToLog;
		public String systemOutputFile;
		public String userOutputFile;
		public long maxLogFileSize;
	}

}
