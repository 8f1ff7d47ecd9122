/*
 * Sends generated commands directly instead of through SimpleAPI's methods, and checks their
 * responses. Covered are server information, repositories and models, web services, large objects
 * and a STEP read that carries the file in the request. send runs one command with Command.execute
 * on the application port, using the test user's credentials; serverCommands also drives a
 * Command.Connection by hand. Failures surface either as ResponseReplyStatusException from the
 * send or as an Exception from a response getter.
 */
package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.Command;
import com.bravilio.edmconnect.core.EDMBuffer;
import com.bravilio.edmconnect.generated.*;
import com.bravilio.edmconnect.stubs.ModelServer;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// J19, J20, J21, J22, J23: commands sent with Command.execute or a Command.Connection
class ProtocolTest extends StandInTest
{
    void send(Command cmd) throws Exception
    {
        cmd.execute("localhost", server.appPort, USER, GROUP, SimpleAPI.encryptPassword(PASSWORD));
    }

    @Test
    void serverCommands() throws Exception
    {
        Version version = new Version();
        send(version);
        assertEquals(ModelServer.VERSION, version.getDirectResponse().getEdmdVersion());
        assertEquals(ModelServer.VERSION_STRING, version.getDirectResponse().getEdmdString());

        GetConnectionDataEx data = new GetConnectionDataEx();
        // GetConnectionDataEx goes to the main port without credentials. It answers with the
        // application port that the other commands use.
        data.execute("localhost", server.port, null, null, null);
        assertEquals(server.appPort, data.getDirectResponse().getAppServPortNumber());

        GetErrorText text = new GetErrorText();
        text.getDirectRequest().setErrorCode(ModelServer.LOGIN_REFUSED);
        send(text);
        assertEquals("Login refused", text.getDirectResponse().getErrorText());

        // A Connection keeps one session for several commands. After Disconnect the next execute
        // fails with IOException, and close must still work after that.
        Command.Connection c = new Command.Connection("localhost", server.appPort, USER, GROUP, SimpleAPI.encryptPassword(PASSWORD));
        c.execute(new Version());
        c.execute(new Disconnect());
        assertThrows(IOException.class, () -> c.execute(new Version()));  // the session has ended
        c.close();
    }

    @Test
    void anIntTakesFourBytes()
    {
        EDMBuffer b = new EDMBuffer(8);
        b.writeInt(4, 7);
        b.writeInt(0, -5);
        assertEquals(-5, b.readInt(0));
        // The int at 4 is written first, so reading back -5 at 0 and 7 at 4 shows the two
        // four-byte writes do not overlap.
        assertEquals(7, b.readInt(4));
    }

    @Test
    void repositoriesAndModels() throws Exception
    {
        loadDemo();
        RemoteListRepositories reps = new RemoteListRepositories();
        send(reps);
        assertArrayEquals(new String[] { "DataRepository", "Shapes" }, reps.getDirectResponse().getResult());
        RemoteListModels models = new RemoteListModels();
        // The filter Sha* picks out Shapes, whose only model after loadDemo is demo.
        models.getDirectRequest().setRepFilter("Sha*");
        send(models);
        assertArrayEquals(new String[] { "demo" }, models.getDirectResponse().getResult());

        RemoteOpenRepository rep = new RemoteOpenRepository();
        rep.getDirectRequest().setRep("Shapes");
        send(rep);
        // Shapes has repository id 2, and closing DataRepository below gives 1.
        assertEquals(2, rep.getDirectResponse().getRepositoryId());
        RemoteOpenModel open = new RemoteOpenModel();
        open.getDirectRequest().setRep("Shapes");
        open.getDirectRequest().setModel("demo");
        send(open);
        // Opening gives the same model id the proxy looks up, and closing the model returns that
        // id again.
        assertEquals(api.RemoteProxy.GetModel("Shapes", "demo"), open.getDirectResponse().getModelId());
        RemoteCloseModel close = new RemoteCloseModel();
        close.getDirectRequest().setRep("Shapes");
        close.getDirectRequest().setModel("demo");
        send(close);
        assertEquals(open.getDirectResponse().getModelId(), close.getDirectResponse().getModelId());
        RemoteCloseRepository closeRep = new RemoteCloseRepository();
        closeRep.getDirectRequest().setRep("DataRepository");
        send(closeRep);
        assertEquals(1, closeRep.getDirectResponse().getRepositoryId());

        RemoteOpenModel unknown = new RemoteOpenModel();
        unknown.getDirectRequest().setRep("Shapes");
        unknown.getDirectRequest().setModel("nomodel");
        // An unknown model name and an unknown repository name both fail with a status exception.
        assertThrows(CmdResponse.ResponseReplyStatusException.class, () -> send(unknown));
        RemoteOpenRepository unknownRep = new RemoteOpenRepository();
        unknownRep.getDirectRequest().setRep("NoRepository");
        assertThrows(CmdResponse.ResponseReplyStatusException.class, () -> send(unknownRep));
    }

