/*
 * The host's start (README): Robolectric stands in for the Android device that would run the app.
 * Not part of the app. Usage, through exec:java (see README):
 *   host.Start [activity or fragment class] [key=value | key:int=value | key:long=value | key:bool=value ...]
 * With no activity it launches the manifest's launcher activity; a fragment runs in a plain host activity
 * (FragmentHost). It prints the screen's view tree
 * and writes a PNG of the screen to target/start.png. Unless okaa.server is set, it first starts the
 * replacement API server (stubs/server) on a free loopback port, gives it sample content (Seed) and
 * points okaa.server at it; unless okaa.upload is set, it points the uploads at that server too (the upload
 * service its tokens are for); unless okaa.camera is set, it points the camera's address at this machine,
 * where the stand-in camera answers.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("okaa.server") == null) {
            server.ApiServer server = new server.ApiServer("127.0.0.1", 0);
            Seed.seed(server);
            System.setProperty("okaa.server", server.url());
        }
        if (System.getProperty("okaa.upload") == null) {
            System.setProperty("okaa.upload", System.getProperty("okaa.server"));
        }
        System.out.println("server: " + System.getProperty("okaa.server"));
        if (System.getProperty("okaa.camera") == null) {
            System.setProperty("okaa.camera", "127.0.0.1");
        }
        StringBuilder extras = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i == 0 && !args[0].contains("=")) {
                System.setProperty("start.activity", args[0]);
            } else {
                extras.append(args[i]).append('\n');
            }
        }
        System.setProperty("start.extras", extras.toString());
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
