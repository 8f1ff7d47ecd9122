/*
 * Checks how SimpleAPI opens, loses and reopens its session with the model server: connecting
 * through the application port, closing twice, refusing a wrong password with a status, and
 * reconnecting after an idle session or an I/O error. Each test works on the server, api, connect,
 * startServer and loadDemo that the base class provides. Some tests swap the server by closing it
 * and starting another before they connect.
 */
package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.Command;
import com.bravilio.edmconnect.stubs.ModelServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

// J1, J2
class ConnectionTest extends StandInTest
{
    @Test
    void connectsThroughTheApplicationPortAndClosesTwice() throws Exception
    {
        // The client must end up on the application port that the server reports, not just the
        // port it was given.
        assertEquals(server.appPort, api.portApp);
        assertEquals(0, api.RemoteReadStepFile("Shapes", "demo", "DEMO", "examples/demo.stp", 0));
        api.close();
        // A second close must not throw, and afterwards conn is null.
        api.close();
        assertNull(api.conn);

        // With false as the last argument, conn stays null after construction, and the first call
        // below still gets an answer. The user name goes in its SSO2 encoding.
        SimpleAPI later = new SimpleAPI("localhost", server.port, SimpleAPI.encodeSSO2User(USER), GROUP,
                                        SimpleAPI.encryptPassword(PASSWORD), false);
        assertNull(later.conn);
        // The three points read through the first client are still there, so the model outlives
        // that client's session.
        assertEquals(3, later.RemoteSelectInstances("Shapes", "demo", "point", null, null, 0).getRowCount());
        later.close();
    }

    @Test
    void wrongPasswordIsRefusedWithAStatus() throws Exception
    {
        SimpleAPI wrong = connect(server, "wrong", true);
        // The refusal only shows up on the first call, as a status exception that carries
        // LOGIN_REFUSED.
        CmdResponse.ResponseReplyStatusException ex = assertThrows(CmdResponse.ResponseReplyStatusException.class,
                () -> wrong.RemoteReadStepFile("Shapes", "demo", "DEMO", "examples/demo.stp", 0));
        assertEquals(ModelServer.LOGIN_REFUSED, ex.status);
    }

    @Test
    void reconnectsWhenTheSessionWasIdleAndSendsTheFileOnce(@TempDir Path dir) throws Exception
    {
        // The server is restarted with 200 as its third argument, so after the sleep below the
        // next request finds its session idle.
        server.close();
        server = startServer(0, 0, 200);
        api = connect(server, PASSWORD, true);
        loadDemo();
        String xml = dir.resolve("demo.xml").toString();
        api.RemoteWriteXmlFile("Shapes", "demo", "DEMO", 0, xml, 0);
        Command.Connection first = api.conn;
        Thread.sleep(400);
        // The XML file written before the sleep is read after the reconnect. The copy must hold
        // all three points.
        assertEquals(0, api.RemoteReadXmlFile("Shapes", "copy", "DEMO", xml, 0));
        assertEquals(3, api.RemoteSelectInstances("Shapes", "copy", "point", null, null, 0).getRowCount());
        // A new Connection object has replaced the idle one.
        assertNotSame(first, api.conn);
    }

    @Test
    void idleStatusIsRethrownAfterNineReconnects() throws Exception
    {
        server.close();
        server = startServer(0, 0, -1);  // every request finds its session idle
        api = connect(server, PASSWORD, true);
        // When every reconnect attempt finds the session idle again, the client gives up and
        // rethrows the status exception rather than retrying forever.
        CmdResponse.ResponseReplyStatusException ex = assertThrows(CmdResponse.ResponseReplyStatusException.class,
                this::loadDemo);
        assertEquals(11615, ex.status);
    }

    @Test
    void reconnectsAfterAnIOError() throws Exception
    {
        loadDemo();
        server.close();
        // The new server listens on the same two ports, so the old connection fails with an I/O
        // error and the client has to reconnect on its own.
        server = startServer(server.port, server.appPort, 60000);
        assertEquals(0, api.RemoteReadStepFile("Shapes", "demo", "DEMO", "examples/demo.stp", 0));
        assertEquals(3, api.RemoteSelectInstances("Shapes", "demo", "point", null, null, 0).getRowCount());
    }
}
