/*
 * Builds a menu screen from a local SQLite database: a vertical list of categories, a two-column
 * grid of subcategories, a two-column grid of products, and a banner image fetched from the
 * server. Loading is driven by binding rather than by click handlers. A tap only stores an index
 * and calls notifyDataSetChanged, and the bind of the selected category row then queries either
 * its subcategories or its products. Binding the selected subcategory then queries that
 * subcategory's products, so one tap runs category bind, sub query, sub bind, product query and
 * product grid refresh. The adapters share the activity's lists and the selection fields selected,
 * selectedSub, selectedCategoryId and selectedSubId, and a product tap opens a full-screen pager
 * over the same product list.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.brirovex.dubai.sahelnom_cafe.App;
import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.adapter.CustomAdapterNew;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.HeightWrappingViewPager;
import tr.brirovex.dubai.sahelnom_cafe.helper.SQLiteHandler;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BackImageData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetBanner;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class CategoryActivity extends BaseActivity {

    /**
     * Intent extra key shared by start, which writes the id, and initScreen, which reads it back
     * into the id field.
     */
    private static final String EXTRA_ID = "extra.Id";
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    rvAdapter myAdapter;

    rvAdapterProduct myAdapterProduct;
    @BindView(R.id.layBack)
    LinearLayout layBack;

    @BindView(R.id.rvSubCategoy)
    RecyclerView rvSubCategoy;
    rvAdapterSub myAdapterSub;
    /**
     * Database helper created in initScreen; every query on this screen goes through its
     * getWritableDatabase() and closes its cursor after reading.
     */
    SQLiteHandler veritabani;

    /**
     * Backing lists for the three adapters. The category and sub lists are created once in
     * initScreen and the product list once in setData; after that, loaders clear and refill the
     * same objects, so each adapter sees new rows after a notify.
     */
    private List<CategoryData> categoryDataList;
    private List<ProductData> productDataList;
    private List<SubCategoryData> subCategoryDataList;
    private List<BackImageData> backImageDataList;
    @BindView(R.id.tvCatName)
    TextView tvCatName;

    /**
     * Adapter index of the highlighted category row; it starts at 0, so the first category (lowest
     * sort_order) is selected and loaded without a tap.
     */
    int selected = 0;
    /**
     * Adapter index of the highlighted subcategory; reset to 0 when a category is tapped and when
     * a sub list is loaded, so each category opens on its first subcategory.
     */
    int selectedSub = 0;

    @BindView(R.id.rvProduct)
    RecyclerView rvProduct;

    @BindView(R.id.tvSubCatName)
    TextView tvSubCatName;
    /**
     * Sub id used to filter products; the value "0" makes veriGosterProduct filter by category id
     * instead of sub id.
     */
    String selectedSubId = "0";

    /**
     * Id of the category whose content is shown; seeded from row 0 in setData and rewritten
     * whenever the selected category or subcategory row is bound.
     */
    String selectedCategoryId;

    String id;

    /**
     * Opens this screen and passes id under EXTRA_ID for initScreen to read back.
     */
    public static void start(Context ctx, String id) {
        Intent intent = new Intent(ctx, CategoryActivity.class);
        intent.putExtra(EXTRA_ID, id);
        ctx.startActivity(intent);
    }

    /**
     * Wires the three lists and then loads categories. Loading must follow setAdapter, because
     * veriGoster notifies myAdapter. The banner request runs last and shows its dialog when the
     * response arrives while this screen is still open.
     */
    @Override
    public void initScreen() {
        id = getIntent().getStringExtra(EXTRA_ID);
        veritabani = new SQLiteHandler(getApplicationContext());
        // Both lists must exist before the adapters are attached, because getItemCount reads their
        // sizes.
        categoryDataList = new ArrayList<>();
        subCategoryDataList = new ArrayList<>();

        // The back area finishes without setting can_exit here, unlike onBackPressed, so the
        // onPause that follows still checks the launcher condition.
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        myAdapter = new rvAdapter();
        rvCategory.setAdapter(myAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCategory.setLayoutManager(layoutManager);
        rvCategory.setNestedScrollingEnabled(false);
        // Category rows are separated by the divider drawable; the product and sub grids get no
        // decoration.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        rvCategory.addItemDecoration(divider);

        myAdapterProduct = new rvAdapterProduct();
        rvProduct.setAdapter(myAdapterProduct);
        // Products and subcategories each lay out as a two-column grid.
        rvProduct.setLayoutManager(new GridLayoutManager(this,2));
        rvProduct.setNestedScrollingEnabled(false);

        myAdapterSub = new rvAdapterSub();
        rvSubCategoy.setAdapter(myAdapterSub);
        rvSubCategoy.setLayoutManager(new GridLayoutManager(this,2));
        rvSubCategoy.setNestedScrollingEnabled(false);

        rvSubCategoy.setNestedScrollingEnabled(false);

        rvCategory.setNestedScrollingEnabled(false);

        veriGoster();
        getControl();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }


    /**
     * Sends the current user's getId and getUserId values and MainActivity.language, each encoded
     * with the app's util.Base64, to the banner endpoint. Retrofit's enqueue runs the call off the
     * main thread and on Android delivers the callback on the main thread, so the dialog can be
     * built there.
     */
    private void getControl() {

        String idParam = Base64.encode(App.main_user.getId());
        String userIdParam = Base64.encode(App.main_user.getUserId());
        String languageParam = Base64.encode(MainActivity.language);
        getApp().getApiEndpoint().createBannerRequest(
                idParam,
                userIdParam,
                languageParam
        ).enqueue(new Callback<GetBanner>() {
            @Override
            public void onResponse(Call<GetBanner> call, Response<GetBanner> response) {
                // Retrofit leaves body() null for a non-successful response, so in that case
                // nothing is shown.
                if (response.body() != null) {
                    // The dialog is shown only when part1, the image address, is non-empty and the
                    // screen has not been left.
                    if (!response.body().getPart1().contentEquals("") && !isFinishing()){
                        showImageDialog(response.body().getPart1());
                    }
                }
            }

            // A network or parsing failure is ignored; the screen works without the banner.
            @Override
            public void onFailure(Call<GetBanner> call, Throwable t) {
            }
        });
    }


    /**
     * Builds a transparent, title-less dialog from dialog_image and loads imageUrl into its drawee
     * view through Fresco's setImageURI(String). It closes on back, on a touch outside, on a tap
     * anywhere on the main container, and on the close area.
     */
    private void showImageDialog(String imageUrl) {
        final Dialog deliveryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        deliveryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView on Android, which is why the
        // content is set only after this call.
        deliveryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deliveryDialog.setContentView(R.layout.dialog_image);
        deliveryDialog.setCancelable(true);
        deliveryDialog.setCanceledOnTouchOutside(true);
        LinearLayout main = deliveryDialog.findViewById(R.id.main);
        LinearLayout layClose = deliveryDialog.findViewById(R.id.lay_close);
        SimpleDraweeView image = deliveryDialog.findViewById(R.id.image);

        image.setImageURI(imageUrl);

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });
        deliveryDialog.show();
    }


    /**
     * Reads every category row into a temporary list, copies it into categoryDataList, then calls
     * setData, which schedules the category refresh and picks the first id.
     */
    private void veriGoster() {
        categoryDataList.clear();
        List<CategoryData> veriGelenListe = new ArrayList<>();

        // The CAST gives numeric order: sort_order values "2", "10" and "9" come back as 2, 9, 10,
        // while plain text order would give "10", "2", "9".
        String cekilecekVeri = "SELECT * " +
                "FROM category " +
                "ORDER BY CAST(sort_order  AS INTEGER) ASC ";
        Cursor rs = veritabani.getWritableDatabase().rawQuery(cekilecekVeri, null);

        while (rs.moveToNext()) {
            String id = rs.getString(rs.getColumnIndex("id"));
            String trName = rs.getString(rs.getColumnIndex("trName"));
            String enName = rs.getString(rs.getColumnIndex("enName"));
            String arName = rs.getString(rs.getColumnIndex("arName"));
            String image = rs.getString(rs.getColumnIndex("image"));
            String isHaveSub = rs.getString(rs.getColumnIndex("isHaveSub"));
            String isNewCategory = rs.getString(rs.getColumnIndex("isNewCategory"));
            String openHour = rs.getString(rs.getColumnIndex("openHour"));
            String closeHour = rs.getString(rs.getColumnIndex("closeHour"));
            String dayIncrementer = rs.getString(rs.getColumnIndex("dayIncrementer"));
            // The saved-path column becomes ImageSavedPath, the local file the category row
            // displays; the image and imagePath columns are stored but not shown here.
            String imagePath = rs.getString(rs.getColumnIndex("imagePath"));
            String imagePathSaved = rs.getString(rs.getColumnIndex("imagePathSaved"));
            String sort_order = rs.getString(rs.getColumnIndex("sort_order"));


            CategoryData categoryData = new CategoryData();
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

            veriGelenListe.add(categoryData);
        }
        // The cursor is closed before the list is published, so the adapters only read the copied
        // CategoryData objects.
        rs.close();
        categoryDataList.addAll(veriGelenListe);
        setData();
    }

    /**
     * Must run before any product query, because it creates productDataList, which
     * veriGosterProduct clears. The notify only schedules a rebind, so the list created after it
     * already exists when the selected row's bind loads products. Row 0 seeds selectedCategoryId;
     * with an empty category table, get(0) throws IndexOutOfBoundsException.
     */
    private void setData() {
        myAdapter.notifyDataSetChanged();
        productDataList = new ArrayList<>();
        productDataList.clear();
        selectedCategoryId = categoryDataList.get(0).getId();
    }

    /**
     * Fills productDataList for the current selection. With selectedSubId "0" it filters by
     * product_parent_id, otherwise by product_sub_id; the id is spliced unquoted into the SQL text
     * and rows are ordered numerically by product_sort_order.
     */
    private void veriGosterProduct() {
        List<ProductData> veriGelenListe = new ArrayList<>();
        productDataList.clear();

        Cursor rs;
        // Example: category "7" with no subcategories gives WHERE product_parent_id=7; once
        // subcategory "12" is bound, the query becomes WHERE product_sub_id=12 and the category id
        // is not used.
        if (selectedSubId.contentEquals("0")) {
            String cekilecekVeri = "SELECT * " +
                    "FROM product WHERE product_parent_id="+selectedCategoryId+" ORDER BY CAST(product_sort_order  AS INTEGER) ASC ";
            rs = veritabani.getWritableDatabase().rawQuery(cekilecekVeri, null);
        }else {
            String cekilecekVeri = "SELECT * " +
                    "FROM product WHERE product_sub_id="+selectedSubId+" ORDER BY CAST(product_sort_order  AS INTEGER) ASC ";
            rs = veritabani.getWritableDatabase().rawQuery(cekilecekVeri, null);
        }


        while (rs.moveToNext()) {
            String product_id = rs.getString(rs.getColumnIndex("product_id"));
            String product_parent_id = rs.getString(rs.getColumnIndex("product_parent_id"));
            String product_sub_id = rs.getString(rs.getColumnIndex("product_sub_id"));
            String product_trName = rs.getString(rs.getColumnIndex("product_trName"));
            String product_trDesc = rs.getString(rs.getColumnIndex("product_trDesc"));
            String product_enName = rs.getString(rs.getColumnIndex("product_enName"));
            String product_enDesc = rs.getString(rs.getColumnIndex("product_enDesc"));
            String product_arName = rs.getString(rs.getColumnIndex("product_arName"));
            String product_arDesc = rs.getString(rs.getColumnIndex("product_arDesc"));
            String product_price = rs.getString(rs.getColumnIndex("product_price"));
            String product_image = rs.getString(rs.getColumnIndex("product_image"));
            String product_video = rs.getString(rs.getColumnIndex("product_video"));
            String product_isNewProduct = rs.getString(rs.getColumnIndex("product_isNewProduct"));
            String product_openHour = rs.getString(rs.getColumnIndex("product_openHour"));
            String product_closeHour = rs.getString(rs.getColumnIndex("product_closeHour"));
            String product_dayIncrementer = rs.getString(rs.getColumnIndex("product_dayIncrementer"));
            String product_option = rs.getString(rs.getColumnIndex("product_option"));
            String product_suggest = rs.getString(rs.getColumnIndex("product_suggest"));
            String product_imagePath = rs.getString(rs.getColumnIndex("product_imagePath"));
            String product_imagePathSaved = rs.getString(rs.getColumnIndex("product_imagePathSaved"));

            // product_imagePathSaved is stored as Fiziksel_imagePath, the local file path the
            // product cell loads.
            ProductData productData = new ProductData();
            productData.setProductId(product_id);
            productData.setCategoryId(product_parent_id);
            productData.setSubCategoryId(product_sub_id);
            productData.setTrName(product_trName);
            productData.setTrDesc(product_trDesc);
            productData.setEnName(product_enName);
            productData.setEnDesc(product_enDesc);
            productData.setArName(product_arName);
            productData.setArDesc(product_arDesc);
            productData.setPrice(product_price);
            productData.setImage(product_image);
            productData.setVideoUrl(product_video);
            productData.setIsNewProduct(product_isNewProduct);
            productData.setOpenHour(product_openHour);
            productData.setCloseHour(product_closeHour);
            productData.setDayIncrementer(product_dayIncrementer);
            productData.setProductOptionList(product_option);
            productData.setSuggesteProductList(product_suggest);
            productData.setImagePath(product_imagePath);
            productData.setFiziksel_imagePath(product_imagePathSaved);
            veriGelenListe.add(productData);
        }
        rs.close();
        // Rows are added to the same list object the product adapter reads, so the notify in
        // setDataProduct shows them.
        productDataList.addAll(veriGelenListe);
        setDataProduct();
    }

    private void setDataProduct() {
        myAdapterProduct.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While acting as the default launcher, keep this task in front unless exit was requested
        if (isMyAppLauncherDefault() && !can_exit) {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            am.moveTaskToFront(getTaskId(), 0);
        }
    }

    /**
     * Setting can_exit before finish lets the onPause that follows skip moving the task to the
     * front.
     */
    @Override
    public void onBackPressed() {
        can_exit = true;
        finish();

    }

    /**
     * Category list adapter. Its bind of the selected row is where the screen's content is loaded,
     * so every rebind of that row reruns the sub or product query, whether after a tap or when the
     * row scrolls back into view.
     */
    class rvAdapter extends RecyclerView.Adapter<rvAdapter.GroceryViewHolder> {

        @Override
        public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_category, parent, false);
            return new GroceryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GroceryViewHolder holder, final int position) {
            final CategoryData data = categoryDataList.get(position);
            // The image comes from the saved local file path and is center-cropped.
            Uri uri = Uri.fromFile(new File(data.getImageSavedPath()));
            holder.image.setImageURI(uri);
            holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            // Only language "1" (En fields) and "2" (Ar fields) set the name; for any other value
            // the holder keeps the text from its previous binding.
            if (MainActivity.language.contentEquals("1")) {
                holder.tvName.setText(data.getEnName());
            } else if (MainActivity.language.contentEquals("2")) {
                holder.tvName.setText(data.getArName());
            }
            // isNewCategory "1" shows the badge and anything else hides it, which also clears a
            // badge left on a recycled holder.
            if (data.getIsNewCategory().contentEquals("1")){
                holder.layNew.setVisibility(View.VISIBLE);
            }else {
                holder.layNew.setVisibility(View.GONE);
            }

            // A tap does no loading itself: it resets the sub selection, stores the index and
            // rebinds every row, and the bind of the newly selected row then loads its data.
            // position is captured at bind time, which holds because each tap rebinds the whole
            // list.
            holder.llRootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSub =0;
                    selected = position;
                    myAdapter.notifyDataSetChanged();
                }
            });


            // Example: tapping row 2 sets selected to 2; on rebind, rows 0, 1 and 3 take the
            // unselected style with white text, and row 2 takes black text and loads data for
            // categoryDataList.get(2).
            if (selected == position) {
                holder.laySelect.setVisibility(View.VISIBLE);
                holder.laySelectNot.setVisibility(View.GONE);
                holder.tvName.setTextColor(Color.parseColor("#000000"));

                // A category whose isHaveSub is "1" loads its subcategories and sets selectedSubId
                // to "0". The product load is left to the sub adapter's bind of the first
                // subcategory, which sets selectedSubId again.
                if (data.getIsHaveSub().contentEquals("1")) {
                    selectedCategoryId = categoryDataList.get(position).getId();
                        rvProduct.setVisibility(View.GONE);
                        selectedCategoryId = categoryDataList.get(position).getId();
                        selectedSubId = "0";
                        if (MainActivity.language.contentEquals("1")) {
                            tvCatName.setText(categoryDataList.get(position).getEnName());
                        }else if (MainActivity.language.contentEquals("2")) {
                            tvCatName.setText(categoryDataList.get(position).getArName());
                        }
                    veriGosterSub();
                } else {
                        // Without subcategories, products are loaded directly by category id,
                        // since selectedSubId is "0".
                        rvProduct.setVisibility(View.VISIBLE);
                    selectedCategoryId = categoryDataList.get(position).getId();
                    selectedSubId = "0";
                    if (MainActivity.language.contentEquals("1")) {
                        tvCatName.setText(categoryDataList.get(position).getEnName());
                    }else if (MainActivity.language.contentEquals("2")) {
                        tvCatName.setText(categoryDataList.get(position).getArName());
                    }
                    veriGosterProduct();
                }

                // Final visibility for both branches: the product grid always ends up visible,
                // which overrides the GONE set above, while the sub grid and its title show only
                // when isHaveSub is "1".
                if (data.getIsHaveSub().contentEquals("1")) {
                    rvSubCategoy.setVisibility(View.VISIBLE);
                    tvSubCatName.setVisibility(View.VISIBLE);
                    rvProduct.setVisibility(View.VISIBLE);
                }else {
                    rvSubCategoy.setVisibility(View.GONE);
                    tvSubCatName.setVisibility(View.GONE);
                    rvProduct.setVisibility(View.VISIBLE);
                }
            } else {
                // Unselected rows switch to laySelectNot and white text, and load nothing.
                holder.laySelect.setVisibility(View.GONE);
                holder.laySelectNot.setVisibility(View.VISIBLE);
                holder.tvName.setTextColor(Color.parseColor("#FFFFFF"));

            }
        }

        /**
         * Loads the selected category's subcategories, ordered numerically by sub_sort_order, into
         * subCategoryDataList. It resets selectedSub to 0 and notifies the sub adapter, whose bind
         * of row 0 then loads products for that subcategory. With no rows for the category, no sub
         * item binds, so veriGosterProduct is not called and the product grid keeps its previous
         * list.
         */
        private void veriGosterSub() {
            subCategoryDataList.clear();
            List<SubCategoryData> veriGelenListe = new ArrayList<>();

            String cekilecekVeri = "SELECT * " +
                    "FROM category_sub WHERE sub_parent_id="+selectedCategoryId+" ORDER BY CAST(sub_sort_order  AS INTEGER) ASC ";
            Cursor rs = veritabani.getWritableDatabase().rawQuery(cekilecekVeri, null);

            while (rs.moveToNext()) {
                String sub_id = rs.getString(rs.getColumnIndex("sub_id"));
                String sub_categoryId = rs.getString(rs.getColumnIndex("sub_parent_id"));
                String sub_trName = rs.getString(rs.getColumnIndex("sub_trName"));
                String sub_enName = rs.getString(rs.getColumnIndex("sub_enName"));
                String sub_arName = rs.getString(rs.getColumnIndex("sub_arName"));
                String sub_image = rs.getString(rs.getColumnIndex("sub_image"));
                String sub_newCategory = rs.getString(rs.getColumnIndex("sub_isNewCategory"));
                String sub_openHour = rs.getString(rs.getColumnIndex("sub_openHour"));
                String sub_closeHour = rs.getString(rs.getColumnIndex("sub_closeHour"));
                String sub_dayIncrementer = rs.getString(rs.getColumnIndex("sub_dayIncrementer"));
                String sub_imagePath = rs.getString(rs.getColumnIndex("sub_imagePath"));
                String sub_imagePathSaved = rs.getString(rs.getColumnIndex("sub_imagePathSaved"));
                String sub_sort_order = rs.getString(rs.getColumnIndex("sub_sort_order"));


                SubCategoryData subCategoryData = new SubCategoryData();
                subCategoryData.setSubCategoryId(sub_id);
                subCategoryData.setCategoryId(sub_categoryId);
                subCategoryData.setTrName(sub_trName);
                subCategoryData.setEnName(sub_enName);
                subCategoryData.setArName(sub_arName);
                subCategoryData.setImage(sub_image);
                subCategoryData.setNewCategory(sub_newCategory);
                subCategoryData.setOpenHour(sub_openHour);
                subCategoryData.setCloseHour(sub_closeHour);
                subCategoryData.setDayIncrementer(sub_dayIncrementer);
                subCategoryData.setImagePath(sub_imagePath);
                // sub_imagePathSaved is stored as Fiziksel_imagePath, the local file the sub cell
                // displays.
                subCategoryData.setFiziksel_imagePath(sub_imagePathSaved);
                subCategoryData.setSub_sort_order(sub_sort_order);
                veriGelenListe.add(subCategoryData);
            }
            rs.close();
            subCategoryDataList.addAll(veriGelenListe);
            selectedSub = 0;
            setDataSub();
        }

        @Override
        public int getItemCount() {
            return categoryDataList.size();
        }

        /**
         * Holds the views of one category row: llRootButton takes the tap, and laySelect and
         * laySelectNot switch between the selected and unselected styles.
         */
        public class GroceryViewHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView image;
            public TextView tvName;
            public LinearLayout llRootButton;
            public LinearLayout layNew;
            public LinearLayout laySelect;
            public LinearLayout laySelectNot;
            public RecyclerView rvSub;


            public GroceryViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tvName = itemView.findViewById(R.id.tvName);
                llRootButton = itemView.findViewById(R.id.llRootButton);
                layNew = itemView.findViewById(R.id.layNew);
                laySelect = itemView.findViewById(R.id.laySelect);
                laySelectNot = itemView.findViewById(R.id.laySelectNot);
                rvSub = itemView.findViewById(R.id.rvSub);

            }
        }

    }

    /**
     * Product grid adapter over productDataList; each cell shows the saved local image, a name and
     * the price, and opens the pager dialog on tap.
     */
    class rvAdapterProduct extends RecyclerView.Adapter<rvAdapterProduct.GroceryViewHolder> {

        @Override
        public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            return new GroceryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GroceryViewHolder holder, int position) {
            final ProductData product = productDataList.get(position);
            Uri uri = Uri.fromFile(new File(product.getFiziksel_imagePath()));
            holder.image.setImageURI(uri);

            // The price text is the same for both languages; as in the other adapters, a language
            // other than "1" or "2" sets neither text.
            if (MainActivity.language.contentEquals("1")) {
                holder.tvName.setText(product.getEnName());
                holder.tvPrice.setText(product.getPrice());
            } else if (MainActivity.language.contentEquals("2")) {
                holder.tvName.setText(product.getArName());
                holder.tvPrice.setText(product.getPrice());
            }

            // isNewProduct "1" shows the badge and anything else hides it.
            if (product.getIsNewProduct().contentEquals("1")) {
                holder.layNew.setVisibility(View.VISIBLE);
            } else {
                holder.layNew.setVisibility(View.GONE);
            }

            // The tap passes this cell's bind-time position as a string; showDialogViewPager
            // parses it back to open the pager on the same product.
            holder.llRootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imagePath = product.getFiziksel_imagePath();
                    Uri uri = Uri.fromFile(new File(imagePath));
                    String nameEn = "";
                    String aboutEn = "";
                    if (MainActivity.language.contentEquals("1")) {
                        nameEn = product.getEnName();
                        aboutEn = product.getEnDesc();
                    } else if (MainActivity.language.contentEquals("2")) {
                        nameEn = product.getArName();
                        aboutEn = product.getArDesc();
                    }
                    String productIdOn = selectedCategoryId;

                    showDialogViewPager(String.valueOf(position));
                }
            });

        }


        @Override
        public int getItemCount() {
            return productDataList.size();
        }

        public class GroceryViewHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView image;
            public TextView tvName;
            public TextView tvPrice;
            public LinearLayout llRootButton;
            public LinearLayout layNew;

            public GroceryViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                llRootButton = itemView.findViewById(R.id.llRootButton);
                layNew = itemView.findViewById(R.id.layNew);
            }
        }
    }

    /**
     * Subcategory grid adapter. Like the category adapter, its bind of the selected row runs the
     * product query and sets the subcategory title, so any rebind of that row reloads products.
     */
    class rvAdapterSub extends RecyclerView.Adapter<rvAdapterSub.GroceryViewHolder> {

        @Override
        public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_cat_new, parent, false);
            return new GroceryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GroceryViewHolder holder, final int position) {
            final SubCategoryData data = subCategoryDataList.get(position);
            Uri uri = Uri.fromFile(new File(data.getFiziksel_imagePath()));
            holder.image.setImageURI(uri);

            if (MainActivity.language.contentEquals("1")) {
                holder.tvName.setText(data.getEnName());
            } else if (MainActivity.language.contentEquals("2")) {
                holder.tvName.setText(data.getArName());
            }

            if (data.getNewCategory().contentEquals("1")){
                holder.layNew.setVisibility(View.VISIBLE);
            }else {
                holder.layNew.setVisibility(View.GONE);
            }


            // Example: with selected = 1 and selectedSub = 0, binding sub row 0 sets
            // selectedCategoryId to category 1's id and selectedSubId to that sub's id, so the
            // product query filters by product_sub_id.
            if (selectedSub == position){
                holder.laySelect.setVisibility(View.VISIBLE);
                selectedCategoryId = categoryDataList.get(selected).getId();
                selectedSubId = subCategoryDataList.get(position).getSubCategoryId();
                veriGosterProduct ();

                if (MainActivity.language.contentEquals("1")) {
                    tvSubCatName.setText(subCategoryDataList.get(position).getEnName());
                }else if (MainActivity.language.contentEquals("2")) {
                    tvSubCatName.setText(subCategoryDataList.get(position).getArName());
                }
            }else {
                holder.laySelect.setVisibility(View.GONE);
            }

            // A tap only stores the index and rebinds every sub row; the newly selected row's bind
            // then loads its products.
            holder.llRootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSub = position;
                    myAdapterSub.notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return subCategoryDataList.size();
        }

        public class GroceryViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llRootButton;
            public SimpleDraweeView image;
            public TextView tvName;
            public LinearLayout layNew;
            public LinearLayout laySelect;

            public GroceryViewHolder(View itemView) {
                super(itemView);
                llRootButton = itemView.findViewById(R.id.llRootButton);
                laySelect = itemView.findViewById(R.id.laySelect);
                tvName = itemView.findViewById(R.id.tvName);
                layNew = itemView.findViewById(R.id.layNew);
                image = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Full refresh of the sub grid, which starts the bind chain that loads products for the
     * selected subcategory.
     */
    private void setDataSub() {
        myAdapterSub.notifyDataSetChanged();
    }

    /**
     * Opens a full-screen black dialog whose pager pages through productDataList with
     * CustomAdapterNew, starting at the tapped index. A 1-based "current / total" label is kept in
     * step with the arrows and with swipes. Touches outside do not close it; btnFinish dismisses
     * it.
     */
    private void showDialogViewPager(String position) {

        Dialog dialog;
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.viewpager_dialog_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.setCanceledOnTouchOutside(false);
        final HeightWrappingViewPager mViewPager = dialog.findViewById(R.id.pager);
        final LinearLayout layLeft = dialog.findViewById(R.id.layLeft);
        final LinearLayout layRight = dialog.findViewById(R.id.layRight);
        final ImageView btnFinish = dialog.findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView tvPageSize = dialog.findViewById(R.id.pageSize);

        mViewPager.setAdapter(new CustomAdapterNew(this, productDataList, MainActivity.language));

        mViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: tapping the third of five products passes "2", so the pager opens at index 2
        // and the label reads "3 / 5".
        mViewPager.setCurrentItem(Integer.valueOf(position));

        String newSize = String.valueOf(Integer.valueOf(position) + 1);

        layLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewPagerPosition = mViewPager.getCurrentItem();
                // At index 0 the left arrow leaves the pager on the same page, and the label is
                // rewritten unchanged.
                if (viewPagerPosition > 0) {
                    mViewPager.setCurrentItem(viewPagerPosition - 1);
                } else if (viewPagerPosition == 0) {
                    mViewPager.setCurrentItem(viewPagerPosition);
                }
                String newSize = String.valueOf(mViewPager.getCurrentItem() + 1);
                String itemSize = String.valueOf(productDataList.size());
                tvPageSize.setText(newSize + " / " + itemSize);
            }
        });

        layRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps setCurrentItem to its last page, so a tap on the last of five
                // pages keeps the label at "5 / 5".
                int viewPagerPosition = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(viewPagerPosition);
                String newSize = String.valueOf(mViewPager.getCurrentItem() + 1);
                String itemSize = String.valueOf(productDataList.size());
                tvPageSize.setText(newSize + " / " + itemSize);
            }
        });

        // Swipes update the label too, so it matches the page whether the change came from an
        // arrow or a gesture.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String newSize = String.valueOf(position + 1);
                String itemSize = String.valueOf(productDataList.size());
                tvPageSize.setText(newSize + " / " + itemSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // The first label is set by hand, because the listener was added after the initial
        // setCurrentItem and so did not see that page change.
        tvPageSize.setText(newSize + " / " + productDataList.size());
        dialog.show();
    }
}
