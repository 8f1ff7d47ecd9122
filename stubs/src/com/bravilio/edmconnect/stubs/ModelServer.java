/*
 * Stand-in for the remote model server, for tests and tries only; the real server can't be had
 * here. It speaks the wire layout of the request and response classes in generated/ and answers
 * each command with the plainest real work on an in-memory store (Store) of models read into the
 * schemas it loads (Dictionary).
 */
package com.bravilio.edmconnect.stubs;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.Command;
import com.bravilio.edmconnect.core.EDMBuffer;
import com.bravilio.edmconnect.core.tSelect;
import com.bravilio.edmconnect.generated.*;
import com.bravilio.edmconnect.stubs.Dictionary.Attribute;
import com.bravilio.edmconnect.stubs.Dictionary.Entity;
import com.bravilio.edmconnect.stubs.Store.Instance;
import com.bravilio.edmconnect.stubs.Store.Model;
import com.bravilio.edmconnect.stubs.Store.StoreException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ModelServer implements Closeable
{
    // Reply statuses of the stand-in, with the texts that GetErrorText gives.
    public static final int IDLE = 11615, LOGIN_REFUSED = 1001, UNKNOWN_COMMAND = 1005;
    static final Map<Long, String> ERROR_TEXTS = new HashMap<>();

    static
    {
        ERROR_TEXTS.put((long) IDLE, "Session idle past its timeout");
        ERROR_TEXTS.put((long) LOGIN_REFUSED, "Login refused");
        ERROR_TEXTS.put((long) Store.NOT_FOUND, "Not found");
        ERROR_TEXTS.put((long) Store.BAD_VALUE, "Bad value or request");
        ERROR_TEXTS.put((long) Store.READ_ONLY, "Model is read-only");
        ERROR_TEXTS.put((long) UNKNOWN_COMMAND, "Unknown command");
    }

    public static final long VERSION = 1;
    public static final String VERSION_STRING = "edmconnect stand-in model server 1";

    public final int port, appPort;
    public final Store store;
    private final EarlyBinding earlyBinding;
    private final String user, group, password;
    private final long idleMillis;
    private final ServerSocket srvSocket, appSocket;
    private final Set<Socket> sockets = Collections.synchronizedSet(new HashSet<Socket>());
    private final List<Thread> acceptors = new ArrayList<>();

    // request code -> {request body size, reply code, reply body size, offset of the reply's SDAI
    // error or 0}
    private static final Map<Integer, int[]> COMMANDS = new HashMap<>();

    private static void command(int code, CmdRequest req, int replyCode, CmdResponse reply, int sdaiError)
    {
        COMMANDS.put(code, new int[] { req._size(), replyCode, reply._size(), sdaiError });
    }

    static
    {
        command(762, new tCGetConnectionData2Ex(), 827, new tRGetConnectionData2Ex(), 0);
        command(701, new tCGetConnectionDataEx(), 772, new tRGetConnectionDataEx(), 0);
        command(502, new tCVersion(), 502, new tRVersion(), 0);
        command(581, new tCGetErrorText(), 654, new tRGetErrorText(), 0);
        command(503, new tCDisconnect(), 503, new tRDisconnect(), 0);
        command(592, new tCRemoteListRepositories(), 665, new tRRemoteListRepositories(), 0);
        command(593, new tCRemoteListModels(), 666, new tRRemoteListModels(), 0);
        command(684, new tCRemoteOpenRepository(), 756, new tRRemoteOpenRepository(), 0);
        command(685, new tCRemoteCloseRepository(), 757, new tRRemoteCloseRepository(), 0);
        command(686, new tCRemoteOpenModel(), 758, new tRRemoteOpenModel(), 0);
        command(687, new tCRemoteCloseModel(), 759, new tRRemoteCloseModel(), 0);
        command(714, new tCRemoteWebServices(), 786, new tRRemoteWebServices(), 0);
        command(707, new tCRemoteLargeObjectOperations(), 780, new tRRemoteLargeObjectOperations(), 0);
        command(582, new tCRemoteSelectInstances(), 655, new tRRemoteSelectInstances(), 0);
        command(595, new tCRemoteSelectAggrInstances(), 668, new tRRemoteSelectAggrInstances(), 0);
        command(594, new tCRemoteGetInstance(), 667, new tRRemoteGetInstance(), 0);
        command(588, new tCRemoteReadStepFile(), 661, new tRRemoteReadStepFile(), 40);
        command(589, new tCRemoteWriteStepFile(), 662, new tRRemoteWriteStepFile(), 40);
        command(590, new tCRemoteReadXmlFile(), 663, new tRRemoteReadXmlFile(), 40);
        command(591, new tCRemoteWriteXmlFile(), 664, new tRRemoteWriteXmlFile(), 40);
        command(713, new tCRemoteReadStepFileEx(), 785, new tRRemoteReadStepFileEx(), 40);
        command(695, new tCRemoteExecuteQueryEx(), 766, new tRRemoteExecuteQueryEx(), 240);
        command(704, new tCRemoteExecuteQueryExFm(), 775, new tRRemoteExecuteQueryExFm(), 240);
    }

    public ModelServer(int port, int appPort, String user, String group, String password,
                       long idleMillis, List<File> schemas) throws Exception
    {
        Dictionary dict = new Dictionary();
        for (File f : schemas)
            dict.load(f);
        store = new Store(dict);
        earlyBinding = new EarlyBinding(store);
        this.user = user;
        this.group = group;
        this.password = password;
        this.idleMillis = idleMillis;
        srvSocket = bind(port);
        appSocket = bind(appPort);
        this.port = srvSocket.getLocalPort();
        this.appPort = appSocket.getLocalPort();
        accept(srvSocket);
        accept(appSocket);
    }

    /**
     * Arguments: -port N (10000) -appPort N (10001) -user NAME (user) -group NAME (group)
     * -password TEXT (secret) -idle SECONDS (600), then the schema files.
     */
    public static void main(String[] args) throws Exception
    {
        Map<String, String> opt = new HashMap<>();
        List<File> schemas = new ArrayList<>();
        for (int i = 0; i < args.length; ++i)
        {
            if (args[i].startsWith("-"))
                opt.put(args[i].substring(1), args[++i]);
            else
                schemas.add(new File(args[i]));
        }
        ModelServer s = new ModelServer(Integer.parseInt(opt.getOrDefault("port", "10000")),
                Integer.parseInt(opt.getOrDefault("appPort", "10001")), opt.getOrDefault("user", "user"),
                opt.getOrDefault("group", "group"), opt.getOrDefault("password", "secret"),
                1000L * Long.parseLong(opt.getOrDefault("idle", "600")), schemas);
        System.out.println("Stand-in model server on port " + s.port + ", application port " + s.appPort
                + ", schemas " + s.store.dict.schemas.keySet());
        Thread.currentThread().join();  // serves until the process is stopped
    }

    private static ServerSocket bind(int port) throws IOException
    {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(port));
        return s;
    }

    private void accept(ServerSocket ss)
    {
        Thread t = new Thread(() -> {
            try
            {
                while (true)
                {
                    Socket s = ss.accept();
                    sockets.add(s);
                    new Thread(() -> serve(s)).start();
                }
            }
            catch (IOException closed)
            {
            }
        });
        t.setDaemon(true);
        t.start();
        acceptors.add(t);
    }

    // Closes the ports, waiting until they are free, and every session.
    public void close() throws IOException
    {
        srvSocket.close();
        appSocket.close();
        synchronized (sockets)
        {
            for (Socket s : sockets)
                s.close();
        }
        try
        {
            for (Thread t : acceptors)
                t.join();
        }
        catch (InterruptedException ex)
        {
            throw new IOException(ex);
        }
    }

    // One session a connection: it ends on an idle timeout, a refused login or Disconnect.
    private void serve(Socket s)
    {
        try
        {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            long last = System.currentTimeMillis();
            for (Request r; (r = Request.read(in)) != null; )
            {
                long now = System.currentTimeMillis();
                boolean session = r.code != 503 && r.code != 762 && r.code != 701;
                int status = !session ? 0: now - last > idleMillis ? IDLE: !loginOk(r) ? LOGIN_REFUSED: 0;
                last = now;
                Reply reply = status != 0 ? new Reply(r.code, status): handle(r);
                reply.write(out);
                out.flush();
                if (status != 0 || r.code == 503)
                    break;
            }
        }
        catch (IOException ex)
        {
        }
        finally
        {
            sockets.remove(s);
            try { s.close(); } catch (IOException ignore) {}
        }
    }

    // ---------------- framing ----------------

    static class Request
    {
        final int code;
        final EDMBuffer buf;
        final byte[] files;

        Request(int code, EDMBuffer buf, byte[] files)
        {
            this.code = code;
            this.buf = buf;
            this.files = files;
        }

        // null at the end of the stream
        static Request read(DataInputStream in) throws IOException
        {
            byte[] head = new byte[32];
            try
            {
                in.readFully(head);
            }
            catch (EOFException end)
            {
                return null;
            }
            EDMBuffer h = new EDMBuffer(32);
            h.input(new ByteArrayInputStream(head), 0, 32);
            int code = h.readInt(0);
            int headerOnly = (int) h.readLong(24);
            byte[] all = new byte[headerOnly];
            System.arraycopy(head, 0, all, 0, 32);
            in.readFully(all, 32, headerOnly - 32);
            byte[] files = new byte[(int) h.readLong(8) - headerOnly];
            in.readFully(files);
            int[] cmd = COMMANDS.get(code);
            EDMBuffer buf = new EDMBuffer(cmd == null ? 32: cmd[0]);
            buf.input(new ByteArrayInputStream(all), 0, headerOnly);
            return new Request(code, buf, files);
        }

        long num(int offs)  { return buf.readLong(offs); }

        String str(int offs)  { return buf.readString(offs); }

        // The bytes of the string in slot offs, including any zero bytes that lie within the
        // length the first bytes give (an encodeSSO2User name).
        byte[] raw(int offs)
        {
            int at = buf.readIndex(offs);
            if (at == 0)
                return null;
            if (buf.readByte(at) != 0)
                return buf.readStringAsBytes(offs);
            byte[] b = new byte[buf.readByte(at + 2) - 1];
            for (int i = 0; i < b.length; ++i)
                b[i] = (byte) buf.readByte(at + i);
            return b;
        }
    }

    static class Reply
    {
        final int code;
        final EDMBuffer buf;
        final long status;
        final List<byte[]> files = new ArrayList<>();

        // A reply with a nonzero status is its header alone.
        Reply(int requestCode, long status)
        {
            int[] cmd = COMMANDS.get(requestCode);
            this.code = cmd == null ? 0: cmd[1];
            this.buf = new EDMBuffer(status != 0 || cmd == null ? 24: cmd[2]);
            this.status = status;
        }

        void write(OutputStream out) throws IOException
        {
            long filesSize = 0;
            for (byte[] f : files)
                filesSize += f.length;
            buf.writeLong(0, code);
            buf.writeLong(8, buf.getSize() + filesSize);
            buf.writeLong(16, status);
            buf.output(out);
            for (byte[] f : files)
                out.write(f);
        }

        void set(int offs, long v)  { buf.writeLong(offs, v); }

        void file(int sizeOffs, byte[] data)
        {
            set(sizeOffs, data.length);
            files.add(data);
        }
    }

    // ---------------- login ----------------

    private static final int[] PLAIN = new int[256];  // encrypted char -> password char

    static
    {
        // encryptPassword puts a one-character password's only char at the position that the
        // low four bits of char 3 give
        for (int c = 1; c < 256; ++c)
        {
            String e = Command.encryptPassword(String.valueOf((char) c));
            PLAIN[e.charAt(e.charAt(3) & 0x0F)] = c;
        }
    }

    // Undoes encryptPassword: after the leading fillers, every third char but the first is a filler.
    static String decryptPassword(byte[] e)
    {
        StringBuilder sb = new StringBuilder();
        int pos = e[3] & 0x0F, len = e[4] & 0x1F;
        for (int helper = 0; sb.length() < len; ++helper)
        {
            if (sb.length() != 0 && helper % 3 == 0)
                ++pos;
            else
                sb.append((char) PLAIN[e[pos++] & 0xFF]);
        }
        return sb.toString();
    }

    // A request with a login block (all but Disconnect and the connection data ones) must name the
    // user, group and password the stand-in was started with; the user may be encodeSSO2User's.
    private boolean loginOk(Request r)
    {
        byte[] u = r.raw(32), p = r.raw(48);
        if (u == null || p == null || p.length < 5)
            return false;
        String name = u[0] == 0 ? new String(u, 4, u.length - 4, StandardCharsets.ISO_8859_1)
                                : new String(u, StandardCharsets.ISO_8859_1);
        return name.equals(user) && group.equals(r.str(40)) && password.equals(decryptPassword(p));
    }

    // ---------------- commands ----------------

    private Reply handle(Request r)
    {
        int[] cmd = COMMANDS.get(r.code);
        if (cmd == null)
            return new Reply(r.code, UNKNOWN_COMMAND);
        Reply reply = new Reply(r.code, 0);
        try
        {
            synchronized (store)
            {
                perform(r, reply);
            }
            return reply;
        }
        catch (StoreException ex)
        {
            if (cmd[3] == 0)
                return new Reply(r.code, ex.code);
            Reply err = new Reply(r.code, 0);
            err.set(cmd[3], ex.code);
            return err;
        }
        catch (Exception ex)
        {
            return new Reply(r.code, Store.BAD_VALUE);
        }
    }

    private void perform(Request r, Reply reply) throws Exception
    {
        switch (r.code)
        {
            case 762:  // GetConnectionData2Ex
            case 701:  // GetConnectionDataEx
                reply.set(24, appPort);
                break;
            case 502:  // Version
                reply.set(24, VERSION);
                reply.buf.writeString(32, VERSION_STRING);
                break;
            case 581:  // GetErrorText
                reply.buf.addString(Store.found(ERROR_TEXTS.get(r.num(80)), "error code " + r.num(80)));
                break;
            case 503:  // Disconnect: the session ends after the reply
                break;
            case 592:  // RemoteListRepositories
                names(reply, store.repositories.keySet(), r.str(72));
                break;
            case 593:  // RemoteListModels
            {
                List<String> models = new ArrayList<>();
                for (Map.Entry<String, Map<String, Model>> rep : store.repositories.entrySet())
                    if (matches(rep.getKey(), r.str(72)))
                        models.addAll(rep.getValue().keySet());
                names(reply, models, r.str(80));
                break;
            }
            case 684:  // RemoteOpenRepository
            case 685:  // RemoteCloseRepository
                reply.set(24, store.repositoryId(r.str(80)));
                break;
            case 686:  // RemoteOpenModel
            case 687:  // RemoteCloseModel
                reply.set(24, store.repositoryId(r.str(80)));
                reply.set(32, store.model(r.str(80), r.str(88)).id);
                break;
            case 714:  // RemoteWebServices
                webServices(r, reply);
                break;
            case 707:  // RemoteLargeObjectOperations
                largeObject(r, reply);
                break;
            case 582:  // RemoteSelectInstances
            {
                Model m = store.model(r.str(216), r.str(224));
                Entity e = m.schema.entities.get(Dictionary.key(r.str(232)));
                if (e == null)
                    throw new StoreException(Store.NOT_FOUND, "No entity " + r.str(232));
                columnTable(reply, store.select(m.instances.values(), e, r.str(120), r.num(152)), e, r.str(112));
                break;
            }
            case 595:  // RemoteSelectAggrInstances
            {
                List<Instance> rows = store.select(store.aggr(r.num(88)).elements, null, r.str(120), r.num(152));
                columnTable(reply, rows, rows.isEmpty() ? null: rows.get(0).entity, r.str(112));
                break;
            }
            case 594:  // RemoteGetInstance
            {
                Instance i = store.instance(r.num(80));
                columnTable(reply, Collections.singletonList(i), i.entity, "");
                break;
            }
            case 588:  // RemoteReadStepFile
            case 713:  // RemoteReadStepFileEx: one file, as RemoteReadStepFile
            {
                Model m = store.modelForRead(r.str(72), r.str(80), r.str(104));
                reply.set(32, store.readStep(m, new String(unzipped(r.files, r.num(120)), StandardCharsets.UTF_8)));
                break;
            }
            case 589:  // RemoteWriteStepFile
            {
                Model m = store.model(r.str(72), r.str(80));
                reply.file(56, store.writeStep(m, r.str(144), (int) r.num(136)).getBytes(StandardCharsets.UTF_8));
                break;
            }
            case 590:  // RemoteReadXmlFile
            {
                Model m = store.modelForRead(r.str(72), r.str(80), r.str(104));
                reply.set(32, store.readXml(m, unzipped(r.files, r.num(112))));
                break;
            }
            case 591:  // RemoteWriteXmlFile
            {
                Model m = store.model(r.str(72), r.str(80));
                reply.file(56, store.writeXml(m, 0).getBytes(StandardCharsets.UTF_8));
                break;
            }
            case 695:  // RemoteExecuteQueryEx
            case 704:  // RemoteExecuteQueryExFm
                query(r, reply);
                break;
        }
    }

    // A file sent with its zipped flag set, unzipped.
    private static byte[] unzipped(byte[] file, long zipped) throws Exception
    {
        return zipped == 0 ? file: ((CmdBufferFileBase.FileContentInMem) CmdBufferFileBase.fcUnzip(
                new CmdBufferFileBase.FileContentInMem(file), new CmdBufferFileBase.FileContentInMem())).getData();
    }

    // A filter with the wildcards * and ?; null or empty lets every name pass.
    static boolean matches(String name, String filter)
    {
        return filter == null || filter.isEmpty()
               || name.matches(Pattern.quote(filter).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
    }

    // The names that pass filter, as string slots at the start of the strings block.
    private static void names(Reply reply, Collection<String> names, String filter)
    {
        List<String> passed = new ArrayList<>();
        for (String n : names)
            if (matches(n, filter))
                passed.add(n);
        reply.set(24, passed.size());
        for (int i = 0; i < passed.size(); ++i)
            reply.buf.addLong(0);
        for (int i = 0; i < passed.size(); ++i)
            reply.buf.writeString(reply.buf.getZeroOffset() + 8 * i, passed.get(i));
    }

    /**
     * The web services are the functions of QUERIES, one operation each, named as the function.
     * The request's arguments follow its body in the order tCRemoteWebServicesExtension appends
     * them: a string is zero-terminated and padded to 4 bytes, a null string or a long takes 8.
     * An input message holds the repository and model names, then the function's arguments.
     */
    private void webServices(Request r, Reply reply) throws Exception
    {
        EDMBuffer b = r.buf, out = reply.buf;
        int[] at = { b.getZeroOffset() };
        java.util.function.Supplier<String> str = () -> {
            if (b.readByte(at[0]) == 0)
            {
                at[0] += 8;
                return null;
            }
            byte[] s = b.readStringAbsAsBytes(at[0] - b.getZeroOffset());
            at[0] += b.sizeAligned(s.length);
            return new String(s, StandardCharsets.UTF_8);
        };
        java.util.function.LongSupplier num = () -> {
            at[0] += 8;
            return b.readLong(at[0] - 8);
        };
        long operation = b.readInt(72);
        String name = str.get();
        if (operation == 0)  // WS_LIST_WEB_SERVICES
        {
            str.get();  // owner
            String exclude = str.get();
            List<String> services = new ArrayList<>();
            for (String f : Queries.FUNCTIONS)
                if (matches(f, name) && (exclude == null || !matches(f, exclude)))
                    services.add(f);
            out.addLong(services.size());
            for (String f : services)
                out.addString(f);
        }
        else if (operation == 1)  // WS_GET_WSDL
        {
            String service = Store.found(Queries.FUNCTIONS.contains(Dictionary.key(String.valueOf(name))) ? name: null, "web service " + name);
            out.addString("<definitions name=\"" + service + "\"><portType name=\"" + service + "\"><operation name=\""
                          + service + "\"/></portType><service name=\"" + service + "\"/></definitions>");
        }
        else if (operation == 9)  // WS_EXECUTE_WEB_SERVICE_EX
        {
            String op = str.get();
            num.getAsLong();  // the input message length
            if (num.getAsLong() == 1)
            {   // the log description is not used
                num.getAsLong();
                for (int i = 0; i < 4; ++i)
                    str.get();
                num.getAsLong();
            }
            num.getAsLong();  // credentials
            byte[] message = b.readStringAbsAsBytes(at[0] - b.getZeroOffset());
            String result = null, error = null;
            try
            {
                if (!Dictionary.key(String.valueOf(op)).equals(Dictionary.key(String.valueOf(name))))
                    throw new StoreException(Store.NOT_FOUND, "No operation " + op + " in web service " + name);
                List<Object> args = Queries.fromXml(message);
                result = Queries.toXml(Queries.call(store, (String) args.get(0), (String) args.get(1), name,
                        args.subList(2, args.size()), new ArrayList<byte[]>(), new ArrayList<ByteArrayOutputStream>()), "UTF-8");
            }
            catch (Exception ex)
            {
                error = ex.getMessage() == null ? ex.toString(): ex.getMessage();
            }
            if (error != null)
                out.addString(error);
            else
            {
                out.addLong(0);  // an empty message at the start, the result at 8
                out.addString(result);
            }
        }
        else
            throw new StoreException(Store.BAD_VALUE, "Web service operation " + operation + " is not implemented");
        reply.set(24, out.getSize() - out.getZeroOffset());
    }

    // Large object operations, numbered as the README lists them.
    static final int LOB_CREATE = 0, LOB_WRITE = 1, LOB_READ = 2, LOB_SIZE = 3, LOB_COPY = 4, LOB_DELETE = 5;

    /**
     * Large objects are byte strings kept per instance attribute: create makes an empty one for
     * an instance and attribute (or gives the one it has), write puts the data at the byte offset,
     * read sends up to the bytes asked for from the offset at the start of the strings block,
     * copy replaces the target's bytes with the source's, delete removes it.
     */
    private void largeObject(Request r, Reply reply) throws Exception
    {
        int operation = (int) r.num(80);
        if (operation == LOB_CREATE)
        {
            Instance i = store.instance(r.num(96));
            long id = store.largeObject(i, Store.found((Attribute) store.dict.byId.get(r.num(104)), "attribute " + r.num(104)));
            reply.set(56, id);
            reply.set(64, store.largeObjects.get(id).size());
            return;
        }
        ByteArrayOutputStream lob = Store.found(store.largeObjects.get(r.num(operation == LOB_COPY ? 128: 136)),
                                          "large object " + r.num(operation == LOB_COPY ? 128: 136));
        int offset = (int) r.num(144);
        byte[] bytes = lob.toByteArray();
        switch (operation)
        {
            case LOB_WRITE:
            {
                byte[] data = r.str(184) == null ? new byte[0]: r.str(184).getBytes(StandardCharsets.UTF_8);
                int n = (int) Math.min(data.length, r.num(152));
                byte[] next = Arrays.copyOf(bytes, Math.max(bytes.length, offset + n));
                System.arraycopy(data, 0, next, offset, n);
                lob.reset();
                lob.write(next);
                break;
            }
            case LOB_READ:
            {
                int n = (int) Math.max(0, Math.min(r.num(152), bytes.length - offset));
                reply.set(32, n);
                reply.buf.addLong(0);  // one string slot at the start of the strings block
                reply.buf.writeString(reply.buf.getZeroOffset(), Arrays.copyOfRange(bytes, offset, offset + n));
                break;
            }
            case LOB_SIZE:
                break;
            case LOB_COPY:
            {
                byte[] source = Store.found(store.largeObjects.get(r.num(120)), "large object " + r.num(120)).toByteArray();
                lob.reset();
                lob.write(source);
                break;
            }
            case LOB_DELETE:
                store.largeObjects.remove(r.num(136));
                break;
            default:
                throw new StoreException(Store.BAD_VALUE, "No large object operation " + operation);
        }
        reply.set(64, lob.size());
    }

    // Option bits of a query request, as SimpleAPI sets them.
    static final long RESULT_AS_TABLE = 0x400000L, XML_FORMAT = 0x10000000L, PARAMS_IN_XML_STRING = 0x100L,
            PARAMS_IN_XML_FILE = 0x1000L;

    /**
     * Runs a query: the arguments come from the argument slots, or as XML from the first one or
     * from the parameter file; the request's files are the parameter file, then the input maps.
     * The result goes back as the options ask, and each output map as an entry of the reply's
     * file map table with its file.
     */
    private void query(Request r, Reply reply) throws Exception
    {
        long options = r.num(152);
        int maps = r.code == 704 ? (int) r.num(264): 0, table = maps > 0 ? r.buf.index2Offset((int) r.num(272)): 0;
        int at = r.files.length;
        for (int i = 0; i < maps; ++i)
            at -= r.num(table + 64 * i + 32) == 1 ? (int) r.num(table + 64 * i + 48): 0;
        byte[] params = Arrays.copyOf(r.files, at);
        List<byte[]> inputs = new ArrayList<>();
        List<String> outputNames = new ArrayList<>();
        List<ByteArrayOutputStream> outputs = new ArrayList<>();
        for (int i = 0; i < maps; ++i)
        {
            int entry = table + 64 * i, size = (int) r.num(entry + 48);
            if (r.num(entry + 32) == 1)
                inputs.add(Arrays.copyOfRange(r.files, at, at += size));
            else
            {
                outputNames.add(r.str(entry + 16));
                outputs.add(new ByteArrayOutputStream());
            }
        }
        int base = r.buf.index2Offset((int) r.num(192));
        List<Object> args = new ArrayList<>();
        if ((options & PARAMS_IN_XML_FILE) != 0)
            args = Queries.fromXml(params);
        else if ((options & PARAMS_IN_XML_STRING) != 0)
            args = Queries.fromXml(r.buf.readStringAsBytes(base + 8));
        else
            for (int i = 0; i < r.num(208); ++i)
                args.add(argument(r.buf, (int) r.num(base + 16 * i), base + 16 * i + 8));

        Object result;
        String schema = Dictionary.key(r.str(96)), function = r.str(104);
        if (schema.equals("QUERIES"))
            result = Queries.call(store, r.str(80), r.str(88), function, args, inputs, outputs);
        else if (schema.equals("PLUGINQUERYSCHEMA") && Dictionary.key(function).equals("EARLYBINDING"))
            result = earlyBinding.call(r.buf.readStringAsBytes(base + 8));
        else
            throw new StoreException(Store.NOT_FOUND, "No query schema " + schema);

        String encoding = r.str(248) == null ? "utf-8": r.str(248);
        if ((options & XML_FORMAT) != 0)
            reply.file(80, Queries.toXml(result, encoding).getBytes(encoding));
        else if (result instanceof Queries.Table && (options & RESULT_AS_TABLE) != 0)
            columnTable(reply, ((Queries.Table) result).rows, ((Queries.Table) result).entity, "");
        else if (result instanceof List && (options & RESULT_AS_TABLE) != 0)
            array(reply, (List<?>) result);
        else if (result instanceof List || result instanceof Queries.Table)
            throw new StoreException(Store.BAD_VALUE, function + " does not give a single value");
        else
            select(reply, result, encoding);

        if (maps > 0)
        {
            int out = outputs.isEmpty() ? 0: reply.buf.allocate(64 * outputs.size(), false);
            long total = 0;
            for (int j = 0; j < outputs.size(); ++j)
            {
                reply.buf.writeString(out + 64 * j, outputNames.get(j));
                reply.buf.writeString(out + 64 * j + 16, outputNames.get(j));
                reply.file(out + 64 * j + 48, outputs.get(j).toByteArray());
                total += outputs.get(j).size();
            }
            reply.set(256, outputs.size());
            reply.set(264, out == 0 ? 0: reply.buf.offset2Index(out));
            reply.set(272, total);
        }
    }

    // One argument slot as tArguments writes it; a select (10) as its value.
    private static Object argument(EDMBuffer b, int datatype, int slot)
    {
        switch (datatype)
        {
            case 21: return null;
            case 1: return b.readDouble(b.readIndex(slot));
            case 2: return b.readLong(slot) == 2L;
            case 4: return b.readString(slot);
            case 10: return new tSelect(b, b.readIndex(slot)).getValue();
            default: return b.readLong(slot);
        }
    }

    // A value as the select at the start of the strings block that tSelect reads.
    static void select(Reply reply, Object v, String encoding) throws IOException
    {
        EDMBuffer b = reply.buf;
        boolean string = v instanceof String || v instanceof byte[];
        reply.set(152, 0x8000);
        b.addLong(0);
        b.addLong(v == null ? 21: v instanceof Double ? 1: v instanceof Boolean ? 2: string ? 4: 0);
        b.addLong(0);
        b.addLong(v instanceof Double ? Double.doubleToRawLongBits((Double) v): v instanceof Boolean ? ((Boolean) v ? 2: 0):
                  v instanceof Long ? (Long) v: 0);
        if (string)
            b.addString(v instanceof String ? ((String) v).getBytes(encoding): (byte[]) v);
    }

    // A list of values as the array at the start of the strings block that tArray reads, with its
    // datatype sent one higher, as tRRemoteExecuteQueryExExtension.getArrayObj expects.
    private static void array(Reply reply, List<?> values)
    {
        EDMBuffer b = reply.buf;
        Object first = values.isEmpty() ? null: values.get(0);
        int datatype = first instanceof Double ? 1: first instanceof String ? 4: 0;
        reply.set(152, 0x10000);
        reply.set(160, datatype + 1);
        reply.set(56, values.size());
        for (Object v : values)
            b.addLong(datatype == 1 ? Double.doubleToRawLongBits((Double) v): datatype == 0 ? (Long) v: 0);
        for (int i = 0; datatype == 4 && i < values.size(); ++i)
            b.writeString(b.getZeroOffset() + 8 * i, (String) values.get(i));
    }

    /**
     * Writes rows as the column table that tColumnTable reads: the instance ids at the start of
     * the strings block, then a 32-byte record a column (datatype, name, bitmap and values
     * indexes); a clear bitmap bit marks an unset value. attrs is a comma list of entity's
     * attributes, all of them when empty.
     */
    private static void columnTable(Reply reply, List<Instance> rows, Entity entity, String attrs) throws StoreException
    {
        List<Attribute> cols = new ArrayList<>();
        if (entity != null && (attrs == null || attrs.trim().isEmpty()))
            cols.addAll(entity.attributes);
        else if (entity != null)
            for (String name : attrs.split(","))
            {
                Attribute a = entity.attribute(name.trim());
                if (a == null)
                    throw new StoreException(Store.NOT_FOUND, "No attribute " + name);
                cols.add(a);
            }
        EDMBuffer b = reply.buf;
        int hits = rows.size();
        reply.set(24, 1);
        reply.set(56, hits);
        reply.set(64, cols.size());
        for (Instance i : rows)
            b.addLong(i.id);
        if (cols.isEmpty())
            return;
        int table = b.allocate(8 * cols.size() * (hits != 0 ? 4: 1), false);
        reply.set(72, b.offset2Index(table));
        for (int c = 0; c < cols.size(); ++c)
        {
            Attribute a = cols.get(c);
            if (hits == 0)
            {
                b.writeString(table + 8 * c, a.name);
                continue;
            }
            int rec = table + 32 * c, type = Store.datatype(a.type);
            int bitmap = b.allocate(8 * ((hits + 63) / 64), false), values = b.allocate(8 * hits, false);
            b.writeLong(rec, type);
            b.writeString(rec + 8, a.name);
            b.writeLong(rec + 16, b.offset2Index(bitmap));
            b.writeLong(rec + 24, b.offset2Index(values));
            for (int h = 0; h < hits; ++h)
            {
                Attribute ra = rows.get(h).entity.attribute(a.name);
                Object v = ra == null ? null: Store.wireValue(rows.get(h).values[ra.index]);
                if (v == null)
                    continue;
                b.writeLong(bitmap + 8 * (h / 64), b.readLong(bitmap + 8 * (h / 64)) | (1L << (h % 64)));
                if (v instanceof String)
                    b.writeString(values + 8 * h, (String) v);
                else if (v instanceof Double)
                    b.writeDouble(values + 8 * h, (Double) v);
                else
                    b.writeLong(values + 8 * h, v instanceof Boolean ? ((Boolean) v ? 2L: 0L): (Long) v);
            }
        }
    }
}
