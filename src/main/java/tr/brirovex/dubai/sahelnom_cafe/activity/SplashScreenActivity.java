/*
 * Runs the opening screen: it asks for external storage write access, then after a one second
 * pause fetches a Firebase instance token and routes the user. On first use it opens a QR scanner
 * and sends the scanned text, Base64 encoded, to the server. Once the server answers OK, it clears
 * the first-use flag and routes again through the token fetch. Later launches go to MainActivity
 * when App.main_user is set and to LoginActivity otherwise. The scanner's camera is held in
 * camera_type.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.brirovex.dubai.sahelnom_cafe.App;
import tr.brirovex.dubai.sahelnom_cafe.Constants;
import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.CheckQrCodeResponse;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;
import tr.brirovex.dubai.sahelnom_cafe.util.Logger;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Last scanned QR text, read by chechQr; empty until a scan returns contents.
     */
    private String result_code = "";
    int REQUEST_CODE = IntentIntegrator.REQUEST_CODE;
    int camera_type = 0;
    private static final int PERMISSION_REQUEST_CODE = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void initScreen() {

        // Permission is only asked for on API 23 and above; routing below starts regardless of the
        // answer, so the flow never waits for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {

                requestPermission();

            }
        }

        checkDeviceIdWithDelay();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {


            return true;
        } else {

            return false;
        }
    }


    private void requestPermission() {

        // When the system says a rationale should be shown, only a toast appears and no request is
        // made, so the user must grant access in settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the request is interrupted, counts as denied;
                // either way the result is only logged.
                boolean storageAccepted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (storageAccepted) {

                    Log.e("value", "Permission Granted, Now you can use local drive .");


                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");


                }
                break;
        }
    }

    private void checkDeviceIdWithDelay() {
        // A Handler with no looper argument binds to the calling thread's looper, here the main
        // thread, so getFirebaseToken starts there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.L("Checking id with delay");
                getFirebaseToken();
            }
        }, 1000);
    }

    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed fetch calls getFirebaseToken again at once, with no delay or
                        // limit, until a token arrives.
                        if (!task.isSuccessful()) {
                            getFirebaseToken();
                            return;
                        }

                        // Get new Instance ID generating token
                        String token = task.getResult().getToken();
                        Constants.TOKEN = token;
                        Logger.L("TOKEN " + token);

                        // First use opens the scanner; the scanned code comes back through
                        // onActivityResult, which may end by calling this method again.
                        if (getPreferences().isFirstUse()) {

                            new IntentIntegrator(SplashScreenActivity.this).setCaptureActivity(ScannerActivity.class).setCameraId(camera_type).initiateScan();

                        } else {


                            if (App.main_user != null) {
                                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                can_exit = true;
                                LoginActivity.start(getContext());
                                finish();
                            }
                        }


                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {

            // Result code 1 from the scanner swaps cameras: with camera_type 0 it becomes 1 and a
            // new scan starts on that camera, and the next 1 turns it back to 0.
            if (resultCode == 1) {
                camera_type = (camera_type == 0) ? 1 : 0;

                new IntentIntegrator(SplashScreenActivity.this).setCaptureActivity(ScannerActivity.class).setCameraId(camera_type).initiateScan();
                return;
            }
        }

        // parseActivityResult returns null for other request codes, which go to the superclass; a
        // cancelled scan gives null contents and leaves the screen as it is.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                result_code = result.getContents();

                chechQr();


            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void chechQr() {

        // The raw scanned text is Base64 encoded before it is sent as the request parameter.
        String qrParam = Base64.encode(result_code);

        if (getApp() != null) {
            getApp().getApiEndpoint().createCheckQrCodeRequest(qrParam)
                    .enqueue(new Callback<CheckQrCodeResponse>() {
                        @Override
                        public void onResponse(Call<CheckQrCodeResponse> call, Response<CheckQrCodeResponse> response) {
                            // "OK" in Part1 accepts the code: first use is turned off before
                            // routing runs again through getFirebaseToken. An error status has
                            // no body, and is shown as a network error.
                            if (response.body() == null) {
                                onFailure(call, null);
                            } else if (response.body().getPart1().contentEquals("OK")) {

                                getPreferences().setFirstUse(false);
                                getFirebaseToken();
                            } else if (response.body().getPart2().contentEquals("FAIL")) {
                                // A status is shown only when Part2 is FAIL, with type 1 and that
                                // text; any other answer that is not OK shows nothing and leaves
                                // the user on this screen.
                                App.show_status(SplashScreenActivity.this, 1, response.body().getPart2());
                            }

                        }

                        @Override
                        public void onFailure(Call<CheckQrCodeResponse> call, Throwable t) {
                            // A type 2 status with the network_error string covers both transport
                            // failures and the empty-body case routed here from onResponse.
                            App.show_status(SplashScreenActivity.this, 2, getString(R.string.network_error));
                        }
                    });
        }


    }
}
