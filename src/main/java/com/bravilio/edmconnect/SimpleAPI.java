/*
 * Wraps a remote server's command protocol in a blocking client. The constructor, or the first
 * command, asks the service port for an application port and opens a Command.Connection, which is
 * held in conn and shared by later calls. Each public Remote method builds one generated command
 * and fills its direct request. It then routes the command through executeWithAutoRetry and, in
 * most cases, checks the Sdai and Rstat status fields before converting the reply into a
 * GenericTable, GenericValue, byte array, string or error count. RemoteQuery and the XML helpers
 * turn Java arguments into either typed select slots or one XML parameter document.
 */
package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.Command;
import com.bravilio.edmconnect.core.tArguments;
import com.bravilio.edmconnect.core.tFileMapRequest;
import com.bravilio.edmconnect.core.tSelect;
import com.bravilio.edmconnect.generated.GetConnectionData2Ex;
import com.bravilio.edmconnect.generated.RemoteExecuteQueryEx;
import com.bravilio.edmconnect.generated.RemoteExecuteQueryExFm;
import com.bravilio.edmconnect.generated.RemoteGetInstance;
import com.bravilio.edmconnect.generated.RemoteReadStepFile;
import com.bravilio.edmconnect.generated.RemoteReadXmlFile;
import com.bravilio.edmconnect.generated.RemoteSelectAggrInstances;
import com.bravilio.edmconnect.generated.RemoteSelectInstances;
import com.bravilio.edmconnect.generated.RemoteWriteStepFile;
import com.bravilio.edmconnect.generated.RemoteWriteXmlFile;

import java.io.File;
import java.io.IOException;

public class SimpleAPI
{
    /**
     * portSrv is the service port that connect() asks for an application port; portApp is the port
     * that connect() returns and that conn actually uses.
     */
    protected int portSrv;
    protected int portApp;
    protected String host;
    protected String user;
    protected String group;
    protected String password;
    /**
     * Encoding used for command strings, the XML prolog written by encodeXMLParams, the bytes of a
     * params file and the decoding of XML query results; a change applies to commands built after
     * it.
     */
    protected String strEnc = Command.DefaultStringEncoding;

    public static String encryptPassword(String userPwd)
    {
        return Command.encryptPassword(userPwd);
    }

    // Encodes the user name that was used to create an SSO token.
    public static String encodeSSO2User(String ssoTokenUserName)
    {
        return Command.encodeSSO2User(ssoTokenUserName);
    }

    public void setStringEncoding(String enc)  { strEnc = enc; }

    /**
     * Connects immediately; the same as passing connect as true to the fuller constructor.
     */
    public SimpleAPI(String _host, int _port, String _user, String _group, String _password) throws Exception
    {
        this(_host, _port, _user, _group, _password, true);
    }

    /**
     * With connect false nothing is sent here and conn stays null, so executeWithAutoRetry opens
     * the connection on the first command; with true, connection failures propagate out of the
     * constructor.
     */
    public SimpleAPI(String _host, int _portSrv, String _user, String _group,
              String _password, boolean connect) throws Exception
    {
        portSrv = _portSrv;
        host = _host;
        user = _user;
        group = _group;
        password = _password;

        if (connect)
        {
            // The application port must be known before the Connection is built, because the
            // Connection targets portApp, not portSrv.
            portApp = connect();
            conn = new Command.Connection(host, portApp, user, group, password);
        }
    }

    /**
     * Can be called repeatedly; clearing conn makes the next executeWithAutoRetry open a fresh
     * connection.
     */
    public void close()
    {
        if (conn != null)
            conn.close();
        conn = null;
    }

    /**
     * Instance field initializers run before the constructor body, so the proxy receives this
     * while host, ports and credentials are still unset and conn is null.
     */
    public final SimpleAPIProxy RemoteProxy = new SimpleAPIProxy(this);

    protected Command.Connection conn = null;

