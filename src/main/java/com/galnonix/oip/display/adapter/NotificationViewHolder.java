/*
 * Holds the views of one notification row and exposes small setters that NotificationAdapter uses
 * to fill them on each bind. It also keeps the value that the adapter's click listener passes on
 * when the row is tapped. It manages the header and new-dot visibility, which depend on
 * neighbouring rows.
 */
package com.galnonix.oip.display.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.fenrania.androidgallery.utility.ImageLoader;

class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView timeView;
    private final TextView headerView;
    private final View newDotView;
    private String iconUrl;
    /**
     * Set from the notification id on each bind and read by the click listener in
     * NotificationAdapter.
     */
    private int notificationType;

    NotificationViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(AppResources.Id.imageViewNotificationIcon);
        this.titleView = view.findViewById(AppResources.Id.textViewNotificationTitle);
        this.descriptionView = view.findViewById(AppResources.Id.textViewNotificationDescription);
        this.timeView = view.findViewById(AppResources.Id.textViewNotificationTime);
        this.headerView = view.findViewById(AppResources.Id.textNotificationHeader);
        this.newDotView = view.findViewById(AppResources.Id.newNotificationDot);
    }

    void loadIcon(String url, int priority) {
        this.iconUrl = url;
        // priority 12 uses the profile placeholder
        int placeholder = priority == 12
                ? AppResources.Drawable2.ic_default_profile
                : AppResources.Drawable2.octopus_icon_gray;
        // Loading starts on every bind with the current row's URL and placeholder, and the image
        // is center-cropped into iconView.
        ImageLoader.loadImageWithPlaceholderCenterCrop(iconView, url, placeholder);
    }

    void setDescription(String description) {
        this.descriptionView.setText(description);
    }

    int getNotificationType() {
        return this.notificationType;
    }

    void setNotificationType(int id) {
        this.notificationType = id;
    }

    void setTitle(String title) {
        this.titleView.setText(title);
    }

    void setTime(String time) {
        this.timeView.setText(time);
    }

    void showHeader(String header) {
        this.headerView.setText(header);
        this.headerView.setVisibility(View.VISIBLE);
    }

    void hideHeader() {
        this.headerView.setVisibility(View.GONE);
    }

    void showNewDot() {
        // The visibility guard lets repeated binds of an already shown dot skip the dimension
        // lookup. Elevation is applied only when the dot changes to visible.
        if (newDotView.getVisibility() != View.VISIBLE) {
            newDotView.setVisibility(View.VISIBLE);
            float dimension = newDotView.getContext().getResources().getDimension(AppResources.DimenResources.card_item_elevation);
            ViewCompat.setElevation(newDotView, dimension);
        }
    }

    void hideNewDot() {
        // Elevation is left as it is and is set again the next time the dot is shown.
        newDotView.setVisibility(View.GONE);
    }
}
