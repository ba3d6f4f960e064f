/*
 * Helpers shared by the Robolectric tests. They start servers on the port of
 * Constants.API_BASE_URL, build edited copies of the server's data folder, put the app into a
 * logged-in state, and wait on the main looper for asynchronous results. Only one server can hold
 * the port at a time, so a test stops one before starting another, as the error tests do.
 * idleUntil runs queued main-thread work between polls, which is how results posted from network
 * threads get handled.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.gson.Gson;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

import menuserver.MenuServer;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.User;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs the stand-in menu server where Constants.API_BASE_URL points, and waits as Android's looper would. */
public class TestSupport {

    public static HttpServer startServer(Path dataDir) throws Exception {
        // Only the port of the base URL is used. dataDir must hold menu.txt and files, as the
        // folders made by dataWith do.
        return MenuServer.start(URI.create(Constants.API_BASE_URL).getPort(), dataDir);
    }

    public static HttpServer startServer() throws Exception {
        // The path is resolved against the working directory the tests run in.
        return startServer(Paths.get("stubs/menuserver"));
    }

    /** A server in the menu server's place that answers every request with an error status. */
    public static HttpServer startErrorServer() throws Exception {
        // A latch already at zero lets every request through at once, and each one then gets
        // status 500 with an empty body.
        return startServerAnswering(500, "", new CountDownLatch(0));
    }

    /** A server in the menu server's place: every request waits for the gate, then gets this status and body. */
    public static HttpServer startServerAnswering(int status, String body, CountDownLatch gate) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Constants.API_BASE_URL).getPort()), 0);
        server.createContext("/", ex -> {
            try {
                // The await result is ignored, so a gate still closed after 10 seconds lets the
                // request through anyway.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The declared length counts characters while bytes are written, so the body must use
            // one byte per character for the two to agree.
            ex.sendResponseHeaders(status, body.length());
            ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        server.start();
        return server;
    }

    /** A copy of the server's data with record lines replaced, each line then its replacement, e.g. ("notice|", "notice|..."). */
    public static Path dataWith(String... lineThenReplacement) throws Exception {
        Path dir = Files.createTempDirectory("menu");
        Path src = Paths.get("stubs/menuserver");
        String menu = new String(Files.readAllBytes(src.resolve("menu.txt")), "UTF-8");
        for (int i = 0; i < lineThenReplacement.length; i += 2)
            menu = menu.replace(lineThenReplacement[i] + "\n", lineThenReplacement[i + 1] + "\n");
        Files.write(dir.resolve("menu.txt"), menu.getBytes("UTF-8"));
        // The files folder is linked rather than copied, which needs a file system that allows
        // symbolic links.
        Files.createSymbolicLink(dir.resolve("files"), src.resolve("files").toAbsolutePath());
        return dir;
    }

    /** A user logged in as LoginActivity leaves it, on a registered device with storage access. */
    public static void logIn() {
        App app = App.getInstance();
        // Grants the permission the splash asks for and sets the user both in memory and as the
        // USER preference. It also marks the device registered, so any screen starts as it would
        // after login.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.main_user = new User("5", "7", "manager", "1", "Sahel Downtown");
        App.myPrefsEditor.putString("USER", new Gson().toJson(App.main_user)).commit();
        app.getPreferencesHelper().setFirstUse(false);
    }

    /** Idles the main looper until the condition holds, or fails after ms. */
    public static void idleUntil(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Everything queued on the main looper runs before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + ms + " ms");
            }
            // Short sleeps give network threads time to post their results.
            Thread.sleep(10);
        }
    }
}
