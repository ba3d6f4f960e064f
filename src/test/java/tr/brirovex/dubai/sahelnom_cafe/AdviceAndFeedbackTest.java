/*
 * Checks the advice screen and the feedback form against a local HTTP server that starts before
 * each test and stops after it. Each test logs in, sets the static MainActivity.language ("0", "1"
 * and "2" give the Turkish, English and Arabic texts asserted below) and builds the main screen.
 * It then waits for the first load, clicks a control and builds the activity that the click
 * started, using that intent. Helpers read view texts, image controller descriptions and the
 * message of the showing status dialog. The feedback tests also read what the server recorded in
 * MenuServer.FEEDBACK, comparing its size before and after a send.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import menuserver.MenuServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import siclo.com.ezphotopicker.api.EZPhotoPickActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.AdviceActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.FeedBackNew;
import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.dialog.MyStatusDialog;
import tr.brirovex.dubai.sahelnom_cafe.dialog.ProgressDialog;

/** Jobs 15 and 16: the advice (hits) screen and the feedback form, opened from a loaded main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdviceAndFeedbackTest {

    /**
     * Some tests stop and replace this server. tearDown stops whichever server is current.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // language is static and would otherwise carry over into the next test, so it is put back
        // to "2".
        MainActivity.language = "2";
    }

    /** The screen that a control of a logged-in user's main screen opens after the first load. */
    private static <T extends Activity> T open(String language, int control, Class<T> screen) throws Exception {
        TestSupport.logIn();
        // The language is set before the screen is built, because setup runs the screen's
        // creation.
        MainActivity.language = language;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A logo with a controller marks the end of the main screen's first load. The wait gives
        // up after 20 s.
        TestSupport.idleUntil(() -> ((SimpleDraweeView) main.findViewById(R.id.imgLogo)).getController() != null, 20000);
        main.findViewById(control).performClick();
        // The click only records the intent. The target class is asserted first, and the screen is
        // then built from that same intent so its extras reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    private static String image(View root, int id) {
        // The controller's description includes the image address. The tests search it for file
        // names such as "brown.png".
        return ((SimpleDraweeView) root.findViewById(id)).getController().toString();
    }

    /** The pager's page that shows that name. */
    private static View page(View root, String name) {
        // Pages are matched by the product name they show, not by child position. An
        // AssertionError is thrown when no page shows the name.
        ViewGroup pager = root.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tvProductName).equals(name)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + name);
    }

    private static String statusMessage() {
        // The last showing status dialog wins. null means no status dialog is showing.
        String message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyStatusDialog && dialog.isShowing()) {
                message = text(dialog.getWindow().getDecorView(), R.id.tvStatusMessage);
            }
        }
        return message;
    }

    @Test
    public void hitsShowTheirSuggestionsAfterTheAnimationAndASuggestionOpensThePager() throws Exception {
        Activity advice = open("1", R.id.layHits, AdviceActivity.class);
        // 1300 ms of idling lets the screen's opening work finish before the lists are read.
        idleFor(1300);
        RecyclerView titles = advice.findViewById(R.id.rvDataTitle);
        RecyclerView suggestions = advice.findViewById(R.id.rvData);
        View overlay = advice.findViewById(R.id.layBlur);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(3, titles.getAdapter().getItemCount());
        assertEquals("Coffee Break", text(titles.getChildAt(1), R.id.tvName));
        assertTrue(image(titles.getChildAt(1), R.id.image).contains("brown.png"));

        // A title tap while the overlay shows only hides the overlay and starts the animation. The
        // title list stays gone until the animation ends.
        titles.getChildAt(1).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, advice.findViewById(R.id.layAnim).getVisibility());
        assertEquals(View.GONE, titles.getVisibility());
        // After 3 s the animation image ends scaled 10 times and fully transparent. No suggestions
        // are listed yet, so the first tap chose nothing.
        idleFor(3000);
        assertEquals(View.VISIBLE, titles.getVisibility());
        assertEquals(10f, advice.findViewById(R.id.imgAnim).getScaleX(), 0.01);
        assertEquals(0f, advice.findViewById(R.id.imgAnim).getAlpha(), 0.01);
        assertEquals(0, suggestions.getAdapter().getItemCount());

        // Only this second tap chooses the title, filling the suggestions with two rows.
        titles.getChildAt(1).performClick();
        idleFor(100);
        assertEquals(2, suggestions.getChildCount());
        View second = suggestions.getChildAt(1);
        assertEquals("Iced Latte", text(second, R.id.tvName));
        assertEquals("18 AED", text(second, R.id.tvPrice));
        assertEquals("2", text(second, R.id.tvCount));
        assertTrue(image(second, R.id.image).contains("blue.png"));

        // The pager opens at the tapped suggestion, so the second row gives "2 / 2".
        second.performClick();
        idleFor(100);
        Dialog pager = ShadowDialog.getLatestDialog();
        View root = pager.getWindow().getDecorView();
        assertEquals("2 / 2", text(root, R.id.pageSize));
        // The arrows stop at the ends. Right at page 2 stays at 2, and two lefts from 2 give 1,
        // not 0.
        root.findViewById(R.id.layRight).performClick();
        assertEquals("2 / 2", text(root, R.id.pageSize));
        root.findViewById(R.id.layLeft).performClick();
        root.findViewById(R.id.layLeft).performClick();
        assertEquals("1 / 2", text(root, R.id.pageSize));
        View page = page(root, "Espresso");
        assertEquals("15 AED", text(page, R.id.tvProductPrice));
        assertEquals("Double shot", text(page, R.id.web));
        root.findViewById(R.id.btnFinish).performClick();
        assertFalse(pager.isShowing());

        advice.onBackPressed();
        assertTrue(advice.isFinishing());
    }

    @Test
    public void inArabicATapOnTheOverlayPlaysTheAnimationAndTheListsFollowTheLanguage() throws Exception {
        Activity advice = open("2", R.id.layHits, AdviceActivity.class);
        idleFor(1300);
        RecyclerView titles = advice.findViewById(R.id.rvDataTitle);
        assertEquals("اختيار الشيف", text(titles.getChildAt(0), R.id.tvName));
        // A tap on the overlay itself also hides it and plays the animation.
        advice.findViewById(R.id.layBlur).performClick();
        assertEquals(View.VISIBLE, advice.findViewById(R.id.layAnim).getVisibility());
        idleFor(3000);
        titles.getChildAt(0).performClick();
        idleFor(100);
        RecyclerView suggestions = advice.findViewById(R.id.rvData);
        assertEquals("عجة", text(suggestions.getChildAt(0), R.id.tvName));
        assertEquals("32 AED", text(suggestions.getChildAt(0), R.id.tvPrice));
        suggestions.getChildAt(0).performClick();
        idleFor(100);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1 / 2", text(root, R.id.pageSize));
        // The description follows the language: the Arabic name's page shows the Arabic text.
        assertEquals("ثلاث بيضات مع الأعشاب", text(page(root, "عجة"), R.id.web));
    }

    @Test
    public void inTurkishTheSuggestionPagerShowsTheTurkishNameAndDescription() throws Exception {
        Activity advice = open("0", R.id.layHits, AdviceActivity.class);
        idleFor(1300);
        advice.findViewById(R.id.layBlur).performClick();
        idleFor(3000);
        ((RecyclerView) advice.findViewById(R.id.rvDataTitle)).getChildAt(0).performClick();
        idleFor(100);
        ((RecyclerView) advice.findViewById(R.id.rvData)).getChildAt(0).performClick();
        idleFor(100);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With language "0", both the page name and its description are Turkish.
        assertEquals("Üç yumurta, otlar", text(page(root, "Omlet"), R.id.web));
    }

    /** The rating row of a topic, once the form has its three. */
    private static ViewGroup row(final Activity form, int i) throws Exception {
        // Waits up to 10 s for the three topic rows from the server. Later calls pass at once.
        final ViewGroup rows = form.findViewById(R.id.lay_form);
        TestSupport.idleUntil(() -> rows.getChildCount() == 3, 10000);
        return (ViewGroup) rows.getChildAt(i);
    }

    private static int face(ViewGroup row) {
        // Gives the resource id the face drawable was created from, for comparison with
        // R.drawable.rat0 to rat4.
        return shadowOf(((ImageView) row.findViewById(R.id.img_smile)).getDrawable()).getCreatedFromResId();
    }

    private static void fill(Activity form, String name, String mail, String phone) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_mail)).setText(mail);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
    }

    private static void send(Activity form) throws Exception {
        // Clearing the dialog record makes the wait below see only a status dialog shown by this
        // send.
        ShadowDialog.reset();
        form.findViewById(R.id.tv_right).performClick();
        TestSupport.idleUntil(() -> statusMessage() != null, 10000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRatedFormWithAPhotoIsSentAndThanked() throws Exception {
        Activity form = open("1", R.id.layFeedback, FeedBackNew.class);
        assertEquals("Food", text(row(form, 0), R.id.tv1));
        assertEquals("Cleanliness", text(row(form, 2), R.id.tv1));
        assertEquals("Not rated", text(row(form, 0), R.id.tv2));
        RatingBar bar = row(form, 0).findViewById(R.id.rating_bar);
        assertEquals(5, bar.getNumStars());
        // Four stars shows "Good" and face rat4.
        bar.setRating(4);
        assertEquals("Good", text(row(form, 0), R.id.tv2));
        assertEquals(R.drawable.rat4, face(row(form, 0)));
        ((RatingBar) row(form, 1).findViewById(R.id.rating_bar)).setRating(5);
        ((RatingBar) row(form, 2).findViewById(R.id.rating_bar)).setRating(3);
        fill(form, "Layla", "layla@example.com", "0501234567");

        // The image tap starts the photo picker for a result. The picker is built from that
        // intent, and the camera intent it starts is taken next.
        form.findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(EZPhotoPickActivity.class, pick.intent).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the camera intent's output points: the last segment of its
        // URI, under App.file_prefix in external storage.
        File photo = new File(Environment.getExternalStorageDirectory(), App.file_prefix + "/" + output.getLastPathSegment());
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera result goes to the picker first, and the picker's own result code and intent
        // are then passed back to the form.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(image(form.getWindow().getDecorView(), R.id.img).contains(photo.getName()));

        // The size before sending locates exactly the entry that this send adds.
        int kept = MenuServer.FEEDBACK.size();
        send(form);
        assertEquals("Thank you for your feedback.", statusMessage());
        assertEquals(kept + 1, MenuServer.FEEDBACK.size());
        Map<String, String> sent = MenuServer.FEEDBACK.get(kept);
        // Ratings are sent in row order, joined by commas: 4, 5 and 3 for the three rows. param10
        // is SETIMG when a photo goes along, and the server records the photo's byte length under
        // "file".
        assertEquals("4,5,3", sent.get("param2"));
        assertEquals("Layla", sent.get("param4"));
        assertEquals("SETIMG", sent.get("param10"));
        assertEquals(String.valueOf(photo.length()), sent.get("file"));

        form.findViewById(R.id.top_left).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPhotoDroppedByACancelledRetakeIsNotSent() throws Exception {
        Activity form = open("1", R.id.layFeedback, FeedBackNew.class);
        for (int i = 0; i < 3; i++) {
            ((RatingBar) row(form, i).findViewById(R.id.rating_bar)).setRating(5);
        }
        fill(form, "Layla", "layla@example.com", "0501234567");
        File photo = new File(Environment.getExternalStorageDirectory(), App.file_prefix + "/retake.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        form.findViewById(R.id.img).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PICKED_PHOTO_NAME", photo.getName()));
        assertTrue(image(form.getWindow().getDecorView(), R.id.img).contains(photo.getName()));
        form.findViewById(R.id.img).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(image(form.getWindow().getDecorView(), R.id.img).contains(photo.getName()));

        int kept = MenuServer.FEEDBACK.size();
        send(form);
        assertEquals("Thank you for your feedback.", statusMessage());
        // With the photo cleared, param10 is NOIMG and no file part is recorded.
        assertEquals("NOIMG", MenuServer.FEEDBACK.get(kept).get("param10"));
        assertEquals(null, MenuServer.FEEDBACK.get(kept).get("file"));
    }

    @Test
    public void aFormWithoutTopicsShowsNoRatingRows() throws Exception {
        server.stop(0);
        // The server is restarted with data built by TestSupport.dataWith from these values. The
        // form then shows no rating rows and no status dialog.
        server = TestSupport.startServer(TestSupport.dataWith("topic|Food|الطعام", "", "topic|Service|الخدمة", "", "topic|Cleanliness|النظافة", ""));
        TestSupport.logIn();
        Activity form = Robolectric.buildActivity(FeedBackNew.class).setup().get();
        // The progress dialog leaving marks the end of the topic load.
        TestSupport.idleUntil(() -> !ProgressDialog.instance().isAdded(), 10000);
        assertEquals(0, ((ViewGroup) form.findViewById(R.id.lay_form)).getChildCount());
        assertEquals(null, statusMessage());
    }

    @Test
    public void aFormWhoseTopicsFailedToLoadIsStillSentToTheServer() throws Exception {
        TestSupport.logIn();
        MainActivity.language = "1";
        // The server is stopped before the form is built, so the topic load fails and shows a
        // status message. The server is restarted before sending.
        server.stop(0);
        Activity form = Robolectric.buildActivity(FeedBackNew.class).setup().get();
        TestSupport.idleUntil(() -> statusMessage() != null, 10000);
        fill(form, "Omar", "a@b.c", "1");
        server = TestSupport.startServer();
        send(form);
        // A form with no rows still posts. The message shown is the same refusal as in the last
        // test.
        assertEquals("Please rate every topic and give your name, e-mail and phone.", statusMessage());
    }

    @Test
    public void theFormChecksRatingsAndFieldsAndReportsRefusalAndNetworkError() throws Exception {
        Activity form = open("1", R.id.layFeedback, FeedBackNew.class);
        RatingBar bar = row(form, 0).findViewById(R.id.rating_bar);
        bar.setRating(2);
        assertEquals("Bad", text(row(form, 0), R.id.tv2));
        // A fractional rating below one star reads as "Not rated", with face rat0.
        bar.setRating(0.4f);
        assertEquals("Not rated", text(row(form, 0), R.id.tv2));
        assertEquals(R.drawable.rat0, face(row(form, 0)));

        // Each case leaves one field empty, and a lone space counts as empty for e-mail. The
        // status names the field through s_please_enter_x, and no progress dialog is added, so
        // nothing is sent.
        String[][] cases = {{"", "a@b.c", "1", form.getString(R.string.s_your_name_surname2)},
                {"Omar", " ", "1", form.getString(R.string.s_your_email2)},
                {"Omar", "a@b.c", "", form.getString(R.string.s_your_number2)}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            form.findViewById(R.id.tv_right).performClick();
            assertEquals(form.getString(R.string.s_please_enter_x, c[3]), statusMessage());
            assertFalse(ProgressDialog.instance().isAdded());
        }
        int kept = MenuServer.FEEDBACK.size();
        fill(form, "Omar", "a@b.c", "1");
        // The fields are now complete but only the first row has a rating, and that below one
        // star. The send reaches the server, which refuses it and records nothing.
        send(form);
        assertEquals("Please rate every topic and give your name, e-mail and phone.", statusMessage());
        assertEquals(kept, MenuServer.FEEDBACK.size());

        // With the server down, the same send shows network_error.
        server.stop(0);
        send(form);
        assertEquals(form.getString(R.string.network_error), statusMessage());
    }
}
