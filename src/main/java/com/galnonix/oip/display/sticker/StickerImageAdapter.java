/*
 * Shows the images of one sticker pack as grid cells and reports the path of the image that is
 * tapped. The RecyclerView callbacks hand off to createHolder and bindHolder. Each holder keeps
 * the path it was last bound to, so the click listener, which is set only once at creation, reads
 * whatever path the holder holds at the moment of the tap. A tap sends that path to the callback
 * and then plays a gray-to-white tint on the tapped image. The item count and each path come from
 * the pack's extracted folder.
 */
package com.galnonix.oip.display.sticker;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.listener.PathCallback;
import com.galnonix.oip.utility.SafeClickListener;
import com.fenrania.androidgallery.utility.ImageLoader;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.StickerImageViewHolder> {
    private final StickerPack pack;
    /**
     * Receives the path of each tapped image.
     */
    final PathCallback callback;

    StickerImageAdapter(StickerPack pack, PathCallback callback) {
        this.pack = pack;
        this.callback = callback;
    }

    @Override
    public StickerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StickerImageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public StickerImageViewHolder createHolder(ViewGroup parent, int viewType) {
        StickerImageViewHolder holder = new StickerImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.sticker_image, parent, false));
        holder.imageView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // This is the holder's current path, not the one from creation time; it is "" when
                // the pack could not resolve that position, and the callback still gets it.
                callback.onFileReady(holder.imagePath);
                animateHighlight(holder.imageView);
            }
        });
        return holder;
    }

    /**
     * A multiply filter with white leaves every channel unchanged, so the image starts darkened by
     * gray and ends at its normal colours after 1500 ms. Each tap that reaches here starts its own
     * animator.
     */
    void animateHighlight(ImageView view) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.GRAY, Color.WHITE);
        colorAnimation.setDuration(1500);
        colorAnimation.addUpdateListener(animator -> applyColorFilter(view, animator));
        colorAnimation.start();
    }

    private static void applyColorFilter(ImageView view, ValueAnimator animator) {
        // ArgbEvaluator produces a boxed ARGB Integer, which is unboxed here.
        int color = (int)animator.getAnimatedValue();
        view.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    public void bindHolder(StickerImageViewHolder holder, int position) {
        // The position indexes the pack folder's file listing, and the listing is read again on
        // every bind.
        holder.bindImage(pack.getImagePath(holder.imageView.getContext(), position));
    }

    @Override
    public int getItemCount() {
        return pack.countImages();
    }

    public static class StickerImageViewHolder extends RecyclerView.ViewHolder {
        String imagePath;
        ImageView imageView;

        StickerImageViewHolder(View itemView) {
            super(itemView);
            // The root view of the sticker_image layout must be an ImageView, or this cast throws
            // ClassCastException.
            imageView = (ImageView)itemView;
        }

        void bindImage(@Nullable String imagePath) {
            this.imagePath = imagePath;
            ImageLoader.loadImageWithPlaceholderFitCenter(imageView, this.imagePath, AppResources.Drawable.octopus_icon_gray);
        }
    }
}
