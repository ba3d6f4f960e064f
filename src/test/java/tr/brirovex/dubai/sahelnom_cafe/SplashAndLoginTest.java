/*
 * Drives the splash, scanner and login activities under Robolectric against the menu server that
 * TestSupport starts on the API port. The splash asks for storage permission at creation, then
 * after a one-second delay does one of two things. A device still on first use starts a scan,
 * whose code the server must accept. A registered device goes to login, or to the main screen when
 * App.main_user is set. Results of started activities are handed back by hand with receiveResult.
 * Replies that arrive on other threads are awaited by idling the main looper in real time.
 * Messages are read from the tvStatusMessage view of the latest showing dialog.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.client.android.Intents;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tr.brirovex.dubai.sahelnom_cafe.activity.LoginActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.ScannerActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.SplashScreenActivity;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.User;

/** Jobs 2 to 4: device registration, routing and login. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndLoginTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The splash after its one-second delay, with the scan it started (or null). */
    private static ShadowActivity.IntentForResult splashScan(Activity splash) {
        // Robolectric's paused main looper runs nothing until told to. Idling one second of clock
        // time fires the splash's delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This is null when nothing was started for result, as when the splash routes with
        // startActivity.
        return shadowOf(splash).getNextStartedActivityForResult();
    }

    private static String statusMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but was dismissed counts as no message, so an old message can't
        // satisfy a later wait.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.tvStatusMessage)).getText().toString() : null;
    }

    /** Opens the login screen's branch picker and picks the first branch. */
    private static Dialog pickFirstBranch(Activity login) {
        login.findViewById(R.id.imgBranch).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView branches = picker.findViewById(R.id.rvData);
        // The list is measured and laid out by hand because findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        branches.measure(0, 0);
        branches.layout(0, 0, 1000, 1000);
        // The two branches come from the server's data. The login screen has loaded them during
        // the earlier settle.
        assertEquals(2, branches.getAdapter().getItemCount());
        branches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRootButton).performClick();
        return picker;
    }

    /** Idles in real time, so replies of the server arrive. */
    private static void settle() throws Exception {
        // The condition depends only on 700 ms of wall time, so this wait never ends early.
        // idleUntil keeps running the main looper while replies land, and the 2000 ms limit is
        // never reached.
        final long end = System.currentTimeMillis() + 700;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end, 2000);
    }

    @Test
    public void aRegisteredCodeIsAcceptedAfterACameraSwitchAndRoutingGoesOnToLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The permission is requested during setup, before the delayed scan starts.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        ShadowActivity.IntentForResult scan = splashScan(splash);
        assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The first scan asks for camera 0.
        assertEquals(0, scan.intent.getIntExtra(Intents.Scan.CAMERA_ID, -1));

        Activity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();
        // Switching camera finishes the scanner with a result code. Handing that code back to the
        // splash makes it start a second scan on camera 1.
        scanner.findViewById(R.id.bSwitchCamera).performClick();
        assertTrue(scanner.isFinishing());
        shadowOf(splash).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), null);
        ShadowActivity.IntentForResult again = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1, again.intent.getIntExtra(Intents.Scan.CAMERA_ID, -1));

        // A scan result carrying the registered code makes the splash check it with the server.
        // Success clears the first-use flag, which is what the wait watches.
        shadowOf(splash).receiveResult(again.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "KIOSK-0001"));
        TestSupport.idleUntil(() -> !App.getInstance().getPreferencesHelper().isFirstUse(), 5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Routing goes to login because App.main_user was never set in this test.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedCodeAnOfflineServerAndACancelledScanKeepTheDeviceUnregistered() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = splashScan(splash);
        // Cleared so the final null check sees only activities started after this point.
        shadowOf(splash).clearNextStartedActivities();

        // A cancelled scan shows no message. settle leaves time for any request to answer before
        // the check.
        shadowOf(splash).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(statusMessage());

        shadowOf(splash).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "UNKNOWN"));
        TestSupport.idleUntil(() -> statusMessage() != null, 5000);
        // The server's refusal text FAIL is shown as it is.
        assertEquals("FAIL", statusMessage());

        // With the server stopped, the next check fails to connect, and the splash reports that as
        // network_error.
        server.stop(0);
        shadowOf(splash).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "KIOSK-0001"));
        TestSupport.idleUntil(() -> splash.getString(R.string.network_error).equals(statusMessage()), 5000);
        // None of the three outcomes registered the device or routed it anywhere.
        assertTrue(App.getInstance().getPreferencesHelper().isFirstUse());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRegisteredDeviceGoesToTheMainScreenWithASavedUserAndToLoginWithout() throws Exception {
        // A registered device skips the scan, so the delay leads straight to routing.
        App.getInstance().getPreferencesHelper().setFirstUse(false);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // App.main_user is static and outlives the activity. That is why it is cleared at the end,
        // so later tests start without a user.
        App.main_user = new User("5", "7", "manager", "1", "Sahel Downtown");
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        App.main_user = null;
    }

    @Test
    public void aUserPicksABranchAndLogsInWithTheRightCredentialsOnly() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen requests the branch list at creation, and settle lets that reply arrive
        // first.
        settle();
        EditText name = login.findViewById(R.id.editName);
        EditText pass = login.findViewById(R.id.editPass);

        // Checks run in the order name, password, branch, and each click reports only the first
        // one that fails. Example: with a name but no password the message is the password one.
        login.findViewById(R.id.layLogin).performClick();
        assertEquals(login.getString(R.string.account_information_activity_name_validate), statusMessage());
        name.setText("manager");
        login.findViewById(R.id.layLogin).performClick();
        assertEquals(login.getString(R.string.login_activity_password_validate), statusMessage());
        pass.setText("wrong");
        login.findViewById(R.id.layLogin).performClick();
        settle();
        assertEquals(login.getString(R.string.login_activity_branch_validate), statusMessage());

        // Picking a branch closes the picker and shows the branch name on the login screen.
        assertFalse(pickFirstBranch(login).isShowing());
        assertEquals("Sahel Downtown", ((TextView) login.findViewById(R.id.tvBrach)).getText().toString());

        login.findViewById(R.id.layLogin).performClick();
        // The branch message is excluded so the wait ends only on the server's refusal.
        TestSupport.idleUntil(() -> statusMessage() != null
                && !statusMessage().equals(login.getString(R.string.login_activity_branch_validate)), 5000);
        // A refused login saves no USER preference.
        assertNull(App.myPrefs.getString("USER", null));

        pass.setText("menu123");
        login.findViewById(R.id.layLogin).performClick();
        // Success shows up as the USER preference, which holds the User as Gson JSON; MainActivity
        // is started next.
        TestSupport.idleUntil(() -> App.myPrefs.getString("USER", null) != null, 5000);
        User saved = new Gson().fromJson(App.myPrefs.getString("USER", null), User.class);
        assertEquals("Sahel Downtown", saved.getBranchName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        App.main_user = null;
    }

    @Test
    public void errorStatusesOfTheServerAreShownAsNetworkErrorsOnLoginBranchListAndCodeCheck() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) login.findViewById(R.id.editName)).setText("manager");
        ((EditText) login.findViewById(R.id.editPass)).setText("menu123");
        // The branch is picked while the good server is up. The error server then takes the same
        // port, so only the login call meets status 500.
        pickFirstBranch(login);
        server.stop(0);
        server = TestSupport.startErrorServer();
        String error = login.getString(R.string.network_error);
        login.findViewById(R.id.layLogin).performClick();
        TestSupport.idleUntil(() -> error.equals(statusMessage()), 5000);
        // A 500 reply is shown as a network error rather than as a refusal, and nothing is saved.
        assertNull(App.myPrefs.getString("USER", null));

        // Dismissing first matters because statusMessage reads only the latest dialog. A new login
        // screen's branch-list request then also gets 500.
        ShadowDialog.getLatestDialog().dismiss();
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.idleUntil(() -> error.equals(statusMessage()), 5000);

        ShadowDialog.getLatestDialog().dismiss();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The code check after a splash scan treats the 500 the same way, and the device stays on
        // first use.
        shadowOf(splash).receiveResult(splashScan(splash).intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "KIOSK-0001"));
        TestSupport.idleUntil(() -> error.equals(statusMessage()), 5000);
        assertTrue(App.getInstance().getPreferencesHelper().isFirstUse());
    }
}
