/*
 * Memoizes header data for StickyHeaderDecoration: header views per header id, header heights per
 * holder item id, and sticky flags per adapter position. Adapter insert and remove events arrive
 * through the decoration's observer as onItemsInserted and onItemsRemoved. Those events drop the
 * view cache and shift the flag list so each flag stays with its item. A full data change calls
 * clear().
 */
package com.galnonix.messaging;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

class StickyHeaderCache {
    /**
     * Keyed by header id, so all positions sharing an id reuse one bound view.
     */
    private final HashMap<Long, View> viewCache;
    /**
     * Keyed by the holder's item id rather than the header id. Neither clear() nor the insert and
     * remove callbacks empty it, so a height stays cached across data changes.
     */
    private final HashMap<Long, Integer> heightCache;

    /**
     * Indexed by the holder's adapter position. A null entry means the flag has not been asked for
     * yet and will be fetched from the adapter on next use.
     */
    private final ArrayList<Boolean> headerVisibility;
    private final StickyHeaderAdapter adapter;

    @SuppressLint("UseSparseArrays")
    StickyHeaderCache(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        viewCache = new HashMap<>();
        headerVisibility = new ArrayList<>();
        heightCache = new HashMap<>();
    }

    /**
     * On the first request for a header id, the header is created and bound with the given
     * position, then measured to the parent's width. That view is returned for every later
     * position with the same id until the view cache is cleared.
     */
    View getHeaderView(int position, RecyclerView parent) {
        long headerId = adapter.getHeaderId(position);

        if (!viewCache.containsKey(headerId)) {
            RecyclerView.ViewHolder holder = adapter.createHeaderViewHolder(parent, headerId);
            adapter.bindHeaderViewHolder(holder, position);
            measureAndLayout(holder.itemView, parent.getWidth());
            viewCache.put(headerId, holder.itemView);
        }
        return viewCache.get(headerId);
    }

    int getHeaderHeight(RecyclerView parent, RecyclerView.ViewHolder viewHolder,int position) {
        // Without stable ids, RecyclerView reports NO_ID as every holder's item id, so all rows
        // then share the first height computed.
        if(!heightCache.containsKey(viewHolder.getItemId())) {
            View headerView = getHeaderView(position, parent);
            // A GONE header counts as height 0, so it takes no space in overlap calculations.
            int mHeaderHeight = headerView.getVisibility() == View.GONE ? 0 : headerView.getMeasuredHeight();
            heightCache.put(viewHolder.getItemId(), mHeaderHeight);
        }
        return heightCache.get(viewHolder.getItemId());
    }

    boolean isHeaderSticky(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        int position = viewHolder.getAdapterPosition();
        // Grows the list with null entries up to the holder's position. For example, with size 3
        // and position 5, entries 3, 4 and 5 are added as null.
        if (headerVisibility.size() <= position) {
            headerVisibility.ensureCapacity(position + 1);
            for (int i = headerVisibility.size(); i <= position; i++) {
                headerVisibility.add(null);
            }
        }
        if (headerVisibility.get(position) == null) {
            // The list index comes from the holder's adapter position, while the adapter is
            // queried with the position passed in from the view tag.
            headerVisibility.set(position, adapter.isHeaderSticky(adapterPosition));
        }
        return headerVisibility.get(position);
    }

    void onItemsRemoved(int position, int itemCount) {
        viewCache.clear();
        // Example: size 10, position 2, count 3. Entry 5 is nulled first, then entry 2 is removed
        // three times, dropping the old entries 2 to 4. The old entry 5 lands at index 2 with a
        // null flag, so it is recomputed. When the list is no longer than position plus count, no
        // entries are removed.
        if(headerVisibility.size() > position + itemCount) {
            headerVisibility.set(position + itemCount, null);
            for (int i = 0; i < itemCount; i++) {
                headerVisibility.remove(position);
            }
        }
    }

    void onItemsInserted(int position, int itemCount) {
        viewCache.clear();
        // Example: size 10, position 4, count 2. Two nulls go in at index 4 and the old entry 4
        // moves to 6. The next check then nulls entry 6, so the item after the insert is asked
        // again. When position is at or past the end, nothing is inserted.
        if (headerVisibility.size() > position) {
            for (int i = 0; i < itemCount; i++) {
                headerVisibility.add(position, null);
            }
        }
        if (headerVisibility.size() > position + itemCount) {
            headerVisibility.set(position + itemCount, null);
        }
    }

    /**
     * Leaves heightCache untouched; only views and sticky flags are rebuilt after a full change.
     */
    public void clear() {
        viewCache.clear();
        headerVisibility.clear();
    }

    /**
     * Header views are never attached to the RecyclerView, so they get no layout pass of their
     * own. They are measured at exact parent width with unbounded height and laid out at the
     * origin here so they can be drawn onto a translated canvas.
     */
    private void measureAndLayout(View header, int width) {
        header.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
