// Stand-in for the permission helper library (com.thebrownarrow.permissionhelper): not served by any registry here.
package com.thebrownarrow.permissionhelper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ActivityManagePermission extends AppCompatActivity {

    private static final int REQUEST_PERMISSION = 7001;

    private String askedPermission;
    private PermissionResult permissionResult;

    /**
     * Reports at once when the permission is held, otherwise asks Android and reports its answer.
     */
    public void askCompactPermission(String permission, PermissionResult result) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            result.permissionGranted();
            return;
        }
        askedPermission = permission;
        permissionResult = result;
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || permissionResult == null) {
            return;
        }
        PermissionResult result = permissionResult;
        permissionResult = null;
        // An empty answer means the request was interrupted, which counts as a plain denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            result.permissionGranted();
        } else if (grantResults.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, askedPermission)) {
            result.permissionDenied();
        } else {
            result.permissionForeverDenied();
        }
    }
}
