/*
 * Full-screen dialog that shows a titled image from a local file, scaled to fit inside the view.
 * It closes on a tap on the close layout, a back press or a touch outside.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;

public class MyZoomImageDialog extends Dialog {
    Activity m_activity;

    LinearLayout lay_close;
    MyTextView title;

    SimpleDraweeView img;

    public MyZoomImageDialog(final Activity activity , String title , String url , Bitmap myBitmap, boolean isDownloadAble) {
        super(activity, android.R.style.Theme_Black_NoTitleBar);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.m_activity = activity;

        // Clearing the window background leaves only the layout's own background visible around
        // the image.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The content view must be set before the lookups below.
        setContentView(R.layout.a_my_zoom_image_dialog);

        lay_close = findViewById(R.id.lay_close);
        lay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyZoomImageDialog.this.dismiss();
            }
        });

        this.title = findViewById(R.id.title);
        this.title.setText(title);

        this.img = findViewById(R.id.img);
        // url is wrapped with Uri.fromFile, so it must be a path to a file on the device, not a
        // web address.
        Uri imageUri = Uri.fromFile(new File(url));
        this.img.setImageURI(imageUri);
        // FIT_CENTER keeps the whole image visible and leaves empty bands where the image and view
        // shapes differ, unlike the cropping used in MyZoomDetail.
        this.img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
