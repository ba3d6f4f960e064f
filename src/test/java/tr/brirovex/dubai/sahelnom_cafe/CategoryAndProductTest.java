/*
 * Drives the category and product screens over the menu the main screen stores locally. Before
 * each test, a local server starts, the language is set to Arabic ("2"), a user logs in and the
 * main screen is built. The test waits until the main screen's social list has an adapter. Helpers
 * click and idle the looper, build the next started activity from its intent, and turn list rows
 * into strings with a "*" where a flag view shows. This lets whole lists be compared at once. Some
 * tests restart the server with one fixed answer held back by a latch, so the banner reply arrives
 * when chosen. Others delete database rows through SQLiteHandler to reach edge cases.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import tr.brirovex.dubai.sahelnom_cafe.activity.CategoryActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.activity.ProductActivity;
import tr.brirovex.dubai.sahelnom_cafe.helper.SQLiteHandler;

/** Jobs 13 and 14 on the menu that the main screen stores from the stand-in menu server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class CategoryAndProductTest {

    private HttpServer server;
    /**
     * The current main screen. english() replaces it with a rebuilt one.
     */
    private MainActivity main;

    @Before
    public void storeMenuAsNewUser() throws Exception {
        server = TestSupport.startServer();
        MainActivity.language = "2";
        TestSupport.logIn();
        showMain(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void showMain(MainActivity activity) throws Exception {
        main = activity;
        // An adapter on the social list marks the end of the main screen's load. The wait gives up
        // after 30 s.
        TestSupport.idleUntil(() -> ((RecyclerView) main.findViewById(R.id.rvSocial)).getAdapter() != null, 30000);
    }

    private void english() throws Exception {
        // Tapping layEn starts a new main activity. Building it from that intent is what makes the
        // screen show English.
        click(main.findViewById(R.id.layEn));
        showMain(Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Opens the category screen from the main screen's menu control and waits for its banner. */
    private CategoryActivity categories() throws Exception {
        click(main.findViewById(R.id.layMenu));
        CategoryActivity screen = next(main, CategoryActivity.class);
        // The latest dialog must be the banner, recognised by its close view. Any other dialog
        // being latest keeps the wait going.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lay_close) != null, 10000);
        return screen;
    }

    /** From now on every request waits for the gate, then gets this status and body. */
    private void answer(int status, String body, CountDownLatch gate) throws Exception {
        // The old server is stopped first so the new one can bind the same port.
        server.stop(0);
        server = TestSupport.startServerAnswering(status, body, gate);
    }

    /** Opens the category screen, leaves it if asked, opens the gate and idles a second for the banner reply: none shows. */
    private CategoryActivity withoutBanner(boolean leave, CountDownLatch gate) throws Exception {
        // Clearing the dialog record makes the null check at the end see only dialogs shown after
        // this point.
        ShadowDialog.reset();
        click(main.findViewById(R.id.layMenu));
        CategoryActivity screen = next(main, CategoryActivity.class);
        if (leave) {
            click(screen.findViewById(R.id.layBack));
        }
        // The gate opens only after the optional leave, so the held reply arrives after the screen
        // has finished.
        gate.countDown();
        // One real second of idling gives the server thread time to answer and the main thread
        // time to handle the reply.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        return screen;
    }

    private static void click(View view) {
        // performClick returns false when no listener is set, which fails the test at once.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String image(View view) {
        // String.valueOf gives "null" instead of throwing when no image was set.
        return String.valueOf(((SimpleDraweeView) view).getController());
    }

    private static RecyclerView list(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    /** Each row's text under id, with "*" after rows whose flag view (if any) is shown. */
    private static List<String> rows(RecyclerView list, int id, int flag) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A flag of 0 means no mark. isShown also requires every ancestor to be visible.
            rows.add(text(row, id) + (flag != 0 && row.findViewById(flag).isShown() ? "*" : ""));
        }
        return rows;
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    /** The pager's page in view. */
    private static View page(View dialog) {
        ViewPager pager = dialog.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the one whose left edge equals the pager's scroll position. For
            // example, with width W, the second page starts at W when scrolled to W.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static View shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void categoryScreenFromMainMenuShowsSortedCategoriesFirstSelectedBannerAndPager() throws Exception {
        CategoryActivity screen = categories();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(image(banner.findViewById(R.id.image)).contains("/files/banner.png"));
        click(banner.findViewById(R.id.lay_close));
        assertFalse(banner.isShowing());

        RecyclerView categories = list(screen, R.id.rvCategory);
        // layNew marks only the third category, and laySelect marks only the first, which is
        // chosen by default. That category has no sub categories, so the sub list is gone.
        assertEquals(Arrays.asList("حلويات", "فطور", "مشروبات*", "مشويات"), rows(categories, R.id.tvName, R.id.layNew));
        assertEquals(Arrays.asList("حلويات*", "فطور", "مشروبات", "مشويات"), rows(categories, R.id.tvName, R.id.laySelect));
        assertTrue(image(row(categories, 0, R.id.image)).contains("/pink.png"));
        assertEquals("حلويات", text(screen, R.id.tvCatName));
        assertEquals(View.GONE, screen.findViewById(R.id.rvSubCategoy).getVisibility());
        RecyclerView products = list(screen, R.id.rvProduct);
        assertEquals(Arrays.asList("كنافة*"), rows(products, R.id.tvName, R.id.layNew));
        assertEquals("25 AED", text(products.getChildAt(0), R.id.tvPrice));

        // A tap on the single product opens the pager at "1 / 1".
        click(row(products, 0, R.id.llRootButton));
        View pager = shownDialog();
        assertEquals("1 / 1", text(pager, R.id.pageSize));
        assertEquals("كنافة", text(page(pager), R.id.tvProductName));
        click(pager.findViewById(R.id.btnFinish));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(screen.findViewById(R.id.layBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBannerReplyWithAnErrorStatusShowsNoBanner() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        answer(500, "", gate);
        // Every request now gets 500 and no banner shows. The four categories are still listed, so
        // they come from the stored menu rather than this reply.
        assertEquals(4, list(withoutBanner(false, gate), R.id.rvCategory).getAdapter().getItemCount());
    }

    @Test
    public void aBannerArrivingAfterTheScreenIsLeftIsNotShown() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        String banner = Base64.getEncoder().encodeToString("http://127.0.0.1/banner.png".getBytes());
        // The banner address is sent Base64-encoded in part1 of a single row. It arrives only
        // after the screen is left, so no dialog may appear.
        answer(200, "<xml><rows><row><part1>" + banner + "</part1></row></rows></xml>", gate);
        assertTrue(withoutBanner(true, gate).isFinishing());
    }

    @Test
    public void choosingCategoriesAndSubCategoriesInEnglishRefillsTheGridsAndThePagerCounts() throws Exception {
        english();
        CategoryActivity screen = categories();
        Dialog banner = ShadowDialog.getLatestDialog();
        // A tap on the banner's main view closes it too.
        click(banner.findViewById(R.id.main));
        assertFalse(banner.isShowing());

        // Choosing the third category, Drinks, shows its sub list with the first sub chosen and
        // that sub's products in the grid.
        click(row(list(screen, R.id.rvCategory), 2, R.id.llRootButton));
        assertEquals("Drinks", text(screen, R.id.tvCatName));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rvSubCategoy).getVisibility());
        RecyclerView subs = list(screen, R.id.rvSubCategoy);
        assertEquals(Arrays.asList("Hot Coffee*", "Iced Coffee", "Tea", "Juice"), rows(subs, R.id.tvName, R.id.laySelect));
        assertEquals(Arrays.asList("Hot Coffee", "Iced Coffee*", "Tea", "Juice"), rows(subs, R.id.tvName, R.id.layNew));
        assertEquals("Hot Coffee", text(screen, R.id.tvSubCatName));
        assertEquals(Arrays.asList("Espresso"), rows(list(screen, R.id.rvProduct), R.id.tvName, R.id.layNew));

        // Choosing the fourth sub moves the selection mark and refills the products from Juice.
        click(row(subs, 3, R.id.llRootButton));
        assertEquals(Arrays.asList("Hot Coffee", "Iced Coffee", "Tea", "Juice*"), rows(list(screen, R.id.rvSubCategoy), R.id.tvName, R.id.laySelect));
        assertEquals("Juice", text(screen, R.id.tvSubCatName));
        assertEquals(Arrays.asList("Orange Juice"), rows(list(screen, R.id.rvProduct), R.id.tvName, R.id.layNew));

        // A category without sub categories hides the sub list and shows its own products.
        click(row(list(screen, R.id.rvCategory), 1, R.id.llRootButton));
        assertEquals("Breakfast", text(screen, R.id.tvCatName));
        assertEquals(View.GONE, screen.findViewById(R.id.rvSubCategoy).getVisibility());
        RecyclerView products = list(screen, R.id.rvProduct);
        assertEquals(Arrays.asList("Omelette", "Pancakes*"), rows(products, R.id.tvName, R.id.layNew));

        // The pager opens at the tapped product, so the second one shows "2 / 2".
        click(row(products, 1, R.id.llRootButton));
        View pager = shownDialog();
        assertEquals("2 / 2", text(pager, R.id.pageSize));
        assertEquals("Pancakes", text(page(pager), R.id.tvProductName));
        List<String> counts = new ArrayList<>();
        for (int arrow : new int[]{R.id.layLeft, R.id.layLeft, R.id.layRight, R.id.layRight}) {
            click(pager.findViewById(arrow));
            counts.add(text(pager, R.id.pageSize));
        }
        // The arrows stop at the ends: two lefts from 2 stay at 1, and two rights stay at 2.
        assertEquals(Arrays.asList("1 / 2", "1 / 2", "2 / 2", "2 / 2"), counts);
        ViewPager swiped = pager.findViewById(R.id.pager);
        // Dragging right by 70% of the width passes the paging threshold and goes back one page,
        // to "1 / 2".
        swiped.beginFakeDrag();
        swiped.fakeDragBy(swiped.getWidth() * 0.7f);
        swiped.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 2", text(pager, R.id.pageSize));
    }

    @Test
    public void productScreenShowsTheGivenProductNestedSubCategoriesStripAndPager() throws Exception {
        CategoryActivity screen = categories();
        // The last two arguments here choose the third category and its fourth sub category, as
        // the assertions below show. The others are passed by position.
        ProductActivity.start(screen, "2", "24", "204", "", "", "", "", "2", "3");
        ProductActivity product = next(screen, ProductActivity.class);
        // The header is the grandparent of the product name view.
        View header = (View) product.findViewById(R.id.tvProductName).getParent().getParent();
        assertEquals("عصير برتقال", text(header, R.id.tvProductName));
        assertEquals("16 AED", text(header, R.id.tvProductPrice));
        assertEquals(View.GONE, header.findViewById(R.id.layNew).getVisibility());
        // The description is loaded into the WebView as HTML, so the bold tag stays markup.
        assertTrue(shadowOf((WebView) header.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("<b>معصور</b>"));
        assertTrue(image(header.findViewById(R.id.image)).contains("/orange.png"));

        RecyclerView categories = list(product, R.id.rvCategory);
        // laySub shows on both categories that have sub categories. Their sub list (rvSub) shows
        // only under the chosen one.
        assertEquals(Arrays.asList("حلويات", "فطور", "مشروبات*", "مشويات*"), rows(categories, R.id.tvName, R.id.laySub));
        assertEquals(Arrays.asList("حلويات", "فطور", "مشروبات*", "مشويات"), rows(categories, R.id.tvName, R.id.rvSub));
        RecyclerView subs = categories.getChildAt(2).findViewById(R.id.rvSub);
        assertEquals(Arrays.asList("قهوة ساخنة", "قهوة مثلجة", "شاي", "عصير*"), rows(subs, R.id.subTv, R.id.laySelect));
        assertEquals("عصير", text(product, R.id.tvCatName));
        RecyclerView strip = list(product, R.id.rvProduct);
        assertEquals(Arrays.asList("عصير برتقال"), rows(strip, R.id.tvName, 0));

        // Another category with sub categories: only it lists them, and its sub lists its products.
        click(row(categories, 3, R.id.llRootButton));
        categories = list(product, R.id.rvCategory);
        assertEquals(Arrays.asList("حلويات", "فطور", "مشروبات", "مشويات*"), rows(categories, R.id.tvName, R.id.rvSub));
        subs = categories.getChildAt(3).findViewById(R.id.rvSub);
        assertEquals(Arrays.asList("دجاج*", "لحم"), rows(subs, R.id.subTv, R.id.laySelect));
        assertEquals(Arrays.asList("شيش طاووق"), rows(list(product, R.id.rvProduct), R.id.tvName, 0));
        // Choosing the second sub refills the strip with its product and changes the title.
        click(row(subs, 1, R.id.llRootButton));
        assertEquals("لحم", text(product, R.id.tvCatName));
        assertEquals(Arrays.asList("كباب أضنة"), rows(list(product, R.id.rvProduct), R.id.tvName, 0));

        // A tap on the header image opens the pager over the strip's products at the shown
        // product.
        click(header.findViewById(R.id.image));
        View pager = shownDialog();
        assertEquals("1 / 1", text(pager, R.id.pageSize));
        assertEquals("كباب أضنة", text(page(pager), R.id.tvProductName));
    }

    @Test
    public void productScreenInEnglishFollowsChosenCategorySubCategoryAndStripProduct() throws Exception {
        english();
        CategoryActivity screen = categories();
        // The "0" positions choose the first category, which has no sub categories. This product's
        // new mark is visible.
        ProductActivity.start(screen, "0", "0", "301", "", "", "", "", "0", "0");
        ProductActivity product = next(screen, ProductActivity.class);
        View header = (View) product.findViewById(R.id.tvProductName).getParent().getParent();
        assertEquals("Kunafa", text(header, R.id.tvProductName));
        assertEquals(View.VISIBLE, header.findViewById(R.id.layNew).getVisibility());
        assertEquals(Arrays.asList("Kunafa"), rows(list(product, R.id.rvProduct), R.id.tvName, 0));

        // Choosing a category shows its first product in the header.
        click(row(list(product, R.id.rvCategory), 1, R.id.llRootButton));
        assertEquals("Breakfast", text(product, R.id.tvCatName));
        RecyclerView strip = list(product, R.id.rvProduct);
        assertEquals(Arrays.asList("Omelette", "Pancakes"), rows(strip, R.id.tvName, 0));
        assertEquals("Omelette", text(header, R.id.tvProductName));
        // A tap on a strip row changes the header product, and the pager then opens at that row,
        // "2 / 2".
        click(row(strip, 1, R.id.layRow));
        assertEquals("Pancakes", text(header, R.id.tvProductName));
        click(header.findViewById(R.id.image));
        View pager = shownDialog();
        assertEquals("2 / 2", text(pager, R.id.pageSize));
        click(pager.findViewById(R.id.btnFinish));

        // Choosing Drinks lists its subs with the first one chosen and shows that sub's product.
        click(row(list(product, R.id.rvCategory), 2, R.id.llRootButton));
        RecyclerView subs = list(product, R.id.rvCategory).getChildAt(2).findViewById(R.id.rvSub);
        assertEquals(Arrays.asList("Hot Coffee*", "Iced Coffee", "Tea", "Juice"), rows(subs, R.id.subTv, R.id.laySelect));
        assertEquals(Arrays.asList("Espresso"), rows(list(product, R.id.rvProduct), R.id.tvName, 0));
        click(row(subs, 3, R.id.llRootButton));
        assertEquals("Juice", text(product, R.id.tvCatName));
        assertEquals(Arrays.asList("Orange Juice"), rows(list(product, R.id.rvProduct), R.id.tvName, 0));
        assertEquals("Orange Juice", text(header, R.id.tvProductName));

        click(product.findViewById(R.id.layBack));
        assertTrue(product.isFinishing());
    }

    @Test
    public void productScreenShowsASubCategoryPlacedBeyondTheLastCategory() throws Exception {
        // Two category rows are deleted, yet the start still passes positions 1 and 3. The juice
        // sub category and its product must still be shown.
        new SQLiteHandler(main).getWritableDatabase().delete("category", "id=? OR id=?", new String[]{"1", "4"});
        ProductActivity.start(main, "2", "24", "204", "", "", "", "", "1", "3");
        ProductActivity product = next(main, ProductActivity.class);
        assertEquals("عصير", text(product, R.id.tvCatName));
        assertEquals(Arrays.asList("عصير برتقال"), rows(list(product, R.id.rvProduct), R.id.tvName, 0));
    }

    @Test
    public void productScreenChoosingACategoryOrSubCategoryWithoutProductsShowsAnEmptyStrip() throws Exception {
        // Deleting products 301 and 401 leaves the first category and the chicken sub category
        // without products. Choosing either gives an adapter with no items.
        new SQLiteHandler(main).getWritableDatabase().delete("product", "product_id=? OR product_id=?", new String[]{"301", "401"});
        ProductActivity.start(main, "1", "0", "101", "", "", "", "", "1", "0");
        ProductActivity product = next(main, ProductActivity.class);
        click(row(list(product, R.id.rvCategory), 0, R.id.llRootButton));
        assertEquals("حلويات", text(product, R.id.tvCatName));
        assertEquals(0, list(product, R.id.rvProduct).getAdapter().getItemCount());
        click(row(list(product, R.id.rvCategory), 3, R.id.llRootButton));
        assertEquals("دجاج", text(product, R.id.tvCatName));
        assertEquals(0, list(product, R.id.rvProduct).getAdapter().getItemCount());
    }
}
