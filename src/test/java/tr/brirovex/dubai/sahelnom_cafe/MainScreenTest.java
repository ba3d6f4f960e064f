/*
 * Robolectric tests of MainActivity for a logged-in user, served by a local HttpServer that reads
 * menu.txt and image files from a temporary data directory built by TestSupport. A test logs in,
 * starts the activity and waits until the side panel's social list has a fourth row, which is
 * taken as the sign that loading has finished. It then checks the downloaded files, the SQLite row
 * counts and the views. serve() rewrites menu.txt mid-test so that the next load sees changed
 * lines. counts() reports the nine tables in a fixed order to compare with ROWS or NONE. setUp
 * must run before start(), and tearDown stops whichever server the field holds last.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

import tr.brirovex.dubai.sahelnom_cafe.activity.FakeActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.SplashScreenActivity;
import tr.brirovex.dubai.sahelnom_cafe.helper.SQLiteHandler;

/** Jobs 5 to 12: the main screen of a logged-in user against the stand-in menu server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * AR is the three tab titles joined by "|" as titles() builds them in language "2"; ROWS gives
     * category 4, category_sub 6, product 9, suggest 5, hit 3, appMenu 3, media 4, video 1,
     * logoImage 1; NONE is every table empty.
     */
    private static final String AR = "القائمة|اختياراتنا|رأيك", ROWS = "4 6 9 5 3 3 4 1 1", NONE = "0 0 0 0 0 0 0 0 0";
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Directory the server reads; serve() overwrites its menu.txt while downloaded images stay in
     * place.
     */
    private Path data;
    private HttpServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        data = TestSupport.dataWith();
        server = TestSupport.startServer(data);
        // The Arabic titles in AR only match when the screen starts in language "2".
        MainActivity.language = "2";
    }

    @After
    public void tearDown() {
        // Tests that swap servers reassign the field, so this stops the latest one and frees its
        // port.
        server.stop(0);
    }

    /** From now on the server answers with lines of its data replaced, each line then its replacement. */
    private void serve(String... lineThenReplacement) throws Exception {
        // Builds a fresh data set with the replacements and copies only its menu.txt over, e.g.
        // serve("logo|logo.png", "logo|") leaves the logo line with no file name.
        Files.copy(TestSupport.dataWith(lineThenReplacement).resolve("menu.txt"), data.resolve("menu.txt"), StandardCopyOption.REPLACE_EXISTING);
    }

    /** A user logged in as LoginActivity leaves it opens the main screen. */
    private MainActivity start() {
        TestSupport.logIn();
        // The controller is kept so the kiosk test can pause and resume this same activity.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        return controller.get();
    }

    private MainActivity loaded() throws Exception {
        return shown(start());
    }

    private static MainActivity shown(final MainActivity a) throws Exception {
        // Polls up to 20000 ms; row 3 exists only once the social list holds at least four
        // entries.
        TestSupport.idleUntil(() -> social(a, 3) != null, 20000);
        return a;
    }

    private static String text(Object o, int id) {
        // Accepts an Activity, a Dialog or a View and searches the matching decor view or the view
        // itself.
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView()
                : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String titles(Activity a) {
        return text(a, R.id.tv1) + "|" + text(a, R.id.tv2) + "|" + text(a, R.id.tv3);
    }

    /** Row i of the social list, laid out as the open side panel shows it. */
    private static View social(MainActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rvSocial);
        // The adapter is unset until menu data arrives; returning null keeps idleUntil polling.
        if (rv.getAdapter() == null)
            return null;
        // A manual 600 by 900 measure and layout binds the rows even while the panel is hidden;
        // getChildAt returns null if fewer than i+1 rows exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 900);
        return rv.getChildAt(i);
    }

    private String query(String sql) {
        // Opens the app's database afresh on each call and returns the first column of the first
        // row as a string.
        Cursor c = new SQLiteHandler(app).getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        return c.getString(0);
    }

    /** Rows in each table the main screen writes. */
    private String counts() {
        // Concatenates each count followed by a space, e.g. "4 6 9 5 3 3 4 1 1 ", and the trim
        // drops the last space.
        String sql = "SELECT ''";
        for (String t : new String[]{"category", "category_sub", "product", "suggest", "hit", "appMenu", "media", "video", "logoImage"})
            sql += "||(SELECT count(*) FROM " + t + ")||' '";
        return query(sql).trim();
    }

    private static Dialog dialog() {
        // Idles first so dialogs posted to the looper exist; the latest dialog may already be
        // dismissed, so callers also check isShowing.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String uri(MainActivity a, int id) {
        return String.valueOf(((SimpleDraweeView) a.findViewById(id)).getController());
    }

    @Test
    public void firstLoadDownloadsTheMenuAndEveryFileIntoSqliteAndShowsTheScreen() throws Exception {
        MainActivity a = loaded();
        File dir = new File(Environment.getExternalStorageDirectory(), App.file_prefix);
        // The TreeSet sorts the names so the check does not depend on the order the directory
        // lists them.
        assertEquals("[back.png, blue.png, brown.png, green.png, logo.png, orange.png, pink.png, yellow.png]", new TreeSet<>(Arrays.asList(dir.list())).toString());
        assertEquals(ROWS, counts());
        // Hit row 1 stores three language names and the local path under the download directory.
        assertEquals("Şefin Seçimi|Chef's Choice|اختيار الشيف|" + dir + "/yellow.png",
                query("SELECT hitTrName||'|'||hitEnName||'|'||hitArName||'|'||hitImagePathSaved FROM hit WHERE hitId=1"));
        assertEquals("Cafe Menu", text(a, R.id.tvTitle));
        assertEquals("Sahel Downtown", text(a, R.id.tvTitle1));
        assertEquals(AR, titles(a));
        assertEquals("Instagram", text(social(a, 0), R.id.tvName));
        // Row 3's icon must come from the icon_social7 drawable resource.
        assertEquals(R.drawable.icon_social7, shadowOf(((ImageView) social(a, 3).findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(uri(a, R.id.imgLogo).contains(dir + "/logo.png"));
        assertTrue(uri(a, R.id.backImage).contains(dir + "/back.png"));
        // With the default background line the image is shown and the video hidden; after the data
        // changes in the three-finger test the reverse holds.
        assertEquals(View.VISIBLE, a.findViewById(R.id.backImage).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void aMenuWithoutBackgroundOrLogoIsShownWithoutThem() throws Exception {
        // Each pair is a line and its replacement: the background line is removed and the logo
        // line loses its file, so logoImage ends with 0 rows.
        serve("background|back.png|2", "", "logo|logo.png", "logo|");
        MainActivity a = loaded();
        assertEquals("4 6 9 5 3 3 4 0 1", counts());
        assertEquals(AR, titles(a));
    }

    @Test
    public void aFailedFirstDownloadEndsItsProgressAndIsAskedForAgainOnTheNextStart() throws Exception {
        String error = app.getString(R.string.network_error);
        // Round 0 has no server at all; round 1 has a server that answers with errors. Both must
        // show network_error, remove the "progress" fragment and keep the first-use flag so the
        // next start downloads again.
        for (int round = 0; round < 2; round++) {
            server.stop(0);
            if (round == 1)
                server = TestSupport.startErrorServer();
            MainActivity a = start();
            TestSupport.idleUntil(() -> dialog() != null && dialog().isShowing() && error.equals(text(dialog(), R.id.tvStatusMessage)), 10000);
            dialog().dismiss();
            assertNull(a.getSupportFragmentManager().findFragmentByTag("progress"));
            assertTrue(app.getPreferencesHelper().isFirstUseSetting());
        }
        server.stop(0);
        // A normal server on the same data makes the next start complete a full first download.
        server = TestSupport.startServer(data);
        assertEquals(AR, titles(loaded()));
        assertEquals(ROWS, counts());
    }

    @Test
    public void cachedStartShowsTheStoredMenuTheServerStatusAndNoticesAndWorksOffline() throws Exception {
        loaded();
        // The second load is a cached start; a non-empty status line is shown in the status
        // dialog.
        serve("status|", "status|Kitchen closes at 22:00");
        assertEquals(AR, titles(loaded()));
        assertEquals("Kitchen closes at 22:00", text(dialog(), R.id.tvStatusMessage));

        // UPDATE opens the notice's link and finishes, TERMINATE finishes without opening
        // anything, and LATER just closes the dialog.
        for (String action : new String[]{"UPDATE", "TERMINATE", "LATER"}) {
            serve("notice|", "notice|New version[-]Please update[-]https://example.com/app[-]" + action);
            // The earlier dialog is captured so the wait only ends on a new notice dialog.
            Dialog previous = dialog();
            MainActivity a = start();
            TestSupport.idleUntil(() -> dialog() != previous && dialog().findViewById(R.id.bInfo) != null, 10000);
            Dialog d = dialog();
            assertEquals("New version", text(d, R.id.tvInfoTitle));
            d.findViewById(R.id.bInfo).performClick();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(action.equals("UPDATE") ? "https://example.com/app" : null, view == null ? null : view.getDataString());
            assertEquals(!action.equals("LATER"), a.isFinishing());
            assertEquals(action.equals("LATER"), !d.isShowing());
        }

        // With no server the stored menu still shows and the tables keep their rows; an error
        // server gives the same result.
        server.stop(0);
        assertEquals(AR, titles(loaded()));
        assertEquals(ROWS, counts());
        server = TestSupport.startErrorServer();
        assertEquals(AR, titles(loaded()));
    }

    @Test
    public void languageButtonsRestartTheScreenInEnglishAndArabic() throws Exception {
        MainActivity a = loaded();
        a.findViewById(R.id.layEn).performClick();
        Intent restart = shadowOf(a).getNextStartedActivity();
        // The restart clears the task so the screen is rebuilt from scratch in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Robolectric does not start the intent itself, so the test builds the new activity from
        // it.
        MainActivity en = shown(Robolectric.buildActivity(MainActivity.class, restart).setup().get());
        assertEquals("Menu|Our Picks|Feedback", titles(en));
        assertEquals("Cafe Menu", text(en, R.id.tvTitle));

        en.findViewById(R.id.layAr).performClick();
        MainActivity ar = shown(Robolectric.buildActivity(MainActivity.class, shadowOf(en).getNextStartedActivity()).setup().get());
        assertEquals(AR, titles(ar));
        assertEquals("قائمة المقهى", text(ar, R.id.tvTitle));
    }

    @Test
    public void sidePanelOpensSocialLinksInTheWebViewAndNeedsAConnection() throws Exception {
        MainActivity a = loaded();
        View panel = a.findViewById(R.id.layShow2);
        // layShow1 opens the panel and layShow3 closes it.
        a.findViewById(R.id.layShow1).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        social(a, 1).performClick();
        Dialog web = dialog();
        assertEquals("https://example.com/facebook", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        web.findViewById(R.id.lay_close).performClick();
        assertFalse(web.isShowing());

        // A null active network makes the next social row show the no-connection message instead
        // of the web dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        social(a, 2).performClick();
        assertEquals(app.getString(R.string.s_you_have_an_active_internet_connection_to_use_this_function), text(dialog(), R.id.tvStatusMessage));
        a.findViewById(R.id.layShow3).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Long press on the panel, its exit control, and the confirm dialog's button. */
    private static void logout(MainActivity a, int button) {
        // The long press reveals the exit control; its click posts the "ExitDialog" fragment, so
        // the looper is idled before looking it up.
        a.findViewById(R.id.layShow2).performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layExit).getVisibility());
        a.findViewById(R.id.layExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ExitDialog")).getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoggedOut(MainActivity a) throws Exception {
        // Logout finishes the activity after asynchronous work, so the check waits up to 10000 ms.
        TestSupport.idleUntil(a::isFinishing, 10000);
        assertNull(App.main_user);
        assertNull(App.myPrefs.getString("USER", null));
        assertEquals(NONE, counts());
        Intent splash = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // Checked as a bit because the intent may carry other flags besides
        // FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logoutIsConfirmedThenClearsEverythingWithOrWithoutTheServer() throws Exception {
        MainActivity a = loaded();
        // The negative button must leave the user, the rows and the activity untouched.
        logout(a, R.id.bNegative);
        assertNotNull(App.main_user);
        assertEquals(ROWS, counts());
        assertFalse(a.isFinishing());
        logout(a, R.id.bPositive);
        assertLoggedOut(a);

        a = loaded();
        // With the server stopped before confirming, logout must still clear all local state.
        server.stop(0);
        logout(a, R.id.bPositive);
        assertLoggedOut(a);
    }

    /**
     * Records the task id passed to moveTaskToFront instead of moving anything; -1 means no call,
     * and the test resets it between checks.
     */
    @Implements(ActivityManager.class)
    public static class TaskShadow extends ShadowActivityManager {
        static int moved = -1;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            moved = taskId;
        }
    }

    /**
     * Detects the kiosk overlay by scanning the views added to the window manager for a
     * CustomViewGroup.
     */
    private boolean overlay() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews())
            if (v instanceof MainActivity.CustomViewGroup)
                return true;
        return false;
    }

    @Test
    @Config(shadows = TaskShadow.class)
    public void kioskKeepsTheScreenInFrontUntilFiveQuickLogoTaps() throws Exception {
        MainActivity a = loaded();
        assertTrue(overlay());
        // Leaving and returning to the screen must bring its own task to the front.
        controller.pause().resume();
        assertEquals(a.getTaskId(), TaskShadow.moved);
        // Back is ignored while the kiosk is active.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        TaskShadow.moved = -1;
        // Starting another screen from the menu button is allowed, so the following pause must not
        // pull the task forward.
        a.findViewById(R.id.layMenu).performClick();
        shadowOf(a).getNextStartedActivity();
        controller.pause().resume();
        assertEquals(-1, TaskShadow.moved);

        View logo = a.findViewById(R.id.imgLogo);
        // Four taps and then a 1600 ms pause break the streak, so one more tap opens nothing; that
        // tap plus four more make five quick taps, which open the home screen, remove the overlay
        // and leave FakeActivity in its default state.
        for (int i = 0; i < 4; i++)
            logo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        logo.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        for (int i = 0; i < 4; i++)
            logo.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(overlay());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, FakeActivity.class)));
    }

    /**
     * Builds an event with the given number of pointers, ids 0 up, at y 250 and x 60, 140, 220 for
     * three fingers.
     */
    private static MotionEvent touch(int action, int fingers) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = 60 + 80 * i;
            c[i].y = 250;
        }
        // Arguments after the coords are meta state, button state, x and y precision 1, device id,
        // edge flags, source and flags, all zero.
        return MotionEvent.obtain(0, 0, action, fingers, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void threeFingersReloadEverythingAndThirtyIdleSecondsHideTheVideoUntilATouch() throws Exception {
        MainActivity a = loaded();
        View root = a.findViewById(R.id.ActivityrView), video = a.findViewById(R.id.videoView), back = a.findViewById(R.id.backImage);
        // The background line is changed and the logo now points at banner.png, so the reload
        // shows the video and a new logo.
        serve("background|back.png|2", "background|back.png|1", "logo|logo.png", "logo|banner.png");
        // ACTION_POINTER_DOWN with index 2 in the pointer-index bits, that is 5 | 0x200, reports a
        // third finger going down among three pointers.
        root.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3));
        // The tables are emptied at once, before the reload refills them.
        assertEquals(NONE, counts());
        TestSupport.idleUntil(() -> back.getVisibility() == View.GONE, 20000);
        assertEquals(ROWS, counts());
        assertEquals(View.VISIBLE, video.getVisibility());
        File banner = new File(new File(Environment.getExternalStorageDirectory(), App.file_prefix), "banner.png");
        assertTrue(banner.exists());
        assertTrue(query("SELECT logoUrl||'|'||logoSaved FROM logoImage").endsWith("/banner.png|" + banner));
        assertTrue(uri(a, R.id.imgLogo).contains(banner.toString()));

        // The idle countdown is a java.util.Timer, so it runs on the real clock.
        long begin = System.currentTimeMillis();
        TestSupport.idleUntil(() -> video.getVisibility() == View.GONE, 40000);
        // More than 27000 ms elapsed, so the video was hidden by the idle countdown rather than
        // straight away.
        assertTrue(System.currentTimeMillis() - begin > 27000);
        root.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    private void push(String body, boolean complete) {
        // A complete message adds sound and click_action; without them the service drops it, and a
        // null body sends no extra at all.
        String message = "{\"title\":\"Menu\",\"body\":\"" + body + "\"" + (complete ? ",\"sound\":\"default\",\"click_action\":\"MAIN\"}" : "}");
        Intent intent = new Intent(app, MyFirebaseMessagingService.class);
        if (body != null)
            intent.putExtra("message", message);
        // startCommand hands the intent to the service, which reacts while the activity is open.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushesRefreshTheVisibleScreenOrResetTheAppAndIncompleteOnesAreDropped() throws Exception {
        MainActivity a = loaded();
        // Renames the first social row so the refresh can be seen in the open panel.
        serve("social|1|Instagram|icon_social1|https://example.com/instagram", "social|1|Snapchat|icon_social1|https://example.com/snap");
        push("UPDATE_MENU", true);
        TestSupport.idleUntil(() -> "Snapchat".equals(text(social(a, 0), R.id.tvName)), 20000);

        // Both incomplete pushes must leave the user and stored preferences in place.
        push("RESET", false);
        push(null, false);
        assertNotNull(App.main_user);
        assertNotNull(App.myPrefs.getString("USER", null));

        // A complete RESET clears the user and preferences, sets first use and deletes the "menu"
        // database at once; finishing and starting the splash screen follow after a short delay.
        push("RESET", true);
        assertNull(App.main_user);
        assertNull(App.myPrefs.getString("USER", null));
        assertTrue(app.getPreferencesHelper().isFirstUse());
        assertFalse(a.getDatabasePath("menu").exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(a.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
