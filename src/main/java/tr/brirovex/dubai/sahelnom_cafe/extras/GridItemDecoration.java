/*
 * Gives every item of a RecyclerView the same pixel spacing on all four sides.
 */
package tr.brirovex.dubai.sahelnom_cafe.extras;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing, in pixels, on every side of each item.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Spacing adds up between neighbours. Spacing 8 gives 16 px between two cells but only 8
        // px between an edge cell and the list border.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
