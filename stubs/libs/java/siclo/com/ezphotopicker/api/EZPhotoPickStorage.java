// Stand-in for EZPhotoPicker (siclo.com.ezphotopicker): not served by any registry here; the camera is a device, asked through MediaStore.
package siclo.com.ezphotopicker.api;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

public class EZPhotoPickStorage {

    public EZPhotoPickStorage(Activity activity) {
    }

    /**
     * Photos are kept in storageDir under external storage.
     */
    public String getAbsolutePathOfStoredPhoto(String storageDir, String photoName) {
        return new File(new File(Environment.getExternalStorageDirectory(), storageDir), photoName).getAbsolutePath();
    }
}
