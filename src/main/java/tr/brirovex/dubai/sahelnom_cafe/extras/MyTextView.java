/*
 * A TextView subclass that adds no behaviour, so it draws exactly like TextView. The two-argument
 * constructor is the one layout inflation calls for its XML tag.
 */
package tr.brirovex.dubai.sahelnom_cafe.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, used in layouts by its full class name.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
