package tr.brirovex.dubai.sahelnom_cafe;

/**
 * Process-wide settings. LANGUAGE, the QUICK fields, TOKEN and the selection strings are mutable
 * statics. API_BASE_URL is read from the system property menu.api.url, whose default is the value
 * API_TEST_URL holds.
 */
public class Constants {

    public static final boolean DEBUG = true;
    public static final String API_BASE_URL = System.getProperty("menu.api.url", "https://menu-server.example/menu/");
    public static final String API_TEST_URL = "https://menu-server.example/menu/";


    public static final String LOG_NAME = "SAHELNOMCAFE";
    public static String LANGUAGE = "";
    public static boolean QUICK = false;
    public static int QUICK_PRODUCT_ID = 0;
    public static int QUICK_PRODUCT_COUNT = 0;

    public static String SELECT_EVENT_DATA = "";

    public static String TOKEN = "";

    public static String SELECTED_CHAT_ID = "";

}
