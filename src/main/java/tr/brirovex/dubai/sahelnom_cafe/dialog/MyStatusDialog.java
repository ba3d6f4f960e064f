/*
 * Shows a message dialog whose title text and accent colour are chosen from a numeric status. The
 * close button dismisses it, which fires any listener given to setCustomDismiss. show is guarded
 * by the owning activity's finishing state, so the activity passed in should be the screen the
 * dialog belongs to.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import tr.brirovex.dubai.sahelnom_cafe.R;

/**
 * Status message with a title and colour per status (0 success, 1 error, 2 warning, 4 load
 * failure, also used for any other) and a button that closes it.
 */
public class MyStatusDialog extends Dialog {

    /**
     * Used only by show() to check isFinishing. It can be a different object from the context
     * handed to super.
     */
    private Activity m_activity;

    public MyStatusDialog(Context context, Activity activity, int status, String message) {
        super(context);
        this.m_activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_status);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Status picks one title resource and one colour together. For example, status 2 gives the
        // warning title. Status 3, 4 or any other value falls to the default branch.
        int title;
        int color;
        switch (status) {
            case 0:
                title = R.string.status_success;
                color = 0xFF2E7D32;
                break;
            case 1:
                title = R.string.status_error;
                color = 0xFFC62828;
                break;
            case 2:
                title = R.string.status_warning;
                color = 0xFFEF6C00;
                break;
            default:
                title = R.string.status_load_failure;
                color = 0xFF455A64;
                break;
        }

        TextView tvTitle = findViewById(R.id.tvStatusTitle);
        tvTitle.setText(title);
        // The title background and the close button's text share the chosen colour, so a status
        // change affects both.
        tvTitle.setBackgroundColor(color);
        ((TextView) findViewById(R.id.tvStatusMessage)).setText(message);
        Button bClose = findViewById(R.id.bStatusClose);
        bClose.setTextColor(color);
        bClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through dismiss runs any listener set with setCustomDismiss.
                dismiss();
            }
        });
    }

    public void setCustomDismiss(DialogInterface.OnDismissListener listener) {
        // Sets the single dismiss listener, replacing any earlier one. It runs on every close,
        // from the button or from back.
        setOnDismissListener(listener);
    }

    /**
     * A screen that is already closing gets no dialog.
     */
    @Override
    public void show() {
        // A refused show is not retried later. The dialog stays hidden, and its dismiss listener
        // never runs.
        if (!m_activity.isFinishing())
            super.show();
    }
}