    /**
     * Single-bit option flags OR-ed into a request's options field; for example ResultAsTable |
     * ParamsInXmlString gives 0x400100, which RemoteQuery sends for a table result from array
     * arguments.
     */
    protected static final long ResultInFile =  0x100000L;
    protected static final long ResultInString =  0x200L;
    protected static final long XmlFormat =  0x10000000L;
    protected static final long ResultAsTable =  0x400000L;
    protected static final long ResultAsID =  0x8000L;
    protected static final long ParamsInXmlString =      0x100L;
    protected static final long ParamsInXmlFile =      0x1000L;

    /**
     * Sends a one-shot GetConnectionData2Ex to host:portSrv with fixed request fields and no
     * credentials, and returns the application port from the reply, narrowed to int. It does not
     * touch conn; callers build the Connection themselves.
     */
    protected int connect() throws Exception
    {
        GetConnectionData2Ex cmd = new GetConnectionData2Ex();
        cmd.getDirectRequest().setProcNumber(8L);
        cmd.getDirectRequest().setClientVersion(4294967293L);
        cmd.getDirectRequest().setClientIpAddr(20621504L);
        cmd.getDirectRequest().setClientProcAddr(0xF54L);
        cmd.getDirectRequest().setClientThread(0L);
        cmd.getDirectRequest().setSrvContextAddr(259889922768L);
        cmd.execute(host, portSrv, null, null, null);

        return (int) cmd.getDirectResponse().getAppServPortNumber();
    }

    /**
     * Runs cmd on the shared connection, opening it first when conn is null, and retries in two
     * cases: server status 11615 triggers a reconnect, and an IOException triggers a limited
     * reconnect. Any other failure is rethrown.
     */
    public void executeWithAutoRetry(Command cmd) throws Exception
    {
        // cnt advances only on a status-based reconnect, while reconnectONIOErrCnt counts IO-error
        // reconnects against the cap in reconnectCnt.
        int attemptsCnt = 10;
        int reconnectCnt = 1;  // limit reconnection on IO error
        int reconnectONIOErrCnt = 0;
        if (conn == null)
        {
            // Opened lazily here when the constructor was told not to connect or after close() has
            // run.
            portApp = connect();
            conn = new Command.Connection(host, portApp, user, group, password);
        } else
            reconnectCnt = 2;  // allow one more reconnect for an already open connection

        // only a status reconnect counts as an attempt
        for (int cnt = 0; cnt < attemptsCnt; )
        {
            try
            {
                // The loop never ends by running out of iterations: at cnt 9 a status 11615 is
                // rethrown instead of retried, so every path ends in this break or in a throw.
                conn.execute(cmd);
                break;
            }
            catch (Exception ex)
            {
                if (ex instanceof CmdResponse.ResponseReplyStatusException)
                {
                    CmdResponse.ResponseReplyStatusException respEx = (CmdResponse.ResponseReplyStatusException) ex;
                    // Status 11615 allows at most nine reconnects, with cnt running from 0 to 8
                    // through this branch; any other status is rethrown at once without closing
                    // conn.
                    if (respEx.status == 11615 && cnt < attemptsCnt-1)
                    { // reconnect on status 11615
                        // Exceptions from close() are ignored; conn is replaced below either way.
                        try   { close(); }
                        catch(Exception ignore) {}
                        portApp = connect();
                        conn = new Command.Connection(host, portApp, user, group, password);
                        ++cnt;
                    }
                    else throw respEx;
                }
                else
                {
                    try
                    {
                        // Any non-status exception closes the connection first, so after a rethrow
                        // the next command starts by reconnecting, unless close() itself failed.
                        close(); //close to disconnect.
                    }
                    catch (Exception ignore)
                    {}

                    // Only IOExceptions are retried, and this retry does not advance cnt. Example
                    // with an already open connection: IO error, reconnect 1, IO error, reconnect
                    // 2, and the third IO error is thrown.
                    if (ex instanceof IOException && reconnectONIOErrCnt < reconnectCnt)
                    { //reconnect on IO error.
                        portApp = connect();
                        conn = new Command.Connection(host, portApp, user, group, password);
                        reconnectONIOErrCnt += 1;
                    } else
                        throw ex;
                }
            }
        }
    }

