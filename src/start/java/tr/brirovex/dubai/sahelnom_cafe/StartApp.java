/*
 * Runs the whole app in one Robolectric test against a local HTTP server bound to the port of the
 * API base URL. The launcher activity is built first. A loop then idles the main looper and, for
 * each activity the app asks to start, records the current screen and builds the new one. show
 * prints a screen's visible texts and draws its window to a PNG, and the shared counter numbers
 * the screens in visit order. The scanner is the one screen that never becomes current. Instead,
 * its result is delivered back to the activity that requested it. The server is stopped in
 * finally, so its port is freed even when the run throws.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import menuserver.MenuServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import tr.brirovex.dubai.sahelnom_cafe.activity.ScannerActivity;

/**
 * The start: runs the stand-in menu server, then the app under Robolectric as Android would (the
 * App, the manifest's launcher activity, then each activity the app starts), for a bounded time.
 * Each screen's activity and visible texts are printed and its picture saved under target/screens/.
 * -Dqr=CODE stands in for what the scanner's camera reads; without it the run stops at the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartApp {

    /**
     * Counts the screens shown so far. It prefixes both the printed heading and the file name; for
     * example, the third screen shown is saved as 3-<ActivityName>.png.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        // Taking the port from Constants.API_BASE_URL makes the app's requests reach this server.
        // The stubs/menuserver directory is handed to the server.
        HttpServer server = MenuServer.start(java.net.URI.create(Constants.API_BASE_URL).getPort(), Paths.get("stubs/menuserver"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = open(launch);
            // The run length in seconds comes from the system property "seconds", defaulting to
            // 60. For example, -Dseconds=10 gives a 10000 ms deadline.
            long end = System.currentTimeMillis() + 1000L * Long.getLong("seconds", 60);
            while (System.currentTimeMillis() < end) {
                // Idling 50 ms of simulated time runs the handlers and delays that fall due. The
                // real 50 ms sleep then lets background threads, such as requests to the server,
                // make progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                // A null intent means no new screen was requested yet, so the loop goes round
                // again.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    continue;
                }
                // An intent with no component, or one aimed at another package, cannot be built
                // here. It is printed and skipped, and the current screen stays.
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("== the app hands on: " + next);
                    continue;
                }
                // The current screen is recorded just before it is replaced, so each screen is
                // captured in the state it was left in.
                show(current);
                // The scanner is built and recorded but never becomes current. Finishing it and
                // passing RESULT_OK with the code under the zxing result key back to the
                // requesting activity acts as a successful scan. That activity stays current
                // afterwards.
                if (next.getComponent().getClassName().equals(ScannerActivity.class.getName())) {
                    Activity scanner = open(next);
                    show(scanner);
                    String qr = System.getProperty("qr", "");
                    if (qr.isEmpty()) {
                        System.out.println("== stopped at the scanner: give -Dqr=CODE for what the camera reads");
                        // Returning here still runs the finally block, so the server is stopped.
                        return;
                    }
                    System.out.println("== the scanner reads " + qr);
                    scanner.finish();
                    shadowOf(current).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
                    continue;
                }
                current = open(next);
            }
            // The last screen is recorded once time runs out, including one reached just before
            // the deadline.
            show(current);
        } finally {
            server.stop(0);
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent. asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible. The
        // following 100 ms of idling lets its first posted work run before it is returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        // Only the most recent dialog is checked, and only while it is still showing. Earlier
        // dialogs are not listed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("   texts:" + texts);
        // A window that has not been laid out has zero size, and createBitmap would throw. In that
        // case only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + screens + "-" + activity.getClass().getSimpleName() + ".png");
            // The parent directory is created first so the stream can open on the first run.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        }
    }

    private static void texts(View view, StringBuilder texts) {
        // Walks depth first. A hidden or gone view cuts off its whole subtree, even if its
        // children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
