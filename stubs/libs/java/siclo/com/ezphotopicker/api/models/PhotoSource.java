// Stand-in for EZPhotoPicker (siclo.com.ezphotopicker): not served by any registry here; the camera is a device, asked through MediaStore.
package siclo.com.ezphotopicker.api.models;

public enum PhotoSource {
    /**
     * Only CAMERA exists here; the library's PhotoSource also has GALLERY.
     */
    CAMERA
}