    /**
     * Fetches one instance by id as a table, with version and index sent as 0.
     */
    public GenericTable RemoteGetInstance(long instanceID) throws Exception
    {
        RemoteGetInstance cmd = new RemoteGetInstance();
        cmd.getDirectRequest().setInstanceId(instanceID);
        cmd.getDirectRequest().setVersion(0L);
        cmd.getDirectRequest().setIndex(0L);
        cmd.getDirectRequest().setOptions(ResultAsTable);

        executeWithAutoRetry(cmd);

        return new GenericTable(cmd.getDirectResponse().getColumnTableObj());
    }
    
    /**
     * Null condition or attrs are sent as empty strings, and hits of zero or below become
     * Integer.MAX_VALUE, so hits 0 is sent as 2147483647.
     */
    public GenericTable RemoteSelectInstances(String rep, String model, String entity, String condition, 
                                                      String attrs, int hits) throws Exception
    {
        RemoteSelectInstances cmd = new RemoteSelectInstances();
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setEntity(entity);
        cmd.getDirectRequest().setCondition(condition == null ? "": condition);
        cmd.getDirectRequest().setAttrs(attrs == null ? "": attrs);
        cmd.getDirectRequest().setHits(hits <= 0 ? Integer.MAX_VALUE: hits);
        // 0x420000 sets the ResultAsTable bit (0x400000) together with 0x20000.
        cmd.getDirectRequest().setOptions(0x420000L);
        executeWithAutoRetry(cmd);

        return new GenericTable(cmd.getDirectResponse().getColumnTableObj());
    }

    /**
     * Uses the same defaults as RemoteSelectInstances, but selects from the aggregate with id
     * aggrID rather than from a repository, model and entity.
     */
    public GenericTable RemoteSelectAggrInstances(long aggrID, String condition, String attrs, int hits) throws Exception
    {
        RemoteSelectAggrInstances cmd = new RemoteSelectAggrInstances();
        cmd.getDirectRequest().setAggrId(aggrID);
        cmd.getDirectRequest().setCondition(condition == null ? "": condition);
        cmd.getDirectRequest().setAttrs(attrs == null ? "": attrs);
        cmd.getDirectRequest().setHits(hits <= 0 ? Integer.MAX_VALUE: hits);
        cmd.getDirectRequest().setOptions(0x420000L);
        executeWithAutoRetry(cmd);

        return new GenericTable(cmd.getDirectResponse().getColumnTableObj());
    }

    /**
     * Wraps the local path in a FileType with an empty name through FileType.newFileTypeInFile and
     * delegates.
     */
    public int RemoteWriteStepFile(String rep, String model, String schemaName,
                                   int realPrecision, String fileName, long options) throws Exception
    {
        return RemoteWriteStepFile(rep, model, schemaName, realPrecision,
             FileType.newFileTypeInFile("", new File(fileName)), options);
    }

    /**
     * fileType.name is sent as the request's file name, while fileType.content is attached to the
     * response, so the STEP data returned by the server is written into it. A non-zero Sdai error
     * is reported before Rstat; otherwise the server's error count is returned, narrowed to int.
     */
    public int RemoteWriteStepFile(String rep, String model, String schemaName,
                                   int realPrecision, FileType fileType, long options) throws Exception
    {
        RemoteWriteStepFile cmd = new RemoteWriteStepFile();
        cmd.setStringEncoding(strEnc);
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setSchemaName(schemaName);
        cmd.getDirectRequest().setRealPrecision(realPrecision);
        cmd.getDirectRequest().setFileName(fileType.name);
        cmd.getDirectRequest().setOptions(options);
        cmd.getDirectResponse().setStepFile(fileType.content);

        executeWithAutoRetry(cmd);
        if (cmd.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());
        if (cmd.getDirectResponse().getRstat() != 0)
            throw new Exception("Rstat Error: " + cmd.getDirectResponse().getRstat());

        return (int) cmd.getDirectResponse().getErrors();
    }

    public int RemoteReadStepFile(String rep, String model, String schema,
                                  String fileName, long options) throws Exception
    {
        return RemoteReadStepFile(rep, model, schema,
                    FileType.newFileTypeInFile("", new File(fileName)), options);
    }

