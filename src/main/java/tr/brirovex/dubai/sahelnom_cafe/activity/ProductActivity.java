/*
 * Shows one menu product in a header (name, price, HTML description, image, new badge) next to a
 * vertical category list, nested subcategory lists and a horizontal strip of sibling products, all
 * read from local SQLite tables through SQLiteHandler. Startup fills the header from the intent's
 * product id and then loads the categories. After that, binding the selected category row reruns
 * the product query, and so does binding the selected sub row when the category has subcategories,
 * so RecyclerView binding drives data loading. The fields selected, selectedSub, control and
 * selectedIndex are shared by the activity and its adapters. They decide which rows are
 * highlighted, whether the header follows the product list, and where the full-screen image pager
 * opens. While isMyAppLauncherDefault() is true, pausing pulls the task back to the front unless
 * back was pressed.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.adapter.CustomAdapter;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.HeightWrappingViewPager;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.helper.SQLiteHandler;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BackImageData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;

/**
 * Screen state lives in plain fields that the activity methods and the inner adapters' bind and
 * click code both read and write, so the adapters and loaders depend on each other through these
 * fields rather than through arguments.
 */
public class ProductActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read back in initScreen; all nine values travel as
     * strings.
     */
    private static final String EXTRA_CID = "extra.CId";
    private static final String EXTRA_SID = "extra.SId";
    private static final String EXTRA_PID = "extra.PId";
    private static final String EXTRA_NAME = "extra.Name";
    private static final String EXTRA_DETAIL = "extra.Detail";
    private static final String EXTRA_PRICE = "extra.Price";
    private static final String EXTRA_IMAGE = "extra.Image";
    private static final String EXTRA_SELECTED = "extra.Selected";
    private static final String EXTRA_SELECTED_SUB = "extra.SelectedSub";

    /**
     * Current query keys and header values: categoriId and subid choose which products dataAll
     * loads, with a subid of "0" meaning products by category, and productid chooses the row
     * dataSpecial shows in the header.
     */
    String categoriId,subid,productid,name,detail,price,imagePro;
    /**
     * selected indexes categoryDataList and selectedSub indexes subCategoryDataList; the row at
     * each index is highlighted and, when bound, triggers the product reload.
     */
    int selected=0,selectedSub=0;

    /**
     * Adapters are replaced rather than refilled: setData, setDataProduct and each bind of a
     * selected category with subcategories create new instances, so these fields point at the
     * latest one.
     */
    rvAdapter myAdapter;
    rvAdapterSub myAdapterSub;

    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;

    /**
     * Each loader clears its list and then adds a temporary list built from the cursor, so when
     * the loader returns the list holds only the new rows.
     */
    private List<CategoryData> categoryDataList;
    private List<SubCategoryData> subCategoryDataList;
    private List<ProductData> productDataList;
    private List<BackImageData> backImageDataList;
    /**
     * Created in initScreen; each query method asks it for a writable database and closes only its
     * own cursor.
     */
    SQLiteHandler veritabani;

    @BindView(R.id.rvProduct)
    RecyclerView rvProduct;

    rvAdapterProduct myAdapterProduct;

    @BindView(R.id.tvProductName)
    MyTextView tvProductName;
    @BindView(R.id.tvProductPrice)
    MyTextView tvProductPrice;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.layBack)
    LinearLayout layBack;
    @BindView(R.id.layNew)
    LinearLayout layNew;

    /**
     * control is 0 until the first category or sub click and 1 after it, which makes dataAll move
     * the header to the first listed product; selectedIndex is the strip position the image pager
     * opens at.
     */
    int control=0,selectedIndex=0;
    @BindView(R.id.tvCatName)
    MyTextView tvCatName;

    /**
     * Launches this screen. Integer.parseInt in initScreen throws NumberFormatException on null or
     * non-numeric text, so selected and selectedSub must be decimal integer strings such as "2". A
     * cId of "0" lets setData pick the first category, and an sId of "0" makes the first product
     * query go by category instead of by subcategory.
     */
    public static void start(Context context,String cId,String sId,String pId,String name
            ,String detail,String price,String image,String selected,String selectedSub) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra(EXTRA_CID, cId);
        intent.putExtra(EXTRA_SID, sId);
        intent.putExtra(EXTRA_PID, pId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_DETAIL, detail);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_SELECTED, selected);
        intent.putExtra(EXTRA_SELECTED_SUB, selectedSub);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product;

    }

    @Override
    public void initScreen() {
        // The lists must exist before veriGosterCat runs, since the loaders clear and fill them
        // and the adapters read them.
        veritabani = new SQLiteHandler(getApplicationContext());
        categoryDataList =new ArrayList<>();
        productDataList =new ArrayList<>();
        subCategoryDataList=new ArrayList<>();

        // The extras are read before any query because dataSpecial needs productid and dataAll
        // needs categoriId and subid.
        categoriId = getIntent().getStringExtra(EXTRA_CID);
        subid=getIntent().getStringExtra(EXTRA_SID);
        productid=getIntent().getStringExtra(EXTRA_PID);
        name=getIntent().getStringExtra(EXTRA_NAME);
        detail=getIntent().getStringExtra(EXTRA_DETAIL);
        price=getIntent().getStringExtra(EXTRA_PRICE);
        imagePro=getIntent().getStringExtra(EXTRA_IMAGE);
        // These indexes pick the highlighted category and sub rows on first bind, so the screen
        // opens on the selection given by the caller.
        selected=Integer.parseInt(getIntent().getStringExtra(EXTRA_SELECTED));
        selectedSub=Integer.parseInt(getIntent().getStringExtra(EXTRA_SELECTED_SUB));

        Toast.makeText(this,"sjjsdsıduı",Toast.LENGTH_SHORT).show();



        // The back area only calls finish; it does not set can_exit the way onBackPressed does.
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header is filled first from the intent's product id. veriGosterCat then loads the
        // categories and chains into setData and dataAll, so the strip is built before the
        // category rows bind and reload it. Because control is still 0 at that point, the reload
        // keeps the intent's product in the header.
        dataSpecial();
        veriGosterCat();


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is the position of the product last tapped in the strip, or 0
                // after a category or sub change, so the pager opens on that product.
                showDialogViewPager(String.valueOf(selectedIndex));
            }
        });
    }
    /**
     * Opens a full-screen black dialog whose pager pages through productDataList via
     * CustomAdapter, starting at index num, which arrives as a decimal string. The label shows a
     * one-based position: for num "2" and five products the pager opens on item 2 and reads "3 /
     * 5".
     */
    private void showDialogViewPager(String num) {

        final Dialog dialog = new Dialog(ProductActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.viewpager_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));


        // keep the dialog open when the user touches outside it
        dialog.setCanceledOnTouchOutside(false);

        final HeightWrappingViewPager mViewPager=dialog.findViewById(R.id.pager);
        LinearLayout layLeft=dialog.findViewById(R.id.layLeft);
        LinearLayout layRight=dialog.findViewById(R.id.layRight);
        final ImageView btnFinish = dialog.findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });



        final MyTextView tvPageSize=dialog.findViewById(R.id.pageSize);
        // The pager gets the same list object the strip uses, so it shows whichever products
        // dataAll loaded last.
        CustomAdapter adapter = new CustomAdapter(ProductActivity.this,productDataList, MainActivity.language);
        mViewPager.setAdapter(adapter);

        mViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Integer.valueOf throws NumberFormatException on non-numeric text; the caller passes
        // String.valueOf of an int.
        mViewPager.setCurrentItem(Integer.valueOf(num));
        String num1=String.valueOf(Integer.valueOf(num)+1);

        layLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On item 0 the pager is set to 0 again, so on the first page the left button only
                // refreshes the label.
                int sira=mViewPager.getCurrentItem();
                if(sira>0){
                    sira--;
                    mViewPager.setCurrentItem(sira);
                }else if(sira==0){
                    mViewPager.setCurrentItem(sira);
                }
                tvPageSize.setText(String.valueOf(mViewPager.getCurrentItem()+1)+" / "+productDataList.size());
            }
        });
        layRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked here. ViewPager clamps setCurrentItem to the last
                // page, so with five products a tap on item 4 asks for 5, stays on 4, and the
                // label still reads "5 / 5".
                int sira=mViewPager.getCurrentItem();
                sira++;
                mViewPager.setCurrentItem(sira);
                tvPageSize.setText(String.valueOf(mViewPager.getCurrentItem()+1)+" / "+productDataList.size());
            }
        });

        // Swipes do not pass through the buttons, so this listener keeps the label in step with
        // pages reached by dragging.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvPageSize.setText(String.valueOf(position+1)+" / "+productDataList.size());

            }
        });


        // The listener is added after setCurrentItem and only reports later page changes, so the
        // starting label is set here from num plus one.
        tvPageSize.setText(num1+" / "+productDataList.size());
        dialog.show();
    }
    /**
     * Reads every category row ordered by sort_order cast to an integer, so "10" sorts after "9"
     * instead of before "2" as plain text would. Each row maps to a CategoryData carrying all its
     * columns, and the method then hands off to setData, which builds the list and loads the
     * products.
     */
    private void veriGosterCat() {
        categoryDataList.clear();
        List<CategoryData> categoryDataListT = new ArrayList<>();
        SQLiteDatabase karaliste = veritabani.getWritableDatabase();
        Cursor tablo = karaliste.rawQuery("SELECT * FROM category"+" ORDER BY CAST(sort_order  AS INTEGER) ASC ", null);
        while (tablo.moveToNext()) {
            String id = tablo.getString(tablo.getColumnIndex("id"));
            String trName = tablo.getString(tablo.getColumnIndex("trName"));
            String enName = tablo.getString(tablo.getColumnIndex("enName"));
            String arName = tablo.getString(tablo.getColumnIndex("arName"));
            String image = tablo.getString(tablo.getColumnIndex("image"));
            String isHaveSub = tablo.getString(tablo.getColumnIndex("isHaveSub"));
            String isNewCategory = tablo.getString(tablo.getColumnIndex("isNewCategory"));
            String openHour = tablo.getString(tablo.getColumnIndex("openHour"));
            String closeHour = tablo.getString(tablo.getColumnIndex("closeHour"));
            String dayIncrementer = tablo.getString(tablo.getColumnIndex("dayIncrementer"));
            String imagePath = tablo.getString(tablo.getColumnIndex("imagePath"));
            String imagePathSaved = tablo.getString(tablo.getColumnIndex("imagePathSaved"));
            String sort_order = tablo.getString(tablo.getColumnIndex("sort_order"));

            CategoryData categoryData=new CategoryData();
            categoryData.setId(id);
            categoryData.setTrName(trName);
            categoryData.setEnName(enName);
            categoryData.setArName(arName);
            categoryData.setImage(image);
            categoryData.setIsHaveSub(isHaveSub);
            categoryData.setIsNewCategory(isNewCategory);
            categoryData.setOpenHour(openHour);
            categoryData.setCloseHour(closeHour);
            categoryData.setDayIncrementer(dayIncrementer);
            categoryData.setImagePath(imagePath);
            categoryData.setImageSavedPath(imagePathSaved);
            categoryData.setSort_order(sort_order);
            categoryDataListT.add(categoryData);
        }
        tablo.close();
        categoryDataList.addAll(categoryDataListT);
        setData();
    }
    /**
     * Attaches a new category adapter with a vertical layout and a divider, then loads the
     * products. When categoriId is "0" it is replaced with the id of the first category in sort
     * order; get(0) throws IndexOutOfBoundsException on an empty list, so this needs at least one
     * category row.
     */
    private void setData() {
        myAdapter = new rvAdapter();
        rvCategory.setAdapter(myAdapter);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvCategory.setLayoutManager(layoutManager1);
        rvCategory.setNestedScrollingEnabled(false);
        myAdapter.notifyDataSetChanged();
        if(categoriId.contentEquals("0")){
            categoriId=categoryDataList.get(0).getId();
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.divider));
        rvCategory.addItemDecoration(dividerItemDecoration);
        dataAll();
    }


    /**
     * Marks the exit as allowed before finishing, so onPause does not bring the task back to the
     * front while this screen closes.
     */
    @Override
    public void onBackPressed() {
        can_exit=true;
        finish();
    }

    /**
     * Clears can_exit on each return to the foreground while isMyAppLauncherDefault() is true, so
     * only a back press during this visit lets the screen leave.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isMyAppLauncherDefault()){
            can_exit=false;

        }

    }

    /**
     * When the screen is paused while isMyAppLauncherDefault() is true and can_exit is still
     * false, the task is moved straight back to the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isMyAppLauncherDefault()&&!can_exit) {
            ActivityManager activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);
        }

    }
    /**
     * Loads the products for the current selection. With subid "0" it takes every product whose
     * product_parent_id equals categoriId, and otherwise every product whose product_sub_id equals
     * subid, ordered in both cases by product_sort_order as an integer. Each row becomes a
     * ProductData, the list is replaced, and setDataProduct rebuilds the strip. Because the
     * selected category or sub row calls this when bound, any rebind of that row reloads the
     * products.
     */
    private void dataAll() {

        List<ProductData> productDataListT = new ArrayList<>();
        productDataList.clear();
        SQLiteDatabase karaliste = veritabani.getWritableDatabase();
        Cursor tablo  = null;
        if(subid.contentEquals("0")){
            tablo = karaliste.rawQuery("SELECT * FROM product WHERE product_parent_id=? ORDER BY" +
                    " CAST(product_sort_order  AS INTEGER) ASC ", new String[]{String.valueOf(categoriId)});

        }else {
            tablo = karaliste.rawQuery("SELECT * FROM product WHERE product_sub_id=? ORDER BY" +
                    " CAST(product_sort_order  AS INTEGER) ASC ", new String[]{String.valueOf(subid)});
        }
        while (tablo.moveToNext()) {
            String productId = tablo.getString(tablo.getColumnIndex("product_id"));
            String categoryId = tablo.getString(tablo.getColumnIndex("product_parent_id"));
            String subCategoryId = tablo.getString(tablo.getColumnIndex("product_sub_id"));
            String trName = tablo.getString(tablo.getColumnIndex("product_trName"));
            String trDesc = tablo.getString(tablo.getColumnIndex("product_trDesc"));
            String enName = tablo.getString(tablo.getColumnIndex("product_enName"));
            String enDesc = tablo.getString(tablo.getColumnIndex("product_enDesc"));
            String arName = tablo.getString(tablo.getColumnIndex("product_arName"));
            String arDesc = tablo.getString(tablo.getColumnIndex("product_arDesc"));
            String price = tablo.getString(tablo.getColumnIndex("product_price"));
            String image = tablo.getString(tablo.getColumnIndex("product_image"));
            String videoUrl = tablo.getString(tablo.getColumnIndex("product_video"));
            String isNewProduct = tablo.getString(tablo.getColumnIndex("product_isNewProduct"));
            String openHour = tablo.getString(tablo.getColumnIndex("product_openHour"));
            String closeHour = tablo.getString(tablo.getColumnIndex("product_closeHour"));
            String dayIncrementer = tablo.getString(tablo.getColumnIndex("product_dayIncrementer"));
            String productOptionList = tablo.getString(tablo.getColumnIndex("product_option"));
            String suggestedProducts = tablo.getString(tablo.getColumnIndex("product_suggest"));
            String imagePath = tablo.getString(tablo.getColumnIndex("product_imagePath"));
            String fizisel_imagePath = tablo.getString(tablo.getColumnIndex("product_imagePathSaved"));


            ProductData productDataInformation = new ProductData();
            productDataInformation.setProductId(productId);
            productDataInformation.setCategoryId(categoryId);
            productDataInformation.setSubCategoryId(subCategoryId);
            productDataInformation.setTrName(trName);
            productDataInformation.setTrDesc(trDesc);
            productDataInformation.setEnName(enName);
            productDataInformation.setEnDesc(enDesc);
            productDataInformation.setArName(arName);
            productDataInformation.setArDesc(arDesc);
            productDataInformation.setPrice(price);
            productDataInformation.setImage(image);
            productDataInformation.setVideoUrl(videoUrl);
            productDataInformation.setIsNewProduct(isNewProduct);
            productDataInformation.setOpenHour(openHour);
            productDataInformation.setCloseHour(closeHour);
            productDataInformation.setDayIncrementer(dayIncrementer);
            productDataInformation.setProductOptionList(productOptionList);
            productDataInformation.setSuggesteProductList(suggestedProducts);
            productDataInformation.setImagePath(imagePath);
            productDataInformation.setFiziksel_imagePath(fizisel_imagePath);
            productDataListT.add(productDataInformation);




        }
        tablo.close();
        productDataList.addAll(productDataListT);

        // control is 0 on first start, so the product passed in the intent stays in the header.
        // After any category or sub click, the header follows the first product of the list. An
        // empty list leaves the header as it was.
        if(control==1&&!productDataList.isEmpty()){
            productid=productDataList.get(0).getProductId();
            dataSpecial();
        }
        // The strip is rebuilt even for an empty list; it then shows no items while the header
        // keeps its previous product.
        setDataProduct();
    }
    /**
     * Attaches a fresh adapter and a new horizontal layout manager, so after every reload the
     * strip starts again at its first item.
     */
    private void setDataProduct() {
        myAdapterProduct = new rvAdapterProduct();
        rvProduct.setAdapter(myAdapterProduct);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvProduct.setLayoutManager(layoutManager1);
        rvProduct.setNestedScrollingEnabled(false);
        myAdapterProduct.notifyDataSetChanged();


    }
    /**
     * Fills the header from the product row whose product_id equals productid. The name and HTML
     * description follow MainActivity.language ("1" English, "2" Arabic), and the method also sets
     * the price, the new badge, and the image file at product_imagePathSaved, which becomes
     * imagePro. If no row matches, the header keeps what it showed before.
     */
    private void dataSpecial() {
        List<ProductData> productDataListT = new ArrayList<>();

        SQLiteDatabase karaliste = veritabani.getWritableDatabase();
        Cursor tablo  = null;

        tablo = karaliste.rawQuery("SELECT * FROM product WHERE product_id=? " +
                " ", new String[]{String.valueOf(productid)});
        while (tablo.moveToNext()) {
            String productId = tablo.getString(tablo.getColumnIndex("product_id"));
            String categoryId = tablo.getString(tablo.getColumnIndex("product_parent_id"));
            String subCategoryId = tablo.getString(tablo.getColumnIndex("product_sub_id"));
            String trName = tablo.getString(tablo.getColumnIndex("product_trName"));
            String trDesc = tablo.getString(tablo.getColumnIndex("product_trDesc"));
            String enName = tablo.getString(tablo.getColumnIndex("product_enName"));
            String enDesc = tablo.getString(tablo.getColumnIndex("product_enDesc"));
            String arName = tablo.getString(tablo.getColumnIndex("product_arName"));
            String arDesc = tablo.getString(tablo.getColumnIndex("product_arDesc"));
            String price = tablo.getString(tablo.getColumnIndex("product_price"));
            String image = tablo.getString(tablo.getColumnIndex("product_image"));
            String videoUrl = tablo.getString(tablo.getColumnIndex("product_video"));
            String isNewProduct = tablo.getString(tablo.getColumnIndex("product_isNewProduct"));
            String openHour = tablo.getString(tablo.getColumnIndex("product_openHour"));
            String closeHour = tablo.getString(tablo.getColumnIndex("product_closeHour"));
            String dayIncrementer = tablo.getString(tablo.getColumnIndex("product_dayIncrementer"));
            String productOptionList = tablo.getString(tablo.getColumnIndex("product_option"));
            String suggestedProducts = tablo.getString(tablo.getColumnIndex("product_suggest"));
            String imagePath = tablo.getString(tablo.getColumnIndex("product_imagePath"));
            String fizisel_imagePath = tablo.getString(tablo.getColumnIndex("product_imagePathSaved"));


            ProductData productDataInformation = new ProductData();
            productDataInformation.setProductId(productId);
            productDataInformation.setCategoryId(categoryId);
            productDataInformation.setSubCategoryId(subCategoryId);
            productDataInformation.setTrName(trName);
            productDataInformation.setTrDesc(trDesc);
            productDataInformation.setEnName(enName);
            productDataInformation.setEnDesc(enDesc);
            productDataInformation.setArName(arName);
            productDataInformation.setArDesc(arDesc);
            productDataInformation.setPrice(price);
            productDataInformation.setImage(image);
            productDataInformation.setVideoUrl(videoUrl);
            productDataInformation.setIsNewProduct(isNewProduct);
            productDataInformation.setOpenHour(openHour);
            productDataInformation.setCloseHour(closeHour);
            productDataInformation.setDayIncrementer(dayIncrementer);
            productDataInformation.setProductOptionList(productOptionList);
            productDataInformation.setSuggesteProductList(suggestedProducts);
            productDataInformation.setImagePath(imagePath);
            productDataInformation.setFiziksel_imagePath(fizisel_imagePath);
            productDataListT.add(productDataInformation);
            // Settings are applied before loadDataWithBaseURL, so the description loads with
            // JavaScript already enabled.
            WebSettings webSettings = web.getSettings();
            webSettings.setJavaScriptEnabled(true);


            if(MainActivity.language.contentEquals("1")){
                tvProductName.setText(enName);
                // With a null base URL the page loads as about:blank, so relative references in
                // the description have no host to resolve against.
                web.loadDataWithBaseURL(null, enDesc, "text/html", "utf-8", null);
            }else if(MainActivity.language.contentEquals("2")){
                tvProductName.setText(arName);
                web.loadDataWithBaseURL(null, arDesc, "text/html", "utf-8", null);
            }
            // contentEquals on a null column value throws NullPointerException, so
            // product_isNewProduct must hold text; "1" shows the badge and any other value hides
            // it.
            if(isNewProduct.contentEquals("1")){
                layNew.setVisibility(View.VISIBLE);
            }else {
                layNew.setVisibility(View.GONE);

            }
            tvProductPrice.setText(price);
            imagePro=fizisel_imagePath;

            // The header image comes from the saved local file path, not from product_image or
            // product_imagePath.
            Uri uri = Uri.fromFile(new File(fizisel_imagePath));
            ProductActivity.this.image.setImageURI(uri);






        }
        tablo.close();



    }
    /**
     * Category list adapter whose bind of the selected row drives loading. A selected category
     * with subcategories gets a new sub adapter in its nested list and then veriGosterSub. One
     * without subcategories clears subid, sets the title and calls dataAll.
     */
    class rvAdapter extends RecyclerView.Adapter<rvAdapter.GroceryViewHolder> {

        public rvAdapter() {
        }
        @NonNull
        @Override
        public rvAdapter.GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            return new GroceryViewHolder(v); // pass the view to View Holder
        }

        @Override
        public void onBindViewHolder(final GroceryViewHolder holder, final int position) {
            // set the data in items
            final CategoryData model = categoryDataList.get(position);




            // Each row image is loaded from the saved file path and stretched to the view bounds
            // by the FIT_XY scale type.
            Uri uri = Uri.fromFile(new File(model.getImageSavedPath()));
            holder.image.setImageURI(uri);

            holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);


            if(MainActivity.language.contentEquals("1")){
                holder.tvName.setText(model.getEnName());
            }else if(MainActivity.language.contentEquals("2")){
                holder.tvName.setText(model.getArName());
            }

            if (model.getIsNewCategory().contentEquals("1")) {
                holder.layNew.setVisibility(View.VISIBLE);
            } else {
                holder.layNew.setVisibility(View.GONE);
            }



            // The click only updates shared state and asks for a rebind. The reload happens when
            // the newly selected row is bound on the next layout pass; by then control is 1 and
            // selectedIndex is 0, so dataAll moves the header to the first product. Resetting
            // selectedSub makes the new category open on its first subcategory.
            holder.llRootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSub=0;
                    selected = position;
                    myAdapter.notifyDataSetChanged();
                    control=1;
                    selectedIndex=0;



                }
            });

            // Only the selected row shows the selection layouts and loads data; the others hide
            // them. For example, with selected at 2, binding position 2 sets categoriId to the id
            // of the third category in sort order.
            if (selected == position) {


                // An isHaveSub of "1" means the category has subcategories. The sub adapter must
                // be attached before veriGosterSub runs, because veriGosterSub notifies
                // myAdapterSub.
                if (model.getIsHaveSub().contentEquals("1")) {
                    holder.laySelectNoSub.setVisibility(View.GONE);
                    holder.laySubShow.setVisibility(View.VISIBLE);
                    holder.laySub.setVisibility(View.VISIBLE);
                    // categoriId is set before veriGosterSub because its query uses it as the
                    // parent id.
                    categoriId=categoryDataList.get(position).getId();
                    myAdapterSub = new rvAdapterSub();
                    holder.rvSub.setAdapter(myAdapterSub);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                    holder.rvSub.setLayoutManager(layoutManager1);
                    veriGosterSub();
                } else {
                    holder.laySelectNoSub.setVisibility(View.VISIBLE);
                    holder.laySubShow.setVisibility(View.GONE);
                    holder.laySub.setVisibility(View.GONE);
                    // Setting subid to "0" makes dataAll query by category id instead of by a sub
                    // id left over from an earlier selection.
                    subid="0";
                    categoriId=categoryDataList.get(position).getId();
                    if(MainActivity.language.contentEquals("1")){
                        tvCatName.setText(categoryDataList.get(position).getEnName());
                    }else if(MainActivity.language.contentEquals("2")){
                        tvCatName.setText(categoryDataList.get(position).getArName());
                    }

                    dataAll();

                }
            }
            else {
                holder.laySelectNoSub.setVisibility(View.GONE);
                holder.laySubShow.setVisibility(View.GONE);
                holder.laySub.setVisibility(View.GONE);
            }

            // This runs after the branches above and alone decides laySub: it is visible for every
            // category with subcategories, selected or not, and gone for the rest.
            if(model.getIsHaveSub().contentEquals("1")){
                holder.laySub.setVisibility(View.VISIBLE);
            }else {
                holder.laySub.setVisibility(View.GONE);

            }
        }

        /**
         * Loads the subcategories of categoriId into subCategoryDataList, ordered by
         * sub_sort_order as an integer, then notifies the current sub adapter. It relies on the
         * selected row's bind having just set categoriId and myAdapterSub.
         */
        private void veriGosterSub() {
            subCategoryDataList.clear();
            List<SubCategoryData> subCategoryDataListT = new ArrayList<>();
            SQLiteDatabase karaliste = veritabani.getWritableDatabase();
            Cursor tablo = karaliste.rawQuery("SELECT * FROM category_sub WHERE sub_parent_id=?"+
                    " ORDER BY CAST(sub_sort_order  AS INTEGER) ASC ", new String[]{String.valueOf(categoriId)});
            while (tablo.moveToNext()) {
                String subCategoryId = tablo.getString(tablo.getColumnIndex("sub_id"));
                String parentId = tablo.getString(tablo.getColumnIndex("sub_parent_id"));
                String trName = tablo.getString(tablo.getColumnIndex("sub_trName"));
                String enName = tablo.getString(tablo.getColumnIndex("sub_enName"));
                String arName = tablo.getString(tablo.getColumnIndex("sub_arName"));
                String image = tablo.getString(tablo.getColumnIndex("sub_image"));
                String isNewCategory = tablo.getString(tablo.getColumnIndex("sub_isNewCategory"));
                String openHour = tablo.getString(tablo.getColumnIndex("sub_openHour"));
                String closeHour = tablo.getString(tablo.getColumnIndex("sub_closeHour"));
                String dayIncrementer = tablo.getString(tablo.getColumnIndex("sub_dayIncrementer"));
                String imagePath = tablo.getString(tablo.getColumnIndex("sub_imagePath"));
                String imagePathSaved = tablo.getString(tablo.getColumnIndex("sub_imagePathSaved"));
                String sort_order = tablo.getString(tablo.getColumnIndex("sub_sort_order"));

                SubCategoryData subCategoryData=new SubCategoryData();
                subCategoryData.setSubCategoryId(subCategoryId);
                subCategoryData.setCategoryId(parentId);
                subCategoryData.setTrName(trName);
                subCategoryData.setEnName(enName);
                subCategoryData.setArName(arName);
                subCategoryData.setImage(image);
                subCategoryData.setNewCategory(isNewCategory);
                subCategoryData.setOpenHour(openHour);
                subCategoryData.setCloseHour(closeHour);
                subCategoryData.setDayIncrementer(dayIncrementer);
                subCategoryData.setImagePath(imagePath);
                subCategoryData.setFiziksel_imagePath(imagePathSaved);
                subCategoryData.setSub_sort_order(sort_order);
                subCategoryDataListT.add(subCategoryData);

            }
            tablo.close();
            subCategoryDataList.addAll(subCategoryDataListT);
            myAdapterSub.notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return categoryDataList.size();
        }

        /**
         * Holds a category row's views, including rvSub, the nested list that gets a sub adapter
         * only while its category is selected and has subcategories.
         */
        public class GroceryViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            SimpleDraweeView image;
            LinearLayout llRootButton;
            LinearLayout layNew;
            LinearLayout laySub;
            RecyclerView rvSub;
            LinearLayout laySubShow;
            LinearLayout laySelectNoSub;

            public GroceryViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tvName = itemView.findViewById(R.id.tvName);
                llRootButton = itemView.findViewById(R.id.llRootButton);
                layNew = itemView.findViewById(R.id.layNew);
                laySub = itemView.findViewById(R.id.laySub);
                laySubShow = itemView.findViewById(R.id.laySubShow);
                laySelectNoSub = itemView.findViewById(R.id.laySelectNoSub);
                rvSub=itemView.findViewById(R.id.rvSub);

            }
        }
    }
    /**
     * Subcategory adapter shown inside the selected category row; as in the category adapter,
     * binding its selected row sets subid and reloads the products.
     */
    class rvAdapterSub extends RecyclerView.Adapter<rvAdapterSub.GroceryViewHolder> {

        public rvAdapterSub() {
        }

        @NonNull
        @Override
        public rvAdapterSub.GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lay_sub, parent, false);
            return new GroceryViewHolder(v); // pass the view to View Holder
        }

        @Override
        public void onBindViewHolder(GroceryViewHolder holder, final int position) {
            // set the data in items
            SubCategoryData model = subCategoryDataList.get(position);
            if(MainActivity.language.contentEquals("1")){
                holder.subTv.setText(model.getEnName());
            }else if(MainActivity.language.contentEquals("2")){
                holder.subTv.setText(model.getArName());

            }

            // As with category clicks, the reload waits for the rebind of the newly selected sub
            // row, and control 1 then makes the header follow the first product of that
            // subcategory.
            holder.llRootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSub=position;
                    myAdapterSub.notifyDataSetChanged();
                    control=1;
                    selectedIndex=0;
                }
            });

            // Binding the selected sub row takes categoriId from the selected category and subid
            // from this sub, so dataAll filters by product_sub_id; for example, selectedSub 1
            // loads the products of the second subcategory in sort order.
            if(selectedSub==position){
                holder.laySelect.setVisibility(View.VISIBLE);

                categoriId=categoryDataList.get(selected).getId();
                subid=subCategoryDataList.get(position).getSubCategoryId();
                if(MainActivity.language.contentEquals("1")){
                    tvCatName.setText(subCategoryDataList.get(position).getEnName());
                }else if(MainActivity.language.contentEquals("2")){
                    tvCatName.setText(subCategoryDataList.get(position).getArName());
                }


                dataAll();

            }else {
                holder.laySelect.setVisibility(View.GONE);

            }
        }

        @Override
        public int getItemCount() {
            return subCategoryDataList.size();
        }

        public class GroceryViewHolder extends RecyclerView.ViewHolder {
            public TextView subTv;
            LinearLayout laySelect;
            LinearLayout llRootButton;
            public GroceryViewHolder(View itemView) {
                super(itemView);
                subTv = itemView.findViewById(R.id.subTv);
                laySelect = itemView.findViewById(R.id.laySelect);
                llRootButton = itemView.findViewById(R.id.llRootButton);

            }
        }
    }
    /**
     * Horizontal strip over productDataList; tapping an item moves it into the header without
     * reloading the list.
     */
    class rvAdapterProduct extends RecyclerView.Adapter<rvAdapterProduct.GroceryViewHolder> {

        public rvAdapterProduct() {
        }

        @NonNull
        @Override
        public rvAdapterProduct.GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_data, parent, false);

            return new GroceryViewHolder(v); // pass the view to View Holder
        }

        @Override
        public void onBindViewHolder(GroceryViewHolder holder, final int position) {
            // set the data in items
            final ProductData productData=productDataList.get(position);

            // Item images come from the saved local file; the name and the stored price text are
            // set only when MainActivity.language is "1" or "2".
            Uri uri = Uri.fromFile(new File(productData.getFiziksel_imagePath()));
            holder.image.setImageURI(uri);

            if(MainActivity.language.contentEquals("1")){

                holder.tvName.setText(productData.getEnName());
                holder.tvPrice.setText(productData.getPrice());



            }else if(MainActivity.language.contentEquals("2")){

                holder.tvName.setText(productData.getArName());
                holder.tvPrice.setText(productData.getPrice());
            }
            // position is the index captured at bind time; each reload builds a new adapter over
            // the refreshed list, so it points into the current productDataList. Saving it in
            // selectedIndex makes the image pager open on this product.
            holder.layRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productid=productDataList.get(position).getProductId();
                    selectedIndex=position;


                    dataSpecial();
                }
            });





        }

        @Override
        public int getItemCount() {
            return productDataList.size();
        }

        public class GroceryViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView tvPrice;
            SimpleDraweeView image;
            LinearLayout layRow;
            public GroceryViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                layRow = itemView.findViewById(R.id.layRow);

            }
        }
    }
    /**
     * Binds item_other_data rows from productDataList with image, price and a name in the current
     * language, with no click handling.
     */
    class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {

        @NonNull
        @Override
        public CarouselAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the layout (Giving a look to our rows)
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_other_data, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull CarouselAdapter.ViewHolder holder, int position) {
            // fill the row views with the product at this position
            final ProductData productData=productDataList.get(position);

            // The price is set before the language check, so it appears whatever the language
            // value is.
            holder.img.setImageURI(Uri.fromFile(new File(productData.getFiziksel_imagePath())));

            holder.tvPrice.setText(productData.getPrice());

            if(MainActivity.language.contentEquals("1")){

                holder.tvName.setText(productData.getEnName());

            }else if(MainActivity.language.contentEquals("2")){

                holder.tvName.setText(productData.getArName());
            }
        }

        @Override
        public int getItemCount() {
            // number of rows
            return productDataList.size();
        }


        /**
         * Looks up views by the same ids as the strip's holder, since both inflate
         * item_other_data.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            // views of the item_other_data row
            SimpleDraweeView img;
            MyTextView tvName;
            MyTextView tvPrice;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                img=itemView.findViewById(R.id.image);
                tvName=itemView.findViewById(R.id.tvName);
                tvPrice=itemView.findViewById(R.id.tvPrice);


            }
        }
    }
}
