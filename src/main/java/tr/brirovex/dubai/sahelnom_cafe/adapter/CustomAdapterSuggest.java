/*
 * Builds ViewPager pages for SuggestDataNew items, each showing the stored image cropped to fill,
 * a name, a price and an HTML description rendered as styled text in a TextView. Unlike the
 * product pagers it also handles language code "0", choosing among three name getters and three
 * description getters. The code is fixed when the adapter is built. Each page is inflated when
 * ViewPager asks for it, and the view itself serves as the key that isViewFromObject and
 * destroyItem work from.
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
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestDataNew;

public class CustomAdapterSuggest extends PagerAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private Callback mCallback;

    private List<SuggestDataNew> mItems;

    String mylanguage;

    public CustomAdapterSuggest(Context mContext, List<SuggestDataNew> data, String language) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItems = data;

        this.mylanguage = language;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Shares item_custom_image_new with CustomAdapterNew, so that layout must keep the ids
        // imageView, tvProductName, tvProductPrice and web.
        final View itemView = mLayoutInflater.inflate(R.layout.item_custom_image_new, container, false);

        final SuggestDataNew temp = mItems.get(position);

        final SimpleDraweeView imageView = itemView.findViewById(R.id.imageView);

        String fiziksel_imagePath = temp.getFiziksel_imagePath();
        // Loaded from a file path on the device, not from a network address.
        imageView.setImageURI(Uri.fromFile(new File(fiziksel_imagePath)));

        // Crops to fill the view rather than fitting the whole image.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        final TextView tvName = itemView.findViewById(R.id.tvProductName);
        final TextView tvPrice = itemView.findViewById(R.id.tvProductPrice);
        final TextView webView = itemView.findViewById(R.id.web);


        // "0" shows getDesc1, "1" getDesc2 and "2" getDesc3 as the description. Other codes leave
        // name and description as inflated.
        if (mylanguage.contentEquals("0")) {
            tvName.setText(temp.getTrName());
            webView.setText(Html.fromHtml(temp.getDesc1()));
        } else if (mylanguage.contentEquals("1")) {

            tvName.setText(temp.getEnName());
            webView.setText(Html.fromHtml(temp.getDesc2()));




        } else if (mylanguage.contentEquals("2")) {

            tvName.setText(temp.getArName());
            webView.setText(Html.fromHtml(temp.getDesc3()));

        }

        // Set whatever the language code, so the price shows even when name and description stay
        // as inflated.
        tvPrice.setText(temp.getPrice());

        // Adding the page to the container here is required; ViewPager keeps only the returned
        // key.
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as this position's key.
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is kept across save and restore.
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