    /**
     * Here fileType.content is attached to the request and uploaded; the error count is returned
     * after the Sdai check.
     */
    public int RemoteReadStepFile(String rep, String model, String schemaName,
                                  FileType fileType, long options) throws Exception
    {
        RemoteReadStepFile cmd = new RemoteReadStepFile();
        cmd.setStringEncoding(strEnc);
        cmd.getDirectRequest().setOptions(options);
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setSchema(schemaName);
        cmd.getDirectRequest().setStepFile(fileType.content);

        executeWithAutoRetry(cmd);
        if (cmd.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());

        return (int) cmd.getDirectResponse().getErrors();
    }

    public int RemoteWriteXmlFile(String rep, String model, String schemaName,
                                   int realPrecision, String fileName, long options) throws Exception
    {
        return RemoteWriteXmlFile(rep, model, schemaName, realPrecision,
             FileType.newFileTypeInFile("", new File(fileName)), options);
    }

    /**
     * As in RemoteWriteStepFile, fileType.content is attached to the response and receives the XML
     * returned by the server.
     */
    public int RemoteWriteXmlFile(String rep, String model, String schemaName,
                                   int realPrecision, FileType fileType, long options) throws Exception
    {
        RemoteWriteXmlFile cmd = new RemoteWriteXmlFile();
        cmd.setStringEncoding(strEnc);
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setOptions(options);
        cmd.getDirectResponse().setXmlFile(fileType.content);

        executeWithAutoRetry(cmd);
        if (cmd.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());
        if (cmd.getDirectResponse().getRstat() != 0)
            throw new Exception("Rstat Error: " + cmd.getDirectResponse().getRstat());

        return (int) cmd.getDirectResponse().getErrors();
    }

    public int RemoteReadXmlFile(String rep, String model, String schema,
                                  String fileName, long options) throws Exception
    {
        return RemoteReadXmlFile(rep, model, schema,
                    FileType.newFileTypeInFile("", new File(fileName)), options);
    }

    /**
     * Uploads fileType.content as the XML data and returns the error count after checking Sdai,
     * then Rstat.
     */
    public int RemoteReadXmlFile(String rep, String model, String schemaName,
                                  FileType fileType, long options) throws Exception
    {
        RemoteReadXmlFile cmd = new RemoteReadXmlFile();
        cmd.setStringEncoding(strEnc);
        cmd.getDirectRequest().setOptions(options);
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setSchema(schemaName);
        cmd.getDirectRequest().setXmlFile(fileType.content);

        executeWithAutoRetry(cmd);
        if (cmd.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());
        if (cmd.getDirectResponse().getRstat() != 0)
            throw new Exception("Rstat Error: " + cmd.getDirectResponse().getRstat());

        return (int) cmd.getDirectResponse().getErrors();
    }

    /**
     * Appends arg as one typed wrapper element, with wrappAttrs inserted as is into the start tag.
     * Null becomes an empty generic-wrapper, strings go into CDATA, and Double, Long and Boolean
     * are written as text. Arrays become an aggregate-wrapper whose elements are encoded
     * recursively, so nested arrays nest. Any other type, Integer included, throws
     * RuntimeException.
     */
    private void encodeXMLParam(StringBuilder sb, Object arg, String wrappAttrs)
    {
        if (arg == null)
        {
            sb.append("<generic-wrapper");
            sb.append(wrappAttrs);
            sb.append("/>");
        }
        else if (arg instanceof String)
        {
            sb.append("<string-wrapper");
            sb.append(wrappAttrs);
            sb.append("><![CDATA[");
            // split "]]>" so the text cannot end the CDATA section
            sb.append(((String)arg).replace("]]>", "]]]]><![CDATA[>")); 
            sb.append("]]></string-wrapper>"); 
        }
        else if (arg instanceof Double)
        {
           sb.append("<double-wrapper");
           sb.append(wrappAttrs);
           sb.append(">");
           // StringBuilder.append(double) follows Double.toString, so 1e10 is written as 1.0E10.
           sb.append(((Double)arg).doubleValue());
           sb.append("</double-wrapper>");
        }
        else if (arg instanceof Long)
        {
           sb.append("<integer-wrapper");
           sb.append(wrappAttrs);
           sb.append(">");
           sb.append(((Long)arg).longValue());
           sb.append("</integer-wrapper>");
        }
        else if (arg instanceof Boolean)
        {
           sb.append("<boolean-wrapper");
           sb.append(wrappAttrs);
           sb.append(">");
           sb.append(((Boolean)arg).booleanValue() ? "true": "false");
           sb.append("</boolean-wrapper>");
        }
        else if (arg.getClass().isArray())
        {
           sb.append("<aggregate-wrapper");
           sb.append(wrappAttrs);
           sb.append(">");
           int l = EncodingsHelper.getArrayLength(arg);
           // Elements get empty attributes, so only top-level arguments carry a pos.
           for (int i = 0; i < l; ++i)
               encodeXMLParam(sb, EncodingsHelper.getArrayElement(arg, i), "");
           sb.append("</aggregate-wrapper>");
        }
        else
            throw new RuntimeException("Unsupported type of arg: " + arg);
    }

