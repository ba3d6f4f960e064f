/*
 * Shows HitData items either as a horizontal strip or as a two-column grid, chosen once by the
 * type passed to the constructor, each with a local image, a localized name and a marker view for
 * the selected row. The adapter tracks one selected position: a tap stores it, rebinds every row
 * so only that row shows as selected, and then reports the item and position to the callback.
 * resetSelected clears the selection the same way. Holder views are filled through ButterKnife.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.GridItemDecoration;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitData;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ProductHolder> {

    public final static int TYPE_HORIZONTAL = 0;
    public final static int TYPE_GRID = 1;
    public static final int GRID_COLUMN_COUNT = 2;
    /**
     * Starts at 0 and is set to 1 by the first tap; nothing here resets it.
     */
    int control = 0;
    private final int RESOURCE = R.layout.item_title;
    private int mType = TYPE_HORIZONTAL;
    /**
     * -1 means no row is selected. The field is public, and a direct change only shows after a
     * notify call.
     */
    public int selectedPosition = -1;
    private LayoutInflater mInflater;
    private Callback mCallback;
    private Context mContext;
    private List<HitData> mProductList;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private String mId;

    public TitleAdapter(Context context, List<HitData> products, int type, String id) {
        mType = type;
        mContext = context;
        mProductList = products;
        mId = id;
        mInflater = LayoutInflater.from(context);
        // Only the manager for the chosen type is created and the other stays null, so
        // onAttachedToRecyclerView depends on mType matching the manager made here.
        if (TYPE_GRID == type) {
            mGridLayoutManager = new GridLayoutManager(context, GRID_COLUMN_COUNT);
        } else {
            mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
    }

    @Override
    @NonNull
    public TitleAdapter.ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(RESOURCE, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleAdapter.ProductHolder holder, final int position) {
        final HitData product = mProductList.get(position);

        // Before any tap, row 0 shows the marker. The selection check below sets the same view's
        // visibility on every bind, so its result is the one that remains.
        if (control == 0) {
            if (position == 0) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
        }

        Uri imageUri = Uri.fromFile(new File(product.getSavedImage()));

        holder.image.setImageURI(imageUri);

        // With selectedPosition 2, row 2 is marked selected and shows the marker while every other
        // row hides it; with -1, no row matches.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.view.setVisibility(View.GONE);
        }

        if (MainActivity.language.contentEquals("0")) {
            holder.tvName.setText(product.getNametr());
        } else if (MainActivity.language.contentEquals("1")) {
            holder.tvName.setText(product.getNameen());
        } else if (MainActivity.language.contentEquals("2")) {
            holder.tvName.setText(product.getNamear());
        }
        // notifyDataSetChanged rebinds all rows, so the previously selected row loses its marker.
        // The callback runs after that refresh is requested and receives the position captured at
        // bind time.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control = 1;
                selectedPosition = position;
                notifyDataSetChanged();


                if (mCallback != null) {
                    mCallback.onItemClicked(product, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Grid mode adds a GridItemDecoration(15) on each attach, and horizontal mode adds none.
        if (mType == TYPE_GRID) {
            recyclerView.setLayoutManager(mGridLayoutManager);
            recyclerView.addItemDecoration(new GridItemDecoration(15));
        } else {
            recyclerView.setLayoutManager(mLinearLayoutManager);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void resetSelected() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface Callback {

        void onItemClicked(HitData item, int pos);

    }

    static class ProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.row)
        LinearLayout row;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.image)
        SimpleDraweeView image;

        ProductHolder(View view) {
            super(view);
            // The @BindView fields are written by TitleAdapter$ProductHolder_ViewBinding, so they
            // need to stay at least package-visible.
            ButterKnife.bind(this, view);
        }
    }
}
