/*
 * Connects AdviceActivity's annotated view fields to the views in its layout: the constructor
 * looks each id up under a root view and stores the match in the activity, and unbind clears those
 * fields again. It works only once the layout has been set, and unbind may run only once.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // Without an explicit root the window's decor view is searched, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type; the quoted field
    // name appears in that message.
    target.layBack = Utils.findRequiredViewAsType(source, R.id.layBack, "field 'layBack'", LinearLayout.class);
    target.layBlur = Utils.findRequiredViewAsType(source, R.id.layBlur, "field 'layBlur'", LinearLayout.class);
    target.layAnim = Utils.findRequiredViewAsType(source, R.id.layAnim, "field 'layAnim'", LinearLayout.class);
    target.imgAnim = Utils.findRequiredViewAsType(source, R.id.imgAnim, "field 'imgAnim'", ImageView.class);
    target.rvDataTitle = Utils.findRequiredViewAsType(source, R.id.rvDataTitle, "field 'rvDataTitle'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layBack = null;
    target.layBlur = null;
    target.layAnim = null;
    target.imgAnim = null;
    target.rvDataTitle = null;
    target.rvData = null;
  }
}