    /**
     * Builds the whole parameter document: an XML prolog declaring strEnc, then each argument
     * inside uos with a 1-based pos. For example, {"a", 5L} gives a string-wrapper with pos="1"
     * and then <integer-wrapper pos="2">5</integer-wrapper>.
     */
    private String encodeXMLParams(Object[] args)
    {
        StringBuilder sb = new StringBuilder(1000);
        sb.append("<?xml version=\"1.0\" encoding=\"" + strEnc + "\"?><iso_10303_28><uos>");
        for (int i = 0; i < args.length; ++i)
            encodeXMLParam(sb, args[i], " pos=\"" + (1 + i ) + "\"");
        sb.append("</uos></iso_10303_28>");

        return sb.toString();
    }

    // Returns null as GenericValue if nil value is returned
    public Object RemoteQuery(String repName, String modelName, String schemaName, String queryName,
                                   Object[] args, FileType[] inputMaps, FileType[] outputMaps,
                                   boolean asGenericTable) throws Exception
    {
        // Runs a named query function. If any argument is an array, all arguments travel as one
        // XML string; otherwise each becomes a typed select slot. Without file maps
        // RemoteExecuteQueryEx is used, else RemoteExecuteQueryExFm, and each step below branches
        // on which of cmd and cmdfm is non-null. The result is a GenericTable when asGenericTable
        // is set, else a GenericValue or null.
        boolean xmlParams = false;
        for (int i = 0; i < args.length; ++i)
        {
            if (args[i] != null && args[i].getClass().isArray())
            {
                xmlParams = true;
                break;
            }
        }

        // Null map arrays count as 0, so for example 2 input maps and no output maps give 2 and
        // select the file-map command.
        int mapsCnt = (inputMaps == null ? 0: inputMaps.length) + (outputMaps == null ? 0: outputMaps.length);
        RemoteExecuteQueryEx cmd = null; RemoteExecuteQueryExFm cmdfm = null;
        if (mapsCnt == 0)
            cmd = new RemoteExecuteQueryEx();
        else
            cmdfm = new RemoteExecuteQueryExFm();

        if (cmd != null) cmd.setStringEncoding(strEnc); else cmdfm.setStringEncoding(strEnc);
        if (cmd != null) cmd.getDirectRequest().setRep(repName); else cmdfm.getDirectRequest().setRep(repName);
        if (cmd != null) cmd.getDirectRequest().setModel(modelName); else cmdfm.getDirectRequest().setModel(modelName);
        if (cmd != null) cmd.getDirectRequest().setQuerySchema(schemaName); else cmdfm.getDirectRequest().setQuerySchema(schemaName);
        if (cmd != null) cmd.getDirectRequest().setQueryFunc(queryName); else cmdfm.getDirectRequest().setQueryFunc(queryName);
        if (cmd != null) cmd.getDirectRequest().setResultString(1L); else cmdfm.getDirectRequest().setResultString(1L);

        if (cmd == null)
            cmdfm.getDirectRequest().setFileMappings(0L);

        if (xmlParams)
        {
            // The XML document fills a single string slot, so the query receives one argument even
            // when args has several entries.
            if (cmd != null)
                cmd.getDirectRequest().getArgumentsObj(1).setString(0, encodeXMLParams(args));
            else
                cmdfm.getDirectRequest().getArgumentsObj(1).setString(0, encodeXMLParams(args));
        }
        else
        {
            tArguments argsr;
            if (cmd != null)
                argsr = cmd.getDirectRequest().getArgumentsObj(args.length);
            else
                argsr = cmdfm.getDirectRequest().getArgumentsObj(args.length);

            // A GenericValue argument is passed through unchanged, null becomes a GenericValue
            // holding null, and any other object is wrapped.
            for (int i = 0; i < args.length; ++i)
            {
                GenericValue arg = args[i] == null ? new GenericValue((Object) null):
                           args[i] instanceof GenericValue ? (GenericValue)args[i]:
                           new GenericValue(args[i]);
                argsr.setSelect(i, arg.getValue(), arg.getDatatype(), arg.getTypes());
            }
        }

        // Example: asGenericTable true with array arguments gives 0x400000 | 0x100 = 0x400100;
        // asGenericTable false with scalar arguments gives 0x8000.
        long options = (asGenericTable ? ResultAsTable: ResultAsID) | (xmlParams? ParamsInXmlString: 0L);
        if (cmd != null)
            cmd.getDirectRequest().setOptions(options);
        else
            cmdfm.getDirectRequest().setOptions(options);

        if (cmdfm != null) // file mappings
        {
            // File-map slots are numbered across both lists, with input maps at 0 to n-1 and
            // outputs after them, so 2 inputs and 1 output use slots 0, 1 and 2. Each map's name
            // fills both name fields of its slot and keys its content.
            tFileMapRequest fmr = cmdfm.getDirectRequest().getFileMapObj(mapsCnt);
            int i = 0;
            if (inputMaps != null)
                for (; i < inputMaps.length; ++i)
                {
                    fmr.setInputMapFile(i, inputMaps[i].name, inputMaps[i].name);
                    cmdfm.getDirectRequest().setInputMapFile(inputMaps[i].name, inputMaps[i].content);
                }

            if (outputMaps != null)
                for (int j = 0; j < outputMaps.length; ++j)
                {
                    fmr.setOutputMapFile(i + j, outputMaps[j].name, outputMaps[j].name);
                    // Output contents are registered on the response, so the mapped output from
                    // the server is written into these FileType contents.
                    cmdfm.getDirectResponse().setOutputMapFile(outputMaps[j].name, outputMaps[j].content);
                }
        }

        executeWithAutoRetry(cmd != null? cmd: cmdfm);
        if (cmd != null)
        {
            if (cmd.getDirectResponse().getSdaiError() != 0)
                throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());
            if (cmd.getDirectResponse().getRstat() != 0)
                throw new Exception("Rstat Error: " + cmd.getDirectResponse().getRstat());
            
            if (asGenericTable)
            {
                int resType = (int) cmd.getDirectResponse().getResultType();
                // Result type ResultAsID builds the table from a select, 0x10000 builds it from an
                // array, and anything else builds it from a column table.
                return resType == ResultAsID? new GenericTable(cmd.getDirectResponse().getSelectObj()):
                       resType == 0x10000? new GenericTable(cmd.getDirectResponse().getArrayObj()):
                       new GenericTable(cmd.getDirectResponse().getColumnTableObj());
            }

            tSelect ts = cmd.getDirectResponse().getSelectObj();
            // A missing select comes back as Java null rather than as a GenericValue.
            return ts != null? new GenericValue(ts): null;
        }
        // The file-map command gets the same status checks and result conversion, applied to
        // cmdfm.
        if (cmdfm.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmdfm.getDirectResponse().getSdaiError());
        if (cmdfm.getDirectResponse().getRstat() != 0)
            throw new Exception("Rstat Error: " + cmdfm.getDirectResponse().getRstat());
            
