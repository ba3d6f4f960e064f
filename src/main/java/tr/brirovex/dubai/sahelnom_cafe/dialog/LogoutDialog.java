/*
 * Logout confirmation dialog that gives BaseDialog its layout id and handles both buttons in one
 * method. The negative button dismisses the dialog, while the positive button only notifies the
 * Callback and leaves the dialog open.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.view.View;

import butterknife.OnClick;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class LogoutDialog extends BaseDialog {

    private Callback mCallback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logout;
    }

    /**
     * Butter Knife routes taps on both buttons here through the generated
     * LogoutDialog_ViewBinding.
     */
    @OnClick({R.id.bNegative, R.id.bPositive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bNegative:
                dismiss();
                break;
            case R.id.bPositive:
                if (mCallback != null)
                    mCallback.onLogoutClicked();
                break;
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onLogoutClicked();
    }
}
