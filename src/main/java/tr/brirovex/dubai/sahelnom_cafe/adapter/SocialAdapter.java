/*
 * Shows a vertical list of SocialData rows, each with a name and one of four bundled icons picked
 * by the row's icon string, and reports taps to a registered callback. The adapter builds its own
 * LinearLayoutManager in the constructor and installs it on the RecyclerView when it is attached,
 * so the hosting screen only has to set the adapter and, optionally, call setCallback. A tap
 * passes the row's id and link, and taps are ignored while no callback is set.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SocialData;

public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.SettingHolder> {

    private static final int RESOURCE = R.layout.item_social;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    /**
     * The list is held by reference, and getItemCount and onBindViewHolder read it directly, so
     * changes to it only show after a notify call.
     */
    private List<SocialData> mSettingsDataList;
    private LinearLayoutManager mLayoutManager;
    private CityListCallback mCallback;

    public SocialAdapter(Context context, List<SocialData> settingDataList) {
        mInflater = LayoutInflater.from(context);
        // The manager is created once per adapter. A LayoutManager can belong to only one
        // RecyclerView, so attaching this adapter to a second RecyclerView while the first still
        // holds it fails.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mSettingsDataList = settingDataList;
    }

    @Override
    @NonNull
    public SettingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(RESOURCE, parent, false);
        return new SettingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingHolder holder, int position) {
        final SocialData data = mSettingsDataList.get(position);
        holder.tvName.setText(data.getName());
        // getIcon() must not be null, because contentEquals is called on it. Only the four listed
        // strings set an image, and any other value leaves the ImageView untouched by this bind.
        if (data.getIcon().contentEquals("icon_social1")) {
            holder.img_icon.setImageResource(R.drawable.icon_social1);
        } else if (data.getIcon().contentEquals("icon_social2")) {
            holder.img_icon.setImageResource(R.drawable.icon_social2);
        } else if (data.getIcon().contentEquals("icon_social3")) {
            holder.img_icon.setImageResource(R.drawable.icon_social3);
        } else if (data.getIcon().contentEquals("icon_social7")) {
            holder.img_icon.setImageResource(R.drawable.icon_social7);
        }
        // The listener captures this row's data at bind time but reads mCallback only when tapped,
        // so a callback set after binding still receives taps.
        holder.llRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCitySelect(data.getId(), data.getLink());
                }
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
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void setCallback(CityListCallback callback) {
        mCallback = callback;
    }

    public interface CityListCallback {
        void onCitySelect(String id, String link);
    }

    public interface Callback {
        void onCitySelect(String id, String link);
    }

    public class SettingHolder extends RecyclerView.ViewHolder {

        public LinearLayout llRootButton;
        public MyTextView tvName;
        public ImageView img_icon;

        public SettingHolder(View itemView) {
            super(itemView);

            llRootButton = itemView.findViewById(R.id.llRootButton);
            tvName = itemView.findViewById(R.id.tvName);
            img_icon = itemView.findViewById(R.id.img_icon);

        }
    }

}
