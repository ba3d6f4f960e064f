/*
 * Gives every activity of the app a common base: layout setup, access to the App object and its
 * preferences, a single shared progress dialog, guarded dialog display, a network check and a
 * default-launcher check. The progress dialog is one instance that all screens share. Show and
 * hide therefore run their fragment transactions at once, so that isAdded always reflects whether
 * some screen currently holds it.
 */
package tr.brirovex.dubai.sahelnom_cafe.extras;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.thebrownarrow.permissionhelper.ActivityManagePermission;

import tr.brirovex.dubai.sahelnom_cafe.App;
import tr.brirovex.dubai.sahelnom_cafe.dialog.ProgressDialog;

/**
 * Base of the app's activities. A subclass that gives getLayoutId() gets its layout, ButterKnife
 * bindings and initScreen() from onCreate; one that sets its own content keeps the defaults.
 */
public abstract class BaseActivity extends ActivityManagePermission {

    /**
     * While false and this app is the default launcher, subclasses pull their task back in onPause.
     */
    public boolean can_exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips all three steps. Binding must follow setContentView so the views
        // exist, and initScreen runs last so the bound fields are ready.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            initScreen();
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public void initScreen() {
    }

    /**
     * The cast assumes the manifest's application class is App.
     */
    public App getApp() {
        return (App) getApplication();
    }

    public Context getContext() {
        return this;
    }

    public PreferencesHelper getPreferences() {
        return getApp().getPreferencesHelper();
    }

    /**
     * Shows the shared progress dialog at once; does nothing while it is already shown or after
     * this activity's state was saved.
     */
    public void showProgressDialog() {
        // The single shared instance, so isAdded tells whether any screen is already showing it.
        ProgressDialog dialog = ProgressDialog.instance();
        if (dialog.isAdded() || isFinishing())
            return;
        try {
            // showNow commits synchronously, so isAdded is true right after the call and a second
            // call returns early. If the state is already saved it throws IllegalStateException,
            // which is caught and logged.
            dialog.showNow(getSupportFragmentManager(), "progress");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the shared progress dialog at once, from whichever screen shows it.
     */
    public void hideProgressDialog() {
        ProgressDialog dialog = ProgressDialog.instance();
        if (!dialog.isAdded())
            return;
        try {
            // Read before dismissing, while the fragment is still attached.
            // getParentFragmentManager throws once the fragment has no manager.
            FragmentManager manager = dialog.getParentFragmentManager();
            dialog.dismissAllowingStateLoss();
            // Carries out the removal now, so isAdded is false on return and an immediate
            // showProgressDialog can add the dialog again.
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(DialogFragment dialog) {
        // Skipped silently once state is saved, because show would throw then. The tag is the
        // dialog class's simple name.
        if (!getSupportFragmentManager().isStateSaved())
            dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the absence of an active network both count as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when HOME resolves to this app without asking, that is when it is the default launcher.
     */
    public boolean isMyAppLauncherDefault() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY and no default chosen, the match is the system chooser, whose
        // package differs from this app's, so the result is false.
        ResolveInfo info = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && getPackageName().equals(info.activityInfo.packageName);
    }
}
