/*
 * Caches the four child views of a level row. They are looked up once when the holder is created,
 * so LevelAdapter can bind recycled rows without searching the view tree again.
 */
package com.galnonix.oip.display.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;

public final class LevelBadgeViewHolder extends RecyclerView.ViewHolder {
    private final TextView levelBadgeTextView;
    private final ImageView levelImageView;
    private final TextView levelNameTextView;
    private final TextView levelRangeTextView;

    public final TextView getLevelBadgeTextView() {
        return this.levelBadgeTextView;
    }

    public final ImageView getLevelImageView() {
        return this.levelImageView;
    }

    public final TextView getLevelNameTextView() {
        return this.levelNameTextView;
    }

    public final TextView getLevelRangeTextView() {
        return this.levelRangeTextView;
    }

    public LevelBadgeViewHolder(View root) {
        super(root);
        // Each id must exist in the inflated level_details_item layout. A missing id leaves that
        // field null, and binding then fails when LevelAdapter uses it.
        this.levelBadgeTextView = (TextView) root.findViewById(AppResources.Id.levelBadgeTextView);
        this.levelImageView = (ImageView) root.findViewById(AppResources.Id.levelImageView);
        this.levelNameTextView = (TextView) root.findViewById(AppResources.Id.levelNameTextView);
        this.levelRangeTextView = (TextView) root.findViewById(AppResources.Id.levelRangeTextView);
    }
}
