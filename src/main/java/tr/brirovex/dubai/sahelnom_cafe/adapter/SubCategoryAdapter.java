/*
 * Shows SubCategoryData items in a two-column grid, each with an image loaded from a local file
 * path, a name in the language chosen by MainActivity.language, and a badge shown when the item is
 * flagged new. The adapter owns its GridLayoutManager and installs it, together with a
 * GridItemDecoration, whenever it is attached to a RecyclerView. A tap resolves the name for the
 * current language and hands the category id, sub-category id and that name to the callback from
 * setCallback; without one, taps do nothing.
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
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ProductHolder> {

    private static final int RESOURCE = R.layout.item_cat;
    private static final int GRID_COLUMN_COUNT = 2;
    public static int height;
    public static int width;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private List<SubCategoryData> mCategoryListItems;
    private GridLayoutManager mLayoutManager;
    private ScaleAnimation mScaleAnimation;
    private BounceInterpolator mBounceInterpolator;
    private Callback mCallback;
    private Context mContext;
    String name;

    public SubCategoryAdapter(Context context, List<SubCategoryData> categories) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutManager = new GridLayoutManager(context, GRID_COLUMN_COUNT);
        // Scales from 1.7 to 1 horizontally and from 0.7 to 1 vertically, around a pivot at 70% of
        // the view's width and height, over 500 ms with the bounce interpolator set below.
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
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {

        final SubCategoryData product = mCategoryListItems.get(position);

        Uri imageUri = Uri.fromFile(new File(product.getFiziksel_imagePath()));

        holder.image.setImageURI(imageUri);
        // The language is read on every bind, so rows rebound after a change pick up the new name.
        // "0", "1" and "2" select getTrName, getEnName and getArName, and any other value leaves
        // the text untouched by this bind.
        if (MainActivity.language.contentEquals("0")) {
            holder.tvName.setText(product.getTrName());
        } else if (MainActivity.language.contentEquals("1")) {
            holder.tvName.setText(product.getEnName());
        } else if (MainActivity.language.contentEquals("2")) {
            holder.tvName.setText(product.getArName());
        }

        // Only the exact string "1" shows the badge, and getNewCategory() must not be null.
        if (product.getNewCategory().contentEquals("1")) {
            holder.layNew.setVisibility(View.VISIBLE);
        } else {
            holder.layNew.setVisibility(View.GONE);
        }

        holder.llRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is resolved again at tap time with the same mapping and stored in the
                // shared name field. With a language outside "0" to "2", the value from an earlier
                // tap is passed, or null before any tap.
                if (mCallback != null) {
                    if (MainActivity.language.contentEquals("0")) {
                        name = product.getTrName();
                    } else if (MainActivity.language.contentEquals("1")) {
                        name = product.getEnName();
                    } else if (MainActivity.language.contentEquals("2")) {
                        name = product.getArName();
                    }
                    mCallback.onMenuSelect(product.getCategoryId(), product.getSubCategoryId(), name);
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

        // Removing the single existing decoration before adding one keeps repeated attach calls
        // from piling up decorations. When two or more are present, none are removed.
        if (mRecyclerView.getItemDecorationCount() == 1) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(new GridItemDecoration(3));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onMenuSelect(String id, String sub, String Name);
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView tvName;
        public LinearLayout llRootButton, layNew;

        public ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tvName);
            llRootButton = itemView.findViewById(R.id.llRootButton);
            layNew = itemView.findViewById(R.id.layNew);
        }
    }

}
