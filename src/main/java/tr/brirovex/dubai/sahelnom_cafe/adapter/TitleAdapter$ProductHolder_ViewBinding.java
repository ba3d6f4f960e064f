/*
 * Binds and clears the four views of a TitleAdapter.ProductHolder. ButterKnife.bind locates this
 * class by appending _ViewBinding to the holder's binary class name, so the two names must stay in
 * step.
 */
package tr.brirovex.dubai.sahelnom_cafe.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class TitleAdapter$ProductHolder_ViewBinding implements Unbinder {
  private TitleAdapter.ProductHolder target;

  @UiThread
  public TitleAdapter$ProductHolder_ViewBinding(TitleAdapter.ProductHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // inflated layout, or if a typed lookup finds a view of another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAdapter.ProductHolder target = this.target;
    // A second unbind throws instead of clearing again, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.row = null;
    target.view = null;
    target.image = null;
  }
}
