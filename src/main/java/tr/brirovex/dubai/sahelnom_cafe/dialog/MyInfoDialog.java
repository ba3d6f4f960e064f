/*
 * Builds a plain dialog from a server notice string that uses "[-]" as its separator, showing only
 * the first two pieces as title and message. A touch outside the dialog does not close it, and the
 * caller decides what the single button does through setButtonClick.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import tr.brirovex.dubai.sahelnom_cafe.R;

/**
 * Server notice "title[-]message[-]url[-]action": shows the title and message, and one button whose
 * click the caller sets.
 */
public class MyInfoDialog extends Dialog {

    public MyInfoDialog(Context context, String notice) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The separator is escaped because split takes a regex. "A[-]B[-]C[-]D" yields A as the
        // title and B as the message. A notice with no separator becomes the whole title with an
        // empty message.
        String[] parts = notice.split("\\[-\\]");
        ((TextView) findViewById(R.id.tvInfoTitle)).setText(parts[0]);
        ((TextView) findViewById(R.id.tvInfoMessage)).setText(parts.length > 1 ? parts[1] : "");
    }

    public void setButtonClick(View.OnClickListener listener) {
        // Replaces any earlier listener. The button only closes the dialog if the listener calls
        // dismiss itself.
        findViewById(R.id.bInfo).setOnClickListener(listener);
    }
}
