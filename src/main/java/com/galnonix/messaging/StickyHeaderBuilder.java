/*
 * Fluent builder that joins a StickyHeaderAdapter and a RecyclerView adapter into a
 * StickyHeaderDecoration. build() creates the cache, wraps it in the decoration and registers the
 * decoration's observer on the adapter, so both setters must be called first. A missing adapter
 * fails at registration.
 */
package com.galnonix.messaging;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderBuilder {
    private StickyHeaderAdapter headerAdapter;
    private RecyclerView.Adapter adapter;

    public StickyHeaderBuilder setHeaderAdapter(StickyHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        return this;
    }

    public StickyHeaderBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * Each call creates a new cache and registers one more observer on the same adapter.
     */
    public StickyHeaderDecoration build() {
        StickyHeaderCache cache = new StickyHeaderCache(headerAdapter);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(cache);
        decoration.registerAdapter(adapter);
        return decoration;
    }
}
