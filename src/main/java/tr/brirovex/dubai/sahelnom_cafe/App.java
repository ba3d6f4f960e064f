/*
 * Application object that prepares process-wide services once at startup and publishes them
 * through static fields. onCreate sets up Fresco, tries to refresh the TLS provider, builds the
 * Retrofit API endpoint, opens the SAHELNOMCAFE preferences, restores the saved user, installs a
 * crash handler and caches the device id. Other classes read instance, myPrefs, myPrefsEditor and
 * main_user directly, so these stay null or at their defaults until onCreate has run. The static
 * show_status helpers wrap MyStatusDialog, and clearApplicationData with deleteDir wipes the app's
 * data directory.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import tr.brirovex.dubai.sahelnom_cafe.dialog.MyStatusDialog;
import tr.brirovex.dubai.sahelnom_cafe.extras.PreferencesHelper;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.ApiEndpoint;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.User;

public class App extends MultiDexApplication {
    private PreferencesHelper mPreferencesHelper;
    private ApiEndpoint mApiEndpoint;
    private Retrofit mRetrofit;
    /**
     * Set in onCreate right after the Retrofit endpoint is built; getInstance returns null before
     * that.
     */
    public static App instance;
    public static SharedPreferences myPrefs;
    /**
     * One editor shared across the app, created once from myPrefs; writers still have to call
     * apply or commit on it for changes to persist.
     */
    public static SharedPreferences.Editor myPrefsEditor;
    public static final String SHARED_PREF = "SAHELNOMCAFE";
    public static String file_prefix = "SAHELNOMCAFE/images";
    public static String package_name = "tr.brirovex.dubai.sahelnom_cafe";
    /**
     * Restored from the USER preference in onCreate, and set back to null when a RESET push clears
     * the stored data.
     */
    public static User main_user = null;
    /**
     * Placeholder until onCreate replaces it with the result of getDeviceId.
     */
    public static String android_id = "NOT_PERMITED";
    public static String app_update = "NOT_UPDATE";




    @Override
    public void onCreate() {
        super.onCreate();
        // Java-heap memory chunks and the Java transcoder: Fresco's native ones need libraries that
        // not every host loads.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        // Play services may install a newer security provider here; the TLSv1.2 context is built
        // with default key managers, trust managers and randomness and is not kept. Each failure
        // is only printed, so startup goes on without Play services.
        try {
            ProviderInstaller.installIfNeeded(this.getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        initRetrofit();
        instance = this;
        mPreferencesHelper = new PreferencesHelper(this);

        // Has to be opened before the USER lookup below, which reads it through the static field.
        myPrefs = getApplicationContext().getSharedPreferences(SHARED_PREF, MODE_PRIVATE);
        myPrefsEditor = myPrefs.edit();


        Gson gson = new Gson();

        // The user is stored as Gson JSON under the USER key; an absent key leaves main_user null.
        String json = App.myPrefs.getString("USER", null);
        if (json != null) {
            main_user = gson.fromJson(json, User.class);
        }else {
            main_user = null;
        }



        // Replaces the default handler for every thread of the process, so any uncaught exception
        // ends in handleUncaughtException rather than the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                handleUncaughtException(thread, e);
            }
        });

        android_id =getDeviceId(App.this.getApplicationContext());

    }


    /**
     * Sends the stack trace as the log_data extra to whichever activity answers the action
     * tr.brirovex.log.SEND_LOG, then ends the process with status 1 so the crashed state does not
     * continue.
     */
    public void handleUncaughtException (Thread thread, Throwable e) {

        e.printStackTrace(); // not all Android versions will print the stack trace automatically
        String stackTrace = Log.getStackTraceString(e);
        Intent intent = new Intent();
        intent.setAction("tr.brirovex.log.SEND_LOG");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // required when starting from Application
        intent.putExtra("log_data", stackTrace);
        startActivity(intent);

        System.exit(1); // kill off the crashed app
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Loads the secondary dex files before the base context is attached, so classes kept
        // outside the main dex can be resolved from the first call on.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }




    /**
     * Retrofit asks converter factories in the order they are added, so the Simple XML converter
     * is offered each type before Gson. The base URL comes from the menu.api.url system property
     * or its default in Constants.
     */
    private void initRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .client(new OkHttpClient())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mApiEndpoint = mRetrofit.create(ApiEndpoint.class);
    }

    public ApiEndpoint getApiEndpoint() {
        return mApiEndpoint;
    }

    public PreferencesHelper getPreferencesHelper() {
        return mPreferencesHelper;
    }


    /**
     * The activity is passed both as the dialog's context and as its owner; status and message go
     * straight to MyStatusDialog.
     */
    public static void show_status(Activity callback_activity,int status , String message){
        MyStatusDialog myStatusDialog = new MyStatusDialog(callback_activity,callback_activity,status,message);
        myStatusDialog.show();
    }

    public static void show_status_with_dismiss(Activity callback_activity,int status , String message, DialogInterface.OnDismissListener dismissListener){
        MyStatusDialog myStatusDialog = new MyStatusDialog(callback_activity,callback_activity,status,message);
        // The listener is attached before show so it is in place for the first dismissal.
        myStatusDialog.setCustomDismiss(dismissListener);
        myStatusDialog.show();
    }


    /**
     * Uses the Settings.Secure ANDROID_ID and falls back to Build.SERIAL only when that lookup
     * returns null.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (deviceId != null) {
            return deviceId;
        } else {
            return android.os.Build.SERIAL;
        }
    }

    public static App getInstance() {
        return instance;
    }



    /**
     * The parent of the cache directory is the app's own data directory; every entry in it except
     * lib, the cache folder included, is removed through deleteDir. Values already loaded in
     * memory, such as myPrefs and main_user, are not touched here and have to be cleared
     * separately.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Deletes depth first: children are removed before their directory, and the first child that
     * cannot be deleted stops the walk and returns false. For a/b/f the order is f, then b, then
     * a; a plain file skips the loop and is deleted directly.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
