// Stand-in for EZPhotoPicker (siclo.com.ezphotopicker): not served by any registry here; the camera is a device, asked through MediaStore.
package siclo.com.ezphotopicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import siclo.com.ezphotopicker.api.models.EZPhotoPickConfig;

/**
 * Asks Android's camera for a photo written straight into the storage folder, shared through the
 * host app's FileProvider (authority: package name + ".provider"). Returns RESULT_OK with the
 * photo's name in "PICKED_PHOTO_NAME", or RESULT_CANCELED when no photo was taken.
 */
public class EZPhotoPickActivity extends Activity {

    static final String EXTRA_CONFIG = "EZ_PHOTO_PICK_CONFIG";
    private static final String STATE_PHOTO = "photo";
    private static final int REQUEST_CAMERA = 1;

    private EZPhotoPickConfig config;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (EZPhotoPickConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString(STATE_PHOTO));
            return;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        photo = new File(new EZPhotoPickStorage(this).getAbsolutePathOfStoredPhoto(config.storageDir, name));
        try {
            photo.getParentFile().mkdirs();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            // No provider for the folder, or no camera app.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO, photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            shrink();
            setResult(RESULT_OK, new Intent().putExtra("PICKED_PHOTO_NAME", photo.getName()));
        } else {
            photo.delete();
        }
        finish();
    }

    private void shrink() {
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        if (bitmap == null || config.exportingSize <= 0) {
            return;
        }
        float scale = (float) config.exportingSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        File part = new File(photo.getPath() + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(part);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            part.renameTo(photo);
        } catch (IOException e) {
            // The photo stays as the camera wrote it.
            part.delete();
        }
    }
}
