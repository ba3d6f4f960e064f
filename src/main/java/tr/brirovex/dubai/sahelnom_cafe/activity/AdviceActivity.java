/*
 * Suggestions screen built from the local SQLite database. The top list shows every row of the hit
 * table; picking one loads the suggest rows whose parent is that hit, each with its product
 * descriptions, into the lower list, and tapping a suggestion opens a fullscreen pager over the
 * same list. A blur overlay appears shortly after start, and the first tap on it or on a title
 * plays a zoom-out animation instead of loading. groupId carries the chosen hit between
 * veriGoster, the title callback and veriGosterAll.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.adapter.CustomAdapterSuggest;
import tr.brirovex.dubai.sahelnom_cafe.adapter.SuggestAdapter;
import tr.brirovex.dubai.sahelnom_cafe.adapter.TitleAdapter;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.HeightWrappingViewPager;
import tr.brirovex.dubai.sahelnom_cafe.helper.SQLiteHandler;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestDataNew;

public class AdviceActivity extends BaseActivity {
    @BindView(R.id.layBack)
    LinearLayout layBack;
    @BindView(R.id.layBlur)
    LinearLayout layBlur;
    @BindView(R.id.layAnim)
    LinearLayout layAnim;
    @BindView(R.id.imgAnim)
    ImageView imgAnim;

    @BindView(R.id.rvDataTitle)
    RecyclerView rvDataTitle;
    @BindView(R.id.rvData)
    RecyclerView rvData;

    private List<HitData> categoryDataList;
    private TitleAdapter mainCategoryAdapter;
    /**
     * Id of the selected hit, pasted into the suggest query; veriGoster sets it to the first row's
     * id and a title tap replaces it.
     */
    private String groupId;
    SQLiteHandler veritabani;
    /**
     * A second handler serves the product lookup inside veriGosterAll while the suggest cursor
     * opened through veritabani is still being read.
     */
    SQLiteHandler veritabaninew;

    private List<SuggestDataNew> suggestData;
    private SuggestAdapter mSettingListAdapter;

    int control = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, AdviceActivity.class);
        context.startActivity(starter);
    }

    /**
     * Builds both adapters and fills the title list synchronously through veriGoster, but attaches
     * the title adapter only after 250 ms and shows the overlay a further 1000 ms later, about
     * 1.25 s after setup. The suggestion list starts empty until a title is chosen.
     */
    @Override
    public void initScreen() {
        veritabani = new SQLiteHandler(getApplicationContext());
        veritabaninew = new SQLiteHandler(getApplicationContext());

        categoryDataList = new ArrayList<>();
        mainCategoryAdapter = new TitleAdapter(getContext(), categoryDataList, 0, "0");
        mainCategoryAdapter.setCallback(mCallback);


        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        suggestData = new ArrayList<>();
        mSettingListAdapter = new SuggestAdapter(this, suggestData);
        mSettingListAdapter.setCallback(mCallback1);
        rvData.setAdapter(mSettingListAdapter);


        // Tapping the overlay plays the same animation as the first tap on a title.
        layBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnimation();
            }
        });

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvDataTitle.setAdapter(mainCategoryAdapter);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layBlur.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        }, 250);


        veriGoster();

    }


    /**
     * Hides the overlay and titles and clears the title selection; after 1 s the titles return and
     * the image shrinks to half size, and 1 s after that it grows to ten times its size while
     * fading to alpha 0 over 500 ms, about 2.5 s in total. layAnim stays visible, so the faded
     * image remains in the layout.
     */
    private void startAnimation() {
        layAnim.setVisibility(View.VISIBLE);
        layBlur.setVisibility(View.GONE);
        mainCategoryAdapter.resetSelected();

        rvDataTitle.setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                rvDataTitle.setVisibility(View.VISIBLE);
                imgAnim.animate().scaleX(0.5f).scaleY(0.5f);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgAnim.animate().scaleX(10).scaleY(10).alpha(0).setDuration(500).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }, 1000);


            }
        }, 1000);


    }

    /**
     * Scales both axes from fromScalePercent to toScalePercent around the view's bottom-right
     * corner over 250 ms, and fillAfter keeps the final scale; scaleDown(v, 1f, 0.9f) leaves v at
     * 90 percent, anchored bottom-right.
     */
    public void scaleDown(View view, float fromScalePercent, float toScalePercent) {
        Animation scale = new ScaleAnimation(fromScalePercent, toScalePercent,
                fromScalePercent, toScalePercent,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scale.setFillAfter(true);
        scale.setDuration(250);
        view.startAnimation(scale);
    }

    /**
     * Reads every hit row into HitData, replacing the list contents and notifying the adapter. The
     * first row becomes the default groupId; with no rows groupId keeps its previous value, null
     * at first.
     */
    private void veriGoster() {
        categoryDataList.clear();
        String selectQuery = "SELECT * FROM hit";
        List<HitData> topCast = new ArrayList<HitData>();

        SQLiteDatabase database = veritabani.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // Columns are looked up by name, so their position in the hit table does not matter.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("hitId"));
            String trName = cursor.getString(cursor.getColumnIndex("hitTrName"));
            String enName = cursor.getString(cursor.getColumnIndex("hitEnName"));
            String arName = cursor.getString(cursor.getColumnIndex("hitArName"));
            String image = cursor.getString(cursor.getColumnIndex("hitImage"));
            String imagePathSaved = cursor.getString(cursor.getColumnIndex("hitImagePathSaved"));

            HitData detay = new HitData();
            detay.setId(id);
            detay.setNametr(trName);
            detay.setNameen(enName);
            detay.setNamear(arName);
            detay.setImage(image);
            detay.setSavedImage(imagePathSaved);
            // ekle
            topCast.add(detay);
        }
        cursor.close();
        categoryDataList.addAll(topCast);
        mainCategoryAdapter.notifyDataSetChanged();

        if (categoryDataList.size() > 0) {
            groupId = categoryDataList.get(0).getId();

        }
    }


    /**
     * Lists the suggest rows for groupId and, for each one, looks up the product with the same id
     * to copy its three description columns. The previous suggestions are cleared first, so
     * choosing a new title replaces the list rather than extending it.
     */
    private void veriGosterAll() {
        suggestData.clear();
        String selectQuery = "SELECT * FROM suggest WHERE suggest_parent_id=" + groupId + "  ";
        List<SuggestDataNew> topCast = new ArrayList<SuggestDataNew>();

        SQLiteDatabase database = veritabani.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("suggest_id"));
            String parent_id = cursor.getString(cursor.getColumnIndex("suggest_parent_id"));
            String trName = cursor.getString(cursor.getColumnIndex("suggest_trName"));
            String enName = cursor.getString(cursor.getColumnIndex("suggest_enName"));
            String arName = cursor.getString(cursor.getColumnIndex("suggest_arName"));
            String price = cursor.getString(cursor.getColumnIndex("suggest_price"));
            String image = cursor.getString(cursor.getColumnIndex("suggest_image"));
            String order = cursor.getString(cursor.getColumnIndex("suggest_order"));
            String imagePath = cursor.getString(cursor.getColumnIndex("suggest_imagePath"));
            String imagePathSaved = cursor.getString(cursor.getColumnIndex("suggest_imagePathSaved"));


            // Stay empty when no product row matches; when several match, the last row read wins.
            String desc1 = "";
            String desc2 = "";
            String desc3 = "";
            {
                String selectQuery1 = "SELECT * FROM product WHERE product_id=" + id + "  ";
                SQLiteDatabase database1 = veritabaninew.getWritableDatabase();
                Cursor cursor1 = database1.rawQuery(selectQuery1, null);
                while (cursor1.moveToNext()) {
                    desc1 = cursor1.getString(cursor1.getColumnIndex("product_trDesc"));
                    desc2 = cursor1.getString(cursor1.getColumnIndex("product_enDesc"));
                    desc3 = cursor1.getString(cursor1.getColumnIndex("product_arDesc"));
                }
                cursor1.close();
            }

            SuggestDataNew detay = new SuggestDataNew();
            detay.setProductId(id);
            detay.setCategoryId(parent_id);
            detay.setTrName(trName);
            detay.setEnName(enName);
            detay.setArName(arName);
            detay.setPrice(price);
            detay.setImage(image);
            detay.setOrder(order);
            detay.setImagePath(imagePath);
            detay.setFiziksel_imagePath(imagePathSaved);

            // desc1, desc2 and desc3 take the tr, en and ar description columns in that order.
            detay.setDesc1(desc1);
            detay.setDesc2(desc2);
            detay.setDesc3(desc3);

            topCast.add(detay);


        }
        cursor.close();
        suggestData.addAll(topCast);
        mSettingListAdapter.notifyDataSetChanged();

    }

    /**
     * position is the list index as text; it selects the first pager page and the counter, so
     * index 2 in a list of 5 opens page three and shows 3 / 5.
     */
    private void showDialogViewPager(String position) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.viewpager_dialog_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.setCanceledOnTouchOutside(false);

        HeightWrappingViewPager mViewPager = dialog.findViewById(R.id.pager);

        LinearLayout layLeft = dialog.findViewById(R.id.layLeft);
        LinearLayout layRight = dialog.findViewById(R.id.layRight);


        ImageView btnClose = dialog.findViewById(R.id.btnFinish);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvPageSize = dialog.findViewById(R.id.pageSize);

        // The pager shares suggestData with the lower list, so its pages follow the current
        // suggestions, shown in MainActivity.language.
        mViewPager.setAdapter(new CustomAdapterSuggest(this, suggestData, MainActivity.language));

        mViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        mViewPager.setCurrentItem(Integer.valueOf(position));

        String pageNumber = String.valueOf(Integer.valueOf(position) + 1);
        layLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page the pager stays put and only the counter is rewritten.
                int pos = mViewPager.getCurrentItem();
                if (pos > 0) {
                    mViewPager.setCurrentItem(pos - 1);
                } else if (pos == 0) {
                    mViewPager.setCurrentItem(pos);
                }
                String pageNumber = String.valueOf(mViewPager.getCurrentItem() + 1);
                tvPageSize.setText(pageNumber + " / " + suggestData.size());
            }
        });

        layRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ViewPager clamps a target past the last page, so on the last page the position
                // holds and the counter stays at size / size.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);

                String pageNumber = String.valueOf(mViewPager.getCurrentItem() + 1);
                tvPageSize.setText(pageNumber + " / " + suggestData.size());

            }
        });

        // Swipes change pages without the arrows, so this listener keeps the counter in step;
        // arrow taps update the text both here and in their own handlers.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                String pageNumber = String.valueOf(position + 1);
                tvPageSize.setText(pageNumber + " / " + suggestData.size());
            }

            // This method will be invoked when the current page is scrolled
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
            }

            // Called when the scroll state changes:
            // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvPageSize.setText(pageNumber + " / " + suggestData.size());

        dialog.show();


    }


    /**
     * While the overlay is visible, a title tap only dismisses it and plays the animation; the
     * tapped hit is loaded only on a later tap.
     */
    private TitleAdapter.Callback mCallback = new TitleAdapter.Callback() {
        @Override
        public void onItemClicked(HitData item, int pos) {
            if (layBlur.getVisibility() == View.VISIBLE) {
                layBlur.setVisibility(View.GONE);
                startAnimation();
            } else {
                groupId = item.getId();
                veriGosterAll();
            }
        }
    };

    /**
     * pos indexes suggestData and is handed to the dialog as text.
     */
    private SuggestAdapter.Callback mCallback1 = new SuggestAdapter.Callback() {
        @Override
        public void onMenuSelect(String menuId, String menuName, int pos) {
            showDialogViewPager(String.valueOf(pos));
        }


    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    /**
     * When this app is the default home launcher and can_exit is not set, leaving the screen
     * brings its task straight back to the front, keeping the menu on screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isMyAppLauncherDefault()) {
            if (!can_exit) {
                ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), 0);
            }
        }
    }

    /**
     * Setting can_exit before finish stops onPause from pulling the task back during Back.
     */
    @Override
    public void onBackPressed() {
        can_exit = true;
        finish();
    }
}
