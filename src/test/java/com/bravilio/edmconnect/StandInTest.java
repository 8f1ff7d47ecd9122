package com.bravilio.edmconnect;

import com.bravilio.edmconnect.stubs.ModelServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.io.File;
import java.util.Arrays;

// Starts the stand-in model server in-process on free ports, with a SimpleAPI connected to it.
abstract class StandInTest
{
    static final String USER = "user", GROUP = "group", PASSWORD = "secret";

    ModelServer server;
    SimpleAPI api;

    static ModelServer startServer(int port, int appPort, long idleMillis) throws Exception
    {
        // The dictionary is read from stubs/demo.exp, relative to the working directory.
        return new ModelServer(port, appPort, USER, GROUP, PASSWORD, idleMillis, Arrays.asList(new File("stubs/demo.exp")));
    }

    static SimpleAPI connect(ModelServer s, String password, boolean connect) throws Exception
    {
        // SimpleAPI takes the password only in its encrypted form.
        return new SimpleAPI("localhost", s.port, USER, GROUP, SimpleAPI.encryptPassword(password), connect);
    }

    @BeforeEach
    void start() throws Exception
    {
        // Port 0 for both ports gives each test free ports. The idle time is 60000 ms.
        server = startServer(0, 0, 60000);
        api = connect(server, PASSWORD, true);
    }

    @AfterEach
    void stop() throws Exception
    {
        api.close();
        server.close();
    }

    // examples/demo.stp: points #1 (0,0,'origin'), #2 (3,4,unset), #3 (6.5,0,'end') and a polyline
    // through them, in the model Shapes.demo.
    void loadDemo() throws Exception
    {
        api.RemoteReadStepFile("Shapes", "demo", "DEMO", "examples/demo.stp", 0);
    }
}
