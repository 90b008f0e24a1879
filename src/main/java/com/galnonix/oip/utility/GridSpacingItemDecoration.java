/*
 * Adds even gaps between the items of a multi-column RecyclerView grid, while a number of leading
 * header items get no offsets. RecyclerView calls getItemOffsets for each child. The column comes
 * from the adapter position counted after the headers, and the spacing is split between
 * neighbouring columns so that each gap between two items adds up to spacing.
 */
package com.galnonix.oip.utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;


    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any position below headerCount turns negative and takes the zero-offset branch, and so
        // does a child with no adapter position. spanCount must be above zero, or the modulo below
        // throws.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position >= 0)
        {
            int column = position % spanCount;
            if (includeEdge) {
                // With spanCount 3 and spacing 30, the left and right offsets are 30 and 10 for
                // column 0, 20 and 20 for column 1, and 10 and 30 for column 2. Each inner gap is
                // 10 + 20 = 30, matching the outer edges.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount)
                { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same numbers without edges: the left and right offsets are 0 and 20 for column
                // 0, 10 and 10 for column 1, and 20 and 0 for column 2, so the inner gaps are 30
                // and the outer edges are 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // The first row gets no top offset, so the grid starts flush with the top edge.
                if (position >= spanCount)
                {
                    outRect.top = spacing; // item top
                }
            }
        }
        else // header items get no offsets
        {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
