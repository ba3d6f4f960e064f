/*
 * Stores two boolean flags in the app's private shared preferences file. Each getter defaults to
 * true when the key was never written, so both read true on a fresh install until a setter stores
 * false.
 */
package tr.brirovex.dubai.sahelnom_cafe.extras;

import android.content.Context;
import android.content.SharedPreferences;

import tr.brirovex.dubai.sahelnom_cafe.App;

/**
 * The two first-use flags, both true on a new install.
 */
public class PreferencesHelper {

    private static final String FIRST_USE = "first_use";
    private static final String FIRST_USE_SETTING = "first_use_setting";

    private SharedPreferences mPreferences;

    public PreferencesHelper(Context context) {
        // Opens the App.SHARED_PREF file in private mode, so other apps cannot read it.
        mPreferences = context.getSharedPreferences(App.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public boolean isFirstUse() {
        // The default true applies only while the key is missing. A stored false stays false.
        return mPreferences.getBoolean(FIRST_USE, true);
    }

    public void setFirstUse(boolean firstUse) {
        // commit writes synchronously and blocks the caller until the value is on disk, unlike
        // apply.
        mPreferences.edit().putBoolean(FIRST_USE, firstUse).commit();
    }

    public boolean isFirstUseSetting() {
        return mPreferences.getBoolean(FIRST_USE_SETTING, true);
    }

    public void setFirstUseSetting(boolean firstUseSetting) {
        mPreferences.edit().putBoolean(FIRST_USE_SETTING, firstUseSetting).commit();
    }
}