        if (asGenericTable)
        {
            int resType = (int) cmdfm.getDirectResponse().getResultType();
            return resType == ResultAsID? new GenericTable(cmdfm.getDirectResponse().getSelectObj()):
                   resType == 0x10000? new GenericTable(cmdfm.getDirectResponse().getArrayObj()):
                   new GenericTable(cmdfm.getDirectResponse().getColumnTableObj());
        }
        tSelect ts = cmdfm.getDirectResponse().getSelectObj();
        return ts != null? new GenericValue(ts): null;
    }

    /**
     * Sends arg as one string argument and returns the result string as bytes. encodeZero and
     * decodeZero apply the EncodingsHelper zero encoding on the way out and the way back; null is
     * returned if no select comes back.
     */
    public byte[] RemoteByteQuery(String rep, String model, String querySchema, String queryFunc,
                                    byte[] arg, boolean encodeZero, boolean decodeZero) throws Exception
    {
        RemoteExecuteQueryEx cmd = new RemoteExecuteQueryEx();
        cmd.setStringEncoding(strEnc);
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setQuerySchema(querySchema);
        cmd.getDirectRequest().setQueryFunc(queryFunc);
        cmd.getDirectRequest().setResultString(1L);

        // The answer is read back below as the string value of the response select.
        cmd.getDirectRequest().setOptions(ResultAsID);

        cmd.getDirectRequest().getArgumentsObj(1).setString(0, (encodeZero? EncodingsHelper.encodeZero(arg): arg));

        executeWithAutoRetry(cmd);

        if (cmd.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());
        if (cmd.getDirectResponse().getRstat() != 0)
            throw new Exception("Rstat Error: " + cmd.getDirectResponse().getRstat());
        
        tSelect ts = cmd.getDirectResponse().getSelectObj();
        // A null select gives null whatever decodeZero says; otherwise decodeZero decides whether
        // the bytes are decoded.
        return (ts == null? null: (decodeZero? EncodingsHelper.decodeZero(ts.getValueStringAsBytes()): ts.getValueStringAsBytes()));
    }

    /**
     * Sends an XML parameter document built by the caller and returns the XML result text, which
     * comes back in an in-memory file decoded with strEnc.
     */
    public String RemoteXMLQuery(String rep, String model, String querySchema, String queryFunc, String xmlParams,
                                 String xmlConfig) throws Exception
    {
        // The threshold counts characters, not encoded bytes: 399001 characters go through the
        // params file, while 399000 stay in the argument string, and multi-byte characters can
        // make the file longer in bytes than the count.
        boolean viaFile = xmlParams.length() > 399000;

        RemoteExecuteQueryEx cmd = new RemoteExecuteQueryEx();
        cmd.setStringEncoding(strEnc);
        cmd.getDirectRequest().setRep(rep);
        cmd.getDirectRequest().setModel(model);
        cmd.getDirectRequest().setQuerySchema(querySchema);
        cmd.getDirectRequest().setQueryFunc(queryFunc);
        // A null xmlConfig leaves the request's config unset.
        if (xmlConfig != null)    cmd.getDirectRequest().setXmlConfig(xmlConfig);
        cmd.getDirectRequest().setXmlEncoding(strEnc);
        cmd.getDirectRequest().setResultFile(1L);

        if (viaFile == false)
        {
            cmd.getDirectRequest().setOptions(XmlFormat | ParamsInXmlString | ResultInFile);
            cmd.getDirectRequest().getArgumentsObj(1).setString(0, xmlParams);
        }
        else
        {
            cmd.getDirectRequest().setOptions(XmlFormat | ParamsInXmlFile | ResultInFile);
            // The file form encodes the text with strEnc, and an unsupported encoding name throws
            // UnsupportedEncodingException here.
            cmd.getDirectRequest().setParamsFile(new CmdBufferFileBase.FileContentInMem(xmlParams.getBytes(strEnc)));
        }

        // The in-memory buffer is attached to the response before execution, and its bytes are
        // decoded with strEnc once both status checks pass.
        CmdBufferFileBase.FileContentInMem fileResp = new CmdBufferFileBase.FileContentInMem();
        cmd.getDirectResponse().setResultFile(fileResp);

        executeWithAutoRetry(cmd);

        if (cmd.getDirectResponse().getSdaiError() != 0)
            throw new Exception("Sdai Error: " + cmd.getDirectResponse().getSdaiError());
        if (cmd.getDirectResponse().getRstat() != 0)
            throw new Exception("Rstat Error: " + cmd.getDirectResponse().getRstat());

        return new String(fileResp.getData(), strEnc);
    }
}
