package com.galnonix.messaging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies headers to StickyHeaderDecoration. Positions returning the same getHeaderId share one
 * cached view, bound with whichever position requested it first.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * a header.
     *
     * @param parent parent view of the header
     * @param headerId header identifier
     * @return new header ViewHolder
     *
     * @see RecyclerView.Adapter#createViewHolder(ViewGroup, int)
     */
    VH createHeaderViewHolder(ViewGroup parent, long headerId);

    /**
     * Called when RecyclerView needs to show header data for an item.
     *
     * @param holder   ViewHolder containing header view
     * @param position Adapter position to query
     */
    void bindHeaderViewHolder(VH holder, int position);

    /**
     * Called to make a header sticky in a view for the particular position
     *
     * @param position the adapter position
     */
    boolean isHeaderSticky(int position);
}
