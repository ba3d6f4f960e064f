/*
 * Exercises the menu server's protocol through ApiEndpoint and the response classes, without any
 * screen. Each test gets a fresh server in setUp and loses it in tearDown, so nothing carries from
 * one test to the next. Every argument is Base64-encoded, and each call runs synchronously with
 * execute(), after which the test reads the parsed body. The tests fix the facts the screen tests
 * depend on: login accepts exactly one branch name and password pair, only a registered kiosk code
 * passes, and the menu reply splits into category, subcategory, product, suggestion and
 * background-image lists.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.ApiEndpoint;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.CheckQrCodeResponse;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetMainRefreshResponse;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.LoginResponse;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

/** The protocol rules the jobs rest on, through the app's own endpoint and response classes. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {

    private HttpServer server;
    private ApiEndpoint api;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Requests go through the App singleton's endpoint. The server from TestSupport listens on
        // the port taken from Constants.API_BASE_URL.
        api = App.getInstance().getApiEndpoint();
    }

    @After
    public void tearDown() {
        // The next test binds its server to the same port, so this one must be stopped first. A
        // delay of 0 stops it at once.
        server.stop(0);
    }

    /**
     * Only branch name, password, branch id and user name vary between calls. The device value is
     * sent twice with the same encoded string, and the other fields are fixed.
     */
    private LoginResponse login(String branchName, String password, String branchId, String name) throws Exception {
        String device = Base64.encode("device");
        return api.createLoginRequest(Base64.encode(branchName), Base64.encode(password), Base64.encode("token"),
                device, device, Base64.encode("1.0"), Base64.encode(branchId), Base64.encode(name), Base64.encode("2"))
                .execute().body();
    }

    @Test
    public void loginIsAcceptedOnlyForTheRightBranchNameAndPassword() throws Exception {
        LoginResponse accepted = login("Sahel Downtown", "menu123", "1", "manager");
        assertTrue(accepted.isSuccess());
        assertEquals("Sahel Downtown", accepted.getPart2());
        // Part3 of an accepted login holds four fields separated by the literal [#]. The brackets
        // are escaped because split takes a regex.
        assertEquals(4, accepted.getPart3().split("\\[#\\]").length);

        LoginResponse refused = login("Sahel Downtown", "wrong", "1", "manager");
        assertFalse(refused.isSuccess());
        // Part2 is not empty on a refusal either, so only isSuccess tells the two outcomes apart.
        assertFalse(refused.getPart2().isEmpty());
        // The right password for another branch is refused, so a password belongs to its branch.
        assertFalse(login("Sahel Marina", "menu123", "2", "manager").isSuccess());
    }

    @Test
    public void onlyARegisteredQrCodeIsAccepted() throws Exception {
        CheckQrCodeResponse accepted = api.createCheckQrCodeRequest(Base64.encode("KIOSK-0001")).execute().body();
        assertEquals("OK", accepted.getPart1());
        CheckQrCodeResponse refused = api.createCheckQrCodeRequest(Base64.encode("UNKNOWN")).execute().body();
        // A refusal sets both part1 and part2 to FAIL.
        assertEquals("FAIL", refused.getPart1());
        assertEquals("FAIL", refused.getPart2());
    }

    @Test
    public void theMenuReplyBindsToCategoriesSubCategoriesProductsAndSuggestions() throws Exception {
        // e stands for every field this request leaves empty, encoded the same way as the other
        // fields.
        String e = Base64.encode("");
        GetMainRefreshResponse menu = api.createMainRequest(Base64.encode("0"), e, e, e, e, Base64.encode("0"),
                Base64.encode("5"), Base64.encode("7"), e, e, e, e, e, e, Base64.encode("A"), Base64.encode("2"))
                .execute().body();
        assertEquals("", menu.getPart1());
        List<CategoryData> categories = menu.getCategoryData();
        // These counts follow the records in stubs/menuserver, which startServer reads, so editing
        // that data means updating them.
        assertEquals(4, categories.size());
        assertEquals("Desserts", categories.get(0).getEnName());
        List<SubCategoryData> subs = menu.getSubCategoryData();
        assertEquals(6, subs.size());
        assertEquals("2", subs.get(0).getCategoryId());
        List<ProductData> products = menu.getProductData();
        assertEquals(9, products.size());
        // Product descriptions come back as HTML starting with a paragraph tag, not as plain text.
        assertTrue(products.get(0).getEnDesc().startsWith("<p>"));
        List<SuggestData> suggestions = menu.getSuggestData();
        assertEquals(5, suggestions.size());
        assertEquals(3, menu.backImageData().size());
    }
}
