/*
 * Shows ProductData in a two-column grid where each cell has the product's stored image, its
 * price, a name in the language given by the static MainActivity.language, and a "new" marker; a
 * tap passes the product id to the Callback. Rows are read from the list given to the constructor,
 * and each bind sets a fresh click listener that captures that row's product. On attach the
 * adapter installs its own GridLayoutManager and keeps a single GridItemDecoration on the
 * RecyclerView, so spacing does not build up when the same view is attached again.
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
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {


    /**
     * The cell layout must contain the ids image, tvName, tvPrice, llRootButton and layNew that
     * ProductHolder looks up.
     */
    private static final int RESOURCE = R.layout.item_category;
    /**
     * Two columns for the GridLayoutManager built in the constructor.
     */
    private static final int GRID_COLUMN_COUNT = 2;
    private List<ProductData> mCategoryListItems;
    private Context mContext;
    private LayoutInflater mInflater;
    private Callback mCallback;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private ScaleAnimation mScaleAnimation;
    private BounceInterpolator mBounceInterpolator;
    public static int height, width;
    String name;

    public ProductAdapter(Context mContext, List<ProductData> data) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mLayoutManager = new GridLayoutManager(mContext, GRID_COLUMN_COUNT);
        this.mScaleAnimation = new ScaleAnimation(1.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF
                , 0.7f, Animation.RELATIVE_TO_SELF, 0.7f);
        this.mScaleAnimation.setDuration(500);
        this.mBounceInterpolator = new BounceInterpolator();
        this.mScaleAnimation.setInterpolator(mBounceInterpolator);
        this.mCategoryListItems = data;
    }


    @NonNull
    @Override
    public ProductAdapter.ProductHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(RESOURCE, viewGroup, false);

        return new ProductAdapter.ProductHolder(v);
    }


    /**
     * Looks up the cell's views once, so binding does not search the layout each time a row is
     * shown.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView tvName, tvPrice;
        public LinearLayout llRootButton, layNew;

        public ProductHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            tvName = v.findViewById(R.id.tvName);
            tvPrice = v.findViewById(R.id.tvPrice);
            llRootButton = v.findViewById(R.id.llRootButton);

            layNew = v.findViewById(R.id.layNew);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAdapter.ProductHolder holder, int i) {

        final ProductData product = mCategoryListItems.get(i);

        // The image is read from a file already saved on the device.
        Uri selectedImage = Uri.fromFile(new File(product.getFiziksel_imagePath()));

        holder.image.setImageURI(selectedImage);

        // The price is set on every bind, so a recycled holder never keeps an old price, even when
        // the name below is left unchanged.
        holder.tvPrice.setText(product.getPrice());

        // "0" picks getTrName, "1" getEnName and "2" getArName; any other code leaves the name a
        // recycled holder last showed.
        if (MainActivity.language.contentEquals("0")) {

            holder.tvName.setText(product.getTrName());
        } else if (MainActivity.language.contentEquals("1")) {
            holder.tvName.setText(product.getEnName());
        } else if (MainActivity.language.contentEquals("2")) {
            holder.tvName.setText(product.getArName());
        }

        // Only the exact string "1" shows the marker; every other value hides it with GONE. Both
        // branches are needed because holders are reused.
        if (product.getIsNewProduct().contentEquals("1")) {
            holder.layNew.setVisibility(View.VISIBLE);
        } else {
            holder.layNew.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind and captures this row's product, so a
        // tap reports the product currently shown.
        holder.llRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCallback != null) {

                    if (MainActivity.language.contentEquals("1")) {

                        name = product.getTrName();
                    } else if (MainActivity.language.contentEquals("2")) {
                        name = product.getEnName();
                    } else if (MainActivity.language.contentEquals("3")) {
                        name = product.getArName();
                    }
                    // Only the product id reaches the callback, so the receiver identifies the
                    // item by id rather than by adapter position.
                    mCallback.onMenuSelect(product.getProductId());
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

        // Exactly one existing decoration is removed before adding the new one, keeping repeated
        // attaches at one decoration; with two or more present, none are removed.
        if (mRecyclerView.getItemDecorationCount() == 1) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(new GridItemDecoration(3));

    }


    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }


    public interface Callback {
        void onMenuSelect(String productId);
    }
}
