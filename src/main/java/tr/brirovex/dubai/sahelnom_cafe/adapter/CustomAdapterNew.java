/*
 * Pages through ProductData items for a ViewPager, one freshly inflated page per item, showing the
 * stored image cropped to fill, the name, the price and a description. The description HTML goes
 * through Html.fromHtml into a plain TextView, so markup becomes styled text and no script runs.
 * The language code is fixed at construction, and each page's view serves as its own key for
 * isViewFromObject and destroyItem.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;

public class CustomAdapterNew extends PagerAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private Callback mCallback;

    private List<ProductData> mItems;

    String mylanguage;

    public CustomAdapterNew(Context mContext, List<ProductData> data, String language) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItems = data;

        this.mylanguage = language;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the view that instantiateItem returned for that page.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.item_custom_image_new, container, false);

        final ProductData temp = mItems.get(position);

        final SimpleDraweeView imageView = itemView.findViewById(R.id.imageView);

        String fiziksel_imagePath = temp.getFiziksel_imagePath();
        imageView.setImageURI(Uri.fromFile(new File(fiziksel_imagePath)));

        // CENTER_CROP fills the whole view and trims what overflows, instead of leaving empty
        // bands.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        final TextView tvName = itemView.findViewById(R.id.tvProductName);
        final TextView tvPrice = itemView.findViewById(R.id.tvProductPrice);
        // A TextView holds the description here; Html.fromHtml turns the HTML into styled text for
        // it.
        final TextView webView = itemView.findViewById(R.id.web);


        // Only "1" and "2" set name and description; any other code leaves both as inflated, while
        // the price below is set in every case.
        if (mylanguage.contentEquals("1")) {

            tvName.setText(temp.getEnName());
            webView.setText(Html.fromHtml(temp.getEnDesc()));




        } else if (mylanguage.contentEquals("2")) {

            tvName.setText(temp.getArName());
            webView.setText(Html.fromHtml(temp.getArDesc()));

        }

        tvPrice.setText(temp.getPrice());

        // The page must be added to the container here, because ViewPager keeps only the returned
        // key.
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Nothing is saved, so restoreState above has nothing to read.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }


    public interface Callback {
        void onStartClick();
    }


}
