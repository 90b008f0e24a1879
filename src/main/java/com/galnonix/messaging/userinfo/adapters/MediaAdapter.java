/*
 * Displays user media thumbnails, loading each item's image with Glide from the name of its
 * UserMedia entry. Each bind first resets the row to a loading state. The request listener then
 * switches it either to the image, with a play icon for items of non-zero size, or to an error
 * container. Taps on the image are forwarded to an optional UserMediaListener.
 */
package com.galnonix.messaging.userinfo.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galnonix.messaging.core.users.UserMedia;
import com.galnonix.messaging.userinfo.listeners.UserMediaListener;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    /**
     * May be null; notifyItemSelected checks it before calling.
     */
    private UserMediaListener clickListener;
    private final List<UserMedia> mediaList;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((MediaViewHolder) viewHolder, position);
    }

    public MediaAdapter(List<UserMedia> mediaList, UserMediaListener clickListener) {
        this.mediaList = mediaList;
        this.clickListener = clickListener;
    }

    @NonNull
    public MediaViewHolder createMediaViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_info_media_item, parent, false);

        return new MediaViewHolder(view);
    }

    public void bindViewHolder(@NonNull MediaViewHolder viewHolder, int position) {

        Context context = viewHolder.imageView.getContext();
        final ImageView imageView = viewHolder.imageView;
        final LinearLayout progressHolder = viewHolder.progressHolder;
        final LinearLayout errorContainer = viewHolder.errorContainer;
        // Resets the recycled holder to the loading state, since a previous bind may have left the
        // error container showing or the spinner hidden.
        progressHolder.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);

        // The spinner is tinted with the app's main color only on Lollipop or later; older
        // versions keep the default drawable.
        if (AndroidVersion.isLollipopOrLater()) {
            viewHolder.progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(context, R.color.main_color), PorterDuff.Mode.SRC_IN);
        }

        final UserMedia userMedia = mediaList.get(position);
        // The media name is the model Glide loads from.
        String uri = userMedia.getName();

        // Center-crops and resizes to the width and height integers from resources, so every
        // thumbnail is decoded at the same fixed size.
        RequestOptions requestedOptions = new RequestOptions()
                .centerCrop()
                .override(context.getResources().getInteger(R.integer.contact_info_media_item_width),
                        context.getResources().getInteger(R.integer.contact_info_media_item_height));

        Glide.with(context)
                .load(uri)
                .apply(requestedOptions)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onImageLoaded((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Hides both the spinner and the image, and shows the error container in
                        // their place.
                        progressHolder.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        errorContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    // Receives the Drawable cast in onResourceReady; the play button appears only
                    // when getSize() is non-zero, so a size of 0 hides it and a size of 1024 shows
                    // it.
                    public boolean onImageLoaded(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressHolder.setVisibility(View.GONE);
                        viewHolder.playButton.setVisibility(userMedia.getSize() != 0 ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imageView);

        // The lambda captures this position's UserMedia and is replaced on every bind, so a reused
        // holder reports its current item.
        viewHolder.imageView.setOnClickListener(v -> onItemClick(userMedia, v));
    }

    private void onItemClick(UserMedia media, View v) {

        notifyItemSelected(media);
    }

    private void notifyItemSelected(UserMedia media) {
        if (clickListener != null) {
            clickListener.onUserMediaChanged(media);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Holds the item's views, looked up once for each inflated layout.
     */
    static class MediaViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView playButton;
        final LinearLayout progressHolder;
        final LinearLayout errorContainer;
        final ProgressBar progressBar;

        MediaViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.media_item_image_view);
            playButton = itemView.findViewById(R.id.media_item_play_button);
            progressHolder = itemView.findViewById(R.id.progressbar_holder);
            errorContainer = itemView.findViewById(R.id.container_contact_info_attachment_error);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
