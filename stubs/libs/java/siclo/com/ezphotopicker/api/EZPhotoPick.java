// Stand-in for EZPhotoPicker (siclo.com.ezphotopicker): not served by any registry here; the camera is a device, asked through MediaStore.
package siclo.com.ezphotopicker.api;

import android.app.Activity;
import android.content.Intent;

import siclo.com.ezphotopicker.api.models.EZPhotoPickConfig;

public class EZPhotoPick {

    private static final int PHOTO_PICK_REQUEST_CODE = 9067;

    /**
     * The activity gets onActivityResult with request code 9067 and, when a photo was taken, the
     * photo's file name in the extra "PICKED_PHOTO_NAME".
     */
    public static void startPhotoPickActivity(Activity activity, EZPhotoPickConfig config) {
        // photoSource is never read, so every call opens the camera, whereas the library can also
        // pick from the gallery.
        Intent intent = new Intent(activity, EZPhotoPickActivity.class);
        intent.putExtra(EZPhotoPickActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, PHOTO_PICK_REQUEST_CODE);
    }
}
