/*
 * Base view holder for a feed card. bind() sizes the card, looks up its title, new-dot and locked
 * views, lets the subclass fill the image slot and footer, starts observing the view model and
 * makes the whole card clickable. Subclasses choose an image shape through the init*Image helpers,
 * which inflate a layout into the image slot only once. They later call loadImage and
 * setNewDotVisible when data arrives. Every view field is assigned in bind(), so the protected
 * helpers may only run after it.
 */
package com.galnonix.oip.display.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;
import com.fenrania.androidgallery.utility.ImageLoader;

public abstract class CardViewHolder<Data, ViewModel extends BaseViewModel<Data>> extends ViewModelItemHolder<Data, ViewModel> {

    /**
     * Filled by one of the init*Image helpers from inside initCardImage; loadImage draws into it.
     */
    protected ImageView imageView;
    protected TextView titleView;

    protected Button lockedButton;
    protected FrameLayout lockedOverlay;

    /**
     * Read once in bind(): negative means match parent, zero (the int default) derives the width
     * from the screen, and positive is used as pixels, so it must be set before bind() to take
     * effect.
     */
    protected int cardWidth;
    private int screenWidth;
    /**
     * Assigned in bind(); showNewDot and hideNewDot dereference it, so the card layout must
     * contain the dot view.
     */
    private CircleImageView newDotView;

    @Override
    public void bind(@NonNull View itemView, LifecycleOwner lifecycleOwner) {
        Context context = itemView.getContext();
        // screenWidth must be set before applyCardWidth, whose zero-width case divides it by the
        // aspect ratio.
        screenWidth = ViewUtils.getScreenWidth(context);
        applyCardWidth(itemView);
        // The image slot is handed over before the remaining lookups, so an initCardImage
        // implementation cannot use titleView or the locked views yet.
        initCardImage(itemView.findViewById(AppResources.Id.layoutCardImage));
        titleView = itemView.findViewById(AppResources.Id.textCardTitle);
        newDotView = itemView.findViewById(AppResources.Id.circleImageViewNewDot);
        lockedButton = itemView.findViewById(AppResources.Id.buttonLockedOverlay);
        lockedOverlay = itemView.findViewById(AppResources.Id.layoutLockedOverlay);
        initFooter(itemView.findViewById(AppResources.Id.layoutCardFooter));

        // Observing comes after every lookup because LiveData delivers its current value as soon
        // as the owner is active, and bindData may then touch any of these views.
        observeViewModel(lifecycleOwner);

        itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The context captured at bind time is passed on, not the one from the clicked
                // view.
                onCardClicked(context);
            }
        });
    }

    /**
     * Sizes the card from cardWidth:
     * - negative: match parent, with single_channel_card_item_right_padding as right padding
     * - zero: screen width divided by the aspect ratio
     * - positive: that width
     * A positive width clears the right padding.
     */
    private void applyCardWidth(View cardView) {
        int width = cardWidth;
        int rightPadding = -1;
        if (width <= 0) {
            if (width != 0) {
                // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
                width = -1;
                rightPadding = cardView
                        .getContext()
                        .getResources()
                        .getDimensionPixelOffset(
                                AppResources.DimenResources.single_channel_card_item_right_padding);
            } else {
                // Example: a 1080 px screen with the default ratio 2.2 gives 1080 / 2.2 = 490.9,
                // truncated to 490 px.
                width = (int) (screenWidth / getAspectRatio());
            }
        }
        // Fresh RelativeLayout params replace whatever params the inflated card had; the height
        // always wraps content.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        // -1 marks that no padding was read; only the match-parent case sets it.
        if (rightPadding != -1) {
            cardView.setPadding(
                    cardView.getPaddingLeft(),
                    cardView.getPaddingTop(),
                    rightPadding,
                    cardView.getPaddingBottom());
        } else if (width > 0) {
            // A computed or positive width zeroes the right padding, which may remain from an
            // earlier match-parent bind of the same view.
            cardView.setPadding(
                    cardView.getPaddingLeft(),
                    cardView.getPaddingTop(),
                    0,
                    cardView.getPaddingBottom());
        }
    }

    protected abstract void initCardImage(ViewGroup parent);

    protected abstract void initFooter(LinearLayout parent);

    protected abstract void onCardClicked(@NonNull Context context);

    protected void initCircleImage(ViewGroup parent) {
        this.imageView = (ImageView) findOrInflate(parent, AppResources.Layout2.image_view_circle_channel);
    }

    protected void initPortraitImage(ViewGroup parent) {
        this.imageView = (ImageView) findOrInflate(parent, AppResources.Layout2.image_view_engagement_portrait);
    }

    protected void initLandscapeImage(ViewGroup parent) {
        this.imageView = (ImageView) findOrInflate(parent, AppResources.Layout2.image_view_engagement_landscape);
    }

    protected View findOrInflate(ViewGroup parent, @LayoutRes int layoutId) {
        // Inflating only into an empty slot keeps a reused card from gaining a second image on
        // rebind; the first child is returned either way, and the callers' ImageView cast requires
        // that child to be one.
        if (parent.getChildCount() == 0) {
            LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, true);
        }
        return parent.getChildAt(0);
    }

    protected void setNewDotVisible(boolean visible) {
        if (visible) {
            showNewDot();
        } else {
            hideNewDot();
        }
    }

    /**
     * The Lollipop check lives in AndroidVersion, which lint cannot see through, so the NewApi
     * warning for setZ is suppressed.
     */
    @SuppressLint("NewApi")
    private void showNewDot() {
        // Z is set only on a change from hidden to visible; getDimension returns pixels, as setZ
        // expects, raising the dot to the card's elevation so it is drawn above the card.
        if (newDotView.getVisibility() != View.VISIBLE) {
            newDotView.setVisibility(View.VISIBLE);
            if (AndroidVersion.isLollipopOrAbove()) {
                float sizeInDP = newDotView.getContext().getResources().getDimension(AppResources.DimenResources.card_item_elevation);
                newDotView.setZ(sizeInDP);
            }
        }
    }

    private void hideNewDot() {
        newDotView.setVisibility(View.GONE);
    }

    /**
     * Locked cards get a blurred image with no placeholder, while unlocked ones show the gray
     * placeholder until the image loads, fitted center; either way the locked button follows the
     * same flag.
     */
    protected void loadImage(String url, boolean locked) {
        if (locked) {
            ImageLoader.loadBlurImage(imageView, url);
        } else {
            ImageLoader.loadImageWithPlaceholderFitCenter(imageView, url, AppResources.Drawable2.octopus_icon_gray);
        }
        setLockedButtonVisible(locked);
    }

    /**
     * Only shows locked button. Does not shows overlay, or applies a tint.
     */
    protected void setLockedButtonVisible(boolean locked) {
        if (locked) {
            lockedButton.setVisibility(View.VISIBLE);
        } else {
            lockedButton.setVisibility(View.GONE);
        }
    }

    /**
     * Default aspect ratio for cards is 2.2.
     *
     * @return the aspect ratio of a card.
     */
    protected float getAspectRatio() {
        return 2.2f;
    }
}
