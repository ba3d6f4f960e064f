/*
 * Feeds a ViewPager with one page per ProductData, each showing the product's locally stored image
 * scaled to fit, its name, its price and an HTML description rendered in a WebView with JavaScript
 * enabled. The language code is fixed when the adapter is built, so a new adapter is needed to
 * show another language. Pages are inflated fresh in instantiateItem and removed in destroyItem,
 * and the inflated page view itself is the key ViewPager keeps for each position.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;

public class CustomAdapter extends PagerAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private Callback mCallback;

    private List<ProductData> mItems;

    String mylanguage;

    public CustomAdapter(Context mContext, List<ProductData> data, String language) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItems = data;

        this.mylanguage = language;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached on inflate, since the view is added to the container explicitly below.
        final View itemView = mLayoutInflater.inflate(R.layout.item_custom_image, container, false);

        final ProductData temp = mItems.get(position);

        final SimpleDraweeView imageView = itemView.findViewById(R.id.imageView);

        String fiziksel_imagePath = temp.getFiziksel_imagePath();
        imageView.setImageURI(Uri.fromFile(new File(fiziksel_imagePath)));

        // FIT_CENTER keeps the whole image visible inside the view, preserving its aspect ratio.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        final MyTextView tvName = itemView.findViewById(R.id.tvProductName);
        final MyTextView tvPrice = itemView.findViewById(R.id.tvProductPrice);
        final WebView webView = itemView.findViewById(R.id.web);

        webView.getSettings().setJavaScriptEnabled(true);

        // Only "1" (getEnName, getEnDesc) and "2" (getArName, getArDesc) are handled; any other
        // code, including "0", leaves name and description as inflated.
        if (mylanguage.contentEquals("1")) {

            tvName.setText(temp.getEnName());
            // With a null base URL the HTML string is loaded as given, decoded as UTF-8.
            webView.loadDataWithBaseURL(null, temp.getEnDesc(), "text/html", "utf-8", null);

        } else if (mylanguage.contentEquals("2")) {

            tvName.setText(temp.getArName());
            webView.loadDataWithBaseURL(null, temp.getArDesc(), "text/html", "utf-8", null);

        }

        tvPrice.setText(temp.getPrice());

        // The page must be added to the container here; ViewPager only records the returned key.
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so removing it takes the page out of the container.
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is kept across save and restore; null means nothing is stored.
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
