/*
 * Shows a barcode scanning screen and hands every lifecycle, state-saving, permission and key
 * callback to one CaptureManager bound to the scanner view. onCreate builds the manager first,
 * reads the scan options from the launching intent and starts decoding. The other callbacks use
 * the capture and barcodeScannerView fields without a null check, so they rely on onCreate having
 * run first.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import tr.brirovex.dubai.sahelnom_cafe.R;

/**
 * Capture activity of the QR scan. The switch-camera button ends it with result code 1, which the
 * splash answers by scanning again with the other camera.
 */
public class ScannerActivity extends Activity {

    /**
     * Created in onCreate and never replaced, so every later callback talks to the same manager.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        barcodeScannerView = findViewById(R.id.barcode_scanner);
        findViewById(R.id.bSwitchCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult has to come before finish(), otherwise the caller gets the default
                // cancelled result instead of 1.
                setResult(1);
                finish();
            }
        });

        capture = new CaptureManager(this, barcodeScannerView);
        // Takes the scan options from the intent that started this screen, plus any saved state
        // when the activity is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding. Camera start and stop follow the onResume and onPause forwarding below.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the manager can act on the camera permission answer.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key press first. Only keys it does not consume go to the
        // default activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
