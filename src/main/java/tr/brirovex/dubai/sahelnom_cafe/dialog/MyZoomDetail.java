/*
 * Full-screen dialog that shows one product: an image loaded from a local file path, its name and
 * price, and HTML content rendered in a WebView. It closes on a tap on the back layout, a back
 * press or a touch outside.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;

public class MyZoomDetail extends Dialog {
    Activity m_activity;

    LinearLayout layBack;
    MyTextView title;

    SimpleDraweeView img;

    public MyZoomDetail(final Activity activity, final String title, final String content, String price, final String path) {
        // The no-title black theme makes the dialog fill the screen.
        super(activity, android.R.style.Theme_Black_NoTitleBar);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.m_activity = activity;

        // The window background is transparent, so only the layout's own background shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_detail);

        layBack = findViewById(R.id.layBack);
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyZoomDetail.this.dismiss();
            }
        });


        ///////for image////////
        SimpleDraweeView sdv = findViewById(R.id.imageView);
        // path is wrapped with Uri.fromFile, so it must name a file on the device; CENTER_CROP
        // fills the view and cuts off whatever falls outside its aspect ratio.
        sdv.setImageURI(Uri.fromFile(new File(path)));
        sdv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        /////////////////////////

        MyTextView tvTitle = findViewById(R.id.tvProductName);
        MyTextView tvPrice = findViewById(R.id.tvProductPrice);

        WebView web = findViewById(R.id.web);
        web.setBackgroundColor(Color.TRANSPARENT);
        // Scripts inside content are allowed to run.
        web.getSettings().setJavaScriptEnabled(true);

        tvTitle.setText(title);
        // With a null base URL, relative links and images in content have nothing to resolve
        // against; the HTML is read as UTF-8.
        web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        tvPrice.setText(price);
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
