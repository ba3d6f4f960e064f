// Stand-in for EZPhotoPicker (siclo.com.ezphotopicker): not served by any registry here; the camera is a device, asked through MediaStore.
package siclo.com.ezphotopicker.api.models;

import java.io.Serializable;

public class EZPhotoPickConfig implements Serializable {

    public PhotoSource photoSource = PhotoSource.CAMERA;
    /** Folder under external storage that receives the photo. */
    public String storageDir;
    /** This stand-in never adds photos to the gallery. */
    public boolean needToAddToGallery;
    /** Longest side in pixels of the kept photo; a larger one is scaled down. 0 keeps it as taken. */
    public int exportingSize;
}