    @Test
    void webServices() throws Exception
    {
        loadDemo();
        RemoteWebServices list = new RemoteWebServices();
        list.getDirectRequest().wsListWebServices(null, null, "C*", 0);
        send(list);
        assertArrayEquals(new String[] { "IDS", "SELECT", "SUM" }, list.getDirectResponse().wsListWebServices());

        RemoteWebServices wsdl = new RemoteWebServices();
        wsdl.getDirectRequest().wsGetWSDL("COUNT", null, null, null, null, null, 0);
        send(wsdl);
        assertTrue(new String(wsdl.getDirectResponse().wsGetWSDL(), "utf-8").contains("<service name=\"COUNT\"/>"));

        // The ISO 10303-28 input names repository, model and entity in its string wrappers. COUNT
        // answers with the number of points, 3.
        byte[] in = "<iso_10303_28><uos><string-wrapper>Shapes</string-wrapper><string-wrapper>demo</string-wrapper><string-wrapper>point</string-wrapper></uos></iso_10303_28>".getBytes("utf-8");
        RemoteWebServices run = new RemoteWebServices();
        run.getDirectRequest().wsExecuteWebServiceEx("COUNT", "COUNT", in.length, new tCRemoteWebServicesExtension.LogDescription(), in);
        send(run);
        assertTrue(new String(run.getDirectResponse().wsExecuteWebServiceEx(), "utf-8").endsWith("<uos><integer-wrapper>3</integer-wrapper></uos></iso_10303_28>"));

        RemoteWebServices failing = new RemoteWebServices();
        byte[] noModel = new String(in, "utf-8").replace("demo", "nomodel").getBytes("utf-8");
        failing.getDirectRequest().wsExecuteWebServiceEx("COUNT", "COUNT", noModel.length, null, noModel);
        send(failing);
        // With nomodel the service fails, yet send returns normally. The failure only appears when
        // the response getter is called, with the method name put in front of the server's
        // message. A null LogDescription is accepted.
        Exception ex = assertThrows(Exception.class, () -> failing.getDirectResponse().wsExecuteWebServiceEx());
        assertEquals("wsExecuteWebServiceEx returned No model Shapes.nomodel", ex.getMessage());
        // drDumpModel on a fresh request throws RuntimeException at once.
        assertThrows(RuntimeException.class, () -> new RemoteWebServices().getDirectRequest().drDumpModel());
    }

    /**
     * Builds a large-object command from an operation code and an object id. As used below, 0
     * creates, 1 writes, 2 reads, 3 gives the size, 4 copies, and after 5 the object is gone.
     */
    RemoteLargeObjectOperations lob(int operation, long id) throws Exception
    {
        RemoteLargeObjectOperations cmd = new RemoteLargeObjectOperations();
        cmd.getDirectRequest().setOperation(operation);
        cmd.getDirectRequest().setLargeObjectId(id);
        return cmd;
    }

    @Test
    void largeObjects() throws Exception
    {
        loadDemo();
        long[] points = api.RemoteProxy.SelectInstances(api.RemoteProxy.GetModel("Shapes", "demo"), "point", "", 0, 0);
        long name = api.RemoteProxy.GetAttrDefinition(api.RemoteProxy.GetEntityInSchema("DEMO", "point"), "name");
        RemoteLargeObjectOperations create = lob(0, 0);
        // The new large object is attached to the name attribute of the first point.
        create.getDirectRequest().setAggrOrInstanceId(points[0]);
        create.getDirectRequest().setAttrId(name);
        send(create);
        long id = create.getDirectResponse().getNewLargeObjectId();

        RemoteLargeObjectOperations write = lob(1, id);
        write.getDirectRequest().setData("large object");
        write.getDirectRequest().setBytesToReadOrWrite(12);
        send(write);
        assertEquals(12, write.getDirectResponse().getLargeObjectSize());
        RemoteLargeObjectOperations read = lob(2, id);
        // Asking for 100 bytes from offset 6 of the 12-byte object gives only the last 6,
        // "object".
        read.getDirectRequest().setByteOffset(6);
        read.getDirectRequest().setBytesToReadOrWrite(100);
        send(read);
        assertEquals(6, read.getDirectResponse().getBytesRead());
        assertEquals("object", read.getDirectResponse().getData());

        // After reset the operation is set again before the command is reused, this time for a
        // second object on the second point.
        create.reset();
        create.getDirectRequest().setOperation(0);
        create.getDirectRequest().setAggrOrInstanceId(points[1]);
        create.getDirectRequest().setAttrId(name);
        send(create);
        RemoteLargeObjectOperations copy = lob(4, 0);
        copy.getDirectRequest().setSourceLargeObjectId(id);
        copy.getDirectRequest().setTargetLargeObjectId(create.getDirectResponse().getNewLargeObjectId());
        // A copy takes source and target ids instead of the command's own id, so lob gets 0. The
        // target then reports all 12 bytes.
        send(copy);
        RemoteLargeObjectOperations size = lob(3, create.getDirectResponse().getNewLargeObjectId());
        send(size);
        assertEquals(12, size.getDirectResponse().getLargeObjectSize());

        send(lob(5, id));
        // After operation 5 a size query on the same id fails with a status exception.
        assertThrows(CmdResponse.ResponseReplyStatusException.class, () -> send(lob(3, id)));
    }

    @Test
    void readStepFileEx() throws Exception
    {
        RemoteReadStepFileEx cmd = new RemoteReadStepFileEx();
        cmd.getDirectRequest().setRep("Shapes");
        cmd.getDirectRequest().setModel("ex");
        cmd.getDirectRequest().setSchema("DEMO");
        cmd.getDirectRequest().setFileName("demo.stp");
        cmd.getDirectRequest().setNFiles(1);
        cmd.getDirectRequest().setFileExtension("stp");
        // The whole file content travels in the request, together with its name, count and
        // extension.
        cmd.getDirectRequest().setStepFile(new CmdBufferFileBase.FileContentInMem(Files.readAllBytes(Paths.get("examples/demo.stp"))));
        send(cmd);
        assertEquals(0, cmd.getDirectResponse().getErrors());
        assertEquals(0, cmd.getDirectResponse().getSdaiError());
        // 4 instances in total: three points plus the polyline.
        assertEquals(4, api.RemoteSelectInstances("Shapes", "ex", "point", null, null, 0).getRowCount()
                        + api.RemoteSelectInstances("Shapes", "ex", "polyline", null, null, 0).getRowCount());
    }
}
