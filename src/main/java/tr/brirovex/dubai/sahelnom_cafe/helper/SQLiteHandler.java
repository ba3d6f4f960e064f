/*
 * Keeps an on-device SQLite copy of a menu, with one table each for categories, subcategories,
 * products, suggested items, hit entries, videos, social media links, main-menu entries and a
 * logo. SQLiteOpenHelper builds all nine tables from the CREATE strings the first time the
 * database is opened, and drops and rebuilds them when the version rises. Writers call one add
 * method per record: it opens the writable database, copies the model's getters into
 * ContentValues, inserts one row and closes the connection. resetTables empties every table but
 * keeps the schema. The add methods never update an existing row, so a refresh has to clear the
 * tables before adding records again.
 */
package tr.brirovex.dubai.sahelnom_cafe.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.MainMenuData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SocialData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestData;

/**
 * The database file is named menu and is at version 1. Raising DATABASE_VERSION makes
 * SQLiteOpenHelper call onUpgrade the next time the database is opened, and that throws away every
 * stored row.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String TAG = "SQLiteHandler";

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "menu";


    // Logo table
    private static final String TABLE_LOGO = "logoImage";
    /**
     * The logo table has only these two text columns and no key, so nothing stops two rows with
     * the same URL.
     */
    private static final String KEY_LOGOIMAGE_URL = "logoUrl";
    private static final String KEY_LOGOIMAGE_SAVED = "logoSaved";

    /**
     * Social media rows are keyed by the id that SocialData supplies. The icon and the link are
     * kept as plain text.
     */
    private static final String TABLE_MEDIA = "media";
    private static final String KEY_MEDIA_ID = "mediaId";
    private static final String KEY_MEDIA_NAME = "mediaName";
    private static final String KEY_MEDIA_ICON = "mediaIcon";
    private static final String KEY_MEDIA_LINK = "mediaLink";

    /**
     * Hit rows hold the name in three languages, the image URL and the path of the copy saved on
     * the device.
     */
    private static final String TABLE_NAME_HIT = "hit";
    private static final String KEY_HIT_ID = "hitId";
    private static final String KEY_HIT_TR_NAME = "hitTrName";
    private static final String KEY_HIT_EN_NAME = "hitEnName";
    private static final String KEY_HIT_AR_NAME = "hitArName";
    private static final String KEY_HIT_IMAGE = "hitImage";
    private static final String KEY_HIT_SAVED_IMAGE_PATH = "hitImagePathSaved";

    /**
     * Video rows are numbered by SQLite itself. Only the URL, the saved copy and a type string
     * come from the caller.
     */
    private static final String TABLE_NAME_VIDEO = "video";
    private static final String KEY_VIDEO_ID = "videoId";
    private static final String KEY_VIDEO_URL = "videoUrl";
    private static final String KEY_VIDEO_SAVED = "videoSaved";
    private static final String KEY_VIDEO_TYPE = "videoType";

    /**
     * The table named appMenu holds the main-menu entries: Arabic and English names, an image URL
     * and the saved image.
     */
    private static final String TABLE_NAME_BACKIMAGE = "appMenu";
    private static final String KEY_MENU_ID = "menuId";
    private static final String KEY_MENU_AR_NAME = "menuArName";
    private static final String KEY_MENU_EN_NAME = "menuEnName";
    private static final String KEY_MENU_IMAGE_URL = "menuImageUrl";
    private static final String KEY_MENU_IMAGE_SAVED = "menuImageSaved";

    // Category table
    private static final String TABLE_NAME = "category";
    /**
     * The id column is the category's primary key. Subcategory, product and suggest rows point
     * back to it through their parent-id columns, matched by value only, since none of the CREATE
     * strings declares a foreign key.
     */
    private static final String KEY_CATEGORY_ID = "id";
    private static final String KEY_CATEGORY_TR_NAME = "trName";
    private static final String KEY_CATEGORY_EN_NAME = "enName";
    private static final String KEY_CATEGORY_AR_NAME = "arName";
    private static final String KEY_CATEGORY_IMAGE = "image";
    private static final String KEY_CATEGORY_IS_HAVE_SUB = "isHaveSub";
    private static final String KEY_CATEGORY_IS_NEW_CATEGORY = "isNewCategory";
    private static final String KEY_CATEGORY_OPEN_HOUR = "openHour";
    private static final String KEY_CATEGORY_CLOSE_HOUR = "closeHour";
    private static final String KEY_CATEGORY_DAY_INCREMETER = "dayIncrementer";
    private static final String KEY_CATEGORY_IMAGE_PATH = "imagePath";
    /**
     * The pId column takes the value from getMain_parent_id, which is a second level of parent
     * above the category.
     */
    private static final String KEY_CATEGORY_PARENT_ID = "pId";
    private static final String KEY_CATEGORY__SAVED_IMAGE_PATH = "imagePathSaved";

    /**
     * Sort order has TEXT affinity, so a number put here is stored as text. An ORDER BY on the
     * bare column then compares text, and "10" comes before "9" unless the query casts the column.
     */
    private static final String KEY_CATEGORY_SORT_ORDER = "sort_order";  /// kategori sıra no

    private static final String TABLE_NAME_CATEGORY_SUB = "category_sub";
    /**
     * Parent category id of a subcategory. This column has no NOT NULL, so it may stay empty,
     * unlike the text columns of the same table.
     */
    private static final String KEY_PARENT_CATEGORY_ID = "sub_parent_id";
    private static final String KEY_SUB_CATEGORY_ID = "sub_id";     //subcategory id
    private static final String KEY_SUB_CATEGORY_TR_NAME = "sub_trName";
    private static final String KEY_SUB_CATEGORY_EN_NAME = "sub_enName";
    private static final String KEY_SUB_CATEGORY_AR_NAME = "sub_arName";
    private static final String KEY_SUB_CATEGORY_IMAGE = "sub_image";
    private static final String KEY_SUB_CATEGORY_OPEN_HOUR = "sub_openHour";
    private static final String KEY_SUB_CATEGORY_CLOSE_HOUR = "sub_closeHour";
    private static final String KEY_SUB_CATEGORY_DAY_INCREMETER = "sub_dayIncrementer";
    private static final String KEY_SUB_CATEGORY_IMAGE_PATH = "sub_imagePath";
    private static final String KEY_SUB_CATEGORY_IS_NEW_CATEGORY = "sub_isNewCategory";
    private static final String KEY_SUB_CATEGORY_SAVED_IMAGE_PATH = "sub_imagePathSaved";
    /**
     * Sort order within the subcategory list, stored as TEXT in the same way as the category sort
     * order.
     */
    private static final String KEY_SUB_CATEGORY_SORT_ORDER = "sub_sort_order";   /// alt kategori sıra no

    private static final String TABLE_NAME_PRODUCT = "product";
    private static final String KEY_PRODUCT_ID = "product_id";      //product id
    /**
     * A product carries both a category id and a subcategory id, so it can be listed under either
     * level.
     */
    private static final String KEY_PRODUCT_PARENT_CATEGORY_ID = "product_parent_id";
    /**
     * The constant's name contains the dotted capital İ and has to be written exactly that way
     * wherever it is used. The column name itself is plain ASCII.
     */
    private static final String KEY_PRODUCT_SUB_CATEGORY_İD = "product_sub_id";
    private static final String KEY_PRODUCT_CATEGORY_TR_NAME = "product_trName";
    private static final String KEY_PRODUCT_CATEGORY_TR_DESC = "product_trDesc";
    private static final String KEY_PRODUCT_CATEGORY_EN_NAME = "product_enName";
    private static final String KEY_PRODUCT_CATEGORY_EN_DESC = "product_enDesc";
    private static final String KEY_PRODUCT_CATEGORY_AR_NAME = "product_arName";
    private static final String KEY_PRODUCT_CATEGORY_AR_DESC = "product_arDesc";

    private static final String KEY_PRODUCT_PRICE = "product_price";
    private static final String KEY_PRODUCT_IMAGE = "product_image";
    private static final String KEY_PRODUCT_VIDEO = "product_video";
    private static final String KEY_IS_NEW_PRODUCT = "product_isNewProduct";
    private static final String KEY_PRODUCT_OPEN_HOUR = "product_openHour";
    private static final String KEY_PRODUCT_CLOSE_HOUR = "product_closeHour";
    private static final String KEY_PRODUCT_DAY_INCREMETER = "product_dayIncrementer";
    /**
     * The product's option list and its suggestion list are each held in one TEXT column, whatever
     * form the getter returns them in.
     */
    private static final String KEY_PRODUCT_OPTION_LISR = "product_option";
    private static final String KEY_PRODUCT_SUGGEST_LIST = "product_suggest";
    private static final String KEY_PRODUCT_IMAGE_PATH = "product_imagePath";
    private static final String KEY_PRODUCT_SAVED_IMAGE_PATH = "product_imagePathSaved";
    /**
     * Per-product sort order, again with TEXT affinity.
     */
    private static final String KEY_PRODUCT_SORT_ORDER = "product_sort_order";   /// ürün sıra no

    private static final String TABLE_NAME_SUGGEST = "suggest";
    /**
     * Category id of the suggested product. The row's own key is suggest_id, so one product can
     * appear in this table at most once.
     */
    private static final String KEY_SUGGEST_PRODUCT_PARENT_CATEGORY_ID = "suggest_parent_id";
    private static final String KEY_SUGGEST_PRODUCT_ID = "suggest_id";      //suggest id
    private static final String KEY_SUGGEST_PRODUCT_CATEGORY_TR_NAME = "suggest_trName";
    private static final String KEY_SUGGEST_PRODUCT_CATEGORY_EN_NAME = "suggest_enName";
    private static final String KEY_SUGGEST_PRODUCT_CATEGORY_AR_NAME = "suggest_arName";
    private static final String KEY_SUGGEST_PRODUCT_PRICE = "suggest_price";
    private static final String KEY_SUGGEST_PRODUCT_IMAGE = "suggest_image";
    /**
     * Display position of the suggestion, stored as TEXT.
     */
    private static final String KEY_SUGGEST_PRODUCT_ORDER = "suggest_order";
    private static final String KEY_SUGGEST_PRODUCT_IMAGE_PATH = "suggest_imagePath";
    private static final String KEY_SUGGEST_PRODUCT_SAVED_IMAGE_PATH = "suggest_imagePathSaved";


    /**
     * INTEGER PRIMARY KEY makes mediaId the rowid, so inserting an id that already exists fails
     * with a constraint error instead of adding a second row.
     */
    String CREATE_TABLE_MEDIA = "CREATE TABLE " + TABLE_MEDIA + "("
            + KEY_MEDIA_ID + " INTEGER PRIMARY KEY UNIQUE ," + KEY_MEDIA_NAME + " TEXT,"
            + KEY_MEDIA_ICON + " TEXT," + KEY_MEDIA_LINK + " TEXT )";

    /**
     * Both logo columns accept NULL, so a null URL or null path is stored as NULL rather than
     * rejected.
     */
    String CREATE_TABLE_LOGOIMAGE = "CREATE TABLE " + TABLE_LOGO + "("
            + KEY_LOGOIMAGE_URL + " TEXT" + "," + KEY_LOGOIMAGE_SAVED + " TEXT)";

    /**
     * NOT NULL DEFAULT '' only fills in '' when a column is left out of the insert. If a getter
     * yields null, ContentValues sends an explicit NULL, the constraint rejects the row, and
     * insert returns -1 without storing it.
     */
    String CREATE_TABLE_HIT = "CREATE TABLE " + TABLE_NAME_HIT + "("
            + KEY_HIT_ID + " INTEGER PRIMARY KEY UNIQUE ," + KEY_HIT_TR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_HIT_EN_NAME + " TEXT NOT NULL DEFAULT ''," +
            KEY_HIT_AR_NAME + " TEXT NOT NULL DEFAULT '',"
            + KEY_HIT_IMAGE + " TEXT NOT NULL DEFAULT '',"
            + KEY_HIT_SAVED_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''" + ")";

    /**
     * AUTOINCREMENT keeps the highest id in sqlite_sequence, and deleting every row does not reset
     * that counter. After four videos and a resetTables call, the next video gets id 5, not 1.
     */
    String CREATE_TABLE_VIDEO = "CREATE TABLE " + TABLE_NAME_VIDEO + "("
            + KEY_VIDEO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_VIDEO_URL + " TEXT NOT NULL DEFAULT ''," + KEY_VIDEO_SAVED + " TEXT NOT NULL DEFAULT ''," + KEY_VIDEO_TYPE + " TEXT NOT NULL DEFAULT ''" + ")";

    /**
     * appMenu also uses AUTOINCREMENT, but addBack supplies menuId explicitly, so the stored id is
     * the caller's. SQLite then raises the sequence counter to at least that value.
     */
    String CREATE_TABLE_BACKIMAGE = "CREATE TABLE " + TABLE_NAME_BACKIMAGE + "("
            + KEY_MENU_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_MENU_AR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_MENU_EN_NAME + " TEXT NOT NULL DEFAULT ''," +
            KEY_MENU_IMAGE_URL + " TEXT NOT NULL DEFAULT ''," + KEY_MENU_IMAGE_SAVED + " TEXT NOT NULL DEFAULT '')";

    /**
     * Every text column of the category table is NOT NULL with an empty default, and pId is
     * declared INTEGER with that same empty default. All values come from addData.
     */
    String CREATE_TABLE_CATEGORIES = "CREATE TABLE " + TABLE_NAME + "("
            + KEY_CATEGORY_ID + " INTEGER PRIMARY KEY UNIQUE ,"
            + KEY_CATEGORY_TR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_CATEGORY_EN_NAME + " TEXT NOT NULL DEFAULT '',"
            + KEY_CATEGORY_AR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_CATEGORY_IMAGE + " TEXT NOT NULL DEFAULT ''," +
            KEY_CATEGORY_IS_HAVE_SUB + " TEXT NOT NULL DEFAULT ''," + KEY_CATEGORY_IS_NEW_CATEGORY + " TEXT NOT NULL DEFAULT ''"
            + "," + KEY_CATEGORY_OPEN_HOUR + " TEXT NOT NULL DEFAULT ''," + KEY_CATEGORY_CLOSE_HOUR + " TEXT NOT NULL DEFAULT '',"
            + KEY_CATEGORY_DAY_INCREMETER + " TEXT NOT NULL DEFAULT ''," + KEY_CATEGORY_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," +
            KEY_CATEGORY__SAVED_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," + KEY_CATEGORY_SORT_ORDER + " TEXT NOT NULL DEFAULT ''," +
            KEY_CATEGORY_PARENT_ID + " INTEGER NOT NULL DEFAULT ''" + ")";


    /**
     * The subcategory table mirrors the category columns with a sub_ prefix, but it has no has-sub
     * flag and no second parent column.
     */
    String CREATE_TABLE_SUB_CATEGORIES = "CREATE TABLE " + TABLE_NAME_CATEGORY_SUB + "("
            + KEY_SUB_CATEGORY_ID + " INTEGER PRIMARY KEY UNIQUE ," + KEY_PARENT_CATEGORY_ID + " INTEGER,"
            + KEY_SUB_CATEGORY_TR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_SUB_CATEGORY_EN_NAME + " TEXT NOT NULL DEFAULT '',"
            + KEY_SUB_CATEGORY_AR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_SUB_CATEGORY_IMAGE + " TEXT NOT NULL DEFAULT ''" + "," +
            KEY_SUB_CATEGORY_IS_NEW_CATEGORY + " TEXT NOT NULL DEFAULT ''," + KEY_SUB_CATEGORY_OPEN_HOUR + " TEXT NOT NULL DEFAULT ''," +
            KEY_SUB_CATEGORY_CLOSE_HOUR + " TEXT NOT NULL DEFAULT ''," + KEY_SUB_CATEGORY_DAY_INCREMETER + " TEXT NOT NULL DEFAULT ''," +
            KEY_SUB_CATEGORY_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," + KEY_SUB_CATEGORY_SAVED_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," +
            KEY_SUB_CATEGORY_SORT_ORDER + " TEXT NOT NULL DEFAULT ''" + ")";


    /**
     * The product row stores three language names and descriptions, price, media, schedule fields,
     * option and suggestion lists, image paths and sort order, all as NOT NULL text apart from the
     * three id columns.
     */
    String CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLE_NAME_PRODUCT + "("
            + KEY_PRODUCT_ID + " INTEGER PRIMARY KEY UNIQUE ," + KEY_PRODUCT_PARENT_CATEGORY_ID + " INTEGER,"
            + KEY_PRODUCT_SUB_CATEGORY_İD + " INTEGER," + KEY_PRODUCT_CATEGORY_TR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_CATEGORY_TR_DESC + " TEXT NOT NULL DEFAULT '',"
            + KEY_PRODUCT_CATEGORY_EN_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_CATEGORY_EN_DESC + " TEXT NOT NULL DEFAULT '',"
            + KEY_PRODUCT_CATEGORY_AR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_CATEGORY_AR_DESC + " TEXT NOT NULL DEFAULT ''" + ","
            + KEY_PRODUCT_PRICE + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_IMAGE + " TEXT NOT NULL DEFAULT ''," +
            KEY_PRODUCT_VIDEO + " TEXT NOT NULL DEFAULT ''," + KEY_IS_NEW_PRODUCT + " TEXT NOT NULL DEFAULT ''," +
            KEY_PRODUCT_OPEN_HOUR + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_CLOSE_HOUR + " TEXT NOT NULL DEFAULT ''," +
            KEY_PRODUCT_DAY_INCREMETER + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_OPTION_LISR + " TEXT NOT NULL DEFAULT ''," +
            KEY_PRODUCT_SUGGEST_LIST + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," +
            KEY_PRODUCT_SAVED_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," + KEY_PRODUCT_SORT_ORDER + " TEXT NOT NULL DEFAULT ''" + ")";


    /**
     * A suggest row is a reduced copy of a product: names, price, image, order and image paths,
     * keyed by the product id.
     */
    String CREATE_TABLE_SUGGEST = "CREATE TABLE " + TABLE_NAME_SUGGEST + "("
            + KEY_SUGGEST_PRODUCT_ID + " INTEGER PRIMARY KEY UNIQUE ," + KEY_SUGGEST_PRODUCT_PARENT_CATEGORY_ID + " INTEGER,"
            + KEY_SUGGEST_PRODUCT_CATEGORY_TR_NAME + " TEXT NOT NULL DEFAULT ''," + KEY_SUGGEST_PRODUCT_CATEGORY_EN_NAME + " TEXT NOT NULL DEFAULT '',"
            + KEY_SUGGEST_PRODUCT_CATEGORY_AR_NAME + " TEXT NOT NULL DEFAULT ''" + "," + KEY_SUGGEST_PRODUCT_PRICE + " TEXT NOT NULL DEFAULT ''" + ","
            + KEY_SUGGEST_PRODUCT_IMAGE + " TEXT NOT NULL DEFAULT ''," + KEY_SUGGEST_PRODUCT_ORDER + " TEXT NOT NULL DEFAULT ''," +
            KEY_SUGGEST_PRODUCT_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''," + KEY_SUGGEST_PRODUCT_SAVED_IMAGE_PATH + " TEXT NOT NULL DEFAULT ''" + ")";


    private SQLiteDatabase db;

    /**
     * Only records the file name and version. No file is opened until the first
     * getWritableDatabase call, and that call runs onCreate or onUpgrade when needed.
     */
    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are independent, since none declares a foreign key, so the order of these
        // statements does not matter. SQLiteOpenHelper runs onCreate inside a transaction, so a
        // failing statement leaves no partial schema.
        db.execSQL(CREATE_TABLE_CATEGORIES);
        db.execSQL(CREATE_TABLE_SUB_CATEGORIES);
        db.execSQL(CREATE_TABLE_PRODUCT);
        db.execSQL(CREATE_TABLE_SUGGEST);
        db.execSQL(CREATE_TABLE_HIT);
        db.execSQL(CREATE_TABLE_VIDEO);
        db.execSQL(CREATE_TABLE_MEDIA);
        db.execSQL(CREATE_TABLE_BACKIMAGE);
        db.execSQL(CREATE_TABLE_LOGOIMAGE);

    }

    /**
     * Deletes every row from all nine tables but keeps the tables, so later add calls can insert
     * the same ids again without key conflicts. The AUTOINCREMENT counters of video and appMenu
     * are not reset.
     */
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_NAME, null, null);
        db.delete(TABLE_NAME_CATEGORY_SUB, null, null);
        db.delete(TABLE_NAME_PRODUCT, null, null);
        db.delete(TABLE_NAME_SUGGEST, null, null);
        db.delete(TABLE_NAME_HIT, null, null);
        db.delete(TABLE_NAME_VIDEO, null, null);
        db.delete(TABLE_MEDIA, null, null);
        db.delete(TABLE_NAME_BACKIMAGE, null, null);
        db.delete(TABLE_LOGO, null, null);
        db.close(); // Closing database connection
    }


    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Drops all nine tables whatever oldVersion and newVersion are, then rebuilds them through
        // onCreate. Any version change therefore loses every cached row, and the data has to be
        // added again afterwards.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CATEGORY_SUB);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SUGGEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HIT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_VIDEO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDIA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BACKIMAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGO);

        // Create tables again
        onCreate(db);
    }


    /**
     * Inserts one suggested product. If suggest_id already exists, or a getter for a NOT NULL
     * column yields null, SQLiteDatabase.insert logs the error and returns -1 without throwing.
     * That result is not checked here, so the caller gets no signal.
     */
    public void addSuggest(SuggestData data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SUGGEST_PRODUCT_ID, data.getProductId()); //id
        values.put(KEY_SUGGEST_PRODUCT_PARENT_CATEGORY_ID, data.getCategoryId()); //parent id
        values.put(KEY_SUGGEST_PRODUCT_CATEGORY_TR_NAME, data.getTrName()); //tr name
        values.put(KEY_SUGGEST_PRODUCT_CATEGORY_EN_NAME, data.getEnName()); // en name
        values.put(KEY_SUGGEST_PRODUCT_CATEGORY_AR_NAME, data.getArName()); // ar name
        values.put(KEY_SUGGEST_PRODUCT_PRICE, data.getPrice()); // price
        values.put(KEY_SUGGEST_PRODUCT_IMAGE, data.getImage()); // url
        values.put(KEY_SUGGEST_PRODUCT_ORDER, data.getOrder()); //order
        values.put(KEY_SUGGEST_PRODUCT_IMAGE_PATH, data.getImagePath()); // image path
        // This column takes the path of the copy saved on the device, separate from the image path
        // column above.
        values.put(KEY_SUGGEST_PRODUCT_SAVED_IMAGE_PATH, data.getFiziksel_imagePath());

        // Inserting Row
        db.insert(TABLE_NAME_SUGGEST, null, values);
        // Closing after each single insert means the next add call opens the database again.
        // Nothing here is batched or wrapped in a transaction.
        db.close(); // Closing database connection
    }

    /**
     * Appends one logo row, holding a URL and the path of its saved copy. The logo table has no
     * key, so each call adds another row, and clearing old rows is left to resetTables.
     */
    public void addLogo(String name_back, String savedPath) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_LOGOIMAGE_URL, name_back); //URL
        values.put(KEY_LOGOIMAGE_SAVED, savedPath); //internal file


        // Inserting Row
        db.insert(TABLE_LOGO, null, values);
        db.close(); // Closing database connection

    }

    /**
     * Inserts one top-level category keyed by getId. A repeated id is rejected by the primary key,
     * and the existing row stays unchanged.
     */
    public void addData(CategoryData data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY_ID, data.getId()); //id
        values.put(KEY_CATEGORY_TR_NAME, data.getTrName()); //tr name
        values.put(KEY_CATEGORY_EN_NAME, data.getEnName()); // en name
        values.put(KEY_CATEGORY_AR_NAME, data.getArName()); // ar name
        values.put(KEY_CATEGORY_IMAGE, data.getImage()); // url
        values.put(KEY_CATEGORY_IS_HAVE_SUB, data.getIsHaveSub()); //  subCategory
        values.put(KEY_CATEGORY_IS_NEW_CATEGORY, data.getIsNewCategory());
        values.put(KEY_CATEGORY_OPEN_HOUR, data.getOpenHour());
        values.put(KEY_CATEGORY_CLOSE_HOUR, data.getCloseHour());
        values.put(KEY_CATEGORY_DAY_INCREMETER, data.getDayIncrementer());
        values.put(KEY_CATEGORY_IMAGE_PATH, data.getImagePath()); // image path
        values.put(KEY_CATEGORY__SAVED_IMAGE_PATH, data.getImageSavedPath());
        values.put(KEY_CATEGORY_SORT_ORDER, data.getSort_order()); // order
        // The value is written into pId, which was created as an INTEGER column. A numeric string
        // is converted to an integer under that affinity.
        values.put(KEY_CATEGORY_PARENT_ID, data.getMain_parent_id());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Inserts one subcategory keyed by getSubCategoryId and linked to its category through
     * getCategoryId. A repeated subcategory id fails the insert as described for addSuggest.
     */
    public void addSubData(SubCategoryData data) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SUB_CATEGORY_ID, data.getSubCategoryId()); //id
        values.put(KEY_PARENT_CATEGORY_ID, data.getCategoryId()); //parent id
        values.put(KEY_SUB_CATEGORY_TR_NAME, data.getTrName()); //tr name
        values.put(KEY_SUB_CATEGORY_EN_NAME, data.getEnName()); // en name
        values.put(KEY_SUB_CATEGORY_AR_NAME, data.getArName()); // ar name
        values.put(KEY_SUB_CATEGORY_IMAGE, data.getImage()); // url
        values.put(KEY_SUB_CATEGORY_IS_NEW_CATEGORY, data.getNewCategory());
        values.put(KEY_SUB_CATEGORY_OPEN_HOUR, data.getOpenHour());
        values.put(KEY_SUB_CATEGORY_CLOSE_HOUR, data.getCloseHour());
        values.put(KEY_SUB_CATEGORY_DAY_INCREMETER, data.getDayIncrementer());
        values.put(KEY_SUB_CATEGORY_IMAGE_PATH, data.getImagePath()); // image path
        values.put(KEY_SUB_CATEGORY_SAVED_IMAGE_PATH, data.getFiziksel_imagePath()); // saved image path
        // Sort order within the parent category, taken from getSub_sort_order.
        values.put(KEY_SUB_CATEGORY_SORT_ORDER, data.getSub_sort_order()); // order

        // Inserting Row
        db.insert(TABLE_NAME_CATEGORY_SUB, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Inserts one product with both parent ids, its localized texts, media, schedule, option and
     * suggestion lists, image paths and sort order, keyed by getProductId.
     */
    public void addProductData(ProductData P_data) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, P_data.getProductId()); //id
        values.put(KEY_PRODUCT_PARENT_CATEGORY_ID, P_data.getCategoryId()); //parent id
        // The subcategory id goes into product_sub_id, which may be NULL because that column has
        // no NOT NULL constraint.
        values.put(KEY_PRODUCT_SUB_CATEGORY_İD, P_data.getSubCategoryId()); //sub category id
        values.put(KEY_PRODUCT_CATEGORY_TR_NAME, P_data.getTrName()); //tr name
        values.put(KEY_PRODUCT_CATEGORY_TR_DESC, P_data.getTrDesc()); //tr desc
        values.put(KEY_PRODUCT_CATEGORY_EN_NAME, P_data.getEnName()); // en name
        values.put(KEY_PRODUCT_CATEGORY_EN_DESC, P_data.getEnDesc()); // en desc
        values.put(KEY_PRODUCT_CATEGORY_AR_NAME, P_data.getArName()); //ar name
        values.put(KEY_PRODUCT_CATEGORY_AR_DESC, P_data.getArDesc()); // ar desc

        values.put(KEY_PRODUCT_PRICE, P_data.getPrice()); // price
        values.put(KEY_PRODUCT_IMAGE, P_data.getImage()); // url
        values.put(KEY_PRODUCT_VIDEO, P_data.getVideoUrl());   //video
        values.put(KEY_IS_NEW_PRODUCT, P_data.getIsNewProduct()); // isnew
        values.put(KEY_PRODUCT_OPEN_HOUR, P_data.getOpenHour());
        values.put(KEY_PRODUCT_CLOSE_HOUR, P_data.getCloseHour());
        values.put(KEY_PRODUCT_DAY_INCREMETER, P_data.getDayIncrementer());
        // The option list and suggestion list are written exactly as their getters return them.
        // The table layout applies no parsing to them.
        values.put(KEY_PRODUCT_OPTION_LISR, P_data.getProductOptionList()); //option
        values.put(KEY_PRODUCT_SUGGEST_LIST, P_data.getSuggesteProductList()); // suggest list
        values.put(KEY_PRODUCT_IMAGE_PATH, P_data.getImagePath()); // image path
        values.put(KEY_PRODUCT_SAVED_IMAGE_PATH, P_data.getFiziksel_imagePath()); // saved image path
        values.put(KEY_PRODUCT_SORT_ORDER, P_data.getProduct_sort_order()); // ürün order

        // Inserting Row
        db.insert(TABLE_NAME_PRODUCT, null, values);
        db.close(); // Closing database connection

    }

    /**
     * Inserts one hit entry keyed by getId, with names in three languages, the image URL and the
     * saved image path.
     */
    public void addHitData(HitData data) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_HIT_ID, data.getId());  //id
        values.put(KEY_HIT_TR_NAME, data.getNametr());  //name_tr
        values.put(KEY_HIT_EN_NAME, data.getNameen()); //name_en
        values.put(KEY_HIT_AR_NAME, data.getNamear()); // name_ar
        values.put(KEY_HIT_IMAGE, data.getImage()); //image
        values.put(KEY_HIT_SAVED_IMAGE_PATH, data.getSavedImage()); //saved


        // Inserting Row
        db.insert(TABLE_NAME_HIT, null, values);
        db.close(); // Closing database connection

    }

    /**
     * Inserts one main-menu entry. Because getId is put into menuId, the AUTOINCREMENT column
     * takes the supplied value, and a repeated id fails the insert.
     */
    public void addBack(MainMenuData MMdata) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MENU_ID, MMdata.getId());  //id
        values.put(KEY_MENU_AR_NAME, MMdata.getAr_name());  //name_ar
        values.put(KEY_MENU_EN_NAME, MMdata.getEn_name()); //name_en
        values.put(KEY_MENU_IMAGE_URL, MMdata.getImage()); // url
        values.put(KEY_MENU_IMAGE_SAVED, MMdata.getSavedImage()); // image saved

        // Inserting Row
        db.insert(TABLE_NAME_BACKIMAGE, null, values);
        db.close(); // Closing database connection

    }

    /**
     * Leaves videoId out of the values so that SQLite assigns the next AUTOINCREMENT id. Repeated
     * calls with the same URL therefore create separate rows.
     */
    public void addVideo(String url, String saved, String videoName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_URL, url);  //url
        values.put(KEY_VIDEO_SAVED, saved); //saved
        // The videoName argument is stored in the videoType column.
        values.put(KEY_VIDEO_TYPE, videoName); //videoName



        // Inserting Row
        db.insert(TABLE_NAME_VIDEO, null, values);
        db.close(); // Closing database connection

    }

    /**
     * Inserts one social media link keyed by the SocialData id. Its name, icon and link may be
     * NULL, because the media table declares no NOT NULL columns.
     */
    public void addMedia(SocialData MData) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MEDIA_ID, MData.getId());  //id
        values.put(KEY_MEDIA_NAME, MData.getName());  //name
        values.put(KEY_MEDIA_ICON, MData.getIcon());  //icon
        values.put(KEY_MEDIA_LINK, MData.getLink());  //link



        // Inserting Row
        db.insert(TABLE_MEDIA, null, values);
        db.close(); // Closing database connection

    }


}
