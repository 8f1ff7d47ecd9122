import com.bravilio.edmconnect.GenericTable;
import com.bravilio.edmconnect.SimpleAPI;

/**
 * Connects to a model server, reads examples/demo.stp into a model, prints its points and writes
 * the model back as STEP. Arguments: host, server port, user, group, password (defaults: those of
 * the stand-in model server started as the README says).
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // Arguments are positional, so one can only be given together with all before it. Each
        // missing argument takes its default.
        String host = args.length > 0 ? args[0]: "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]): 10000;
        SimpleAPI api = new SimpleAPI(host, port, args.length > 2 ? args[2]: "user", args.length > 3 ? args[3]: "group",
                                      SimpleAPI.encryptPassword(args.length > 4 ? args[4]: "secret"));
        try
        {
            int errors = api.RemoteReadStepFile("Examples", "demo", "DEMO", "examples/demo.stp", 0);
            System.out.println("read examples/demo.stp, errors: " + errors);

            GenericTable points = api.RemoteSelectInstances("Examples", "demo", "point", "x >= 0", null, 0);
            for (int c = 0; c < points.getColumnCount(); ++c)
                System.out.print(points.getColumnName(c) + "\t");
            // The last heading names the column printed from getInstanceId, which is 0 where the
            // server sent no instance ids.
            System.out.println("(instance id)");
            for (int r = 0; r < points.getRowCount(); ++r)
            {
                for (int c = 0; c < points.getColumnCount(); ++c)
                    System.out.print(points.getValue(r, c) + "\t");
                System.out.println(points.getInstanceId(r));
            }

            api.RemoteWriteStepFile("Examples", "demo", "DEMO", 6, "target/demo-out.stp", 0);
            System.out.println("wrote target/demo-out.stp");
        }
        finally
        {
            // Runs even when a remote call throws, so the connection is closed either way.
            api.close();
        }
    }
}
