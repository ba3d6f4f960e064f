/*
 * Looks up the main screen's menu, language, social, feedback, exit and title views, plus a video
 * view, logo, background image and social list, and stores each in a field of MainActivity; unbind
 * nulls the same fields. Both constructors end in the two-argument one, which assigns target
 * before any lookup so unbind can later find it. Field and id names match except for two fields,
 * so renaming either side needs both updated.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the decor view as the search root, which finds nothing until MainActivity has set
        // its content view; calling earlier makes the first required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.layMenu = Utils.findRequiredViewAsType(source, R.id.layMenu, "field 'layMenu'", LinearLayout.class);
        // The field video is filled from the id videoView, so a layout rename must change this id,
        // not the field name.
        target.video = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'video'", VideoView.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", SimpleDraweeView.class);
        target.layClose = Utils.findRequiredViewAsType(source, R.id.layClose, "field 'layClose'", LinearLayout.class);
        target.laySocial2 = Utils.findRequiredViewAsType(source, R.id.laySocial2, "field 'laySocial2'", LinearLayout.class);
        target.layEn = Utils.findRequiredViewAsType(source, R.id.layEn, "field 'layEn'", LinearLayout.class);
        target.layAr = Utils.findRequiredViewAsType(source, R.id.layAr, "field 'layAr'", LinearLayout.class);
        // layAdvice is filled from layHits; the names differ, so searching the layout for
        // layAdvice finds nothing.
        target.layAdvice = Utils.findRequiredViewAsType(source, R.id.layHits, "field 'layAdvice'", LinearLayout.class);
        target.layFeedback = Utils.findRequiredViewAsType(source, R.id.layFeedback, "field 'layFeedback'", LinearLayout.class);
        target.layShow1 = Utils.findRequiredViewAsType(source, R.id.layShow1, "field 'layShow1'", LinearLayout.class);
        target.layShow2 = Utils.findRequiredViewAsType(source, R.id.layShow2, "field 'layShow2'", LinearLayout.class);
        target.tvAr = Utils.findRequiredViewAsType(source, R.id.tvAr, "field 'tvAr'", MyTextView.class);
        target.tvEn = Utils.findRequiredViewAsType(source, R.id.tvEn, "field 'tvEn'", MyTextView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", SimpleDraweeView.class);
        target.layExit = Utils.findRequiredViewAsType(source, R.id.layExit, "field 'layExit'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyTextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", MyTextView.class);
        target.layShow3 = Utils.findRequiredViewAsType(source, R.id.layShow3, "field 'layShow3'", LinearLayout.class);
        // Lookups run in this order and stop at the first missing view, so a failure leaves
        // earlier fields set and later ones unset.
        target.rvSocial = Utils.findRequiredViewAsType(source, R.id.rvSocial, "field 'rvSocial'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind throws above instead of nulling
        // again, and the binding no longer keeps the activity reachable.
        this.target = null;

        target.layMenu = null;
        target.video = null;
        target.backImage = null;
        target.layClose = null;
        target.laySocial2 = null;
        target.layEn = null;
        target.layAr = null;
        target.layAdvice = null;
        target.layFeedback = null;
        target.layShow1 = null;
        target.layShow2 = null;
        target.tvAr = null;
        target.tvEn = null;
        target.imgLogo = null;
        target.layExit = null;
        target.tvTitle = null;
        target.tvTitle1 = null;
        target.layShow3 = null;
        target.rvSocial = null;
    }
}
