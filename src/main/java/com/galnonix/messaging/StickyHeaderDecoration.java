/*
 * Item decoration that paints section headers for a RecyclerView. It paints in onDraw, which runs
 * before the children are drawn, so item views paint over it. It walks the visible children from
 * bottom to top and draws a header for the topmost child and for parent rows whose adapter marks
 * them sticky. Each header is pushed up so it does not overlap the one drawn below it. The nested
 * observer forwards adapter events to the shared StickyHeaderCache, and getItemOffsets reserves no
 * space.
 */
package com.galnonix.messaging;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderCache cache;
    private final AdapterObserver observer;

    StickyHeaderDecoration(StickyHeaderCache cache) {
        this.cache = cache;
        observer = new AdapterObserver();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawHeaders(canvas, parent);
    }

    private void drawHeaders(Canvas canvas, RecyclerView parent) {
        // Holds the y at which the header drawn for a lower child was placed; null until the first
        // header in this pass is drawn.
        Float previousHeaderBottomY = null;
        int count = parent.getChildCount();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Runs from the bottom child upward so each header can be pushed above the one already
        // placed beneath it.
        for (int i = count - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            // Children being removed or holding invalid data are skipped during animations and
            // layout changes.
            if(params.isItemRemoved() || params.isViewInvalid()) {
                continue;
            }
            Boolean isEnabled = (Boolean) child.getTag(MessagingIds.ViewIds.is_enabled);
            // The scan stops entirely at the first disabled child, so no headers are drawn for it
            // or any child above it.
            if(!isEnabled) {
                break;
            }

            boolean isParent = (boolean) child.getTag(MessagingIds.ViewIds.is_parent);
            int position = (int) child.getTag(MessagingIds.ViewIds.parent_item_position);

            // The topmost child always gets its header looked up, even if it is not a parent row,
            // so a header shows at the top edge.
            if(i == 0 || (isParent && cache.isHeaderSticky(holder, position))) {
                View header = cache.getHeaderView(position, parent);
                int headerVisibity = header.getVisibility();
                // Headers that are not VISIBLE are skipped and do not change
                // previousHeaderBottomY, so the next header is compared with the last one actually
                // drawn.
                if(headerVisibity != View.VISIBLE) {
                    continue;
                }
                int headerHeight = cache.getHeaderHeight(parent, holder, position);
                final float topMargin = getHeaderTop(child, layoutManager);
                final float translationY = child.getTranslationY();
                float headerBottomY = topMargin + translationY;

                // push the header up when it would overlap the previously drawn one
                if (previousHeaderBottomY != null && previousHeaderBottomY < headerBottomY + headerHeight) {

                    // Example: previous header at y 100, this header 40 tall, child top at 80.
                    // Since 100 < 120, y becomes 60 and the header sits directly above the lower
                    // one.
                    headerBottomY = previousHeaderBottomY - headerHeight;
                }

                canvas.save();
                float translationX = 0;
                // The horizontal translation is 0, so headers always start at the left edge of the
                // RecyclerView.
                canvas.translate(translationX, headerBottomY);
                header.draw(canvas);
                canvas.restore();
                previousHeaderBottomY = headerBottomY;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No extra space is added around items, so headers are drawn within the items' own area.
        outRect.set(0, 0, 0, 0);
    }

    /**
     * A decorated top above the view's edge is clamped to 0, so the header of a partly
     * scrolled-off child stays pinned at the top. For example, a top of -30 gives 0.
     */
    private float getHeaderTop(View view, RecyclerView.LayoutManager layoutManager) {
        final float topMargin;
        if(layoutManager.getDecoratedTop(view) < 0) {
            topMargin = 0;
        } else {
            topMargin = layoutManager.getDecoratedTop(view);
        }
        return topMargin;
    }

    void registerAdapter(RecyclerView.Adapter adapter) {
        adapter.registerAdapterDataObserver(observer);
    }

    /**
     * Maps full changes to cache.clear() and range inserts and removals to the cache's shift
     * methods. Range changes and moves are not overridden, so they leave the cache as it is.
     */
    private class AdapterObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            cache.clear();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            cache.onItemsRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            cache.onItemsInserted(positionStart, itemCount);
        }
    }
}
