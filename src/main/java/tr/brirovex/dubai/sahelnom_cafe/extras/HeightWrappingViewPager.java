/*
 * Measures a ViewPager so that, when its parent allows any height or only caps it, the pager takes
 * the height of its tallest page plus vertical padding. An exact height from the parent is used
 * unchanged.
 */
package tr.brirovex.dubai.sahelnom_cafe.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height, when not fixed by its parent, is that of its tallest page.
 */
public class HeightWrappingViewPager extends ViewPager {

    public HeightWrappingViewPager(Context context) {
        super(context);
    }

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // With an EXACTLY height the parent's size wins, and the block is skipped.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // Pages are added during the first pass, then measured at the pager's width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Each page is measured at exactly the pager's own measured width, so wrapped text
            // reports its real height.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST)
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // The second call lays out with the exact height worked out above, or with the original
        // spec in the EXACTLY case.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
