/*
 * Builds the view for one carousel item. It inflates the page layout, loads the image with Glide
 * using center crop, fills the title and subtitle, shows the play button, and attaches the click
 * listener. The loading listener fires when the image loads or fails, or at once when the URL is
 * empty, and is then cleared. Both listeners are read while createView runs, so they must be set
 * before it is called.
 */
package com.galnonix.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galnonix.utilitylibrary.views.IconFont;

class CarouselPageView {

    private Context context;
    private CarouselItem item;
    private View.OnClickListener clickListener;
    private LoadingFinishedListener loadingListener;

    CarouselPageView(final Context context, final CarouselItem item) {
        this.context = context;
        this.item = item;
    }

    public interface LoadingFinishedListener {
        void onLoadingFinished();
    }

    View createView(boolean isSingle) {
        // The view is inflated without a parent; the pager adapter adds it to its container.
        View view = LayoutInflater.from(context).inflate(R.layout.carousel_page_layout, null);
        // With an empty URL, loadImage fires the loading listener synchronously, before the text
        // is filled in.
        loadImage(view);

        // The subtitle is shown only when there is a title as well.
        if (!TextUtils.isEmpty(item.title)) {
            TextView title = view.findViewById(R.id.textViewCarouselTitle);
            TextView subtitle = view.findViewById(R.id.textViewCarouselSubtitle);
            title.setText(item.title);
            if (!TextUtils.isEmpty(item.subtitle)) {
                subtitle.setText(item.subtitle);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        } else if (isSingle) {
            // The gradient is hidden only for a single page with no title; with several pages it
            // stays.
            view.findViewById(R.id.carouselGradient).setVisibility(View.GONE);
        }

        // The play button is only ever made visible here, never hidden.
        if (item.showPlayButton) {
            IconFont playButton = view.findViewById(R.id.buttonPlay);
            playButton.setVisibility(View.VISIBLE);
        }

        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }

        return view;
    }

    private void loadImage(View view) {
        ImageView imagePreview = view.findViewById(R.id.imagePreview);
        // Glide is skipped for an empty URL, so the image view keeps whatever the layout gives it.
        if (TextUtils.isEmpty(item.url)) {
            notifyLoadingFinished();
            return;
        }

        Glide.with(imagePreview.getContext()).load(item.url).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                notifyLoadingFinished();
                // Returning false lets Glide go on to update the target as it normally would.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                notifyLoadingFinished();
                return false;
            }

        }).apply(RequestOptions.centerCropTransform()).into(imagePreview);
    }

    /**
     * Clearing the listener after the first call means it fires at most once per
     * setLoadingListener, even if createView runs again.
     */
    void notifyLoadingFinished() {
        if (loadingListener != null) {
            loadingListener.onLoadingFinished();
            loadingListener = null;
        }
    }

    void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    void setLoadingListener(LoadingFinishedListener finishedListener) {
        loadingListener = finishedListener;
    }
}
