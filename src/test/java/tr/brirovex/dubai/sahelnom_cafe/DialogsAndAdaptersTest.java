/*
 * Robolectric tests that drive the app's dialogs and RecyclerView adapters inside a running
 * SliderProductAll activity. Each test builds a component, shows it, and reads its views back by
 * id through the text and image helpers. Clicks go through performClick and then drain the main
 * looper, so posted dismissals and callbacks have run before the assertions. Every callback
 * appends to the shared calls list, so comparing that list checks both which buttons fired and in
 * what order. setUp puts MainActivity.language to "1" for each test, and the category test
 * switches it to "2" to check rebinding.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.SliderProductAll;
import tr.brirovex.dubai.sahelnom_cafe.adapter.CategoryAdapter;
import tr.brirovex.dubai.sahelnom_cafe.adapter.ProductAdapter;
import tr.brirovex.dubai.sahelnom_cafe.adapter.SubCategoryAdapter;
import tr.brirovex.dubai.sahelnom_cafe.dialog.ExitDialog;
import tr.brirovex.dubai.sahelnom_cafe.dialog.LogoutDialog;
import tr.brirovex.dubai.sahelnom_cafe.dialog.MyInfoDialog;
import tr.brirovex.dubai.sahelnom_cafe.dialog.MyStatusDialog;
import tr.brirovex.dubai.sahelnom_cafe.dialog.MyZoomDetail;
import tr.brirovex.dubai.sahelnom_cafe.dialog.MyZoomImageDialog;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndAdaptersTest {

    /**
     * Absolute path of an image file under the working directory; image assertions only check that
     * a view's controller description contains this path.
     */
    private static final String IMAGE = new File("stubs/menuserver/files/blue.png").getAbsolutePath();
    private SliderProductAll activity;
    /**
     * JUnit makes a new instance per test, so this list starts empty in every test and collects
     * every callback in the order they fire.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Shared by both exit dialogs in one test, so the recorded words show which button of which
     * dialog was pressed.
     */
    private final ExitDialog.Callback exitCallback = new ExitDialog.Callback() {
        @Override
        public void onPositiveClick() {
            calls.add("positive");
        }

        @Override
        public void onNegativeClick() {
            calls.add("negative");
        }
    };

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the layout exists and the fragment manager can
        // show dialog fragments.
        activity = Robolectric.buildActivity(SliderProductAll.class).setup().get();
        // With "1" the category adapter binds the English name, as the first assertions in the
        // category test expect.
        MainActivity.language = "1";
    }

    @After
    public void tearDown() {
        // The static survives into later tests in the same JVM, so it is put back to "2", the
        // value MainScreenTest also sets.
        MainActivity.language = "2";
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, fragment transactions and
        // dismissals posted by show() or a click would not have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String image(View root, int id) {
        // String.valueOf gives "null" when no controller is set, so a missing image fails the
        // contains check instead of throwing.
        return String.valueOf(((SimpleDraweeView) root.findViewById(id)).getController());
    }

    private void show(DialogFragment dialog) {
        // show() only commits a fragment transaction; the idle afterwards executes it so getView()
        // is not null.
        dialog.show(activity.getSupportFragmentManager(), "d");
        idle();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @Test
    public void sliderProductAllOpensWithItsLayout() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        // The first child of the layout root must be a TextView holding the app name.
        assertEquals(activity.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void exitDialogShowsItsTextsAndCallsBackTheButtonThenCloses() {
        ExitDialog exit = new ExitDialog().newInstance(true);
        // The setters run before show so the texts are bound when the view is created.
        exit.setTitle("T");
        exit.setDetail("D");
        exit.setNegative("N");
        exit.setPositive("P");
        exit.setCallback(exitCallback);
        show(exit);
        View view = exit.getView();
        assertEquals(Arrays.asList("T", "D", "N", "P"), Arrays.asList(text(view, R.id.tvTitle),
                text(view, R.id.tvDetail), text(view, R.id.bNegative), text(view, R.id.bPositive)));
        click(view, R.id.bPositive);
        assertEquals(Arrays.asList("positive"), calls);
        // isAdded false proves the positive button both calls back and dismisses the dialog.
        assertFalse(exit.isAdded());

        ExitDialog plain = new ExitDialog().newInstance(true);
        plain.setCallback(exitCallback);
        show(plain);
        view = plain.getView();
        // With no title set, the dialog falls back to the exit_dialog_title string.
        assertEquals(activity.getString(R.string.exit_dialog_title), text(view, R.id.tvTitle));
        click(view, R.id.bNegative);
        // The negative record is appended after the first dialog's positive one, so the list holds
        // both dialogs' results in order.
        assertEquals(Arrays.asList("positive", "negative"), calls);
        assertFalse(plain.isAdded());
    }

    @Test
    public void logoutDialogClosesOnNegativeAndCallsBackOnPositive() {
        LogoutDialog logout = new LogoutDialog();
        logout.setCallback(new LogoutDialog.Callback() {
            @Override
            public void onLogoutClicked() {
                calls.add("logout");
            }
        });
        show(logout);
        click(logout.getView(), R.id.bPositive);
        assertEquals(Arrays.asList("logout"), calls);
        // The logout positive button calls back but leaves the dialog open.
        assertTrue(logout.getDialog().isShowing());
        click(logout.getView(), R.id.bNegative);
        assertFalse(logout.isAdded());
        // The negative button closes the dialog without a callback, so the count stays at one.
        assertEquals(1, calls.size());
    }

    @Test
    public void zoomDialogsShowTheirContentAndClose() {
        // Arguments are name, HTML description, price text and image path, in that order.
        MyZoomDetail detail = new MyZoomDetail(activity, "Latte", "<b>Milk</b>", "12 AED", IMAGE);
        detail.show();
        idle();
        // layBack serves as the root for lookups and also as the tap target that closes the
        // dialog.
        View root = detail.findViewById(R.id.layBack);
        assertTrue(image(root, R.id.imageView).contains(IMAGE));
        assertEquals("Latte", text(root, R.id.tvProductName));
        assertEquals("12 AED", text(root, R.id.tvProductPrice));
        // The shadow records the data handed to loadDataWithBaseURL, so the HTML is compared
        // literally, tags included.
        assertEquals("<b>Milk</b>", shadowOf((WebView) root.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
        click(root, R.id.layBack);
        assertFalse(detail.isShowing());

        MyZoomImageDialog zoom = new MyZoomImageDialog(activity, "Banner", IMAGE, null, false);
        zoom.show();
        // The window's decor view is the lookup root because this dialog is read without a named
        // container.
        root = zoom.getWindow().getDecorView();
        assertEquals("Banner", text(root, R.id.title));
        assertTrue(image(root, R.id.img).contains(IMAGE));
        click(root, R.id.lay_close);
        assertFalse(zoom.isShowing());
    }

    @Test
    public void statusDialogShowsEachStatusDistinctlyAndCallsItsDismissListener() {
        List<String> looks = new ArrayList<>();
        // Each pass shows one status, records the title text and colour, checks the message,
        // closes it, and checks that this status's listener fired last.
        for (final int status : new int[]{0, 1, 2, 4}) {
            App.show_status_with_dismiss(activity, status, "message " + status, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    calls.add("dismissed " + status);
                }
            });
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            TextView title = root.findViewById(R.id.tvStatusTitle);
            // Text and background colour are joined into one string, e.g. title plus its colour
            // int; the set check below needs four distinct strings.
            looks.add(title.getText() + " " + ((ColorDrawable) title.getBackground()).getColor());
            assertEquals("message " + status, text(root, R.id.tvStatusMessage));
            click(root, R.id.bStatusClose);
            assertEquals("dismissed " + status, calls.get(calls.size() - 1));
        }
        assertEquals(4, new HashSet<>(looks).size());

        // After finish(), show_status must not put a visible dialog on screen; the latest dialog,
        // old or new, must not be showing.
        activity.finish();
        App.show_status(activity, 1, "late");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoDialogShowsTheNoticeAndRunsTheCallersClick() {
        // The text is split on "[-]" into title, message, link and action; only the first two
        // reach these views.
        final MyInfoDialog info = new MyInfoDialog(activity, "Closed[-]Back soon[-]http://x[-]OTHER");
        info.setButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calls.add("clicked");
                // Dismissal comes from this listener, so the closed state checked below follows
                // from the caller's code.
                info.dismiss();
            }
        });
        info.show();
        View root = info.getWindow().getDecorView();
        assertEquals("Closed", text(root, R.id.tvInfoTitle));
        assertEquals("Back soon", text(root, R.id.tvInfoMessage));
        click(root, R.id.bInfo);
        assertEquals(Arrays.asList("clicked"), calls);
        assertFalse(info.isShowing());

        // A text without separators leaves the message empty; the constructor alone builds the
        // view, with no show needed.
        assertEquals("", text(new MyInfoDialog(activity, "Only title").getWindow().getDecorView(), R.id.tvInfoMessage));
    }

    private RecyclerView grid(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        // setContentView attaches the list to the window so it has a parent before it is measured
        // and laid out.
        activity.setContentView(list);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // A fixed 800 by 1200 exact measure and layout makes the list bind its visible items
        // without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not bound yet, so callers
        // lay the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryAdapterBindsInTheLanguageAndCallsBackWithIdSubFlagAndName() {
        CategoryData hot = new CategoryData();
        hot.setId("3");
        hot.setEnName("Hot drinks");
        hot.setArName("مشروبات ساخنة");
        hot.setIsHaveSub("1");
        hot.setIsNewCategory("1");
        hot.setImageSavedPath(IMAGE);
        CategoryData cold = new CategoryData();
        cold.setId("1");
        cold.setEnName("Cold drinks");
        cold.setIsHaveSub("0");
        cold.setIsNewCategory("0");
        cold.setImageSavedPath(IMAGE);
        // hot is position 0 and flagged new; cold is position 1 and not new, which the layNew
        // visibility checks rely on.
        CategoryAdapter adapter = new CategoryAdapter(activity, Arrays.asList(hot, cold));
        adapter.setCallback(new CategoryAdapter.Callback() {
            @Override
            public void onMenuSelect(String productId, String have, String name) {
                calls.add(productId + " " + have + " " + name);
            }
        });
        RecyclerView list = grid(adapter);
        assertEquals("Hot drinks", text(item(list, 0), R.id.tvName));
        assertTrue(image(item(list, 0), R.id.image).contains(IMAGE));
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.layNew).getVisibility());
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.layNew).getVisibility());
        // Clicked before the language switch, so this records "1 0 Cold drinks" with the English
        // name.
        click(item(list, 1), R.id.llRootButton);

        MainActivity.language = "2";
        // notifyDataSetChanged alone only marks items stale; the layout pass after it rebinds them
        // in the new language.
        adapter.notifyDataSetChanged();
        layout(list);
        assertEquals("مشروبات ساخنة", text(item(list, 0), R.id.tvName));
        click(item(list, 0), R.id.llRootButton);
        // Each record is id, has-sub flag and the name shown at the time of the click.
        assertEquals(Arrays.asList("1 0 Cold drinks", "3 1 مشروبات ساخنة"), calls);
    }

    @Test
    public void subCategoryAndProductAdaptersBindAndCallBackWithTheirIds() {
        SubCategoryData sub = new SubCategoryData();
        sub.setCategoryId("3");
        sub.setSubCategoryId("12");
        sub.setEnName("Teas");
        sub.setNewCategory("1");
        sub.setFiziksel_imagePath(IMAGE);
        SubCategoryAdapter subs = new SubCategoryAdapter(activity, Arrays.asList(sub));
        subs.setCallback(new SubCategoryAdapter.Callback() {
            @Override
            public void onMenuSelect(String id, String sub, String name) {
                // Records category id, sub-category id and name, giving "3 12 Teas".
                calls.add(id + " " + sub + " " + name);
            }
        });
        RecyclerView list = grid(subs);
        assertEquals("Teas", text(item(list, 0), R.id.tvName));
        assertTrue(image(item(list, 0), R.id.image).contains(IMAGE));
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.layNew).getVisibility());
        click(item(list, 0), R.id.llRootButton);

        ProductData latte = new ProductData();
        latte.setProductId("40");
        latte.setEnName("Latte");
        latte.setPrice("18 AED");
        latte.setIsNewProduct("0");
        latte.setFiziksel_imagePath(IMAGE);
        ProductAdapter products = new ProductAdapter(activity, Arrays.asList(latte));
        products.setCallback(new ProductAdapter.Callback() {
            @Override
            public void onMenuSelect(String productId) {
                calls.add(productId);
            }
        });
        list = grid(products);
        View cell = item(list, 0);
        assertEquals(Arrays.asList("Latte", "18 AED"), Arrays.asList(text(cell, R.id.tvName), text(cell, R.id.tvPrice)));
        assertTrue(image(cell, R.id.image).contains(IMAGE));
        assertEquals(View.GONE, cell.findViewById(R.id.layNew).getVisibility());
        click(cell, R.id.llRootButton);
        // Both adapters append to the same list, so the sub-category record precedes the product
        // id.
        assertEquals(Arrays.asList("3 12 Teas", "40"), calls);
    }
}
