/*
 * Shows a list of PointOffer levels, each row with a badge, a label and the point range it covers.
 * A row's range is derived from the next row's quantity, so each row depends on its neighbour and
 * on the list order. setLevels replaces the whole list and redraws every row; getItemCount needs a
 * non-null list.
 */
package com.galnonix.oip.display.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.display.loyalty.BaseLoyaltyCard;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.List;

public final class LevelAdapter extends RecyclerView.Adapter {
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through
        // createLevelViewHolder.
        this.bindViewHolder((LevelBadgeViewHolder)holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createLevelViewHolder(parent, viewType);
    }

    private List<PointOffer> levels;

    public final void setLevels(List<PointOffer> levels) {
        this.levels = levels;
        this.notifyDataSetChanged();
    }

    public LevelBadgeViewHolder createLevelViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.level_details_item, parent, false);
        return new LevelBadgeViewHolder(inflatedView);
    }

    public int getItemCount() {
        return this.levels.size();
    }

    public void bindViewHolder(LevelBadgeViewHolder holder, int position) {
        PointOffer level = this.levels.get(position);
        this.bindBadge(level, holder);
        holder.getLevelNameTextView().setText(level.getLabel());
        this.bindPointsRange(position, level, holder);
    }

    private final void bindPointsRange(int position, PointOffer level, LevelBadgeViewHolder holder) {
        String rangeText;
        int nextPosition = position + 1;
        if (levels.size() > nextPosition) {
            // For quantities 0, 100 and 250, row 0 shows 0 - 99 and row 1 shows 100 - 249. The
            // ranges read low to high only when the quantities ascend.
            rangeText = level.getQuantity() + " - " + (this.levels.get(nextPosition).getQuantity() - 1);
            holder.getLevelRangeTextView().setText(rangeText);
        } else {
            TextView rangeView = holder.getLevelRangeTextView();
            View itemView = holder.itemView;
            // The last row has no upper bound, so the resource string formats only its own
            // quantity, for example 250.
            rangeText = itemView.getContext().getString(AppResources.StringResources.last_level_points_with_plus, level.getQuantity());
            rangeView.setText(rangeText);
        }

    }

    private final void bindBadge(PointOffer level, LevelBadgeViewHolder holder) {
        // getCost selects the badge style: 2 or 4 show the decoded description text, 3 or 5 load
        // an image from getKind, and anything else, including null, hides both views.
        Integer badgeType = level.getCost();
        if (badgeType != null && badgeType == 2 || badgeType != null && badgeType == 4) {
            // Each branch sets the visibility of both views, because a recycled holder may still
            // show the previous row's badge.
            holder.getLevelBadgeTextView().setVisibility(View.VISIBLE);
            holder.getLevelImageView().setVisibility(View.GONE);
            holder.getLevelBadgeTextView().setText(BaseLoyaltyCard.decodeUnicode(level.getDescription()));
        } else if (badgeType != null && badgeType == 3 || badgeType != null && badgeType == 5) {
            holder.getLevelImageView().setVisibility(View.VISIBLE);
            holder.getLevelBadgeTextView().setVisibility(View.GONE);
            ImageLoader.loadImage(holder.getLevelImageView(), level.getKind());
        } else {
            holder.getLevelImageView().setVisibility(View.GONE);
            holder.getLevelBadgeTextView().setVisibility(View.GONE);
        }

    }

    public LevelAdapter(List<PointOffer> levels) {
        super();
        this.levels = levels;
    }
}
