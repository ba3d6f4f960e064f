/*
 * Binds the login screen's two text inputs, branch label, branch image and login layout onto
 * fields of a LoginActivity, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after the activity's content view is set.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or holds another
        // view type, and quotes the field text in the message.
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editPass = Utils.findRequiredViewAsType(source, R.id.editPass, "field 'editPass'", EditText.class);
        target.tvBrach = Utils.findRequiredViewAsType(source, R.id.tvBrach, "field 'tvBrach'", MyTextView.class);
        target.imgBranch = Utils.findRequiredViewAsType(source, R.id.imgBranch, "field 'imgBranch'", ImageView.class);
        target.layLogin = Utils.findRequiredViewAsType(source, R.id.layLogin, "field 'layLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.editPass = null;
        target.tvBrach = null;
        target.imgBranch = null;
        target.layLogin = null;
    }
}
