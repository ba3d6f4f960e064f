/*
 * Shows SuggestDataNew items in a three-column grid, each with a name in the language chosen by
 * MainActivity.language, a price, a local-file image and a 1-based rank number. The adapter owns
 * its GridLayoutManager and installs it with a GridItemDecoration on attach. A tap passes a name
 * string, the item's image path and its adapter position to the callback registered through
 * setCallback; without one, taps are ignored.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.GridItemDecoration;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestDataNew;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ProductHolder> {

    private static final int RESOURCE = R.layout.item_advice;
    private static final int GRID_COLUMN_COUNT = 3;
    public static int height;
    public static int width;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private List<SuggestDataNew> mCategoryListItems;
    private GridLayoutManager mLayoutManager;
    private ScaleAnimation mScaleAnimation;
    private BounceInterpolator mBounceInterpolator;
    private Callback mCallback;
    private Context mContext;
    String name;

    public SuggestAdapter(Context context, List<SuggestDataNew> categories) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutManager = new GridLayoutManager(context, GRID_COLUMN_COUNT);
        // Scales from 1.7 to 1 horizontally and from 0.7 to 1 vertically around a pivot at 70% of
        // the view's size, over 500 ms with a bounce.
        mScaleAnimation = new ScaleAnimation(1.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f);

        mScaleAnimation.setDuration(500);
        mBounceInterpolator = new BounceInterpolator();

        mScaleAnimation.setInterpolator(mBounceInterpolator);

        mCategoryListItems = categories;
    }

    @Override
    @NonNull
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(RESOURCE, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, final int position) {

        final SuggestDataNew product = mCategoryListItems.get(position);
        // "0", "1" and "2" pick getTrName, getEnName and getArName; any other language value
        // leaves the text untouched by this bind.
        if (MainActivity.language.contentEquals("0")) {
            holder.tvName.setText(product.getTrName());
        } else if (MainActivity.language.contentEquals("1")) {
            holder.tvName.setText(product.getEnName());
        } else if (MainActivity.language.contentEquals("2")) {
            holder.tvName.setText(product.getArName());
        }
        // The new badge is hidden on every row, whatever the data holds.
        holder.layNew.setVisibility(View.GONE);
        holder.tvPrice.setText(product.getPrice());

        // The image path must be non-null, since new File throws on null.
        Uri imageUri = Uri.fromFile(new File(product.getFiziksel_imagePath()));

        holder.image.setImageURI(imageUri);

        // The position is zero-based, so the first item shows "1" and the fifth shows "5".
        holder.tvCount.setText(String.valueOf(position + 1));

        // The listener captures position as it was at bind time, and that value is what the
        // callback receives.
        holder.llRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The first callback argument is chosen by language at tap time and kept in
                    // the shared name field. A language outside "0" to "2" passes the value from
                    // an earlier tap, or null before any tap.
                    if (MainActivity.language.contentEquals("0")) {
                        name = product.getTrName();
                    } else if (MainActivity.language.contentEquals("1")) {
                        name = product.getEnName();
                    } else if (MainActivity.language.contentEquals("2")) {
                        name = product.getPrice();
                    }
                    mCallback.onMenuSelect(name, product.getFiziksel_imagePath(), position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCategoryListItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Exactly one existing decoration is removed before the new one is added, so re-attaching
        // does not stack them. When two or more are present, none are removed.
        if (mRecyclerView.getItemDecorationCount() == 1) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(new GridItemDecoration(3));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onMenuSelect(String id, String sub, int postion);
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView tvName, tvCount, tvPrice;
        public LinearLayout llRootButton, layNew;

        public ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            llRootButton = itemView.findViewById(R.id.llRootButton);
            layNew = itemView.findViewById(R.id.layNew);
            tvCount = itemView.findViewById(R.id.tvCount);
        }
    }

}
