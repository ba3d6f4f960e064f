/*
 * Butter Knife binding that attaches click listeners to LogoutDialog's two buttons, forwarding
 * each tap to onViewClicked, and detaches them again on unbind.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View view7f0a0031;

  private View view7f0a0032;

  @UiThread
  public LogoutDialog_ViewBinding(LogoutDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.bNegative, "method 'onViewClicked'");
    view7f0a0031 = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bPositive, "method 'onViewClicked'");
    view7f0a0032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and dropping the view references stops the buttons from keeping the
    // dialog reachable after unbind.
    view7f0a0031.setOnClickListener(null);
    view7f0a0031 = null;
    view7f0a0032.setOnClickListener(null);
    view7f0a0032 = null;
  }
}
