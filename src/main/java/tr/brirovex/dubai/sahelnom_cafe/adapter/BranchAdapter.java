/*
 * Shows a vertical list of BranchData rows, each displaying the branch name, and reports a tapped
 * row's id and name to a CityListCallback set by the caller. The adapter builds its own
 * LinearLayoutManager and installs it on whichever RecyclerView it is attached to, so the host
 * only needs to call setAdapter. The click handler looks up the callback at tap time, so
 * setCallback may be called before or after rows are bound.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BranchData;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.SettingHolder> {

    private static final int RESOURCE = R.layout.item_branch_name;

    /**
     * Held by reference as passed in; getItemCount and onBindViewHolder read it directly, so
     * changes to the list show only after the RecyclerView is told to refresh.
     */
    private List<BranchData> mSettingsDataList;

    private LayoutInflater mInflater;
    private CityListCallback mCallback;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    public BranchAdapter(Context context, List<BranchData> data) {
        mInflater = LayoutInflater.from(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mSettingsDataList = data;
    }

    @NonNull
    @Override
    public SettingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(RESOURCE, viewGroup, false);
        return new SettingHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull SettingHolder holder, int i) {

        // Declared final so the click listener below captures this row's own data instead of
        // re-reading the position after the holder is recycled.
        final BranchData data = mSettingsDataList.get(i);

        holder.tvName.setText(data.getName());

        // A new listener is set on every bind, replacing the one left on a recycled holder, so a
        // tap always reports the row currently shown.
        holder.llRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps made before setCallback do nothing rather than failing.
                if (mCallback != null)
                    mCallback.onCitySelect(data.getId(), data.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSettingsDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Attaching replaces any layout manager already on the RecyclerView with this adapter's
        // vertical, non-reversed one.
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    public void setCallback(CityListCallback callback) {
        this.mCallback = callback;
    }

    public interface CityListCallback {
        void onCitySelect(String branchId, String branchName);
    }

    public interface Callback {
        void onCitySelect(String branchId, String branchName);
    }

    public class SettingHolder extends RecyclerView.ViewHolder {

        public LinearLayout llRootButton;
        public MyTextView tvName;


        public SettingHolder(@NonNull View v) {
            super(v);

            llRootButton = v.findViewById(R.id.llRootButton);
            tvName = v.findViewById(R.id.tvName);

        }
    }


}
